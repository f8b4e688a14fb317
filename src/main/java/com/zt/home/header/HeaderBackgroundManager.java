/*
 * Chooses and shows the home header background picture. Construction finds two child views inside
 * the given HomeHeaderBackgroundView and shows a bundled default drawable. Each refreshBackground
 * call is throttled by a configurable interval. It lazily loads BackgroundConfig entries from the
 * remote JSON config and picks the first entry whose time range DateUtil.betweenTheTime accepts,
 * with the last entry as the fallback. The picture is then shown as a local drawable or a remote
 * image. setSensorEnabled separately switches the gravity sensor of the image view, and every
 * method first hands the call to a handler registered with PatchDispatcher if one exists.
 */
package com.zt.home.header;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.ZTConfig;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.ThemeUtil;
import com.zt.home.tab.BackgroundConfig;
import com.zt.home.widget.ZTSensorImageView;
import com.zt.home.widget.ZTTouchBgView;
import com.zt.train.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HeaderBackgroundManager {

    /**
     * Minimum gap in milliseconds between two background changes, read once when the class loads;
     * the default is 10 * 60 * 1000 = 600000 ms, ten minutes.
     */
    private static final long bgChangeInterval = ZTConfig.getLong("zt_app_home_bg_change_time", 10 * 60 * 1000L);
    private ZTTouchBgView touchBgContainer;
    private ZTSensorImageView sensorImageView;
    private Context context;
    private HomeHeaderBackgroundView backgroundView;
    /**
     * Server time of the last accepted refresh; because it starts at 0, the first
     * refreshBackground call passes the interval check.
     */
    private long lastChangeTime;
    /**
     * Parsed background entries in config order; filled once by loadBgConfigs and reused by later
     * refreshes.
     */
    private List<BackgroundConfig> bgConfigs = new ArrayList<>(3);

    /**
     * The view must already hold its inflated layout, because initViews looks the child views up
     * straight away.
     */
    HeaderBackgroundManager(HomeHeaderBackgroundView backgroundView) {
        this.context = backgroundView.getContext();
        this.backgroundView = backgroundView;

        initViews();
    }

    @SuppressLint("CheckResult")
    private void initViews() {
        if (PatchDispatcher.getPatch(4058, 1) != null) {
            PatchDispatcher.getPatch(4058, 1).dispatch(1, new Object[0], this);
            return;
        }
        touchBgContainer = backgroundView.findViewById(R.id.view_app_home_header_touch_bg_container);
        sensorImageView = backgroundView.findViewById(R.id.view_app_home_header_touch_bg);

        // The default is shown with false here, while refreshBackground passes true for a chosen
        // local image.
        Drawable defaultDrawable = getDefaultDrawable();
        touchBgContainer.showLocalImage(defaultDrawable, false);
    }

    private Drawable getDefaultDrawable() {
        if (PatchDispatcher.getPatch(4058, 2) != null) {
            return (Drawable) PatchDispatcher.getPatch(4058, 2).dispatch(2, new Object[0], this);
        }
        return AppViewUtil.getDrawableById(context, R.drawable.bg_home_sunup);
    }

    /**
     * 加载背景图片
     * - 本地图片
     * - 远程图片
     * 展示图片
     */
    public void refreshBackground() {
        if (PatchDispatcher.getPatch(4058, 3) != null) {
            PatchDispatcher.getPatch(4058, 3).dispatch(3, new Object[0], this);
            return;
        }
        // With the default interval, a refresh at server time 1000000 after one at 500000 has a
        // gap of 500000 ms, which is not above 600000, so it returns without changing anything.
        long currentTime = PubFun.getServerTime().getTime();
        if (!(currentTime - lastChangeTime > bgChangeInterval)) {
            return;
        }
        // The timestamp is stored before loading, so a refresh that finds no image still starts a
        // new interval.
        lastChangeTime = currentTime;

        loadBgConfigs();

        // The empty string returned when no configs exist matches neither prefix below, so the
        // current picture stays.
        String imageUrl = getCurrentImageUrl();
        if (imageUrl.startsWith("local://")) {
            // The full string, prefix included, is handed to ThemeUtil.getResourcesID to obtain
            // the drawable id.
            Drawable localDrawable = AppViewUtil.getDrawableById(context, ThemeUtil.getResourcesID(context, imageUrl));
            touchBgContainer.showLocalImage(localDrawable, true);
        } else if (imageUrl.startsWith("http")) {
            touchBgContainer.showRemoteImg(imageUrl);
        }
    }

    private String getCurrentImageUrl() {
        if (PatchDispatcher.getPatch(4058, 4) != null) {
            return (String) PatchDispatcher.getPatch(4058, 4).dispatch(4, new Object[0], this);
        }
        String currentDate = "";
        // Only the part before the space in the formatted server time is kept as the date; if the
        // text does not split into exactly two parts, the date stays empty and no range can match.
        String[] times = DateUtil.DateToStr(PubFun.getServerTime()).split(" ");
        if (times.length == 2) {
            currentDate = times[0];
        }

        String currentImgPath = "";
        // Entries are checked in order and the first match wins; the last entry is returned
        // without checking its range, so a single entry is always used, and an empty list skips
        // the loop and yields an empty string.
        for (int i = 0; i < bgConfigs.size(); i++) {
            if (i == bgConfigs.size() - 1) {

                // 执行兜底图片
                return bgConfigs.get(i).getBackgroundImg();
            } else {
                // A range such as "08:00-20:00" becomes start "<date> 08:00" and end "<date>
                // 20:00"; a range that does not split into exactly two parts is skipped.
                String[] timeRangeArray = bgConfigs.get(i).getTimeRange().split("-");

                if (timeRangeArray.length == 2 && !TextUtils.isEmpty(currentDate)
                        && DateUtil.betweenTheTime(currentDate + " " + timeRangeArray[0], currentDate + " " + timeRangeArray[1])) {

                    return bgConfigs.get(i).getBackgroundImg();
                }
            }
        }

        return currentImgPath;
    }

    private void loadBgConfigs() {
        if (PatchDispatcher.getPatch(4058, 5) != null) {
            PatchDispatcher.getPatch(4058, 5).dispatch(5, new Object[0], this);
            return;
        }
        // Loads only while the list is empty, so a missing or empty config is read again on the
        // next refresh.
        if (!PubFun.isEmpty(bgConfigs)) {
            return;
        }

        JSONArray jsonArray = ZTConfig.getJSONArray("zt_app_home_head_bg");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);

                BackgroundConfig bgConfig = new BackgroundConfig(jsonObject);
                bgConfigs.add(bgConfig);
            }
        }
    }

    public void setSensorEnabled(boolean isTop) {
        if (PatchDispatcher.getPatch(4058, 6) != null) {
            PatchDispatcher.getPatch(4058, 6).dispatch(6, new Object[]{new Byte(isTop ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // The sensor is registered only for true and unregistered otherwise; the null checks cover
        // a layout lacking that view.
        if (isTop) {
            // 为Top时注册重力感应
            if (sensorImageView != null) {
                sensorImageView.registerGravitySensor();
            }
        } else {
            if (sensorImageView != null) {
                sensorImageView.unRegisterGravitySensor();
            }
        }
    }
}
