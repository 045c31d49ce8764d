package am.im.cmd;

/**
 * 协议命令ID，客户端请求与服务器推送共用，服务器按同样的编号应答。
 * 登录族（10001、10002、10101、10102）在连接恢复后由 RequestUpdateObserver 重发。
 */
public enum ImCommand {
	// 登录与会话
	IM_CMD_LOGIN(10001), // 密码登录或注册 {login, cid, password, appkey}
	IM_CMD_ONEKEY_LOGIN(10002), // 一键登录 {cid, password, appkey}
	IM_CMD_RESUME(10101), // 以uid恢复会话 {uid, password, appkey, sid?}
	IM_CMD_INIT(10102), // 登录后初始化
	IM_CMD_TOKEN(10103), // 登录后带上保存的sid
	IM_CMD_CHANGE_PASSWORD(10201), // {oldpassword, newpassword}
	IM_CMD_HEARTBEAT(10301), // 心跳

	// 用户信息
	IM_CMD_USER_GET_INFO(20001), // {key: cid|baseinfo|exinfo, uidlist, cidlist} -> {userinfolist}
	IM_CMD_USER_SET_INFO(20002), // {info} 自己的基本资料

	// 客服
	IM_CMD_CS_VERSION(21001), // -> {csver}
	IM_CMD_CS_ID_VERSION(21002), // {uid, csver} -> {csidverlist}
	IM_CMD_CS_GET_INFO(21003), // {uidlist, key} -> {csinfolist}

	// 群组、好友与黑名单
	IM_CMD_TEAM_CREATE(30001),
	IM_CMD_TEAM_DELETE(30002),
	IM_CMD_TEAM_GET_ALL(30003),
	IM_CMD_TEAM_GET_INFO(30004),
	IM_CMD_TEAM_GET_MEMBERS(30005),
	IM_CMD_TEAM_ADD_MEMBER(30006),
	IM_CMD_TEAM_REMOVE_MEMBER(30007),
	IM_CMD_TEAM_SET_INFO(30008),
	IM_CMD_TEAM_ADD_MEMBER_2_WB(30011),
	IM_CMD_TEAM_DEL_MEMBER_FROM_WB(30012),
	IM_CMD_TEAM_GET_MEMBER_FROM_WB(30013),

	// 消息
	IM_CMD_IM_SEND_USER_MSG(40001),
	IM_CMD_IM_SEND_TEAM_MSG(40002),
	IM_CMD_IM_USER_MSG_RECEIVED(40011),
	IM_CMD_IM_TEAM_MSG_RECEIVED(40012),
	IM_CMD_IM_SYSTEM_MSG_RECEIVED(40013),

	// 服务器推送
	IM_PUSH_CMD_IM_USER_MSG(50001),
	IM_PUSH_CMD_IM_TEAM_MSG(50002),
	IM_PUSH_CMD_IM_SYSTEM_MSG(50003),

	// 附近的人
	IM_CMD_AROUND_GET_AROUND_USER_LOCATION(60001);

	private final int code;

	ImCommand(int code) {
		this.code = code;
	}

	public int getCode() {
		return this.code;
	}

	/**
	 * 编号对应的命令，未知编号返回null
	 */
	public static ImCommand fromCode(int code) {
		for (ImCommand command : values()) {
			if (command.code == code)
				return command;
		}
		return null;
	}
}
