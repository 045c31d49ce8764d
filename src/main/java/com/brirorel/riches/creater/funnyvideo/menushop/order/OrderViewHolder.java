/*
 * Caches the child views of one listitem_order row and fills them from a GoodsOrder. bindViews
 * runs once per inflated row, while bind runs on every getView. So bind resets anything a previous
 * order may have changed: image, status text, price lines, discount visibility and button
 * visibility. It then attaches a fresh OrderItemClickListener to the four buttons and both
 * layouts, so clicks act on the order shown now.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.order;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.IconCache;
import com.brirorel.riches.creater.funnyvideo.utils.BitmapCache;

import org.jsoup.Jsoup;

class OrderViewHolder {

    /**
     * Gives access to the activity, the image flag and, through the click listener, the
     * controller.
     */
    final OrderListAdapter adapter;

    private RelativeLayout itemLayout;

    private RelativeLayout goodsLayout;

    private TextView statusText;

    private TextView titleText;

    private TextView descText;

    private TextView priceText;

    private TextView quantityText;

    private TextView totalCountText;

    private TextView goodsAmountText;

    private TextView shippingFeeText;

    private TextView totalPriceText;

    private TextView discountText;

    private ImageView goodsImage;

    /**
     * Bound to the buyAgain view. bind hides it for statuses 0, 1, 2 and 5.
     */
    private TextView actionButton1;

    private TextView actionButton2;

    private TextView actionButton3;

    private TextView actionButton4;

    OrderViewHolder(OrderListAdapter orderListAdapter) {
        adapter = orderListAdapter;
    }

    final void bindViews(View view) {
        itemLayout = (RelativeLayout) view.findViewById(R.id.item);
        goodsLayout = (RelativeLayout) view.findViewById(R.id.goodsLayout);
        statusText = (TextView) view.findViewById(R.id.statusText);
        titleText = (TextView) view.findViewById(R.id.goodsTitle);
        descText = (TextView) view.findViewById(R.id.goodsDesc);

        priceText = (TextView) view.findViewById(R.id.goodsPrices);

        totalCountText = (TextView) view.findViewById(R.id.totalCountText);
        shippingFeeText = (TextView) view.findViewById(R.id.shippingFeeText);
        goodsAmountText = (TextView) view.findViewById(R.id.goodsAmountText);
        totalPriceText = (TextView) view.findViewById(R.id.totalPriceText);
        quantityText = (TextView) view.findViewById(R.id.goodsQuantity);
        discountText = (TextView) view.findViewById(R.id.discountText);

        goodsImage = (ImageView) view.findViewById(R.id.orderIcon);

        actionButton1 = (TextView) view.findViewById(R.id.buyAgain);
        actionButton2 = (TextView) view.findViewById(R.id.buttonReceiveConfirm);
        actionButton3 = (TextView) view.findViewById(R.id.buttonTrack);
        actionButton4 = (TextView) view.findViewById(R.id.buttonComment);
    }

    /**
     * The image is loaded when it is already cached or the adapter allows loading; otherwise the
     * comment icon is set as background. The same icon also serves as the placeholder while an
     * image loads.
     */
    final void bind(GoodsOrder orders, int position) {
        // 条目图片
        if (orders != null && (BitmapCache.isCached(orders
                .getImageUrl())
                || adapter.showImages)) {
            BitmapCache.displayImage(goodsImage, orders.getImageUrl(), IconCache
                    .getCommentIcon(adapter.activity), true, true);
        } else {
            BitmapCache.setBackground(goodsImage, IconCache.getCommentIcon(adapter.activity));
        }

        //
        // Set basic data
        //
        int[] textRes = {
                R.string.order_pending, R.string.order_shipping, R.string.order_done,
                R.string.status_pending_payment, R.string.status_pending_payment,
                R.string.order_cancel
        };
        // Status is used as an array index. 0 shows order_pending, 1 order_shipping, 2 order_done,
        // 3 and 4 status_pending_payment, and 5 order_cancel; 6 or more falls back to
        // status_pending_payment.
        if (orders.getStatus() < textRes.length) {
            statusText.setText(textRes[orders.getStatus()]);
        } else {
            statusText.setText(R.string.status_pending_payment);
        }

        // The title is shown as is. The description below may hold HTML, and
        // Jsoup.parse(...).text() keeps only its text, so "<p>Red <b>shirt</b></p>" shows as "Red
        // shirt".
        titleText.setText(orders.getTitle());
        // 取得字符串內容
        descText.setText(Jsoup.parse(orders.getDesc()).text()
                .trim());
        priceText.setText(orders.getPrice());
        // Quantity gets an x prefix, so 2 becomes "x2". The total count line formats the same
        // number through order_total_fmt.
        quantityText.setText("x" + orders.getQuantity());

        totalCountText.setText(adapter.activity
                .getString(R.string.order_total_fmt, String.valueOf(orders.getQuantity())));

        // 商品金額
        goodsAmountText.setText(adapter.activity.getString(R.string.shopping_price_fmt, orders
                .getGoodsAmount()));

        // 運費
        shippingFeeText.setText(Html.fromHtml("<font color='#393733'>" + adapter.activity
                .getString(R.string.shopping_postage) + "</font>"
                + adapter.activity.getString(R.string.shopping_price_fmt, orders.getShippingFee())));

        // 實付款
        double shippingFee = Double.valueOf(orders.getShippingFee());
        // Both amounts are strings that must parse as doubles, or Double.valueOf throws. The paid
        // total is their sum: fee "10" and goods "25.5" give 35.5, shown through
        // shopping_price_fmt with "35.5".
        double goodsAmount = Double.valueOf(orders.getGoodsAmount());
        double totalPrice = shippingFee
                + goodsAmount;
        // The label is wrapped in a font tag for its color, and Html.fromHtml renders it together
        // with the formatted amount. The shipping fee line above uses the same pattern.
        totalPriceText.setText(Html.fromHtml("<font color='#393733'>" + adapter.activity
                .getString(R.string.shopping_actually_paid) + "</font>"
                + adapter.activity.getString(R.string.shopping_price_fmt, String
                        .valueOf(totalPrice))));

        // With no discount, the line is hidden with GONE rather than INVISIBLE, so it takes no
        // space in the row.
        if (orders.hasDiscount()) {
            discountText.setVisibility(View.VISIBLE);
            discountText.setText(Html.fromHtml("<font color='#393733'>"
                    + adapter.activity.getString(R.string.order_discount) + "</font>"
                    + "<font color='#FA5413'>"
                    + adapter.activity.getString(R.string.order_discount_fmt, orders
                            .getDiscount())
                    + "</font>"));
        } else {
            discountText.setVisibility(View.GONE);
        }

        //
        // Processing buttons
        //

        actionButton1.setVisibility(View.VISIBLE);
        // All buttons are made visible first because rows are recycled. A row last used for a
        // status-0 order would otherwise keep its buttons hidden.
        actionButton2.setVisibility(View.VISIBLE);
        actionButton3.setVisibility(View.VISIBLE);
        actionButton4.setVisibility(View.VISIBLE);

        switch (orders.getStatus()) {
            // Status 0 hides all four buttons. INVISIBLE keeps their space, so the row layout
            // stays the same size.
            case 0:
                actionButton1.setVisibility(View.INVISIBLE);
                actionButton2.setVisibility(View.INVISIBLE);
                actionButton3.setVisibility(View.INVISIBLE);
                actionButton4.setVisibility(View.INVISIBLE);
                break;
            // Status 1 labels the second button for receipt confirmation, which
            // OrderItemClickListener answers with the receive dialog.
            case 1:
                actionButton1.setVisibility(View.INVISIBLE);
                actionButton2.setText(R.string.order_receive); // 確認收貨
                actionButton3.setText(R.string.order_wliu);
                // 物流追蹤
                actionButton4.setText(R.string.order_comment); // 評價
                break;
            // Statuses 2 and 5 share the same setup: the second button becomes delete, matching
            // OrderItemClickListener's delete branch.
            case 2:
                actionButton1.setVisibility(View.INVISIBLE);
                actionButton2.setText(R.string.order_delete); // 刪除
                actionButton3.setText(R.string.order_wliu);
                // 物流追蹤
                actionButton4.setText(R.string.order_comment); // 評價
                break;
            case 5:
                actionButton1.setVisibility(View.INVISIBLE);
                actionButton2.setText(R.string.order_delete); // 刪除
                actionButton3.setText(R.string.order_wliu);
                // 物流追蹤
                actionButton4.setText(R.string.order_comment); // 評價
                break;
        }

        // A new listener per bind ties clicks to this order, not to the order the recycled row
        // showed before.
        OrderItemClickListener listener = new OrderItemClickListener(
                this, orders);

        actionButton1.setOnClickListener(listener);
        actionButton2.setOnClickListener(listener);
        actionButton3.setOnClickListener(listener);
        actionButton4.setOnClickListener(listener);

        itemLayout.setOnClickListener(listener);
        goodsLayout.setOnClickListener(listener);

    }
}
