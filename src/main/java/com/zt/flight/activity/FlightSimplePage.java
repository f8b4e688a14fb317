/*
 * Static helpers that build the plain code-made pages in this package. create() must run first,
 * because it sets the activity's content view and returns the scrollable container. addLine,
 * addInput and addButton then append to that container in call order, and each returns its view
 * for later updates.
 */
package com.zt.flight.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zt.base.utils.AppUtil;

/**
 * 本包中简单页面共用的视图搭建：标题、滚动内容区、文字行、输入框与按钮
 */
final class FlightSimplePage {

    /**
     * The private constructor keeps this helper from being instantiated.
     */
    private FlightSimplePage() {
    }

    /**
     * 设为 activity 的内容视图，返回放置内容的容器
     */
    static LinearLayout create(Activity activity, String title) {
        // 16dp, converted to pixels, pads both the title and the sides and bottom of the content
        // area.
        int padding = AppUtil.dip2px(activity, 16);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(padding, padding, padding, padding);
        root.addView(titleView);
        ScrollView scrollView = new ScrollView(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, 0, padding, padding);
        scrollView.addView(content);
        // A zero height with weight 1 makes the scroll view fill whatever height the title leaves.
        root.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        activity.setContentView(root);
        return content;
    }

    /**
     * 空文字不加行
     */
    static TextView addLine(LinearLayout content, String text) {
        TextView line = new TextView(content.getContext());
        line.setText(text);
        line.setPadding(0, AppUtil.dip2px(content.getContext(), 6), 0, 0);
        // Null or empty text still adds a view, but marks it GONE so it takes no space.
        line.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        content.addView(line);
        return line;
    }

    /**
     * Appends an editable field with a hint and an initial value. Callers read the entered text
     * from the returned view.
     */
    static EditText addInput(LinearLayout content, String hint, String value) {
        EditText input = new EditText(content.getContext());
        input.setHint(hint);
        input.setText(value);
        content.addView(input);
        return input;
    }

    static Button addButton(LinearLayout content, String text, View.OnClickListener listener) {
        Button button = new Button(content.getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        content.addView(button);
        return button;
    }
}
