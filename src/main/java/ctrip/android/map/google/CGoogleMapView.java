/*
 * Hosts an HTML map page inside a WebView and lays out a navigation bar, a toolbar and a sliding
 * bottom card around it. Java drives the page by posting "javascript:" calls through executeJS.
 * The page reports back by calling this object's @JavascriptInterface methods, which parse the
 * JSON they receive and hand the results to the registered listeners from a posted runnable.
 * Markers and routers register themselves through the package-private add and remove methods, so
 * this class can track the single selected icon marker and destroy everything in onDestroy. The
 * sliding card's height, arrow and slide events are managed here and fanned out to any added
 * PanelSlideListener.
 */
package ctrip.android.map.google;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.map.BaiduMap;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.bus.Bus;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.CtripMapNavBarView;
import ctrip.android.map.CtripMapToolBarView;
import ctrip.android.map.R;
import ctrip.android.map.slidingPanel.SlidingUpPanelLayout;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;
import ctrip.geo.convert.GeoType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Implements the Baidu map-loaded callback only so the page's onMapLoaded call has a matching
 * method; the slide-listener side receives the sliding card's events and forwards them on.
 */
public class CGoogleMapView extends FrameLayout implements BaiduMap.OnMapLoadedCallback, SlidingUpPanelLayout.PanelSlideListener {
    private static final String TAG = "CGoogleMapView";
    // default values
    private static final float DEFAULT_ANCHOR_POINT = 0.5f;
    /**
     * Height reserved for the card's drag head, converted from 28dp by
     * ResoucesUtils.getPixelFromDip; setPanelHeight adds it only while the head view is VISIBLE.
     */
    private static final int DEFAULT_HEAD_VIEW_HEIGHT = ResoucesUtils.getPixelFromDip(28F);
    /**
     * Allowance for the toolbar that setPanelHeight always adds, whether or not the toolbar is
     * currently visible.
     */
    private static final int DEFAULT_TOOLBAR_MAX_HEIGHT = ResoucesUtils.getPixelFromDip(102F);
    // Properties
    private OnGPageLoadListener mGPageLoadListener;
    private OnGMarkerClickCallback mOnGMarkerClickCallback;
    private OnGMapClickListener mOnMapClickListener;
    private OnGMapCenterChangeListener mCenterChangeListener;
    private OnGMapZoomChangeListener mZoomChangeListener;
    private OnRouteLineCallback mOnRouteLineCallback;
    /**
     * Copy-on-write, so dispatch iterates over a snapshot and a listener that removes itself
     * during onPanelSlide does not disturb the loop.
     */
    private List<SlidingUpPanelLayout.PanelSlideListener> mPanelSlideListeners = new CopyOnWriteArrayList<>();
    // Map attributes
    private Set<CGoogleMarker> mMapMarkerSet;
    /**
     * Routers added by addRouter; clearRouter destroys each one and empties the set.
     */
    private Set<CGoogleRouter> mRouterSet;
    /**
     * The one icon marker currently shown as selected; addMarker, updateMarker and onMarkerClick
     * deselect the previous holder before replacing it, and removeSelectedMarker clears it.
     */
    private CGoogleMarker mCurSelectedIconMarker;
    private WebView mGoogleWebView;
    private OnPanelDragViewClick mOnPanelDragViewClick;
    // Attributes
    private boolean mMapLoaded;
    private String mBizType;
    /**
     * Callbacks waiting for the page's reply to getMapProperties(); a HashSet, so registering the
     * same callback twice before a reply still notifies it once.
     */
    private HashSet<OnGMapAttributesCallback> mAttrCallbackSet;
    /**
     * Mirrors which arrow drawable is shown so updateArrowStatus only swaps the background when
     * the state actually changes.
     */
    private boolean isArrowDown = false;
    /**
     * The content height most recently accepted by setPanelHeight; the visibility setters re-apply
     * it so the total height follows the head's visibility. It stays 0 until a positive height is
     * set.
     */
    private int mLastPanelHeight;
    // API callback
    private OnGMapLoadedCallback mGMapLoadCallback;
    /**
     * Legacy load listener, kept for callers that still use the Baidu callback type.
     */
    @Deprecated
    private BaiduMap.OnMapLoadedCallback mMapLoadedCallback;
    /**
     * Start-up settings read by initWebView to build the page URL; constructors without props get
     * a default CGoogleMapProps in initViews.
     */
    private CGoogleMapProps mInitProps;
    // Views
    private CtripMapNavBarView mMapNavBarView;
    private CtripMapToolBarView mMapToolBarView;
    private FrameLayout mMapContentView;
    private View mMapCardHeadView;
    private TextView mMapCardHeadText;
    private View mMapCardArrowView;
    private FrameLayout mMapCardContentView;
    private View mPanelContentView;
    private SlidingUpPanelLayout mSlidingPanelView;

    public CGoogleMapView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public CGoogleMapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CGoogleMapView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * mInitProps and mBizType must be assigned before initViews runs, because initViews and
     * initWebView read them; the other constructors leave mBizType null.
     */
    public CGoogleMapView(@NonNull Context context, CGoogleMapProps mapProps) {
        super(context);
        mInitProps = mapProps;
        mBizType = mInitProps.getBizType();
        initViews();
    }

    /**
     * Collections and defaults are set first, then the layout is inflated into this view and its
     * children are looked up, then the WebView, nav bar and card are built in that order.
     */
    private void initViews() {
        mAttrCallbackSet = new HashSet<>();
        mMapMarkerSet = new HashSet<>();
        mRouterSet = new HashSet<>();
        mMapLoaded = false;
        if (mInitProps == null) {
            mInitProps = new CGoogleMapProps();
        }
        //init view
        View contentView = View.inflate(getContext(), R.layout.cmap_content_view, this);
        mSlidingPanelView = (SlidingUpPanelLayout) contentView.findViewById(R.id.mapSlidingPanel);
        mMapContentView = (FrameLayout) contentView.findViewById(R.id.mapContentView);
        mMapToolBarView = (CtripMapToolBarView) contentView.findViewById(R.id.mapToolBarView);
        mMapCardHeadView = contentView.findViewById(R.id.mapDragContentView);
        mMapCardHeadText = (TextView) contentView.findViewById(R.id.mapCardHeadText);
        mMapCardArrowView = contentView.findViewById(R.id.mapCardArrowView);
        mMapCardContentView = (FrameLayout) contentView.findViewById(R.id.mapCustomContent);
        // Looked up by the same id as mMapCardHeadView, so both fields refer to one view.
        mPanelContentView = contentView.findViewById(R.id.mapDragContentView);

        // The drag view's click is forwarded only while an OnPanelDragViewClick is set; otherwise
        // it is just logged.
        mSlidingPanelView.setOnDragViewClick(new SlidingUpPanelLayout.OnDragViewClick() {
            @Override
            public void onDragViewClick(View view) {
                LogUtil.d(TAG, "onDragViewClick======");
                if (mOnPanelDragViewClick != null) {
                    mOnPanelDragViewClick.onPanelDragViewClick(view);
                }
            }
        });
        // The WebView goes into mMapContentView before the nav bar does, so the nav bar, added
        // later to the same FrameLayout, is drawn on top of the map.
        initWebView();
        initNavBarView();
        initSlidingPanelView();
        mMapToolBarView.mBizType = mBizType;

        //metric
        Map<String, Object> tags = new HashMap<>();
        tags.put("biztype", mBizType);
        // One count per component construction, tagged with the business type.
        LogUtil.logMetric("o_map_component_times", 0, tags);
    }

    /**
     * Configures the WebView, registers this object as the page's JavaScript bridge, picks a map
     * key and loads the bundled page with the start position and zoom limits in its query string.
     */
    private void initWebView() {
        mGoogleWebView = new WebView(getContext());
        mMapContentView.addView(mGoogleWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // WebView remote debugging is a process-wide static switch and is turned on only in the
        // test environment.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            mGoogleWebView.setWebContentsDebuggingEnabled(Env.isTestEnv());
        }
        mGoogleWebView.setVerticalScrollBarEnabled(false);
        mGoogleWebView.setHorizontalScrollBarEnabled(false);
        mGoogleWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        WebSettings settings = mGoogleWebView.getSettings();
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            settings.setAllowContentAccess(true);
        }
        settings.setUseWideViewPort(true);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAppCacheEnabled(false);
        // Only forwards page console output to the debug log; the default handling still runs.
        mGoogleWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                LogUtil.d(TAG, "onConsoleMessage=" + consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }
        });
        mGoogleWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean handled = false;
                if ((!StringUtil.isEmpty(url) && url.startsWith("http://")) || url.startsWith("https://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    getContext().startActivity(intent);
                    handled = true;
                } else {
                    handled = super.shouldOverrideUrlLoading(view, url);
                }
                return handled;
            }

            // Tells the page-load listener first; the platform's default for this overload hands
            // the URL to the String overload above, so the external-link handling still applies.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                LogUtil.d(TAG, "shouldOverrideUrlLoading=" + view.getUrl());
                if (mGPageLoadListener != null) {
                    mGPageLoadListener.shouldOverrideUrlLoading(view, request);
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtil.d(TAG, "onPageStarted=" + url);
                if (mGPageLoadListener != null) {
                    mGPageLoadListener.onPageStarted(view, url, favicon);
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtil.d(TAG, "onPageFinished=" + url);
                if (mGPageLoadListener != null) {
                    mGPageLoadListener.onPageFinished(view, url);
                }
                super.onPageFinished(view, url);
            }

            // The listener sees the error first; the default WebViewClient implementation then
            // cancels the request.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                LogUtil.d(TAG, "onReceivedSslError=" + view.getUrl());
                if (mGPageLoadListener != null) {
                    mGPageLoadListener.onReceivedSslError(view, handler, error);
                }
                super.onReceivedSslError(view, handler, error);
            }

            // Resource errors are only logged; no listener is told.
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                LogUtil.d(TAG, "WebResourceError=" + error.getDescription() + ";errorCode=" + error.getErrorCode());
                LogUtil.d(TAG, "WebResourceRequest=" + request.getUrl());
                super.onReceivedError(view, request, error);
            }
        });
        // Must be registered before loadUrl so the page can reach the @JavascriptInterface methods
        // under the name GoogleMapUtils as soon as it runs.
        mGoogleWebView.addJavascriptInterface(this, "GoogleMapUtils");

        // The page ships in the app's assets; everything appended below is a query parameter the
        // page reads at start-up.
        StringBuilder urlBuilder = new StringBuilder("file:///android_asset/googlemap/index.html?");
        ArrayList<String> keys = null;
        // Keys are tried in three sources, each used only when the previous one gave nothing: the
        // Bus data call, then the props, then CGoogleMapProps.getLocalKeys().
        Object obj = Bus.callData(null, "common/getGoogleMapKey");
        if (obj != null && obj instanceof ArrayList) {
            try {
                keys = (ArrayList<String>) obj;
                LogUtil.d(TAG, "get key from server mobileConfig");
            } catch (Exception e) {
                LogUtil.d(TAG, "(ArrayList<String>) obj error");
            }
        }
        // 如果接口没返回，则取本地配置的
        if (keys == null || keys.size() == 0) {
            // Reached when the Bus call returned null, a non-list or an empty list.
            keys = mInitProps.getGoogleKeys();
            LogUtil.d(TAG, "get key from CGoogleMapProps");
        }
        // 如果本地配置没有配置，则用默认的
        if (keys == null || keys.size() == 0) {
            keys = CGoogleMapProps.getLocalKeys();
            LogUtil.d(TAG, "get key from local");
        }
        // 随机拿一个用
        String googleMapKey = "";
        // Picks one key uniformly at random: Math.random() is in [0,1), so with 3 keys a draw of
        // 0.7 gives (int) 2.1 = index 2. With no keys, the empty default string is kept.
        if (keys.size() > 0) {
            googleMapKey = keys.get((int) (Math.random() * keys.size()));
        }
        LogUtil.d(TAG, "googleMapKey=" + (TextUtils.isEmpty(googleMapKey) ? "" : "***"));
        // Values are appended as they are, with no URL encoding.
        urlBuilder.append("mapKey=").append(googleMapKey);
        urlBuilder.append("&ibuLanguage=").append(mInitProps.getLanguageReg());
        urlBuilder.append("&initLat=").append(mInitProps.getInitalLat());
        urlBuilder.append("&initLng=").append(mInitProps.getInitalLng());
        urlBuilder.append("&initLevel=").append(mInitProps.getInitalZoomLevel());
        urlBuilder.append("&minLevel=").append(mInitProps.getMinZoomLevel());
        urlBuilder.append("&maxLevel=").append(mInitProps.getMaxZoomLevel());
        // 日志中不输出key
        LogUtil.d(TAG, "loadURL=" + urlBuilder.toString().replace("mapKey=" + googleMapKey, "mapKey=***"));
        // Loading is asynchronous; the page signals readiness later through onMapLoaded or
        // onMapLoadFailed.
        mGoogleWebView.loadUrl(urlBuilder.toString());
    }

    /**
     * Does nothing if the map container was not found, leaving mMapNavBarView null; the null
     * checks in setNavBarVisibility cover that case.
     */
    private void initNavBarView() {
        if (mMapContentView == null || getContext() == null) {
            return;
        }
        mMapNavBarView = new CtripMapNavBarView(getContext());
        mMapContentView.addView(mMapNavBarView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mMapNavBarView.mBizType = mBizType;
    }

    /**
     * Fills the card with the subclass's content or an empty placeholder, collapses it at the 0.5
     * anchor and subscribes this view to its slide events.
     */
    private void initSlidingPanelView() {
        if (mSlidingPanelView != null) {
            // 将内容添加到卡片中
            View contentView = getPanelContentView();
            // getPanelContentView runs during the superclass constructor, so a subclass override
            // runs before the subclass's own field initializers and must not rely on them.
            if (contentView == null) {
                contentView = new View(getContext());
            }
            setPanelContentView(contentView);
            setPanelAnchorPoint(DEFAULT_ANCHOR_POINT);
            setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            // setPanelHeight ignores values <= 0, so this call leaves the layout's panel height
            // and mLastPanelHeight unchanged.
            setPanelHeight(0);
            // Removing first keeps this view from being registered twice if the method runs again.
            mSlidingPanelView.removePanelSlideListener(this);
            mSlidingPanelView.addPanelSlideListener(this);
            //metric
            Map<String, Object> tags = new HashMap<>();
            tags.put("biztype", mBizType);
            LogUtil.logMetric("o_map_component_card", 0, tags);
        }
    }

    // ***************************************map view logic*****************************************

    public boolean isMapLoaded() {
        // Becomes true only when the page calls onMapLoaded; nothing resets it.
        return mMapLoaded;
    }

    // ***************************************map card logic*****************************************

    /**
     * 获取卡片内容的根view（子类override）
     * @return
     */
    protected View getPanelContentView() {
        // Hook for subclasses; returning null makes initSlidingPanelView use an empty placeholder
        // View.
        return null;
    }

    /**
     * 设置卡片的内容，这个View将会填充满卡片除头部之外的其它区域，如果要指定内容的高度，在{@link #setPanelHeight(int)}方法中指定
     * @param panelContentView
     */
    public void setPanelContentView(@NonNull View panelContentView) {
        // Replaces any earlier content, so only one content view is in the card at a time.
        if (mMapCardContentView != null) {
            mMapCardContentView.removeAllViews();
            mMapCardContentView.addView(panelContentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 设置卡片中可滚动的View
     * @param scrollableView
     */
    public void setPanelScrollableView(@NonNull View scrollableView) {
        // Hands the view to the sliding layout as its scrollable view.
        if (mSlidingPanelView != null) {
            mSlidingPanelView.setScrollableView(scrollableView);
        }
    }

    /**
     * 设置卡片的内容是否显示
     * @param visibke
     */
    public void setPanelContentViewVisibility(boolean visibke) {
        // Toggles the view with id mapDragContentView, the same view setPanelHeight checks for the
        // head height, but does not re-apply the panel height.
        if (mPanelContentView != null) {
            mPanelContentView.setVisibility(visibke ? VISIBLE : GONE);
        }
    }

    /**
     * 设置卡片内容的高度，如果panelHeight<=0，则不做处理。
     * <p>最终卡片高度为卡片头（显示时）、工具条和卡片内容加在一起的高度</p>
     * @param panelHeight 卡片内容的高度
     */
    public void setPanelHeight(int panelHeight) {
        // Total height is head + toolbar + content. For example, if the two constants resolve to
        // 56 and 204 pixels, a content height of 300 gives 560 with the head visible and 504 with
        // it hidden. Values <= 0 are ignored and do not overwrite mLastPanelHeight.
        if (mSlidingPanelView != null && panelHeight > 0) {
            int dragViewHeight = 0;
            if (mMapCardHeadView != null && mMapCardHeadView.getVisibility() == VISIBLE) {
                dragViewHeight = DEFAULT_HEAD_VIEW_HEIGHT;
            }
            mLastPanelHeight = panelHeight;
            // mLastPanelHeight is stored before this call so later visibility changes can
            // recompute the same content height.
            mSlidingPanelView.setPanelHeight(dragViewHeight + DEFAULT_TOOLBAR_MAX_HEIGHT + panelHeight);
        }
    }

    /**
     * 设置停靠点（AnchorPoint代表卡片往上移动到某处就停住，而不是一直到头）的位置
     * @param anchorPoint 范围0~1
     */
    public void setPanelAnchorPoint(float anchorPoint) {
        // Out-of-range values such as 1.2 or -0.1 are dropped silently and the previous anchor is
        // kept.
        if (mSlidingPanelView != null && anchorPoint >= 0 && anchorPoint <= 1) {
            mSlidingPanelView.setAnchorPoint(anchorPoint);
        }
    }

    /**
     * 设置卡片初始的状态
     * @param panelState
     */
    public void setPanelState(SlidingUpPanelLayout.PanelState panelState) {
        // A null state is ignored.
        if (mSlidingPanelView != null && panelState != null) {
            mSlidingPanelView.setPanelState(panelState);
        }
    }

    /**
     * 添加地图卡片滑动监听Listener
     * @param cardSlidingListener
     */
    public void addCardSlidingListener(SlidingUpPanelLayout.PanelSlideListener cardSlidingListener) {
        // Synchronizing on the list makes an add from another thread wait until an in-progress
        // dispatch in onPanelSlide or onPanelStateChanged finishes.
        synchronized (mPanelSlideListeners) {
            if (mPanelSlideListeners != null) {
                mPanelSlideListeners.add(cardSlidingListener);
            }
        }
    }

    /**
     * 移除地图卡片滑动监听Listener
     * @param cardSlidingListener
     */
    public void removeCardSlidingListener(SlidingUpPanelLayout.PanelSlideListener cardSlidingListener) {
        synchronized (mPanelSlideListeners) {
            if (mPanelSlideListeners != null) {
                mPanelSlideListeners.remove(cardSlidingListener);
            }
        }
    }

    /**
     * 设置是否显示地图的导航条，默认是显示
     * @param visibility
     */
    public void setNavBarVisibility(boolean visibility) {
        // The nav bar is shown by default because it is added visible in initNavBarView.
        if (mMapNavBarView != null) {
            mMapNavBarView.setVisibility(visibility ? VISIBLE : GONE);
        }
    }

    /**
     * 设置是否显示地图的工具条
     * @param visibility
     */
    public void setToolBarVisibility(boolean visibility) {
        // After the visibility change the height is re-applied, but the toolbar allowance is part
        // of the sum either way, so the total stays the same.
        if (mMapToolBarView != null) {
            mMapToolBarView.setVisibility(visibility ? VISIBLE : GONE);
            setPanelHeight(mLastPanelHeight);
        }
    }

    /**
     * 设置卡片头部显示的文字
     * @param headText
     */
    public void setPanelHeadText(String headText) {
        if (headText != null && mMapCardHeadText != null) {
            mMapCardHeadText.setText(headText);
        }
    }

    /**
     * 是否显示卡片头部
     * @param visibility
     */
    public void setPanelHeadVisibility(boolean visibility) {
        // Re-applying mLastPanelHeight makes the card grow or shrink by DEFAULT_HEAD_VIEW_HEIGHT.
        // While mLastPanelHeight is still 0 the call has no effect.
        if (mMapCardHeadView != null) {
            mMapCardHeadView.setVisibility(visibility ? VISIBLE : GONE);
            setPanelHeight(mLastPanelHeight);
        }
    }

    public void setOnPanelDragViewClick(OnPanelDragViewClick listener) {
        mOnPanelDragViewClick = listener;
    }

    /**
     * 得到地图上部导航条的View
     * @return
     */
    public CtripMapNavBarView getMapNavBarView() {
        return mMapNavBarView;
    }

    /**
     * 得到地图下部工具条的View
     * @return
     */
    public CtripMapToolBarView getMapToolBarView() {
        return mMapToolBarView;
    }

    /**
     * The host must forward its lifecycle here so the WebView pauses and resumes with it.
     */
    public void onResume() {
        if (mGoogleWebView != null) {
            mGoogleWebView.onResume();
        }
    }

    public void onPause() {
        if (mGoogleWebView != null) {
            mGoogleWebView.onPause();
        }
    }

    /**
     * Routers and markers are destroyed while the WebView still exists, then the WebView is
     * detached and destroyed. Any exception in these steps is swallowed.
     */
    public void onDestroy() {
        if (mGoogleWebView != null) {
            try {
                clearRouter();
                clearMarker();
                mMapContentView.removeView(mGoogleWebView);
                mGoogleWebView.destroy();
            } catch (Exception e) {

            }
        }
    }

    // ***************************************api interface*****************************************

    /**
     * @deprecated 请使用 {@link #setGMapLoadCallback(OnGMapLoadedCallback)} 方法替换本方法
     * @param callbackListener
     */
    @Deprecated
    public void setMapLoadedCallbackListener(BaiduMap.OnMapLoadedCallback callbackListener) {
        this.mMapLoadedCallback = callbackListener;
        // If the page has already loaded, the new listener is called at once on the caller's
        // thread, so late registration still sees the event.
        if (mMapLoaded && this.mMapLoadedCallback != null) {
            this.mMapLoadedCallback.onMapLoaded();
        }
    }

    /**
     * Stored only; if the page has already loaded, this callback never receives onMapLoaded.
     */
    public void setGMapLoadCallback(OnGMapLoadedCallback callback) {
        this.mGMapLoadCallback = callback;
    }

    public void setGPageLoadListener(OnGPageLoadListener callback) {
        this.mGPageLoadListener = callback;
    }

    public void setGMarkerClickCallback(OnGMarkerClickCallback clickCallback) {
        this.mOnGMarkerClickCallback = clickCallback;
    }

    /**
     * 设置拖拽卡片的剪头状态
     * @param isOpen 卡片是否扩张
     */
    private void updateArrowStatus(boolean isOpen) {
        // Only one of the two drawables is set per state change; isOpen true shows the down arrow.
        if (mMapCardArrowView != null && isArrowDown != isOpen) {
            if (isOpen) {
                isArrowDown = true;
                mMapCardArrowView.setBackgroundResource(R.drawable.cmap_arrow_down);
            } else {
                isArrowDown = false;
                mMapCardArrowView.setBackgroundResource(R.drawable.cmap_arrow_up);
            }
        }
    }

    // *****************************************************************infterface from SlidingPanelLayout.PanelSlideListener

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        // Offsets outside 0..1 are dropped entirely, so neither the arrow nor the listeners see
        // them.
        if (slideOffset < 0 || slideOffset > 1)
            return;
        // Only a fully expanded card (exactly 1.0) shows the down arrow; resting at the 0.5 anchor
        // shows the up arrow.
        if (slideOffset >= 1.0f) {
            updateArrowStatus(true);
        } else {
            updateArrowStatus(false);
        }
        // Each non-null listener gets the same panel and offset in the order it was added.
        synchronized (mPanelSlideListeners) {
            for (SlidingUpPanelLayout.PanelSlideListener listener : mPanelSlideListeners) {
                if (listener != null) {
                    listener.onPanelSlide(panel, slideOffset);
                }
            }
        }
    }

    /**
     * State changes are forwarded to every non-null listener without filtering; the arrow is
     * driven by slide offsets only.
     */
    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
        synchronized (mPanelSlideListeners) {
            for (SlidingUpPanelLayout.PanelSlideListener listener : mPanelSlideListeners) {
                if (listener != null) {
                    listener.onPanelStateChanged(panel, previousState, newState);
                }
            }
        }
    }

    // ***************************************js interface*******************************************

    @JavascriptInterface
    @Override
    public void onMapLoaded() {
        // Called by the page over the JavaScript bridge, not on the UI thread. The flag is set
        // right away and the listeners run later from the posted runnable, both the deprecated one
        // and the new one.
        mMapLoaded = true;
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (mMapLoadedCallback != null) {
                    LogUtil.d(TAG, "onMapLoaded--");
                    mMapLoadedCallback.onMapLoaded();
                }
                if (mGMapLoadCallback != null) {
                    LogUtil.d(TAG, "onMapLoaded--");
                    mGMapLoadCallback.onMapLoaded();
                }
            }
        });
    }

    /**
     * Only the new-style callback hears about failures, and mMapLoaded stays false.
     */
    @JavascriptInterface
    public void onMapLoadFailed() {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (mGMapLoadCallback != null) {
                    LogUtil.d(TAG, "onMapLoadFailed--");
                    mGMapLoadCallback.onMapLoadFailed();
                }
            }
        });
    }

    public void setCenterChangeListener(OnGMapCenterChangeListener listener) {
        this.mCenterChangeListener = listener;
    }

    public void setOnMapClickListener(OnGMapClickListener listener) {
        this.mOnMapClickListener = listener;
    }

    public void setOnRouteLineCallback(OnRouteLineCallback callback) {
        this.mOnRouteLineCallback = callback;
    }

    /**
     * The page's string is passed through unparsed. The listener is checked on the bridge thread
     * and again read inside the runnable.
     */
    @JavascriptInterface
    public void onRouteLineCallback(final String params) {
        if (mOnRouteLineCallback != null) {
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    mOnRouteLineCallback.onRouteLineCallback(params);
                }
            });
        }
    }

    /**
     * Expects JSON with lat and lng; a missing field becomes 0, so {"lat":1.5} is reported as
     * (1.5, 0). Malformed JSON is swallowed and the listener is not called.
     */
    @JavascriptInterface
    public void onMapCenterChanged(final String params) {
        if (!TextUtils.isEmpty(params)) {
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (mCenterChangeListener != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(params);
                            // Coordinates from the page are tagged WGS84, matching the conversion
                            // applied before values are sent to the page.
                            double lat = jsonObject.has("lat") ? jsonObject.getDouble("lat") : 0;
                            double lng = jsonObject.has("lng") ? jsonObject.getDouble("lng") : 0;
                            CtripMapLatLng mapLatLng = new CtripMapLatLng();
                            mapLatLng.setLatLng(lat, lng);
                            mapLatLng.setCoordinateType(GeoType.WGS84);
                            mCenterChangeListener.gMapCenterChange(mapLatLng);
                        } catch (Exception e) {

                        }
                    }
                }
            });
        }
    }

    /**
     * Parsed the same way as center changes. The params string is logged before the listener
     * check, so clicks are logged even when no listener is set.
     */
    @JavascriptInterface
    public void onMapClicked(final String params) {
        if (!TextUtils.isEmpty(params)) {
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.d("onMapClicked " + params);
                    if (mOnMapClickListener != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(params);
                            double lat = jsonObject.has("lat") ? jsonObject.getDouble("lat") : 0;
                            double lng = jsonObject.has("lng") ? jsonObject.getDouble("lng") : 0;
                            CtripMapLatLng mapLatLng = new CtripMapLatLng();
                            mapLatLng.setLatLng(lat, lng);
                            mapLatLng.setCoordinateType(GeoType.WGS84);
                            mOnMapClickListener.onGMapClick(mapLatLng);
                        } catch (Exception e) {

                        }
                    }
                }
            });
        }
    }

    public void setZoomChangeListener(OnGMapZoomChangeListener zoomChangeListener) {
        this.mZoomChangeListener = zoomChangeListener;
    }

    /**
     * A missing zoom field is reported as 0; parse errors skip the listener.
     */
    @JavascriptInterface
    public void onMapZoomChanged(final String params) {
        if (!TextUtils.isEmpty(params)) {
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (mZoomChangeListener != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(params);
                            double zoom = jsonObject.has("zoom") ? jsonObject.getDouble("zoom") : 0;
                            mZoomChangeListener.gMapZoomChange(zoom);
                        } catch (Exception e) {

                        }
                    }
                }
            });
        }
    }

    /**
     * Linear scan that matches keys ignoring case; it returns null for an empty id or when nothing
     * matches.
     */
    private CGoogleMarker getGoogleMarker(String markerId) {
        if (!TextUtils.isEmpty(markerId)) {
            for (CGoogleMarker marker : mMapMarkerSet) {
                if (marker != null && markerId.equalsIgnoreCase(marker.getMarkerKey())) {
                    return marker;
                }
            }
        }
        return null;
    }

    /**
     * The metric below is logged on the bridge thread for every non-empty call, even if the id
     * matches no marker.
     */
    @JavascriptInterface
    public void onMarkerClick(final String params) {
        if (!TextUtils.isEmpty(params)) {
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    String markerId = "";
                    try {
                        JSONObject jsonObject = new JSONObject(params);
                        markerId = jsonObject.has("markerId") ? jsonObject.getString("markerId") : "";
                    } catch (Exception e) {
                    }
                    if (!TextUtils.isEmpty(markerId)) {
                        CGoogleMarker marker = getGoogleMarker(markerId);
                        if (marker != null) {
                            // Selection moves only for icon markers that are not already selected.
                            // If A is selected and icon marker B is clicked, B is selected, A is
                            // deselected and B becomes current; clicking B again changes nothing
                            // here.
                            if (marker.isIconMarker() && marker != mCurSelectedIconMarker) {
                                marker.updateSelectedStatus(true);
                                if (mCurSelectedIconMarker != null && marker != mCurSelectedIconMarker) {
                                    mCurSelectedIconMarker.updateSelectedStatus(false);
                                }
                                mCurSelectedIconMarker = marker;
                            }
                            // Both the marker's own handler and the view-wide callback run on
                            // every matching click, including clicks on the marker that is already
                            // selected.
                            marker.onMarkerClick(marker);
                            if (mOnGMarkerClickCallback != null) {
                                mOnGMarkerClickCallback.onMarkerClick(marker);
                            }
                        }
                    }
                }
            });
            Map<String, Object> tags = new HashMap<>();
            tags.put("biztype", mBizType);
            LogUtil.logMetric("o_map_component_dot_click", 0, tags);
        }
    }

    /**
     * The reply to getMapPropterties: every pending callback receives the same parsed object.
     */
    @JavascriptInterface
    public void onMapProperties(final String params) {
        if (!TextUtils.isEmpty(params)) {
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(params);
                        for (OnGMapAttributesCallback obj : mAttrCallbackSet) {
                            obj.onMapProperties(jsonObject);
                        }
                        // The set is emptied only after a successful parse; on malformed JSON the
                        // callbacks stay pending for the next reply.
                        mAttrCallbackSet.clear();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    // *****************************************************************调用js接口

    void executeJS(final String jsStr) {
        // Empty scripts are dropped. The call is posted rather than run inline because WebView
        // methods must be called on the thread the WebView runs on.
        if (!TextUtils.isEmpty(jsStr) && mGoogleWebView != null) {
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    mGoogleWebView.loadUrl("javascript:" + jsStr);
                }
            });
        }
    }

    /**
     * Negative levels are ignored; 0 is passed on. A double prints with its fraction, so 15
     * becomes "setZoomLevel(15.0);".
     */
    public void setZoomLevel(double zoomLevel) {
        if (zoomLevel < 0) {
            return;
        }
        final String jsStr = "setZoomLevel(" + zoomLevel + ");";
        executeJS(jsStr);
    }

    /**
     * The callback is stored before the request goes out, so it is notified only when the page
     * calls onMapProperties.
     */
    public void getMapPropterties(OnGMapAttributesCallback attrCallback) {
        mAttrCallbackSet.add(attrCallback);
        final String jsStr = "getMapProperties();";
        executeJS(jsStr);
    }

    /**
     * Null entries are skipped. The rest are serialized by fastjson into an array of
     * {"lat":..,"lng":..} objects and passed to the page's animateMapToRegion.
     */
    public void animateToRegion(List<CtripMapLatLng> ctripMapLatLngs) {
        if (ctripMapLatLngs == null || ctripMapLatLngs.isEmpty()) {
            return;
        }
        List<MapLatLngParams> latLngParams = new ArrayList<>();
        for (int i = 0; i < ctripMapLatLngs.size(); i++) {
            CtripMapLatLng latLng = ctripMapLatLngs.get(i);
            if (latLng != null) {
                // convertWGS84LatLng is called on the caller's own object before its latitude and
                // longitude are read.
                latLng.convertWGS84LatLng();
                MapLatLngParams params = new MapLatLngParams();
                params.lat = latLng.getLatitude();
                params.lng = latLng.getLongitude();
                latLngParams.add(params);
            }
        }
        final String jsStr = "animateMapToRegion(" + JSON.toJSONString(latLngParams) + ");";
        executeJS(jsStr);
    }

    /**
     * Sends one point serialized as a MapLatLngParams object.
     */
    public void animateToCoordinate(CtripMapLatLng latLng) {
        if (latLng == null) {
            return;
        }
        latLng.convertWGS84LatLng();
        MapLatLngParams params = new MapLatLngParams();
        params.lat = latLng.getLatitude();
        params.lng = latLng.getLongitude();
        final String jsStr = "animateMapToLatLng(" + JSON.toJSONString(params) + ");";
        executeJS(jsStr);
    }

    public void zoomToSpan(CtripMapLatLng swLatLng, CtripMapLatLng neLatLng) {
        if (swLatLng == null || neLatLng == null) {
            return;
        }
        swLatLng.convertWGS84LatLng();
        neLatLng.convertWGS84LatLng();
        // Argument order matters to the page: south-west latitude, south-west longitude, then
        // north-east latitude and longitude.
        final String jsStr = "zoomToSpan(" + swLatLng.getLatitude() + "," + swLatLng.getLongitude() + ","
                + neLatLng.getLatitude() + "," + neLatLng.getLongitude() + ");";
        executeJS(jsStr);
    }

    /**
     * Recenters without changing zoom; the zoom variant below calls a different page function with
     * the same two arguments.
     */
    public void setMapCenter(CtripMapLatLng latLng) {
        if (latLng == null) {
            return;
        }
        latLng.convertWGS84LatLng();
        final String jsStr = "setMapCenter(" + latLng.getLatitude() + "," + latLng.getLongitude() + ");";
        executeJS(jsStr);
    }

    public void setMapCenterZoom(CtripMapLatLng latLng) {
        if (latLng == null) {
            return;
        }
        latLng.convertWGS84LatLng();
        final String jsStr = "setMapCenterZoom(" + latLng.getLatitude() + "," + latLng.getLongitude() + ");";
        executeJS(jsStr);
    }

    /**
     * Takes no arguments and sends one fixed call to the page.
     */
    public void disableGooglePOIInfoWindow() {
        final String jsStr = "disableGooglePOIInfoWindow();";
        executeJS(jsStr);
    }

    //*************************************************************marker管理

    /**
     * 添加Marker，在CGoogleMarker初始化后会回调此方法
     * @param marker
     */
    void addMarker(CGoogleMarker marker) {
        // A marker already in the set is handed to updateMarker. A new selected icon marker takes
        // over the selection and deselects the previous holder.
        if (marker != null) {
            if (mMapMarkerSet.contains(marker)) {
                updateMarker(marker);
            } else {
                mMapMarkerSet.add(marker);
                if (marker.isIconMarker() && marker.isSelected()) {
                    if (mCurSelectedIconMarker != null) {
                        mCurSelectedIconMarker.updateSelectedStatus(false);
                    }
                    mCurSelectedIconMarker = marker;
                }
            }
        }
    }

    /**
     * 移除String对应的Marker
     * @param markerKey
     */
    void removeMarker(String markerKey) {
        // Removes the first marker whose key matches exactly (case-sensitive), without destroying
        // it or clearing mCurSelectedIconMarker.
        if (!TextUtils.isEmpty(markerKey) && mMapMarkerSet.size() > 0) {
            Iterator<CGoogleMarker> iterator = mMapMarkerSet.iterator();
            while (iterator.hasNext()) {
                CGoogleMarker marker = iterator.next();
                if (marker != null && markerKey.equals(marker.getMarkerKey())) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * 从选中的iconMarker中移除Marker
     * @param marker
     */
    void removeSelectedMarker(CGoogleMarker marker) {
        // Clears the selection only if the given marker is the current one; other markers are
        // ignored.
        if (marker == mCurSelectedIconMarker) {
            mCurSelectedIconMarker = null;
        }
    }

    /**
     * 更新Marker属性
     * @param marker
     */
    void updateMarker(CGoogleMarker marker) {
        // Adds the marker if it is missing. A selected icon marker becomes current, and the
        // previous holder is deselected only when it is a different marker.
        if (marker != null) {
            if (!mMapMarkerSet.contains(marker)) {
                mMapMarkerSet.add(marker);
            }
            if (marker.isIconMarker() && marker.isSelected()) {
                if (mCurSelectedIconMarker != null && mCurSelectedIconMarker != marker) {
                    mCurSelectedIconMarker.updateSelectedStatus(false);
                }
                mCurSelectedIconMarker = marker;
            }
        }
    }

    /**
     * 移除地图上的Marker
     */
    public void clearMarker() {
        // Each marker's destory runs before the set is emptied.
        if (mMapMarkerSet != null) {
            for (CGoogleMarker marker : mMapMarkerSet) {
                marker.destory();
            }
            mMapMarkerSet.clear();
        }
    }

    //***************************************************************router管理

    /**
     * 添加raouter
     * @param router
     */
    void addRouter(CGoogleRouter router) {
        // The set holds each router once; adding the same router again has no effect.
        if (router != null) {
            mRouterSet.add(router);
        }
    }

    /**
     * 移除router
     * @param router
     */
    void removeRouter(CGoogleRouter router) {
        // Only drops the router from tracking; its destory is not called here.
        if (router != null && mRouterSet.contains(router)) {
            mRouterSet.remove(router);
        }
    }

    /**
     * 移除地图上的路径
     */
    public void clearRouter() {
        // Null routers are skipped; the set is emptied after all the others are destroyed.
        if (mRouterSet != null && !mRouterSet.isEmpty()) {
            for (CGoogleRouter router : mRouterSet) {
                if (router != null) {
                    router.destory();
                }
            }
            mRouterSet.clear();
        }
    }

    /**
     * Google地图服务是否是可用的，通过一个mobileConfig来控制
     * @return
     */
    public static boolean isGoogleMapServiceEnable() {
        // 只有当前定位不是海外时才查询mobileConfig
        CTCoordinate2D coordinate2D = CTLocationUtil.getCachedCoordinate();
        // Returns false in only one case: a cached coordinate exists, it is not overseas, and the
        // Bus call returns Boolean false. With no cached location, an overseas location or a
        // non-Boolean result, it returns true.
        if (coordinate2D != null && !CTLocationUtil.isOverseaLocation(coordinate2D)) {
            // 如果这个接口没有返回false，就表示google地图能用
            Object obj = Bus.callData(null, "common/getGoogleMapServiceEnable");
            if (obj instanceof Boolean) {
                if (!(Boolean) obj) {
                    return false;
                }
            }
        }
        return true;
    }

    //**************************************************************************************

    public static interface OnPanelDragViewClick {
        /**
         * Invoked from the sliding layout's drag-view click with the clicked view.
         */
        void onPanelDragViewClick(View view);
    }

    public static interface OnRouteLineCallback {
        /**
         * Receives the raw string the page sent to onRouteLineCallback.
         */
        void onRouteLineCallback(String params);
    }

    /**
     * Serialized by fastjson in animateToRegion and animateToCoordinate into {"lat":..,"lng":..}
     * for the page.
     */
    public static class MapLatLngParams implements Serializable {
        public double lat;
        public double lng;
    }

    public static class MapSizeParams implements Serializable {
        public int width;
        public int height;
    }
}
