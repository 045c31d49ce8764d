/*
 * Collects the merchant details form and submits it in the background. onCreate binds the nine
 * text fields and gives the back and save buttons one shared click listener. saveInfo shows a
 * progress dialog, reads every field, trimmed, on the UI thread, and hands the plain strings
 * together with the stored user name to a Runnable on a new thread.
 */
package com.brirorel.riches.creater.funnyvideo.menumore;

import android.os.Bundle;
import android.widget.EditText;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.Activitys;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;

/**
 * 填写商家(校友)资料: the entered details are sent with add_xiaoyouinfo.
 */
public class AddXiaoYouInfoActivity extends Activitys {

	private EditText trueNameEdit, telEdit, emailEdit, idCardEdit, companyEdit, proTypeEdit,
			comAddrEdit, licenseEdit, discountEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_addxiaoyouinfo);
		trueNameEdit = (EditText) findViewById(R.id.edit_trueName);
		telEdit = (EditText) findViewById(R.id.edit_tel);
		emailEdit = (EditText) findViewById(R.id.edit_email);
		idCardEdit = (EditText) findViewById(R.id.edit_idCard);
		companyEdit = (EditText) findViewById(R.id.edit_company);
		proTypeEdit = (EditText) findViewById(R.id.edit_proType);
		comAddrEdit = (EditText) findViewById(R.id.edit_comAddr);
		licenseEdit = (EditText) findViewById(R.id.edit_license);
		discountEdit = (EditText) findViewById(R.id.edit_discount);
		AddInfoClickListener listener = new AddInfoClickListener(this);
		findViewById(R.id.back_layout).setOnClickListener(listener);
		findViewById(R.id.save_button).setOnClickListener(listener);
	}

	/**
	 * Trims the text, so a field holding only spaces is sent as an empty string.
	 */
	private static String text(EditText edit) {
		return edit.getText().toString().trim();
	}

	/**
	 * 保存: posts on a worker thread behind a progress dialog that ToastRunnable closes.
	 */
	final void saveInfo() {
		ProgressDialogHelper.showProgress(this, R.string.tip_submitting, true);
		// All field values are read here, before the thread starts, so the worker thread never
		// touches the EditText views.
		new Thread(new AddXiaoYouInfoRunnable(this, UserPrefs.getUserName(this), text(trueNameEdit),
				text(telEdit), text(emailEdit), text(idCardEdit), text(companyEdit), text(proTypeEdit),
				text(comAddrEdit), text(licenseEdit), text(discountEdit))).start();
	}
}
