/*
 * Offers the user the installed navigation apps and launches the chosen one at a hotel's location.
 * createChooseMapView builds one button per installed package and reports taps through the
 * listener given to setListener. openMapApp then takes the selected package name and a HotelModel,
 * falling back to a geo: intent for any other name. The panel uses the constructor's context,
 * while the open methods start activities from the context passed in.
 */
package com.zt.hotel.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.hotel.R;
import com.zt.hotel.model.HotelModel;

import java.net.URISyntaxException;

public class MapNavigator {
    public static final String BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap";
    public static final String AUTONAVI_PACKAGE = "com.autonavi.minimap";
    public static final String NAVI_SYSTEM_PACKAGE = "com.navi.system";
    private Context context;
    /**
     * Read at click time rather than captured, so setListener may be called before or after the
     * panel is built; null means taps do nothing.
     */
    private MapActionListener listener;

    public MapNavigator(Context context) {
        this.context = context;
    }

    /**
     * 是否以安装需要的App
     */
    public static boolean isAppInstalled(String packageName, Context context) {
        if (PatchDispatcher.getPatch(4743, 1) != null) {
            return ((Boolean)PatchDispatcher.getPatch(4743, 1).dispatch(1, new Object[]{packageName, context}, null)).booleanValue();
        }

        try {
            // getApplicationInfo throws NameNotFoundException for a package that is not installed,
            // which becomes false.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * 使用百度地图应用打开导航
     */
    public void openBaiduMap(String longitude, String latitude, String destName, String address, Context mContext) {
        if (PatchDispatcher.getPatch(4743, 2) != null) {
            PatchDispatcher.getPatch(4743, 2).dispatch(2, new Object[]{longitude, latitude, destName, address, mContext}, this);
            return;
        }

        try {
            // Latitude goes before longitude, and the strings are inserted without encoding.
            // Intent.getIntent parses the intent: form, pinning the package. Any failure,
            // including no matching activity, is swallowed.
            Intent intent = Intent.getIntent(String.format("intent://map/marker?location=%s,%s&title=%s&content=%s&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end",
                    latitude, longitude, destName, address));
            mContext.startActivity(intent); // 启动调用
        } catch (Exception e) {
        }
    }

    /**
     * 打开高德地图应用
     */
    public void openAmap(String sourceApplication, String dname, String dlongitude, String dlatitude, Context mContext) {
        if (PatchDispatcher.getPatch(4743, 3) != null) {
            PatchDispatcher.getPatch(4743, 3).dispatch(3, new Object[]{sourceApplication, dname, dlongitude, dlatitude, mContext}, this);
            return;
        }

        try {
            // Only URISyntaxException is caught, so a failure to start the activity propagates to
            // the caller, unlike the other two open methods.
            Intent intent = Intent.getIntent(String.format("androidamap://viewMap?sourceApplication=%s&poiname=%s&lat=%s&lon=%s&dev=0", sourceApplication, dname, dlatitude, dlongitude));
            mContext.startActivity(intent);
        } catch (URISyntaxException ignored) {
        }
    }

    /**
     * 打开系统地图应用
     */
    public void openSystemMap(String lat,String lon,Context context){
        if (PatchDispatcher.getPatch(4743, 4) != null) {
            PatchDispatcher.getPatch(4743, 4).dispatch(4, new Object[]{lat, lon, context}, this);
            return;
        }

        try {
            // Any app handling ACTION_VIEW on a geo: URI can respond; errors are swallowed.
            Uri mapUri = Uri.parse(String.format("geo:%s, %s", lat, lon));
            Intent intent = new Intent(Intent.ACTION_VIEW, mapUri);
            context.startActivity(intent);
        }catch (Exception e){

        }

    }

    /**
     * 创建选择地图布局
     */
    public View createChooseMapView(String tips) {
        if (PatchDispatcher.getPatch(4743, 5) != null) {
            return (View)PatchDispatcher.getPatch(4743, 5).dispatch(5, new Object[]{tips}, this);
        }

        // Inflated without a parent; buttons are then appended to rootView in the order Baidu,
        // divider, the second app.
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_hotel_choose_map, null);
        LinearLayout rootView = view.findViewById(R.id.rootView);
        TextView tvTips = view.findViewById(R.id.tvTips);
        boolean leftMap = isAppInstalled(BAIDU_MAP_PACKAGE, context);
        boolean rightMap = isAppInstalled(AUTONAVI_PACKAGE, context);
        // With both apps installed, the first button gets top-rounded and the second
        // bottom-rounded corners; a lone button gets all four rounded.
        if (leftMap) {
            if (rightMap){
                rootView.addView(createMapButton("百度地图", BAIDU_MAP_PACKAGE,R.drawable.btn_white_top_four_oval));
            }else {
                rootView.addView(createMapButton("百度地图", BAIDU_MAP_PACKAGE,R.drawable.btn_white_gray_four_oval));
            }
        }
        if (rightMap) {
            // The divider is added whenever the second app is installed, so it also sits above
            // that button when it is the only one.
            rootView.addView(createDivider());
            if (leftMap)
                rootView.addView(createMapButton("高德地图", AUTONAVI_PACKAGE,R.drawable.btn_white_gray_bottom_oval));
            else
                rootView.addView(createMapButton("高德地图", AUTONAVI_PACKAGE,R.drawable.btn_white_gray_four_oval));
        }
        // With neither app installed the tips text is shown, and tapping it reports a cancel, the
        // same as the cancel button.
        if (!leftMap && !rightMap) {
            tvTips.setVisibility(View.VISIBLE);
            tvTips.setText(tips);
            tvTips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Patch lookups in the click listeners use their own ids and pass the listener
                    // object as the target.
                    if (PatchDispatcher.getPatch(4744, 1) != null) {
                        PatchDispatcher.getPatch(4744, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }

                    if (listener != null) {
                        listener.onCancelClick();
                    }
                }
            });

        } else {
            tvTips.setVisibility(View.GONE);
        }
        Button btnCancel = view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(4745, 1) != null) {
                    PatchDispatcher.getPatch(4745, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                if (listener != null) {
                    listener.onCancelClick();
                }
            }
        });
        return view;
    }

    private Button createMapButton(String text, String packageName, int rs) {
        if (PatchDispatcher.getPatch(4743, 6) != null) {
            return (Button)PatchDispatcher.getPatch(4743, 6).dispatch(6, new Object[]{text, packageName, new Integer(rs)}, this);
        }

        Button button = new Button(context);
        button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        button.setTextAppearance(context, R.style.text16BWStyle);
        button.setText(text);
        button.setBackgroundResource(rs);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(4746, 1) != null) {
                    PatchDispatcher.getPatch(4746, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                if (listener != null) {
                    // Receives the package name captured when this button was built.
                    listener.onMapSelected(packageName);
                }
            }
        });
        return button;
    }

    private View createDivider() {
        if (PatchDispatcher.getPatch(4743, 7) != null) {
            return (View)PatchDispatcher.getPatch(4743, 7).dispatch(7, new Object[0], this);
        }

        View view = new View(context);
        // A full-width line one pixel tall between the two buttons.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        view.setBackgroundColor(context.getResources().getColor(R.color.line_color));
        return view;
    }

    public void setListener(MapActionListener listener) {
        if (PatchDispatcher.getPatch(4743, 8) != null) {
            PatchDispatcher.getPatch(4743, 8).dispatch(8, new Object[]{listener}, this);
            return;
        }

        this.listener = listener;
    }


    public void openMapApp(String packgeName, HotelModel model,Context context) {
        if (PatchDispatcher.getPatch(4743, 9) != null) {
            PatchDispatcher.getPatch(4743, 9).dispatch(9, new Object[]{packgeName, model, context}, this);
            return;
        }

        // Nothing happens without a model and its gaodeGeo. Coordinates are parsed as doubles only
        // on the Baidu path, where a non-numeric value throws NumberFormatException.
        if (model == null || model.gaodeGeo()==null) {
            return;
        }

        if (BAIDU_MAP_PACKAGE.equals(packgeName)) {
            LatLng sourceLatLng=new LatLng(Double.parseDouble(model.gaodeGeo().getLat()), Double.parseDouble(model.gaodeGeo().getLon()));
            // The point is read as CoordType.COMMON and converted by the map SDK; a null result
            // opens nothing.
            CoordinateConverter converter = new CoordinateConverter();
            converter.from(CoordinateConverter.CoordType.COMMON);//设置要转化的坐标系
            converter.coord(sourceLatLng);//设置待转换的坐标点
            LatLng desLatLng = converter.convert();//转换成百度坐标系
            if(desLatLng!=null){
                // The hotel address goes in as the marker title and the name as its content.
                openBaiduMap(String.valueOf(desLatLng.longitude), String.valueOf(desLatLng.latitude),model.getAddress(),model.getName(), context);
            }
        } else if (AUTONAVI_PACKAGE.equals(packgeName)) {
            // Passes the address as sourceApplication and the name as the point name, reordering
            // longitude and latitude into openAmap's parameter order.
            openAmap(model.getAddress(),model.getName(),model.gaodeGeo().getLon(), model.gaodeGeo().getLat(), context);
        }else {
            // Any other package name, null included, falls back to the geo: intent.
            openSystemMap(model.gaodeGeo().getLat(),model.gaodeGeo().getLon(),context);
        }
    }

    /**
     * onCancelClick comes from the cancel button or the tips text, onMapSelected from a map button
     * with its package name.
     */
    public interface MapActionListener {
        void onCancelClick();

        void onMapSelected(String packageName);
    }
}
