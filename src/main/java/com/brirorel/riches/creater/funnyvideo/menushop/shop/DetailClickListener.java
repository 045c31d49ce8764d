/*
 * Routes clicks on the product detail screen by view id. The handled actions are switching between
 * the web detail and the comment list, loading comments, adding to the cart or buying, changing
 * quantity, toggling the favorite and opening ProductStoredActivity. All state it touches lives on
 * the shared ProductDetailActivity, and ids not listed have no effect.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

class DetailClickListener implements View.OnClickListener {

    final ProductDetailActivity activity;

    DetailClickListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.product_detail_review:
                // Review tab: the comment container is made visible before loadComments, and
                // CommentDisplayer adds rows only while that container is shown. The two tab
                // labels swap colors to mark the active tab.
                activity.detailWebView.setVisibility(View.GONE);
                activity.commentContainer.setVisibility(View.VISIBLE);
                activity.shopNameText.setTextColor(activity.getResources()
                        .getColor(R.color.grey_text3));
                activity.reviewCountText.setTextColor(activity.getResources()
                        .getColor(R.color.grey_text));
                activity.loadComments();
                break;
            case R.id.product_detail_shop:
                activity.detailWebView.setVisibility(View.VISIBLE);
                activity.commentContainer.setVisibility(View.GONE);
                // Hiding commentLoading here stops the spinner from lingering, since
                // CommentDisplayer, which would hide it, skips its work once the container is
                // gone.
                activity.commentLoading.setVisibility(View.GONE);
                activity.reviewCountText.setTextColor(activity.getResources()
                        .getColor(R.color.grey_text3));
                activity.shopNameText.setTextColor(activity.getResources()
                        .getColor(R.color.grey_text));
                break;
            case R.id.product_detail_addcart:
            case R.id.product_detail_cart:
                // Both cart ids share this check; an unsupported product only gets a toast.
                if (activity.product.isSupported()) {
                    activity.addToCart();
                } else {
                    Toast.makeText(activity, R.string.card_unsupported,
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.product_detail_buynow:
            case R.id.product_detail_buy:
                // Direct purchase passes false; ExchangeCheckTask passes true after its score
                // check.
                activity.buyNow(false);
                break;
            case R.id.product_detail_add:
                activity.changeQuantity(true);
                break;
            case R.id.product_detail_minus:
                activity.changeQuantity(false);
                break;
            case R.id.common_back_button:
                activity.finish();
                break;
            case R.id.product_detail_fav:
                // The store is checked on each click and the label is set to the opposite action,
                // so it names what the next click will do.
                if (activity.localStore.containsProduct(activity,
                        activity.product)) {
                    activity.localStore
                            .removeProduct(activity, activity.product);
                    activity.favoriteText
                            .setText(R.string.add_favorite);
                    Toast.makeText(activity, R.string.delete_favorite, Toast.LENGTH_SHORT)
                            .show();
                } else {
                    activity.localStore
                            .saveProduct(activity, activity.product);
                    activity.favoriteText
                            .setText(R.string.del_favorite);
                    Toast.makeText(activity, R.string.add_favorite_ok, Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            case R.id.common_contact_button:
                Intent intent = new Intent(activity,
                        ProductStoredActivity.class);
                activity.startActivity(intent);
                AppUtils.overrideTransition(activity);
                break;
        }
    }

}
