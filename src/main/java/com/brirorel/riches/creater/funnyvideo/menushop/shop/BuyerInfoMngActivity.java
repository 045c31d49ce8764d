/*
 * Lists saved buyer addresses through CartAdapter. Back and add clicks go to
 * BuyerInfoMngClickListener, item taps to BuyerInfoItemClickListener, and long presses to
 * BuyerInfoItemLongClickListener. onResume refreshes the adapter, so entries changed on another
 * screen appear when the user returns.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.Activitys;
import com.brirorel.riches.creater.funnyvideo.pubcomp.DialogFactory;

/**
 * 类描述：买家信息管理页面
 * 功能详细描述：显示买家信息列表，可添加、删除买家信息
 */
public class BuyerInfoMngActivity extends Activitys{
	/*购买买家信息的适配器*/
	CartAdapter adapter;
	private View backButton;
	private ListView buyerInfoList;
	private TextView addButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buyerinfo_mng);
		initViews();
	}

	/**
	 * 初始化
	 */
	private void initViews() {
		backButton = findViewById(R.id.button_back);
		addButton = (TextView) findViewById(R.id.text_btnAdd);
		buyerInfoList = (ListView) findViewById(R.id.list_buyerInfo);
		adapter = new CartAdapter(this);
		buyerInfoList.setAdapter(adapter);
		BuyerInfoMngClickListener clickListener = new BuyerInfoMngClickListener(this);
		backButton.setOnClickListener(clickListener);
		addButton.setOnClickListener(clickListener);
		buyerInfoList.setOnItemClickListener(new BuyerInfoItemClickListener(this));
		buyerInfoList.setOnItemLongClickListener(new BuyerInfoItemLongClickListener(this));
	}

	/**
	 * 提示用户是否删除买家信息
	 * 
	 * @param position
	 */
	final void showDeleteDialog(final int position) {
		// The row position is passed to both button listeners, so each knows which entry the
		// dialog is about.
		AlertDialog.Builder dialog = DialogFactory.newAlertBuilder(this);
		dialog.setTitle(R.string.delete);
		dialog.setMessage(R.string.prompt_del_this_address);
		dialog.setPositiveButton(R.string.yes, new BuyerInfoCancelListener(this,position)).setNegativeButton(R.string.no, new BuyerInfoDeleteListener(this,position))
				.create().show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first one right after onCreate, so the list is
		// filled here and not in initViews.
		adapter.refresh();
	}
}
