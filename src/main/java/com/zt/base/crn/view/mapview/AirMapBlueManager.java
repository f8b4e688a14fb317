/*
 * Registers a React map view manager named "AIRBlueMap" that reuses the base map manager. It
 * differs only in loading a custom style file before the base creates each view, and in switching
 * Baidu custom styling off when a view is dropped. Each method first asks PatchDispatcher for a
 * patch under id 1614 and its own index, and a non-null patch replaces the body.
 */
package com.zt.base.crn.view.mapview;

import com.baidu.mapapi.map.MapView;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.hotfix.patchdispatcher.PatchDispatcher;

public class AirMapBlueManager extends AirMapManager {

	private static final String REACT_CLASS = "AIRBlueMap";

	public AirMapBlueManager(ReactApplicationContext reactContext) {
		super(reactContext);
	}

	@Override
	public String getName() {
		if (PatchDispatcher.getPatch(1614, 1) != null) {
			return (String) PatchDispatcher.getPatch(1614, 1).dispatch(1, new Object[0], this);
		} else {
			return REACT_CLASS;
		}
	}

	@Override
	protected AirMapView createViewInstance(ThemedReactContext context) {
		if (PatchDispatcher.getPatch(1614, 2) != null) {
			return (AirMapView) PatchDispatcher.getPatch(1614, 2).dispatch(2, new Object[]{context}, this);
		} else {
			setMapStylesFile(context, "custom_midnightblue.txt");

			return super.createViewInstance(context);
		}
	}

	@Override
	public void onDropViewInstance(AirMapView view) {
		if (PatchDispatcher.getPatch(1614, 3) != null) {
			PatchDispatcher.getPatch(1614, 3).dispatch(3, new Object[]{view}, this);
		} else {
			// setMapCustomEnable is static, so this switches custom styling off for every map view
			// in the process, not just the dropped one.
			MapView.setMapCustomEnable(false);
			super.onDropViewInstance(view);
		}
	}
}
