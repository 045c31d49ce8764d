/*
 * Screen with old, new and confirm password fields, a back button and a submit button that share
 * one click listener. submit trims the three entries and hands them to
 * UserInfoUpdater.updateUserInfo with a null argument and a true flag; nothing is checked here
 * first.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.brirorel.riches.creater.funnyvideo.pubcomp.Activitys;

/**
 * 修改密码或创建密码
 */
public class InfoPwdActivity extends Activitys {
	
	private View backButton;
	
	private TextView submitButton;
	
	private EditText oldPwdInput;
	
	private EditText newPwdInput;
	
	private EditText confirmPwdInput;
	
	
	private void initView() {
		backButton = findViewById(2131296603);
		submitButton = (TextView) findViewById(2131296731);
		oldPwdInput = (EditText) findViewById(2131296726);
		newPwdInput = (EditText) findViewById(2131296728);
		confirmPwdInput = (EditText) findViewById(2131296730);
		
		final OnClickListener listener = new InfoPwdClickListener(this);
		backButton.setOnClickListener(listener);
		submitButton.setOnClickListener(listener);
	}// initView

	/**
	 * Leading and trailing spaces are cut, so " abc " is sent as "abc". Empty fields are passed on
	 * as empty strings.
	 */
	final void submit() {
		final String oldPwd = oldPwdInput.getText().toString().trim();
		final String newPwd = newPwdInput.getText().toString().trim();
		final String confirmPwd = confirmPwdInput.getText().toString().trim();
		new UserInfoUpdater().updateUserInfo(this, oldPwd, newPwd, confirmPwd, null, true);
	}// submit

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903120);
		initView();
	}// onCreate
	
}// class
