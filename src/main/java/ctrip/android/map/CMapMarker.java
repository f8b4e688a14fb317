/*
 * Puts one marker model on a Baidu map, either as an overlay icon or, for a marker flagged as a
 * bubble, as an InfoWindow callout. A view is built from the model's type (icon or card) and
 * turned into a BitmapDescriptor, which addToMap places at the model's coordinate. An owning
 * marker and its bubble share state: setBubble gives the bubble the same coordinate and the anchor
 * flag, adding the owner records its icon height as the bubble's anchor, and adding the bubble
 * records the callout's measured size. The owner should therefore be added before showBubble,
 * which uses those sizes to pan the map so the callout fits on screen. Clicks on the callout and
 * drag events go to the optional callback.
 */
package ctrip.android.map;

import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.UUID;

public class CMapMarker {

    public static final String TAG = "CMapMarker";
    public float mDensity = 0.0F;
    /**
     * Passed as the marker overlay's extra info in addToMap and readable back through
     * getExtraInfo.
     */
    protected Bundle mExtraInfo;
    protected CMapMarkerCallback mMapMarkerCallback;
    /**
     * Random UUID set by the two model constructors; the no-argument constructor leaves it null.
     */
    protected String mMapMarkerKey;
    protected CtripMapMarkerModel mParamsModel;
    /**
     * True only when the last bitmap was built with a callout view passed in.
     */
    protected boolean mShowingCallout;
    /**
     * Set by addToMap on each successful add (overlay or InfoWindow) and cleared for the bubble by
     * hideBubble(BaiduMap).
     */
    protected boolean mIsShowing;
    /**
     * Half the callout's measured width in pixels, written when this marker is added as a bubble
     * and read by the owner's moveMapIfNeed to keep the callout inside the screen horizontally.
     */
    public int mInfoWindowCenterWidth;
    public int mInfoWindowHeight;

    /**
     * Height in pixels of the owner's icon bitmap, written by the owner's addToMap; it sets the
     * InfoWindow's upward offset and adds to the top margin in moveMapIfNeed.
     */
    public int mAnchorY;

    /**
     * When true, addToMap shows an InfoWindow callout instead of adding an overlay; setBubble sets
     * it on the bubble marker.
     */
    public boolean mNeedAnchor;

    /**
     * The bubble marker attached through setBubble, or null.
     */
    private CMapMarker mCMapMarker;

    /**
     * Overlay returned by the last addToMap; it stays null on the InfoWindow path, so showBubble
     * pans using the owner's marker, not the bubble's.
     */
    private Marker mMapMarker;


    /**
     * 获取气泡
     */
    public CMapMarker getBubble() {
        return mCMapMarker;
    }

    /**
     * Shares the owner's coordinate object with the bubble, so both models point at the same
     * position; both markers must already hold a params model. A null argument leaves the current
     * bubble in place.
     */
    public void setBubble(CMapMarker mapMarker) {
        if (mapMarker != null) {
            mapMarker.mParamsModel.mCoordinate = this.mParamsModel.mCoordinate;
            mapMarker.mNeedAnchor = true;
            this.mCMapMarker = mapMarker;
        }
    }

    public CMapMarker() {
    }

    public CMapMarker(CtripMapMarkerModel paramsModel, Bundle extraInfo) {
        mMapMarkerKey = UUID.randomUUID().toString();
        mParamsModel = paramsModel;
        mExtraInfo = extraInfo;
        // Screen density is read here; a value of zero or below falls back to 2.0.
        mDensity = FoundationContextHolder.context.getResources().getDisplayMetrics().density;
        if (mDensity <= 0) {
            mDensity = 2.0f;
        }
    }

    public CMapMarker(CtripMapMarkerModel paramsModel, CMapMarkerCallback markerCallback, Bundle extraInfo) {
        mMapMarkerKey = UUID.randomUUID().toString();
        mParamsModel = paramsModel;
        mMapMarkerCallback = markerCallback;
        mExtraInfo = extraInfo;
        mDensity = FoundationContextHolder.context.getResources().getDisplayMetrics().density;
        if (mDensity <= 0) {
            mDensity = 2.0f;
        }
    }

    /**
     * Needs a coordinate as well as a model; returns null when either is missing or the type is
     * neither ICON nor CARD.
     */
    protected BitmapDescriptor createBitmapView(View parentView) {
        if (mParamsModel != null && mParamsModel.mCoordinate != null) {
            return createViewBitmapDescriptor(parentView);
        }

        return null;
    }

    /**
     * Unlike the overload above, this does not check the coordinate and always builds without a
     * callout view.
     */
    public BitmapDescriptor createBitmapView() {
        if (mParamsModel != null) {
            return createViewBitmapDescriptor(null);
        }

        return null;
    }

    /**
     * Records whether a callout is being drawn, then builds the descriptor by marker type; any
     * type other than ICON or CARD yields null.
     */
    private BitmapDescriptor createViewBitmapDescriptor(View parentView) {
        BitmapDescriptor descriptor = null;
        if (mParamsModel != null) {
            mShowingCallout = (parentView != null);
            if (mParamsModel.mType == CtripMapMarkerModel.MarkerType.ICON) {
                descriptor = createOrUpdateIconMarker(parentView);
            } else if (mParamsModel.mType == CtripMapMarkerModel.MarkerType.CARD) {
                descriptor = createOrUpdateCardMarker(parentView);
            }
        }
        return descriptor;
    }

    /**
     * A new icon view is inflated on every call and rendered into a bitmap, so each call gives a
     * fresh descriptor.
     */
    private BitmapDescriptor createOrUpdateIconMarker(View caoutView) {
        BitmapDescriptor descriptor = null;
        if (mParamsModel != null && FoundationContextHolder.context != null) {
            CtripMapIconMarkerView mImageMarkerView = new CtripMapIconMarkerView(FoundationContextHolder.context);
            mImageMarkerView.createOrUpdateMarker(mParamsModel, caoutView);
            descriptor = BitmapDescriptorFactory.fromView(mImageMarkerView);
        }

        return descriptor;
    }

    private BitmapDescriptor createOrUpdateCardMarker(View calloutView) {
        BitmapDescriptor descriptor = null;
        if (mParamsModel != null) {
            // A ready-made marker view in the model wins over the built card view, though a
            // supplied callout view is drawn in its place.
            if (mParamsModel.markerView != null) {
                descriptor = BitmapDescriptorFactory.fromView(calloutView != null ? calloutView : mParamsModel.markerView);
            } else {
                if (FoundationContextHolder.context != null) {
                    CtripMapCardMarkerView mCardMarkerView = new CtripMapCardMarkerView(FoundationContextHolder.context);
                    mCardMarkerView.createOrUpdateMarker(mParamsModel, calloutView);
                    descriptor = BitmapDescriptorFactory.fromView(mCardMarkerView);
                }
            }
        }

        return descriptor;
    }

    /**
     * 构建气泡
     */
    protected View createCalloutView(CtripMapMarkerModel mapMarkerModel) {
        View calloutView = null;
        if (FoundationContextHolder.context != null && mapMarkerModel != null) {
            if (mapMarkerModel.mType == CtripMapMarkerModel.MarkerType.ICON) {
                CtripMapIconMarkerView mMapIconMarkerView = new CtripMapIconMarkerView(FoundationContextHolder.context);
                mMapIconMarkerView.createOrUpdateMarker(mapMarkerModel);
                calloutView = mMapIconMarkerView;
            } else if (mapMarkerModel.mType == CtripMapMarkerModel.MarkerType.CARD) {
                CtripMapCardMarkerView mMapCardMarkerView = new CtripMapCardMarkerView(FoundationContextHolder.context);
                mMapCardMarkerView.createOrUpdateMarker(mapMarkerModel);
                calloutView = mMapCardMarkerView;
            }
        }
        return calloutView;

    }

    /**
     * Returns true whenever a callout view could be built, whatever the updateMarkerWithCallout
     * hook then does with it.
     */
    public boolean showCustomCallout(CtripMapMarkerModel calloutMapMarkerModel) {
        View calloutView = createCalloutView(calloutMapMarkerModel);
        if (calloutView != null) {
            updateMarkerWithCallout(calloutView);
            return true;
        }

        return false;
    }

    /**
     * 展示气泡
     */
    public void showBubble() {

        if (getBubble() == null) {
            LogUtil.e(TAG, "the bubble marker is null,you need to setBubble first");
            return;
        }

    }

    public void hideBubble() {

    }


    /**
     * 显示气泡
     */
    public Marker showBubble(final BaiduMap map, BitmapDescriptor view) {
        if (getBubble() == null) {
            LogUtil.e(TAG, "the bubble marker is null,you need to setBubble first");
            return null;
        }

        // The bubble's addToMap takes the InfoWindow path because setBubble set its anchor flag,
        // so the result is normally null.
        Marker result = getBubble().addToMap(map, view);

        // Posted so the pan runs after the InfoWindow is shown and the bubble's measured size is
        // stored; it pans around this owner's overlay, which must have been added earlier.
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (map != null) {
                    moveMapIfNeed(map, mMapMarker, 0, 0);
                }
            }
        });

        return result;
    }

    /**
     * 隐藏气泡
     */
    public void hideBubble(BaiduMap map) {
        // This hides whatever InfoWindow the map is showing, and clears only the bubble's showing
        // flag.
        if (map != null) {
            map.hideInfoWindow();
            if (getBubble() != null) {
                getBubble().mIsShowing = false;
            }
        }
    }



    protected void updateMarkerWithCallout(View markerView) {

    }

    public void hideCustaomCallout() {

    }

    public boolean isShowingCallout() {
        return mShowingCallout;
    }

    public boolean isShowing() {
        return mIsShowing;
    }

    /**
     * Returns the new overlay, or null when map or descriptor is missing or when this marker is a
     * bubble shown as an InfoWindow.
     */
    public Marker addToMap(BaiduMap baiduMap, BitmapDescriptor view) {
        Marker result = null;
        if (baiduMap != null && view != null) {
            MarkerOptions options = new MarkerOptions();
            options.icon(view).position(mParamsModel.mCoordinate.convertBD02LatLng()).extraInfo(mExtraInfo);

            //记录气泡的锚点高度
            if (getBubble() != null) {
               // Gives the bubble its anchor: the icon height in pixels, e.g. a 100 px tall icon
               // places the bubble's InfoWindow 80 px above the point.
               getBubble().mAnchorY =  view.getBitmap().getHeight();
            }

            //是否需要创建气泡
            if (mNeedAnchor) {
                LogUtil.d(TAG,"mAnchorY=="+mAnchorY);
                //气泡视图
                View calloutView = createCalloutView(mParamsModel);
                //创建ifno window
                InfoWindow infoWindow = new InfoWindow(calloutView, mParamsModel.mCoordinate.convertBD02LatLng(), Math.round(-mAnchorY * 0.8f));

                // If the first action text is empty the whole callout is clickable; otherwise only
                // the two action texts forward clicks to onMarkerClick.
                TextView markerTxt = (TextView) calloutView.findViewById(R.id.markerActionTxt);
                TextView markerTxt2 = (TextView) calloutView.findViewById(R.id.markerActionTxt2);
                if (StringUtil.isEmpty(markerTxt.getText().toString())) {
                    calloutView.setOnClickListener(onClickListener);
                } else {
                    markerTxt.setOnClickListener(onClickListener);
                    markerTxt2.setOnClickListener(onClickListener);
                }
                baiduMap.showInfoWindow(infoWindow);

                //计算气泡中心宽度
                calloutView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                mInfoWindowCenterWidth = calloutView.getMeasuredWidth() / 2;
                mInfoWindowHeight = calloutView.getMeasuredHeight();

                LogUtil.d(TAG,"mInfoWindowCenterWidth="+mInfoWindowCenterWidth);
                LogUtil.d(TAG,"mInfoWindowHeight="+mInfoWindowHeight);
            } else {
                result = (Marker) baiduMap.addOverlay(options);
            }
            mIsShowing = true;
            mMapMarker = result;
        }

        return result;
    }

    /**
     * Uses the screen size as the map size and the current map target's screen point as the
     * origin, then moves the origin by however much the callout would overflow and animates there
     * for 300 ms. It relies on the bubble's stored sizes, so the bubble must be set and shown
     * first. Only one branch runs: left edge, right edge, top, then bottom.
     */
    public void moveMapIfNeed(final BaiduMap mBaiduMap, final Marker mMarker, int offsetTop, int offsetBottom) {
        if (mBaiduMap == null || mMarker == null) return;

        int mapWidth = DeviceUtil.getScreenWidth();
        int mapHeight = DeviceUtil.getScreenHeight();


        int mapCenterX = mapWidth / 2;
        int mapCenterY = DeviceUtil.getScreenHeight() / 2;
        LatLng pointLatLng;
        if (mBaiduMap.getMapStatus() != null) {
            pointLatLng = mBaiduMap.getMapStatus().target;
        } else {
            pointLatLng = null;
        }

        if (mBaiduMap!=null&&mBaiduMap.getProjection()!=null) {
            Point originPoint;

             if (pointLatLng!=null) {
                originPoint = mBaiduMap.getProjection().toScreenLocation(pointLatLng);
             }else{
                 originPoint =new Point(mapCenterX,mapCenterY);
             }
            LogUtil.d(TAG,"info window view originPoint x="+originPoint.x+" y="+originPoint.y);
            LatLng latLng =mMarker.getPosition();

            Point point=mBaiduMap.getProjection().toScreenLocation(latLng);
            LogUtil.d(TAG,"info window view toScreenLocation x="+point.x+" y="+point.y);

            //左边位置
            if (point.x < mapCenterX && point.x < getBubble().mInfoWindowCenterWidth) {
                int moveWidth = getBubble().mInfoWindowCenterWidth - point.x;
                LogUtil.d(TAG,"map will move " + moveWidth);

                Point newPoint = new Point(originPoint.x - moveWidth, originPoint.y);
                // Top margin needed is callout height plus top offset plus anchor; e.g. 200 + 0 +
                // 100 with the marker at y 250 moves the centre up by 50.
                newPoint.y= (point.y<getBubble().mInfoWindowHeight+offsetTop+getBubble().mAnchorY) ?  originPoint.y -(getBubble().mInfoWindowHeight+offsetTop+getBubble().mAnchorY -point.y) :originPoint.y ;
                // If the marker sits closer to the bottom than offsetBottom, the centre moves down
                // by the shortfall.
                if (mapHeight - point.y < offsetBottom){
                    newPoint.y+=offsetBottom-(mapHeight - point.y) ;
                }
                LogUtil.d(TAG,"info window view toScreenLocation newPoint x="+newPoint.x+" y="+newPoint.y);
                animateToCoordinate(mBaiduMap, mBaiduMap.getProjection().fromScreenLocation(newPoint), 300);

            } else if (point.x > mapCenterX && point.x + getBubble().mInfoWindowCenterWidth > mapWidth) {
                //右边变化
                int moveWidth = getBubble().mInfoWindowCenterWidth - (mapWidth - point.x);
                LogUtil.d(TAG,"map will move " + moveWidth);

                Point newPoint = new Point(originPoint.x + moveWidth, originPoint.y);
                newPoint.y= (point.y<getBubble().mInfoWindowHeight+offsetTop+getBubble().mAnchorY) ?  originPoint.y -(getBubble().mInfoWindowHeight+offsetTop+getBubble().mAnchorY -point.y) :originPoint.y ;
                if (mapHeight - point.y < offsetBottom){
                    newPoint.y+=offsetBottom-(mapHeight - point.y) ;
                }
                LogUtil.d(TAG,"info window view toScreenLocation newPoint x="+newPoint.x+" y="+newPoint.y);
                animateToCoordinate(mBaiduMap, mBaiduMap.getProjection().fromScreenLocation(newPoint), 300);

            } else if (point.y < getBubble().mInfoWindowHeight+offsetTop+getBubble().mAnchorY){
                Point newPoint = new Point(originPoint.x, originPoint.y);
                newPoint.y= originPoint.y -(getBubble().mInfoWindowHeight+offsetTop+getBubble().mAnchorY -point.y);
                LogUtil.d(TAG,"info window view toScreenLocation newPoint x="+newPoint.x+" y="+newPoint.y);
                animateToCoordinate(mBaiduMap, mBaiduMap.getProjection().fromScreenLocation(newPoint), 300);

            }else if (mapHeight - point.y < offsetBottom){
                Point newPoint = new Point(originPoint.x, originPoint.y);
                newPoint.y+=offsetBottom-(mapHeight - point.y) ;
                animateToCoordinate(mBaiduMap, mBaiduMap.getProjection().fromScreenLocation(newPoint), 300);

            }


        }
    }

    /**
     * 移动至坐标点
     */
    public void animateToCoordinate(BaiduMap baiduMap, LatLng latLng, int duration) {
        if (baiduMap != null && latLng != null) {
            // The map animates to centre on latLng, keeping the current zoom level.
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng), duration);
        }
    }

    /**
     * Builds the bitmap from the model alone, without a callout view.
     */
    public Marker addToMap(BaiduMap baiduMap) {
        if (baiduMap == null) return null;

        return addToMap(baiduMap, createBitmapView());
    }

    public String getMarkerKey() {
        return mMapMarkerKey;
    }

    public void setExtraInfo(Bundle extraInfo) {
        mExtraInfo = extraInfo;
    }

    /**
     * Shared by both callout click paths in addToMap; reports this marker, not the clicked view.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onMarkerClick(CMapMarker.this);
        }
    };

    public Bundle getExtraInfo() {
        return mExtraInfo;
    }

    public boolean isIconMarker() {
        // True only for the DEFAULT icon style combined with one of seven icon types: hotel,
        // shopping, play, scenic, food, POI or traffic.
        return mParamsModel != null && mParamsModel.mIconStyle == CtripMapMarkerModel.MarkerIconStyle.DEFAULT && (mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.HOTEL || mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.SHOPPING || mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.PLAY || mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.SCENIC || mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.FOOD || mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.POI || mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.TRAFFIC);
    }

    public boolean isSelected() {
        return mParamsModel != null && mParamsModel.isSelected;
    }

    /**
     * Each event method forwards to the callback and does nothing when none is set.
     */
    public void onMarkerClick(CMapMarker marker) {
        if (mMapMarkerCallback != null) {
            mMapMarkerCallback.onMarkerClick(marker);
        }
    }

    public void onMarkerDrag(CMapMarker marker) {
        if (mMapMarkerCallback != null) {
            mMapMarkerCallback.onMarkerDrag(marker);
        }
    }

    public void onMarkerDragEnd(CMapMarker marker) {
        if (mMapMarkerCallback != null) {
            mMapMarkerCallback.onMarkerDragEnd(marker);
        }
    }

    public void onMarkerDragStart(CMapMarker marker) {
        if (mMapMarkerCallback != null) {
            mMapMarkerCallback.onMarkerDragStart(marker);
        }
    }

    public CtripMapMarkerModel getParamsModel() {
        return mParamsModel;
    }

    /**
     * Replaces the model without rebuilding anything; the change shows on the next bitmap build or
     * addToMap.
     */
    public void setParamsModel(CtripMapMarkerModel mParamsModel) {
        this.mParamsModel = mParamsModel;
    }

    public void setMapMarkerCallback(CMapMarkerCallback mMapMarkerCallback) {
        this.mMapMarkerCallback = mMapMarkerCallback;
    }
}
