/*
 * Lists the entries for one level, passed as the "level" extra. initViews closes the screen when
 * the level is 0. Otherwise it wires the search watcher, the adapter, and the scroll, item and
 * button listeners, sets a title without a count, and starts a ChildListLoader thread. setLoading
 * switches between the loading text and the empty layout. updateTitle builds the title from a
 * per-level string plus an optional count suffix.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.myresult;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirorel.riches.creater.funnyvideo.pubcomp.Activitys;

public class MyResultXyActivity extends Activitys {
    private TextView titleText;
    private View backView;
    private ListView listView;
    private TextView loadingText;
    private Button searchButton;
    private RelativeLayout emptyLayout;
    int level;
    EditText searchInput;
    ResultListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903118);
        initViews();
    }

    private void initViews() {
        this.level = getIntent().getIntExtra("level", 0);
        // 0 is also the default when the extra is missing, so a launch without a level closes
        // before any view is set up.
        if (this.level == 0) {
            finish();
            return;
        }
        this.backView = findViewById(2131296603);
        this.titleText = (TextView) findViewById(2131296331);
        this.loadingText = (TextView) findViewById(2131296396);
        this.listView = (ListView) findViewById(2131296410);
        this.searchInput = (EditText) findViewById(2131296377);
        this.searchButton = (Button) findViewById(2131296376);
        this.emptyLayout = (RelativeLayout) findViewById(2131296383);
        this.searchInput.addTextChangedListener(new SearchTextWatcher(this));
        this.adapter = new ResultListAdapter(this);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnScrollListener(new ListScrollListener(this));
        this.listView.setOnItemClickListener(new ListItemClickListener(this));
        this.backView.setOnClickListener(new CloseClickListener(this));
        this.searchButton.setOnClickListener(new ShareClickListener(this));
        // Set before loading starts, so the title first appears without a count.
        updateTitle(false);
        loadData();
    }

    /**
     * The two views are exclusive. Passing false shows the empty layout without checking whether
     * the adapter has rows.
     */
    final void setLoading(boolean loading) {
        if (loading) {
            this.loadingText.setVisibility(View.VISIBLE);
            this.emptyLayout.setVisibility(View.GONE);
        } else {
            this.loadingText.setVisibility(View.GONE);
            this.emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    private void loadData() {
        setLoading(true);
        new Thread(new ChildListLoader(this)).start();
    }

    final void updateTitle(boolean highlight) {
        String count;
        // The count is adapter.getCount(), the rows currently shown. After a filter keeps 3 of 10
        // items, the suffix is built from 3.
        if (highlight) {
            count = getString(2131362369, String.valueOf(this.adapter.getCount()));
        } else {
            count = "";
        }
        // Levels 1, 2 and 3 each have their own title resource. Any other level leaves the title
        // text unchanged.
        switch (this.level) {
            case 1:
                this.titleText.setText(new StringBuilder(String.valueOf(getString(2131362366))).append(count).toString());
                return;
            case 2:
                this.titleText.setText(new StringBuilder(String.valueOf(getString(2131362367))).append(count).toString());
                return;
            case 3:
                this.titleText.setText(new StringBuilder(String.valueOf(getString(2131362368))).append(count).toString());
                return;
            default:
                return;
        }
    }
}
