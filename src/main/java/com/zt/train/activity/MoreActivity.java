/*
 * Lists three menu rows, and each row opens a fixed page through an explicit intent.
 */
package com.zt.train.activity;

import android.content.Intent;
import android.view.View;

/**
 * The "more" menu: messages, settings and about.
 */
public class MoreActivity extends TrainInfoActivity {

    @Override
    protected String getPageTitle() {
        return "更多";
    }

    @Override
    protected void addRows() {
        addEntry("消息通知", NotifyListActivity.class);
        addEntry("系统设置", SystemSettingActivity.class);
        addEntry("关于我们", AboutUsActivity.class);
    }

    /**
     * The listener goes on the view that addRow returns, and page is final because the anonymous
     * listener captures it.
     */
    private void addEntry(String title, final Class<?> page) {
        addRow("", title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MoreActivity.this, page));
            }
        });
    }
}
