/*
 * Runs the shop grid inside MainActivity. show4 builds the views once, reuses them, and loads page
 * 1 while the adapter is empty. Each load runs on a new thread (ReloadTask, FirstPageLoader,
 * LoadNextPageTask) and returns through a result task posted with runOnUiThread. That task updates
 * the adapter, keywordMode and pageIndex. The package-visible fields are shared with those helper
 * classes.
 */
package com.brirorel.riches.creater.funnyvideo.menushop;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.MainActivity;
import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.menushop.shop.ProductAdapter;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

import java.util.ArrayList;

/**
 * 购物列表显示
 *
 */
public class ShopListPanel {
    ProductAdapter adapter;
    MainActivity activity;
    /**
     * Set true by a shown keyword result and false by a plain reload; LoadNextPageTask reads it to
     * choose between search and listing.
     */
    boolean keywordMode;
    EditText keywordInput;
    /**
     * Not assigned in this class. An empty value stops search here and stops FirstPageLoader from
     * posting its result.
     */
    String keyword;
    private GridView gridView; // 主界面
    private LayoutInflater inflater; //填充器
    private LinearLayout loadingView; // 加载界面
    private RelativeLayout rootView; // 根控件
    private View searchButton; //搜索按钮
    private boolean hasPendingPage;
    /**
     * Last page number applied to the adapter. Worker threads read it as pageIndex + 1, and the
     * UI-thread result tasks change it.
     */
    int pageIndex;

    public ShopListPanel(MainActivity mainActivity) {
        this.activity = mainActivity;
        this.inflater = LayoutInflater.from(mainActivity);
    }

    /**
     * Called from ReloadTask's worker thread; runOnUiThread moves the update onto the UI thread,
     * where views may be touched.
     */
    void showResults(ArrayList arrayList) {
        this.activity.runOnUiThread(new ReloadResultTask(this, arrayList));
    }

    void setLoadingVisible(boolean visible) {
        this.loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    void appendResults(ArrayList arrayList) {
        this.activity.runOnUiThread(new LoadMoreResultTask(this, arrayList));
    }

    /**
     * loading 为 true 时隐藏网格并显示提示, 否则显示网格并隐藏提示
     */
    void setGridVisible(boolean loading) {
        // Grid and topHint always get opposite visibility.
        int i = View.GONE;
        this.gridView.setVisibility(loading ? View.GONE : View.VISIBLE);
        View findViewById = this.rootView.findViewById(R.id.topHint);
        if (loading) {
            i = View.VISIBLE;
        }
        findViewById.setVisibility(i);
    }

    /**
     * 搜索
     */
    final void search() {
        if (TextUtils.isEmpty(this.keyword)) {
            Toast.makeText(this.activity, R.string.shop_input_keyword, Toast.LENGTH_SHORT).show();
            return;
        }
        AppUtils.hideSoftInput(this.activity, this.keywordInput);
        setGridVisible(true);
        new Thread(new FirstPageLoader(this)).start();
    }

    /**
     * 加载第一页
     */
    final void loadFirstPage() {
        setGridVisible(true);
        new Thread(new ReloadTask(this)).start();
    }

    /**
     * 加载下一页
     */
    final void loadNextPage() {
        // A shown loading view marks a page load in flight, so repeated scroll callbacks do not
        // start a second one.
        if (!this.loadingView.isShown()) {
            // Loads when the next page is within the page count carried by the first product shown.
            // E.g. pageIndex 2 with count 3 loads page 3, and pageIndex 3 stops. A grid the typed
            // keyword has filtered empty loads nothing.
            if (this.adapter == null || this.adapter.getCount() > 0 && this.pageIndex + 1 <= this.adapter.getProduct(0).getPageCount()) {
                setLoadingVisible(true);
                new Thread(new LoadNextPageTask(this)).start();
            } else if (!this.hasPendingPage) {
                this.hasPendingPage = true;
            }
        }
    }

    public void show4() {
        // Clearing the container first detaches rootView if an earlier call added it, since a view
        // can have only one parent.
        this.activity.getContentContainer().removeAllViews();
        // Views and listeners are built only on the first call; later calls reuse rootView and
        // keep the adapter's products.
        if (this.rootView == null) {
            this.rootView = (RelativeLayout) this.inflater.inflate(R.layout.shop_panel, null);
            this.searchButton = this.rootView.findViewById(R.id.searchButton);
            this.keywordInput = (EditText) this.rootView.findViewById(R.id.keywordInput);
            this.gridView = (GridView) this.rootView.findViewById(R.id.gridView);
            this.loadingView = (LinearLayout) this.rootView.findViewById(R.id.loadingLayout);
            this.adapter = new ProductAdapter(this.activity);
            this.gridView.setAdapter(this.adapter);
            this.keywordInput.addTextChangedListener(new KeywordWatcher(this));
            this.gridView.setOnScrollListener(new LoadMoreScrollListener(this));
            this.gridView.setOnItemClickListener(new ProductClickListener(this));
            this.searchButton.setOnClickListener(new SearchClickListener(this));
        }
        if (this.adapter.getCount() == 0) {
            loadFirstPage();
        }
        this.activity.getContentContainer().addView(this.rootView);
    }

    public boolean isShowing() {
        // False before the first show4 call, while rootView is still null.
        return this.rootView != null && this.rootView.isShown();
    }
}
