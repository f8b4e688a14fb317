package com.zt.train.util;

import com.zt.base.model.ServerShareInfoModel;
import com.zt.base.model.train.CommonToast;
import com.zt.base.utils.StringUtil;

import java.util.List;

/**
 * The server-controlled share dialog for one kind of user (e.g. a speed-pack gift after a grab
 * order): the same dialog as MultipleShare, titled with the toast the order detail carries.
 */
public class MultiShareForAKindUser extends MultipleShare {

    /**
     * @param orderNumber the grab order the toast belongs to; the share itself goes by shareKey
     */
    public void showShareDialogFromServer(List<ServerShareInfoModel> list, String shareKey, int shareItemCount,
                                          CommonToast commonToast, String orderNumber) {
        showShareDialogFromServer(list, shareKey, shareItemCount, false, true);
        if (mShareDialog != null && commonToast != null) {
            if (StringUtil.strIsNotEmpty(commonToast.getTitle())) {
                mShareDialog.setTitle(commonToast.getTitle());
            }
            if (StringUtil.strIsNotEmpty(commonToast.getDesc())) {
                mShareDialog.setmDesc(commonToast.getDesc());
            }
        }
    }
}
