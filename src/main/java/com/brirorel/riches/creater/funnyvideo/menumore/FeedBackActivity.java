/*
 * Collects feedback text and an optional contact and submits them in the background. initViews
 * wires the type radio group, the submit button and the back view to their listener classes.
 * submitFeedback checks the content, shows a progress dialog and starts SendFeedbackTask on a new
 * thread with the content, user name and contact.
 */
package com.brirorel.riches.creater.funnyvideo.menumore;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.Activitys;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;

public class FeedBackActivity extends Activitys {

	private EditText contentInput;
	private EditText contactInput;
	private RadioGroup radioGroup;
	TextView submitView;
	String extra;

	private void initViews() {
		radioGroup = (RadioGroup) findViewById(R.id.rg_type);
		contentInput = (EditText) findViewById(R.id.et_content);
		contactInput = (EditText) findViewById(R.id.et_contact);
		submitView = (TextView) findViewById(R.id.btn_submit);

		radioGroup
				.setOnCheckedChangeListener(new FeedbackTypeListener(this));
		submitView.setOnClickListener(new SubmitClickListener(this));
		findViewById(R.id.menu_content_back).setOnClickListener(
				new CloseClickListener(this));
	}

	final void submitFeedback() {
		String content = contentInput.getText().toString().trim();
		// The text is trimmed first, so whitespace-only input counts as empty and nothing is sent.
		if (content.length() == 0) {
			Toast.makeText(FeedBackActivity.this, R.string.feedback_content_error,
					Toast.LENGTH_SHORT).show();
		} else {
			String userName = UserPrefs.getUserName(FeedBackActivity.this);
			// A user who is not logged in is sent with an empty name instead of null.
			if (userName == null) {
				userName = "";
			}
			String contact = contactInput.getText().toString().trim();
			// The dialog is shown before the thread starts, so it is already on screen whenever
			// the task finishes.
			ProgressDialogHelper.showProgress(this, R.string.tip_submitting, true);
			new Thread(new SendFeedbackTask(this, content, userName, contact))
					.start();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		initViews();
	}

}
