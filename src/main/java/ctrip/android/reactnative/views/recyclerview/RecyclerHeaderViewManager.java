/*
 * Exposes a React Native header view as a FrameLayout whose measured height is capped by the
 * height prop, which the prop setter leaves on the view's tag for onMeasure to read.
 */
package ctrip.android.reactnative.views.recyclerview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

public class RecyclerHeaderViewManager extends ViewGroupManager<FrameLayout> {

    public static final String REACT_CLASS = "CRNListHeaderView";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    /**
     * Stored as a Float tag; when the prop is cleared the NaN default is stored, and (int) NaN is
     * 0, so the header is then measured at most 0 tall.
     */
    @ReactProp(name = "height", defaultFloat = Float.NaN)
    public void setHeight(FrameLayout view, float height) {
        view.setTag(height);
    }

    @Override
    protected FrameLayout createViewInstance(ThemedReactContext reactContext) {
        return new FrameLayout(reactContext) {

            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Without a tag, the height from the last layout serves as the cap.
                int height = this.getHeight();
                if (this.getTag() != null) {
                    // The tagged height always applies, so a later change to it takes effect.
                    height = (int) ((float) this.getTag());
                }
                // Both specs are AT_MOST, so children may end up narrower than the parent width
                // and shorter than the height cap.
                int widthpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST);
                int heightpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
                super.onMeasure(widthpec, heightpec);

            }
        };
    }

    @Override
    public void addView(FrameLayout parent, View child, int index) {
        // Children wrap their content and are inserted at the given index.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        parent.addView(child, index, params);
    }
}
