/*
 * Binds one Review and its replies into a reused list row. findViews caches the row's child views
 * once; bind then fills them for each position, choosing how the avatar loads, whether content
 * shows as text or as a pinned button, and the order label. Every bind rebuilds the reply rows
 * from scratch and re-tags views with the Review, the Reply and user names, which
 * ViewClickListener reads back on clicks. Shared state comes from ReviewAdapter: its activity,
 * inflater, emoji text cache, background, sorted flag and owner.
 */
package com.brirorel.riches.creater.funnyvideo.play;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.IconCache;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ViewRefresher;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;
import com.brirorel.riches.creater.funnyvideo.utils.BitmapCache;

class ReviewHolder {
    private LinearLayout itemRow;
    private View userAvatarView;
    private TextView timeView;
    private TextView nameView;
    private TextView contentView;
    private ImageView imageView;
    private TextView replyCountView;
    private View replyButton;
    private LinearLayout repliesContainer;
    private View secondaryActionView;
    private View tertiaryActionView;
    private View repliesHeader;
    /**
     * Source of the activity, inflater, emoji text cache, placeholder background, the sorted flag
     * and the owner that the click listeners call into.
     */
    final ReviewAdapter adapter;

    ReviewHolder(ReviewAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * i is the row's adapter position. It feeds the order label and the text keys passed to
     * imageCache.setEmojiText.
     */
    final void bind(int i, Review comment) {
        ViewRefresher.postViewState(adapter.activity, userAvatarView, comment.getUserLevel());
        timeView.setText(comment.getSubmitTime());
        // The nick is shown when present; a null or empty nick falls back to the user name.
        String displayName = comment.getNick();
        if (TextUtils.isEmpty(comment.getNick())) {
            displayName = comment.getUserName();
        }
        nameView.setText(displayName);
        // The avatar is shown through BitmapCache when it is already cached or when the adapter is
        // sorted; otherwise the view only gets the adapter's background.
        String userJpgName = UrlBuilder.toJpgFileName(comment.getUserName());
        if (BitmapCache.isCached(userJpgName)) {
            BitmapCache.displayImageScaled(imageView, userJpgName, IconCache.getRefreshIcon(adapter.activity), true, true, AppUtils.dipToPx(adapter.activity, 130f));
        } else if (adapter.sorted) {
            BitmapCache.displayImageScaled(imageView, userJpgName, IconCache.getRefreshIcon(adapter.activity), true, true, AppUtils.dipToPx(adapter.activity, 130f));
        } else {
            BitmapCache.setBackground(imageView, adapter.background);
        }
        // The order label counts down from the top: with getCount() 10, position 0 shows 10 and
        // position 9 shows 1.
        replyCountView.setText(adapter.activity.getString(R.string.comment_order_prefix, adapter.getCount() - i));
        // A pinned review hides its text and shows a button that opens the content.
        if (comment.isPinned()) {
            replyButton.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
            replyButton.setOnClickListener(new CommentClickListener(this, comment));
        } else {
            replyButton.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            // Row 2, for example, gives the review the key 3, while its replies below use (i + 1)
            // * 100000, which is 300000.
            adapter.imageCache.setEmojiText(contentView, comment.getContent(), i + 1);
        }
        // The Review tag on the row and on both action views lets ViewClickListener read its
        // comment id. The user-name tags that follow feed the opening of a profile.
        itemRow.setTag(R.id.holder_tag_key, comment);
        secondaryActionView.setTag(R.id.holder_tag_key, comment);
        tertiaryActionView.setTag(R.id.holder_tag_key, comment);
        nameView.setTag(comment.getUserName());
        imageView.setTag(comment.getUserName());
        userAvatarView.setTag(comment.getUserName());
        ViewClickListener listener = new ViewClickListener(this);
        userAvatarView.setOnClickListener(listener);
        imageView.setOnClickListener(listener);
        secondaryActionView.setOnClickListener(listener);
        tertiaryActionView.setOnClickListener(listener);
        ArrayList replies = comment.getReplies();
        // A row with no replies hides the header and container and returns. The explicit hide is
        // needed because a reused holder may have shown replies for an earlier review.
        if (replies.size() == 0) {
            repliesHeader.setVisibility(View.GONE);
            repliesContainer.setVisibility(View.GONE);
            return;
        }
        repliesHeader.setVisibility(View.VISIBLE);
        repliesContainer.setVisibility(View.VISIBLE);
        // Reply rows are inflated anew on every bind, so rows left from the previous review are
        // removed first.
        repliesContainer.removeAllViews();
        for (Reply reply : (ArrayList<Reply>) replies) {
            String userName = reply.getUserName();
            String contentId = reply.getContent();
            String atUserName = reply.getAtUserName();
            String nick = reply.getNick();
            if (TextUtils.isEmpty(reply.getNick())) {
                nick = userName;
            }
            // Builds the white header "nick回复target :" when the reply names someone, using the
            // target's nick or, failing that, its user name; otherwise the header is just "nick
            // :". For nick "a", atUserName "b" and no atNick, it yields "a回复b :".
            String replyText = atUserName.length() > 0 ? "<font color='#FFFFFF'>" + nick + "</font>回复<font color='#FFFFFF'>" + (!TextUtils.isEmpty(reply.getAtNick()) ? reply.getAtNick() : atUserName) + "</font> :" : "<font color='#FFFFFF'>" + nick + "</font> :";
            LinearLayout itemRow = (LinearLayout) adapter.inflater.inflate(R.layout.simple_comment_item, null);
            ImageView userAvatarView = (ImageView) itemRow.findViewById(R.id.comment_user_image);
            TextView nameView = (TextView) itemRow.findViewById(R.id.comment_user_name);
            TextView contentView = (TextView) itemRow.findViewById(R.id.comment_reply_count);
            View replyButton = itemRow.findViewById(R.id.comment_reply);
            View userAvatarView2 = itemRow.findViewById(R.id.comment_view_user_image);
            TextView repliedView = (TextView) itemRow.findViewById(R.id.item_range);
            View secondaryActionView = itemRow.findViewById(R.id.left_view);
            View tertiaryActionView = itemRow.findViewById(R.id.right_view);
            ViewRefresher.postViewState(adapter.activity, userAvatarView2, reply.getUserLevel());
            // The avatar rule is the same as for the review: the image loads when it is cached or
            // the adapter is sorted; otherwise the placeholder background is used.
            String replyUserJpgName = UrlBuilder.toJpgFileName(userName);
            if (BitmapCache.isCached(replyUserJpgName)) {
                BitmapCache.displayImageScaled(userAvatarView, replyUserJpgName, IconCache.getRefreshIcon(adapter.activity), true, true, AppUtils.dipToPx(adapter.activity, 130f));
            } else if (adapter.sorted) {
                BitmapCache.displayImageScaled(userAvatarView, replyUserJpgName, IconCache.getRefreshIcon(adapter.activity), true, true, AppUtils.dipToPx(adapter.activity, 130f));
            } else {
                BitmapCache.setBackground(userAvatarView, adapter.background);
            }
            nameView.setText(Html.fromHtml(replyText));
            if (reply.isPinned()) {
                replyButton.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.GONE);
                replyButton.setOnClickListener(new ReplyClickListener(this, reply));
            } else {
                contentView.setVisibility(View.VISIBLE);
                replyButton.setVisibility(View.GONE);
                // Every reply in the same row shares this key, for example 100000 for row 0.
                adapter.imageCache.setEmojiText(contentView, contentId, (i + 1) * 100000);
            }
            // Tagging both the parent Review and this Reply on the row and on the left and right
            // views gives ViewClickListener what it needs to build a reply-level target.
            itemRow.setTag(R.id.holder_tag_key, comment);
            itemRow.setTag(R.id.holder_sub_tag_key, reply);
            secondaryActionView.setTag(R.id.holder_tag_key, comment);
            secondaryActionView.setTag(R.id.holder_sub_tag_key, reply);
            tertiaryActionView.setTag(R.id.holder_tag_key, comment);
            tertiaryActionView.setTag(R.id.holder_sub_tag_key, reply);
            userAvatarView.setTag(userName);
            userAvatarView2.setTag(userName);
            nameView.setTag(userName);
            repliedView.setText(reply.getSubmitTime());
            ViewClickListener listener2 = new ViewClickListener(this);
            secondaryActionView.setOnClickListener(listener2);
            tertiaryActionView.setOnClickListener(listener2);
            userAvatarView.setOnClickListener(listener2);
            userAvatarView2.setOnClickListener(listener2);
            repliesContainer.addView(itemRow);
        }
    }

    /**
     * Must run before bind, which uses every field cached here. Ids are looked up in the review
     * row layout that is passed in.
     */
    final void findViews(View view) {
        imageView = (ImageView) view.findViewById(R.id.item_user_image);
        timeView = (TextView) view.findViewById(R.id.item_range);
        nameView = (TextView) view.findViewById(R.id.item_text);
        contentView = (TextView) view.findViewById(R.id.item_image_count);
        replyCountView = (TextView) view.findViewById(R.id.review_reply_count);
        userAvatarView = view.findViewById(R.id.item_user_info);
        repliesHeader = view.findViewById(R.id.reply_list_header);
        secondaryActionView = view.findViewById(R.id.review_secondary_action);
        tertiaryActionView = view.findViewById(R.id.review_tertiary_action);
        replyButton = view.findViewById(R.id.review_reply_button);
        repliesContainer = (LinearLayout) view.findViewById(R.id.reply_container);
        itemRow = (LinearLayout) view.findViewById(R.id.comment_content);
    }
}
