package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

/**
 * Handles every tap on the detail screen, dispatching by view id.
 */
class DetailClickListener implements View.OnClickListener {

    final ProductDetailActivity activity;

    DetailClickListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Switches to the reviews tab. Comments are loaded again on every tap of this tab.
            case R.id.reviewCountText:
                activity.detailWebView.setVisibility(View.GONE);
                activity.commentContainer.setVisibility(View.VISIBLE);
                // The active tab label gets grey_text and the inactive one grey_text3. The details
                // branch swaps the two colours.
                activity.shopNameText.setTextColor(activity.getResources()
                        .getColor(R.color.grey_text3));
                activity.reviewCountText.setTextColor(activity.getResources()
                        .getColor(R.color.grey_text));
                activity.loadComments();
                break;
            case R.id.detailText:
                activity.detailWebView.setVisibility(View.VISIBLE);
                activity.commentContainer.setVisibility(View.GONE);
                // The loading view is hidden too, so a pending comment load's spinner does not
                // show over the details.
                activity.commentLoading.setVisibility(View.GONE);
                activity.reviewCountText.setTextColor(activity.getResources()
                        .getColor(R.color.grey_text3));
                activity.shopNameText.setTextColor(activity.getResources()
                        .getColor(R.color.grey_text));
                break;
            // Both ids lead to the same add-to-cart action. Products that are not supported only
            // get a message.
            case R.id.shopTagText:
            case R.id.cartText:
                if (activity.product.isSupported()) {
                    activity.addToCart();
                } else {
                    Toast.makeText(activity, R.string.card_unsupported,
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.buyButton:
                activity.buyNow(false);
                break;
            case R.id.scoreButton:
                // true and false select the direction passed to changeQuantity for the two
                // quantity buttons.
                activity.changeQuantity(true);
                break;
            case R.id.scoreButton2:
                activity.changeQuantity(false);
                break;
            case R.id.backButton:
                activity.finish();
                break;
            // Toggles the favourite. The label then shows the opposite action to the current
            // state.
            case R.id.favoriteText:
            case R.id.favoriteTextII:
                if (activity.localStore.isFavorite(activity,
                        activity.product)) {
                    activity.localStore
                            .removeFavorite(activity, activity.product);
                    activity.favoriteText
                            .setText(R.string.add_favorite);
                    Toast.makeText(activity, R.string.delete_favorite, Toast.LENGTH_SHORT)
                            .show();
                } else {
                    activity.localStore
                            .addFavorite(activity, activity.product);
                    activity.favoriteText
                            .setText(R.string.del_favorite);
                    Toast.makeText(activity, R.string.add_favorite_ok, Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            case R.id.imageFavoriteButton:
                Intent intent = new Intent(activity,
                        ProductStoredActivity.class);
                activity.startActivity(intent);
                AppUtils.applyStartTransition(activity);
                break;
        }
    }

}
