/*
 * Reads a holiday skin definition from the remote config group common_config under holidaySkinV1,
 * keeps it in the static SKIN while it is active, and applies its keys to views: bottom tab
 * entries, the top bar background, the search button, the station exchange image and a week text
 * color, plus string lists for function entry images. Every method with a body first asks
 * PatchDispatcher for a replacement; when one exists, it hands over its arguments and skips its
 * own code. getGradientColor and startGradient do not use the skin; they blend between two colors
 * once or over an animation.
 */
package com.zt.base.utils;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.config.ZTConfig;
import com.zt.base.widget.tab.ZTTabEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SkinChangeUtil {

    // 缓存的节日皮肤配置，无效时为空对象
    private static JSONObject SKIN = null;

    /**
     * 获取有效的节日皮肤配置
     */
    public static JSONObject getValidSkin() {
        // When a patch is registered for this slot, its result is returned as is, and neither the
        // cache nor the config is touched.
        if (PatchDispatcher.getPatch(2793, 1) != null) {
            return (JSONObject) PatchDispatcher.getPatch(2793, 1).dispatch(1, new Object[0], null);
        }
        // Only a non-empty object counts as cached. The empty object stored on failure has length
        // 0, so an inactive or missing skin is looked up again on every call. An active one is
        // returned without its dates being checked again.
        if (SKIN != null && SKIN.length() > 0)
            return SKIN;

        // The fresh config is written straight into SKIN and stays there only if the checks below
        // pass; otherwise it is replaced by an empty object.
        SKIN = ZTConfig.getJSONObject("common_config", "holidaySkinV1");
        if (SKIN != null) {
            // optBoolean yields false and optString yields an empty string when a key is absent,
            // so a config without takeEffect is never applied.
            boolean take = SKIN.optBoolean("takeEffect");
            String fromDate = SKIN.optString("fromDate");
            String endDate = SKIN.optString("endDate");

            // The skin is returned only when takeEffect is true, isOutCurrentTime reports true for
            // fromDate and false for endDate, with both parsed using the pattern yyyy-MM-dd
            // HH:mm:ss.
            if (take && DateUtil.isOutCurrentTime(fromDate, "yyyy-MM-dd HH:mm:ss")) {
                if (!DateUtil.isOutCurrentTime(endDate, "yyyy-MM-dd HH:mm:ss")) {
                    return SKIN;
                }
            }
        }
        // A missing config or any failed check ends here. Callers get an empty object rather than
        // null, so the opt lookups in the other methods simply find nothing.
        SKIN = new JSONObject();
        return SKIN;
    }

    /**
     * 皮肤设置-底部导航栏
     *
     * @param tabs 原底部导航栏数组
     */
    public static void changeBottomTabStyle(ArrayList<ZTTabEntity> tabs) {
        if (PatchDispatcher.getPatch(2793, 2) != null) {
            PatchDispatcher.getPatch(2793, 2).dispatch(2, new Object[]{tabs}, null);
            return;
        }
        try {
            // A missing bottomTabBarStyle object or buttons array leaves the tabs untouched.
            JSONObject styleSettings = getValidSkin().optJSONObject("bottomTabBarStyle");
            if (styleSettings != null) {
                JSONArray buttons = styleSettings.optJSONArray("buttons");
                if (buttons != null) {
                    // Buttons are matched to tabs by position, so button i rewrites tabs.get(i).
                    // If there are more buttons than tabs, tabs.get throws, the catch below prints
                    // it, and the tabs already rewritten keep their new values.
                    for (int i = 0; i < buttons.length(); i++) {
                        ZTTabEntity scope = new ZTTabEntity(buttons.getJSONObject(i));
                        // Images, text and the size flag are copied as parsed, even when empty.
                        // The two text colors replace the existing ones only when the skin gives a
                        // non-empty value.
                        tabs.get(i).setImgDefault(scope.getImgDefault());
                        tabs.get(i).setImgSelected(scope.getImgSelected());
                        tabs.get(i).setTxtStr(scope.getTxtStr());
                        if (StringUtil.strIsNotEmpty(scope.getTxtColorDefalult())) {
                            tabs.get(i).setTxtColorDefalult(scope.getTxtColorDefalult());
                        }
                        if (StringUtil.strIsNotEmpty(scope.getTxtColorSelected())) {
                            tabs.get(i).setTxtColorSelected(scope.getTxtColorSelected());
                        }
                        tabs.get(i).setNeedChangeSize(scope.isNeedChangeSize());
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including one from a buttons entry that is not a JSON object, stops
            // the loop early and does not reach the caller.
            e.printStackTrace();
        }
    }

    /**
     * 皮肤设置-设置动态顶部导航栏
     */
    public static void changeTopBarBg(View bar) {
        if (PatchDispatcher.getPatch(2793, 3) != null) {
            PatchDispatcher.getPatch(2793, 3).dispatch(3, new Object[]{bar}, null);
            return;
        }
        JSONObject topTabBarStyle = getValidSkin().optJSONObject("topTabBarStyle");
        if (topTabBarStyle != null) {
            String background = topTabBarStyle.optString("background");
            if (!TextUtils.isEmpty(background)) {
                // The background value is a resource name that is resolved against the bar's
                // context. An empty name or a resulting id of 0 leaves the current background in
                // place.
                int resourcesID = ThemeUtil.getResourcesID(bar.getContext(), background);
                if (resourcesID != 0) {
                    try {
                        // A failure while setting the resource is swallowed, so the bar keeps its
                        // previous background.
                        bar.setBackgroundResource(resourcesID);
                    } catch (Exception e1) {
                    }
                }
            }
        }
    }

    /**
     * 获取动态火车票功能入口图片配置
     */
    public static List<String> getTrainFuncStyle() {
        if (PatchDispatcher.getPatch(2793, 4) != null) {
            return (List) PatchDispatcher.getPatch(2793, 4).dispatch(4, new Object[0], null);
        }
        return getCommonFuncStyle("trainFuncStyle");
    }

    /**
     * 获取动态机票功能入口图片配置
     */
    public static List<String> getFlightFuncStyle() {
        if (PatchDispatcher.getPatch(2793, 5) != null) {
            return (List) PatchDispatcher.getPatch(2793, 5).dispatch(5, new Object[0], null);
        }
        return getCommonFuncStyle("flightFuncStyle");
    }

    /**
     * 抽取获取业务功能入口图片配置
     */
    private static List<String> getCommonFuncStyle(String index) {
        if (PatchDispatcher.getPatch(2793, 6) != null) {
            return (List) PatchDispatcher.getPatch(2793, 6).dispatch(6, new Object[]{index}, null);
        }
        List<String> style = null;
        // Outside a patch, getValidSkin never returns null, so this check matters only for a
        // patched result; the skin is fetched a second time for the lookup.
        if (getValidSkin() != null) {
            // optJSONArray gives null when the key is absent or not an array, and that null is
            // passed to JsonUtil.toList as is.
            style = JsonUtil.toList(getValidSkin().optJSONArray(index)); // obtain config
        }
        return style;
    }

    /**
     * 皮肤设置-切换搜索按钮
     */
    public static void changeSearchBtn(View btn) {
        if (PatchDispatcher.getPatch(2793, 7) != null) {
            PatchDispatcher.getPatch(2793, 7).dispatch(7, new Object[]{btn}, null);
            return;
        }
        // imgSearch holds a resource name, not a URL, and it is resolved the same way as the top
        // bar background.
        String background = getValidSkin().optString("imgSearch");
        if (!TextUtils.isEmpty(background)) {
            int resourcesID = ThemeUtil.getResourcesID(btn.getContext(), background);
            if (resourcesID != 0) {
                try {
                    // An ImageView gets the drawable as its image content and any other view gets
                    // it as its background, so the same key serves both kinds of button.
                    if (btn instanceof ImageView) {
                        ((ImageView) btn).setImageResource(resourcesID);
                    } else {
                        btn.setBackgroundResource(resourcesID);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 皮肤设置-切换站点互换按钮
     */
    public static void changeCityExchangeBtn(ImageView btn) {
        if (PatchDispatcher.getPatch(2793, 8) != null) {
            PatchDispatcher.getPatch(2793, 8).dispatch(8, new Object[]{btn}, null);
            return;
        }
        // btn_exchange_station is passed as the default resource through the three-argument
        // overload, which adds an error resource of 0 before calling AppViewUtil.displayImage with
        // the URL under imgCityExchange.
        changeImgSrc(btn, R.drawable.btn_exchange_station, "imgCityExchange");
    }

    /**
     * 通用图片设置
     */
    private static void changeImgSrc(ImageView img, String index) {
        if (PatchDispatcher.getPatch(2793, 9) != null) {
            PatchDispatcher.getPatch(2793, 9).dispatch(9, new Object[]{img, index}, null);
            return;
        }
        // Delegates with a default resource of 0, so only the skin image source and no fallback
        // resource is supplied.
        changeImgSrc(img, 0, index);
    }

    /**
     * 通用图片设置
     */
    private static void changeImgSrc(ImageView img, int defaultID, int errorID, String index) {
        if (PatchDispatcher.getPatch(2793, 10) != null) {
            PatchDispatcher.getPatch(2793, 10).dispatch(10, new Object[]{img, new Integer(defaultID), new Integer(errorID), index}, null);
            return;
        }
        // Nothing is loaded when the key is missing or empty, so the view keeps whatever image it
        // already shows.
        String imgUrl = getValidSkin().optString(index);
        if (StringUtil.strIsNotEmpty(imgUrl)) {
            AppViewUtil.displayImage(img, imgUrl, defaultID, errorID);
        }
    }

    /**
     * 通用图片设置
     */
    private static void changeImgSrc(ImageView img, int defaultResourceID, String index) {
        if (PatchDispatcher.getPatch(2793, 11) != null) {
            PatchDispatcher.getPatch(2793, 11).dispatch(11, new Object[]{img, new Integer(defaultResourceID), index}, null);
            return;
        }
        changeImgSrc(img, defaultResourceID, 0, index);
    }
    
    /**
     * 通用TextView设置
     */
    public static void changeTxtWeekColor(TextView txt) {
        if (PatchDispatcher.getPatch(2793, 12) != null) {
            PatchDispatcher.getPatch(2793, 12).dispatch(12, new Object[]{txt}, null);
            return;
        }
        String color = null;
        if (getValidSkin() != null) {
            // The color is passed on as the raw config string and is applied only when it is
            // non-empty.
            color = getValidSkin().optString("txtWeekColor");
            if (StringUtil.strIsNotEmpty(color)){
                AppViewUtil.displayTextColor(txt, color);
            }
        }
    }

    /**
     * 获取渐变色
     */
    public static int getGradientColor(int start, int end, float fraction) {
        if (PatchDispatcher.getPatch(2793, 13) != null) {
            return ((Integer) PatchDispatcher.getPatch(2793, 13).dispatch(13, new Object[]{new Integer(start), new Integer(end), new Float(fraction)}, null)).intValue();
        }
        // Each RGB channel is computed as start*(1-fraction)+end*fraction and truncated by the int
        // cast, and Color.rgb makes the result opaque. For example, red 0xFF0000 to blue 0x0000FF
        // at 0.5 gives red 127.5 truncated to 127, green 0 and blue 127, which is 0xFF7F007F. A
        // fraction of 0 yields start's RGB and 1 yields end's, and values outside 0 to 1 are not
        // clamped.
        int startR = Color.red(start);
        int startG = Color.green(start);
        int startB = Color.blue(start);
        int endR = Color.red(end);
        int endG = Color.green(end);
        return Color.rgb((int) ((((float) startR) * (1.0f - fraction)) + (((float) endR) * fraction)),
                (int) ((((float) startG) * (1.0f - fraction)) + (((float) endG) * fraction)),
                (int) ((((float) startB) * (1.0f - fraction)) + (((float) Color.blue(end)) * fraction)));
    }

    /**
     * 渐变实现
     *
     * @param start    颜色起始值
     * @param end      颜色终止值
     * @param duration 动画时长（ms）
     * @param callback 渐变颜色回调
     */
    public static void startGradient(int start, int end, long duration, GradientCallback callback) {
        if (PatchDispatcher.getPatch(2793, 14) != null) {
            PatchDispatcher.getPatch(2793, 14).dispatch(14, new Object[]{new Integer(start), new Integer(end), new Long(duration), callback}, null);
        } else if (callback != null && duration >= 0) {
            // The 0 to 100 values are never read. The listener uses getAnimatedFraction, which
            // runs from 0 to 1 through the animator's interpolator, which by default is the
            // accelerate-decelerate one.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 100);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The listener has its own patch slot and passes itself as the receiver.
                    if (PatchDispatcher.getPatch(2794, 1) != null) {
                        PatchDispatcher.getPatch(2794, 1).dispatch(1, new Object[]{animation}, this);
                        return;
                    }
                    float fraction = animation.getAnimatedFraction();
                    int currrentColor = getGradientColor(start, end, fraction);
                    // The callback runs on every animation frame with the opaque interpolated
                    // color.
                    callback.callback(currrentColor);
                }
            });
            valueAnimator.setDuration(duration);
            // ValueAnimator.start needs a thread with a Looper, and frames arrive on that thread.
            // The animator is not kept, so it cannot be cancelled from here.
            valueAnimator.start();
        }
    }

    /**
     * Receives each intermediate color from startGradient as a packed ARGB int with full alpha.
     */
    public interface GradientCallback {
        void callback(int color);
    }
    
}
