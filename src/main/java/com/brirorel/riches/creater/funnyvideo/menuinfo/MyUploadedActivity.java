/*
 * Lists items uploaded by the signed-in user, with a type filter popup and a hint banner that
 * fades out. initViews wires the views and calls loadData, which shows the progress text and
 * starts LoadListTask on a new thread. loadUploadList waits for the request and parsing, and
 * updateList posts UpdateListRunnable to the UI thread with the list. The static helpers forward
 * to these two methods for callers that hold the activity as a parameter. showTypePopup builds a
 * three-entry menu whose clicks go to FilterClickListener.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.menudatalist.ItemAdapter;
import com.brirorel.riches.creater.funnyvideo.menudatalist.MenuDataParser;
import com.brirorel.riches.creater.funnyvideo.menudatalist.TypeItem;
import com.brirorel.riches.creater.funnyvideo.pubcomp.Activitys;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class MyUploadedActivity extends Activitys {

    View hintView;
    TextView progressText;
    private View backButton;
    private TextView menuTitleText;
    TextView typeFilterText;
    private Button submitButton;
    EditText searchInput;
    private View emptyView;
    private ListView uploadList;
    ItemAdapter uploadAdapter;
    private Animation hintAnimation;
    /**
     * Handler owned by this activity. showHint treats a queued message 0 on it as the sign of a
     * pending hide.
     */
    private Handler hideHandler = new MyUploadedHandler(this);

    /**
     * Waits for the HTTP response and parses it, so it belongs on a worker thread. The signed-in
     * name fills both userName and myUserName, and the type id is sent as a string; for example, 2
     * becomes "2".
     */
    ArrayList loadUploadList(int typeId) {
        HashMap params = new HashMap();
        params.put("action", "upload_list_ver2");
        params.put("userName", UserPrefs.getUserName(this));
        params.put("myUserName", UserPrefs.getUserName(this));
        params.put("typeId", String.valueOf(typeId));

        String url = UrlBuilder.getEmptyParam();
        String json = HttpUtils.postWithRetry(url, params);
        ArrayList list = MenuDataParser.parseMenuList(json);

        return list;
    }

    static ArrayList requestUploadList(MyUploadedActivity activity, int typeId) {
        return activity.loadUploadList(typeId);
    }

    static void postUploadList(MyUploadedActivity activity, ArrayList list) {
        activity.updateList(list);
    }

    /**
     * Can be called from a worker thread; the list is applied on the UI thread through
     * UpdateListRunnable.
     */
    void updateList(ArrayList list) {
        Runnable r = new UpdateListRunnable(this, list);
        this.runOnUiThread(r);
    }

    private void initViews() {
        backButton = findViewById(R.id.btn_back);
        hintView = findViewById(R.id.ll_err_frame);
        emptyView = findViewById(R.id.ll_search_block);
        typeFilterText = (TextView) findViewById(R.id.btn_type);
        progressText = (TextView) findViewById(R.id.tv_progress_bar);
        menuTitleText = (TextView) findViewById(R.id.tv_menu_name);
        submitButton = (Button) findViewById(R.id.btn_search);
        searchInput = (EditText) findViewById(R.id.et_search);
        uploadList = (ListView) findViewById(R.id.listview_menu_list);
        uploadList.setOnScrollListener(new ListScrollListener(this));
        uploadAdapter = new ItemAdapter(this);
        uploadList.setAdapter(uploadAdapter);
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        ActionClickListener listener = new ActionClickListener(this);
        backButton.setOnClickListener(listener);
        emptyView.setOnClickListener(listener);
        typeFilterText.setOnClickListener(listener);
        submitButton.setOnClickListener(listener);
        menuTitleText.setOnClickListener(listener);
        // Loading starts only after the adapter and listeners are in place.
        loadData();
    }

    private void loadData() {
        progressText.setVisibility(View.VISIBLE);
        Runnable r = new LoadListTask(this);
        new Thread(r).start();
    }

    /**
     * The ids 0, 1 and 2 are fixed here. An entry is highlighted when its name equals the filter
     * button's current text, so if that text matches no name, no entry is highlighted. Every
     * entry's FilterClickListener gets the same popup.
     */
    final void showTypePopup() {
        ArrayList list = new ArrayList();
        list.add(new TypeItem("0", "全部"));
        list.add(new TypeItem("1", "视频"));
        list.add(new TypeItem("2", "图文"));
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_popup, null);
        final PopupWindow popup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        LinearLayout viewGroup = (LinearLayout) contentView.findViewById(R.id.layout_container);

        for (int i = 0; i < list.size(); i++) {
            TypeItem item = (TypeItem) list.get(i);
            TextView child = (TextView) LayoutInflater.from(this).inflate(
                    R.layout.listitem_popup, null);
            child.setTag(item);
            if (typeFilterText.getText().toString().equals(item.getTypeName())) {
                child.setBackgroundColor(getResources().getColor(R.color.color_dk_menu_item));
                child.setTextColor(Color.WHITE);
            } else {
                child.setBackgroundColor(Color.TRANSPARENT);
                child.setTextColor(getResources().getColor(R.color.color_dk_menu_item));
            }
            child.setText(item.getTypeName());
            child.setOnClickListener(new FilterClickListener(this, child, popup));
            viewGroup.addView(child);
        }
        // A background drawable, together with outside-touchable and focusable, lets a tap outside
        // the popup or Back close it.
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.showAsDropDown(this.typeFilterText);
    }

    public ItemAdapter getAdapter() {
        return this.uploadAdapter;
    }

    /**
     * While a hide message is queued, further calls do nothing, so the animation is not restarted.
     * Otherwise the fade-out is loaded once, started, and message 0 is queued 1300 ms later.
     */
    public void showHint() {
        if (!this.hideHandler.hasMessages(0)) {
            if (this.hintAnimation == null) {
                this.hintAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
            }
            this.hintView.setVisibility(View.VISIBLE);
            this.hintView.startAnimation(this.hintAnimation);
            this.hideHandler.sendEmptyMessageDelayed(0, 1300L);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myuploaded);
        initViews();
    }

}
