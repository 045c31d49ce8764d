/*
 * Collects a text comment and a star rating for the order passed in the "BeanOrder" extra, then
 * submits them. The back and submit buttons share one CommentClickListener. submitComment
 * validates the input, builds the request parameters and starts CommentSubmitTask on its own
 * thread behind a progress dialog.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.Activitys;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;

import java.util.HashMap;

public class SendCommentActivity extends Activitys {

    private View backButton;

    private RatingBar ratingBar;

    private TextView submitButton;

    private GoodsOrder order;

    EditText commentEdit;

    private void initViews() {
        // The order must be present in the intent, because submitComment reads its id and order
        // id.
        order = (GoodsOrder) getIntent().getSerializableExtra("BeanOrder");

        backButton = findViewById(R.id.backButton);
        commentEdit = (EditText) findViewById(R.id.commentEdit);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        submitButton = (TextView) findViewById(R.id.submitButton);

        CommentClickListener listener = new CommentClickListener(
                this);
        backButton.setOnClickListener(listener);
        submitButton.setOnClickListener(listener);
    }

    /**
     * Checks run in order, and each one stops with a toast on failure: first an empty or blank
     * comment, then a zero rating. Text that is only spaces counts as empty, since it is trimmed
     * first.
     */
    final void submitComment() {
        String comment = commentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(comment)) {
            Toast.makeText(this, R.string.tip_select_order, Toast.LENGTH_SHORT).show();
            return;
        }

        float rating = ratingBar.getRating();
        if (rating == 0) {
            Toast.makeText(this, R.string.tip_rating_star, Toast.LENGTH_SHORT).show();
            return;
        }

        // do submit
        HashMap params = new HashMap();
        params.put("action", "set_goodscomment");
        params.put("userName", UserPrefs.getUserName(this));
        params.put("id", order.getId());
        params.put("orderId", order.getOrderId());
        params.put("content", comment);
        // The rating goes as the float's string form, so three stars send "3.0".
        params.put("rate", String.valueOf(rating));

        // Progress is shown before the thread starts. CommentSubmitTask receives this activity and
        // the parameter map.
        ProgressDialogHelper.showProgress(this, R.string.loading_common, true);
        new Thread(
                new CommentSubmitTask(this, params)).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_comment);
        initViews();
    }
}
