/*
 * Builds the home screen in onCreate. It binds click listeners, creates the tab bar and the four
 * tab controllers, shows the first tab and sets up the side menu. For a logged-in user it then
 * loads the profile and logs into chat. The tabs, the side menu and other screens call back
 * through its public show, refresh and open methods. exitClickCount is shared with MainHandler,
 * which clears it two seconds after the first back press.
 */
package com.brirorel.riches.creater.funnyvideo;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.fragment.SideMenuController;
import com.brirorel.riches.creater.funnyvideo.fragment.TabBar;
import com.brirorel.riches.creater.funnyvideo.menudatalist.CategoryMenu;
import com.brirorel.riches.creater.funnyvideo.menudatalist.VideoMenuPanel;
import com.brirorel.riches.creater.funnyvideo.menuinfo.InfoShowActivity;
import com.brirorel.riches.creater.funnyvideo.menuinfo.LoginActivity;
import com.brirorel.riches.creater.funnyvideo.menuinfo.LoginGuard;
import com.brirorel.riches.creater.funnyvideo.menuinfo.UserInfoService;
import com.brirorel.riches.creater.funnyvideo.menuinfo.myresult.MyResultActivity;
import com.brirorel.riches.creater.funnyvideo.menuinfo.xiaoyou.OthersXiaoYouActivity;
import com.brirorel.riches.creater.funnyvideo.menumore.MoreMenuController;
import com.brirorel.riches.creater.funnyvideo.menumore.StoreActivity;
import com.brirorel.riches.creater.funnyvideo.menumore.VipActivity;
import com.brirorel.riches.creater.funnyvideo.menushop.ShopListPanel;
import com.brirorel.riches.creater.funnyvideo.pubcomp.Activitys;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;
import com.brirorel.riches.creater.funnyvideo.menuinfo.chat.ChatUtils;
import com.slidingmenu.lib.SlidingMenu;

/**
 * 主页：内容区 + 底部四个标签（视频、图文、商城、更多），左侧滑菜单。
 */
public class MainActivity extends Activitys {

	/** 每日“完善资料”提示框 */
	Dialog popupDialog;
	/** 返回键连按计数，MainHandler 两秒后清零 */
	int exitClickCount;
	/**
	 * A prompt shown only while logged out (see refreshUserInfo); its clicks go to the same toggle
	 * listener as head, film and ranking.
	 */
	View tipLayout;

	private ViewGroup contentContainer;
	private TabBar tabBar;
	private SideMenuController sideMenuController;
	private VideoMenuPanel videoMenuPanel;
	private CategoryMenu categoryMenu;
	private ShopListPanel shopListPanel;
	private MoreMenuController moreMenuController;
	private MainHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_main);
		handler = new MainHandler(this);
		contentContainer = (ViewGroup) findViewById(R.id.content_container);
		tipLayout = findViewById(R.id.rankingHead);

		ToggleClickListener toggleListener = new ToggleClickListener(this);
		findViewById(R.id.head).setOnClickListener(toggleListener);
		findViewById(R.id.film).setOnClickListener(toggleListener);
		findViewById(R.id.ranking).setOnClickListener(toggleListener);
		tipLayout.setOnClickListener(toggleListener);
		findViewById(R.id.order).setOnClickListener(new OrderClickListener(this));
		findViewById(R.id.photoshop).setOnClickListener(new PhotoShopClickListener(this));
		findViewById(R.id.photoshop_entry).setOnClickListener(new PhotoShopEntryListener(this));

		// bindViews must run before showHomeTab, which selects a tab, and all four panels must
		// exist before that call too.
		tabBar = new TabBar(this);
		tabBar.bindViews();
		videoMenuPanel = new VideoMenuPanel(this);
		categoryMenu = new CategoryMenu(this);
		shopListPanel = new ShopListPanel(this);
		moreMenuController = new MoreMenuController(this);
		showHomeTab();

		// The side menu is built only after the first tab is shown; getSlidingMenu returns null
		// until then.
		sideMenuController = new SideMenuController(this);
		sideMenuController.setupMenu();
		refreshUserInfo();
		// 读取已登录用户的资料（同时写入 IndexActivity.userInfo 并刷新界面）
		if (UserPrefs.isLoggedIn(this)) {
			IndexActivity.setCurrentUser(UserPrefs.getUserName(this));
			ChatUtils.loginIm(this, true);
		}
		new UpdateChecker(this).checkUpdate(null);
		showWriteInfoTip();
		// 从聊天通知进入：直接打开小友
		if ("CHAT".equals(getIntent().getStringExtra("TO"))) {
			// sideMenuController already exists at this point, so an intent with TO set to CHAT
			// can open XiaoYou directly.
			sideMenuController.openXiaoYou();
		}
	}

	// 每天第一次打开且资料未完善时提示
	private void showWriteInfoTip() {
		// Needs both the first open of the day and the setting; if either is false, no dialog is
		// shown and popupDialog stays null.
		if (UserPrefs.isFirstOpenToday(this) && UserPrefs.isWriteInfoEnabled(this)) {
			popupDialog = new Dialog(this, R.style.DialogTheme);
			popupDialog.setContentView(R.layout.dialog_writeinfotip);
			popupDialog.findViewById(R.id.btn_cancel).setOnClickListener(new DismissDialogListener(this));
			popupDialog.findViewById(R.id.btn_ok).setOnClickListener(new DismissAndRefreshListener(this));
			popupDialog.show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 连按两次返回退出
			if (++exitClickCount >= 2) {
				// The first press makes the count 1, shows the tip and schedules the reset. A
				// second press within two seconds makes it 2 and closes all activities.
				AppUtils.finishAllActivities(this);
			} else {
				Toast.makeText(this, R.string.exit_tip, Toast.LENGTH_SHORT).show();
				handler.sendEmptyMessageDelayed(0, 2000);
			}
			// Back is always consumed, so the default finish never runs.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public ViewGroup getContentContainer() {
		return contentContainer;
	}

	public SlidingMenu getSlidingMenu() {
		// Null until onCreate has created the side menu controller.
		return sideMenuController == null ? null : sideMenuController.getSlidingMenu();
	}

	public SideMenuController getSideMenuController() {
		return sideMenuController;
	}

	public CategoryMenu getCategoryMenu() {
		return categoryMenu;
	}

	public VideoMenuPanel getVideoMenuPanel() {
		return videoMenuPanel;
	}

	public void showHomeTab() {
		// Tabs are numbered 1 to 4: home 1, discover 2, message 3, mine 4. Each show method also
		// shows that tab's controller content.
		tabBar.setSelectedTab(1);
		videoMenuPanel.show3();
	}

	public void showDiscoverTab() {
		tabBar.setSelectedTab(2);
		categoryMenu.show2();
	}

	public void showMessageTab() {
		tabBar.setSelectedTab(3);
		shopListPanel.show4();
	}

	public void showMineTab() {
		tabBar.setSelectedTab(4);
		moreMenuController.showMenu();
	}

	// 从服务器重新读取当前用户资料，读完后 ViewRefresher 刷新界面
	public void refresh() {
		if (UserPrefs.isLoggedIn(this)) {
			// No callback is passed, and a logged-out user triggers no request.
			UserInfoService.getUserInfoAsync(this, UserPrefs.getUserName(this), null);
		}
	}

	// 按已读到的资料和登录状态刷新界面
	public void refreshUserInfo() {
		tipLayout.setVisibility(UserPrefs.isLoggedIn(this) ? View.GONE : View.VISIBLE);
	}

	// 登录状态改变后（登录、退出）
	public void refreshUserState() {
		// Updates the tip first, then the side menu, then fetches a fresh profile.
		refreshUserInfo();
		sideMenuController.refreshInfo();
		refresh();
	}

	// 送出果子后在当前显示的列表上提示
	public void onFruitSent() {
		// Only the visible list gets the hint, and the video panel is checked first; if neither is
		// showing, nothing happens.
		if (videoMenuPanel.isShowing()) {
			videoMenuPanel.flashHint();
		} else if (categoryMenu.isShowing()) {
			categoryMenu.showTip();
		}
	}

	private void open(Class<?> target) {
		startActivity(new Intent(this, target));
		AppUtils.overrideTransition(this);
	}

	public void openUserProfile() {
		open(InfoShowActivity.class);
	}

	public void openLogin() {
		open(LoginActivity.class);
	}

	// 我关注的人
	public void openFollowList() {
		Intent intent = new Intent(this, OthersXiaoYouActivity.class);
		// Type 1 together with the user's own name asks for the people this user follows.
		intent.putExtra("type", 1);
		intent.putExtra("userName", UserPrefs.getUserName(this));
		startActivity(intent);
		AppUtils.overrideTransition(this);
	}

	public void openVip() {
		open(VipActivity.class);
	}

	public void openCollect() {
		// The target opens only when requireLogin returns false.
		if (!LoginGuard.requireLogin(this)) {
			open(StoreActivity.class);
		}
	}

	public void openOthersResult() {
		if (!LoginGuard.requireLogin(this)) {
			open(MyResultActivity.class);
		}
	}
}
