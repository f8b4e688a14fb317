package ctrip.android.map;

/**
 * Route results and clicks reported back to whoever asked for the route.
 */
public interface CMapRouterCallback<T> {
    void onMapRouterCallback(boolean success, T router);

    void onMapRouterClickCallback(T router);
}
