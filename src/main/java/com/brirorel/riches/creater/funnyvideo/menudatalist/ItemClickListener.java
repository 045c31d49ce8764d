/*
 * Routes clicks on the views of one list item row to the owning ItemViewHolder or to other
 * screens. One instance is bound to an item and its row position, and the clicked view's id picks
 * the action. Most branches call holder methods such as requestLike, openVideoDetails or
 * deleteFromList. The author views start InfoDisplayActivity with the nickname, and two views
 * start fixed screens, each followed by the app's transition.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.menuinfo.InfoDisplayActivity;
import com.brirorel.riches.creater.funnyvideo.menuinfo.JieDuanActivity;
import com.brirorel.riches.creater.funnyvideo.menumore.VipActivity;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

/**
 * Click listener for item view elements
 */
class ItemClickListener implements View.OnClickListener {
    final ItemViewHolder owner;
    private ListItemBean item;
    private int position;

    ItemClickListener(ItemViewHolder owner, ListItemBean item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    public void onClick(View view) {
        // Ids that are not listed fall through without any effect, so attaching this listener to
        // another view is harmless until a case is added.
        switch (view.getId()) {
            case 2131296340: {
                owner.requestLike(item);
                break;
            }
            case 2131296342: {
                // Reads is checked before video here. An item that reports both opens the lib
                // details.
                if (item.isReads()) {
                    owner.openLibDetails(item);
                } else if (item.isVideo()) {
                    owner.openVideoDetails(item);
                }
                break;
            }
            case 2131296345: {
                owner.requestRemove(item);
                break;
            }
            case 2131296348: {
                owner.requestReport(item);
                break;
            }
            // The author name and these ids open the author's profile, looked up by nickname.
            case R.id.video_title:
            case 2131296356:
            case 2131296388:
            case 2131296511: {
                Intent intent = new Intent(owner.activity, InfoDisplayActivity.class);
                // The nickname is sent under the key "userName", which is what the profile screen
                // receives.
                intent.putExtra("userName", item.getNickName());
                owner.activity.startActivity(intent);
                AppUtils.overrideTransition(owner.activity);
                break;
            }
            case R.id.landscape_title: {
                // The name view's tag is the upload state: 0 pending, 1 audit failed (the reasons
                // are fetched), 2 deletable; no tag or any other value does nothing.
                Object tag = owner.nameView.getTag();
                if (tag != null) {
                    // The tag is parsed through its string form, so an Integer tag and a numeric
                    // String tag work the same way; for example, "1" leads to runItemRequest.
                    switch (Integer.valueOf(tag.toString())) {
                        case 0:
                            Toast.makeText(owner.activity, R.string.err_illegal_item_type,
                                    Toast.LENGTH_SHORT).show();
                            break;
                        case 1:
                            owner.runItemRequest(item);
                            break;
                        case 2:
                            owner.deleteFromList(item);
                            // Values other than 0, 1 and 2 match no case and do nothing.
                            break;
                    }
                }
                break;
            }
            case 2131296384:
            case 2131296510: {
                // The order is reversed from the case above: video is checked first, so an item
                // that reports both shows the description dialog here.
                if (item.isVideo()) {
                    owner.showDescriptionDialog(item);
                } else if (item.isReads()) {
                    owner.openLibDetails(item);
                }
                break;
            }
            // Opens JieDuanActivity without passing any item data.
            case R.id.creator_textView:
                owner.activity.startActivity(new Intent(owner.activity, JieDuanActivity.class));
                AppUtils.overrideTransition(owner.activity);
                break;
            // Opens VipActivity without passing any item data.
            case R.id.load_anchor_view:
                owner.activity.startActivity(new Intent(owner.activity, VipActivity.class));
                AppUtils.overrideTransition(owner.activity);
                break;
            case 2131296393: {
                owner.addToCollection(item);
                break;
            }
            case 2131296400:
            // Both ids open the video details without checking the item type first.
            case 2131296401: {
                owner.openVideoDetails(item);
                break;
            }
            case 2131296462: {
                owner.deleteFromList(item);
                break;
            }
        }
    }
}
