/*
 * Edits an existing buyer shipping address or creates a new one, and stores it through DbManager.
 * A BuyerInfo passed in the intent pre-fills the five fields. When the database holds no buyers
 * yet and IndexActivity.userInfo is set, profile values are written into the fields instead.
 * saveBuyerInfo, reached through BuyerInfoAddClickListener, requires all five fields, keeps the id
 * and default flag of an edited entry, stores the entry and closes the screen.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.IndexActivity;
import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.menushop.bean.BuyerInfo;
import com.brirorel.riches.creater.funnyvideo.pubcomp.Activitys;
import com.brirorel.riches.creater.funnyvideo.pubcomp.DbManager;

import java.io.Serializable;

/**
 * 类描述：针对当前购在买的订单，买家可以输入相关信息作为商品的地址
 * 功能详细描述：将填好后的信息保存
 */
public class BuyerInfoAddActivity extends Activitys{
	private DbManager store;
	private BuyerInfo buyerInfo;
	private View backButton;
	//姓名 手机号码 住址 邮编 城市名 可以显示在订单上的文本内容
	private EditText nameEdit,
	        phoneEdit,
			addressEdit,
			postcodeEdit,
			cityEdit;
	/**保存*/
	private TextView saveButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buyerinfo_add);
		initViews();
	}

	/**
	 * 初始化
	 */
	private void initViews() {
		// The same DbManager is used later by saveBuyerInfo to write the entry.
		store = new DbManager(this);
		Serializable buyerInfoBean = getIntent().getSerializableExtra("BeanBuyerInfo");
		buyerInfo = null;
		if (buyerInfoBean != null) {
			buyerInfo = (BuyerInfo) buyerInfoBean;
		}
        backButton = findViewById(R.id.button_back);
		nameEdit = (EditText) findViewById(R.id.edit_buyerName);
		phoneEdit = (EditText) findViewById(R.id.edit_buyerPhone);
        addressEdit= (EditText) findViewById(R.id.edit_buyerAddr);
		postcodeEdit = (EditText) findViewById(R.id.edit_buyerPostcode);
		cityEdit = (EditText) findViewById(R.id.edit_buyerCity);
		saveButton = (TextView) findViewById(R.id.text_btnSave);

		BuyerInfoAddClickListener clickListener = new BuyerInfoAddClickListener(this);
		backButton.setOnClickListener(clickListener);
		saveButton.setOnClickListener(clickListener);

		if (buyerInfo != null) {
			nameEdit.setText(buyerInfo.getBuyerName());
			phoneEdit.setText(buyerInfo.getBuyerTel());
			addressEdit.setText(buyerInfo.getBuyerAddr());
			postcodeEdit.setText(buyerInfo.getBuyerCode());
			cityEdit.setText(buyerInfo.getBuyerEmail());
		}
		// 如果没有保存的地址，使用当前用户的资料填写
		if ((store.getBuyerList()).size() == 0 && IndexActivity.userInfo != null) {
			nameEdit.setText(IndexActivity.userInfo.getTruename());
			phoneEdit.setText(IndexActivity.userInfo.getTel());
			addressEdit.setText(IndexActivity.userInfo.getAddress());
			postcodeEdit.setText(IndexActivity.userInfo.getEmcode());
			// Province and city are joined with no separator into one city field.
			cityEdit.setText(IndexActivity.userInfo.getProvince() + IndexActivity.userInfo.getCity());
		}
	}

	/**
	 * 保存输入的买家信息
	 */
	final void saveBuyerInfo() {
		String name = nameEdit.getText().toString().trim();
		String city = cityEdit.getText().toString().trim();
		String phone = phoneEdit.getText().toString().trim();
		String address = addressEdit.getText().toString().trim();
		String postcode = postcodeEdit.getText().toString().trim();

		// The values are trimmed, so a field holding only spaces counts as empty; in that case a
		// toast appears and the screen stays open.
		if (name.length() == 0 || city.length() == 0 || phone.length() == 0 || address.length() == 0 || postcode.length() == 0) {
			Toast.makeText(this, R.string.prompt_address_full_info, Toast.LENGTH_LONG).show();
		} else {
			if (buyerInfo == null) {
				// A new entry is built with a null id.
				buyerInfo = new BuyerInfo(null, name, address, postcode, phone, city);
			} else {
				// Rebuilding the object would drop the id and default flag, so both are copied
				// over and editing does not change which address is the default.
				int defaultFlag = buyerInfo.getDefaultFlag();
				String id = buyerInfo.getId();
				buyerInfo = new BuyerInfo(id, name, address, postcode, phone, city);
				buyerInfo.setDefaultFlag(defaultFlag);
			}
			// The same updateBuyer call handles both new and edited entries.
			store.updateBuyer(buyerInfo);
			Toast.makeText(this, R.string.prompt_request_success, Toast.LENGTH_LONG).show();
			this.finish();
		}
	}
}
