/*
 * Signs the user in either with account and password or through a ShareSDK third-party platform.
 * login checks both fields and runs LoginTask on a new thread. authorize registers this activity
 * as the PlatformActionListener and requests the user's platform info; onComplete then hands the
 * platform to LoginPlatformUpdate on the UI thread. handleThirdPartyLogin reads the platform's
 * stored profile and starts either PluginLoginTask or PluginLoginRunnable. finishLogin refreshes
 * user info, signs in to chat, updates the main screen and closes this activity.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;

import com.brirorel.riches.creater.funnyvideo.MainActivity;
import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ActivityStack;
import com.brirorel.riches.creater.funnyvideo.pubcomp.Activitys;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.menuinfo.chat.ChatUtils;

import java.util.HashMap;

public class LoginActivity extends Activitys implements PlatformActionListener {
    /**
     * Package-visible so the listener classes in this package can reach the back button and the
     * password field.
     */
    View backButton;
    EditText passwordEdit;
    private TextView loginButton;
    private TextView registerText;
    private TextView forgetPasswordText;
    private EditText accountEdit;

    private void initViews() {
        this.backButton = findViewById(R.id.btn_back);
        this.loginButton = (TextView) findViewById(R.id.btn_third_party);
        this.registerText = (TextView) findViewById(R.id.btn_register);
        this.accountEdit = (EditText) findViewById(R.id.et_login_account);
        this.passwordEdit = (EditText) findViewById(R.id.et_login_pw);
        this.forgetPasswordText = (TextView) findViewById(R.id.btn_forgot_pwd);
        // setFlags replaces all paint flags with UNDERLINE_TEXT_FLAG, so the text is
        // underlined only.
        this.forgetPasswordText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        this.forgetPasswordText.setText(R.string.login_find_words);
        LoginClickListener loginClickListener = new LoginClickListener(this);
        this.backButton.setOnClickListener(loginClickListener);
        this.loginButton.setOnClickListener(loginClickListener);
        this.registerText.setOnClickListener(loginClickListener);
        this.forgetPasswordText.setOnClickListener(loginClickListener);
        findViewById(R.id.qq_login).setOnClickListener(loginClickListener);
        findViewById(R.id.wechat_login).setOnClickListener(loginClickListener);
        findViewById(R.id.sina_login).setOnClickListener(loginClickListener);
    }

    /**
     * A missing platform user id stops with a toast before any progress dialog appears. With an id
     * but no name, only the id is sent; otherwise the id, name, icon and platform go to
     * PluginLoginTask.
     */
    void handleThirdPartyLogin(Platform plat) {
        PlatformDb db = plat.getDb();
        String profile = db.getUserIcon();
        String name = db.getUserName();
        String openId = db.getUserId();
        if (TextUtils.isEmpty(openId)) {
            Toast.makeText(this, R.string.third_party_error, Toast.LENGTH_LONG).show();
            return;
        }
        ProgressDialogHelper.showProgress(this, R.string.hubs_lc, true);
        if (TextUtils.isEmpty(name)) {
            loginWithUserId(openId);
        } else {
            new Thread(new PluginLoginTask(this, openId, name, profile, plat)).start();
        }
    }

    /**
     * The SSO setting receives the inverse of mainThread. showUser(null) asks for the current
     * user's info, and the outcome arrives in onComplete, onError or onCancel.
     */
    final void authorize(Platform plat, boolean mainThread) {
        plat.setPlatformActionListener(this);
        plat.SSOSetting(!mainThread);
        plat.showUser(null);
    }

    private void loginWithUserId(String openId) {
        new Thread(new PluginLoginRunnable(this, openId)).start();
    }

    final void login() {
        String userName = this.accountEdit.getText().toString().trim();
        String password = this.passwordEdit.getText().toString().trim();
        // The account is checked before the password, so only one toast is shown at a time; the
        // progress dialog and thread start only when both are non-empty after trimming.
        if (userName.length() == 0) {
            Toast.makeText(this, R.string.login_input_username, Toast.LENGTH_SHORT).show();
        } else if (password.length() == 0) {
            Toast.makeText(this, R.string.login_input_password, Toast.LENGTH_SHORT).show();
        } else {
            ProgressDialogHelper.showProgress(this, R.string.hubs_lc, true);
            new Thread(new LoginTask(this, userName, password)).start();
        }
    }

    final void finishLogin() {
        // No listener is passed, so the fetched info is not delivered back to this screen.
        UserInfoService.getUserInfoAsync(this, UserPrefs.getUserName(this), null);
        ChatUtils.loginIm(this, true);
        MainActivity mainActivity = ActivityStack.getMainActivity();
        // The main screen is refreshed and its menu toggled only when it is on the stack and has a
        // sliding menu.
        if (mainActivity != null && mainActivity.getSlidingMenu() != null) {
            mainActivity.refreshUserState();
            mainActivity.getSlidingMenu().toggle(true);
        }
        finish();
    }

    @Override
    public void onCancel(Platform arg0, int arg1) {
        // Cancelling only dismisses the progress dialog, with no message.
        ProgressDialogHelper.dismissProgress();
    }

    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
        ProgressDialogHelper.dismissProgress();
        // Only action code 8 is acted on. The work is posted with runOnUiThread so that the toasts
        // and dialogs in handleThirdPartyLogin run on the UI thread.
        if (action == 8) {
            runOnUiThread(new LoginPlatformUpdate(this, plat));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_login);
        initViews();
    }

    @Override
    public void onError(Platform arg0, int arg1, Throwable arg2) {
        // Errors are not reported to the user; the progress dialog is only dismissed.
        ProgressDialogHelper.dismissProgress();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so anything typed in the account field before leaving is replaced.
        // When not logged in, or the stored name is empty, the registration user name is used
        // instead.
        this.accountEdit.setText(UserPrefs.isLoggedIn(this) ? UserPrefs.getUserName(this) : "");
        if (TextUtils.isEmpty(this.accountEdit.getText().toString())) {
            this.accountEdit.setText(UserPrefs.getRegUserName(this));
        }
    }
}
