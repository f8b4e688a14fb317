package com.zt.train.activity;

import android.text.TextUtils;
import android.view.View;

import com.zt.base.model.CreditPayInfoModel;
import com.zt.train.helper.TrainPageNavigator;

/**
 * One credit pay way ("creditPayInfo"): its name, whether it is open and the default, its limit
 * and description, with a link to its full description page.
 */
public class CreditPayDetailActivity extends TrainInfoActivity {

    private CreditPayInfoModel info;

    @Override
    protected String getPageTitle() {
        info = (CreditPayInfoModel) getIntent().getSerializableExtra("creditPayInfo");
        return info != null && info.getPayTitle() != null ? info.getPayTitle() : "先抢后付";
    }

    @Override
    protected void addRows() {
        if (info == null) {
            return;
        }
        addRow("支付方式", info.getPayTypeName());
        addRow("状态", info.isOpen() ? "已开通" : "未开通");
        addRow("默认支付", info.isDefault() ? "是" : "否");
        addRow("额度", String.valueOf(info.getPayLimit()));
        addRow("", info.getPayDescribe());
        if (!TextUtils.isEmpty(info.getPayDescribeUrl())) {
            addAction("查看说明", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrainPageNavigator.openWebPage(CreditPayDetailActivity.this, info.getPayTitle(), info.getPayDescribeUrl());
                }
            });
        }
    }
}
