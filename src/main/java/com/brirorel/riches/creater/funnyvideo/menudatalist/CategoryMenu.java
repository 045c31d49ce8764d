/*
 * Drives the category screen: it fills the shared content container with a type selector, a search
 * box and an item list, then loads the list for whichever type is chosen. show2 builds the views
 * and must run before any loading, because the adapter, loading label and selected-type label are
 * created there. Types come from a TypeLoader. Its callback picks the first type, and a click in
 * the type popup picks another; both paths end in loadTypeList. Each list is looked up in an
 * in-memory map keyed by type id, then in CacheStore, then fetched on a worker thread, and every
 * view change goes back through runOnUiThread.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.MainActivity;
import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.CacheStore;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 分类菜单控制器
 * 
 */
public class CategoryMenu {

	ItemAdapter adapter;
	private Animation tipAnimation;
	View tipView;
	TextView loadingView;
	/**
	 * Maps a type id to a copy of the last non-empty list shown for it; ListResultRunnable fills
	 * it.
	 */
	HashMap cache = new HashMap();
	private Handler hideHandler = new HideHandler(this);
	private LayoutInflater inflater;
	private RelativeLayout menuView;
	private ListView listView;
	TextView selectedView;
	private TextView searchButton;
	private View typeButton;
	EditText searchInput;
	/**
	 * Holds the last type requested; a null argument to loadTypeList reuses it.
	 */
	String currentTypeId;
	MainActivity activity;
	private TypeLoader loader;

	public CategoryMenu(MainActivity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		loader = new TypeLoader(activity);
	}

	/**
	 * May be called off the UI thread, for example from the type-load callback on a network
	 * thread, so the loading state is posted rather than set directly. A missing or empty memory
	 * entry falls through to the disk cache. A disk-cached response is parsed and shown at once,
	 * then the network request still runs and its result replaces what was shown.
	 */
	void loadTypeList(String typeId) {
		if (typeId != null) {
			currentTypeId = typeId;
		}
		if (currentTypeId == null) {
			return;
		}
		activity.runOnUiThread(new ShowLoadingRunnable(this));
		ArrayList cachedList = (ArrayList) cache.get(this.currentTypeId);
		if (cachedList != null && cachedList.size() > 0) {
			showList(cachedList);
		} else {
			HashMap params = new HashMap();
			params.put("action", "pic_text_list");
			params.put("typeId", this.currentTypeId);
			String cache = CacheStore.loadCache(activity, params);
			if (cache != null) {
				this.parseAndShow(cache);
			}
			new Thread(new FetchListTask(this, params)).start();
		}
	}

	void showList(ArrayList list) {
		activity.runOnUiThread(new ShowListRunnable(this, list));
	}

	/**
	 * Parsing runs on the calling thread; only the handling of the parsed list is posted to the UI
	 * thread.
	 */
	final void parseAndShow(String cache) {
		ArrayList list = MenuDataParser.parseReads(cache);
		this.activity.runOnUiThread(new ListResultRunnable(this, list));
	}

	/**
	 * If types are already held, only the current type's list is reloaded. Otherwise kind 2 is
	 * requested, and TypeLoadCallback picks the first type when the types arrive.
	 */
	private void loadTypes() {
		if (loader.getTypes() == null || loader.getTypes().size() <= 0) {
			loadingView.setVisibility(View.VISIBLE);
			loader.loadTypes(new TypeLoadCallback(this), 2);
		} else {
			loadTypeList(null);
		}
	}

	final void showTypePopup() {
		ArrayList list = loader.getTypes();
		if (list == null || list.size() == 0) {
			Toast.makeText(activity, R.string.promptNoData, Toast.LENGTH_SHORT).show();
			return;
		}
		View popupView = LayoutInflater.from(activity).inflate(
				R.layout.popup_types, null);
		final PopupWindow popup = new PopupWindow(popupView,
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);
		LinearLayout container = (LinearLayout) popupView
				.findViewById(R.id.l_params);
		for (int i = 0; i < list.size(); i++) {
			TypeItem typeBean = (TypeItem) list.get(i);

			TextView itemView = (TextView) LayoutInflater.from(activity).inflate(
					R.layout.item_text1, null);
			itemView.setTag(typeBean);
			// The entry whose name equals the current label is drawn with a theme background and
			// white text to mark the active type.
			if (selectedView.getText().toString().equals(typeBean.getTypeName())) {
				itemView.setBackgroundColor(activity.getResources().getColor(R.color.THEME_COLOR));
				itemView.setTextColor(Color.WHITE);
			} else {
				itemView.setBackgroundColor(Color.TRANSPARENT);
				itemView.setTextColor(activity.getResources().getColor(R.color.THEME_COLOR));
			}
			itemView.setText(typeBean.getTypeName());
			itemView.setOnClickListener(new TypeItemClickListener(this, itemView, popup));
			container.addView(itemView);
		}

		// A background drawable is set so that outside touches and the back key dismiss the popup.
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setOutsideTouchable(true);
		popup.setFocusable(true);
		popup.showAsDropDown(selectedView);
	}

	public ItemAdapter getAdapter() {
		return this.adapter;
	}

	public void show2() {
		activity.getContentContainer().removeAllViews();
		// Views and listeners are built on the first call only; later calls re-add the same view
		// after the container has been emptied.
		if (menuView == null) {
			menuView = (RelativeLayout) inflater.inflate(R.layout.container_category_menu, null);
			loadingView = (TextView) menuView.findViewById(2131296378);
			selectedView = (TextView) menuView.findViewById(R.id.item1);
			searchButton = (TextView) menuView.findViewById(R.id.btn_search);
			typeButton = menuView.findViewById(R.id.btn_select);
			tipView = menuView.findViewById(R.id.tipView);
			searchInput = (EditText) menuView.findViewById(R.id.input_search);
			listView = (ListView) menuView.findViewById(R.id.list);
			listView.setOnScrollListener(new ScrollListener(this));
			adapter = new ItemAdapter(activity);
			listView.setAdapter(adapter);
			MenuClickListener listener = new MenuClickListener(this);
			selectedView.setOnClickListener(listener);
			typeButton.setOnClickListener(listener);
			searchButton.setOnClickListener(listener);
			searchInput.addTextChangedListener(new SearchTextWatcher(this));
		}
		activity.getContentContainer().addView(menuView);
		loadTypes();
	}

	public boolean isShowing() {
		return menuView != null && menuView.isShown();
	}

	public void showTip() {
		// While the hide message is pending the tip is already showing, so repeated calls neither
		// restart the animation nor stack timers. HideHandler hides the tip 1300 ms after the
		// first call.
		if (hideHandler.hasMessages(0)) {
			return;
		}
		if (tipAnimation == null) {
			tipAnimation = AnimationUtils.loadAnimation(activity, R.anim.tip_anim);
		}
		tipView.setVisibility(View.VISIBLE);
		tipView.startAnimation(tipAnimation);
		hideHandler.sendEmptyMessageDelayed(0, 1300);
	}

}
