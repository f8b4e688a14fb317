/*
 * Hosts one CRN page. onCreate builds a plain FrameLayout root and adds a CRNBaseFragment made
 * from the CRNURL in the "ComponentName" extra. Each lifecycle callback, key press, finish and
 * activity result is then passed to the CRNActivityShadow from CRNConfig's context config, when
 * one is set. The React instance is reached only through the fragment, so React calls do nothing
 * until the fragment's root view has an instance. A loading overlay is created on first use and
 * added over the content view. Permission results go to the one listener a caller has set.
 */
package ctrip.android.reactnative;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.Serializable;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.reactnative.views.CtripLoadingLayout;

/**
 * The activity of a CRN page: it shows one CRNBaseFragment for the CRNURL passed as the
 * "ComponentName" extra, a loading view plugins can show and hide, and hands its lifecycle to the
 * host's CRNActivityShadow.
 */
public class CRNBaseActivity extends CtripBaseActivity {
    /**
     * Callers put a CRNURL under this key. Any other value, or none, leaves the fragment without a
     * URL, so no page is started.
     */
    public static final String INTENT_COMPONENT_NAME = "ComponentName";
    /**
     * Lets onCreate find the fragment the FragmentManager restored after recreation instead of
     * adding a second copy.
     */
    private static final String FRAGMENT_TAG = "CRNBaseFragment";

    /**
     * A single receiver for permission results; setting a new one replaces the previous one.
     */
    public interface PermissionResultListener {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    private CRNBaseFragment crnBaseFragment;
    private CtripLoadingLayout loadingLayout;
    private PermissionResultListener permissionResultListener;
    /**
     * Only stored and returned here; it stays true until a caller turns it off.
     */
    private boolean dragBackEnable = true;

    /**
     * Read on every call rather than cached, so a shadow set in CRNConfig later is still used.
     * Returns null when there is no context config.
     */
    private CRNActivityShadow getShadow() {
        return CRNConfig.getContextConfig() != null ? CRNConfig.getContextConfig().getCRNActivityShadow() : null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        // A generated id is needed because the fragment transaction adds the fragment by container
        // id.
        root.setId(View.generateViewId());
        setContentView(root);
        // After recreation the FragmentManager already holds the fragment with its arguments, and
        // adding a new one would show the page twice.
        Fragment existing = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (existing instanceof CRNBaseFragment) {
            crnBaseFragment = (CRNBaseFragment) existing;
        } else {
            crnBaseFragment = new CRNBaseFragment();
            Bundle args = new Bundle();
            Serializable url = getIntent().getSerializableExtra(INTENT_COMPONENT_NAME);
            if (url instanceof CRNURL) {
                // Only the URL text and initParams travel in the arguments, and the fragment
                // rebuilds a CRNURL from them.
                args.putString(CRNBaseFragment.CRNURL_KEY, ((CRNURL) url).getUrl());
                args.putString(CRNBaseFragment.INIT_PARAMS_KEY, ((CRNURL) url).initParams);
            }
            crnBaseFragment.setArguments(args);
            // commitAllowingStateLoss lets the add go through even after state has been saved; the
            // add is then missing from that saved state.
            getSupportFragmentManager().beginTransaction().add(root.getId(), crnBaseFragment, FRAGMENT_TAG).commitAllowingStateLoss();
        }
        // The shadow's onCreate runs after the fragment has been added.
        CRNActivityShadow shadow = getShadow();
        if (shadow != null) {
            shadow.onCreate(this, savedInstanceState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        CRNActivityShadow shadow = getShadow();
        if (shadow != null) {
            shadow.onStart(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        CRNActivityShadow shadow = getShadow();
        if (shadow != null) {
            shadow.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        CRNActivityShadow shadow = getShadow();
        if (shadow != null) {
            shadow.onPause(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        CRNActivityShadow shadow = getShadow();
        if (shadow != null) {
            shadow.onStop(this);
        }
    }

    @Override
    protected void onDestroy() {
        // The shadow is told before super.onDestroy runs the activity's own teardown.
        CRNActivityShadow shadow = getShadow();
        if (shadow != null) {
            shadow.onDestory(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        CRNActivityShadow shadow = getShadow();
        // When the shadow returns true, the key is consumed and the default handling is skipped.
        if (shadow != null && shadow.onKeyDown(this, keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // The shadow is told before super.finish, also when finish comes from the loading
        // overlay's back button.
        CRNActivityShadow shadow = getShadow();
        if (shadow != null) {
            shadow.finish(this);
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The React instance gets the result before the shadow does. When the fragment has no
        // instance, only the shadow receives it.
        if (getReactInstanceManager() != null) {
            getReactInstanceManager().onActivityResult(this, requestCode, resultCode, data);
        }
        CRNActivityShadow shadow = getShadow();
        if (shadow != null) {
            shadow.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        CRNActivityShadow shadow = getShadow();
        if (shadow != null) {
            shadow.onWindowFocusChanged(this, hasFocus);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the listener set last is called; with none set, only super handles the result.
        if (permissionResultListener != null) {
            permissionResultListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void setPermissionResultListener(PermissionResultListener listener) {
        this.permissionResultListener = listener;
    }

    public CRNBaseFragment getCRNBaseFragment() {
        return crnBaseFragment;
    }

    public CRNReactInstanceManager getReactInstanceManager() {
        // Null before the fragment exists or when its root view holds no instance.
        return crnBaseFragment != null ? crnBaseFragment.getReactInstanceManager() : null;
    }

    public void setDragBackEnable(boolean enable) {
        this.dragBackEnable = enable;
    }

    public boolean isDragBackEnable() {
        return dragBackEnable;
    }

    /**
     * Shows the loading view over the page; needOffset leaves the title bar height free at the
     * top, extOffset (when not negative) adds that many pixels more.
     */
    public void showLoading(String tips, boolean needOffset, boolean needBack, float extOffset) {
        // The overlay is inflated once from the host's layout id and then reused. Without a UI
        // config, showLoading does nothing.
        if (loadingLayout == null) {
            if (CRNConfig.getUiConfig() == null) {
                return;
            }
            loadingLayout = (CtripLoadingLayout) getLayoutInflater().inflate(CRNConfig.getUiConfig().getCRNLoadingViewResId(), null);
            // The overlay's back button finishes the whole activity, not only the page.
            loadingLayout.setBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            ((ViewGroup) findViewById(android.R.id.content)).addView(loadingLayout,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        int top = 0;
        if (needOffset) {
            // Converts the 48dp title bar to pixels; at a density of 3.0 that is 48 * 3 = 144 px.
            top += (int) (48 * getResources().getDisplayMetrics().density);
        }
        // A negative extOffset is ignored, and fractions are cut off. For example, needOffset with
        // extOffset 20.7 at density 2.0 gives 96 + 20 = 116 px.
        if (extOffset >= 0) {
            top += (int) extOffset;
        }
        loadingLayout.setLoadingLayoutMarginTop(top);
        // Null tips keep the text from the previous call or the layout's default.
        if (tips != null) {
            loadingLayout.setLoadingText(tips);
        }
        loadingLayout.setVisibility(View.VISIBLE);
        loadingLayout.showLoading(needBack);
    }

    /**
     * Before the first showLoading there is no overlay, and this does nothing.
     */
    public void hideLoading() {
        if (loadingLayout != null) {
            loadingLayout.hideLoading();
            loadingLayout.setVisibility(View.GONE);
        }
    }
}
