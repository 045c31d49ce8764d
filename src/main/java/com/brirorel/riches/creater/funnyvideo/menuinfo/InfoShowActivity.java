/*
 * Shows and edits the signed-in user's profile, avatar, background, sex, blood type and birthday.
 * Profile data come from IndexActivity.userInfo when it is cached, or from UserInfoService with an
 * InfoShowListener callback, and bindUserInfo copies them into the fields. Most views share one
 * InfoShowClickListener, and the package-visible methods such as toggleHint, showAvatarPicker,
 * showBloodTypeDialog, showBirthdayPicker, submitUserInfo and openQrCodePage are what the listener
 * classes in this package can reach. Choices made in dialogs are held in sex, bloodTypeIndex and
 * the text views until submitUserInfo collects every field into one map and sends it from a new
 * thread. Image picks return through onActivityResult with request codes 1001 (avatar) and 1002
 * (background).
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.IndexActivity;
import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.Activitys;
import com.brirorel.riches.creater.funnyvideo.pubcomp.AgentConfig;
import com.brirorel.riches.creater.funnyvideo.pubcomp.DialogFactory;
import com.brirorel.riches.creater.funnyvideo.pubcomp.IconCache;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ResourceIds;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ViewRefresher;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;
import com.brirorel.riches.creater.funnyvideo.utils.BitmapCache;
import com.brirorel.riches.creater.funnyvideo.utils.BitmapRecycler;
import com.brirorel.riches.creater.funnyvideo.utils.BitmapUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;
import com.brirorel.riches.creater.funnyvideo.utils.ScreenSize;

import java.lang.ref.SoftReference;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class InfoShowActivity extends Activitys {
    View rootView;
    /**
     * 1 is the value bindUserInfo shows by highlighting femaleView; any other value highlights
     * maleView. submitUserInfo sends it as a decimal string.
     */
    int sex = 1;
    /**
     * Preselected row of the blood type dialog. It is updated only when the current text matches
     * an entry, so it keeps its previous value, starting at 0, otherwise.
     */
    int bloodTypeIndex;
    TextView birthdayText;
    LinearLayout hintLayout;
    View maleView;
    View femaleView;
    TextView bloodTypeText;
    /**
     * Created lazily on the first avatar result (request code 1001) and then reused.
     */
    UserAvatarManager imagePicker;
    /**
     * At most one picker dialog is kept; showAvatarPicker dismisses the previous one first.
     */
    private Dialog avatarDialog;
    private Animation showAnimation;
    private Animation hideAnimation;
    private View editToggleButton;
    private View dialogAnchor;
    private TextView statusText;
    private TextView userNameText;
    private TextView zodiacText;
    private TextView levelText;
    private TextView scoreText;
    private EditText nickEdit;
    private EditText signatureEdit;
    private EditText trueNameEdit;
    private EditText telEdit;
    private EditText weixinEdit;
    private EditText emailEdit;
    private EditText weiboEdit;
    private EditText qqEdit;
    private EditText workTypeEdit;
    private EditText provinceEdit;
    private EditText cityEdit;
    private EditText addressEdit;
    private EditText emergencyCodeEdit;
    private RelativeLayout avatarLayout;
    private RelativeLayout backgroundLayout;
    private LinearLayout sexLayout;
    private LinearLayout sexOptionLayout;
    private LinearLayout addressLayout;
    private ImageView avatarView;
    /**
     * Message 0 on this handler marks a pending hide of hintLayout; toggleHint ignores taps while
     * it is queued.
     */
    private Handler handler = new InfoShowHandler(this);

    /**
     * Previews the picked image as the background before asking for confirmation. The file is
     * decoded scaled to the screen's short side, and the drawable is applied only when it is not
     * null and not recycled. Decode exceptions and OutOfMemoryError are logged, and the confirm
     * dialog is still shown. InfoShowNameListener receives the same filePath on the positive
     * button.
     */
    private void setBackgroundFromIntent(Intent intent) {
        String filePath = AppUtils.getPathFromIntent(this, intent);
        try {
            Bitmap bp = BitmapUtils.loadScaledFile(filePath, ScreenSize.getShortSide());
            SoftReference<BitmapDrawable> bd = new SoftReference<>(new BitmapDrawable(bp));
            if (!BitmapRecycler.isDrawableNullOrRecycled((BitmapDrawable) bd.get())) {
                this.backgroundLayout.setBackgroundDrawable((Drawable) bd.get());
            }
        } catch (Exception e) {
            Logger.logException(e);
        } catch (OutOfMemoryError e2) {
            Logger.logException(e2);
        }
        AlertDialog.Builder mBuilder = DialogFactory.newAlertBuilder(this);
        mBuilder.setTitle(R.string.common_notice);
        mBuilder.setMessage(R.string.common_enter_sure);
        mBuilder.setPositiveButton(R.string.common_sure, new InfoShowNameListener(this, filePath)).setNegativeButton(R.string.common_cancel, new InfoShowDialogListener(this)).create().show();
    }

    /**
     * A null result only shows an error toast, but the hint check below still runs on whatever the
     * fields already hold.
     */
    void bindUserInfo(InfoResult r) {
        if (r == null) {
            Toast.makeText(this, R.string.common_error, Toast.LENGTH_LONG).show();
        } else {
            this.nickEdit.setText(r.getNick());
            this.userNameText.setText(r.getUserName());
            // Level count is shown in parentheses, e.g. 5 becomes "(5)".
            this.zodiacText.setText("(" + r.getLevCount() + ")");
            this.levelText.setText(getString(R.string.menu_info_level, new Object[]{r.getLevel()}));
            this.trueNameEdit.setText(r.getTruename());
            this.signatureEdit.setText(r.getSignature());
            this.telEdit.setText(r.getTel());
            this.weixinEdit.setText(r.getWeixin());
            this.emailEdit.setText(r.getEmail());
            this.bloodTypeText.setText(r.getBloodType());
            this.weiboEdit.setText(r.getWblog());
            this.qqEdit.setText(r.getQq());
            this.workTypeEdit.setText(r.getWorkType());
            this.provinceEdit.setText(r.getProvince());
            this.cityEdit.setText(r.getCity());
            this.addressEdit.setText(r.getAddress());
            this.emergencyCodeEdit.setText(r.getEmcode());
            this.birthdayText.setText(r.getBirthday());
            this.scoreText.setText(String.valueOf(r.getScoreTotal()));
            this.sex = r.getSex();
            // The selected option gets ic_info_sex_c and the other ic_info_sex_c_n.
            if (r.getSex() == 1) {
                this.femaleView.setBackgroundResource(R.drawable.ic_info_sex_c);
                this.maleView.setBackgroundResource(R.drawable.ic_info_sex_c_n);
            } else {
                this.maleView.setBackgroundResource(R.drawable.ic_info_sex_c);
                this.femaleView.setBackgroundResource(R.drawable.ic_info_sex_c_n);
            }
        }
        // The hint section opens when any of true name, phone, WeChat or email is empty. For
        // example, with only email empty it is shown and the toggle gets the reduce icon, the same
        // pairing toggleHint uses.
        if (TextUtils.isEmpty(this.trueNameEdit.getText().toString()) || TextUtils.isEmpty(this.telEdit.getText().toString()) || TextUtils.isEmpty(this.weixinEdit.getText().toString()) || TextUtils.isEmpty(this.emailEdit.getText().toString())) {
            this.hintLayout.setVisibility(View.VISIBLE);
            this.editToggleButton.setBackgroundResource(R.drawable.ic_info_reduce);
        } else {
            this.hintLayout.setVisibility(View.GONE);
            this.editToggleButton.setBackgroundResource(R.drawable.ic_info_add);
        }
    }

    private void initViews() {
        this.rootView = findViewById(R.id.rl_app_back);
        this.maleView = findViewById(R.id.iv_info_sex_man);
        this.femaleView = findViewById(R.id.iv_info_sex_woman);
        this.editToggleButton = findViewById(R.id.iv_info_marker);
        this.dialogAnchor = findViewById(R.id.iv_index_head);
        this.statusText = (TextView) findViewById(R.id.tv_info_status);
        this.nickEdit = (EditText) findViewById(R.id.et_info_nickname);
        this.userNameText = (TextView) findViewById(R.id.tv_info_userid);
        this.zodiacText = (TextView) findViewById(R.id.tv_info_bz);
        this.levelText = (TextView) findViewById(R.id.tv_info_lv);
        this.avatarView = (ImageView) findViewById(R.id.iv_info);
        this.signatureEdit = (EditText) findViewById(R.id.et_info_intro);
        this.trueNameEdit = (EditText) findViewById(R.id.et_info_name);
        this.telEdit = (EditText) findViewById(R.id.et_info_phone_num);
        this.weixinEdit = (EditText) findViewById(R.id.et_info_we_chat);
        this.emailEdit = (EditText) findViewById(R.id.et_info_email);
        this.birthdayText = (TextView) findViewById(R.id.tv_info_day);
        this.scoreText = (TextView) findViewById(R.id.tv_info_in);
        this.bloodTypeText = (TextView) findViewById(R.id.tv_info_blood_type);
        this.weiboEdit = (EditText) findViewById(R.id.et_info_microblog);
        this.qqEdit = (EditText) findViewById(R.id.et_info_qq_num);
        this.workTypeEdit = (EditText) findViewById(R.id.et_info_work_type);
        this.provinceEdit = (EditText) findViewById(R.id.et_info_province);
        this.cityEdit = (EditText) findViewById(R.id.tv_info_city);
        this.addressEdit = (EditText) findViewById(R.id.et_info_address);
        this.emergencyCodeEdit = (EditText) findViewById(R.id.et_info_call);
        this.avatarLayout = (RelativeLayout) findViewById(R.id.rl_info_pz);
        this.backgroundLayout = (RelativeLayout) findViewById(R.id.rl_info_back_ground);
        this.sexLayout = (LinearLayout) findViewById(R.id.ll_info_sex);
        this.sexOptionLayout = (LinearLayout) findViewById(R.id.ll_info_sex_select);
        this.addressLayout = (LinearLayout) findViewById(R.id.ll_info_select);
        this.hintLayout = (LinearLayout) findViewById(R.id.ll_info_hide);
        // The hint is built as HTML: the signature hint text followed by a second string coloured
        // #C31E16.
        this.signatureEdit.setHint(Html.fromHtml(new StringBuilder(String.valueOf(getString(R.string.menu_info_signature_hint))).append("<font color='#C31E16'>").append(getString(R.string.self_intro_hint)).append("</font>").toString()));
        InfoShowClickListener infoShowClickListener = new InfoShowClickListener(this);
        this.rootView.setOnClickListener(infoShowClickListener);
        this.statusText.setOnClickListener(infoShowClickListener);
        this.userNameText.setOnClickListener(infoShowClickListener);
        this.avatarLayout.setOnClickListener(infoShowClickListener);
        this.sexLayout.setOnClickListener(infoShowClickListener);
        this.sexOptionLayout.setOnClickListener(infoShowClickListener);
        this.addressLayout.setOnClickListener(infoShowClickListener);
        this.editToggleButton.setOnClickListener(infoShowClickListener);
        this.bloodTypeText.setOnClickListener(infoShowClickListener);
        this.birthdayText.setOnClickListener(infoShowClickListener);
        this.avatarView.setOnClickListener(infoShowClickListener);
        this.backgroundLayout.setOnClickListener(infoShowClickListener);
        // Must run last, because it writes into the views found above.
        loadUserInfo();
    }

    /**
     * Fills the nickname field with the stored user name at once, so it is not blank while an
     * asynchronous fetch is in progress. Cached info is bound synchronously; otherwise
     * InfoShowListener receives the fetched result.
     */
    void loadUserInfo() {
        this.nickEdit.setText(UserPrefs.getUserName(this));
        refreshAvatars();
        if (IndexActivity.userInfo != null) {
            bindUserInfo(IndexActivity.userInfo);
        } else {
            UserInfoService.getUserInfoAsync(this, UserPrefs.getUserName(this), new InfoShowListener(this));
        }
    }

    /**
     * Only extendsId is passed, taken from cached user info or else from AgentConfig. With no
     * userName extra, InfoQRCodeActivity falls back to the stored user name.
     */
    final void openQrCodePage() {
        String extendId;
        if (IndexActivity.userInfo != null) {
            extendId = IndexActivity.userInfo.getExtendsId();
        } else {
            extendId = AgentConfig.getExtendsId();
        }
        Intent intent = new Intent(this, InfoQRCodeActivity.class);
        intent.putExtra("extendsId", extendId);
        startActivity(intent);
        AppUtils.overrideTransition(this);
    }

    final void toggleHint() {
        // While a hide message is queued, every tap is ignored, so the hide animation cannot be
        // interrupted or doubled.
        if (!this.handler.hasMessages(0)) {
            if (this.hintLayout.isShown()) {
                if (this.hideAnimation == null) {
                    this.hideAnimation = AnimationUtils.loadAnimation(this, R.anim.push_top_out);
                }
                this.hintLayout.startAnimation(this.hideAnimation);
                // the handler hides the layout once the animation has run
                this.handler.sendEmptyMessageDelayed(0, this.hideAnimation.getDuration());
                // The add icon is set as soon as hiding starts, not when the handler finishes it.
                this.editToggleButton.setBackgroundResource(R.drawable.ic_info_add);
                return;
            }
            // The layout is made visible before the show animation starts so that the animation
            // can be seen.
            this.hintLayout.setVisibility(View.VISIBLE);
            if (this.showAnimation == null) {
                this.showAnimation = AnimationUtils.loadAnimation(this, R.anim.push_top_in);
            }
            this.hintLayout.startAnimation(this.showAnimation);
            this.editToggleButton.setBackgroundResource(R.drawable.ic_info_reduce);
        }
    }

    final void showAvatarPicker() {
        dismissAvatarPicker();
        View customView = LayoutInflater.from(this).inflate(R.layout.view_popup_selector, null);
        // Twenty slots in top/end pairs numbered 1 to 10; imageIds is indexed with the same i, so
        // it must have at least twenty entries.
        int[] selectIds = new int[]{R.id.iv_top_pz_1, R.id.iv_end_pz_1, R.id.iv_top_pz_2, R.id.iv_end_pz_2, R.id.iv_top_pz_3, R.id.iv_end_pz_3, R.id.iv_top_pz_4, R.id.iv_end_pz_4, R.id.iv_top_pz_5, R.id.iv_end_pz_5, R.id.iv_top_pz_6, R.id.iv_end_pz_6, R.id.iv_top_pz_7, R.id.iv_end_pz_7, R.id.iv_top_pz_8, R.id.iv_end_pz_8, R.id.iv_top_pz_9, R.id.iv_end_pz_9, R.id.iv_top_pz_10, R.id.iv_end_pz_10};
        Integer[] imageIds = ResourceIds.emptyIds;
        InfoShowImageClickListener imageClickListener = new InfoShowImageClickListener(this, selectIds, imageIds);
        for (int i = 0; i < selectIds.length; i++) {
            ImageView imageView = (ImageView) customView.findViewById(selectIds[i]);
            BitmapCache.setBackgroundFromResourceUnscaled(this, imageView, imageIds[i].intValue());
            imageView.setOnClickListener(imageClickListener);
        }
        // The two extra buttons share the listener with the preset images.
        customView.findViewById(R.id.iv_info_pz_local).setOnClickListener(imageClickListener);
        customView.findViewById(R.id.iv_info_pz_open).setOnClickListener(imageClickListener);
        this.avatarDialog = new Dialog(this, R.style.InfoThemeAlertDialog);
        this.avatarDialog.setCanceledOnTouchOutside(true);
        this.avatarDialog.setContentView(customView);
        this.avatarDialog.show();
        // The width is changed after show(), on the live window attributes: the screen's short
        // side minus 10dp.
        WindowManager.LayoutParams dialoglp = this.avatarDialog.getWindow().getAttributes();
        dialoglp.width = ScreenSize.getShortSide() - AppUtils.dipToPx(this, 10.0f);
        this.avatarDialog.getWindow().setAttributes(dialoglp);
    }

    /**
     * Clears the reference, so calling it again, or with no dialog open, does nothing.
     */
    final void dismissAvatarPicker() {
        if (this.avatarDialog != null) {
            this.avatarDialog.dismiss();
            this.avatarDialog = null;
        }
    }

    /**
     * Every value is trimmed. Birthday and blood type come from their display text views, and sex
     * is sent as a number. The request runs on a new thread started with InfoShowScoreLoader,
     * behind a progress dialog shown first.
     */
    final void submitUserInfo() {
        ProgressDialogHelper.showProgress(this, R.string.common_sb, true);
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "update_userinfo");
        params.put("userName", UserPrefs.getUserName(this));
        params.put("nick", this.nickEdit.getText().toString().trim());
        params.put("signature", this.signatureEdit.getText().toString().trim());
        params.put("truename", this.trueNameEdit.getText().toString().trim());
        params.put("tel", this.telEdit.getText().toString().trim());
        params.put("weixin", this.weixinEdit.getText().toString().trim());
        params.put("email", this.emailEdit.getText().toString().trim());
        params.put("sex", String.valueOf(this.sex));
        params.put("birthday", this.birthdayText.getText().toString().trim());
        params.put("bloodType", this.bloodTypeText.getText().toString().trim());
        params.put("wblog", this.weiboEdit.getText().toString().trim());
        params.put("qq", this.qqEdit.getText().toString().trim());
        params.put("workType", this.workTypeEdit.getText().toString().trim());
        params.put("province", this.provinceEdit.getText().toString().trim());
        params.put("city", this.cityEdit.getText().toString().trim());
        params.put("address", this.addressEdit.getText().toString().trim());
        params.put("emcode", this.emergencyCodeEdit.getText().toString().trim());
        new Thread(new InfoShowScoreLoader(this, params)).start();
    }

    final void showBloodTypeDialog() {
        String[] bloodTypes = getResources().getStringArray(R.array.info_show_blood_type);
        // Text comparison is exact, so a value not in the info_show_blood_type array leaves the
        // previous index selected.
        for (int i = 0; i < bloodTypes.length; i++) {
            if (bloodTypes[i].equals(this.bloodTypeText.getText().toString())) {
                this.bloodTypeIndex = i;
                break;
            }
        }
        AlertDialog.Builder builder = DialogFactory.newAlertBuilder(this);
        builder.setSingleChoiceItems(bloodTypes, this.bloodTypeIndex, new InfoShowChoiceListener(this)).setPositiveButton(R.string.common_sure, new InfoShowChoiceConfirmListener(this, bloodTypes));
        builder.create().show();
    }

    final void showBirthdayPicker() {
        int year;
        int monthOfYear;
        int dayOfMonth;
        // The text is expected as year-month-day, e.g. "1990-05-17" gives year 1990, monthOfYear 4
        // and day 17.
        String[] birthday = this.birthdayText.getText().toString().trim().split("-");
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        calendar.setTime(date);
        // MONTH is already zero-based, so it needs no adjustment.
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        try {
            year = Integer.valueOf(birthday[0]).intValue();
            // The month in the text is 1-based, while DatePickerDialog expects 0-based, hence the
            // minus one.
            monthOfYear = Integer.valueOf(birthday[1]).intValue() - 1;
            dayOfMonth = Integer.valueOf(birthday[2]).intValue();
        } catch (Exception e) {
            year = currentYear;
            monthOfYear = currentMonth;
            dayOfMonth = currentDayOfMonth;
        }
        // Below API 15 the dialog is built without the custom theme.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            new DatePickerDialog(this, new DateSetListener(this), year, monthOfYear, dayOfMonth).show();
        } else {
            new DatePickerDialog(this, R.style.InfoThemeDatePickerDialog, new DateSetListener(this), year, monthOfYear, dayOfMonth).show();
        }
    }

    /**
     * Passes the count to ViewRefresher together with dialogAnchor.
     */
    public void updateLevel(int count) {
        ViewRefresher.postViewState(this, this.dialogAnchor, count);
    }

    /**
     * rootView is only set in initViews, so this is false before the layout is bound and once the
     * activity is finishing.
     */
    public boolean isActive() {
        return this.rootView != null && !isFinishing();
    }

    /**
     * The avatar is scaled to 130dp; the background is loaded unscaled with the empty icon as
     * placeholder. The level is 0 when no user info is cached.
     */
    public void refreshAvatars() {
        BitmapCache.displayImageScaled(this.avatarView, UrlBuilder.toNullSafeJpgName(UserPrefs.getUserName(this)), IconCache.getRefreshIcon(this), true, true, AppUtils.dipToPx(this, 130.0f));
        BitmapCache.displayImage(this.backgroundLayout, UrlBuilder.toJpgFileName(UserPrefs.getUserName(this)), IconCache.getEmptyIcon(this), true, true);
        updateLevel(IndexActivity.userInfo != null ? IndexActivity.userInfo.getLevel() : 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. Cancelled picks leave everything unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Avatar pick: the picked file's path goes to the lazily created manager.
                case 1001:
                    if (this.imagePicker == null) {
                        this.imagePicker = new UserAvatarManager(this);
                    }
                    this.imagePicker.refreshAvatar(this, AppUtils.getPathFromIntent(this, data));
                    return;
                // Background pick: the image is previewed and a confirmation is requested.
                case 1002:
                    setBackgroundFromIntent(data);
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so a changed preference takes effect when the user returns to this
        // screen.
        findViewById(R.id.riv_info_b).setVisibility(UserPrefs.isInfoImgEnabled(this) ? View.VISIBLE : View.GONE);
    }
}
