/*
 * Copies the "train_no" and "date" string extras from the launching Intent into the mTrainNo and
 * mDate fields of the TrainQueryByNumberActivity passed to inject, after looking up ARouter's
 * SerializationService.
 */
package com.zt.train.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hotfix.patchdispatcher.PatchDispatcher;

public class TrainQueryByNumberActivityInjector implements ISyringe {
    private SerializationService serializationService;
    @Override
    public void inject(Object target) {
        if (PatchDispatcher.getPatch(5418, 1) != null) {
            PatchDispatcher.getPatch(5418, 1).dispatch(1, new Object[]{target}, this);
            return;
        }

        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        TrainQueryByNumberActivity substitute = (TrainQueryByNumberActivity)target;
        // getStringExtra returns null when an extra is absent, so either field is left null rather
        // than failing.
        substitute.mTrainNo = substitute.getIntent().getStringExtra("train_no");
        substitute.mDate = substitute.getIntent().getStringExtra("date");
    }
}
