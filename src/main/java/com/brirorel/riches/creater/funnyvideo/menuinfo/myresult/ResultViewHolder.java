/*
 * Caches the views of one list row and binds a ResultItem into them. bindViews runs once on a
 * freshly inflated row, and bindItem runs on every reuse. bindItem sets the badge, avatar, texts
 * and two click listeners. openChat, reached through the name-view listener, checks login and then
 * either warns that the row is the user's own entry or opens a chat.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.myresult;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.menuinfo.LoginGuard;
import com.brirorel.riches.creater.funnyvideo.menuinfo.chat.ChatUtils;
import com.brirorel.riches.creater.funnyvideo.pubcomp.IconCache;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ViewRefresher;
import com.brirorel.riches.creater.funnyvideo.utils.BitmapCache;

class ResultViewHolder {
    private View itemView;
    private TextView nickText;
    private TextView stageText;
    private TextView winText;
    private TextView loseText;
    final ResultListAdapter adapter;
    private ImageView avatarView;
    private TextView nameText;
    private TextView ageText;

    ResultViewHolder(ResultListAdapter adapter2) {
        this.adapter = adapter2;
    }

    void bindViews(View convertView) {
        this.itemView = convertView.findViewById(2131296511);
        this.avatarView = (ImageView) convertView.findViewById(2131296356);
        this.nameText = (TextView) convertView.findViewById(2131296512);
        this.nickText = (TextView) convertView.findViewById(2131296358);
        this.stageText = (TextView) convertView.findViewById(2131296359);
        this.ageText = (TextView) convertView.findViewById(2131296513);
        this.winText = (TextView) convertView.findViewById(2131296514);
        this.loseText = (TextView) convertView.findViewById(2131296515);
    }

    void bindItem(ResultItem item) {
        setItemBackground(item.getAge());
        String urlIcon = UrlBuilder.toNullSafeJpgName(item.getUserName());
        // The avatar is loaded when it is already cached or when the adapter's showAll is on.
        // Otherwise the placeholder icon is set as the background.
        if (BitmapCache.isCached(urlIcon) || this.adapter.showAll) {
            BitmapCache.displayImageWithListener(this.avatarView, urlIcon, IconCache.getMoreIcon(this.adapter.activity), true, true, null);
        } else {
            BitmapCache.setBackground(this.avatarView, IconCache.getMoreIcon(this.adapter.activity));
        }
        TextView textView = this.nickText;
        // An empty nickname, including the "null" forms that getNickName clears, falls back to the
        // user name.
        String string = TextUtils.isEmpty(item.getNickName()) ? item.getUserName() : item.getNickName();
        textView.setText(string);
        this.stageText.setText(item.getCity());
        // The grade is wrapped in parentheses, so "A" becomes "(A)".
        this.ageText.setText("(" + item.getGrade() + ")");
        // The score goes inside a colored font tag rendered by Html.fromHtml. Since it is a
        // double, 85 shows as "85.0".
        this.winText.setText(Html.fromHtml(new StringBuilder(String.valueOf(this.adapter.activity.getString(2131362371))).append("<font color='#C071B3'>").append(item.getScore()).append("</font>").toString()));
        this.loseText.setText(Html.fromHtml(new StringBuilder(String.valueOf(this.adapter.activity.getString(2131362372))).append("<font color='#C071B3'>").append(item.getRemark()).append("</font>").toString()));
        // Both listeners are replaced on every bind, so a recycled row never keeps the previous
        // item's action.
        this.stageText.setOnClickListener(new ResultStageClickListener(this));
        this.nameText.setOnClickListener(new ResultActionClickListener(this, item));
    }

    void openChat(ResultItem item) {
        // Continues only when requireLogin returns false; otherwise the click does nothing here.
        if (!LoginGuard.requireLogin(this.adapter.activity, null)) {
            // If the stored user name equals the row's user name, the row is the user's own entry
            // and a toast is shown instead of a chat.
            if (UserPrefs.getUserName(this.adapter.activity).equals(item.getUserName())) {
                Toast.makeText(this.adapter.activity, 2131362398, Toast.LENGTH_SHORT).show();
            } else {
                // Passes the user name, the cleaned nickname and the age to the chat helper.
                ChatUtils.openChatWithNick(this.adapter.activity, item.getUserName(), item.getNickName(), item.getAge());
            }
        }
    }

    /**
     * The item's age is passed to postViewState for the row's head badge (0 hides it).
     */
    public void setItemBackground(int age) {
        ViewRefresher.postViewState(this.adapter.activity, this.itemView, age);
    }
}
