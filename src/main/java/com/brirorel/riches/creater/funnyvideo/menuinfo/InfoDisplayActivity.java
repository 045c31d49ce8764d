/*
 * Shows another user's profile as a list header (avatar, name, counts, follow and message buttons)
 * above a list of that user's uploads. initView reads the "userName" extra and finishes at once
 * when it is empty. Otherwise it builds the header, attaches one shared click listener and calls
 * loadData. loadData starts two background threads, OtherUserInfoLoader for the profile and
 * ListLoadTask for the list. bindUserInfo draws whatever is held in userInfo, and setListData
 * hands list results to the UI thread. Follow and chat actions first go through LoginGuard, then
 * refuse when the profile is missing or belongs to the current user.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.menudatalist.ItemAdapter;
import com.brirorel.riches.creater.funnyvideo.menudatalist.ListItemBean;
import com.brirorel.riches.creater.funnyvideo.menudatalist.MenuDataParser;
import com.brirorel.riches.creater.funnyvideo.menudatalist.TypeItem;
import com.brirorel.riches.creater.funnyvideo.menuinfo.chat.ChatUtils;
import com.brirorel.riches.creater.funnyvideo.menuinfo.xiaoyou.OthersXiaoYouActivity;
import com.brirorel.riches.creater.funnyvideo.pubcomp.Activitys;
import com.brirorel.riches.creater.funnyvideo.pubcomp.IconCache;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ViewRefresher;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;
import com.brirorel.riches.creater.funnyvideo.utils.BitmapCache;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class InfoDisplayActivity extends Activitys {
	
	// ~ Fields ================================================================
	
	UserInfo userInfo;
	
	/**
	 * Taken from the intent. It is non-empty once initView gets past its check, and it feeds the
	 * requests and the image file names.
	 */
	String userName;
	
	ItemAdapter adapter;
	
	/**
	 * bindUserInfo returns early while this is null, so it also marks whether initView got past
	 * the user-name check.
	 */
	View backButton;
	
	/**
	 * A pending message 0 on this handler is what showLoading uses to tell that the loading
	 * animation is already running.
	 */
	private Handler handler = new HideLoadingHandler(this);
	
	// ~ Methods ===============================================================
	
	private void initView() {
		final Intent intent = getIntent();
		userName = intent.getStringExtra("userName");
		// With no user name there is nothing to show, so the activity finishes instead.
		if (!TextUtils.isEmpty(userName)) {
			backButton = findViewById(2131296603);
			loadingView = findViewById(2131296411);
			listView = (ListView) findViewById(2131296410);
			listView.setOnScrollListener(new ScrollListener(this));
			// addHeader assigns every header view field used by the listener wiring below, and it
			// needs listView set first because it attaches the header to it.
			addHeader();
			adapter = new ItemAdapter(this, true);
			listView.setAdapter(adapter);
			
			// A single listener instance serves all ten controls registered below.
			OnClickListener listener = new InfoDisplayClickListener(
					this);
			backButton.setOnClickListener(listener);
			infoText.setOnClickListener(listener);
			sendMessageButton.setOnClickListener(listener);
			followButton.setOnClickListener(listener);
			filterText.setOnClickListener(listener);
			avatarLayout.setOnClickListener(listener);
			actionButton.setOnClickListener(listener);
			contentLayout.setOnClickListener(listener);
			followCountText.setOnClickListener(listener);
			fansCountText.setOnClickListener(listener);
			loadData();
		} else {
			finish();
		}
	}// initView
	
	/**
	 * Posts upload_list_ver2 with the displayed user, the viewer's own stored name and the type
	 * filter, then parses the reply into items. It returns only after postWithRetry returns, so it
	 * blocks its caller for the whole request.
	 */
	final ArrayList<ListItemBean> fetchList(int typeId) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("action", "upload_list_ver2");
		param.put("userName", userName);
		param.put("myUserName", UserPrefs.getUserName(this));
		param.put("typeId", String.valueOf(typeId));
		
		String result = HttpUtils.postWithRetry(UrlBuilder
				.getEmptyParam(), param);
		return MenuDataParser.parseMenuList(result);
	}
	
	/**
	 * The type value is passed through unchanged as the "type" extra, together with the displayed
	 * user name.
	 */
	final void openOthersXiaoYou(int type) {
		Intent intent = new Intent(this, OthersXiaoYouActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("userName", userName);
		startActivity(intent);
		AppUtils.overrideTransition(this);
	}// openOthersXiaoYou
	
	/**
	 * Builds a drop-down with three filters, ids "0", "1" and "2" (all, video, image-text), under
	 * filterText. The entry whose name equals filterText's current text gets the accent color as
	 * its background and white text; the others get a transparent background and accent-colored
	 * text. Each entry carries its TypeItem as a tag for PopupItemClickListener.
	 */
	final void showFilterPopup() {
		final ArrayList<TypeItem> types = new ArrayList<TypeItem>();
		types.add(new TypeItem("0", "全部"));
		types.add(new TypeItem("1", "视频"));
		types.add(new TypeItem("2", "图文"));
		
		View rootView = LayoutInflater.from(this).inflate(
				2130903135, null);
		final PopupWindow popupWindow = new PopupWindow(rootView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
		LinearLayout parent = (LinearLayout) rootView.findViewById(2131296644);
		TextView tv;
		for (int i = 0; i < types.size(); i++) {
			final TypeItem typeItem = types.get(i);
			tv = (TextView) LayoutInflater.from(this).inflate(
					2130903090, null);
			tv.setTag(typeItem);
			
			if (filterText.getText().toString().equals(
					typeItem.getTypeName())) {
				tv.setBackgroundColor(getResources().getColor(
						2131165218));
				tv.setTextColor(Color.WHITE);
			} else {
				tv.setBackgroundColor(Color.TRANSPARENT);
				tv.setTextColor(getResources().getColor(
						2131165218));
			}
			
			tv.setText(typeItem.getTypeName());
			tv.setOnClickListener(new PopupItemClickListener(this,
					tv, popupWindow));
			parent.addView(tv);
		}// for
		// A background drawable together with outside touch lets a tap outside the popup close it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.showAsDropDown(filterText);
	}// showFilterPopup
	
	public ItemAdapter getAdapter() {
		return adapter;
	}
	
	/**
	 * True only for follow states 1 and 3. For example, state 2 or a null info gives false. The
	 * result picks the follow button label and is passed to CareToggleTask.
	 */
	final boolean isPrivileged(UserInfo info) {
		return info != null && (info.getFollowState() == 1 || info.getFollowState() == 3);
	}
	
	final void followUser() {
		// Continues only when requireLogin returns false; when it returns true, this method does
		// nothing more.
		final boolean requested = LoginGuard.requireLogin(this, new CloseCallback(this));
		if (!requested) {
			if(userInfo == null) {
				Toast.makeText(this, 2131361896, Toast.LENGTH_SHORT).show();
			} else if(UserPrefs.getUserName(this).equals(userInfo.getUserName())) {
				Toast.makeText(this, 2131362397, Toast.LENGTH_SHORT).show();
			} else {
				// The current state is captured before the thread starts, so CareToggleTask gets
				// the value as it was at the time of the click.
				final boolean isPrivileged = isPrivileged(userInfo);
				ProgressDialogHelper.showProgress(this,
						2131361953, true);
				new Thread(new CareToggleTask(this, isPrivileged))
						.start();
			}
		}
	}// followUser

	final void openChat() {
		// Uses the same login gate as followUser but a different callback, and a different toast
		// for the self case.
		final boolean requested = LoginGuard.requireLogin(this, new DismissCallback(this));
		if (!requested) {
			if (userInfo == null) {
				Toast.makeText(this, 2131361896, Toast.LENGTH_SHORT).show();
			} else if (UserPrefs.getUserName(this).equals(userInfo.getUserName())) {
				Toast.makeText(this, 2131362398, Toast.LENGTH_SHORT).show();
			} else {
				ChatUtils.openChatWithNick(this, userInfo.getUserName(), userInfo.getNickName(), userInfo.getState());
			}
		}
	}// openChat

	final void openDetails() {
		Intent intent = new Intent(this, InfoDisplayDetailsActivity.class);
		// extendsId is sent only once the profile is loaded; userName is always sent.
		if(userInfo != null) {
			intent.putExtra("extendsId", userInfo.getExtendsId());
		}
		intent.putExtra("userName", userName);
		startActivity(intent);
		AppUtils.overrideTransition(this);
	}
	
	/**
	 * Inflates the list header and assigns all header view fields from it. The search box gets a
	 * text watcher, and the header is added to listView, which must already be assigned.
	 */
	private void addHeader() {
		View header = LayoutInflater.from(this).inflate(
				2130903054, null);
		tabContainer = header.findViewById(2131296357);
		avatarLayout = header.findViewById(2131296374);
		nameText = (TextView) header.findViewById(2131296358);
		infoText = (TextView) header.findViewById(2131296359);
		ageText = (TextView) header.findViewById(2131296360);
		avatarImage = (ImageView) header.findViewById(2131296356);
		fansText = (TextView) header.findViewById(2131296362);
		likesText = (TextView) header.findViewById(2131296364);
		signText = (TextView) header.findViewById(2131296365);
		followCountText = (TextView) header.findViewById(2131296366);
		fansCountText = (TextView) header.findViewById(2131296367);
		sendMessageButton = (TextView) header.findViewById(2131296370);
		followButton = (TextView) header.findViewById(2131296371);
		loadingText = (TextView) header.findViewById(2131296368);
		filterText = (TextView) header.findViewById(2131296373);
		emptyText = (TextView) header.findViewById(2131296378);
		actionButton = (Button) header.findViewById(2131296376);
		searchInput = (EditText) header.findViewById(2131296377);
		contentLayout = (RelativeLayout) header.findViewById(2131296353);
		headerLayout = (RelativeLayout) header.findViewById(2131296352);
		followCountText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线
		fansCountText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		listView.addHeaderView(header);
		
	}// addHeader
	
	/**
	 * Shows the name and both images at once, using only userName. It then hides the content
	 * behind loadingText while the profile loads, and shows emptyText with a placeholder message
	 * while the list loads. The two threads are independent, so either may finish first.
	 */
	private void loadData() {
		nameText.setText(userName);
		BitmapCache.displayImage(headerLayout, UrlBuilder
				.toJpgFileName(userName), IconCache
				.getErrorIcon(this), false, true);
		BitmapCache.displayImageScaled(avatarImage, UrlBuilder
				.toNullSafeJpgName(userName), IconCache
				.getRefreshIcon(this), false, true,
				AppUtils.dipToPx(this, 130));
		
		loadingText.setVisibility(View.VISIBLE);
		contentLayout.setVisibility(View.INVISIBLE);
		new Thread(new OtherUserInfoLoader(this)).start();
		
		emptyText.setVisibility(View.VISIBLE);
		emptyText.setText(2131361896);
		new Thread(new ListLoadTask(this)).start();
	}// loadData
	
	final void bindUserInfo() {
		// A null backButton means initView never got past the user-name check, so there are no
		// views to fill.
		if (backButton == null) {
			return;
		}

		if (userInfo == null) {
			Toast.makeText(this, 2131362041,
					Toast.LENGTH_SHORT).show();
			return;
		}

		// The tab state comes from the profile's state and goes through setTab to ViewRefresher.
		setTab(userInfo.getState());

		loadingText.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
		// The name field keeps the raw user name set in loadData unless a nickname exists.
		if (!TextUtils.isEmpty(userInfo.getNickName())) {
			nameText.setText(userInfo.getNickName());
		}
		infoText.setText(userInfo.getInfo());
		// The age is wrapped in parentheses; for example, 25 is shown as "(25)".
		ageText.setText("(" + userInfo.getAge() + ")");
		// fans
		String fansHtml = getString(2131362345)
				+ "<font color='#C31E16'>" + userInfo.getFans()
				+ getString(2131362346) + "</font>";
		fansText.setText(Html.fromHtml(fansHtml));
		// likes
		String likeHtml = getString(2131362049)
				+ "<font color='#C31E16'>" + userInfo.getLikes()
				+ "</font>";
		likesText.setText(Html.fromHtml(likeHtml));
		// signature
		String signature = TextUtils.isEmpty(userInfo.getSignature()) ? getString(2131362171)
				: userInfo.getSignature();
		signText.setText(getString(2131362363) + signature);

		// The follow button label follows isPrivileged: one resource for states 1 and 3, another
		// for everything else.
		followButton.setText(isPrivileged(userInfo) ? 2131362352 : 2131362365);
		bindCounts();
	}// bindUserInfo

	/**
	 * Renders each count in red (#C31E16) followed by its label string; for example, a follow
	 * count of 12 shows a red "12" and then the label.
	 */
	final void bindCounts() {
		String follows = "<font color='#C31E16'>"
				+ userInfo.getFollowCount()
				+ "</font>" + getString(2131362428);
		String fans = "<font color='#C31E16'>"
				+ userInfo.getFansCount()
				+ "</font>" + getString(2131362429);
		followCountText.setText(Html.fromHtml(follows));
		fansCountText.setText(Html.fromHtml(fans));
	}// bindCounts
	
	public void setTab(int count) {
		// Hands the value and tabContainer to ViewRefresher; bindUserInfo calls this with the
		// profile state.
		ViewRefresher.postViewState(this, tabContainer, count);
	}// setTab
	
	/**
	 * While message 0 is still queued, further calls do nothing, so the animation is not
	 * restarted. The animation is loaded once and reused, and message 0 is delivered to the
	 * handler 1300 ms later.
	 */
	public void showLoading() {
		if (!handler.hasMessages(0)) {
			if (fadeAnimation == null) {
				fadeAnimation = AnimationUtils.loadAnimation(this,
						2130968581);
			}
			loadingView.setVisibility(View.VISIBLE);
			loadingView.startAnimation(fadeAnimation);
			handler.sendEmptyMessageDelayed(0, 1300);
		}
	}// showLoading
	
	void setListData(final ArrayList<ListItemBean> list) {
		// Callers may be on any thread, because the list update is always posted to the UI thread.
		runOnUiThread(new InfoListUpdateTask(this, list));
	}
	
	private ListView listView;
	
	private TextView ageText;
	
	private ImageView avatarImage;
	
	private RelativeLayout headerLayout;
	
	private View avatarLayout;
	
	private TextView fansCountText;
	
	private TextView fansText;
	
	private TextView followCountText;
	
	TextView followButton;
	
	private Animation fadeAnimation;
	
	private TextView infoText;
	
	private TextView likesText;
	
	private TextView nameText;
	
	/**
	 * Made visible and animated by showLoading.
	 */
	View loadingView;
	
	private TextView loadingText;
	
	private RelativeLayout contentLayout;
	
	private TextView sendMessageButton;
	
	private TextView signText;
	
	/**
	 * Shown with a placeholder message by loadData while the list is loading.
	 */
	TextView emptyText;
	
	EditText searchInput;
	
	private Button actionButton;
	
	/**
	 * Its current text also serves as the selected filter name that showFilterPopup compares each
	 * entry against.
	 */
	TextView filterText;
	
	private View tabContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because initView looks up views in it.
		setContentView(2130903121);
		initView();
	}// onCreate
	
}// class
