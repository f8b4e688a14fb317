/*
 * Returns the saved passenger list for a rob-ticket order, but only when it belongs to the account
 * currently signed in. getPassengersByType parses a RobPassengerModel from a JSON preference. It
 * then checks two things: that the stored passenger type equals the requested one, and that the
 * stored identifier matches the current 12306 ID number or user ID, depending on that type.
 * Missing data, a mismatch or an unknown type all give null. getInstance returns the stored field
 * when it is set and otherwise a new object.
 */
package com.zt.train.helper;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.model.Passenger;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UserUtil;
import com.zt.train.model.RobPassengerModel;

import java.util.List;

public class RobPassengerHelper {
    private static RobPassengerHelper instance;

    public static RobPassengerHelper getInstance() {
        if (PatchDispatcher.getPatch(6078, 1) != null) {
            return (RobPassengerHelper) PatchDispatcher.getPatch(6078, 1).dispatch(1, new Object[0], null);
        }
        // The class has no instance fields, so a newly created object behaves the same as any
        // other.
        return instance == null ? new RobPassengerHelper() : instance;
    }

    public List<Passenger> getPassengersByType(String type) {
        List list;
        int i = 0;
        if (PatchDispatcher.getPatch(6078, 2) != null) {
            return (List) PatchDispatcher.getPatch(6078, 2).dispatch(2, new Object[]{type}, this);
        }
        String robPassengers = ZTSharePrefs.getInstance().getString("mergerob_passenger_info");
        // A missing or empty preference gives null rather than an empty list.
        if (StringUtil.strIsEmpty(robPassengers)) {
            return null;
        }
        RobPassengerModel model = (RobPassengerModel) JsonTools.getBean(robPassengers, RobPassengerModel.class);
        if (model == null) {
            return null;
        }
        if (model.getType() == null) {
            list = null;
        } else {
            String toString = model.getType();
            // Maps the stored type to 0 for the 12306 type, 1 for the ctrip type and -1 for
            // anything else; the second switch acts on that value.
            switch (toString) {
                case "type_12306_passenger":
                    break;
                case "type_ctrip_passenger":
                    i = 1;
                    break;
                default:
                    i = -1;
                    break;
            }
            switch (i) {
                case 0:
                    if (TextUtils.equals(type, "type_12306_passenger")) {
                        // The stored identifier must equal the ID number of the signed-in 12306
                        // user. No such user, no ID number or a different ID all give null.
                        if (!(UserUtil.getUserInfo().getT6User() != null && UserUtil.getUserInfo().getT6User().getId_no() != null && UserUtil.getUserInfo().getT6User().getId_no().equals(model.getIdentifier()))) {
                            return null;
                        }
                        list = model.getPassengers();
                        break;
                    }
                    return null;
                case 1:
                    // A type mismatch returns null, e.g. stored ctrip data requested as the 12306
                    // type.
                    if (TextUtils.equals(type, "type_ctrip_passenger")) {
                        // For this type, the identifier is compared with the current user ID
                        // instead.
                        if (!(UserUtil.getUserInfo().getUserId() != null && UserUtil.getUserInfo().getUserId().equals(model.getIdentifier()))) {
                            return null;
                        }
                        list = model.getPassengers();
                        break;
                    }
                    return null;
                default:
                    // An unknown stored type yields null whatever type was requested.
                    list = null;
                    break;
            }
        }
        return list;
    }
}
