/*
 * Builds a row of tappable entries from a remotely configured JSON array and adds them to a given
 * container. renderFunctions reads the array stored under a config key, such as one of the four
 * key constants. It inflates one item per entry with an icon, a title, an optional colour and an
 * optional animated hint. Each click goes either to the caller's ActionListener or to the app's
 * generic action runner. A missing or empty config hides the container instead.
 */
package com.zt.hotel.helper;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.ZTConfig;
import com.zt.base.uc.AnimationHelper;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UmengEventUtil;
import com.zt.hotel.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFunctionHelper {
    /**
     * 动态酒店
     */
    public static final String flashSaleKey = "hotelFlashSale";
    /**
     * 低价房
     */
    public static final String reductionSaleKey = "hotelReductionSaleQuery";
    /**
     * 自营房
     */
    public static final String chainQueryKey = "hotelChainQuery";
    /**
     * 顶部
     */
    public static final String homeTopKey = "hotelHomeTop";

    public static void renderFunctions(ViewGroup layout, String remoteKey, final ActionListener listener) {
        // When a hotfix patch is registered for this method, the whole call is handed to it and
        // the body below is skipped; the same guard opens every method here, including the click
        // handler.
        if (PatchDispatcher.getPatch(4585, 1) != null) {
            PatchDispatcher.getPatch(4585, 1).dispatch(1, new Object[]{layout, remoteKey, listener}, null);
            return;
        }
        final Context context = layout.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // A null array and an empty array are treated alike: both skip the loop and hide the
        // layout in the else branch.
        JSONArray config = ZTConfig.getJSONArray(remoteKey);
        if (config != null && config.length() > 0) {
            for (int idx = 0; idx < config.length(); idx++) {
                JSONObject entry = config.optJSONObject(idx);
                // Fields are read with optString, so an absent field becomes an empty string
                // rather than an error.
                final String title = entry.optString("txtStr");
                String titleColor = entry.optString("txtStrColor");
                final String umengEvent = entry.optString("umengEvent");
                final String action = entry.optString("action");
                final String key = entry.optString("key");
                final String name = entry.optString("name");
                String hint = entry.optString("hint");
                String icon = entry.optString("image");

                // Inflated against the container but not attached (false), so addView below can
                // attach it with explicit params.
                View item = inflater.inflate(R.layout.layout_hotel_home_common_function, layout, false);
                ImageView img = item.findViewById(R.id.imgFunction);
                AppViewUtil.displayImage(img, icon);

                AppViewUtil.setText(item, R.id.txtFunctionStr, title);
                // Parsed only when non-empty; Color.parseColor accepts forms such as "#RRGGBB" and
                // throws IllegalArgumentException on text it cannot read.
                if (!TextUtils.isEmpty(titleColor)) {
                    AppViewUtil.setTextColor(item, R.id.txtFunctionStr, Color.parseColor(titleColor));
                }

                TextView txtHint = item.findViewById(R.id.txtHint);
                if (StringUtil.strIsNotEmpty(hint)) {
                    txtHint.setText(hint);
                    AnimationHelper.overShootAnimation(txtHint);
                } else {
                    // GONE rather than INVISIBLE, so an item without a hint reserves no space for
                    // it.
                    txtHint.setVisibility(View.GONE);
                }
                /**
                 * 埋点
                 */
                if (StringUtil.strIsNotEmpty(key)) {
                    // The key becomes the view tag for tracking; items with an empty key get no
                    // tag.
                    item.setTag(key);
                }
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (PatchDispatcher.getPatch(4586, 1) != null) {
                            PatchDispatcher.getPatch(4586, 1).dispatch(1, new Object[]{view}, this);
                            return;
                        }

                        // The analytics event is recorded first. A non-empty name then sends both
                        // name and action to the listener, and an empty name passes the raw action
                        // to AppUtil.runAction.
                        if (StringUtil.strIsNotEmpty(umengEvent)) {
                            UmengEventUtil.addUmentEventWatch(context, umengEvent);
                        }
                        if (StringUtil.strIsNotEmpty(name)) {
                            listener.onAction(name, action);
                        } else {
                            AppUtil.runAction(context, action);
                        }
                    }
                });

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.weight = 1;
                // Inserted at the array index, so items keep config order. Weight 1 on every item
                // means three entries in a horizontal LinearLayout each get a third of the width.
                layout.addView(item, idx, layoutParams);
            }
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    public interface ActionListener {
        void onAction(String name, String action);
    }
}
