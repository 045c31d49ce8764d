/*
 * Wraps the emoji grid on a ChatPagerAdapter page. initViews must run first: it finds the grid,
 * creates the EmojiGridAdapter and attaches the click listener. selectEmoji and EmojiClickListener
 * both rely on that adapter existing.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.chat;

import android.view.View;
import android.widget.GridView;

import com.brirorel.riches.creater.funnyvideo.pubcomp.EmojiGridAdapter;

class EmojiPanel
{
    private GridView gridView;
    EmojiGridAdapter adapter;
    final ChatPagerAdapter owner;

    EmojiPanel(ChatPagerAdapter owner)
    {
        this.owner = owner;
    }

    void selectEmoji(int position)
    {
        this.adapter.setMode(position);
    }

    void initViews(View view)
    {
        this.gridView = ((GridView)view.findViewById(2131296320));
        this.adapter = new EmojiGridAdapter(this.owner.activity);
        this.gridView.setAdapter(this.adapter);
        this.gridView.setOnItemClickListener(new EmojiClickListener(this));
    }
}
