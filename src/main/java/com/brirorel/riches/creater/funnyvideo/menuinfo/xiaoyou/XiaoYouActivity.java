/*
 * Shows the user's chat contacts in expandable groups, with search and a filter popup. refresh
 * starts XiaoYouGroupsLoader. loadItems builds one ChatRecord per chat partner from the local
 * history with unread counts, then either reuses details cached in lastResults or starts
 * XiaoYouUsersInfoLoader. applyResults merges the records into allItems, and filterItems and
 * rebuildGroups turn them into grouped members for XiaoYouAdapter. rootView doubles as an
 * initialized flag: applyResults and loadItems do nothing before initViews has set it. The fields
 * groups, lastResults and allItems are shared between these steps and kept across refreshes.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.xiaoyou;

import com.brirorel.riches.creater.funnyvideo.R;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.menuinfo.chat.ChatMessage;
import com.brirorel.riches.creater.funnyvideo.menuinfo.chat.ChatRecord;
import com.brirorel.riches.creater.funnyvideo.menuinfo.chat.ChatUtils;
import com.brirorel.riches.creater.funnyvideo.pubcomp.Activitys;
import com.brirorel.riches.creater.funnyvideo.pubcomp.DbManager;
import com.brirorel.riches.creater.funnyvideo.pubcomp.DialogFactory;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;

public class XiaoYouActivity extends Activitys {

	/**
	 * The dialog opened by showEditDialog, or null once dismissEditDialog has closed it.
	 */
	Dialog editDialog;
	TextView loadingView;
	EditText searchInput;

	XiaoYouAdapter listAdapter;
	/**
	 * Groups loaded for the user. When non-empty, rebuildGroups sorts contacts into them;
	 * otherwise everyone goes into one default group.
	 */
	ArrayList groups;

	private View rootView;
	private View footerView;
	private TextView filterView;
	private Button searchButton;
	protected ExpandableListView groupListView;
	TextView groupNameView;

	private DbManager chatStore;
	/**
	 * The last non-empty records passed to applyResults. loadItems copies profile details from it,
	 * which avoids a network lookup when no new chat partner has appeared.
	 */
	ArrayList lastResults;
	/**
	 * Every contact merged so far, matched by user name. Entries are updated in place and never
	 * removed in this class, so the list only grows across loads.
	 */
	ArrayList allItems;

	// Lets background loaders hand their results to the private applyResults
	static void deliverResults(XiaoYouActivity activity, ArrayList results, String keyword) {
		activity.applyResults(results, keyword);
	}

	/**
	 * Inserts the robot group at index 0, so both branches of rebuildGroups hand the adapter a
	 * list headed by it, holding one fixed member.
	 */
	private void addDefaultGroup(ArrayList list) {
		ArrayList items = new ArrayList();
		GroupMember item = new GroupMember(null, null, getString(R.string.robot_name), 0, "笑友一级", " 1/100", 0, "我是机器人,\n有什么话可以跟我说~", 0, 0, 0L, null);
		items.add(item);
		UserGroup group = new UserGroup("fvideo_0", getString(R.string.robot_name), items);
		list.add(0, group);
	}

	/**
	 * Merges chat records into allItems by user name. A known contact gets its unread count and
	 * last message time updated, and an unknown one becomes a new ContactUser. For example,
	 * records for a and b against allItems holding only a update a and append b. The list is then
	 * regrouped with the keyword.
	 */
	private void applyResults(ArrayList results, String keyword) {
		if (rootView == null) {
			return;
		}
		boolean found = false;
		ContactUser item;
		// Null or empty results skip the merge and leave lastResults alone, so the previous cache
		// survives, but the list is still refiltered below.
		if ((results != null) && (results.size() > 0)) {
			lastResults = results; // 缓存一份加载的对话信息
			Iterator it = results.iterator();
			while (it.hasNext()) {
				found = false;
				ChatRecord chat = (ChatRecord) it.next();

				if (allItems == null) {
					allItems = new ArrayList();
				}

				Iterator cuit = allItems.iterator();
				while (cuit.hasNext()) {
					item = (ContactUser) cuit.next();
					if (item.getUserName().equals(chat.getUserName())) {
						found = true;
						item.setUnreadCount(chat.getCount());
						item.setLastMessageTime(chat.getTimestamp());
						break;
					}
				}

				if (!found) {
					item = new ContactUser(chat.getUserId(), chat.getUserName(), chat.getAvatar(), chat.getType(), chat.getContent(), chat.getTimeText(), chat.getStatus(), chat.getImageUrl(), 0, chat.getCount(), chat.getTimestamp());
					allItems.add(item);
				}
			}
		}

		filterItems(keyword);
	}

	/**
	 * With loaded groups, each member whose user name matches a contact takes that contact's
	 * unread count and last message time, and the contact is marked found. Contacts that no group
	 * matched and that have a non-empty name go into a new fvideo_2 group appended at the end.
	 * Without groups, every contact goes into one fvideo_1 group, each with a fresh random id.
	 * Either way the robot group is placed first.
	 */
	private void rebuildGroups(ArrayList users, boolean filter) {
		ArrayList groupers = new ArrayList();
		ArrayList found = new ArrayList();

		ContactUser item;
		/*
		 * 如果分组不为空，按分组排序
		 */
		if ((groups != null) && (groups.size() > 0)) {
			ArrayList tempGroups = new ArrayList();
			Iterator git = groups.iterator();

			while (git.hasNext()) {
				UserGroup grp = (UserGroup) git.next();
				ArrayList members = grp.getGroupers();
				String groupId = null;
				String groupName = null;

				Iterator it = users.iterator();
				while (it.hasNext()) {
					item = (ContactUser) it.next();
					Iterator gpit = members.iterator();

					while (gpit.hasNext()) {
						GroupMember gp = (GroupMember) gpit.next();
						if (gp.getUserName().equals(item.getUserName())) {
							groupId = grp.getGroupId();
							groupName = grp.getGroupName();
							gp.setUnreadCount(item.getUnreadCount());
							gp.setLastMessageTime(item.getLastMessageTime());
							found.add(item);
						}
					}
				}

				// Both paths keep the same members list, whose matching entries were updated in
				// place above. A matched group is only wrapped in a new UserGroup with the same id
				// and name.
				if (groupId != null) {
					grp = new UserGroup(groupId, groupName, members);
					tempGroups.add(grp);
				} else {
					tempGroups.add(grp);
				}
			}

			Iterator userIt = users.iterator();
			while (userIt.hasNext()) {
				item = (ContactUser) userIt.next();
				// found is checked with ArrayList.contains, which compares through ContactUser's
				// equals.
				if ((!found.contains(item)) && (!TextUtils.isEmpty(item.getUserName()))) {
					GroupMember gp = new GroupMember(item.getUserId(), item.getUserName(), item.getValidNick(), item.getGender(), item.getRemark(), item.getSignature(), item.getStatus(), item.getLabel(), item.getCategory(), item.getUnreadCount(), item.getLastMessageTime(), null);
					groupers.add(gp);
				}
			}

			if (groupers.size() > 0) {
				UserGroup grp = new UserGroup("fvideo_2", "陌生人", groupers);
				tempGroups.add(grp);
			}

			addDefaultGroup(tempGroups);
			// This branch passes false whatever filter flag the caller gave, while the ungrouped
			// branch below passes the flag through.
			listAdapter.setGroups(tempGroups, false);
			return;
		}

		ArrayList newGroups = new ArrayList();
		Iterator it = users.iterator();

		while (it.hasNext()) {
			item = (ContactUser) it.next();
			groupers.add(new GroupMember(UUID.randomUUID().toString(), item.getUserName(), item.getValidNick(), item.getGender(), item.getRemark(), item.getSignature(), item.getStatus(), item.getLabel(), item.getCategory(), item.getUnreadCount(), item.getLastMessageTime(), ""));
		}

		UserGroup grp = new UserGroup("fvideo_1", "默认分组", groupers);
		newGroups.add(grp);

		addDefaultGroup(newGroups);
		listAdapter.setGroups(newGroups, filter);
	}

	/**
	 * With a keyword, keeps the contacts whose user name, or non-null nick, contains it, with
	 * case-sensitive matching. For example, "li" keeps "lily" and "alice" but not "Lin". An empty
	 * keyword regroups every contact. With no contacts at all it shows a reload toast and leaves
	 * the loading view as it was.
	 */
	private void filterItems(String filter) {
		if (allItems == null || allItems.size() == 0) {
			Toast.makeText(this, R.string.err_reload, Toast.LENGTH_SHORT).show();
			return;
		}

		if (!TextUtils.isEmpty(filter)) {
			ArrayList results = new ArrayList();
			Iterator it = allItems.iterator();

			while (it.hasNext()) {
				ContactUser item = (ContactUser) it.next();

				if (item.getUserName().contains(filter) || ((item.getValidNick() != null) && (item.getValidNick().contains(filter)))) {
					results.add(item);
				}
			}

			rebuildGroups(results, true);
		} else {
			rebuildGroups(allItems, false);
		}

		// After regrouping, the search box's current untrimmed text, not the passed keyword, is
		// applied through the adapter's own keyword filter. Typed text therefore narrows the list
		// even when the load ran with a different keyword.
		filter = searchInput.getText().toString();
		if (!TextUtils.isEmpty(filter)) {
			listAdapter.filterByKeyword(filter);
		}

		loadingView.setVisibility(View.GONE);
		groupListView.setVisibility(View.VISIBLE);
	}

	/**
	 * When started with a fromUname extra that names someone other than the current user, opens a
	 * chat with them. The extras are removed first, so later reads of this intent no longer see
	 * them.
	 */
	private void initViews() {
		String from = getIntent().getStringExtra("fromUname");
		String nick = getIntent().getStringExtra("fromNick");
		if (!TextUtils.isEmpty(from)) {
			getIntent().removeExtra("fromUname");
			getIntent().removeExtra("fromNick");
			if (!from.equals(UserPrefs.getUserName(this)))
				ChatUtils.openChatWithNick(this, from, nick, 0);
		}

		// Setting chatStore here is required before loadItems can read history, and setting
		// rootView is what lets applyResults and loadItems proceed.
		chatStore = new DbManager(this);
		rootView = findViewById(R.id.root);
		footerView = findViewById(R.id.grp);
		groupNameView = (TextView) findViewById(R.id.func);
		loadingView = (TextView) findViewById(R.id.empty);
		filterView = ((TextView) findViewById(R.id.action_filter));

		searchButton = (Button) findViewById(R.id.action_cmd);
		searchInput = (EditText) findViewById(R.id.txt_search);
		groupListView = ((ExpandableListView) findViewById(R.id.list));

		// A null indicator hides the default expand arrow of the group rows.
		groupListView.setGroupIndicator(null);
		groupListView.setOnScrollListener(new XiaoYouScrollListener(this));
		groupListView.setOnChildClickListener(new XiaoYouChildClickListener(this));
		listAdapter = new XiaoYouAdapter(this);
		groupListView.setAdapter(listAdapter);

		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		ActivityClickListener listener = new ActivityClickListener(this);
		rootView.setOnClickListener(listener);
		footerView.setOnClickListener(listener);
		groupNameView.setOnClickListener(listener);
		searchButton.setOnClickListener(listener);
		filterView.setOnClickListener(listener);
	}

	/**
	 * Closes any earlier dialog before building a new one, so at most one such dialog is opened
	 * from here. The cancel and positive buttons and the dismiss listener all receive the same
	 * input field.
	 */
	final void showEditDialog() {
		dismissEditDialog();
		editDialog = DialogFactory.newDialog(this);

		View layout = LayoutInflater.from(this).inflate(R.layout.dialog_xiaoyou, null);
		EditText input = (EditText) layout.findViewById(R.id.dialog_editor);
		TextView create = (TextView) layout.findViewById(R.id.dialog_positive);
		TextView cancel = (TextView) layout.findViewById(R.id.dialog_negative);

		cancel.setOnClickListener(new XiaoYouSearchClickListener(this, input));
		create.setOnClickListener(new XiaoYouCreateGroupClickListener(this, input));

		editDialog.setContentView(layout);
		editDialog.setOnDismissListener(new XiaoYouDismissListener(this, input));
		editDialog.show();
	}

	/**
	 * Blank or whitespace-only input does nothing. Otherwise the list is hidden behind the loading
	 * view while XiaoYouSearchTask runs with the trimmed keyword. INVISIBLE rather than GONE keeps
	 * the list's space in the layout.
	 */
	final void doSearch() {
		String filter = searchInput.getText().toString().trim();
		if (!TextUtils.isEmpty(filter)) {
			loadingView.setVisibility(View.VISIBLE);
			groupListView.setVisibility(View.INVISIBLE);
			new Thread(new XiaoYouSearchTask(this, filter)).start();
		}
	}

	/**
	 * Builds a dropdown of four fixed filters under the group name view. Each inflated row is
	 * tagged with its XiaoYouFilter so the click listener can tell which one was picked. The row
	 * whose name equals the current text of groupNameView is drawn highlighted.
	 */
	final void showFilterPopup() {
		ArrayList filters = new ArrayList();
		filters.add(new XiaoYouFilter("1", "全部"));
		filters.add(new XiaoYouFilter("2", "我的笑偶"));
		filters.add(new XiaoYouFilter("3", "我的笑粉"));
		filters.add(new XiaoYouFilter("4", "陌生笑友"));

		if (filters == null || filters.size() == 0) {
			Toast.makeText(this, R.string.err_reload, Toast.LENGTH_SHORT).show();
			return;
		}

		View layout = LayoutInflater.from(this).inflate(R.layout.popup_xiaoyou, null);
		PopupWindow pop = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);

		TextView func;
		LinearLayout menu = (LinearLayout) layout.findViewById(R.id.menu);
		for (int ii = 0; ii < filters.size(); ii++) {
			XiaoYouFilter filter = (XiaoYouFilter) filters.get(ii);
			func = (TextView) LayoutInflater.from(this).inflate(R.layout.float_xiaoyou, null);
			func.setTag(filter);

			if (groupNameView.getText().toString().equals(filter.getName())) {
				func.setBackgroundColor(getResources().getColor(R.color.brand_color));
				func.setTextColor(Color.WHITE);
			} else {
				func.setBackgroundColor(Color.TRANSPARENT);
				func.setTextColor(getResources().getColor(R.color.brand_color));
			}

			func.setText(filter.getName());
			func.setOnClickListener(new XiaoYouPopupClickListener(this, func, pop));
			menu.addView(func);
		}

		// A PopupWindow needs a background drawable for outside touches to dismiss it, so one is
		// set together with outside-touchable and focusable.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		pop.showAsDropDown(groupNameView);
	}

	final void dismissEditDialog() {
		if (editDialog != null) {
			editDialog.dismiss();
			editDialog = null;
		}
	}

	/**
	 * Builds one ChatRecord per distinct chat partner, in the order the history returns them, then
	 * counts unread messages per partner. For example, messages a (unread), b, a (unread) give
	 * records a and b, with a incremented twice and b never.
	 */
	public void loadItems(String filter) {
		if (rootView == null) {
			return;
		}

		/*
		 * 加载会话列表
		 */
		ArrayList chats = chatStore.getChatHistory(UserPrefs.getUserName(this));
		ArrayList results = new ArrayList();
		ChatMessage msg;
		boolean found = false;
		Iterator cit = chats.iterator();
		while (cit.hasNext()) {
			found = false;
			msg = (ChatMessage) cit.next();

			Iterator it = results.iterator();
			while (it.hasNext()) {
				ChatRecord chat = (ChatRecord) it.next();
				if (chat.getUserName().equals(msg.getOtherUname())) {
					found = true;
					break;
				}
			}

			if (!found) {
				// A new record takes the time of the first message seen for that partner. Later
				// messages from the same partner add no record.
				results.add(new ChatRecord(null, msg.getOtherUname(), null, 0, getString(R.string.ct_user_type), "0/100", 0, null, 0, msg.getMsgTime()));
			}
		}

		/*
		 * 会话信息为笑偶的对话信息赋值
		 */
		Iterator it;
		ChatRecord chat;
		it = chats.iterator();
		while (it.hasNext()) {
			msg = (ChatMessage) it.next();
			if (msg.getIsRead() == 0) { // 对方发来的未读
				Iterator chit = results.iterator();
				while (chit.hasNext()) {
					chat = (ChatRecord) chit.next();

					if (chat.getUserName().equals(msg.getOtherUname())) {
						chat.incrementCount();
						break;
					}
				}
			}
		}

		// A network lookup is needed when there is no cache or when any partner in results is
		// missing from lastResults. For example, a cache of {a, b} with results {a, c} triggers it
		// because of c. Extra names in the cache do not.
		boolean loadInfo = false;
		if ((lastResults == null) || (lastResults.size() == 0)) {
			loadInfo = true;
		} else {
			it = results.iterator();
			while (it.hasNext()) {
				chat = (ChatRecord) it.next();
				found = false;

				Iterator chit = lastResults.iterator();
				while (chit.hasNext()) {
					ChatRecord last = (ChatRecord) chit.next();
					if (last.getUserName().equals(chat.getUserName())) {
						found = true;
						break;
					}
				}

				if (!found) {
					loadInfo = true;
					break;
				}
			}
		}

		// On a cache hit, profile fields are copied from the matching cached record, while the
		// fresh unread count and time are kept. The results are then applied without starting a
		// thread.
		if (!loadInfo) {
			it = results.iterator();
			while (it.hasNext()) {
				chat = (ChatRecord) it.next();
				Iterator oldIt = lastResults.iterator();
				while (oldIt.hasNext()) {
					ChatRecord lc = (ChatRecord) oldIt.next();
					if (chat.getUserName().equals(lc.getUserName())) {
						chat.setUserId(lc.getUserId());
						chat.setAvatar(lc.getAvatar());
						chat.setType(lc.getType());
						chat.setContent(lc.getContent());
						chat.setTimeText(lc.getTimeText());
						chat.setStatus(lc.getStatus());
						chat.setImageUrl(lc.getImageUrl());
						break;
					}
				}
			}

			applyResults(results, filter);
		} else {
			// Otherwise XiaoYouUsersInfoLoader takes the same records and filter and fetches the
			// details in the background.
			new Thread(new XiaoYouUsersInfoLoader(this, results, filter)).start();
		}
	}

	/**
	 * Returns true only after initViews has set rootView and while that view is shown on screen.
	 */
	public boolean isContentShown() {
		if ((rootView != null) && (rootView.isShown())) {
			return true;
		}

		return false;
	}

	/**
	 * Does nothing before initViews, since loadingView is only set there. The loading view
	 * replaces the list only when the list is empty, so an existing list stays visible while
	 * XiaoYouGroupsLoader reloads.
	 */
	public void refresh() {
		if (loadingView != null) {
			if (groupListView.getCount() == 0) {
				loadingView.setVisibility(View.VISIBLE);
				groupListView.setVisibility(View.INVISIBLE);
			}
			new Thread(new XiaoYouGroupsLoader(this)).start();
		}
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_xiaoyou);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every resume, including the first after onCreate, starts a group reload.
		refresh();
	}
}
