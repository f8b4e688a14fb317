/*
 * Offers a destination to an installed map app. It checks whether the Baidu or Amap package is
 * present, builds a chooser view with one button per installed app, and reports the user's pick to
 * a MapChooseListener. navigate then turns the chosen package name and a BusModel into a Baidu,
 * Amap or generic geo intent, while calculateDistance gives a great-circle distance in kilometres.
 * Every method first asks PatchDispatcher for a patch under its own id; when one is returned, the
 * arguments go to its dispatch and that result replaces the body. Chooser clicks do nothing until
 * setListener has been called.
 */
package com.weltarex.bus.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.weltarex.bus.model.BusModel;

import java.net.URISyntaxException;

public class MapNavigator {

    public static final String BAIDU_PACKAGE = "com.baidu.BaiduMap";
    public static final String AMAP_PACKAGE = "com.autonavi.minimap";
    public static final String NAVI_PACKAGE = "com.navi.system";

    /**
     * Equatorial earth radius in kilometres; calculateDistance multiplies the central angle in
     * radians by it, so results come out in km.
     */
    private static double EARTH_RADIUS_KM = 6378.137;

    /**
     * Used to inflate the chooser and build its buttons and divider; the open methods and navigate
     * use the Context passed to them instead.
     */
    private Context context;
    /**
     * Null until setListener is called; every click handler checks it, so clicks before that are
     * ignored.
     */
    private MapChooseListener listener;

    public MapNavigator(Context context){
        this.context = context;
    }

    /**
     * Asks the PackageManager for the package's ApplicationInfo; NameNotFoundException means the
     * package is absent and yields false, and a successful lookup yields true.
     */
    public static boolean isAppInstalled(String pkgName,Context context){
        if (PatchDispatcher.getPatch(870, 1) != null) {
            return (boolean) PatchDispatcher.getPatch(870, 1).dispatch(1, new Object[]{pkgName, context}, null);
        }
        try
        {
            context.getPackageManager().getApplicationInfo(pkgName, 0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return false;
        }
        return true;
    }

    /**
     * 调用百度地图
     *
     * @param cX 目的地经度
     * @param cY 目的地纬度
     * @param name 目的地名称
     * @param desc 目的地描述
     */
    public void openBaiduMap(String cX,String cY,String name,String desc,Context context){
        if (PatchDispatcher.getPatch(870, 2) != null) {
            PatchDispatcher.getPatch(870, 2).dispatch(2, new Object[]{cX, cY, name, desc, context}, this);
            return;
        }
        try {
            // The URI puts cY before cX in location, so cY is sent as latitude and cX as
            // longitude. Any exception, whether from parsing or from startActivity, is swallowed
            // and nothing opens.
            Intent intent = Intent.getIntent(String.format(
                    "intent://map/marker?location=%s,%s&title=%s&content=%s&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end",
                    cY, cX,name,desc));
            context.startActivity(intent); // 启动调用
        } catch (Exception e) {
        }
    }

    /**
     * 调用高德地图
     *
     * @param sourceApplication 来源标识
     * @param poiname 用于标识在页面地图上显示的点标签
     * @param cX 目的地经度
     * @param cY 目的地纬度
     */
    public void openAmap(String sourceApplication,String poiname,String cX,String cY,Context context){
        if (PatchDispatcher.getPatch(870, 3) != null) {
            PatchDispatcher.getPatch(870, 3).dispatch(3, new Object[]{sourceApplication, poiname, cX, cY, context}, this);
            return;
        }
        try {
            // Here too cY fills lat and cX fills lon. Only URISyntaxException is caught, so an
            // exception thrown by startActivity reaches the caller.
            Intent intent = Intent.getIntent(String.format("androidamap://viewMap?sourceApplication=%s&poiname=%s&lat=%s&lon=%s&dev=0",
                    sourceApplication,poiname,cY,cX));
            context.startActivity(intent);
        }
        catch (URISyntaxException e) {
        }
    }


    /**
     * 调用系统地图
     *
     * @param cX 目的地经度
     * @param cY 目的地纬度
     */
    public void openSystemMap(String cX,String cY,Context context){
        if (PatchDispatcher.getPatch(870, 4) != null) {
            PatchDispatcher.getPatch(870, 4).dispatch(4, new Object[]{cX, cY, context}, this);
            return;
        }
        try {
            // The geo URI lists cY then cX as latitude,longitude, matching the other two
            // launchers; any failure is caught and ignored.
            Uri mUri = Uri.parse(String.format("geo:%s, %s", cY, cX));
            Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
            context.startActivity(mIntent);
        } catch (Exception e) {

        }
    }

    /**
     * 创建选择地图View
     * @param tips 未安装时文案
     */
    public View createChooseView(String tips){
        if (PatchDispatcher.getPatch(870, 5) != null) {
            return (View) PatchDispatcher.getPatch(870, 5).dispatch(5, new Object[]{tips}, this);
        }
        // Inflated without a parent, so the caller must place the returned view itself.
        LinearLayout v = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_choose_map,null);
        LinearLayout rootView = (LinearLayout) v.findViewById(R.id.rootView);
        TextView tvTips = (TextView) v.findViewById(R.id.tvTips);
        // Button backgrounds depend on which apps are present. With both, Baidu takes the
        // top-rounded drawable and Amap the bottom-rounded one; with only one, that button uses
        // the fully rounded drawable.
        boolean hasBaidu = isAppInstalled(BAIDU_PACKAGE,context);
        boolean hasAmap = isAppInstalled(AMAP_PACKAGE,context);
        if(hasBaidu){
            if(hasAmap) {
                rootView.addView(createMapButton("百度地图", BAIDU_PACKAGE, R.drawable.btn_white_top_four_oval));
            }else{
                rootView.addView(createMapButton("百度地图", BAIDU_PACKAGE, R.drawable.btn_white_gray_four_oval));
            }
        }
        if(hasAmap){
            // A one-pixel divider is added ahead of the Amap button whenever Amap is installed.
            rootView.addView(createDivider());
            if(hasBaidu) {
                rootView.addView(createMapButton("高德地图", AMAP_PACKAGE, R.drawable.btn_white_gray_bottom_oval));
            }else{
                rootView.addView(createMapButton("高德地图", AMAP_PACKAGE, R.drawable.btn_white_gray_four_oval));
            }
        }
        // With neither app installed, the tips text is shown, and tapping it reports a cancel just
        // like the cancel button.
        if(!hasBaidu && !hasAmap){
            tvTips.setVisibility(View.VISIBLE);
            tvTips.setText(tips);
            tvTips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(871, 1) != null) {
                        PatchDispatcher.getPatch(871, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }
                    if(listener!=null)
                        listener.onCancelClick();
                }
            });
        }else{
            tvTips.setVisibility(View.GONE);
        }
        Button btnCancel = (Button) v.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(872, 1) != null) {
                    PatchDispatcher.getPatch(872, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                if(listener!=null)
                    listener.onCancelClick();
            }
        });
        return v;
    }

    /**
     * checkNo is the background drawable resource. A click passes packageName to onMapSelected,
     * which callers can hand to navigate.
     */
    private Button createMapButton(String name,final String packageName,int checkNo){
        if (PatchDispatcher.getPatch(870, 6) != null) {
            return (Button) PatchDispatcher.getPatch(870, 6).dispatch(6, new Object[]{name, packageName, checkNo}, this);
        }
        Button btn = new Button(context);
        btn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        btn.setTextAppearance(context, R.style.text16BWStyle);
        btn.setText(name);
        btn.setBackgroundResource(checkNo);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(873, 1) != null) {
                    PatchDispatcher.getPatch(873, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                if(listener!=null)
                    listener.onMapSelected(packageName);
            }
        });

        return btn;
    }

    private View createDivider(){
        if (PatchDispatcher.getPatch(870, 7) != null) {
            return (View) PatchDispatcher.getPatch(870, 7).dispatch(7, new Object[]{}, this);
        }
        View line = new View(context);
        // One pixel high, full width, coloured with line_color.
        line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1));
        line.setBackgroundColor(context.getResources().getColor(R.color.line_color));
        return line;
    }

    public void setListener(MapChooseListener listener) {
        if (PatchDispatcher.getPatch(870, 8) != null) {
            PatchDispatcher.getPatch(870, 8).dispatch(8, new Object[]{listener}, this);
            return;
        }
        this.listener = listener;
    }

    /**
     * Degrees to radians, e.g. 180 gives Math.PI.
     */
    private static double toRadians(double d) {
        if (PatchDispatcher.getPatch(870, 9) != null) {
            return (double) PatchDispatcher.getPatch(870, 9).dispatch(9, new Object[]{new Double(d)}, null);
        }
        return d * Math.PI / 180;
    }

    /**
     * 算距离
     */
    public static double calculateDistance(String fromX,String fromY,String toX,String toY){
      if (PatchDispatcher.getPatch(870, 10) != null) {
        return (double) PatchDispatcher.getPatch(870, 10).dispatch(10, new Object[]{fromX, fromY, toX, toY}, null);
      }
      // The first value of each pair is parsed as latitude and the second as longitude; a null or
      // non-numeric string makes parseDouble throw.
      Double lat1 = Double.parseDouble(fromX);
      Double lng1 = Double.parseDouble(fromY);
      Double lat2 = Double.parseDouble(toX);
      Double lng2 = Double.parseDouble(toY);
      double radLat1 = toRadians(lat1);
      double radLat2 = toRadians(lat2);
      double a = radLat1 - radLat2;
      double b = toRadians(lng1) - toRadians(lng2);
      // Haversine formula, where s is the central angle in radians. Example from ("0","0") to
      // ("0","1"): a=0, b≈-0.017453, sin(b/2)²≈7.615e-5, sqrt≈0.0087265, so s≈0.017453, and times
      // 6378.137 that gives about 111.32 km.
      double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) +
        Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
      s = s * EARTH_RADIUS_KM;
      return s;
    }

    /**
     * 导航
     */
    public void navigate(String packageName, BusModel model,Context context){
        if (PatchDispatcher.getPatch(870, 11) != null) {
            PatchDispatcher.getPatch(870, 11).dispatch(11, new Object[]{packageName, model, context}, this);
            return;
        }
        // Baidu gets the station address as both title and content. Amap gets the address as
        // sourceApplication and the station name as poiname. Any other package name, including
        // null, falls back to a system geo intent.
        if(BAIDU_PACKAGE.equals(packageName)){
            openBaiduMap(model.getCoordinateX(),model.getCoordinateY(),model.getFromStationAddress(),
                model.getFromStationAddress(),context);
        }else if(AMAP_PACKAGE.equals(packageName)){
            openAmap(model.getFromStationAddress(),model.getFromStationName(),model.getCoordinateX(),
                model.getCoordinateY(),context);
        }else{
            openSystemMap(model.getCoordinateX(),model.getCoordinateY(),context);
        }
    }

    /**
     * Callback for the chooser: onMapSelected carries BAIDU_PACKAGE or AMAP_PACKAGE, and
     * onCancelClick fires from the cancel button or the tips text.
     */
    public interface MapChooseListener{
        /**
         * 打开对应某个应用
         */
        void onMapSelected(String packageName);

        /**
         * 点击取消
         */
        void onCancelClick();
    }
}
