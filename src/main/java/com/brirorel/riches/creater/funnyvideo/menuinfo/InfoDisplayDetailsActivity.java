/*
 * Shows another user's profile details as a form whose text inputs are all disabled, with the
 * extra-info section and the hint hidden. initView reads the "userName" extra and finishes when it
 * is empty. Otherwise it binds the views, disables the inputs and calls loadData, which shows the
 * name and images at once and asks UserInfoService for the full info through
 * InfoDisplayDetailsListener. bindDetail fills every shown field from an InfoResult, or shows an
 * error toast when the result is null.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.pubcomp.Activitys;
import com.brirorel.riches.creater.funnyvideo.pubcomp.IconCache;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ViewRefresher;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;
import com.brirorel.riches.creater.funnyvideo.utils.BitmapCache;

/**
 * 查看详细资料页面
 */
public class InfoDisplayDetailsActivity extends Activitys {
	
	// ~ Fields ================================================================
	
	String userName;
	
	private View backButton;
	
	/**
	 * bindDetail swaps the backgrounds of this view and femaleToogle to show the user's sex.
	 */
	private View maleToogle;
	
	private View femaleToogle;
	
	/**
	 * Target view that setTab hands to ViewRefresher.
	 */
	private View rootView;
	
	private TextView titleText;
	
	private TextView ageText;
	
	private TextView hintTextView;
	
	private TextView nameText;
	
	private TextView locationText;
	
	private TextView scoreText;
	
	private TextView jobText;
	
	private TextView statusText;
	
	private ImageView avatarImage;
	
	private EditText nameInput;
	
	private EditText emailInput;
	
	private EditText wechatInput;
	
	private EditText companyInput;
	
	private EditText addressInput;
	
	private EditText schoolInput;
	
	private EditText hobbyInput;
	
	private EditText darenInput;
	
	private EditText weixinZhihuInput;
	
	private EditText otherInfoInput;
	
	private EditText qqInput;
	
	private EditText weiboInput;
	
	private  EditText signInput;
	
	private LinearLayout moreInfoLayout;
	
	private RelativeLayout weixinLayout;
	
	private RelativeLayout avatarLayout;
	
	// ~ Methods ===============================================================
	private void initView() {
		final Intent intent = getIntent();
		userName = intent.getStringExtra("userName");
		// Without a user name there is nothing to request, so the activity finishes.
		if (!TextUtils.isEmpty(userName)) {
			backButton = findViewById(2131296603);
			maleToogle = findViewById(2131296753);
			femaleToogle = findViewById(2131296755);
			rootView = findViewById(2131296511);
			titleText = (TextView)findViewById(2131296382);
			hintTextView = (TextView)findViewById(2131296739);
			nameInput = (EditText)findViewById(2131296313);
			nameText = (TextView)findViewById(2131296359);
			ageText = (TextView)findViewById(2131296360);
			locationText = (TextView)findViewById(2131296501);
			avatarImage = (ImageView)findViewById(2131296356);
			signInput = (EditText)findViewById(2131296743);
			emailInput = (EditText)findViewById(2131296606);
			wechatInput = (EditText)findViewById(2131296608);
			qqInput = (EditText)findViewById(2131296748);
			weiboInput = (EditText)findViewById(2131296610);
			jobText = (TextView)findViewById(2131296756);
			scoreText = (TextView)findViewById(2131296757);
			statusText = (TextView)findViewById(2131296758);
			addressInput = (EditText)findViewById(2131296759);
			companyInput = (EditText)findViewById(2131296760);
			schoolInput = (EditText)findViewById(2131296761);
			hobbyInput = (EditText)findViewById(2131296762);
			darenInput = (EditText)findViewById(2131296763);
			weixinZhihuInput = (EditText)findViewById(2131296764);
			otherInfoInput  = (EditText)findViewById(2131296765);
			weixinLayout = (RelativeLayout) findViewById(2131296749);
			avatarLayout = (RelativeLayout) findViewById(2131296740);
			moreInfoLayout = (LinearLayout) findViewById(2131296744);
			// The inputs are disabled, so this hint is only seen when the signature bound later is
			// empty.
			signInput.setHint(getString(2131362163));
			// One listener serves the back button, the name text and the weixin row.
			OnClickListener clickListener = new InfoDisplayDetailsClickListener(this);
			backButton.setOnClickListener(clickListener);
			nameText.setOnClickListener(clickListener);
			weixinLayout.setOnClickListener(clickListener);
			titleText.setText(2131361943);
			moreInfoLayout.setVisibility(View.GONE);
			hintTextView.setVisibility(View.GONE);
			// Every EditText field is disabled, so the form only displays data and cannot be
			// edited.
			nameInput.setEnabled(false);
			signInput.setEnabled(false);
			emailInput.setEnabled(false);
			wechatInput.setEnabled(false);
			qqInput.setEnabled(false);
			weiboInput.setEnabled(false);
			addressInput.setEnabled(false);
			companyInput.setEnabled(false);
			schoolInput.setEnabled(false);
			hobbyInput.setEnabled(false);
			darenInput.setEnabled(false);
			weixinZhihuInput.setEnabled(false);
			otherInfoInput.setEnabled(false);
			loadData();
		} else {
			finish();
		}
	}// initView

	private void loadData() {
		// The raw user name is shown right away; bindDetail overwrites it with the name returned
		// by the server.
		nameInput.setText(userName);
		BitmapCache.displayImage(avatarLayout, UrlBuilder.toJpgFileName(userName), IconCache.getEmptyIcon(this), false, true
				);
		BitmapCache.displayImageScaled(avatarImage, UrlBuilder.toNullSafeJpgName(userName), IconCache.getRefreshIcon(this), false, true,
				AppUtils.dipToPx(this, 130));
		// The request is asynchronous, and InfoDisplayDetailsListener receives its result.
		UserInfoService.getUserInfoAsync(this, userName, new InfoDisplayDetailsListener(this));
	}// loadData

	void bindDetail(final InfoResult result) {
		// A null result means the info could not be obtained, so a long error toast replaces the
		// update and every field keeps its previous content.
		if(result==null){
			Toast.makeText(this, 2131362041, Toast.LENGTH_LONG).show();
		} else {
			setTab(result.getLevel());
			nameInput.setText(result.getUserName());
			nameText.setText(result.getNick());
			ageText.setText("("+result.getHowold()+")");
			// The city is formatted into a string resource that has a placeholder.
			locationText.setText(getString(2131362360,result.getCity()));
			emailInput.setText(result.getEmail());
			signInput.setText(result.getSignature());
			wechatInput.setText(result.getWeixin());
			qqInput.setText(result.getQq());
			weiboInput.setText(result.getWblog());
			statusText.setText(result.getLev());
			addressInput.setText(result.getAddress());
			// get_userinfo has no company, school, hobby, daren, zhihu or other field: their inputs
			// stay empty in the hidden moreInfoLayout.
			jobText.setText(result.getWorkType());
			// The score is converted to a String first, because setText with an int would treat it
			// as a resource id.
			scoreText.setText(String.valueOf(result.getScoreTotal()));
			// Sex 1 gives femaleToogle the first drawable and maleToogle the second; any other
			// value, including 0, gives the reverse.
			if(result.getSex() == 1){
				femaleToogle.setBackgroundResource(2130837594);
				maleToogle.setBackgroundResource(2130837593);
			} else {
				maleToogle.setBackgroundResource(2130837594);
				femaleToogle.setBackgroundResource(2130837593);
			}
		}
	}// bindDetail
	
	public void setTab(int tab) {
		// bindDetail passes the result's level here, and it is forwarded with rootView to
		// ViewRefresher.
		ViewRefresher.postViewState(this, rootView, tab);
	}// setTab

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be in place before initView looks up its views.
		setContentView(2130903123);
		initView();
	}// onCreate
	
}// class
