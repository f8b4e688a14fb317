/*
 * Places an image on a BaiduMap as a ground overlay stretched over a rectangle given by a center
 * point and latitude and longitude spans. The setters only store the center, spans, image source
 * and alpha; nothing reaches the map until addToMap(BaiduMap) builds the bounds and options and
 * passes them to bindOverlayOptions. http, https and file sources are fetched through Fresco, and
 * the overlay is added later, once the decoded bitmap is ready; any other source is looked up as a
 * drawable resource name and added at once. The map and the created Overlay are kept so addToMap()
 * can rebuild the overlay and removeFromMap can take it down. Each method first asks
 * PatchDispatcher for a handler for its slot and, if one exists, forwards the call to it and skips
 * its own body.
 */
package com.zt.base.crn.view.mapview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.GroundOverlayOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.hotfix.patchdispatcher.PatchDispatcher;

/**
 * 地图图层覆盖物Overlay
 */

public class MapImageOverlay extends AirMapFeature {
    // 图层显示状态
    private double mOverlayAlpha = 1.0;
    // 坐标
    private double mLatitude;
    private double mLongitude;
    /**
     * Full height and width of the region in degrees; addToMap puts half of each on either side of
     * the center.
     */
    private double mLatitudeDelta;
    private double mLongitudeDelta;
    // 图片
    private String mLogoImgURL;
    // 标识
    private Overlay mMapOverlay;
    /**
     * Map from the last addToMap(BaiduMap) call with a non-null map; addToMap() redraws on it.
     */
    private BaiduMap mBaiduMap;
    /**
     * Holds the Fresco controller for the remote image; it is attached in the constructor, so a
     * controller set later starts its request without a view on screen.
     */
    private final DraweeHolder<?> mLogoHolder;

    public MapImageOverlay(Context context) {
        super(context);
        mLogoHolder = DraweeHolder.create(createDraweeHierarchy(), context);
        mLogoHolder.onAttach();
    }

    /**
     * Only stores the values, and nothing redraws here, so a change shows after the next addToMap.
     */
    public void setLatLng(double lat, double lon, double latDelta, double lonDelta) {
        if (PatchDispatcher.getPatch(1659, 1) != null) {
            PatchDispatcher.getPatch(1659, 1).dispatch(1, new Object[]{new Double(lat), new Double(lon), new Double(latDelta), new Double(lonDelta)}, this);
            return;
        }

        mLatitude = lat;
        mLongitude = lon;
        mLatitudeDelta = latDelta;
        mLongitudeDelta = lonDelta;
    }

    public void setImageSource(String src) {
        if (PatchDispatcher.getPatch(1659, 2) != null) {
            PatchDispatcher.getPatch(1659, 2).dispatch(2, new Object[]{src}, this);
            return;
        }

        mLogoImgURL = src;
    }

    /**
     * The stored alpha is passed to transparency() only when it lies in 0.0 to 1.0; any other
     * value leaves the options' default.
     */
    public void setImageAlpha(double alpha) {
        if (PatchDispatcher.getPatch(1659, 3) != null) {
            PatchDispatcher.getPatch(1659, 3).dispatch(3, new Object[]{new Double(alpha)}, this);
            return;
        }

        mOverlayAlpha = alpha;
    }

    /**
     * Null until an overlay has been added, and null again after removeFromMap; the manager checks
     * it to decide whether to redraw.
     */
    public Overlay getImageOverlay() {
        return PatchDispatcher.getPatch(1659, 4) != null ? (Overlay) PatchDispatcher.getPatch(1659, 4).dispatch(4, new Object[0], this) : mMapOverlay;
    }

    @Override
    public void addToMap(BaiduMap map) {
        if (PatchDispatcher.getPatch(1659, 5) != null) {
            PatchDispatcher.getPatch(1659, 5).dispatch(5, new Object[]{map}, this);
            return;
        }
        if (map != null) {
            mBaiduMap = map;
            GroundOverlayOptions imageOverlayOptions = new GroundOverlayOptions();
            // Corners are the center minus and plus half of each span, e.g. latitude 30.0 with
            // span 0.2 gives 29.9 to 30.1, and longitude 120.0 with span 0.4 gives 119.8 to 120.2.
            LatLng south = new LatLng(mLatitude - mLatitudeDelta / 2.0, mLongitude - mLongitudeDelta / 2.0);
            LatLng north = new LatLng(mLatitude + mLatitudeDelta / 2.0, mLongitude + mLongitudeDelta / 2.0);
            LatLngBounds bound = new LatLngBounds.Builder().include(south).include(north).build();
            imageOverlayOptions.positionFromBounds(bound);
            if (mOverlayAlpha >= 0.0 && mOverlayAlpha <= 1.0) {
                imageOverlayOptions.transparency((float) mOverlayAlpha);
            }

            // The image is set and addOverlay is called there, for remote sources only after
            // loading finishes.
            bindOverlayOptions(map, imageOverlayOptions);
        }
    }

    /**
     * Redraws with the current settings, first removing any existing overlay so two copies are not
     * left on the map; does nothing until addToMap(BaiduMap) has stored a map.
     */
    public void addToMap() {
        if (PatchDispatcher.getPatch(1659, 6) != null) {
            PatchDispatcher.getPatch(1659, 6).dispatch(6, new Object[0], this);
            return;
        }
        if (mBaiduMap != null) {
            if (mMapOverlay != null) {
                mMapOverlay.remove();
            }
            addToMap(mBaiduMap);
        }
    }

    @Override
    public void removeFromMap(BaiduMap map) {
        // The map argument is not used, so callers may pass null; clearing mMapOverlay makes
        // getImageOverlay report no overlay afterwards.
        if (PatchDispatcher.getPatch(1659, 7) != null) {
            PatchDispatcher.getPatch(1659, 7).dispatch(7, new Object[]{map}, this);
            return;
        }
        if (mMapOverlay != null) {
            mMapOverlay.remove();
            mMapOverlay = null;
        }
    }

    @Override
    public Object getFeature() {
        return PatchDispatcher.getPatch(1659, 8) != null ? (Object) PatchDispatcher.getPatch(1659, 8).dispatch(8, new Object[0], this) : mMapOverlay;
    }

    private void bindOverlayOptions(final BaiduMap map, final GroundOverlayOptions options) {
        if (PatchDispatcher.getPatch(1659, 9) != null) {
            PatchDispatcher.getPatch(1659, 9).dispatch(9, new Object[]{map, options}, this);
            return;
        }
        if (map == null || options == null) {
            return;
        }

        // Only these three schemes go through Fresco; a null source or any other string falls to
        // the resource-name lookup below.
        if (mLogoImgURL != null && (mLogoImgURL.startsWith("http://") || mLogoImgURL.startsWith("https://") || mLogoImgURL.startsWith("file://"))) {
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(mLogoImgURL)).build();
            // A separate pipeline fetch for the same request, read in onFinalImageSet because the
            // listener only reports ImageInfo, not the bitmap; each callback closes it.
            final DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, this);
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(request).setControllerListener(new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                    if (PatchDispatcher.getPatch(1660, 1) != null) {
                        PatchDispatcher.getPatch(1660, 1).dispatch(1, new Object[]{id, imageInfo, anim}, this);
                        return;
                    }
                    CloseableReference<CloseableImage> ref = null;

                    try {
                        ref = (CloseableReference) dataSource.getResult();
                        if (ref != null) {
                            CloseableImage image = (CloseableImage) ref.get();
                            // Animated or other non-static images end here without adding an
                            // overlay.
                            if (image == null || !(image instanceof CloseableStaticBitmap)) {
                                return;
                            }

                            CloseableStaticBitmap bitmapImage = (CloseableStaticBitmap) image;
                            Bitmap bitmap = bitmapImage.getUnderlyingBitmap();
                            if (bitmap != null) {
                                // Removes the overlay from an earlier load so the new bitmap
                                // replaces it instead of stacking.
                                if (mMapOverlay != null) {
                                    mMapOverlay.remove();
                                }

                                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
                                options.image(bitmapDescriptor);
                                options.dimensions(bitmap.getWidth(), bitmap.getHeight());
                                // Stored so later redraws and removeFromMap can reach it.
                                mMapOverlay = map.addOverlay(options);
                                return;
                            }
                        }

                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs on every exit, including the early returns above, so the fetch and
                        // image reference are released after the overlay is added.
                        dataSource.close();
                        if (ref != null) {
                            CloseableReference.closeSafely(ref);
                        }

                    }

                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    if (PatchDispatcher.getPatch(1660, 2) != null) {
                        PatchDispatcher.getPatch(1660, 2).dispatch(2, new Object[]{id, throwable}, this);
                        return;
                    }
                    if (throwable != null) {
                        throwable.printStackTrace();
                    }
                    // No overlay is added on failure; the fetch is still closed.
                    dataSource.close();

                }

                @Override
                public void onRelease(String id) {
                    dataSource.close();
                }
            }).setOldController(this.mLogoHolder.getController()).build();
            // Setting the controller on the attached holder starts the load that fires the
            // listener above.
            this.mLogoHolder.setController(controller);
        } else {
            BitmapDescriptor bitmapDescriptor = getBitmapDescriptorByName(mLogoImgURL);
            if (bitmapDescriptor == null) {
                // If the lookup yields no descriptor, a blank 100x100 ARGB_8888 bitmap is used so
                // an overlay is still added over the bounds.
                Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
                bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
            }

            options.image(bitmapDescriptor);
            // Added at once here, unlike the remote path.
            mMapOverlay = map.addOverlay(options);
        }

    }

    private BitmapDescriptor getBitmapDescriptorByName(String name) {
        return PatchDispatcher.getPatch(1659, 10) != null ? (BitmapDescriptor) PatchDispatcher.getPatch(1659, 10).dispatch(10, new Object[]{name}, this) : BitmapDescriptorFactory.fromResource(getDrawableResourceByName(name));
    }

    private int getDrawableResourceByName(String name) {
        // Returns 0 for a null name; getIdentifier also returns 0 when no drawable of that name
        // exists in the app's package.
        return PatchDispatcher.getPatch(1659, 11) != null ? ((Integer) PatchDispatcher.getPatch(1659, 11).dispatch(11, new Object[]{name}, this)).intValue() : (name == null ? 0 : getResources().getIdentifier(name, "drawable", this.getContext().getPackageName()));
    }

    private GenericDraweeHierarchy createDraweeHierarchy() {
        // FIT_CENTER with no fade; this hierarchy only backs the loading holder, while the
        // overlay's image comes from the decoded bitmap.
        return PatchDispatcher.getPatch(1659, 12) != null ? (GenericDraweeHierarchy) PatchDispatcher.getPatch(1659, 12).dispatch(12, new Object[0], this) : (new GenericDraweeHierarchyBuilder(this.getResources())).setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER).setFadeDuration(0).build();
    }
}
