/*
 * Two callbacks: one when the map has loaded, one on failure.
 */
package ctrip.android.map.google;

public interface OnGMapLoadedCallback {
    void onMapLoaded();

    void onMapLoadFailed();
}
