/*
 * Lists the credit pay ways loaded by BaseService.queryCreditPay, one row per way, with a progress
 * dialog shown during the call. Each row opens the detail page for its own item through
 * TrainPageNavigator.
 */
package com.zt.train.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixvefen.jsc.BaseService;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.CreditPayInfoModel;
import com.zt.train.helper.TrainPageNavigator;

import java.util.List;

/**
 * The user's credit pay ways ("grab first, pay later"), each with whether it is open; tapping one
 * shows its detail. The page returns RESULT_OK, so the caller reloads the credit pay state.
 */
public class CreditPayActivity extends TrainInfoActivity {

    @Override
    protected String getPageTitle() {
        return "先抢后付";
    }

    @Override
    protected void addRows() {
        // The result is set before loading starts, so it is RESULT_OK even if the load fails or
        // the user leaves early.
        setResult(Activity.RESULT_OK, new Intent());
        showProgressDialog("加载中...");
        BaseService.getInstance().queryCreditPay(new ZTCallbackBase<ApiReturnValue<List<CreditPayInfoModel>>>() {
            @Override
            public void onSuccess(ApiReturnValue<List<CreditPayInfoModel>> result) {
                dissmissDialog();
                // A null result, a failed return and a null list all lead to the same single
                // placeholder row. An empty list adds no rows at all.
                if (result == null || !result.isOk() || result.getReturnValue() == null) {
                    addRow("", "暂无可用的先抢后付方式");
                    return;
                }
                // info is final so that each row's click listener keeps its own item.
                for (final CreditPayInfoModel info : result.getReturnValue()) {
                    TextView row = addRow(info.getPayTypeName(), info.isOpen() ? "已开通" : "未开通");
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TrainPageNavigator.openCreditPayDetail(CreditPayActivity.this, info);
                        }
                    });
                }
            }

            @Override
            public void onError(TZError error) {
                dissmissDialog();
                // A null error falls back to a fixed failure message; in both cases the text is
                // shown as a row.
                addRow("", error == null ? "加载失败" : error.getMessage());
            }
        });
    }
}
