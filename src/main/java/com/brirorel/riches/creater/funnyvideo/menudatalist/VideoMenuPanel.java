/*
 * Builds and drives the video-list screen inside the main activity. show3 inflates the layout
 * once, wires the listeners and starts loading categories. Loading a category takes videos from an
 * in-memory map first, then from CacheStore, then from the network. Results and loading states
 * reach the UI thread as small Runnables that read this panel's package-private fields, so show3
 * must run before any loading.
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

public class VideoMenuPanel {
    private Animation hintAnimation;
    ItemAdapter adapter;
    MainActivity activity;
    /**
     * Maps a type ID to the last non-empty video list shown for it. CacheVideosRunnable fills it,
     * and loadVideos checks it first.
     */
    HashMap videoCache;
    private RelativeLayout rootView;
    TextView typeLabel;
    private TextView searchButton;
    /**
     * Holds the type whose videos are loading or shown; loadVideos keeps the old value when it is
     * passed null.
     */
    String currentTypeId; //数据id
    private View typeArrow;
    private TypeLoader typeStore;
    TextView emptyView;
    View hintView;
    EditText searchInput;
    private Handler hideHandler;
    private LayoutInflater inflater;
    private ListView listView;


    public VideoMenuPanel(MainActivity mainActivity) {
        videoCache = new HashMap();
        hideHandler = new HintHideHandler(this);
        activity = mainActivity;
        inflater = LayoutInflater.from(mainActivity);
        typeStore = new TypeLoader(mainActivity);
    }

    //视频列表分类数据加载
    void loadVideos(String typeId) {
        HashMap hashmap;
        // A null argument reloads the current type, as loadTypes does when categories are already
        // known. If there is no current type yet, nothing happens.
        if (typeId != null)
            currentTypeId = typeId;
        if (currentTypeId == null) //数据id
            return;
        activity.runOnUiThread(new ShowLoadingRunnable2(this));
        ArrayList arraylist = (ArrayList) videoCache.get(currentTypeId);
        if (arraylist != null && arraylist.size() > 0) {
            //从缓存列表中获取视频数据
            showVideos(arraylist);
            return;
        }
        hashmap = new HashMap();
        hashmap.put("action", "video_list");
        hashmap.put("typeId", currentTypeId);
        // A saved reply is shown at once, but the network fetch below still runs. handleResponse
        // can therefore run twice, and the fresh reply replaces the saved one.
        String cacheJson = CacheStore.loadCache(activity, hashmap);
        if (cacheJson != null)
            handleResponse(cacheJson);
        // The same map goes to the fetch, which passes it to CacheStore.saveCache, matching the
        // map given to loadCache above.
        new Thread(new FetchVideosTask(this, hashmap)).start();
        return;
    }

    //显示视频列表
    void showVideos(ArrayList arraylist) {
        activity.runOnUiThread(new ShowVideosRunnable(this, arraylist));
    }

    //数据缓存
    final void handleResponse(String s) {
        ArrayList arraylist = MenuDataParser.parseVideos(s);
        activity.runOnUiThread(new CacheVideosRunnable(this, arraylist));
    }

    //视频列表分类数据加载
    private void loadTypes() {
        // With no categories yet, the empty view is shown and the loader is asked to fetch them;
        // TypeLoadCallback2 then loads the first category.
        if (typeStore.getTypes() == null || typeStore.getTypes().size() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
            typeStore.loadTypes(new TypeLoadCallback2(this), 1);
        } else {
            //视频列表数据加载
            loadVideos(null);
        }
    }

    //显示视频分类数据
    final void showTypePopup() {
        ArrayList arraylist = typeStore.getTypes();
        if (arraylist == null || arraylist.size() == 0) {
            Toast.makeText(activity, 2131362041, Toast.LENGTH_SHORT).show();
            return;
        }
        View contentView = LayoutInflater.from(activity).inflate(R.layout.pub_v_status_adported, null);
        final PopupWindow popup = new PopupWindow( contentView, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, false);
        LinearLayout popupItems = (LinearLayout) contentView.findViewById(R.id.layout_items);
        for (int i = 0; i < arraylist.size(); i++) {
            TypeItem typeItem = (TypeItem) arraylist.get(i);
            TextView menuItem = (TextView) LayoutInflater.from(activity).inflate(R.layout.pub_v_menu, null);
            menuItem.setTag(typeItem);
            // The row whose name matches the label's current text gets a themed background with
            // white text. The other rows get themed text on a clear background.
            if (typeLabel.getText().toString().equals(typeItem.getTypeName())) {
                menuItem.setBackgroundColor(activity.getResources().getColor(R.color.pub_bg_themery));
                menuItem.setTextColor(Color.WHITE);
            } else {
                menuItem.setBackgroundColor(Color.TRANSPARENT);
                menuItem.setTextColor(activity.getResources().getColor(R.color.pub_bg_themery));
            }
            menuItem.setText(typeItem.getTypeName());
            menuItem.setOnClickListener(new TypeItemClickListener2(this, menuItem, popup));
            popupItems.addView(menuItem);
        }
        // A background drawable together with outside-touchable lets a touch outside the popup
        // dismiss it.
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.showAsDropDown(typeLabel);
    }

    public ItemAdapter getAdapter() {
        return adapter;
    }

    public void show3() {
        // The container is cleared on every call and the same rootView is added back, so the
        // adapter and its rows survive repeat visits.
        activity.getContentContainer().removeAllViews();
        // Views and listeners are created only on the first call.
        if (rootView == null) {
            rootView = (RelativeLayout) inflater.inflate(R.layout.pub_a_menu, null);
            emptyView = (TextView) rootView.findViewById(R.id.text_empty);
            typeLabel = (TextView) rootView.findViewById(R.id.label_type);
            searchButton = (TextView) rootView.findViewById(R.id.btn_search);
            typeArrow = rootView.findViewById(2131296374);
            hintView = rootView.findViewById(R.id.layout_hint);
            searchInput = (EditText) rootView.findViewById(R.id.input_search);
            //视频列表
            listView = (ListView) rootView.findViewById(R.id.list_items);
            listView.setOnScrollListener(new VideoListScrollListener(this));
            adapter = new ItemAdapter(activity);
            listView.setAdapter(adapter);
            //视频列表分类布局
            PanelClickListener clickListener = new PanelClickListener(this);
            typeLabel.setOnClickListener(clickListener);
            typeArrow.setOnClickListener(clickListener);
            searchButton.setOnClickListener(clickListener);
            searchInput.addTextChangedListener(new SearchTextWatcher(this));
        }
        // loadTypes runs on every call, so reopening the screen reloads the current type from the
        // in-memory map or the network.
        activity.getContentContainer().addView(rootView);
        //视频列表分类数据加载
        loadTypes();
    }

    public boolean isShowing() {
        // Returns true only after show3 has built the view and while it is attached and shown.
        return rootView != null && rootView.isShown();
    }

    public void flashHint() {
        // While a hide message is pending, the call does nothing, so repeated calls within the
        // 1300 ms window don't restart the animation.
        if (hideHandler.hasMessages(0x0))
            return;
        if (hintAnimation == null) {
            hintAnimation = AnimationUtils.loadAnimation(activity, R.anim.refreshmove);
        }
        hintView.setVisibility(View.VISIBLE);
        hintView.startAnimation(hintAnimation);
        // After 1300 ms, HintHideHandler receives message 0 and hides the hint view.
        hideHandler.sendEmptyMessageDelayed(0x0, 1300);
    }
}
