package com.zt.train.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zt.base.ZTBaseActivity;
import com.zt.base.uc.UITitleBarView;
import com.zt.train.R;

/**
 * A page of information rows (a key and its value) under the app's title bar, with an optional action button
 * at the bottom. Subclasses add their rows from the extras in addRows.
 */
public abstract class TrainInfoActivity extends ZTBaseActivity {

    private LinearLayout rows;
    private LinearLayout root;

    protected abstract String getPageTitle();

    /** Adds the page's rows with addRow. */
    protected abstract void addRows();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        addTitleBar(root);
        ScrollView scrollView = new ScrollView(this);
        rows = new LinearLayout(this);
        rows.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(rows);
        root.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        setTitle(getPageTitle());
        initTitle(getPageTitle());
        addRows();
    }

    /** The app's title bar (its back and the page's title), which initTitle fills. */
    static void addTitleBar(LinearLayout root) {
        UITitleBarView titleBar = new UITitleBarView(root.getContext());
        titleBar.setId(R.id.titleBarView);
        root.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (48 * root.getResources().getDisplayMetrics().density)));
    }

    private TextView makeText(CharSequence text, float sizeSp, int gravity) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setGravity(gravity);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(Color.parseColor("#333333"));
        int padding = (int) (14 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        return view;
    }

    /** Adds "key：value"; an empty key gives a plain text row. Returns the row. */
    protected TextView addRow(String key, CharSequence value) {
        CharSequence text = TextUtils.isEmpty(key) ? value : key + "：" + (value == null ? "" : value);
        TextView row = makeText(text == null ? "" : text, 15, Gravity.START);
        rows.addView(row);
        return row;
    }

    /** Adds the bottom action button. */
    protected void addAction(String text, View.OnClickListener listener) {
        TextView action = makeText(text, 16, Gravity.CENTER);
        action.setTextColor(Color.WHITE);
        action.setBackgroundColor(Color.parseColor("#1E90FF"));
        action.setOnClickListener(listener);
        root.addView(action);
    }
}
