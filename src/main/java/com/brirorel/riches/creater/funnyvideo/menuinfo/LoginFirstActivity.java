/*
 * Login screen that accepts a user name and password or a third-party account, and starts each
 * path's work in a runnable on a new thread. Password login checks the trimmed input, shows a
 * progress dialog and starts LoginRequestRunnable. Third-party login calls authorize, which
 * registers this activity as the platform listener and asks for the user profile. onComplete then
 * posts PlatformLoginRunnable to the UI thread, and handleAuthorizedUser picks a login runnable
 * from the profile fields. onLoginSuccess either opens MainActivity or toggles the existing one's
 * sliding menu, then finishes.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.brirorel.riches.creater.funnyvideo.MainActivity;
import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.Activitys;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ActivityStack;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;
import com.brirorel.riches.creater.funnyvideo.menuinfo.chat.ChatUtils;

import java.util.HashMap;

public class LoginFirstActivity extends Activitys
        implements PlatformActionListener {

    TextView registerLink;
    EditText passwordInput;
    private EditText userNameInput;
    private View backButton;
    private TextView forgotPasswordLink, thirdPartyLoginButton;

    private void initViews() {
        backButton = findViewById(R.id.btn_back);
        thirdPartyLoginButton = (TextView) findViewById(R.id.btn_third_party);
        registerLink = (TextView) findViewById(R.id.btn_register);
        userNameInput = (EditText) findViewById(R.id.et_username);
        passwordInput = (EditText) findViewById(R.id.et_password);
        forgotPasswordLink = (TextView) findViewById(R.id.btn_forgot_pwd);
        forgotPasswordLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        forgotPasswordLink.setText(R.string.link_forogot_pwd);
        LoginFirstClickListener clickListener = new LoginFirstClickListener(this);
        backButton.setOnClickListener(clickListener);
        thirdPartyLoginButton.setOnClickListener(clickListener);
        registerLink.setOnClickListener(clickListener);
        forgotPasswordLink.setOnClickListener(clickListener);
        findViewById(R.id.sina_login).setOnClickListener(clickListener);
        findViewById(R.id.wechat_login).setOnClickListener(clickListener);
        findViewById(R.id.qq_login).setOnClickListener(clickListener);
    }

    /**
     * Reads the icon, nickname and user id from the platform's stored profile. An empty user id
     * stops here with a toast and no progress dialog. Otherwise the dialog is shown before either
     * branch, and the nickname decides which runnable does the login.
     */
    void handleAuthorizedUser(Platform platform) {

        String icon = platform.getDb().getUserIcon();
        String nickName = platform.getDb().getUserName();
        String userId = platform.getDb().getUserId();

        if (TextUtils.isEmpty(userId)) {
            Toast.makeText(this, R.string.get_userid_fail, Toast.LENGTH_LONG).show();
            return;
        }

        ProgressDialogHelper.showProgress(LoginFirstActivity.this, R.string.processing, true);
        if (TextUtils.isEmpty(nickName)) {
            // 未设置昵称
            loginWithUserId(userId);
        } else {
            // 第三方登陆
            ThirdPartyLoginRunnable baseLoginRunnable = new ThirdPartyLoginRunnable(this,
                    userId, nickName, icon, platform);
            new Thread(baseLoginRunnable).start();
        }
    }

    /**
     * The listener is set before showUser so the profile callbacks reach this activity. SSOSetting
     * receives the negation of ssoEnabled.
     */
    final void authorize(Platform plat, boolean ssoEnabled) {
        plat.setPlatformActionListener(this);
        plat.SSOSetting(!ssoEnabled);
        plat.showUser(null);
    }

    /**
     * Static entry to handleAuthorizedUser for code that holds the activity as a parameter.
     */
    static void dispatchAuthorizedUser(LoginFirstActivity activity, Platform platform) {
        activity.handleAuthorizedUser(platform);
    }

    private void loginWithUserId(String userId) {
        PluginLoginTask2 kid = new PluginLoginTask2(this, userId);
        new Thread(kid).start();
    }

    /**
     * The empty checks run on trimmed text, so input of only spaces counts as empty. The user name
     * is checked first, so at most one toast is shown.
     */
    final void login() {
        String userName = userNameInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();

        if (userName.length() == 0) {
            Toast.makeText(this, R.string.message_input_user, Toast.LENGTH_SHORT).show();
            return;
        }

        if (password.length() == 0) {
            Toast.makeText(this, R.string.message_input_pwd, Toast.LENGTH_SHORT).show();
            return;
        }
        ProgressDialogHelper.showProgress(this, R.string.processing, true);
        LoginRequestRunnable loginRequsetRunnable = new LoginRequestRunnable(this, userName, password);
        new Thread(loginRequsetRunnable).start();
    }

    /**
     * Requests user info for the stored user name with a null callback in both branches. If there
     * is no MainActivity, or it has no sliding menu, this also starts ActivityCallRunnable and
     * opens MainActivity; otherwise it logs into chat and toggles the sliding menu.
     */
    final void onLoginSuccess() {
        UserInfoService.getUserInfoAsync(this, UserPrefs.getUserName(LoginFirstActivity.this), null);
        MainActivity mainActivity = ActivityStack.getMainActivity();
        if (mainActivity == null || mainActivity.getSlidingMenu() == null) {
            fetchUserInfo();
            Intent intent = new Intent(LoginFirstActivity.this, MainActivity.class);
            startActivity(intent);
            AppUtils.overrideTransition(LoginFirstActivity.this);
        } else {
            ChatUtils.loginIm(this, true);
            mainActivity.getSlidingMenu().toggle(true);
        }
        finish();
    }

    private void fetchUserInfo() {
        String userName = UserPrefs.getUserName(this);
        ActivityCallRunnable activityCallRunnable = new ActivityCallRunnable(this, userName);
        new Thread(activityCallRunnable).start();
    }

    /**
     * Shows a dismiss toast and finishes every activity held by ActivityStack.
     */
    final void cancelLogin() {
        Toast.makeText(LoginFirstActivity.this, R.string.dismiss_login, Toast.LENGTH_SHORT).show();
        ActivityStack.finishAll();
    }

    @Override
    public void onCancel(Platform arg0, int arg1) {
        ProgressDialogHelper.dismissProgress();
    }

    /**
     * The progress dialog is dismissed for every action, but only the user-info action continues,
     * passed to PlatformLoginRunnable through runOnUiThread.
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> arg2) {
        ProgressDialogHelper.dismissProgress();
        if (action == Platform.ACTION_USER_INFOR) {
            runOnUiThread(new PlatformLoginRunnable(this, platform));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initViews();
    }

    @Override
    public void onError(Platform arg0, int arg1, Throwable arg2) {
        ProgressDialogHelper.dismissProgress();
    }

    /**
     * Back cancels the whole login flow, and the key event is still passed to the superclass
     * afterwards.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancelLogin();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Refills the user name on each resume: the logged-in name if there is one. If the field is
     * still empty, the name saved at registration is used instead.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String userName = UserPrefs.isLoggedIn(LoginFirstActivity.this) ? UserPrefs
                .getUserName(LoginFirstActivity.this) : "";
        userNameInput.setText(userName);
        if (TextUtils.isEmpty(userNameInput.getText().toString())) {
            userNameInput.setText(UserPrefs.getRegUserName(this));
        }
    }

}
