/*
 * Routes clicks in a review row by the clicked view's id. Reply-action ids set a reply target on
 * the adapter owner; name and avatar ids open InfoDisplayActivity for the user named in the view's
 * tag. It depends on the tags ReviewHolder.bind sets: holder_tag_key holds the Review,
 * holder_sub_tag_key holds the Reply, and the plain tag holds a user name. Ids not listed are
 * ignored.
 */
package com.brirorel.riches.creater.funnyvideo.play;

import android.content.Intent;
import android.view.View;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.menuinfo.InfoDisplayActivity;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

class ViewClickListener implements View.OnClickListener {
    final ReviewHolder holder;

    ViewClickListener(ReviewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.reply_item:
            case R.id.left_view:
                // Builds a reply-level target from the Reply's user name and the parent Review's
                // comment id. left_view passes 0 and right_view passes 1, and both tags must be
                // present, as bind sets them inside each reply row.
                holder.adapter.owner.setReplyTarget(new ReplyInfo(((Reply) v.getTag(R.id.holder_sub_tag_key)).getUserName(), ((Review) v.getTag(R.id.holder_tag_key)).getCommentId()), 0);
                return;
            case R.id.right_view:
                holder.adapter.owner.setReplyTarget(new ReplyInfo(((Reply) v.getTag(R.id.holder_sub_tag_key)).getUserName(), ((Review) v.getTag(R.id.holder_tag_key)).getCommentId()), 1);
                return;
            case R.id.comment_content:
            case R.id.review_secondary_action:
                // Builds a review-level target with a null user name, which ReplyInfo.getUserName
                // reports as empty. review_tertiary_action below does the same but passes 1.
                holder.adapter.owner.setReplyTarget(new ReplyInfo(null, ((Review) v.getTag(R.id.holder_tag_key)).getCommentId()), 0);
                return;
            case R.id.item_text:
            case R.id.item_user_image:
            case R.id.item_user_info:
                intent = new Intent(holder.adapter.activity, InfoDisplayActivity.class);
                // bind sets this tag to the author's user name on the name, avatar and user-info
                // views.
                intent.putExtra("userName", v.getTag().toString());
                holder.adapter.activity.startActivity(intent);
                AppUtils.overrideTransition(holder.adapter.activity);
                return;
            case R.id.comment_user_name:
            case R.id.comment_user_image:
            case R.id.comment_view_user_image:
                intent = new Intent(holder.adapter.activity, InfoDisplayActivity.class);
                intent.putExtra("userName", v.getTag().toString());
                holder.adapter.activity.startActivity(intent);
                AppUtils.overrideTransition(holder.adapter.activity);
                return;
            case R.id.review_tertiary_action:
                holder.adapter.owner.setReplyTarget(new ReplyInfo(null, ((Review) v.getTag(R.id.holder_tag_key)).getCommentId()), 1);
                return;
            default:
                return;
        }
    }
}
