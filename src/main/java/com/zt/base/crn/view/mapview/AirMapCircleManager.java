/*
 * Exposes circle overlays to React as "AIRMapCircle". React props arrive through the annotated
 * setters, which normalize them and pass them on to the AirMapCircle view. The center is converted
 * into Baidu's BD09 coordinates, and stroke width is turned from density-independent units into
 * pixels using display metrics read once at construction. Each method checks PatchDispatcher for a
 * patch under id 1618 and its own index, and a non-null patch replaces the body.
 */
package com.zt.base.crn.view.mapview;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.baidu.mapapi.model.LatLng;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.hotfix.patchdispatcher.PatchDispatcher;

import ctrip.android.map.CtripMapLatLng;
import ctrip.geo.convert.GeoType;

public class AirMapCircleManager extends ViewGroupManager<AirMapCircle> {

	/**
	 * Read once in the constructor and used only to scale the stroke width.
	 */
	private final DisplayMetrics metrics;

	public AirMapCircleManager(ReactApplicationContext reactContext) {
		super();
		// From API 17 getRealMetrics reads the full display, including areas taken by system bars;
		// older versions fall back to the resource display metrics.
		if (Build.VERSION.SDK_INT >= 17) {
			this.metrics = new DisplayMetrics();
			((WindowManager) reactContext.getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay()
					.getRealMetrics(this.metrics);
		} else {
			this.metrics = reactContext.getResources().getDisplayMetrics();
		}
	}

	@Override
	public String getName() {
		if (PatchDispatcher.getPatch(1618, 1) != null) {
			return (String) PatchDispatcher.getPatch(1618, 1).dispatch(1, new Object[0], this);
		} else {
			return "AIRMapCircle";
		}
	}

	@Override
	public AirMapCircle createViewInstance(ThemedReactContext context) {
		if (PatchDispatcher.getPatch(1618, 2) != null) {
			return (AirMapCircle) PatchDispatcher.getPatch(1618, 2).dispatch(2, new Object[]{context}, this);
		} else {
			return new AirMapCircle(context);
		}
	}

	@ReactProp(name = "center")
	public void setCenter(AirMapCircle view, ReadableMap center) {
		if (PatchDispatcher.getPatch(1618, 3) != null) {
			PatchDispatcher.getPatch(1618, 3).dispatch(3, new Object[]{view, center}, this);
		} else {
			// A null center returns early, leaving the circle's current center unchanged.
			if (center == null) {
				return;
			}

			// A missing or empty coordinateType is treated as GCJ02, and a missing latitude or
			// longitude becomes 0, so a map holding only latitude 30 yields the point (30, 0)
			// before conversion.
			String coordinateString = !center.hasKey("coordinateType") || TextUtils.isEmpty(center.getString("coordinateType")) ? GeoType.GCJ02.getName() : center.getString("coordinateType");
			double latitude = !center.hasKey("latitude") ? 0 : center.getDouble("latitude");
			double longitude = !center.hasKey("longitude") ? 0 : center.getDouble("longitude");
			CtripMapLatLng latLng = new CtripMapLatLng();
			latLng.setLatLng(latitude, longitude);
			latLng.setCoordinateType(CtripMapLatLng.getMapTypeFromString(coordinateString));
			// Converts the point in place from its declared system to BD09 before its values are
			// copied into the Baidu LatLng.
			latLng.convetTypeLatLng(GeoType.BD09);
			view.setCenter(new LatLng(latLng.getLatitude(), latLng.getLongitude()));
		}
	}

	@ReactProp(name = "radius", defaultDouble = 0d)
	public void setRadius(AirMapCircle view, double radius) {
		if (PatchDispatcher.getPatch(1618, 4) != null) {
			PatchDispatcher.getPatch(1618, 4).dispatch(4, new Object[]{view, radius}, this);
		} else {
			view.setRadius(radius);
		}
	}

	@ReactProp(name = "strokeWidth", defaultFloat = 1f)
	public void setStrokeWidth(AirMapCircle view, float width) {
		if (PatchDispatcher.getPatch(1618, 5) != null) {
			PatchDispatcher.getPatch(1618, 5).dispatch(5, new Object[]{view, width}, this);
		} else {
			// Scales by screen density: a width of 2 on a density 3.0 display becomes 6 pixels,
			// and the default of 1 becomes 3.
			view.setStrokeWidth(width * metrics.density);
		}
	}

	/**
	 * The default 0xFFFF0000 is opaque red in ARGB, and strokeColor uses the same default.
	 */
	@ReactProp(name = "fillColor", customType = "Color", defaultInt = 0xFFFF0000)
	public void setFillColor(AirMapCircle view, int color) {
		if (PatchDispatcher.getPatch(1618, 6) != null) {
			PatchDispatcher.getPatch(1618, 6).dispatch(6, new Object[]{view, color}, this);
		} else {
			view.setFillColor(color);
		}
	}

	@ReactProp(name = "strokeColor", customType = "Color", defaultInt = 0xFFFF0000)
	public void setStrokeColor(AirMapCircle view, int color) {
		if (PatchDispatcher.getPatch(1618, 7) != null) {
			PatchDispatcher.getPatch(1618, 7).dispatch(7, new Object[]{view, color}, this);
		} else {
			view.setStrokeColor(color);
		}
	}

	@ReactProp(name = "zIndex", defaultFloat = 1f)
	@Override
	public void setZIndex(AirMapCircle view, float zIndex) {
		if (PatchDispatcher.getPatch(1618, 8) != null) {
			PatchDispatcher.getPatch(1618, 8).dispatch(8, new Object[]{view, zIndex}, this);
		} else {
			view.setZIndex(zIndex);
		}
	}
}
