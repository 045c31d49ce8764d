/*
 * Holds the user's session as a lazily created, replaceable singleton and tracks startup of custom
 * user info, group, relations and customer service. Each init method starts an action whose
 * listeners set a done flag when it ends, fails or (for customer service) reports a message, and
 * an Inited flag when it ends. Every listener then calls checkAndSave, which saves once all four
 * are done and runs heartbeat once group and relations are done. heartbeat, driven by its own
 * delayed runnable and the EventBus "heartbeat" event, syncs and restarts inits whose Inited flag
 * is false while logged in. The session also keeps friend ids and the subset that are group teams.
 */
package app.im.data;

import app.account.action.ActionManager;
import app.account.action.LoginManager;
import app.account.action.QueryExInfoAction;
import app.account.action.SyncDataAction;
import app.team.TeamSync;
import im.friend.action.RelationListSyncAction;
import app.emoticon.EmoticonText;
import app.account.MainPhotoManager;
import app.message.chat.ChatMessageCache;
import app.im.group.RecentGroups;
import app.im.history.HistoryManager;
import app.im.history.RecentContacts;
import app.relation.BlacklistManager;
import app.relation.FriendsList;
import app.team2.TeamManager;
import app.team2.TeamType;
import app.team.history.TeamHistoryManager;
import app.message.team.TeamMessageCache;
import app.user.UserInfo;
import app.user.UserInfoManager;
import am.client.task.sync.SyncTask;
import am.imsdk.lib.core.util.EventBus;
import am.imsdk.util.SdkEnvironment;
import imsdk.data.IMMyself;

import java.util.ArrayList;

import org.json.JSONException;

public final class SessionManager extends UserInfo {
   private boolean paused;
   private IMMyself.LoginStatus loginStatus;
   private String customInfo;
   /**
    * Raw lists holding Long ids; setFriendIds, addFriend and removeFriend keep groupIds as the
    * Group-type entries of friendIds.
    */
   private ArrayList friendIds;
   private ArrayList groupIds;
   /**
    * Volatile so the unlocked null check in getInstance sees a fully built instance assigned on
    * another thread.
    */
   private static volatile SessionManager instance = null;
   private boolean saveEnabled;
   /**
    * One runnable per instance; heartbeat cancels it before posting it again, so at most one
    * delayed heartbeat is pending.
    */
   private Runnable heartbeatRunnable;
   /**
    * Kept so createInstance can unregister exactly this observer from the EventBus.
    */
   private HeartbeatObserver heartbeatObserver;
   /**
    * Set by createInstance on the outgoing instance; heartbeat returns at once when it is set.
    */
   private boolean replaced;
   /**
    * The four done flags mean a step has finished, successfully or not; checkAndSave and heartbeat
    * read them.
    */
   boolean customUserInfoDone;
   boolean groupDone;
   boolean relationsDone;
   boolean customerServiceReady;
   /**
    * The Inited flags are set when a step ends; initAll starts only modules whose flag is still
    * false.
    */
   boolean customUserInfoInited;
   boolean groupInited;
   boolean relationsInited;
   boolean customerServiceInited;
   boolean mainPhotoInited;
   boolean nicknameInited;
   /**
    * Set the first time checkAndSave sees all four done flags, so that save runs at most once per
    * instance; no code here clears it.
    */
   private boolean dataSaved;

   private SessionManager() {
      this.customInfo = "";
      this.friendIds = new ArrayList();
      this.groupIds = new ArrayList();
      this.loginStatus = IMMyself.LoginStatus.None;
      this.saveEnabled = true;
      this.groupInited = false;
      this.heartbeatRunnable = new HeartbeatTask(this);
      this.mLevel = 2;
      this.addIgnoreField("loginStatus");
      this.addIgnoreField("customUserInfoInited");
      this.addIgnoreField("groupInited");
      this.addIgnoreField("relationsInited");
      this.addIgnoreField("mAllInited");
      this.addIgnoreField("mHeartbeatRunnable");
      this.addIgnoreField("replaced");
      this.addRenameField("mGroupIDsList", "mGroupIDsList");
      // The stored session is loaded only for a non-empty custom user id whose uid from
      // UserInfoManager is above zero.
      if(IMMyself.getCustomUserID() != null && IMMyself.getCustomUserID().length() > 0) {
         this.uid = UserInfoManager.getInstance().getUidByName(IMMyself.getCustomUserID());
         if(this.uid > 0L) {
            long previousUid = this.uid;
            this.readFromFile();
            // readFromFile may overwrite uid; a mismatch calls EmoticonText.error(), but
            // construction carries on with the loaded data.
            if(this.uid != previousUid) {
               EmoticonText.error();
            }
         }
      }

      // heartbeat reads getInstance() only when loginStatus is Logined; here it is the None set
      // above unless readFromFile changed it, so the unassigned instance field is not read.
      this.heartbeat();
      this.heartbeatObserver = new HeartbeatObserver(this);
      // Registered under "heartbeat", so that event runs heartbeat in addition to the self-posted
      // runnable.
      EventBus.getInstance().addObserver("heartbeat", this.heartbeatObserver);
   }

   private boolean isCustomerServiceLoggedIn() {
      // Reads the singleton's login status rather than this object's, as isCustomUserInfoReady,
      // isCustomerServiceInited and isRelationsReady also do; isGroupReady and isGroupInited use
      // this object's own.
      return this.customerServiceReady && getInstance().loginStatus == IMMyself.LoginStatus.Logined;
   }

   private boolean isPaused() {
      return this.paused;
   }

   private boolean isGroupAndRelationsReady() {
      return this.groupDone && this.relationsDone;
   }

   private boolean isFullyInitialized() {
      return this.customUserInfoDone && this.groupDone && this.relationsDone && this.customerServiceReady;
   }

   private void initCustomUserInfo() {
      // With the flag already set, only EmoticonText.error() runs and no action starts; initGroup
      // and initRelations follow the same rule.
      if(this.customUserInfoInited) {
         EmoticonText.error();
      } else {
         QueryExInfoAction action = new QueryExInfoAction();
         // Failure only marks customUserInfoDone; success also sets customUserInfoInited, so later
         // initAll calls stop starting the query.
         action.failedListener = new CustomUserInfoFailListener(this);
         action.doneEndListener = new CustomUserInfoListener(this);
         action.name = this.getDisplayName();
         action.start();
      }

   }

   private void initGroup() {
      if(this.groupInited) {
         EmoticonText.error();
      } else {
         TeamSync action = new TeamSync();
         action.failedListener = new GroupFailListener(this);
         action.doneEndListener = new GroupListener(this);
         action.start();
      }

   }

   private void initRelations() {
      if(this.relationsInited) {
         EmoticonText.error();
      } else {
         RelationListSyncAction action = new RelationListSyncAction();
         action.failedListener = new RelationsFailListener(this);
         action.doneEndListener = new RelationsListener(this);
         action.start();
      }

   }

   private void initAll() {
      // Each module whose Inited flag is false is started again, so a step that failed is retried
      // on later heartbeats.
      if(!this.customUserInfoInited) {
         this.initCustomUserInfo();
      }

      // A stored group that no longer validates forces a new group sync
      int index = this.groupIds.size() - 1;

      // Walks groupIds from last to first and stops at the first id that fails the check: with [5,
      // 9] and 9 invalid, only 9 is checked. Elements must be Long for the cast.
      while(index >= 0) {
         if(!GroupValidator.checkGroup(((Long)this.groupIds.get(index)).longValue())) {
            this.groupInited = false;
            break;
         }

         --index;
      }

      if(!this.groupInited) {
         this.initGroup();
      }

      if(!this.relationsInited) {
         this.initRelations();
      }

      if(!this.customerServiceInited) {
         this.initCustomerService();
      }

      // Photo and nickname setup runs only while either flag is false, and needs
      // customUserInfoDone and a login; with mainPhotoInited already true it only calls
      // EmoticonText.error().
      if(!this.mainPhotoInited || !this.nicknameInited) {
         if(this.mainPhotoInited) {
            EmoticonText.error();
         } else if(this.customUserInfoDone) {
            if(!this.isLoggedIn()) {
               EmoticonText.error();
            } else {
               // An empty portrait marks photo and nickname inited together, saves and posts both
               // events; the main photo request below is made in either case.
               if(getInstance().getPortrait().length() == 0) {
                  if(this.mainPhotoInited) {
                     return;
                  }

                  this.mainPhotoInited = true;
                  getInstance().saveFile();
                  EventBus.getInstance().post("MainPhotoModuleInitialized");
                  this.nicknameInited = true;
                  EventBus.getInstance().post("NicknameModuleInitialized");
               }

               MainPhotoManager.requestMainPhotoBitmapForUid(getInstance().getDisplayName(), 20L, new MainPhotoRequestListener(this));
            }
         }

      }
   }

   /**
    * The same steps as the photo and nickname branch of initAll, without its outer check on
    * nicknameInited.
    */
   private void checkPhotoAndNickname() {
      if(this.mainPhotoInited) {
         EmoticonText.error();
      } else if(this.customUserInfoDone) {
         if(!this.isLoggedIn()) {
            EmoticonText.error();
         } else {
            if(getInstance().getPortrait().length() == 0) {
               if(this.mainPhotoInited) {
                  return;
               }

               this.mainPhotoInited = true;
               getInstance().saveFile();
               EventBus.getInstance().post("MainPhotoModuleInitialized");
               this.nicknameInited = true;
               EventBus.getInstance().post("NicknameModuleInitialized");
            }

            MainPhotoManager.requestMainPhotoBitmapForUid(getInstance().getDisplayName(), 20L, new MainPhotoRequestListener(this));
         }
      }

   }

   private void initCustomerService() {
      if(this.customerServiceInited) {
         EmoticonText.error();
      } else if(IMMyself.getAppKey().length() == 0) {
         EmoticonText.error();
      } else {
         SyncDataAction action = new SyncDataAction();
         // Any message marks ready; only the action's end also marks inited, saves and posts
         // CustomerServiceInited.
         action.messageListener = new CustomerServiceCallback(this);
         action.doneEndListener = new CustomerServiceListener(this);
         action.start();
      }

   }

   // Syncs while logged in, then schedules the next heartbeat
   final void heartbeat() {
      SdkEnvironment.isLogEnabled();
      // A replaced session runs no more heartbeats, even when one of its syncs ends late.
      if(this.replaced) {
         return;
      }

      // Syncing needs a Logined status and the singleton's group and relations done; custom user
      // info and customer service may still be pending.
      if(this.loginStatus == IMMyself.LoginStatus.Logined && getInstance().isGroupAndRelationsReady()) {
         (new SyncTask()).execute();
         this.initAll();
      }

      // Cancel-then-post keeps one pending heartbeat, so every call, including those from
      // checkAndSave after each listener, pushes the next tick back by the full delay of 80.
      SdkEnvironment.cancelCallback(this.heartbeatRunnable);
      SdkEnvironment.postDelayed(80L, this.heartbeatRunnable);
   }

   /**
    * This replaces any existing instance unconditionally, and reinitialize relies on that. The
    * replaced instance's heartbeat and observer are removed first and it is marked replaced, so
    * it stops syncing even when one of its syncs ends late. The lock is reentrant, so taking it
    * again from getInstance is fine.
    */
   private static void createInstance() {
      synchronized(SessionManager.class) {
         if(instance != null) {
            instance.replaced = true;
            SdkEnvironment.cancelCallback(instance.heartbeatRunnable);
            EventBus.getInstance().removeObserver(instance.heartbeatObserver);
         }

         instance = new SessionManager();
      }
   }

   private void saveCustomInfo(String value) {
      // Null is treated as empty, and nothing changes when the value already equals getPortrait().
      if(value == null) {
         value = "";
      }

      if(!value.equals(this.getPortrait())) {
         // portrait is assigned before the put, so on JSONException it keeps the new value while
         // infoJson keeps its old text.
         this.portrait = value;

         try {
            this.infoObject.put("p", this.portrait);
         } catch (JSONException e) {
            e.printStackTrace();
            EmoticonText.error();
            return;
         }

         this.infoJson = this.infoObject.toString();
      }

   }

   private void setSaveEnabled(boolean enabled) {
      this.saveEnabled = enabled;
   }

   private void setPaused(boolean paused) {
      this.paused = paused;
   }

   public static void warmUp() {
   }

   public static SessionManager getInstance() {
      // Double-checked locking: only the first caller on a null instance creates it, and
      // createInstance takes the same lock again.
      if(instance == null) {
         synchronized(SessionManager.class) {
            if(instance == null) {
               createInstance();
            }
         }
      }

      // Reached only if creation left instance null; EmoticonText.error() is called and null is
      // returned.
      if(instance == null) {
         EmoticonText.error();
      }

      return instance;
   }

   private boolean isSaveEnabled() {
      return this.saveEnabled;
   }

   private boolean isCustomUserInfoReady() {
      return this.customUserInfoDone && getInstance().loginStatus == IMMyself.LoginStatus.Logined;
   }

   public final String getCustomInfo() {
      // setCustomInfo accepts null; the getter turns it into an empty string on first read.
      if(this.customInfo == null) {
         this.customInfo = "";
      }

      return this.customInfo;
   }

   public final void setLoginStatus(IMMyself.LoginStatus status) {
      // Only a real change posts IMLoginStatusUpdated, carrying the previous status; listeners
      // read the new one from getLoginStatus.
      if(this.loginStatus != status) {
         IMMyself.LoginStatus previousStatus = this.loginStatus;
         this.loginStatus = status;
         EventBus.getInstance().post("IMLoginStatusUpdated", previousStatus);
         String message = "newLoginStatus:" + this.loginStatus;
         SdkEnvironment.isLogEnabled();
      }
   }

   public final void setCustomInfo(String info) {
      this.customInfo = info;
   }

   public final void setFriendIds(ArrayList list) {
      // addAll copies the elements, so later changes to list don't reach friendIds; groupIds is
      // then rebuilt from the Group-type ids in order, without duplicates: [3, 7, 3] with 3 a
      // group gives friendIds [3, 7, 3] and groupIds [3].
      this.friendIds.clear();
      this.friendIds.addAll(list);
      this.groupIds.clear();

      for(Long friendId : (ArrayList<Long>)this.friendIds) {
         long id = friendId.longValue();
         if(TeamManager.getInstance().getTeamInfo(id).teamType != TeamType.Group) {
            continue;
         }

         if(this.groupIds.contains(id)) {
            continue;
         }

         this.groupIds.add(Long.valueOf(id));
      }

   }

   public final void setCustomerServiceReady(boolean flag) {
      this.customerServiceReady = true;
   }

   public final boolean removeFriend(long id) {
      // Long.valueOf makes ArrayList.remove remove by value, not by index. An id found only in
      // groupIds is still removed from it, with EmoticonText.error(), and the call returns false.
      if(!this.friendIds.contains(id)) {
         if(this.groupIds.contains(id)) {
            this.groupIds.remove(Long.valueOf(id));
            EmoticonText.error();
         }

         return false;
      } else {
         this.friendIds.remove(Long.valueOf(id));
         this.groupIds.remove(Long.valueOf(id));
         return true;
      }
   }

   public final boolean isCustomUserInfoInited() {
      return this.customUserInfoInited;
   }

   public final boolean isMainPhotoInited() {
      return this.mainPhotoInited;
   }

   public final void resetCustomerServiceInited(boolean flag) {
      this.customerServiceInited = false;
   }

   public final void addFriend(long id) {
      // A duplicate id is ignored; a new one goes into groupIds only when TeamManager reports a
      // Group team for it.
      if(!this.friendIds.contains(id)) {
         this.friendIds.add(id);
         if(TeamManager.getInstance().getTeamInfo(id).teamType == TeamType.Group) {
            ArrayList groups = this.groupIds;
            if(!groups.contains(id)) {
               this.groupIds.add(id);
            }
         }
      }

   }

   public final boolean isCustomerServiceInited() {
      return this.customerServiceInited && getInstance().loginStatus == IMMyself.LoginStatus.Logined;
   }

   public final void setCustomUserInfoDone(boolean flag) {
      this.customUserInfoDone = true;
   }

   public final boolean isRelationsReady() {
      return this.relationsDone && getInstance().loginStatus == IMMyself.LoginStatus.Logined;
   }

   public final void resetCustomUserInfoInited(boolean flag) {
      boolean wasInited = this.customUserInfoInited;
      if(this.customUserInfoInited) {
         this.customUserInfoInited = false;
         if(this.customUserInfoInited) {
            EventBus.getInstance().post("CustomUserInfoInitialized");
         }
      }

   }

   /**
    * This runs only when a custom user id is set. It builds a new session and resets the dependent
    * caches. ActionManager receives the uid of the new instance.
    */
   public final void reinitialize() {
      SdkEnvironment.isLogEnabled();
      if(IMMyself.getCustomUserID().length() != 0) {
         // After createInstance, this is the replaced object, so the steps below use static resets
         // and getInstance() rather than this object's fields.
         createInstance();
         LoginManager.createInstance();
         AroundUsersManager.resetInstance();
         FriendsList.reset();
         BlacklistManager.reset();
         ChatMessageCache.resetInstance();
         RecentContacts.reset();
         RecentGroups.reset();
         TeamMessageCache.resetInstance();
         HistoryManager.reset();
         TeamHistoryManager.resetInstance();
         ActionManager.getInstance().setUid(getInstance().uid);
      }

   }

   public final void setRelationsDone(boolean flag) {
      this.relationsDone = true;
   }

   public final void clearState() {
      // Clears every done and Inited flag, saves, then starts all four inits at once instead of
      // waiting for a heartbeat; dataSaved is untouched.
      this.customUserInfoDone = false;
      this.groupDone = false;
      this.relationsDone = false;
      this.customerServiceReady = false;
      this.customUserInfoInited = false;
      this.groupInited = false;
      this.relationsInited = false;
      this.customerServiceInited = false;
      this.mainPhotoInited = false;
      this.nicknameInited = false;
      this.saveFile();
      this.initCustomUserInfo();
      this.initGroup();
      this.initRelations();
      this.initCustomerService();
   }

   public final void resetRelationsInited(boolean flag) {
      this.relationsInited = false;
   }

   public final void markAllInited() {
      this.customUserInfoDone = true;
      this.groupDone = true;
      this.relationsDone = true;
      this.customerServiceReady = true;
      this.customUserInfoInited = true;
      this.groupInited = false;
      this.relationsInited = true;
      this.customerServiceInited = false;
      this.mainPhotoInited = true;
      this.nicknameInited = true;
      // Saves directly; checkAndSave then saves again only if dataSaved was still false, and runs
      // heartbeat since group and relations are marked done.
      this.saveFile();
      this.checkAndSave();
   }

   public final void setGroupDone(boolean flag) {
      this.groupDone = true;
   }

   public final void markLoggedInAndInit() {
      // Setting all four done flags before initAll lets its photo and nickname branch run, since
      // that needs customUserInfoDone; checkAndSave then does the one-time save and a heartbeat.
      this.customUserInfoDone = true;
      this.groupDone = true;
      this.relationsDone = true;
      this.customerServiceReady = true;
      this.initAll();
      this.checkAndSave();
   }

   public final void resetGroupInited(boolean flag) {
      this.groupInited = false;
   }

   public final void checkAndSave() {
      // When group and relations have ended but custom user info is pending, the save is skipped
      // yet heartbeat still runs; when the last of the four ends, the save happens once.
      if(!this.dataSaved && this.customUserInfoDone && this.groupDone && this.relationsDone && this.customerServiceReady) {
         this.dataSaved = true;
         this.saveFile();
      }

      if(this.isGroupAndRelationsReady()) {
         this.heartbeat();
      }

   }

   public final boolean isGroupReady() {
      return this.groupDone && this.loginStatus == IMMyself.LoginStatus.Logined;
   }

   public final boolean isGroupInited() {
      return this.groupInited && this.loginStatus == IMMyself.LoginStatus.Logined;
   }

   public final IMMyself.LoginStatus getLoginStatus() {
      return this.loginStatus;
   }

   public final boolean isLoggedIn() {
      return this.loginStatus == IMMyself.LoginStatus.Logined;
   }

   public final ArrayList getFriendIds() {
      // Returns the live list, not a copy; a caller that changes it changes the session's ids
      // without updating groupIds.
      return this.friendIds;
   }

   public final ArrayList getGroupIds() {
      return this.groupIds;
   }
}
