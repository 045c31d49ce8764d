/*
 * Backs the owner's list with Review rows and reuses row views through the holder stored in each
 * row's tag, so getView inflates only when there is no view to recycle. Each holder is given the
 * adapter itself, which lets it use the 40x40 image loader, the refresh icon drawable and the
 * sorted flag. setSorted flips that flag, and setReviews replaces the whole list instead of
 * editing it.
 */
package com.brirorel.riches.creater.funnyvideo.play;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.Activitys;
import com.brirorel.riches.creater.funnyvideo.pubcomp.IconCache;
import com.brirorel.riches.creater.funnyvideo.utils.emoji.EmojiLoader;

/**
 * Review rows of a CommentPanel, one ReviewHolder per inflated row. sorted is set while the list
 * is idle, and only then are uncached avatars loaded.
 */
class ReviewAdapter extends BaseAdapter {
    final CommentPanel owner;
    final Activitys activity;
    final LayoutInflater inflater;
    final EmojiLoader imageCache;
    final BitmapDrawable background;
    /**
     * Starts true, so rows bound before any scroll state change are treated as idle.
     */
    boolean sorted = true;
    /**
     * Raw list that getView casts element by element to Review, so any other element type throws
     * ClassCastException. It starts empty so getCount is 0 before the first load.
     */
    private ArrayList reviews = new ArrayList();

    ReviewAdapter(Activitys activity, CommentPanel owner) {
        this.activity = activity;
        this.owner = owner;
        this.inflater = LayoutInflater.from(activity);
        this.imageCache = new EmojiLoader(activity, 40, 40);
        this.background = IconCache.getRefreshIcon(activity);
    }

    void setSorted(boolean sorted) {
        this.sorted = sorted;
    }

    // Replaces the rows with the given Review list.
    void setReviews(ArrayList reviews) {
        // Keeps the caller's list itself, not a copy, so later changes the caller makes to it show
        // up at the next notifyDataSetChanged.
        this.reviews = reviews;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return reviews.size();
    }

    @Override
    public Object getItem(int position) {
        return reviews.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay stable across setReviews.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReviewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the root layout params from item_comment are not
            // applied.
            convertView = inflater.inflate(R.layout.item_comment, null);
            holder = new ReviewHolder(this);
            holder.findViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ReviewHolder) convertView.getTag();
        }
        holder.bind(position, (Review) reviews.get(position));
        return convertView;
    }
}
