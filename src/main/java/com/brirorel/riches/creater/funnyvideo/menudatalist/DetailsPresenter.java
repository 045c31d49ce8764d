/*
 * Builds and fills the header of the read-item detail list and sends header actions to background
 * tasks. init inflates the header layout, adds it to the ListView, looks up its views, gives the
 * clickable ones a shared ControlClickListener, and then calls bindData, which copies the
 * ReadItem's text and counts into the views and appends one row per ReadDetail. The share, fruit,
 * store and subscribe actions each start a Runnable on a new Thread. Those tasks reach back into
 * activity and the package-visible count views to post results on the UI thread, and they check
 * isActivityAlive before doing any UI work.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.menuinfo.InfoDisplayActivity;
import com.brirorel.riches.creater.funnyvideo.menuinfo.JieDuanActivity;
import com.brirorel.riches.creater.funnyvideo.menuinfo.LoginGuard;
import com.brirorel.riches.creater.funnyvideo.menumore.VipActivity;
import com.brirorel.riches.creater.funnyvideo.pubcomp.IconCache;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ViewRefresher;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;
import com.brirorel.riches.creater.funnyvideo.utils.BitmapCache;
import com.brirorel.riches.creater.funnyvideo.utils.ScreenSize;

import java.util.Iterator;

public class DetailsPresenter {
    /**
     * Set by init. The tasks use it as their Context and to call runOnUiThread, so init must run
     * before any action method.
     */
    LibDetailsActivity activity;
    /**
     * The item shown in the header. Its details list drives the rows that are appended to
     * fruitLayout.
     */
    ReadItem item;

    private View clickArea;
    private TextView uploadTimeText;
    private TextView playedText;
    private TextView titleText;
    private TextView authorText;
    private TextView descriptionText;
    
    /**
     * These count views are package-visible so result tasks can update them in place;
     * SendFruitResultTask3 writes the new fruit count into fruitCountText.
     */
    TextView fruitCountText;
    TextView shareCountText;
    TextView storeCountText;
    TextView praiseCountText;
    private TextView hintView;
    
    /**
     * Receives one inflated row per image or text detail, in list order.
     */
    private LinearLayout fruitLayout;

    private LinearLayout commentLayout;
    LinearLayout shareLayout;
    private LinearLayout storeLayout;
    private LinearLayout praiseLayout;
    
    private ImageView coverImage;
    private View progressView;

    public void init(LibDetailsActivity libDetailsActivity,
                     ListView listView,
                     ReadItem readItem) {


        item = readItem;
        activity = libDetailsActivity;
        
        View headerView = LayoutInflater.from(activity).inflate(
                R.layout.lib_content_header, null);
        
        listView.addHeaderView(headerView);
        // The header is added before setAdapter is called, which is the order older ListView
        // versions require. With a null adapter the list holds only this header.
        listView.setAdapter(null);

        clickArea = headerView.findViewById(R.id.clip_area);
        playedText = (TextView) headerView.findViewById(R.id.played_count);
        uploadTimeText = (TextView) headerView
                .findViewById(R.id.upload_time);
        descriptionText = (TextView) headerView
                .findViewById(R.id.total_good_count);
        fruitCountText = (TextView) headerView.findViewById(R.id.comm_total_count);
        titleText = (TextView) headerView.findViewById(R.id.content_title);
        authorText = (TextView) headerView.findViewById(R.id.content_title2);

        shareCountText = (TextView) headerView.findViewById(R.id.shou_count);
        storeCountText = (TextView) headerView.findViewById(R.id.xia_text);
        praiseCountText = (TextView) headerView.findViewById(R.id.pinlun_text);

        hintView = (TextView) headerView.findViewById(R.id.hint2);

        fruitLayout = (LinearLayout) headerView.findViewById(R.id.content_text);
        
        commentLayout = (LinearLayout) headerView.findViewById(R.id.comment_layout);
        shareLayout = (LinearLayout) headerView.findViewById(R.id.shou_layout);
        storeLayout = (LinearLayout) headerView.findViewById(R.id.xia_layout);
        praiseLayout = (LinearLayout) headerView.findViewById(R.id.pinlun_layout);
        
        coverImage = (ImageView) headerView.findViewById(R.id.cover);
        progressView = headerView.findViewById(R.id.progress);

        // One ControlClickListener instance is shared by all nine clickable header views.
        ControlClickListener controlListener = new ControlClickListener(this);
        clickArea.setOnClickListener(controlListener);
        fruitCountText.setOnClickListener(controlListener);
        titleText.setOnClickListener(controlListener);
        authorText.setOnClickListener(controlListener);
        coverImage.setOnClickListener(controlListener);
        commentLayout.setOnClickListener(controlListener);
        shareLayout.setOnClickListener(controlListener);
        storeLayout.setOnClickListener(controlListener);
        praiseLayout.setOnClickListener(controlListener);
        
        // bindData runs last because it uses every view field looked up above.
        bindData();
    }
    
    /**
     * Fills the views from the item. The fields do not map to views by name: uploadTimeText shows
     * the title, titleText shows the author name, authorText shows getTitleOrDefault, and
     * descriptionText shows the wrapped description.
     */
    private void bindData() {
        
        // The author's level badge, as VideoDetailHeader shows it.
        setProgress(item.getCategory());
        
        playedText.setText(activity.getString(R.string.played_tip,
                                               String.valueOf(item.getViewCount())));
        uploadTimeText.setText(item.getTitle());
        descriptionText.setText(String.valueOf(item.getWrappedDescription()));
        fruitCountText.setText(String.valueOf(item.getFruitCount()));
        titleText.setText(item.getAuthorName());
        authorText.setText(item.getTitleOrDefault(activity));
        shareCountText.setText(String.valueOf(item.getShareCount()));
        storeCountText.setText(String.valueOf(item.getCollectCount()));
        praiseCountText.setText(String.valueOf(item.getPraiseCount()));
        
        // Loads the cover through BitmapCache, with the refresh icon as placeholder and a 130 dp
        // size converted to pixels.
        BitmapCache.displayImageScaled(coverImage,item.getCoverOrDefault(), IconCache.getRefreshIcon(activity), true, true,AppUtils.dipToPx(activity, 130.0F));
        
        // Details are visited in list order. Image entries become image rows, text entries become
        // text rows, and entries of any other type add nothing. A null details list makes
        // iterator() throw NullPointerException.
        Iterator i = item.getDetails().iterator();
        while (i.hasNext()) {
            ReadDetail bean = (ReadDetail) i.next();
            
            if (bean.isImage()) {
                // The detail content is passed as the NamedItem's second argument, and
                // addImageItem and addTextItem read it back with getName.
                addImageItem(new NamedItem(
                        1, bean.getContent()));
            }
            else if (bean.isText()) {
                addTextItem(new NamedItem(
                        2, bean.getContent()));
            }
        }
    }

    /**
     * Inflates an image row, gives it the cover box size and starts loading the detail image into
     * it with the delete icon as placeholder. Once the load succeeds, CoverResizeCallback resets
     * the row to the content width and the bitmap's aspect ratio.
     */
    private void addImageItem(NamedItem bean) {
        View view = LayoutInflater.from(activity).inflate(
                R.layout.lib_viewpage_item, null);
        
        ImageView temp = (ImageView) view.findViewById(R.id.img);

        // The starting box is half as tall as it is wide. For example, a short side of 1080 px
        // with 10 dp equal to 30 px gives a width of 1080 - 60 = 1020 and a height of 510.
        int width = getCoverWidth();
        int height = getCoverHeight();
        ViewGroup.LayoutParams lp = temp.getLayoutParams();
        lp.width = width;
        lp.height = height;
        temp.setLayoutParams(lp);

        BitmapCache.displayImageWithListener(
                temp,
                bean.getName(),
                IconCache.getDeleteIcon(activity),
               true,true, new CoverResizeCallback(this, temp));
                
        fruitLayout.addView(view);
    }
    
    /**
     * The screen's short side minus a 10 dp margin on each side.
     */
    private int getCoverWidth() {
        return ScreenSize.getShortSide() - AppUtils.dipToPx(activity, 10.0F) * 2;
    }
    
    private int getCoverHeight() {
        return (int) (getCoverWidth() * 0.5f);
    }
    
    /**
     * Shows the detail text in the EditText of the lib_text_item row and appends that row to
     * fruitLayout.
     */
    private void addTextItem(NamedItem bean) {
        View view = LayoutInflater.from(activity).inflate(
                R.layout.lib_text_item, null);

        EditText temp = (EditText) view.findViewById(R.id.desc);
        temp.setText(bean.getName());

        fruitLayout.addView(view);
    }
    
    /**
     * Shows a progress dialog labelled with the share action, then builds the link off the UI
     * thread in ShareContentTask, which posts the result back through runOnUiThread.
     */
    void shareItem(ListItemBean bean) {
        ProgressDialogHelper.showProgress(activity, R.string.action_share, true);
        new Thread(new ShareContentTask(this, bean)).start();
    }
    
     /**
      * Two guards run before any network work. If LoginGuard reports the user is not logged in,
      * the method stops there. If the stored user name equals the item's nick name, it shows an
      * error toast instead of sending. Otherwise SendFruitTask3 runs on a new thread.
      */
     void sendFruit(ListItemBean bean) {
        if (LoginGuard.requireLogin(activity))
            return;
        
        if (UserPrefs.getUserName(activity).equals(bean.getNickName()))
        {
             Toast.makeText(activity, R.string.error_gift_msg,	
			     		Toast.LENGTH_SHORT).show();
             return;
        }
        
        new Thread(new SendFruitTask3(this, bean)).start();
    }

    /**
     * Like shareItem, but with the store label and a CollectRunnable.
     */
    final void storeItem(ListItemBean bean) {
        ProgressDialogHelper.showProgress(activity, R.string.action_musicstore, true);
        new Thread(new CollectRunnable(this, bean)).start();
    }

    final void openStageActivity() {
        Intent intent = new Intent(activity, JieDuanActivity.class);
        activity.startActivity(intent);
        AppUtils.overrideTransition(activity);
    }

    /**
     * Shows a progress dialog with the subscribe label and runs a PraiseRunnable on a new thread.
     */
    final void subscribeItem(ListItemBean bean) {
        ProgressDialogHelper.showProgress(activity, R.string.action_subscribe, true);
        new Thread(new PraiseRunnable(this, bean)).start();
    }
    
    final void openVipActivity() {
        Intent intent = new Intent(activity, VipActivity.class);
        activity.startActivity(intent);
        AppUtils.overrideTransition(activity);
    }

    /**
     * Passes the item's nick name as the "userName" extra so InfoDisplayActivity can show that
     * user.
     */
    final void openInfoDisplay() {
        Intent intent = new Intent(activity, InfoDisplayActivity.class);
        intent.putExtra("userName", item.getNickName());
        activity.startActivity(intent);
        AppUtils.overrideTransition(activity);
    }
    
    /**
     * CoverResizeCallback uses this as the final width of each loaded detail image: the short side
     * minus 20 dp in total.
     */
    final int getContentWidth() {
        return ScreenSize.getShortSide() - AppUtils.dipToPx(activity, 20.0F);
    }
    
    
    
    
    /**
     * Hands progressView and the value to ViewRefresher.postViewState.
     */
    public void setProgress(final int progress) {
        ViewRefresher.postViewState(activity, progressView, progress);
    }
    
    public void hideHint() {
        hintView.setVisibility(View.GONE);
    }
    
    /**
     * Background tasks check this before touching views, because they may finish after the user
     * has left. It returns false if init has not run yet, since activity is then null, or if the
     * activity is finishing.
     */
    public boolean isActivityAlive() {
        return activity != null && !activity.isFinishing();
    }
}
