/*
 * Shows the signed-in user's result statistics. initViews closes the screen when no user name is
 * stored. Otherwise it looks up the views, attaches one shared ResultClickListener to ten
 * clickable views, and starts a UserInfoLoader thread with the activity. showData fills every
 * field from the result field and shows a toast instead when result is still null. openLevelDetail
 * opens the per-level list, and openWithdraw either opens the withdrawal form or shows the popup
 * that the back key dismisses.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.myresult;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.pubcomp.Activitys;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

public class MyResultActivity extends Activitys {
    /**
     * Read by showData and openWithdraw. It stays null until assigned, and showData treats null as
     * a failed load.
     */
    ResultStats result;
    private View backView;
    private TextView nameText;
    private TextView idText;
    private TextView levelText;
    private TextView phoneText;
    private TextView dateText;
    private TextView totalCountText;
    private TextView winCountText;
    private TextView lossCountText;
    private TextView drawCountText;
    private TextView streakText;
    private TextView rankText;
    private TextView pointsText;
    private TextView scoreText;
    private TextView bestText;
    private TextView averageText;
    private TextView ratioText;
    private TextView weeklyText;
    private TextView monthlyText;
    TextView loadingText;
    private ScrollView contentScroll;
    private View infoView;
    private View helpView;
    private View bonusHint;
    private TextView bonusNote;
    private TextView withdrawHint;
    private TextView yearlyScoreText;
    private TextView yearlyRankText;
    private TextView halfYearScoreText;
    private TextView halfYearRankText;
    private TextView quarterScoreText;
    private TextView quarterRankText;
    private RelativeLayout rechargeLayout;
    private RelativeLayout rewardLayout;
    private RelativeLayout inviteLayout;
    /**
     * Shown by openWithdraw when the balance is too low, and hidden again by the back key.
     */
    RelativeLayout popupLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903119);
        initViews();
    }

    private void initViews() {
        // With no stored user name, the activity finishes before any view lookup, so no listener
        // or loader is set up.
        if (UserPrefs.getUserName(this) == null) {
            finish();
            return;
        }
        this.backView = findViewById(2131296603);
        this.bonusHint = findViewById(2131296663);
        this.infoView = findViewById(2131296697);
        this.helpView = findViewById(2131296705);
        this.contentScroll = (ScrollView) findViewById(2131296314);
        this.loadingText = (TextView) findViewById(2131296396);
        this.nameText = (TextView) findViewById(2131296656);
        this.idText = (TextView) findViewById(2131296658);
        this.levelText = (TextView) findViewById(2131296660);
        this.phoneText = (TextView) findViewById(2131296662);
        this.dateText = (TextView) findViewById(2131296664);
        this.bonusNote = (TextView) findViewById(2131296665);
        this.totalCountText = (TextView) findViewById(2131296668);
        this.winCountText = (TextView) findViewById(2131296671);
        this.lossCountText = (TextView) findViewById(2131296674);
        this.drawCountText = (TextView) findViewById(2131296677);
        this.streakText = (TextView) findViewById(2131296680);
        this.rankText = (TextView) findViewById(2131296683);
        this.pointsText = (TextView) findViewById(2131296686);
        this.scoreText = (TextView) findViewById(2131296689);
        this.bestText = (TextView) findViewById(2131296692);
        this.averageText = (TextView) findViewById(2131296695);
        this.ratioText = (TextView) findViewById(2131296699);
        this.weeklyText = (TextView) findViewById(2131296703);
        this.monthlyText = (TextView) findViewById(2131296707);
        this.withdrawHint = (TextView) findViewById(2131296700);
        this.yearlyScoreText = (TextView) findViewById(2131296711);
        this.yearlyRankText = (TextView) findViewById(2131296712);
        this.halfYearScoreText = (TextView) findViewById(2131296716);
        this.halfYearRankText = (TextView) findViewById(2131296717);
        this.quarterScoreText = (TextView) findViewById(2131296721);
        this.quarterRankText = (TextView) findViewById(2131296722);
        this.rechargeLayout = (RelativeLayout) findViewById(2131296708);
        this.rewardLayout = (RelativeLayout) findViewById(2131296713);
        this.inviteLayout = (RelativeLayout) findViewById(2131296718);
        this.popupLayout = (RelativeLayout) findViewById(2131296723);
        // A single listener instance serves all ten views, so it has to tell them apart by the
        // clicked view.
        ResultClickListener clickListener = new ResultClickListener(this);
        this.backView.setOnClickListener(clickListener);
        this.rechargeLayout.setOnClickListener(clickListener);
        this.rewardLayout.setOnClickListener(clickListener);
        this.inviteLayout.setOnClickListener(clickListener);
        this.bonusHint.setOnClickListener(clickListener);
        this.bonusNote.setOnClickListener(clickListener);
        this.withdrawHint.setOnClickListener(clickListener);
        this.infoView.setOnClickListener(clickListener);
        this.helpView.setOnClickListener(clickListener);
        this.popupLayout.setOnClickListener(clickListener);
        loadData();
    }

    /**
     * Sends the level to MyResultXyActivity. That screen finishes at once when level is 0, so
     * callers need to pass a nonzero level.
     */
    final void openLevelDetail(int level) {
        Intent intent = new Intent(this, MyResultXyActivity.class);
        intent.putExtra("level", level);
        startActivity(intent);
        AppUtils.overrideTransition(this);
    }

    final void openWithdraw() {
        // Requires a balance strictly above 100.0. A balance of exactly 100.0 shows the popup. A
        // balance of 150.5 opens TixianActivity with 150.5 as scoreChangeAble, which that form
        // uses as its upper limit.
        if (this.result.getBalance() > 100.0d) {
            Intent intent = new Intent(this, TixianActivity.class);
            intent.putExtra("scoreChangeAble", this.result.getBalance());
            startActivity(intent);
            AppUtils.overrideTransition(this);
            return;
        }
        // The back key hides it again in onKeyDown.
        this.popupLayout.setVisibility(View.VISIBLE);
    }

    private void loadData() {
        // The content stays hidden and the loading text stays shown until showData succeeds.
        this.contentScroll.setVisibility(View.GONE);
        this.loadingText.setVisibility(View.VISIBLE);
        // The loader runs on its own thread. showData touches views, so it has to run on the UI
        // thread.
        new Thread(new UserInfoLoader(this)).start();
    }

    final void showData() {
        // With no result, the loading text stays visible and the content stays hidden; only the
        // toast appears.
        if (this.result == null) {
            Toast.makeText(this, 2131362041, Toast.LENGTH_SHORT).show();
            return;
        }
        this.contentScroll.setVisibility(View.VISIBLE);
        this.loadingText.setVisibility(View.GONE);
        // A reward count above zero hides all three bonus and withdrawal prompts. Zero or a
        // negative count shows them.
        if (this.result.getRewardCount() > 0) {
            this.bonusHint.setVisibility(View.GONE);
            this.bonusNote.setVisibility(View.GONE);
            this.withdrawHint.setVisibility(View.GONE);
        } else {
            this.bonusHint.setVisibility(View.VISIBLE);
            this.bonusNote.setVisibility(View.VISIBLE);
            this.withdrawHint.setVisibility(View.VISIBLE);
        }
        TextView textView = this.nameText;
        // An empty or null name falls back to a fixed string resource.
        String string = TextUtils.isEmpty(this.result.getName()) ? getString(2131362170) : this.result.getName();
        textView.setText(string);
        this.idText.setText(this.result.getId());
        this.levelText.setText(this.result.getLevel());
        this.phoneText.setText(this.result.getPhone());
        // The date line is a format resource filled with the year as an Integer followed by the
        // date string.
        this.dateText.setText(getString(2131362336, Integer.valueOf(this.result.getYear()), this.result.getDate()));
        this.totalCountText.setText(String.valueOf(this.result.getTotalCount()));
        this.winCountText.setText(String.valueOf(this.result.getWinCount()));
        this.lossCountText.setText(String.valueOf(this.result.getLossCount()));
        this.drawCountText.setText(String.valueOf(this.result.getDrawCount()));
        this.streakText.setText(String.valueOf(this.result.getStreak()));
        this.rankText.setText(String.valueOf(this.result.getRank()));
        this.pointsText.setText(String.valueOf(this.result.getPoints()));
        this.scoreText.setText(String.valueOf(this.result.getScore()));
        this.bestText.setText(String.valueOf(this.result.getBest()));
        this.averageText.setText(String.valueOf(this.result.getAverage()));
        this.ratioText.setText(String.valueOf(this.result.getRatio()));
        // weeklyText shows the reward count and monthlyText shows the balance.
        this.weeklyText.setText(String.valueOf(this.result.getRewardCount()));
        this.monthlyText.setText(String.valueOf(this.result.getBalance()));
        // All three score rows use one format resource and all three rank rows use another. Each
        // value is turned into a string first, so the format receives text, not numbers.
        this.yearlyScoreText.setText(getString(2131362341, String.valueOf(this.result.getYearlyScore())));
        this.yearlyRankText.setText(getString(2131362340, String.valueOf(this.result.getYearlyRank())));
        this.halfYearScoreText.setText(getString(2131362341, String.valueOf(this.result.getHalfYearScore())));
        this.halfYearRankText.setText(getString(2131362340, String.valueOf(this.result.getHalfYearRank())));
        this.quarterScoreText.setText(getString(2131362341, String.valueOf(this.result.getQuarterScore())));
        this.quarterRankText.setText(getString(2131362340, String.valueOf(this.result.getQuarterRank())));
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the popup is shown, back only closes it and the activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.popupLayout.isShown()) {
            this.popupLayout.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
