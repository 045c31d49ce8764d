/*
 * Shows one order's tracking screen. initViews takes the order from the "BeanOrder" extra, fills
 * the quantity, title, price and image at once, and loadDetail runs a LogisticsLoader on a new
 * thread. When ReloadTask later calls fillDetail, the loaded Logistics fills the detail title,
 * price, count and image, plus the list of TrackEvent rows through GoodsAdapter.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.Activitys;
import com.brirorel.riches.creater.funnyvideo.pubcomp.IconCache;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;
import com.brirorel.riches.creater.funnyvideo.utils.BitmapCache;

public class WliuActivity extends Activitys {

    /**
     * Package-visible because ReloadTask checks it for null before calling fillDetail.
     */
    View backButton;

    private ImageView detailImage;

    private ImageView orderImage;

    private TextView titleText;

    private TextView priceText;

    private TextView countText;

    private TextView statusText;

    private TextView timeText;

    private TextView quantityText;

    private ListView goodsList;

    private GoodsAdapter goodsAdapter;

    /**
     * Stays null unless set from outside this class, and fillDetail treats null as a failed load.
     */
    Logistics detail;

    GoodsOrder order;

    private void initViews() {
        order = (GoodsOrder) getIntent().getSerializableExtra("BeanOrder");

        backButton = findViewById(R.id.backButton);
        detailImage = (ImageView) findViewById(R.id.detailImage);
        orderImage = (ImageView) findViewById(R.id.orderImage);
        titleText = (TextView) findViewById(R.id.titleText);
        priceText = (TextView) findViewById(R.id.priceText);
        // Field names and view ids differ here: countText is the statusText view and statusText is
        // the orderTitleText view. Edit these by id, not by field name.
        countText = (TextView) findViewById(R.id.statusText);
        statusText = (TextView) findViewById(R.id.orderTitleText);
        timeText = (TextView) findViewById(R.id.timeText);
        quantityText = (TextView) findViewById(R.id.totalCountText);
        goodsList = (ListView) findViewById(R.id.goodsList);
        goodsAdapter = new GoodsAdapter(this);
        goodsList.setAdapter(goodsAdapter);

        BackClickListener listener = new BackClickListener(this);
        backButton.setOnClickListener(listener);

        // Update view with basic data
        quantityText.setText("x" + order.getQuantity());
        // The statusText field shows the order title, and timeText shows the price.
        statusText.setText(order.getTitle());
        timeText.setText(order.getPrice());
        BitmapCache.displayImage(orderImage, order.getImageUrl(), IconCache.getRefreshIcon(this),
                true, true);

        // Load detail
        loadDetail();
    }

    /**
     * Progress is shown before the loader thread starts. ReloadTask dismisses it and calls
     * fillDetail once the back button is set up.
     */
    private void loadDetail() {
        ProgressDialogHelper.showProgress(this, R.string.loading_tracedetail, true);
        new Thread(
                new LogisticsLoader(this)).start();
    }

    final void fillDetail() {
        // A null detail gives a long toast and leaves the basic fields from initViews as they
        // were.
        if (detail == null) {
            Toast.makeText(this, R.string.tip_load_track_fail, Toast.LENGTH_LONG).show();
        } else {
            titleText.setText(detail.getTitle());
            priceText.setText(getString(R.string.track_price_fmt, detail.getPrice()));
            countText.setText(getString(R.string.shopping_count_fmt, detail.getCount()));
            // Replaces the event list in one step, and GoodsAdapter redraws itself.
            goodsAdapter.setItems(detail.getEvents());

            BitmapCache.displayImage(detailImage, detail.getImageUrl(), IconCache
                    .getRefreshIcon(this), true, true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_wliu);
        initViews();
    }
}
