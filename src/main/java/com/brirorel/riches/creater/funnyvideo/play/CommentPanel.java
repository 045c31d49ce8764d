/*
 * Drives the comment area under a video item: the list of reviews, the text input bar, an emoji
 * picker dialog, file and voice posting, and playback of voice comments. The constructor only
 * stores the activity, so init must run before any method that touches the list, adapter or input
 * views. init wires the list adapter and click, scroll and touch listeners, then calls
 * refreshEmptyState, which starts CommentLoader on a background thread when the adapter is empty.
 * postReview builds a request map and hands it to ActionResultTask on a new thread, with a
 * progress dialog shown meanwhile. The player for voice comments is created lazily in playUrl and
 * reused for later URLs.
 */
package com.brirorel.riches.creater.funnyvideo.play;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.menudatalist.LibDetailsActivity;
import com.brirorel.riches.creater.funnyvideo.menudatalist.ListItemBean;
import com.brirorel.riches.creater.funnyvideo.menudatalist.VideoDetailsActivity;
import com.brirorel.riches.creater.funnyvideo.menuinfo.LoginGuard;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ActivityStack;
import com.brirorel.riches.creater.funnyvideo.pubcomp.Activitys;
import com.brirorel.riches.creater.funnyvideo.pubcomp.DialogFactory;
import com.brirorel.riches.creater.funnyvideo.pubcomp.EmojiTextAdapter;
import com.brirorel.riches.creater.funnyvideo.pubcomp.MPlayer;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.utils.base64.Base64Encoder;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;

public class CommentPanel {
    ListItemBean item;
    TextView inputHint;
    ListView listView;
    ReviewAdapter adapter;
    /**
     * While true, setReplyTarget ignores every call, so the reply target and keyboard state stay
     * unchanged.
     */
    boolean replyDisabled;  // 不可回复标记
    private TextView emptyText;
    private LayoutInflater inflater;
    private View inputBar;
    private View tabBar;
    private View actionBar;
    EditText inputEdit;
    /**
     * Review being replied to; postReview sends its comment id and user name, or empty strings
     * when it is null.
     */
    private ReplyInfo replyTarget;
    /**
     * Used by playUrl to look up a locally cached copy of a voice URL.
     */
    VoiceRecorder parser;

    Dialog dialog;  // 对话框
    private MPlayer player;
    HashMap cache = new HashMap();
    Activitys activity;
    TextView countText;

    /**
     * The view fields stay null until init, so this object must not be used before init is called.
     */
    public CommentPanel(Activitys activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        parser = new VoiceRecorder();
    }

    // 设置输入框可见标记
    void setInputVisible(boolean inputVisible) {
        // true shows the editable text field and hides the hint; false does the reverse and also
        // switches the input bar background.
        if (inputVisible) {
            inputEdit.setVisibility(View.VISIBLE);
            inputHint.setVisibility(View.GONE);
            inputBar.setBackgroundResource(R.drawable.com_line_square_light);
        } else {
            inputEdit.setVisibility(View.GONE);
            inputHint.setVisibility(View.VISIBLE);
            inputBar.setBackgroundResource(R.drawable.com_line_square);
        }
    }

    // 显示表情窗口
    final void showEmojiDialog() {
        // Any earlier dialog, emoji or otherwise, is dismissed first, so only one dialog is open
        // at a time.
        if (dialog != null) {
            dialog.dismiss();
        }
        View v = LayoutInflater.from(activity).inflate(R.layout.cmt_light_emoji, null);
        TextView label1 = (TextView) v.findViewById(R.id.label1);
        TextView label2 = (TextView) v.findViewById(R.id.label2);
        GridView grid = (GridView) v.findViewById(R.id.grid);
        final EmojiTextAdapter adapter = new EmojiTextAdapter(activity);
        grid.setAdapter(adapter);
        // The grid click listener and both tab listeners share the same adapter, so switching tabs
        // changes what the grid shows.
        grid.setOnItemClickListener(new EmojiItemClickListener(this, adapter));
        label1.setOnClickListener(new TabClickListener0(this, label2, label1, adapter));
        label2.setOnClickListener(new TabClickListener1(this, label1, label2, adapter));
        // label1 starts in the selected colour.
        label1.setTextColor(activity.getResources().getColor(R.color.cmt_black2));
        dialog = DialogFactory.newDialog(activity);
        dialog.setContentView(v);
        dialog.show();
    }

    // 读取文件并以编码后的内容发送
    void sendVideoFile(String path) {
        // A null path, a missing or empty file, and a failed read all end in the same "file not
        // exist" toast and nothing is sent.
        if (path == null) {
            Toast.makeText(activity, R.string.error_picfile_not_exist, Toast.LENGTH_LONG).show();
        } else {
            File f = new File(path);
            if (f.exists() && f.length() != 0) {
                FileInputStream fis = null;
                byte[] data = null;
                try {
                    fis = new FileInputStream(f);
                    byte[] buffer = new byte[fis.available()];
                    fis.read(buffer);
                    data = buffer;
                } catch (Exception e) {
                    Logger.logException(e);
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            Logger.logException(e);
                        }
                    }
                }
                // data stays null when the read threw, since the assignment happens only after
                // read returns.
                if (data == null || data.length == 0) {
                    Toast.makeText(activity, R.string.error_picfile_not_exist, Toast.LENGTH_LONG).show();
                } else {
                    // The file bytes are Base64-encoded and posted as type 1, which postReview
                    // passes through unchanged as the content.
                    String content = new String(Base64Encoder.encode(data));
                    postReview(1, content);
                }
            } else {
                Toast.makeText(activity, R.string.error_picfile_not_exist, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Despite the name, true shows the empty-state text and hides the list; false shows the list
     * and also asks any open library or video detail screen to refresh.
     */
    void setListVisible(boolean listVisible) {
        if (!listVisible) {
            LibDetailsActivity libDetailsActivity = ActivityStack.getLibDetailsActivity();
            if (libDetailsActivity != null) {
                libDetailsActivity.refresh();
            }
            VideoDetailsActivity videoDetailsActivity = ActivityStack.getVideoDetailsActivity();
            if (videoDetailsActivity != null) {
                videoDetailsActivity.refresh();
            }
        }
        // emptyText is never assigned in this class, so this block only runs if something else
        // sets it.
        if (emptyText != null) {
            if (listVisible) {
                emptyText.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                emptyText.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reviews are loaded only when the adapter holds none, so a panel with data does not reload
     * here.
     */
    final void refreshEmptyState() {
        if (adapter.getCount() == 0) {
            setListVisible(true);
            loadReviews();
        } else {
            setListVisible(false);
        }
    }

    /**
     * 在后台线程加载评论留言数据
     */
    private void loadReviews() {
        // Loading runs off the UI thread; CommentLoader gets this panel to reach the adapter and
        // views.
        new Thread(new CommentLoader(this)).start();
    }


    // 释放播放器
    public void resumePlayer() {
        // Releases the voice player; playUrl calls it before each new source so the previous clip
        // stops.
        if (player != null) {
            player.release();
        }
    }

    /**
     * type 0 takes the trimmed text from the input box and rejects an empty string; type 1 keeps
     * the given content; any other type sends an empty content.
     */
    public void postReview(int type, String content) {
        // Posting continues only when LoginGuard.requireLogin returns false.
        if (!LoginGuard.requireLogin(activity)) {
            if (type == 0) {
                //文字留言
                content = inputEdit.getText().toString().trim();
                if (content.length() == 0) {
                    Toast.makeText(activity, R.string.error_input_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
            } else if (type != 1) {
                // 其他类型不带内容
                content = "";
            }
            // The keyboard is hidden before the request starts, including for voice and file
            // posts.
            AppUtils.hideSoftInput(activity, inputEdit);
            HashMap params = new HashMap();
            params.put("action", "add_review");
            params.put("kind", String.valueOf(item.getKind()));
            params.put("id", item.getItemId());
            params.put("userName", UserPrefs.getUserName(activity));
            params.put("content", content);
            params.put("type", String.valueOf(type));
            if (replyTarget != null) {
                params.put("atCommentId", replyTarget.getCommentId());
                params.put("atUserName", replyTarget.getUserName());
            } else {
                params.put("atCommentId", "");
                params.put("atUserName", "");
            }
            // The progress dialog is shown before the thread starts, so ActionResultTask can
            // dismiss it when the request finishes.
            ProgressDialogHelper.showProgress(activity, R.string.msg_sending, true);
            new Thread(new ActionResultTask(this, params)).start();
        }
    }

    /**
     * Must be called once, before the panel is used; it stores the views and the item whose kind
     * and id every post sends.
     */
    public void init(ListItemBean item, final ListView listView, final View inputBar, final View tabBar,
                     final View actionBar, final EditText inputEdit, final TextView inputHint) {
        this.item = item;
        this.listView = listView;
        this.inputBar = inputBar;
        this.tabBar = tabBar;
        this.actionBar = actionBar;
        this.inputEdit = inputEdit;
        this.inputHint = inputHint;
        adapter = new ReviewAdapter(activity, this);
        this.listView.setAdapter(adapter);
        this.listView.setOnScrollListener(new ListScrollListener(this));
        // One click listener is shared by the input bar, tab bar, action bar and edit field.
        ActionClickListener acl = new ActionClickListener(this);
        this.inputBar.setOnClickListener(acl);
        this.tabBar.setOnClickListener(acl);
        this.actionBar.setOnClickListener(acl);
        this.inputEdit.setOnClickListener(acl);
        // Touching the hint goes to RecordTouchListener, not to the click listener.
        this.inputHint.setOnTouchListener(new RecordTouchListener(this));
        // Triggers the first load, because the adapter created just above is still empty.
        refreshEmptyState();
    }

    /**
     * alwaysOpenKeyboard 0 shows the edit field and opens the keyboard, 1 shows the hint and
     * closes it; any other value only stores the target.
     */
    public void setReplyTarget(ReplyInfo replyTarget, int alwaysOpenKeyboard) {
        if (!replyDisabled) {
            this.replyTarget = replyTarget;
            if (alwaysOpenKeyboard == 0) {
                setInputVisible(true);
                inputEdit.requestFocus();
                AppUtils.showSoftInput(activity, inputEdit);
            } else if (alwaysOpenKeyboard == 1) {
                setInputVisible(false);
                AppUtils.hideSoftInput(activity, inputEdit);
            }
        }
    }

    public void playUrl(String url) {
        // The player and its three listeners are created on the first call only and reused
        // afterwards.
        if (player == null) {
            player = new MPlayer(activity);
            player.setOnPreparedListener(new PreparedListener3(this));
            player.setOnErrorListener(new ErrorListener(this));
            player.setOnCompletionListener(new CompletionListener2(this));
        }
        resumePlayer();
        Toast.makeText(activity, R.string.msg_buffering_voice, Toast.LENGTH_LONG).show();
        // A cached local file is played when one exists; otherwise the remote URL is streamed.
        String path = parser.getCachedVoicePath(url);
        player.setForcePlay(true);
        if (path == null) {
            path = url;
        }
        player.setDataSource(path);
    }
}
