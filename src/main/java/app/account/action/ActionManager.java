/*
 * Process-wide registry of running actions: BaseAction.start adds each action, and finish or
 * failWithMessage removes it. When the user id changes to zero, every action that has not ended is
 * failed with User Logout. The single instance is created lazily under a class lock and records
 * the session uid at creation.
 */
package app.account.action;

import app.emoticon.EmoticonText;
import app.im.data.SessionManager;

import java.util.ArrayList;

//动作管理器
public final class ActionManager
{
	//唯一实例
	private static volatile ActionManager instance = null;
	
	//动作队列
	private ArrayList actions;
	
	//当前用户
	private long currentUid;
	
	//构造函数
	private ActionManager()
	{
		actions = new ArrayList();
		currentUid = SessionManager.getInstance().getUid();
	}
	
	//获取唯一实例
	public static ActionManager getInstance()
	{
		synchronized (ActionManager.class)
		{
			if (instance == null)
			{
				instance = new ActionManager();
			}
		}
		
		return instance;
	}
	
	//重置实例
	private static void resetInstance()
	{
		synchronized (ActionManager.class)
		{
			instance = new ActionManager();
		}
	}
	
	//设置用户id
	public final void setUid(long uid)
	{
		// Only a change to uid 0 fails actions; a switch from one nonzero uid to another leaves
		// them running, e.g. 5 to 0 fails them but 5 to 8 does not.
		if (uid == 0 && uid != currentUid)
		{
			//把所有正在处理的任务全部置失败
			for (int i = actions.size() - 1 ; i >= 0; --i)
			{
				BaseAction baseAction = (BaseAction)actions.get(i);
				if (!baseAction.isOver())
				{
					// failWithMessage calls removeAction and shrinks the list, so the loop walks
					// from the end to keep the remaining indices valid.
					baseAction.failWithMessage("User Logout");
				}
			}
		}
		
		currentUid = uid;
	}
	
	//添加
	public final void addAction(BaseAction action)
	{
		// A second add of the same action only calls EmoticonText.error(); the list never holds it
		// twice.
		if (actions.contains(action))
		{
			EmoticonText.error();
		}
		else
		{
			actions.add(action);
		}
	}
	
	//删除
	public final void removeAction(BaseAction action)
	{
		if (!actions.contains(action))
		{
			EmoticonText.error();
		}
		else
		{
			actions.remove(action);
		}
	}
}
