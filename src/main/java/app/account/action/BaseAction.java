/*
 * Base for multi-step actions that run on the main thread. start records the session uid,
 * registers the action with ActionManager, posts validate and then step 1, and arms a timeout.
 * Each step runs through a posted StepTask that calls the subclass runStep, and request callbacks
 * call nextStep until the step number passes maxStep, at which point setStep calls finish. Success
 * goes through finish and failure through failWithMessage; each sets isOver only once, cancels the
 * timeout, notifies listeners or the onFinished/onFailed hooks, and removes the action from
 * ActionManager, so later callbacks that check isOver do nothing.
 */
package app.account.action;

import app.emoticon.EmoticonText;
import app.im.data.SessionManager;
import app.im.data.Validator;
import app.customerservice.CustomerServiceMgr;
import app.user.UserInfoManager;
import am.im.net.request.CidRequest;
import am.im.net.request.DebugLogger;
import am.imsdk.net.request.RequestEvents.ErrorType;
import am.imsdk.util.SdkEnvironment;

import org.json.JSONObject;

//动作基类
public abstract class BaseAction
{
	//超时时长
	public long timeoutSeconds = 10;
	
	//开始时间
	public long startTime;
	
	//最大步骤
	protected int maxStep = 2;
	
	//进度监听器
	public ProgressListener progressListener;
	
	//动作结束监听器
	public ActionDoneListener doneListener;
	
	//动作完全结束监听器
	public ActionDoneEndListener doneEndListener;
	
    //消息监听器
    public ActionMessageListener messageListener;

	//失败监听器
	public ActionFailedListener failedListener;
	
	//Action是否已经结束，包括成功或失败
	boolean isOver;
	
	//开始时用户的id
	private long startUid;
	
	//当前进行的步骤
	private int currentStep = 1;
	
	//Action的超时任务
	private Runnable timeoutTask;
	
	//直接执行指定的步骤
	private void gotoStep(int step)
	{
		// Unlike setStep, this runs the step at once instead of posting it; if the session uid no
		// longer matches startUid it only unregisters the action, and no listener is told.
		if (isOver)
		{
			EmoticonText.error();
		}
		else if (step > maxStep)
		{
			EmoticonText.error();
		}
		else if (startUid != SessionManager.getInstance().getUid())
		{
			ActionManager.getInstance().removeAction(this);
		}
		else
		{
			currentStep = step;
			runStep(step);
		}
	}
	
	//校验cid
	private void verifyCid(long cid)
	{
	    //用户id为0
        if (cid == 0)
        {
            failInternal();
        }
        //低4位为6的id
        else if ((cid & 0xF) == 6)
        {
    		// Ids whose low four bits equal 6 are checked with a DebugLogger request, whose
    		// success advances a step; others are looked up with a cid CidRequest. For example 38
    		// & 15 = 6 takes this branch, while 37 & 15 = 5 takes the CidRequest branch.
    		DebugLogger request = new DebugLogger();
    		request.failureListener = new CommonErrorListener(this);
    		request.recvListener = new IdleStepRecvListener(this);
    		request.send();
        }
        //其他id，向服务器查询cid
        else
        {
			CidRequest request = new CidRequest();
			request.addUid(cid);
			request.setKey("cid");
			request.failureListener = new ErrorCodeListener(this);
			request.recvListener = new ActiveStepRecvListenerTwo(this);
			request.send();
        }
	}
	
	//解析用户的名字
	private void verifyName(String uniqueName)
	{
	    //名字不合法
        if (!Validator.isValidCustomUserId(uniqueName))
        {
            failInternal();
        }
        else
        {
    		CidRequest request = new CidRequest();
			request.setName(uniqueName);
    		request.failureListener = new ServerErrorListener(this);
    		request.recvListener = new NextStepRecvListener(this);
    		request.send();
        }
	}
	
	//设置进度
	public final void setProgress(double progress)
	{
		// Values above 100 are rejected, but there is no lower bound, so a negative value reaches
		// the listener.
		if (progress > 100)
		{
		    EmoticonText.error();
		}
		else
		{
		    // The listener is called only on the main thread; a call from another thread is
		    // reposted as a ProgressTask, which repeats the isOver and null checks when it runs.
		    if (SdkEnvironment.isMainThread())
		    {		        
    			if (!isOver)
    			{
    				if (progressListener != null)
    				{
    					progressListener.onProgress(progress);
    				}
    			}
		    }
		    else
		    {
		        SdkEnvironment.getMainHandler().post(new ProgressTask(this, progress));
		    }
		}
	}
	
	//设置步骤，只能在主线程中调用
	public final void setStep(int step)
	{
		if (!SdkEnvironment.isMainThread())
		{
		    EmoticonText.error();
		}
		else
		{		    
    		if (!isOver)
    		{
    			// currentStep is stored even when it exceeds maxStep, so after the last step
    			// getCurrentStep returns maxStep + 1.
    			if (currentStep != step)
    			{
    				currentStep = step;
    			}
    			
    			if (step > maxStep)
    			{
    				// Example: maxStep 2 and currentStep 2, so nextStep calls setStep(3); since 3
    				// > 2 the action finishes instead of running a step.
    				finish(); 
    			}
    			else
    			{
    	    		// The step is deferred through the main handler, so a nextStep made inside a
    	    		// callback returns before the step runs, and StepTask skips the step if the
    	    		// action ends in the meantime.
    	    		SdkEnvironment.getMainHandler().post(new StepTask(this, step));
    			}
    		}
		}
	}
	
	//处理错误code
	public final void handleErrorCode(ErrorType errorType, long errorCode, JSONObject jsonObject)
	{
        if (!isOver)
        {
            if (errorType == ErrorType.RecvError)
            {
                // An error code of 0 counts as internal. A nonzero code fails with the code and
                // body, e.g. errorCode:5;errorJsonObject:null when there is no body. Any other
                // error type counts as a network failure.
                if (errorCode == 0)
                {
                    failInternal();
                }
                else
                {
                	String jsonString = jsonObject == null ? "null" : jsonObject.toString();
                	failWithMessage("errorCode:" + errorCode + ";" + "errorJsonObject:" + jsonString);
                }
            }
            else
            {
                failNetwork();
            }
        }
	}
	
	//处理公共错误
	public final void handleCommonError(ErrorType errorType)
	{
		if (!isOver)
		{
			// The error code and body are not consulted; only the error type decides between an
			// internal and a network failure.
			if (errorType == ErrorType.RecvError)
			{
				failInternal();
			}
			else
			{
			    failNetwork();
			}
		}
	}
	
	//失败，返回信息
	public final void failWithMessage(String message)
	{
		//失败后，取消超时回调
		SdkEnvironment.cancelCallback(timeoutTask);
		
		// Off the main thread only the timeout cancel above takes effect; the action is not marked
		// over.
		if (!SdkEnvironment.isMainThread())
		{
		    EmoticonText.error();
		}
		else
		{   
    		// The first call to finish or failWithMessage wins; every later call does nothing.
    		if (!isOver)
    		{
    		    //结束
    			isOver = true;
    			
    			String failInfo = "done " + message;
    			SdkEnvironment.isLogEnabled();
    			String actionInfo = "done " + getClass().getSimpleName();
    			SdkEnvironment.isLogEnabled();
    			
    			EmoticonText.log(failInfo);
    			
    			//调用处理监听
    			if (failedListener != null)
    			{
    				// A failedListener replaces the onFailed hook, while messageListener is called
    				// in both cases, after it.
    				failedListener.onActionFailed(message);
    			}
    			else
    			{
    			    onFailed(message);
    			}
    			
    			if (messageListener != null)
    			{
    			    messageListener.onActionMessage(message);
    			}
    			
    			// removeAction calls EmoticonText.error() if the action is not registered in
    			// ActionManager.
    			ActionManager.getInstance().removeAction(this);
    		}
		}
	}
	
	//当前Action是否已经结束
	public final boolean isOver()
	{
		return isOver;
	}
	
	//开始时的用户id
	public final long getStartUid()
	{
		return startUid;
	}
	
	//执行对应的步
	public abstract void runStep(int step);
	
	//验证参数
	public abstract void validate();

	//开始
	public void start()
	{
		String actionInfo = "begin " + getClass().getSimpleName();
		SdkEnvironment.isLogEnabled();
		
		//过程必须在UI线程中执行
		if (!SdkEnvironment.isMainThread())
		{
		    EmoticonText.error();
		}
		else
		{
			// isOver is reset here, so the same object can be started again; the TimeoutTask is
			// reused across starts.
			isOver = false;
			//记录下开始时的用户uid
			startUid = SessionManager.getInstance().getUid();
			ActionManager.getInstance().addAction(this);
	    	
			//如果开始时间未设置，则把当前时间作为开始时间
			if (startTime == 0)
			{
				// Stored in whole seconds, e.g. 12345678 ms becomes 12345.
				startTime = System.currentTimeMillis() / 1000;
			}
	    	
			//验证参数
			SdkEnvironment.getMainHandler().post(new CheckParamsTask(this));
			
			//第一步
			setStep(1);
			
			//默认60秒超时
			if (timeoutSeconds <= 0)
			{
				// By this point validate has been posted ahead of step 1, so when the handler runs
				// posts in order, a failed validate makes StepTask skip step 1.
				timeoutSeconds = 60;
			}
			
			//设置超时回调
			if (timeoutTask == null)
			{
				// The callback is cancelled before it is posted, so an action started again holds
				// only one pending timeout.
				timeoutTask = new TimeoutTask(this);
			}
			
			//告诉环境模块，加入超时回调
			SdkEnvironment.cancelCallback(timeoutTask);
			SdkEnvironment.postDelayed(timeoutSeconds, timeoutTask);
		}
	}
	
	public void onInit()
	{
		
	}
	
	//进行下一步
	public final void nextStep()
	{
		// Pre-increments so the new value is both stored and passed; setStep then either posts
		// that step or finishes when it passes maxStep.
		setStep(++currentStep);
	}
	
	//成功
	public final void finish()
	{
	    String actionInfo = "done " + getClass().getSimpleName();
	    SdkEnvironment.isLogEnabled();
	    
		//动作已经成功，取消超时回调
	    SdkEnvironment.cancelCallback(timeoutTask);
	    
	    //必须在UI线程里执行
	    if (!SdkEnvironment.isMainThread())
	    {
	        EmoticonText.error();
	    }
	    else
	    {
	        //已经结束，不要反复finish
	        if (isOver)
	        {
	            String repeatedInfo = "already isOver " + getClass().getSimpleName();
	            SdkEnvironment.isLogEnabled();
	        }
	        else
	        {
	    		//通知监听器
	    		if (progressListener != null)
	    		{
	    			// Progress 100 is reported only on success; failWithMessage never reports it.
	    			progressListener.onProgress(100);
	    		}
	    		
	    		// isOver is set before any listener runs, so a listener that calls finish or
	    		// failWithMessage again has no effect.
	    		isOver = true;
	    		// A doneListener replaces onFinished, so a subclass that saves data in onFinished,
	    		// such as SyncDataAction, skips that work when a done listener is set.
	    		if (doneListener != null)
	    		{
	    		    String listenerInfo = "Listener onActionDone " + getClass().getSimpleName();
	    		    SdkEnvironment.isLogEnabled();
	    		    
	    			doneListener.onActionDone();
	    		}
	    		//子类处理完成
	    		else
	    		{
	    		    String subInfo = "onActionDone " + getClass().getSimpleName();
	    		    SdkEnvironment.isLogEnabled();
	    			onFinished();
	    		}
	    		
	    		// doneEndListener runs after either branch, before the action is removed from
	    		// ActionManager.
	    		if (doneEndListener != null)
	            {   
	                doneEndListener.onActionDoneEnd();                
	            }
	    		
	    		//移除完成的action
	    		ActionManager.getInstance().removeAction(this);
	        }
	    }
	}
	
	//子类回调，失败时在没有失败监听器的情况下调用
	public void onFailed(String message)
	{
		
	}
	
	//完成，没有完成监听器时调用
	public void onFinished()
	{
		
	}
	
	//标记为内部错误并失败
	public final void failInternal()
	{
	    EmoticonText.error();
	    failWithMessage("IMSDK Error");
	}
	
	//标记为服务器错误
    public final void failServer()
    {
        EmoticonText.error();
        failWithMessage("IMSDK Server Error");
    }
	
	//标记为网络原因错误
	public final void failNetwork()
	{
	    // Unlike failInternal and failServer, this does not call EmoticonText.error() first.
	    failWithMessage("Network Error");
	}

    //查询用户基本信息
    protected final void queryBaseInfo(long uid)
    {
        // Sends a baseinfo query for uid; success advances one step through
        // ActiveStepRecvListener, and failure goes to handleCommonError.
        CidRequest request = new CidRequest();
        request.addUid(uid);
        request.setKey("baseinfo");
        request.failureListener = new ActionErrorListener(this);
        request.recvListener = new ActiveStepRecvListener(this);
        request.send();
    }
    
    //严格校验用户id
    protected final void checkId(long userId)
    {
        // 用户id为0
        if (userId == 0)
        {   
            failInternal();
        }
        else
        {
            // A cid from CustomerServiceMgr takes priority, and the local user name is tried only
            // when the cid is empty. A nonempty result means the id is known locally and the step
            // advances at once; otherwise verifyCid asks the server, and its success callback
            // advances the step.
            String cid = CustomerServiceMgr.getInstance().getCidByUid(userId);
            String name = cid.length() == 0 ? UserInfoManager.getInstance().getNameByUid(userId) : cid;
            // 如果本地没有，则去服务器查
            if (name.length() ==  0)
            {
                verifyCid(userId);
            }
            else
            {
                nextStep();
            }
        }
    }
    
    //解析用户名
    protected final void resolveByName(String name)
    {
        if (!Validator.isValidCustomUserId(name))
        {
            failInternal();
        }
        else
        {
            // Same order as checkId: a CustomerServiceMgr uid wins over UserInfoManager's uid by
            // name. A result of 0 means the name is unknown locally and starts a server lookup,
            // whose success advances the step.
            long uidByCid = CustomerServiceMgr.getInstance().getUidByCid(name);
            long userId = (uidByCid == 0) ? UserInfoManager.getInstance().getUidByName(name) : uidByCid;
            //如果本地没有，则去服务器查
            if (userId == 0)
            {
                verifyName(name);
            }
            else
            {
                nextStep();
            }
        }
    }

    //取得当前步骤
    public final int getCurrentStep()
    {
        return currentStep;
    }
}
