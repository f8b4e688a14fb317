/*
 * Lets the user pick an installed map app and open a ship location in it. createChooserView checks
 * which of two known map packages are installed and adds a button for each. Each button's rounded
 * corners match the set shown. The tapped package, or a cancel, is reported through the Listener.
 * The listener is looked up at click time, so setListener may be called before or after the view
 * is built. openMapApp sends the chosen package to an app-specific intent, and any other package
 * to a generic view intent; distanceKm separately computes great-circle distance between two
 * coordinate strings.
 */
package com.app.ztship.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.ztship.R;
import com.app.ztship.model.apiShipInfo.ShipLocationInfo;

import java.net.URISyntaxException;

public class MapNavigator {
    private Listener listener;
    private Context context;

    public interface Listener {
        void onMapChosen(String packageName);

        void onCancelClick();
    }

    public static final String BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap";
    public static final String AMAP_PACKAGE = "com.autonavi.minimap";
    public static final String NAVI_PACKAGE = "com.navi.system";

    public MapNavigator(Context context) {
        this.context = context;
    }

    /**
     * 判断指定包名的应用是否已安装
     */
    public static boolean isAppInstalled(String packageName, Context ctx) {
        // Asking the package manager for the app's info throws NameNotFoundException when the app
        // is absent, which leaves the result false.
        boolean installed = false;
        try {
            ctx.getPackageManager().getApplicationInfo(packageName, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return installed;
    }

    /**
     * BaiduMap app is installed
     *
     * @param lng     经度
     * @param lat     纬度
     * @param title   标题
     * @param content 详细地址
     */
    public void openBaiduMap(String lng, String lat, String title, String content, Context context) {
        try {
            // Builds a Baidu intent URI that puts latitude before longitude in location. Parse
            // errors and launch failures are swallowed, so nothing happens if the app cannot be
            // opened.
            Intent intent = Intent.getIntent("intent://map/marker?location="
                    + lat + "," + lng + "&" + "title=" + title + "&" + "content=" + content + "&"
                    + "src=" + "yourCompanyName" + "|" + "yourAppName"
                    + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * AMap app is installed
     */
    public void openAmap(String sourceApplication, String poiName, String lng, String lat, Context context) {
        try {
            // Only URISyntaxException is caught here, so a launch failure such as a missing
            // activity reaches the caller.
            Intent intent = Intent.getIntent("androidamap://viewMap?sourceApplication="
                    + sourceApplication + "&poiname=" + poiName + "&lat=" + lat + "&lon=" + lng + "&dev=0");
            context.startActivity(intent);
        } catch (URISyntaxException e) {
        }
    }

    /**
     * Fallback: opens the location with a generic view intent
     */
    public void openMapUri(String lng, String lat, Context context) {
        try {
            // Any failure while building or starting the view intent is swallowed.
            Uri uri = Uri.parse(String.format("", lng, lat));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public View createChooserView(String tips) {
        LinearLayout ll = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_ship_choose_map, null);
        LinearLayout rootView = (LinearLayout) ll.findViewById(R.id.rootView);
        TextView tvTips = (TextView) ll.findViewById(R.id.tvTips);
        boolean isInstallBaiduMap = isAppInstalled(BAIDU_MAP_PACKAGE, context);
        boolean isInstallAMap = isAppInstalled(AMAP_PACKAGE, context);

        // With both apps installed, Baidu gets the top-rounded background and AMap the
        // bottom-rounded one, so together they form one block. A lone app gets all four corners
        // rounded.
        if(isInstallBaiduMap) {
            if (isInstallAMap) {
                rootView.addView(createOptionButton("", BAIDU_MAP_PACKAGE, R.drawable.btn_white_top_four_oval));
            } else {
                rootView.addView(createOptionButton("", BAIDU_MAP_PACKAGE, R.drawable.btn_white_gray_four_oval));
            }
        }
        if(isInstallAMap) {
            // A divider is added before the AMap button whenever AMap is installed.
            rootView.addView(createDivider());
            if (isInstallBaiduMap) {
                rootView.addView(createOptionButton("", AMAP_PACKAGE, R.drawable.btn_white_gray_bottom_oval));
            } else {
                rootView.addView(createOptionButton("", AMAP_PACKAGE, R.drawable.btn_white_gray_four_oval));
            }
        }

        // With no map app installed, the tips text is shown, and tapping it acts like cancel.
        if (!isInstallBaiduMap && !isInstallAMap) {
            tvTips.setVisibility(View.VISIBLE);
            tvTips.setText(tips);
            tvTips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCancelClick();
                    }
                }
            });
        } else {
            tvTips.setVisibility(View.GONE);
        }

        Button btnCancel = (Button) ll.findViewById(R.id.btnCancel);
        // Cancel is wired the same way whichever apps are installed.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancelClick();
                }
            }
        });
        return ll;
    }

    private Button createOptionButton(String name, final String packageName, int bkResId) {
        Button button = new Button(context);
        button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        button.setTextAppearance(context, R.style.text16BWStyle);
        button.setText(name);
        button.setBackgroundResource(bkResId);
        // Reports the package constant, which openMapApp uses to choose the launch method.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMapChosen(packageName);
                }
            }
        });
        return button;
    }

    private View createDivider() {
        View view = new View(context);
        // Full-width line one pixel high.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        view.setBackgroundColor(context.getResources().getColor(R.color.line_color));
        return view;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }


    /**
     * Earth radius in kilometres, so distanceKm returns kilometres.
     */
    private static double EARTH_RADIUS_KM = 6378.137;

    private static double toRadians(double degrees) {
        return degrees * Math.PI / 180;
    }

    /**
     * Uses the haversine formula on degree strings, and null or unparsable input throws. Example:
     * two points 1 degree of latitude apart on the same meridian give latDifference 0.017453 rad
     * and an asin term of 0.0087266. Doubled, that is 0.017453, and times 6378.137 it comes to
     * about 111.32 km.
     */
    public static double distanceKm(String lat1, String lng1, String lat2, String lng2) {
        Double lat1Degrees = Double.parseDouble(lat1);
        Double lng1Degrees = Double.parseDouble(lng1);
        Double lat2Degrees = Double.parseDouble(lat2);
        Double lng2Degrees = Double.parseDouble(lng2);
        double radLat1 = toRadians(lat1Degrees);
        double radLat2 = toRadians(lat2Degrees);
        double latDifference = radLat1 - radLat2;
        double lngDifference = toRadians(lng1Degrees) - toRadians(lng2Degrees);

        double distance = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(latDifference / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(lngDifference / 2), 2)));
        distance = distance * EARTH_RADIUS_KM;
        return distance;
    }

    /**
     * 打开地图应用
     */
    public void openMapApp(String packageName, ShipLocationInfo shipInfo, Context context) {
        // Baidu gets the address as both title and content. AMap gets the address as the source
        // application and the station name as the point name.
        if (BAIDU_MAP_PACKAGE.equals(packageName)) {
            openBaiduMap(shipInfo.lng, shipInfo.lat, shipInfo.address, shipInfo.address, context);
        } else if (AMAP_PACKAGE.equals(packageName)) {
            openAmap(shipInfo.address, shipInfo.station_name, shipInfo.lng, shipInfo.lat, context);
        } else {
            openMapUri(shipInfo.lng, shipInfo.lat, context);
        }
    }
}
