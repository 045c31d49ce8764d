/*
 * Reads an "imsdk" URI from the launching intent, splits it into a custom user ID, an app key and
 * a click source, and shows a chat view for that user. onCreate checks the URI, calls the three
 * parsers and validates the ID before it builds and configures the view. If any check fails,
 * onCreate returns before the view is created and mChatView stays null, so the forwarding
 * callbacks test it first.
 */
package imsdk.activity;

import app.emoticon.EmoticonText;
import app.im.data.Validator;
import app.util.ResourceFinder;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import imsdk.views.CSChatView;

public final class CSChatActivity extends Activity {
    private String mCustomUserID;
    private String mAppKey;
    private String mClickSource;

    private CSChatView mChatView;

    private String getAppKey(String url) {
        String ret = "";
        String[] sectionArray = url.split("&k=");
        if (sectionArray.length != 2) {
            return ret;
        }

        ret = sectionArray[1];
        sectionArray = ret.split("&f=");
        if (sectionArray.length == 2) {
            ret = sectionArray[0];
        }
        return ret;
    }

    private String getClickSource(String url) {
        String ret = "";
        String[] sectionArray = url.split("&f=");
        if (sectionArray.length != 2) {
            return ret;
        }

        ret = sectionArray[1];
        sectionArray = ret.split("&k=");
        if (sectionArray.length == 2) {
            ret = sectionArray[0];
        }
        return ret;
    }

    private String getCustomUserID(String url) {
        String ret = url;
        String[] sectionArray = url.split("&k=");
        if (sectionArray.length == 2) {
            ret = sectionArray[0];
        }
        sectionArray = ret.split("&f=");
        if (sectionArray.length == 2) {
            ret = sectionArray[0];
        }

        // 删除前面的"imsdk://"
        if (ret.length() <= "imsdk://".length()) {
            // Nothing remains after the prefix, so the ID is empty.
            ret = "";
            EmoticonText.error();
        } else {
            ret = ret.substring("imsdk://".length());
        }
        return ret;
    }

    /**
     * Results are passed to the chat view only after onCreate has built it.
     */
    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mChatView != null) {
            mChatView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 检查URI参数
        Uri uri = getIntent().getData();
        if (uri == null) {
            EmoticonText.error();
            return;
        }

        // The scheme must match "imsdk" exactly; this comparison is case-sensitive.
        if (! uri.getScheme().equals("imsdk")) {
            EmoticonText.error();
            return;
        }

        String url = uri.toString();
        // The URI needs exactly one "&k=" with text after it; otherwise onCreate stops here.
        String[] seperatorArray = url.split("&k=");
        if (seperatorArray.length != 2) {
            EmoticonText.error();
            return;
        }

        // 加载URI参数
        mCustomUserID = getCustomUserID(url);
        mAppKey = getAppKey(url);
        mClickSource = getClickSource(url);

        // 检查参数正确性
        if (! Validator.isValidCustomUserId(mCustomUserID)) {
            EmoticonText.error();
            return;
        }

        // 加载App的信息
        setTitle(mAppKey);
        setTitle(mClickSource);

        // While this activity is in front, the volume keys change the media stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // This must come before setContentView, because Android refuses window features requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);


        mChatView = new CSChatView(this, mCustomUserID);
        mChatView.setMaxGifCountInMessage(10);
        mChatView.setUserMainPhotoVisible(false);
        mChatView.setUserMainPhotoCornerRadius(10);
        mChatView.setTitleBarVisible(true);
        setContentView(mChatView);

        // The back button is part of the chat view, so it is looked up once the view is set.
        ImageButton backButton = (ImageButton)findViewById(ResourceFinder.getResourceId(this, "id", "left"));
        // The ID is found by the resource name "left" at run time, so it can be null if the view
        // has no such element.
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mChatView != null) {
            // The view sees every key first, but the returned value always comes from the base
            // Activity, so the default key handling still applies.
            mChatView.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
