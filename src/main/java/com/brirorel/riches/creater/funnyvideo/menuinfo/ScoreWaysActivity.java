/*
 * Shows six ways of earning score, each with a description, a reward and either progress or a done
 * mark. loadScores switches to the loading state and starts ScoreWaysLoadTask on a new thread.
 * showScores then renders from the scoreInfo field, or shows an error toast when that field is
 * null. Clicks on back, the main content and the six task rows all go to ScoreWaysClickListener.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.Activitys;

public class ScoreWaysActivity extends Activitys {

	private View mainContent;
	private ScrollView scoreScrollView;
	private TextView loadingText, rewardText1, rewardText2, rewardText3, rewardText4, rewardText5, rewardText6,
			progressText1, progressText2, progressText3, progressText4, progressText5, progressText6, descText1,
			descText2, descText3, descText4, descText5, descText6;
	ScoreInfo scoreInfo;
	private View backButton, checkIcon1, checkIcon2, checkIcon3, checkIcon4, checkIcon5, checkIcon6;
	private RelativeLayout taskRow1, taskRow2, taskRow3, taskRow4, taskRow5, taskRow6;

	/**
	 * Looks up six parallel sets of row, check icon, reward, progress and description views, then
	 * starts loading once the listeners are set.
	 */
	private void initViews() {
		backButton = findViewById(R.id.btn_back);
		mainContent = findViewById(R.id.main_content);
		scoreScrollView = (ScrollView) findViewById(R.id.scrollView_score_list);
		loadingText = (TextView) findViewById(R.id.tv_loading);
		checkIcon1 = findViewById(R.id.task_finish_icon1);
		checkIcon2 = findViewById(R.id.task_finish_icon2);
		checkIcon3 = findViewById(R.id.task_finish_icon3);
		checkIcon4 = findViewById(R.id.task_finish_icon4);
		checkIcon5 = findViewById(R.id.task_finish_icon5);
		checkIcon6 = findViewById(R.id.task_finish_icon6);

		taskRow1 = (RelativeLayout) findViewById(R.id.rl_task1);
		taskRow2 = (RelativeLayout) findViewById(R.id.rl_task2);
		taskRow3 = (RelativeLayout) findViewById(R.id.rl_task3);
		taskRow4 = (RelativeLayout) findViewById(R.id.rl_task4);
		taskRow5 = (RelativeLayout) findViewById(R.id.rl_task5);
		taskRow6 = (RelativeLayout) findViewById(R.id.rl_task6);

		rewardText1 = (TextView) findViewById(R.id.tv_reward1);
		rewardText2 = (TextView) findViewById(R.id.tv_reward2);
		rewardText3 = (TextView) findViewById(R.id.tv_reward3);
		rewardText4 = (TextView) findViewById(R.id.tv_reward4);
		rewardText5 = (TextView) findViewById(R.id.tv_reward5);
		rewardText6 = (TextView) findViewById(R.id.tv_reward6);

		progressText1 = (TextView) findViewById(R.id.tv_progress1);
		progressText2 = (TextView) findViewById(R.id.tv_progress2);
		progressText3 = (TextView) findViewById(R.id.tv_progress3);
		progressText4 = (TextView) findViewById(R.id.tv_progress4);
		progressText5 = (TextView) findViewById(R.id.tv_progress5);
		progressText6 = (TextView) findViewById(R.id.tv_progress6);

		descText1 = (TextView) findViewById(R.id.tv_task1);
		descText2 = (TextView) findViewById(R.id.tv_task2);
		descText3 = (TextView) findViewById(R.id.tv_task3);
		descText4 = (TextView) findViewById(R.id.tv_task4);
		descText5 = (TextView) findViewById(R.id.tv_task5);
		descText6 = (TextView) findViewById(R.id.tv_task6);

		ScoreWaysClickListener scoreWaysClickListener = new ScoreWaysClickListener(this);
		backButton.setOnClickListener(scoreWaysClickListener);
		mainContent.setOnClickListener(scoreWaysClickListener);
		taskRow1.setOnClickListener(scoreWaysClickListener);
		taskRow2.setOnClickListener(scoreWaysClickListener);
		taskRow3.setOnClickListener(scoreWaysClickListener);
		taskRow4.setOnClickListener(scoreWaysClickListener);
		taskRow5.setOnClickListener(scoreWaysClickListener);
		taskRow6.setOnClickListener(scoreWaysClickListener);

		loadScores();
	}

	/**
	 * Content is made INVISIBLE rather than GONE while loading, so it keeps its space in the
	 * layout; the loading text is removed entirely afterwards.
	 */
	private void setLoading(boolean loading) {
		if (loading) {
			mainContent.setVisibility(View.INVISIBLE);
			scoreScrollView.setVisibility(View.INVISIBLE);
			loadingText.setVisibility(View.VISIBLE);
		} else {
			mainContent.setVisibility(View.VISIBLE);
			scoreScrollView.setVisibility(View.VISIBLE);
			loadingText.setVisibility(View.GONE);
		}
	}

	/**
	 * The loading state is set before the thread starts, so no stale content shows while waiting.
	 */
	private void loadScores() {
		setLoading(true);
		ScoreWaysLoadTask scoreWaysLoadTask = new ScoreWaysLoadTask(this);
		new Thread(scoreWaysLoadTask).start();
	}

	/**
	 * With a null scoreInfo the loading state is left as it is, so the loading text stays next to
	 * the error toast.
	 */
	final void showScores() {
		if (scoreInfo == null) {
			Toast.makeText(this, R.string.load_score_error, Toast.LENGTH_LONG).show();
		} else {

			setLoading(false);

			// Must come after setLoading(false), which makes mainContent visible. When every task
			// is done, it is hidden again here.
			mainContent.setVisibility(scoreInfo.isAllDone() ? View.GONE : View.VISIBLE);

			descText1.setText(getString(R.string.score_ways_allin1, String.valueOf(scoreInfo.getTask1Value())));
			// A task counts as done when target <= progress: the progress text is hidden and the
			// check is shown. Otherwise progress/target is printed; for example, progress 2 and
			// target 5 give "2/5". Tasks 2 to 5 repeat this rule.
			if (scoreInfo.getTask1Target() <= scoreInfo.getTask1Progress()) {
				progressText1.setVisibility(View.GONE);
				checkIcon1.setVisibility(View.VISIBLE);
			} else {
				progressText1.setVisibility(View.VISIBLE);
				checkIcon1.setVisibility(View.GONE);
				progressText1.setText(scoreInfo.getTask1Progress() + "/" + scoreInfo.getTask1Target());
			}
			// Rewards get a leading plus sign, so 10 is shown as "+10".
			rewardText1.setText("+" + scoreInfo.getTask1Reward());

			descText2.setText(getString(R.string.score_ways_daily, String.valueOf(scoreInfo.getTask2Target()),
					String.valueOf(scoreInfo.getTask2Value())));
			if (scoreInfo.getTask2Target() <= scoreInfo.getTask2Progress()) {
				progressText2.setVisibility(View.GONE);
				checkIcon2.setVisibility(View.VISIBLE);
			} else {
				progressText2.setVisibility(View.VISIBLE);
				checkIcon2.setVisibility(View.GONE);
				progressText2.setText(scoreInfo.getTask2Progress() + "/" + scoreInfo.getTask2Target());
			}
			rewardText2.setText("+" + scoreInfo.getTask2Reward());

			descText3.setText(getString(R.string.score_ways_allin2, String.valueOf(scoreInfo.getTask3Target()),
					String.valueOf(scoreInfo.getTask3Value())));
			if (scoreInfo.getTask3Target() <= scoreInfo.getTask3Progress()) {
				progressText3.setVisibility(View.GONE);
				checkIcon3.setVisibility(View.VISIBLE);
			} else {
				progressText3.setVisibility(View.VISIBLE);
				checkIcon3.setVisibility(View.GONE);
				progressText3.setText(scoreInfo.getTask3Progress() + "/" + scoreInfo.getTask3Target());
			}
			rewardText3.setText("+" + scoreInfo.getTask3Reward());

			// The arguments are the literal "1", the task 4 reward, and target times reward; for
			// example, target 3 and reward 10 give "30".
			descText4.setText(getString(R.string.score_ways_daily2, "1", String.valueOf(scoreInfo.getTask4Reward()),
					String.valueOf(scoreInfo.getTask4Target() * scoreInfo.getTask4Reward())));
			if (scoreInfo.getTask4Target() <= scoreInfo.getTask4Progress()) {
				progressText4.setVisibility(View.GONE);
				checkIcon4.setVisibility(View.VISIBLE);
			} else {
				progressText4.setVisibility(View.VISIBLE);
				checkIcon4.setVisibility(View.GONE);
				progressText4.setText(scoreInfo.getTask4Progress() + "/" + scoreInfo.getTask4Target());
			}
			rewardText4.setText("+" + scoreInfo.getTask4Reward());

			descText5.setText(getString(R.string.score_ways_allin3, String.valueOf(scoreInfo.getTask5Target()),
					String.valueOf(scoreInfo.getTask5Value())));
			if (scoreInfo.getTask5Target() <= scoreInfo.getTask5Progress()) {
				progressText5.setVisibility(View.GONE);
				checkIcon5.setVisibility(View.VISIBLE);
			} else {
				progressText5.setVisibility(View.VISIBLE);
				checkIcon5.setVisibility(View.GONE);
				progressText5.setText(scoreInfo.getTask5Progress() + "/" + scoreInfo.getTask5Target());
			}
			rewardText5.setText("+" + scoreInfo.getTask5Reward());

			// The nickname-setting text is wrapped in a font tag and the formatted string goes
			// through Html.fromHtml, so that phrase renders in the given colour.
			descText6.setText(Html.fromHtml(getString(R.string.score_ways_allin, "<" +
							"font color='#CD08D2'>" +
							getString(R.string.nickname_setting) +

							"</font>"
					, String.valueOf(scoreInfo.getTask6Value())

			)));
			// Task 6 uses its own done flag instead of a target comparison, and its unfinished
			// progress is always the fixed "0/1".
			if (scoreInfo.isTask6Done()) {
				progressText6.setVisibility(View.GONE);
				checkIcon6.setVisibility(View.VISIBLE);
			} else {
				progressText6.setVisibility(View.VISIBLE);
				checkIcon6.setVisibility(View.GONE);
				progressText6.setText("0/1");
			}
			rewardText6.setText("+" + scoreInfo.getTask6Reward());

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scoreway);
		initViews();
	}

}
