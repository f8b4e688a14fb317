/*
 * Carries the scroll position map and sticky header indices from the shadow node to the manager's
 * updateExtraData as one object. Both fields are set only in the constructor.
 */
package ctrip.android.reactnative.views.scroll;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;

public class QReactScrollableViewUpdate {
    /**
     * Holds both numeric x and y keys when built by the shadow node, or is empty.
     */
    private WritableMap mScrollPosition;
    private ReadableArray mHeaderIndices;
    
	public QReactScrollableViewUpdate(WritableMap scrollPosition, ReadableArray headerIndices) {
		mScrollPosition = scrollPosition;
		mHeaderIndices = headerIndices;
	}
	
	public ReadableArray getHeaderIndices() {
		return mHeaderIndices;
	}

	public WritableMap getScrollPosition() {
		return mScrollPosition;
	}


}
