/*
 * Debug screen that shows the version of each preinstalled CRN package as one block of text:
 * initContentView sets the layout and title, then initData formats the list from
 * CRNUtil.getPreInstalledCRNList into tv_crn_version.
 */
package com.zt.base.debug;

import android.widget.LinearLayout;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.ZTBaseActivity;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.utils.AppViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class DebugCRNVersionActivity extends ZTBaseActivity {
    private LinearLayout mLlAppInfo;

    protected void initContentView() {
        if (PatchDispatcher.getPatch(1771, 1) != null) {
            PatchDispatcher.getPatch(1771, 1).dispatch(1, new Object[0], this);
            return;
        }
        setContentView(R.layout.activity_debug_crn_version);
        initView();
        initData();
    }

    private void initView() {
        if (PatchDispatcher.getPatch(1771, 2) != null) {
            PatchDispatcher.getPatch(1771, 2).dispatch(2, new Object[0], this);
            return;
        }
        initTitle("CRN版本信息");
    }

    /**
     * For each entry, writes its productCode line, then the current version from
     * newestHybridPackageInfoID and the base version from hybridPackageInfoID, followed by a blank
     * line. A missing key prints as null. A null list leaves the text view untouched, while an
     * empty list sets it to an empty string.
     */
    private void initData() {
        if (PatchDispatcher.getPatch(1771, 3) != null) {
            PatchDispatcher.getPatch(1771, 3).dispatch(3, new Object[0], this);
            return;
        }
        ArrayList<HashMap<String, Object>> allLocalZipData = CRNUtil.getPreInstalledCRNList();
        if (allLocalZipData != null) {
            StringBuffer sb = new StringBuffer();
            Iterator<HashMap<String, Object>> it = allLocalZipData.iterator();
            while (it.hasNext()) {
                HashMap<String, Object> data = it.next();
                sb.append(data.get("productCode") + "\n");
                sb.append("当前版本号:" + data.get("newestHybridPackageInfoID") + ",     ");
                sb.append("基准包版本号:" + data.get("hybridPackageInfoID") + "\n\n");
            }
            AppViewUtil.setText(this, R.id.tv_crn_version, sb.toString());
        }
    }
}
