/*
 * Registers a new account or, when an openId extra is present, binds a user name and password to
 * it. That extra, read once in initViews, sets the title, the submit label and which task onSubmit
 * starts. Both tasks run on a new thread after a progress dialog is shown. loadUserInfo starts
 * UserInfoFetchTask for the stored user name.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.Activitys;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;

public class RegisteActivity extends Activitys {

	private View backButton;
	private EditText userNameInput, passwordInput, confirmPasswordInput;
	/**
	 * Null or empty means plain registration; any other value switches the screen to binding.
	 */
	String openId;

	private void initViews() {
		openId = getIntent().getStringExtra("openId");
		backButton = findViewById(R.id.btn_back);
		submitButton = (TextView) findViewById(R.id.btn_register);
		agreementLink = (TextView) findViewById(R.id.btn_forgot_pwd);
		userNameInput = (EditText) findViewById(R.id.et_username);
		passwordInput = (EditText) findViewById(R.id.et_password);
		confirmPasswordInput = (EditText) findViewById(R.id.et_confirm_password);
		agreementLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		agreementLink.setText(R.string.link_forogot_pwd);
		// One listener handles the back button, the submit button and the underlined link.
		RegisteClickListener registeClickListener = new RegisteClickListener(this);
		backButton.setOnClickListener(registeClickListener);
		submitButton.setOnClickListener(registeClickListener);
		agreementLink.setOnClickListener(registeClickListener);
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText(TextUtils.isEmpty(openId) ? R.string.user_register : R.string.bind_account);
		submitButton.setText(TextUtils.isEmpty(openId) ? R.string.user_register : R.string.bind);
	}

	private TextView submitButton, agreementLink;

	private void registerAccount(String userName, String password) {
		ProgressDialogHelper.showProgress(this, R.string.registing, true);
		RegisterTask registerTask = new RegisterTask(this, userName, password);
		new Thread(registerTask).start();
	}

	/**
	 * The checks run in order: empty user name, empty password, then a confirmation that differs.
	 * Each failed check stops with one toast. Values are trimmed first, so " abc " and "abc"
	 * match.
	 */
	final void onSubmit() {

		String userName = userNameInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();
		String password2 = confirmPasswordInput.getText().toString().trim();

		if (userName.length() == 0) {
			Toast.makeText(this, R.string.message_input_user, Toast.LENGTH_SHORT).show();
			return;
		}
		if (password.length() == 0) {
			Toast.makeText(this, R.string.message_input_pwd, Toast.LENGTH_SHORT).show();
			return;
		}
		if (!password2.equals(password)) {
			Toast.makeText(this, R.string.message_pwd_verify, Toast.LENGTH_SHORT).show();
			return;

		}

		if (TextUtils.isEmpty(openId)) {
			registerAccount(userName, password);
		} else {
			bindAccount(userName, password);
		}
	}

	private void bindAccount(String userName, String password) {

		ProgressDialogHelper.showProgress(this, R.string.binding, true);
		BindLoginTask bindLoginTask = new BindLoginTask(this, userName, password);
		new Thread(bindLoginTask).start();

	}

	final void loadUserInfo() {
		String userName = UserPrefs.getUserName(this);
		UserInfoFetchTask activityCallRunnable = new UserInfoFetchTask(this, userName);
		new Thread(activityCallRunnable).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initViews();
	}

}
