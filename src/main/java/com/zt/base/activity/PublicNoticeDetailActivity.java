/*
 * Shows a notice as HTML-formatted text under a title, both read from the noticeDetail and title
 * extras of the launching Intent. onCreate sets the layout, then initData reads the extras,
 * initView finds the text view and bindView fills in the title and text, so this order must be
 * kept.
 */
package com.zt.base.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.BaseActivity;
import com.zt.base.R;

/**
 * 『公众号通知详细』
 */
public class PublicNoticeDetailActivity extends BaseActivity {
    private TextView txt_content;

    private String notice = "";
    private String title  = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(1329, 1) != null) {
            PatchDispatcher.getPatch(1329, 1).dispatch(1, new Object[]{ savedInstanceState }, this);
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_notice_detail);
        initData();
        initView();
        bindView();
    }

    void initData() {
        if (PatchDispatcher.getPatch(1329, 2) != null) {
            PatchDispatcher.getPatch(1329, 2).dispatch(2, new Object[0], this);
            return;
        }

        notice = getIntent().getStringExtra("noticeDetail");
        title = getIntent().getStringExtra("title");
    }
    void initView() {
        if (PatchDispatcher.getPatch(1329, 3) != null) {
            PatchDispatcher.getPatch(1329, 3).dispatch(3, new Object[0], this);
            return;
        }

        txt_content = (TextView) findViewById(R.id.txt_content);
    }
    void bindView() {
        if (PatchDispatcher.getPatch(1329, 4) != null) {
            PatchDispatcher.getPatch(1329, 4).dispatch(4, new Object[0], this);
            return;
        }

        initTitle(title);
        // A missing noticeDetail extra becomes an empty string, so Html.fromHtml never receives
        // null and the text view is simply left empty.
        notice = (null == notice) ? "" : notice;
        txt_content.setText(Html.fromHtml(notice));
    }

    
}
