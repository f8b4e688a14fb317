/*
 * Decides whether a badge text should show on each of seven menu entries by comparing the current
 * tag list with a copy of each entry saved earlier. setMenuTags stores the current list, and
 * loadTags reads the seven saved entries back from SharedPreferences as JSON. Each getter finds
 * its id in the current list and returns text only when nothing is saved yet or the entry's v has
 * changed. Each save method records the current entry, so the same text stops showing. loadTags
 * must run before the getters; otherwise every saved field is null and any entry that is present
 * returns its text. Every method defers to a PatchDispatcher patch under group 574 when one
 * exists.
 */
package com.weltarex.bus.helper2;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.model.MenuTagModel;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;

public class MenuTagManager {

    private static volatile MenuTagManager instance;

    /**
     * Current list. It stays empty until setMenuTags receives a non-empty list, and it then holds
     * that list object itself.
     */
    private ArrayList<MenuTagModel> menuTags = new ArrayList<>();

    /**
     * Last-saved copy of each entry. Null means it was never saved, it failed to parse, or the
     * last save found no entry with that id.
     */
    private MenuTagModel userCenterTag;
    private MenuTagModel orderCenterTag;
    private MenuTagModel couponCenterTag;
    private MenuTagModel mileageCenterTag;
    private MenuTagModel messageCenterTag;
    private MenuTagModel aboutCenterTag;
    private MenuTagModel productFeedbackTag;

    public static MenuTagManager getInstance() {
        if (PatchDispatcher.getPatch(574, 1) != null) {
            return (MenuTagManager) PatchDispatcher.getPatch(574, 1).dispatch(1, new Object[0], null);
        }

        if (instance == null) {
            synchronized (MenuTagManager.class) {
                if (instance == null) {
                    instance = new MenuTagManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each per-entry key is this prefix followed by the entry id used in findTagById, for example
     * the prefix plus "user_center".
     */
    private static final String MENU_TAG_LIST_KEY = "ky20180412_menu_tag_list";
    public static final String USER_CENTER_KEY = MENU_TAG_LIST_KEY + "user_center";
    public static final String ORDER_CENTER_KEY = MENU_TAG_LIST_KEY + "order_center";
    public static final String COUPON_CENTER_KEY = MENU_TAG_LIST_KEY + "coupon_center";
    public static final String MILEAGE_CENTER_KEY = MENU_TAG_LIST_KEY + "mileage_center";
    public static final String MESSAGE_CENTER_KEY = MENU_TAG_LIST_KEY + "message_center";
    public static final String ABOUT_CENTER_KEY = MENU_TAG_LIST_KEY + "about_center";
    public static final String PRODUCT_FEEDBACK_KEY = MENU_TAG_LIST_KEY + "product_feedback_center";

    public void setMenuTags(ArrayList<MenuTagModel> menuTags) {
        if (PatchDispatcher.getPatch(574, 2) != null) {
            PatchDispatcher.getPatch(574, 2).dispatch(2, new Object[]{menuTags}, this);
            return;
        }

        // A null or empty list is ignored, so the previous list stays in place; this method can
        // never clear it.
        if (menuTags == null || menuTags.size() == 0) {
            return;
        }

        this.menuTags = menuTags;
    }

    public void loadTags() {
        if (PatchDispatcher.getPatch(574, 3) != null) {
            PatchDispatcher.getPatch(574, 3).dispatch(3, new Object[0], this);
            return;
        }

        // A missing key yields the empty default and skips parsing, leaving the field unchanged. A
        // parse failure is printed and also leaves the earlier value.
        String user = SharedPreferencesHelper.getString(USER_CENTER_KEY, "");
        if (StringUtil.strIsNotEmpty(user)) {
            try {
                userCenterTag = JsonTools.getBean(user, MenuTagModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String order = SharedPreferencesHelper.getString(ORDER_CENTER_KEY, "");
        if (StringUtil.strIsNotEmpty(order)) {
            try {
                orderCenterTag = JsonTools.getBean(order, MenuTagModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String coupon = SharedPreferencesHelper.getString(COUPON_CENTER_KEY, "");
        if (StringUtil.strIsNotEmpty(coupon)) {
            try {
                couponCenterTag = JsonTools.getBean(coupon, MenuTagModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String mileage = SharedPreferencesHelper.getString(MILEAGE_CENTER_KEY, "");
        if (StringUtil.strIsNotEmpty(mileage)) {
            try {
                mileageCenterTag = JsonTools.getBean(mileage, MenuTagModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String message = SharedPreferencesHelper.getString(MESSAGE_CENTER_KEY, "");
        if (StringUtil.strIsNotEmpty(message)) {
            try {
                messageCenterTag = JsonTools.getBean(message, MenuTagModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String about = SharedPreferencesHelper.getString(ABOUT_CENTER_KEY, "");
        if (StringUtil.strIsNotEmpty(about)) {
            try {
                aboutCenterTag = JsonTools.getBean(about, MenuTagModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String feedback = SharedPreferencesHelper.getString(PRODUCT_FEEDBACK_KEY, "");
        if (StringUtil.strIsNotEmpty(feedback)) {
            try {
                productFeedbackTag = JsonTools.getBean(feedback, MenuTagModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike the six other getters, this one returns the entry's v rather than its tag. Trace:
     * current v "3" and saved v "2" gives "3"; saved v "3" gives "". If either v is empty the
     * result is "", even when a saved copy exists.
     */
    public String getUserCenterTag() {
        if (PatchDispatcher.getPatch(574, 4) != null) {
            return (String) PatchDispatcher.getPatch(574, 4).dispatch(4, new Object[0], this);
        }

        MenuTagModel user = findTagById("user_center");
        if (user == null) {
            return "";
        }

        if (userCenterTag == null) {
            return user.v;
        } else {
            if (StringUtil.strIsNotEmpty(user.v) && StringUtil.strIsNotEmpty(userCenterTag.v) && !user.v.equals(userCenterTag.v)) {
                return user.v;
            } else {
                return "";
            }
        }
    }

    public void saveUserCenterTag() {
        if (PatchDispatcher.getPatch(574, 5) != null) {
            PatchDispatcher.getPatch(574, 5).dispatch(5, new Object[0], this);
            return;
        }

        // If the id is absent from the current list, the field becomes null but the stored JSON
        // stays as it was, so a later loadTags brings the old copy back.
        userCenterTag = findTagById("user_center");
        if (userCenterTag != null) {
            SharedPreferencesHelper.commitData(USER_CENTER_KEY, JsonTools.getJsonString(userCenterTag));
        }
    }

    public String getOrderCenterTag() {
        if (PatchDispatcher.getPatch(574, 6) != null) {
            return (String) PatchDispatcher.getPatch(574, 6).dispatch(6, new Object[0], this);
        }

        // The local is named user but holds the order entry. The comparison follows the same rules
        // as getUserCenterTag, except that tag is returned instead of v.
        MenuTagModel user = findTagById("order_center");
        if (user == null) {
            return "";
        }

        if (orderCenterTag == null) {
            return user.tag;
        } else {
            // Example: current v "5" with tag "new" and saved v "4" gives "new". Equal v values,
            // or an empty v on either side, give "".
            if (StringUtil.strIsNotEmpty(user.v) && StringUtil.strIsNotEmpty(orderCenterTag.v) && !user.v.equals(orderCenterTag.v)) {
                return user.tag;
            } else {
                return "";
            }
        }
    }

    public void saveOrderCenterTag() {
        if (PatchDispatcher.getPatch(574, 7) != null) {
            PatchDispatcher.getPatch(574, 7).dispatch(7, new Object[0], this);
            return;
        }

        // Saving replaces the in-memory copy at once, so a getOrderCenterTag call right after
        // returns "" as long as the current entry has a non-empty v.
        orderCenterTag = findTagById("order_center");
        if (orderCenterTag != null) {
            SharedPreferencesHelper.commitData(ORDER_CENTER_KEY, JsonTools.getJsonString(orderCenterTag));
        }
    }

    public String getCouponCenterTag() {
        if (PatchDispatcher.getPatch(574, 8) != null) {
            return (String) PatchDispatcher.getPatch(574, 8).dispatch(8, new Object[0], this);
        }

        MenuTagModel user = findTagById("coupon_center");
        if (user == null) {
            return "";
        }

        // With no saved copy, the tag is returned even when the current v is empty.
        if (couponCenterTag == null) {
            return user.tag;
        } else {
            if (StringUtil.strIsNotEmpty(user.v) && StringUtil.strIsNotEmpty(couponCenterTag.v) && !user.v.equals(couponCenterTag.v)) {
                return user.tag;
            } else {
                return "";
            }
        }
    }

    public void saveCouponCenterTag() {
        if (PatchDispatcher.getPatch(574, 9) != null) {
            PatchDispatcher.getPatch(574, 9).dispatch(9, new Object[0], this);
            return;
        }

        // The JSON is written only when the entry exists. Otherwise only the in-memory field is
        // cleared.
        couponCenterTag = findTagById("coupon_center");
        if (couponCenterTag != null) {
            SharedPreferencesHelper.commitData(COUPON_CENTER_KEY, JsonTools.getJsonString(couponCenterTag));
        }
    }

    public String getMileageCenterTag() {
        if (PatchDispatcher.getPatch(574, 10) != null) {
            return (String) PatchDispatcher.getPatch(574, 10).dispatch(10, new Object[0], this);
        }

        MenuTagModel user = findTagById("mileage_center");
        if (user == null) {
            return "";
        }

        // Same decision as the other getters: no saved copy means show, and a changed non-empty v
        // means show.
        if (mileageCenterTag == null) {
            return user.tag;
        } else {
            if (StringUtil.strIsNotEmpty(user.v) && StringUtil.strIsNotEmpty(mileageCenterTag.v) && !user.v.equals(mileageCenterTag.v)) {
                return user.tag;
            } else {
                return "";
            }
        }
    }

    public void saveMileageCenterTag() {
        if (PatchDispatcher.getPatch(574, 11) != null) {
            PatchDispatcher.getPatch(574, 11).dispatch(11, new Object[0], this);
            return;
        }

        mileageCenterTag = findTagById("mileage_center");
        if (mileageCenterTag != null) {
            SharedPreferencesHelper.commitData(MILEAGE_CENTER_KEY, JsonTools.getJsonString(mileageCenterTag));
        }
    }

    public String getMessageCenterTag() {
        if (PatchDispatcher.getPatch(574, 12) != null) {
            return (String) PatchDispatcher.getPatch(574, 12).dispatch(12, new Object[0], this);
        }

        MenuTagModel user = findTagById("message_center");
        if (user == null) {
            return "";
        }

        // A null saved field also occurs after a save that found no entry, so the text shows again
        // until the next successful save.
        if (messageCenterTag == null) {
            return user.tag;
        } else {
            if (StringUtil.strIsNotEmpty(user.v) && StringUtil.strIsNotEmpty(messageCenterTag.v) && !user.v.equals(messageCenterTag.v)) {
                return user.tag;
            } else {
                return "";
            }
        }
    }

    public void saveMessageCenterTag() {
        if (PatchDispatcher.getPatch(574, 13) != null) {
            PatchDispatcher.getPatch(574, 13).dispatch(13, new Object[0], this);
            return;
        }

        messageCenterTag = findTagById("message_center");
        if (messageCenterTag != null) {
            SharedPreferencesHelper.commitData(MESSAGE_CENTER_KEY, JsonTools.getJsonString(messageCenterTag));
        }
    }

    public String getAboutCenterTag() {
        if (PatchDispatcher.getPatch(574, 14) != null) {
            return (String) PatchDispatcher.getPatch(574, 14).dispatch(14, new Object[0], this);
        }

        MenuTagModel user = findTagById("about_center");
        if (user == null) {
            return "";
        }

        // Comparison uses v only; a changed tag with an unchanged v returns "".
        if (aboutCenterTag == null) {
            return user.tag;
        } else {
            if (StringUtil.strIsNotEmpty(user.v) && StringUtil.strIsNotEmpty(aboutCenterTag.v) && !user.v.equals(aboutCenterTag.v)) {
                return user.tag;
            } else {
                return "";
            }
        }
    }

    public void saveAboutCenterTag() {
        if (PatchDispatcher.getPatch(574, 15) != null) {
            PatchDispatcher.getPatch(574, 15).dispatch(15, new Object[0], this);
            return;
        }

        aboutCenterTag = findTagById("about_center");
        if (aboutCenterTag != null) {
            SharedPreferencesHelper.commitData(ABOUT_CENTER_KEY, JsonTools.getJsonString(aboutCenterTag));
        }
    }

    public String getProductFeedbackTag() {
        if (PatchDispatcher.getPatch(574, 16) != null) {
            return (String) PatchDispatcher.getPatch(574, 16).dispatch(16, new Object[0], this);
        }

        MenuTagModel user = findTagById("product_feedback_center");
        if (user == null) {
            return "";
        }

        // The id and key use "product_feedback_center", while the field and method names drop
        // "center".
        if (productFeedbackTag == null) {
            return user.tag;
        } else {
            if (StringUtil.strIsNotEmpty(user.v) && StringUtil.strIsNotEmpty(productFeedbackTag.v) && !user.v.equals(productFeedbackTag.v)) {
                return user.tag;
            } else {
                return "";
            }
        }
    }

    public void saveProductFeedbackTag() {
        if (PatchDispatcher.getPatch(574, 17) != null) {
            PatchDispatcher.getPatch(574, 17).dispatch(17, new Object[0], this);
            return;
        }

        productFeedbackTag = findTagById("product_feedback_center");
        if (productFeedbackTag != null) {
            SharedPreferencesHelper.commitData(PRODUCT_FEEDBACK_KEY, JsonTools.getJsonString(productFeedbackTag));
        }
    }

    /**
     * Linear scan of the current list. The first entry whose id matches wins, so duplicate ids
     * after it are never returned. Entries with an empty id are skipped. The result is null for an
     * empty list, an empty id, or no match.
     */
    private MenuTagModel findTagById(String id) {
        if (PatchDispatcher.getPatch(574, 18) != null) {
            return (MenuTagModel) PatchDispatcher.getPatch(574, 18).dispatch(18, new Object[]{id}, this);
        }

        if (menuTags == null || menuTags.size() == 0) {
            return null;
        }

        if (StringUtil.strIsEmpty(id)) {
            return null;
        }

        for (MenuTagModel menuTag : menuTags) {
            if (StringUtil.strIsNotEmpty(menuTag.id) && id.equals(menuTag.id)) {
                return menuTag;
            }
        }

        return null;
    }

}
