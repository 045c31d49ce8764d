/*
 * Withdrawal form. initViews reads the available amount from the scoreChangeAble extra, fills in
 * details from the saved WithdrawInfo, and suggests the largest multiple of 100 within that
 * amount. submitWithdraw checks the fields and the amount, saves the details, shows a progress
 * dialog, and starts TixianSubmitTask on a new thread.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.myresult;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.menuinfo.WithdrawInfo;
import com.brirorel.riches.creater.funnyvideo.pubcomp.Activitys;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

public class TixianActivity extends Activitys {
    private View backView;
    private EditText nameInput;
    private EditText accountInput;
    private EditText phoneInput;
    private EditText idCardInput;
    private EditText amountInput;
    private TextView submitText;
    /**
     * Upper limit for a withdrawal; 0.0 when the extra is missing.
     */
    private double score;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903148);
        initViews();
    }

    private void initViews() {
        this.score = getIntent().getDoubleExtra("scoreChangeAble", 0.0d);
        this.backView = findViewById(2131296603);
        this.nameInput = (EditText) findViewById(2131296606);
        this.accountInput = (EditText) findViewById(2131296608);
        this.phoneInput = (EditText) findViewById(2131296936);
        this.idCardInput = (EditText) findViewById(2131296938);
        this.amountInput = (EditText) findViewById(2131296940);
        this.submitText = (TextView) findViewById(2131296585);
        WithdrawInfo info = UserPrefs.getWithdrawInfo(this);
        this.nameInput.setText(info.getTrueName());
        this.phoneInput.setText(info.getTel());
        this.accountInput.setText(info.getBank());
        this.idCardInput.setText(info.getCard());
        // The cast truncates and the integer division rounds down to hundreds. For example, 350.75
        // becomes 350, then 3, and the field shows "300".
        this.amountInput.setText(String.valueOf(100 * (((int) this.score) / 100)));
        TixianClickListener clickListener = new TixianClickListener(this);
        this.backView.setOnClickListener(clickListener);
        this.submitText.setOnClickListener(clickListener);
    }

    final void submitWithdraw() {
        double amount;
        String name = this.nameInput.getText().toString().trim();
        // phoneInput is read as the account and accountInput as the bank, matching how initViews
        // filled them from getTel and getBank.
        String account = this.phoneInput.getText().toString().trim();
        String bank = this.accountInput.getText().toString().trim();
        String card = this.idCardInput.getText().toString().trim();
        String money = this.amountInput.getText().toString().trim();
        // Any field that is blank after trimming stops the submission with a single toast.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(account) || TextUtils.isEmpty(bank)
                || TextUtils.isEmpty(card) || TextUtils.isEmpty(money)) {
            Toast.makeText(this, 2131362096, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Text that does not parse counts as 0, so "abc" gets the zero-amount message.
            amount = Double.valueOf(money).doubleValue();
        } catch (Exception e) {
            Logger.logException(e);
            amount = 0.0d;
        }
        if (amount == 0.0d) {
            Toast.makeText(this, 2131362225, Toast.LENGTH_SHORT).show();
        } else if (amount % 100.0d != 0.0d) {
            Toast.makeText(this, 2131362227, Toast.LENGTH_SHORT).show();
        } else if (amount > this.score) {
            Toast.makeText(this, 2131362226, Toast.LENGTH_SHORT).show();
        } else {
            // The details are saved before the task starts, so they are kept whatever the task's
            // outcome.
            UserPrefs.saveWithdrawInfo(this, new WithdrawInfo(name, account, bank, card));
            ProgressDialogHelper.showProgress(this, 2131361953, true);
            // Sends the trimmed text, not the parsed double, so "300" is passed on as typed.
            new Thread(new TixianSubmitTask(this, name, account, bank, card, money)).start();
        }
    }
}
