package com.zt.train.activity;

import android.os.Bundle;

import com.zt.base.activity.ZTWebActivity;
import com.zt.base.model.WebDataModel;

/**
 * The credit page: the web page of the "url" extra (the invitation page).
 */
public class CreditActivity extends ZTWebActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getIntent().getSerializableExtra("dataModel") == null) {
            getIntent().putExtra("dataModel", new WebDataModel("信用", getIntent().getStringExtra("url")));
        }
        super.onCreate(savedInstanceState);
    }
}
