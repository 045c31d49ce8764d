/*
 * Shows one product read from the intent extra "BeanProduct": an image gallery, price and stock
 * text, spec choices, a quantity field and a description rendered in a WebView from a GBK file in
 * the cache directory. Spec choices live in a ProductSpecManager that is also stored as the
 * application's shop session; buyNow fills it with the quantity and totals before opening
 * ProductBuyConfirmActivity. Loading comments and add-to-cart lookups run on background threads
 * started here. One DetailClickListener receives every button click.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.menuinfo.LoginGuard;
import com.brirorel.riches.creater.funnyvideo.menushop.bean.Product;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ActivityStack;
import com.brirorel.riches.creater.funnyvideo.pubcomp.Activitys;
import com.brirorel.riches.creater.funnyvideo.pubcomp.MApplication;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ProductDetailActivity extends Activitys {

    private View backButton, contactButton;
    private LinearLayout addCartLayout;
    private LinearLayout buyNowLayout;
    Product product;
    Gallery imageGallery;
    private ImageGalleryAdapter galleryAdapter;
    private TextView titleText;
    private TextView stockText;
    private TextView priceText;
    private TextView discountText;
    private TextView soldText;
    private TextView oldPriceText;
    TextView favoriteText;
    TextView cartText;
    private TextView buyText;
    TextView commentLoading;
    TextView reviewCountText;
    TextView shopNameText;
    WebView detailWebView;
    private LinearLayout skuContainer;
    LinearLayout couponLayout;
    private LinearLayout addressLayout;
    private LinearLayout serviceLayout;
    private RelativeLayout decreaseButton, increaseButton;
    EditText quantityEdit;

    LinearLayout commentContainer;

    /**
     * Messages with what 0 are removed in onDestroy, so none are handled after the activity is
     * gone.
     */
    Handler handler = new GalleryAutoScrollHandler(this);

    private ProductSpecManager order;
    DetailHelper dialogHelper;
    com.brirorel.riches.creater.funnyvideo.pubcomp.DbManager localStore;

    /**
     * Strips inline style, width and height from every img tag and sets width to 100%, so images
     * scale to the WebView column instead of keeping fixed sizes. A null input returns null
     * without parsing.
     */
    private String fixImages(String html) {
        if (html != null) {
            Document document = Jsoup.parse(html);
            Elements elements = document.select("img");
            for (Element e : elements) {
                e.removeAttr("style");
                e.removeAttr("width");
                e.removeAttr("height");
                e.attr("width", "100%");
            }
            // Re-serializes the whole parsed document, including the html and body wrappers Jsoup
            // adds around a fragment.
            return document.toString();
        }
        return null;
    }

    private void initViews() {
        // Everything below reads from this product, so the caller must supply it under this key.
        product = (Product) getIntent().getSerializableExtra("BeanProduct");
        localStore = new com.brirorel.riches.creater.funnyvideo.pubcomp.DbManager(this);
        // 定义界面控件
        backButton = findViewById(R.id.common_back_button);
        contactButton = findViewById(R.id.common_contact_button);
        imageGallery = (Gallery) findViewById(R.id.product_detail_image_gallery);

        titleText = (TextView) findViewById(R.id.product_detail_title);
        stockText = (TextView) findViewById(R.id.product_detail_stock);
        priceText = (TextView) findViewById(R.id.product_detail_scale);
        discountText = (TextView) findViewById(R.id.product_price);
        soldText = (TextView) findViewById(R.id.product_detail_sold_coin);
        oldPriceText = (TextView) findViewById(R.id.product_detail_old_price);
        commentLoading = (TextView) findViewById(R.id.product_detail_comment_loading);
        reviewCountText = (TextView) findViewById(R.id.product_detail_review);
        shopNameText = (TextView) findViewById(R.id.product_detail_shop);

        detailWebView = (WebView) findViewById(R.id.product_detail_web);
        detailWebView.getSettings().setJavaScriptEnabled(true);
        // Must match the GBK encoding loadDetailHtml uses for the cache file, or non-ASCII text in
        // the description renders garbled.
        detailWebView.getSettings().setDefaultTextEncodingName("GBK");
        detailWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        favoriteText = (TextView) findViewById(R.id.product_detail_fav);
        cartText = (TextView) findViewById(R.id.product_detail_cart);

        buyText = (TextView) findViewById(R.id.product_detail_buy);

        skuContainer = (LinearLayout) findViewById(R.id.product_detail_sku_layout);
        couponLayout = (LinearLayout) findViewById(R.id.product_detail_cxll);
        addressLayout = (LinearLayout) findViewById(R.id.common_address_layout);
        serviceLayout = (LinearLayout) findViewById(R.id.product_detail_ghfw_layout);
        decreaseButton = (RelativeLayout) findViewById(R.id.product_detail_minus);
        increaseButton = (RelativeLayout) findViewById(R.id.product_detail_add);
        quantityEdit = (EditText) findViewById(R.id.product_detail_count);

        buyNowLayout = (LinearLayout) findViewById(R.id.product_detail_buynow);
        addCartLayout = (LinearLayout) findViewById(R.id.product_detail_addcart);

        commentContainer = (LinearLayout) findViewById(R.id.product_detail_comment_layout);

        galleryAdapter = new ImageGalleryAdapter(this);
        imageGallery.setAdapter(galleryAdapter);
        galleryAdapter.setUrls(product.getLogos());

        titleText.setText(product.getName());
        stockText.setText(getString(R.string.product_detail_sold_stock_fmt, product.getSellCount(), product.getStore()));
        priceText.setText(getString(R.string.product_detail_scale_fmt, product.getPriceNow()));
        discountText.setText(getString(R.string.product_detail_discount_fmt, product.getPriceMail()));
        soldText.setText(getString(R.string.product_detail_sold_fmt, product.getScoreMuch()));
        oldPriceText.setText(getString(R.string.product_detail_scale_fmt, product.getPriceOri()));
        // Starts at 1, the lower bound changeQuantity keeps.
        quantityEdit.setText("1");
        quantityEdit.addTextChangedListener(new QuantityTextWatcher(this));

        order = new ProductSpecManager();
        ((MApplication) getApplication()).setShopSession(order);
        order.renderSpecs(this, product, skuContainer);

        DetailClickListener listener = new DetailClickListener(this);
        backButton.setOnClickListener(listener);
        buyNowLayout.setOnClickListener(listener);
        addCartLayout.setOnClickListener(listener);
        favoriteText.setOnClickListener(listener);
        cartText.setOnClickListener(listener);
        buyText.setOnClickListener(listener);
        reviewCountText.setOnClickListener(listener);
        shopNameText.setOnClickListener(listener);
        addressLayout.setOnClickListener(listener);
        serviceLayout.setOnClickListener(listener);
        decreaseButton.setOnClickListener(listener);
        increaseButton.setOnClickListener(listener);
        contactButton.setOnClickListener(listener);

        imageGallery.setOnItemSelectedListener(new SpinnerItemSelectedListener(this));
        // With zero or one image the gallery keeps its default selection.
        if (galleryAdapter.getCount() > 1) {
            imageGallery.setSelection(0);
        }
        loadDetailHtml();
    }

    /**
     * Steps the quantity by one, staying between 1 and the product's stock. With stock 5, an
     * increase from 5 stays 5 and a decrease from 1 stays 1; the field is rewritten either way.
     * The text must parse as an integer, since Integer.valueOf throws NumberFormatException
     * otherwise.
     */
    void changeQuantity(boolean increase) {
        int oldVal = Integer.valueOf(quantityEdit.getText().toString());
        if (increase) {
            int v = oldVal + 1;
            if (v <= product.getStore()) {
                oldVal = v;
            }
            quantityEdit.setText(String.valueOf(oldVal));
        } else {
            int v = oldVal - 1;
            if (oldVal > 1) {
                oldVal = v;
            }
            quantityEdit.setText(String.valueOf(oldVal));
        }
    }

    /**
     * Writes the cleaned description to proinfo.html and loads it as a file URL. If anything fails
     * while writing, the partial file is deleted, so the check below fails and nothing is loaded.
     */
    private void loadDetailHtml() {
        // 填充商品详情WEIBVIEW
        File fPInfo = new File(getCacheDir(), "proinfo.html");
        OutputStreamWriter writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(fPInfo), "GBK");
            // trim runs before fixImages, so a null introduce throws here and lands in the catch.
            String content = fixImages(product.getIntroduce().trim());
            writer.write(content);
            writer.flush();
        } catch (Exception e) {
            Logger.logException(e);
            fPInfo.delete();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    Logger.logException(e);
                }
            }
        }
        if (fPInfo.exists() && fPInfo.length() > 0) {
            // The same file name is reused for every product, so history and cache are cleared
            // first to avoid showing a previous product's copy.
            detailWebView.clearHistory();
            detailWebView.clearCache(true);
            detailWebView.loadUrl("file:///" + fPInfo.getAbsolutePath());
        }
    }

    /**
     * Goes on only when requireLogin returns false and the spec selection is complete; an
     * incomplete selection just shows a toast. Example: quantity 3, score 20, price 10 and
     * getPriceMail 5 set rows to 60 and scale to 35 before the confirm screen starts.
     */
    final void buyNow(boolean required) {
        if (!LoginGuard.requireLogin(this)) {
            if (!order.isSelectionComplete()) {
                Toast.makeText(this, R.string.product_detail_add_cart_sel_invalid, Toast.LENGTH_SHORT).show();
            } else {
                int quantity = Integer.valueOf(quantityEdit.getText().toString().trim());
                order.setSpecGroup(product);
                order.setRequired(required);
                order.setColumns(quantity);
                order.setRows(product.getScoreMuch() * quantity);    // 计算应付金币
                order.setScale(quantity * product.getPriceNow() + product.getPriceMail());  // 计算总金额
                startActivity(new Intent(this, ProductBuyConfirmActivity.class));
                AppUtils.overrideTransition(this);
            }
        }
    }

    final void loadComments() {
        // Loads once: if the container already holds children the call does nothing, so repeated
        // clicks start no extra loader threads.
        if (commentContainer.getChildCount() <= 0) {
        commentLoading.setVisibility(View.VISIBLE);
        new Thread(new CommentLoader(this)).start();
        }
    }

    /**
     * Uses the same login and selection gate as buyNow. On success a progress dialog opens and
     * UserInfoLoader runs on a new thread.
     */
    final void addToCart() {
        if (!LoginGuard.requireLogin(this)) {
            if (!order.isSelectionComplete()) {
                Toast.makeText(this, R.string.product_detail_add_cart_sel_invalid, Toast.LENGTH_SHORT).show();
            } else {
                ProgressDialogHelper.showProgress(this, R.string.product_detail_add_cart_loading, true);
                new Thread(new UserInfoLoader(this)).start();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_detail_activity);
        initViews();
        ActivityStack.finishOtherProductDetail(this);
    }

    @Override
    protected void onDestroy() {
        handler.removeMessages(0);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked again on every resume, so the favorite label follows changes made while this
        // screen was in the background.
        if (localStore.containsProduct(this, product)) {
            favoriteText.setText(R.string.product_detail_fav_faved);
        } else {
            favoriteText.setText(R.string.product_detail_fav_btn);
        }
    }
}
