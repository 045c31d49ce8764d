// Stand-in for the IM server: the SDK's binary frame over TCP on loopback, accounts, sessions and passwords in memory.
package imserver;

import am.im.cmd.ImCommand;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Frames both ways: length 2, command 2, version 2, sequence 2, then 4 bytes (the client's sid; in
 * a reply the error code), 8 bytes (the client's uid; in a reply the uid of the session) and 4
 * reserved bytes, then a UTF-8 JSON body. A reply repeats the command and sequence of its request;
 * a push carries its own command and sequence 0. Commands are added with {@link #handle}.
 */
public class ImServer {
	/** A command handler: reads the body and answers a reply body, or throws an {@link ImError}. */
	public interface Handler {
		JSONObject handle(Conn conn, JSONObject body) throws JSONException, ImError;
	}

	/** A failure answered with its code; the body carries the text. */
	public static class ImError extends Exception {
		public final int code;

		public ImError(int code, String text) {
			super(text);
			this.code = code;
		}
	}

	public static final int WRONG_PASSWORD = 100;
	public static final int NO_SUCH_USER = 101;
	public static final int USER_EXISTS = 103;
	public static final int NOT_LOGGED_IN = 104;
	public static final int BAD_REQUEST = 105;
	public static final int LOGIN_CONFLICT = 14;
	public static final int NO_SUCH_TEAM = 106;
	public static final int NOT_OWNER = 107;
	public static final int BLOCKED = 108;

	/** One team: owner, members and info. */
	public static class Team {
		public final long teamid;
		public final int teamtype;
		public String teamname;
		public final long owner;
		public String coreinfo = "";
		public String exinfo = "";
		public final int maxcount = 200;
		public final Set<Long> members = new LinkedHashSet<Long>();

		Team(long teamid, int teamtype, String teamname, long owner) {
			this.teamid = teamid;
			this.teamtype = teamtype;
			this.teamname = teamname;
			this.owner = owner;
		}
	}

	/** A customer-service account as the SDK syncs it. */
	public static class CustomerService {
		public final long uid;
		public final String cid, nickname, email, tel;
		public final long version;

		CustomerService(long uid, String cid, String nickname, String email, String tel, long version) {
			this.uid = uid;
			this.cid = cid;
			this.nickname = nickname;
			this.email = email;
			this.tel = tel;
			this.version = version;
		}
	}

	/** One account. */
	public static class Account {
		public final long uid;
		public final String cid;
		public String password;
		public long sid;
		public final Map<String, String> info = new HashMap<String, String>();
		/** Friends (type 1) and blacklist (type 2). */
		public final Set<Long> friends = new LinkedHashSet<Long>();
		public final Set<Long> blacklist = new LinkedHashSet<Long>();
		/** Pushes kept while the user is offline: command code, then body. */
		public final List<Object[]> queue = new ArrayList<Object[]>();
		public double xpos, ypos;
		public boolean located;

		Account(long uid, String cid, String password) {
			this.uid = uid;
			this.cid = cid;
			this.password = password;
		}
	}

	protected final Map<String, Account> accountsByCid = new HashMap<String, Account>();
	protected final Map<Long, Account> accountsByUid = new HashMap<Long, Account>();
	/** Logged-in connections by uid; the newest login of an account replaces the older one. */
	protected final Map<Long, Conn> online = new HashMap<Long, Conn>();
	private final Map<Integer, Handler> handlers = new HashMap<Integer, Handler>();
	/** Every request received, as "command body", for tests to read while connections add to it. */
	public final List<String> received = new CopyOnWriteArrayList<String>();

	protected final Map<Long, Team> teams = new HashMap<Long, Team>();
	protected final List<CustomerService> customerServices = new ArrayList<CustomerService>();

	/** Ids are never handed out twice in one process, so a client's cached names stay valid across servers. */
	private static long nextUid = 100001;
	private long nextSid = 7001;
	private long nextTeamId = 0x5001;
	private long nextMsgId = 1;
	private ServerSocket serverSocket;
	private final List<Conn> conns = new ArrayList<Conn>();

	public ImServer() {
		handle(ImCommand.IM_CMD_LOGIN, new Handler() {
			public JSONObject handle(Conn conn, JSONObject body) throws JSONException, ImError {
				String cid = body.optString("cid");
				Account account = accountsByCid.get(cid);
				if (!body.optBoolean("login")) {
					if (account != null)
						throw new ImError(USER_EXISTS, "CustomUserID Already Exist");
					account = createAccount(cid, body.optString("password"));
				} else if (account == null) {
					throw new ImError(NO_SUCH_USER, "CustomUserID not exist");
				} else {
					checkPassword(account, body.optString("password"));
				}
				return login(conn, account, true);
			}
		});
		handle(ImCommand.IM_CMD_ONEKEY_LOGIN, new Handler() {
			public JSONObject handle(Conn conn, JSONObject body) throws JSONException, ImError {
				String cid = body.optString("cid");
				Account account = accountsByCid.get(cid);
				if (account == null) {
					account = createAccount(cid, body.optString("password"));
				} else {
					checkPassword(account, body.optString("password"));
				}
				return login(conn, account, true).put("cid", account.cid);
			}
		});
		handle(ImCommand.IM_CMD_RESUME, new Handler() {
			public JSONObject handle(Conn conn, JSONObject body) throws JSONException, ImError {
				Account account = accountsByUid.get(body.optLong("uid"));
				if (account == null)
					throw new ImError(NO_SUCH_USER, "uid not exist");
				checkPassword(account, body.optString("password"));
				// Resuming a session that a later login replaced is a conflict.
				if (body.has("sid") && body.getLong("sid") != account.sid)
					throw new ImError(LOGIN_CONFLICT, "Login Conflict");
				return login(conn, account, !body.has("sid"));
			}
		});
		// Both answer the current session, which the client keeps for resuming.
		Handler sessionAck = new Handler() {
			public JSONObject handle(Conn conn, JSONObject body) throws JSONException, ImError {
				Account account = self(conn);
				return new JSONObject().put("uid", account.uid).put("sid", account.sid)
						.put("token", Long.toHexString(account.sid * 31 + account.uid));
			}
		};
		handle(ImCommand.IM_CMD_INIT, sessionAck);
		handle(ImCommand.IM_CMD_TOKEN, sessionAck);
		handle(ImCommand.IM_CMD_CHANGE_PASSWORD, new Handler() {
			public JSONObject handle(Conn conn, JSONObject body) throws JSONException, ImError {
				Account account = self(conn);
				checkPassword(account, body.optString("oldpassword"));
				String password = body.optString("newpassword");
				if (password.length() == 0)
					throw new ImError(BAD_REQUEST, "newpassword is empty");
				account.password = password;
				return new JSONObject();
			}
		});
		handle(ImCommand.IM_CMD_USER_GET_INFO, new Handler() {
			public JSONObject handle(Conn conn, JSONObject body) throws JSONException, ImError {
				JSONArray list = new JSONArray();
				JSONArray uids = body.optJSONArray("uidlist");
				for (int i = 0; uids != null && i < uids.length(); i++)
					list.put(userInfo(user(uids.getLong(i)), body.optString("key")));
				JSONArray cids = body.optJSONArray("cidlist");
				for (int i = 0; cids != null && i < cids.length(); i++) {
					Account account = accountsByCid.get(cids.getString(i));
					if (account == null)
						throw new ImError(NO_SUCH_USER, "CustomUserID not exist");
					list.put(userInfo(account, body.optString("key")));
				}
				return new JSONObject().put("userinfolist", list);
			}
		});
		handle(ImCommand.IM_CMD_USER_SET_INFO, new Handler() {
			public JSONObject handle(Conn conn, JSONObject body) throws JSONException, ImError {
				Account account = self(conn);
				if (body.has("info"))
					account.info.put("info", body.getString("info"));
				if (body.has("exinfo"))
					account.info.put("exinfo", body.getString("exinfo"));
				return new JSONObject();
			}
		});
		// The version of the list is the highest version of its entries (0 when empty).
		handle(ImCommand.IM_CMD_CS_VERSION, new Handler() {
			public JSONObject handle(Conn conn, JSONObject body) throws JSONException, ImError {
				long version = 0;
				for (CustomerService cs : customerServices)
					version = Math.max(version, cs.version);
				return new JSONObject().put("csver", version);
			}
		});
		handle(ImCommand.IM_CMD_CS_ID_VERSION, new Handler() {
			public JSONObject handle(Conn conn, JSONObject body) throws JSONException, ImError {
				JSONArray list = new JSONArray();
				for (CustomerService cs : customerServices) {
					if (cs.version > body.optLong("csver"))
						list.put(new JSONObject().put("csid", cs.uid).put("v", cs.version));
				}
				return new JSONObject().put("csidverlist", list);
			}
		});
		handle(ImCommand.IM_CMD_CS_GET_INFO, new Handler() {
			public JSONObject handle(Conn conn, JSONObject body) throws JSONException, ImError {
				JSONArray uids = body.optJSONArray("uidlist");
				JSONArray list = new JSONArray();
				for (CustomerService cs : customerServices) {
					for (int i = 0; uids != null && i < uids.length(); i++) {
						if (uids.getLong(i) == cs.uid)
							list.put(new JSONObject().put("uid", cs.uid).put("cid", cs.cid).put("nickname", cs.nickname)
									.put("email", cs.email).put("tel", cs.tel).put("v", cs.version).put("fid", ""));
					}
				}
				return new JSONObject().put("csinfolist", list);
			}
		});
		handle(ImCommand.IM_CMD_HEARTBEAT, new Handler() {
			public JSONObject handle(Conn conn, JSONObject body) throws JSONException, ImError {
				self(conn);
				return new JSONObject();
			}
		});
		messages();
		teams();
		relations();
		nearby();
	}

	/** Adds or replaces the handler of a command. */
	public final void handle(ImCommand command, Handler handler) {
		handlers.put(command.getCode(), handler);
	}

	/** 1:1, team and system messages: relayed as pushes, kept for offline users until they log in. */
	private void messages() {
		handle(ImCommand.IM_CMD_IM_SEND_USER_MSG, new Handler() {
			public JSONObject handle(Conn conn, JSONObject body) throws JSONException, ImError {
				Account from = self(conn);
				Account to = user(body.optLong("touid"));
				if (to == from)
					throw new ImError(BAD_REQUEST, "can't send to yourself");
				if (to.blacklist.contains(from.uid))
					throw new ImError(BLOCKED, "in the recipient's blacklist");
				JSONObject push = message(from, body).put("touid", to.uid);
				deliver(to, ImCommand.IM_PUSH_CMD_IM_USER_MSG, push);
				return new JSONObject().put("msgid", push.get("msgid")).put("sendtime", push.get("sendtime"));
			}
		});
		handle(ImCommand.IM_CMD_IM_SEND_TEAM_MSG, new Handler() {
			public JSONObject handle(Conn conn, JSONObject body) throws JSONException, ImError {
				Account from = self(conn);
				Team team = team(body.optLong("toteamid"));
				// Group notices (type 20 and up) may come from a member who has just quit or been removed.
				if (!team.members.contains(from.uid) && body.optInt("msgtype") < 20)
					throw new ImError(NOT_OWNER, "not a member of the team");
				JSONObject push = message(from, body).put("teamid", team.teamid);
				for (long uid : team.members) {
					if (uid != from.uid)
						deliver(user(uid), ImCommand.IM_PUSH_CMD_IM_TEAM_MSG, push);
				}
				return new JSONObject().put("msgid", push.get("msgid")).put("teamid", team.teamid)
						.put("sendtime", push.get("sendtime"));
			}
		});
		Handler receipt = new Handler() {
			public JSONObject handle(Conn conn, JSONObject body) throws JSONException, ImError {
				self(conn);
				return new JSONObject();
			}
		};
		handle(ImCommand.IM_CMD_IM_USER_MSG_RECEIVED, receipt);
		handle(ImCommand.IM_CMD_IM_TEAM_MSG_RECEIVED, receipt);
		handle(ImCommand.IM_CMD_IM_SYSTEM_MSG_RECEIVED, receipt);
	}

	private synchronized JSONObject message(Account from, JSONObject body) throws JSONException {
		return new JSONObject().put("msgid", nextMsgId++).put("fromuid", from.uid)
				.put("msgtype", body.optInt("msgtype")).put("msgcontent", body.optString("msgcontent"))
				.put("sendtime", System.currentTimeMillis() / 1000);
	}

	/** Pushes to the user now, or keeps the push until the user's next login. */
	protected synchronized void deliver(Account to, ImCommand command, JSONObject body) {
		if (!push(to.uid, command, body))
			to.queue.add(new Object[] { command, body });
	}

	/** Sends a system message to a user, as the server's operators would. */
	public synchronized void sendSystemMessage(long uid, String text) throws JSONException, ImError {
		Account to = user(uid);
		deliver(to, ImCommand.IM_PUSH_CMD_IM_SYSTEM_MSG, new JSONObject().put("systemmsgid", nextMsgId++)
				.put("sendtime", System.currentTimeMillis() / 1000).put("msgcontent", text).put("touid", uid));
	}

	/** Teams: the creator owns the team; only the owner deletes it, renames it or adds and removes others. */
	private void teams() {
		handle(ImCommand.IM_CMD_TEAM_CREATE, new Handler() {
			public JSONObject handle(Conn conn, JSONObject body) throws JSONException, ImError {
				Account owner = self(conn);
				Team team = new Team(nextTeamId++, body.optInt("teamtype"), body.optString("teamname"), owner.uid);
				team.members.add(owner.uid);
				teams.put(team.teamid, team);
				return new JSONObject().put("teamid", team.teamid).put("maxcount", team.maxcount);
			}
		});
		handle(ImCommand.IM_CMD_TEAM_DELETE, new Handler() {
			public JSONObject handle(Conn conn, JSONObject body) throws JSONException, ImError {
				Team team = owned(conn, body.optLong("teamid"));
				teams.remove(team.teamid);
				return new JSONObject().put("teamid", team.teamid);
			}
		});
		handle(ImCommand.IM_CMD_TEAM_GET_ALL, new Handler() {
			public JSONObject handle(Conn conn, JSONObject body) throws JSONException, ImError {
				long uid = self(conn).uid;
				JSONArray list = new JSONArray();
				for (Team team : teams.values()) {
					if (team.members.contains(uid))
						list.put(team.teamid);
				}
				return new JSONObject().put("teamidlist", list);
			}
		});
		handle(ImCommand.IM_CMD_TEAM_GET_INFO, new Handler() {
			public JSONObject handle(Conn conn, JSONObject body) throws JSONException, ImError {
				self(conn);
				JSONArray ids = body.optJSONArray("teamidlist");
				JSONArray list = new JSONArray();
				for (int i = 0; ids != null && i < ids.length(); i++) {
					Team team = team(ids.getLong(i));
					list.put(new JSONObject().put("teamid", team.teamid).put("teamtype", team.teamtype)
							.put("teamname", team.teamname).put("uid", team.owner).put("coreinfo", team.coreinfo)
							.put("exinfo", team.exinfo).put("maxcount", team.maxcount));
				}
				return new JSONObject().put("teaminfolist", list);
			}
		});
		handle(ImCommand.IM_CMD_TEAM_GET_MEMBERS, new Handler() {
			public JSONObject handle(Conn conn, JSONObject body) throws JSONException, ImError {
				self(conn);
				Team team = team(body.optLong("teamid"));
				return new JSONObject().put("teamid", team.teamid).put("members", new JSONArray(team.members));
			}
		});
		handle(ImCommand.IM_CMD_TEAM_ADD_MEMBER, new Handler() {
			public JSONObject handle(Conn conn, JSONObject body) throws JSONException, ImError {
				Team team = owned(conn, body.optLong("teamid"));
				Account member = user(body.optLong("uid"));
				if (team.members.size() >= team.maxcount)
					throw new ImError(BAD_REQUEST, "team is full");
				team.members.add(member.uid);
				return new JSONObject().put("teamid", team.teamid);
			}
		});
		handle(ImCommand.IM_CMD_TEAM_REMOVE_MEMBER, new Handler() {
			public JSONObject handle(Conn conn, JSONObject body) throws JSONException, ImError {
				Team team = team(body.optLong("teamid"));
				long uid = body.optLong("uid");
				// A member may remove (quit) itself; the owner may remove anyone else.
				if (uid != self(conn).uid || uid == team.owner)
					owned(conn, team.teamid);
				if (!team.members.remove(uid))
					throw new ImError(NO_SUCH_USER, "not a member");
				return new JSONObject().put("teamid", team.teamid);
			}
		});
		handle(ImCommand.IM_CMD_TEAM_SET_INFO, new Handler() {
			public JSONObject handle(Conn conn, JSONObject body) throws JSONException, ImError {
				Team team = owned(conn, body.optLong("teamid"));
				if (body.has("teamname"))
					team.teamname = body.getString("teamname");
				if (body.has("exinfo"))
					team.exinfo = body.getString("exinfo");
				return new JSONObject().put("teamid", team.teamid);
			}
		});
	}

	protected synchronized Team team(long teamid) throws ImError {
		Team team = teams.get(teamid);
		if (team == null)
			throw new ImError(NO_SUCH_TEAM, "team not exist");
		return team;
	}

	private Team owned(Conn conn, long teamid) throws ImError {
		Team team = team(teamid);
		if (team.owner != self(conn).uid)
			throw new ImError(NOT_OWNER, "not the owner of the team");
		return team;
	}

	/** Friend list (type 1) and blacklist (type 2) of the logged-in user. */
	private void relations() {
		handle(ImCommand.IM_CMD_TEAM_ADD_MEMBER_2_WB, new Handler() {
			public JSONObject handle(Conn conn, JSONObject body) throws JSONException, ImError {
				Account account = self(conn);
				Account other = user(body.optLong("uid"));
				if (other == account)
					throw new ImError(BAD_REQUEST, "can't add yourself");
				list(account, body.optInt("type")).add(other.uid);
				return new JSONObject();
			}
		});
		handle(ImCommand.IM_CMD_TEAM_DEL_MEMBER_FROM_WB, new Handler() {
			public JSONObject handle(Conn conn, JSONObject body) throws JSONException, ImError {
				if (!list(self(conn), body.optInt("type")).remove(body.optLong("uid")))
					throw new ImError(NO_SUCH_USER, "not in the list");
				return new JSONObject();
			}
		});
		handle(ImCommand.IM_CMD_TEAM_GET_MEMBER_FROM_WB, new Handler() {
			public JSONObject handle(Conn conn, JSONObject body) throws JSONException, ImError {
				return new JSONObject().put("uidlist", new JSONArray(list(self(conn), body.optInt("type"))));
			}
		});
	}

	private static Set<Long> list(Account account, int type) throws ImError {
		if (type == 1)
			return account.friends;
		if (type == 2)
			return account.blacklist;
		throw new ImError(BAD_REQUEST, "unknown list type " + type);
	}

	/** Nearby: the asker's position is stored, then located users come back nearest first, 20 a page. */
	private void nearby() {
		handle(ImCommand.IM_CMD_AROUND_GET_AROUND_USER_LOCATION, new Handler() {
			public JSONObject handle(Conn conn, JSONObject body) throws JSONException, ImError {
				final Account self = self(conn);
				self.xpos = body.optDouble("xpos");
				self.ypos = body.optDouble("ypos");
				self.located = true;
				List<Account> located = new ArrayList<Account>();
				for (Account account : accountsByUid.values()) {
					if (account.located)
						located.add(account);
				}
				Collections.sort(located, new Comparator<Account>() {
					public int compare(Account a, Account b) {
						return Double.compare(distance(a, self), distance(b, self));
					}
				});
				JSONArray list = new JSONArray();
				int page = body.optInt("page");
				for (int i = page * 20; i < located.size() && i < page * 20 + 20; i++) {
					Account account = located.get(i);
					list.put(new JSONObject().put("uid", account.uid).put("xpos", account.xpos).put("ypos", account.ypos));
				}
				return new JSONObject().put("userlocations", list);
			}
		});
	}

	private static double distance(Account a, Account b) {
		return Math.hypot(a.xpos - b.xpos, a.ypos - b.ypos);
	}

	/** Adds a customer-service account; the SDK syncs the list after login. */
	public synchronized long addCustomerService(String cid, String password, String nickname, String email, String tel)
			throws ImError {
		Account account = createAccount(cid, password);
		customerServices.add(new CustomerService(account.uid, cid, nickname, email, tel, customerServices.size() + 1));
		return account.uid;
	}

	protected synchronized Account createAccount(String cid, String password) throws ImError {
		if (password.length() == 0)
			throw new ImError(BAD_REQUEST, "password is empty");
		long uid = nextUid++;
		// A one-key login without an id gets one made from its uid.
		if (cid.length() == 0)
			cid = "u" + uid;
		Account account = new Account(uid, cid, password);
		accountsByCid.put(cid, account);
		accountsByUid.put(uid, account);
		return account;
	}

	private static void checkPassword(Account account, String password) throws ImError {
		if (!account.password.equals(password))
			throw new ImError(WRONG_PASSWORD, "Wrong Password");
	}

	/** Binds the connection to the account; a new session gets a new sid. */
	protected synchronized JSONObject login(Conn conn, Account account, boolean newSession) throws JSONException {
		if (newSession)
			account.sid = nextSid++;
		Conn old = online.put(account.uid, conn);
		if (old != null && old != conn)
			old.uid = 0;
		conn.uid = account.uid;
		return new JSONObject().put("uid", account.uid).put("sid", account.sid);
	}

	/** The account the connection is logged into. */
	protected synchronized Account self(Conn conn) throws ImError {
		Account account = accountsByUid.get(conn.uid);
		if (account == null || online.get(conn.uid) != conn)
			throw new ImError(NOT_LOGGED_IN, "not logged in");
		return account;
	}

	protected synchronized Account user(long uid) throws ImError {
		Account account = accountsByUid.get(uid);
		if (account == null)
			throw new ImError(NO_SUCH_USER, "uid not exist");
		return account;
	}

	private static JSONObject userInfo(Account account, String cmd) throws JSONException {
		JSONObject info = new JSONObject().put("uid", account.uid).put("cid", account.cid);
		if (cmd.equals("baseinfo"))
			info.put("info", value(account, "info"));
		else if (cmd.equals("exinfo"))
			info.put("exinfo", value(account, "exinfo"));
		return info;
	}

	private static String value(Account account, String key) {
		String value = account.info.get(key);
		return value == null ? "" : value;
	}

	/** Sends a push to the user's current connection; false when the user is offline. */
	public synchronized boolean push(long uid, ImCommand command, JSONObject body) {
		Conn conn = online.get(uid);
		return conn != null && conn.write(command.getCode(), 0, 0, body.toString());
	}

	public int start(int port) throws IOException {
		serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Thread acceptor = new Thread(new Runnable() {
			public void run() {
				try {
					while (true) {
						Conn conn = new Conn(serverSocket.accept());
						synchronized (ImServer.this) {
							conns.add(conn);
						}
						conn.start();
					}
				} catch (IOException e) {
					// closed by stop()
				}
			}
		}, "ImServer");
		acceptor.setDaemon(true);
		acceptor.start();
		return serverSocket.getLocalPort();
	}

	public synchronized void stop() {
		try {
			serverSocket.close();
		} catch (IOException e) {
		}
		for (Conn conn : conns)
			conn.close();
		conns.clear();
		online.clear();
	}

	/** Closes every connection, as a dropped network would. */
	public synchronized void dropConnections() {
		for (Conn conn : conns)
			conn.close();
		conns.clear();
		online.clear();
	}

	synchronized void dispatch(Conn conn, int command, int seq, String text) {
		received.add(command + " " + text);
		Handler handler = handlers.get(command);
		int code = 0;
		JSONObject reply;
		try {
			if (handler == null)
				throw new ImError(BAD_REQUEST, "unknown command " + command);
			reply = handler.handle(conn, text.length() == 0 ? new JSONObject() : new JSONObject(text));
		} catch (ImError e) {
			code = e.code;
			reply = error(e.getMessage());
		} catch (JSONException e) {
			code = BAD_REQUEST;
			reply = error(e.getMessage());
		}
		conn.write(command, seq, code, reply.toString());
		// Pushes kept while the user was offline follow the reply to the init or token request, which the client
		// sends once it is logged in (it drops pushes that come before).
		Account account = accountsByUid.get(conn.uid);
		boolean ready = command == ImCommand.IM_CMD_INIT.getCode() || command == ImCommand.IM_CMD_TOKEN.getCode();
		if (code == 0 && ready && account != null && online.get(conn.uid) == conn) {
			for (Object[] push : account.queue)
				conn.write(((ImCommand) push[0]).getCode(), 0, 0, push[1].toString());
			account.queue.clear();
		}
	}

	private static JSONObject error(String text) {
		try {
			return new JSONObject().put("error", text);
		} catch (JSONException e) {
			return new JSONObject();
		}
	}

	/** One client connection. */
	public class Conn extends Thread {
		private final Socket socket;
		public volatile long uid;

		Conn(Socket socket) {
			this.socket = socket;
			setDaemon(true);
		}

		@Override
		public void run() {
			try {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				while (true) {
					int length = in.readUnsignedShort();
					byte[] frame = new byte[length - 2];
					in.readFully(frame);
					int command = ((frame[0] & 0xFF) << 8) | (frame[1] & 0xFF);
					int seq = ((frame[4] & 0xFF) << 8) | (frame[5] & 0xFF);
					String body = new String(frame, 22, length - 24, StandardCharsets.UTF_8);
					dispatch(this, command, seq, body);
				}
			} catch (IOException e) {
				close();
			}
		}

		synchronized boolean write(int command, int seq, int code, String body) {
			byte[] data = body.getBytes(StandardCharsets.UTF_8);
			byte[] frame = new byte[24 + data.length];
			int length = frame.length;
			frame[0] = (byte) (length >> 8);
			frame[1] = (byte) length;
			frame[2] = (byte) (command >> 8);
			frame[3] = (byte) command;
			frame[5] = 1;
			frame[6] = (byte) (seq >> 8);
			frame[7] = (byte) seq;
			for (int i = 0; i < 4; i++)
				frame[8 + i] = (byte) (code >> (24 - 8 * i));
			for (int i = 0; i < 8; i++)
				frame[12 + i] = (byte) (uid >> (56 - 8 * i));
			System.arraycopy(data, 0, frame, 24, data.length);
			try {
				OutputStream out = socket.getOutputStream();
				out.write(frame);
				out.flush();
				return true;
			} catch (IOException e) {
				close();
				return false;
			}
		}

		void close() {
			synchronized (ImServer.this) {
				if (online.get(uid) == this)
					online.remove(uid);
			}
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	/** Starts the server as a process: {@code ImServer [port]} (default 9100). */
	public static void main(String[] args) throws Exception {
		int port = new ImServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 9100);
		System.out.println("IM stand-in server on 127.0.0.1:" + port);
		Thread.currentThread().join();
	}
}
