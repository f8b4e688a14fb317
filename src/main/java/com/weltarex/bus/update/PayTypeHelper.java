/*
 * Keeps the user's last chosen pay type in shared preferences under "last_pay_type". The first
 * read with nothing stored builds a default and stores it, so later reads parse the stored value
 * with JsonTools.getBean. Both methods hand over to a PatchDispatcher patch under id 868 when one
 * exists.
 */
package com.weltarex.bus.update;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.model.PayTypeModel;
import com.zt.base.BaseApplication;
import com.zt.base.config.ZTConfig;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.StringUtil;

public class PayTypeHelper {


    public static PayTypeModel getLastPayType() {
        if (PatchDispatcher.getPatch(868, 1) != null) {
            return (PayTypeModel) PatchDispatcher.getPatch(868, 1).dispatch(1, new Object[0], null);
        }

        PayTypeModel model = null;
        String payTypeStr = ZTSharePrefs.getInstance().getString("last_pay_type");
        // The default depends on the UM channel: "ark_android_qq" gets a fixed weixin entry, and
        // every other channel parses the "default_paytype" config JSON, replacing the model built
        // just above.
        if (StringUtil.strIsEmpty(payTypeStr)) {
            model = new PayTypeModel();
            String umChannel = AppUtil.getUMChannel(BaseApplication.getContext());
            if(umChannel.equals("ark_android_qq")) {
                model.setPayType("微信支付");
                model.setPayTypeCode("weixin");
                model.setIcon("local://drawable/bank_weixin");
            } else {
                model = JsonTools.getBean(ZTConfig.getString("default_paytype", ""), PayTypeModel.class);
            }

            saveLastPayType(model);
        } else {
            model = JsonTools.getBean(payTypeStr, PayTypeModel.class);
        }
        return model;
    }

    public static void saveLastPayType(PayTypeModel model) {
        if (PatchDispatcher.getPatch(868, 2) != null) {
            PatchDispatcher.getPatch(868, 2).dispatch(2, new Object[]{model}, null);
            return;
        }

        ZTSharePrefs.getInstance().commitData("last_pay_type", model);
    }

}
