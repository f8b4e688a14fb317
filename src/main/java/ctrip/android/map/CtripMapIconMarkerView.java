/*
 * Rebuilds this FrameLayout's children from a marker model each time createOrUpdateMarker runs. It
 * first clears all children, then looks up a two-entry drawable id pair for the model's icon type,
 * taking the model's own markerRes ids when no built-in pair exists. It then inflates either an
 * image layout or a numbered text layout into itself, depending on the icon style. Finally, it
 * places an optional callout view inside that layout's customStyleView container. The two lookup
 * methods hold the type-to-drawable tables, and checkMarkerRes supplies the fallback pair.
 */
package ctrip.android.map;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ctrip.foundation.FoundationContextHolder;

public class CtripMapIconMarkerView extends FrameLayout {
    public CtripMapIconMarkerView(@NonNull Context context) {
        super(context);
    }

    public CtripMapIconMarkerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CtripMapIconMarkerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void createOrUpdateMarker(CtripMapMarkerModel markerModel, View calloutView) {
        if (markerModel == null)
            return;
        // Clearing first makes repeated calls replace the previous layout instead of stacking
        // another on top. It runs even when no drawable pair is found later, so an unmapped type
        // with markerRes 0 leaves this view empty.
        removeAllViews();
        FrameLayout fltcustom = null;
        // Inflation uses the context held by FoundationContextHolder, not this view's own
        // getContext().
        Context context = FoundationContextHolder.context;
        if (markerModel.mIconStyle == CtripMapMarkerModel.MarkerIconStyle.DEFAULT) {
            int[] mRes = getDrawableFromType(markerModel.mIconType);
            // The fallback only fills a null pair, so a built-in pair for the type always wins
            // over markerRes.
            mRes = checkMarkerRes(markerModel, mRes);
            if (mRes != null) {
                // Because this view is passed as the root, the layout is attached to it and the
                // call returns this view, so the findViewById calls below search the freshly
                // inflated children.
                View layoutView = View.inflate(context, R.layout.cmap_marker_image_view, this);
                fltcustom = layoutView.findViewById(R.id.customStyleView);
                ImageView imgv = layoutView.findViewById(R.id.markerImage);
                int markerImageRes;
                // Index 1 is shown when isSelected is true and index 0 otherwise, for both
                // built-in pairs and the markerRes fallback pair.
                if (markerModel.isSelected) {
                    markerImageRes = mRes[1];
                } else {
                    markerImageRes = mRes[0];
                }
                imgv.setImageResource(markerImageRes);
            }
        } else if (markerModel.mIconStyle == CtripMapMarkerModel.MarkerIconStyle.NUMBER) {
            // Only seven types have number-style colours, so POI, CITY_CENTER, CURRENT_POS,
            // START_POS and DEST_POS render here only when markerRes is set.
            int[] mRes = getDrawableFromNumType(markerModel.mIconType);
            mRes = checkMarkerRes(markerModel, mRes);
            if (mRes != null) {
                View layoutView = View.inflate(context, R.layout.cmap_marker_color_view, this);
                fltcustom = layoutView.findViewById(R.id.customStyleView);
                TextView txtv = layoutView.findViewById(R.id.markerNumRoundTxt);
                // The number style always uses index 1 as the background, whatever isSelected is,
                // so index 0 goes unused in this branch.
                txtv.setBackgroundResource(mRes[1]);
                // Concatenating with an empty string turns the count into text; passing the int
                // directly would select setText(int), which treats it as a string resource id.
                txtv.setText(markerModel.mCount + "");
            }
        }
        // The container is null when nothing was inflated, and in that case a supplied callout
        // view is silently not attached.
        if (fltcustom != null) {
            if (calloutView != null) {
                fltcustom.setVisibility(VISIBLE);
                // A View may have only one parent and addView throws if it already has one, so the
                // callout is detached from wherever it was, for example an earlier marker's
                // container.
                if (calloutView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) calloutView.getParent()).removeView(calloutView);
                }
                fltcustom.addView(calloutView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            } else {
                // Without a callout the container is hidden with GONE so it takes no layout space.
                fltcustom.setVisibility(GONE);
            }
        }
    }

    /**
     * Builds a normal/selected pair from the model only when no pair was found. For example,
     * markerRes R1 with markerResSelected 0 gives {R1, R1}, and with markerResSelected R2 gives
     * {R1, R2}. A null pair with markerRes 0 stays null.
     */
    private int[] checkMarkerRes(CtripMapMarkerModel markerModel, int[] mRes) {
        if (mRes == null && markerModel.markerRes != 0) {
            mRes = new int[2];
            mRes[0] = markerModel.markerRes;
            mRes[1] = markerModel.markerResSelected == 0 ? markerModel.markerRes : markerModel.markerResSelected;
        }
        return mRes;
    }


    /**
     * Same as the two-argument form with no callout, so any custom container is hidden.
     */
    public void createOrUpdateMarker(CtripMapMarkerModel markerModel) {
        createOrUpdateMarker(markerModel, null);
    }

    /**
     * Returns {normal, selected} drawable ids for the image style, or null for a null or unlisted
     * type. CITY_CENTER, START_POS, DEST_POS, CURRENT_POS and POI map both entries to one
     * drawable, so selecting them does not change the image.
     */
    public int[] getDrawableFromType(CtripMapMarkerModel.MarkerIconType type) {

        int[] mRes = null;
        if (type != null) {
            mRes = new int[2];
            if (type == CtripMapMarkerModel.MarkerIconType.HOTEL) {
                mRes[0] = R.drawable.cmap_marker_hotel;
                mRes[1] = R.drawable.cmap_marker_hotel_s;
            } else if (type == CtripMapMarkerModel.MarkerIconType.FOOD) {
                mRes[0] = R.drawable.cmap_marker_food;
                mRes[1] = R.drawable.cmap_marker_food_s;
            } else if (type == CtripMapMarkerModel.MarkerIconType.PLAY) {
                mRes[0] = R.drawable.cmap_marker_fun;
                mRes[1] = R.drawable.cmap_marker_fun_s;
            } else if (type == CtripMapMarkerModel.MarkerIconType.SHOPPING) {
                mRes[0] = R.drawable.cmap_marker_shopping;
                mRes[1] = R.drawable.cmap_marker_shopping_s;
            } else if (type == CtripMapMarkerModel.MarkerIconType.SCENIC) {
                mRes[0] = R.drawable.cmap_marker_spot;
                mRes[1] = R.drawable.cmap_marker_spot_s;
            } else if (type == CtripMapMarkerModel.MarkerIconType.TRAFFIC) {
                mRes[0] = R.drawable.cmap_marker_transport;
                mRes[1] = R.drawable.cmap_marker_transport_s;
            } else if (type == CtripMapMarkerModel.MarkerIconType.CITY_CENTER) {
                mRes[0] = R.drawable.cmap_marker_downtown;
                mRes[1] = R.drawable.cmap_marker_downtown;
            } else if (type == CtripMapMarkerModel.MarkerIconType.START_POS) {
                mRes[0] = R.drawable.cmap_marker_start;
                mRes[1] = R.drawable.cmap_marker_start;
            } else if (type == CtripMapMarkerModel.MarkerIconType.DEST_POS) {
                mRes[0] = R.drawable.cmap_marker_end;
                mRes[1] = R.drawable.cmap_marker_end;
            } else if (type == CtripMapMarkerModel.MarkerIconType.CURRENT_POS) {
                mRes[0] = R.drawable.cmap_marker_location;
                mRes[1] = R.drawable.cmap_marker_location;
            } else if (type == CtripMapMarkerModel.MarkerIconType.POI) {
                mRes[0] = R.drawable.cmap_marker_poi;
                mRes[1] = R.drawable.cmap_marker_poi;
            } else if (type == CtripMapMarkerModel.MarkerIconType.MINSU) {
                mRes[0] = R.drawable.cmap_marker_minsu;
                mRes[1] = R.drawable.cmap_marker_minsu_s;
            } else {
                mRes = null;
            }
        }
        return mRes;
    }

    /**
     * Static table for the number style, covering only HOTEL, FOOD, PLAY, SHOPPING, SCENIC,
     * TRAFFIC and MINSU; a null or unlisted type returns null.
     */
    public static int[] getDrawableFromNumType(CtripMapMarkerModel.MarkerIconType type) {

        int[] mRes = null;
        if (type != null) {
            mRes = new int[2];
            if (type == CtripMapMarkerModel.MarkerIconType.HOTEL) {
                mRes[0] = R.drawable.cmap_marker_red;
                mRes[1] = R.drawable.cmap_marker_red_s;
            } else if (type == CtripMapMarkerModel.MarkerIconType.FOOD) {
                mRes[0] = R.drawable.cmap_marker_yellow;
                mRes[1] = R.drawable.cmap_marker_yellow_s;
            } else if (type == CtripMapMarkerModel.MarkerIconType.PLAY) {
                mRes[0] = R.drawable.cmap_marker_pink;
                mRes[1] = R.drawable.cmap_marker_pink_s;
            } else if (type == CtripMapMarkerModel.MarkerIconType.SHOPPING) {
                mRes[0] = R.drawable.cmap_marker_green;
                mRes[1] = R.drawable.cmap_marker_green_s;
            } else if (type == CtripMapMarkerModel.MarkerIconType.SCENIC) {
                mRes[0] = R.drawable.cmap_marker_blue;
                mRes[1] = R.drawable.cmap_marker_blue_s;
            } else if (type == CtripMapMarkerModel.MarkerIconType.TRAFFIC) {
                mRes[0] = R.drawable.cmap_marker_purple;
                mRes[1] = R.drawable.cmap_marker_purple_s;
            } else if (type == CtripMapMarkerModel.MarkerIconType.MINSU) {
                mRes[0] = R.drawable.cmap_marker_minsu;
                mRes[1] = R.drawable.cmap_marker_minsu_s;
            } else {
                mRes = null;
            }
        }
        return mRes;
    }
}
