/*
 * Runs one CRN page inside a fragment. onCreate rebuilds the CRNURL from the URL text and
 * initParams in its arguments. onCreateView asks CRNInstanceManager for a React instance for that
 * URL and starts the URL's module in a CRNReactRootView; when the root view ends up with no
 * instance, it adds the failure text. Resume and pause are forwarded to the instance, and
 * onDestroy unmounts the page and destroys the instance unless the URL asks for reuse. The
 * fragment also runs the contact picker for the page and posts the choice on the event bus.
 */
package ctrip.android.reactnative;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.reactnative.events.OnChooseContactEvent;
import ctrip.android.reactnative.manager.CRNInstanceManager;

/**
 * Shows one CRN page, named by the "CRNURLKey" argument: its module runs in a CRNReactRootView on
 * the React instance CRNInstanceManager gives for it. Without one (package not installed, runtime
 * failing) the page shows the host's loading-failed text.
 */
public class CRNBaseFragment extends Fragment {
    /**
     * Key for the page's URL text. Without it crnurl stays null and no instance is ever requested.
     */
    public static final String CRNURL_KEY = "CRNURLKey";
    public static final String INIT_PARAMS_KEY = "CRNInitParams";
    /**
     * Request code that ties onActivityResult back to requestContanct.
     */
    private static final int REQUEST_CODE_CONTACT = 0x1c0;

    private CRNURL crnurl;
    private CRNReactRootView reactRootView;
    /**
     * Id of the pending contact request. Only one is kept, so a second request overwrites the
     * first.
     */
    private String contactRequestId;

    /**
     * The CRN fragment of a CRN page activity, or null for any other context.
     */
    public static CRNBaseFragment getCRNBaseFragment(Context context) {
        // Only a CRNBaseActivity is recognised; any other context gives null even if it holds this
        // fragment.
        if (context instanceof CRNBaseActivity) {
            return ((CRNBaseActivity) context).getCRNBaseFragment();
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Missing arguments or a missing URL leave crnurl null, and onCreateView then shows the
        // failure text.
        if (args != null && args.getString(CRNURL_KEY) != null) {
            crnurl = new CRNURL(args.getString(CRNURL_KEY));
            crnurl.initParams = args.getString(INIT_PARAMS_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        reactRootView = new CRNReactRootView(inflater.getContext());
        root.addView(reactRootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // No instance is requested without a URL or before the fragment is attached to an
        // activity.
        CRNReactInstanceManager manager = crnurl != null && getActivity() != null ? CRNInstanceManager.getReactInstance(crnurl, getActivity()) : null;
        if (manager != null) {
            // Records on the instance's info when this view started its page.
            manager.getCRNInstanceInfo().enterViewTime = System.currentTimeMillis();
            reactRootView.startReactApplication(manager, crnurl.getModuleName(), crnurl.getLaunchOptions());
        }
        // Decided by what the root view holds after the start attempt, not by manager. The text is
        // skipped when the host gives no UI config.
        if (getReactInstanceManager() == null && CRNConfig.getUiConfig() != null) {
            TextView failed = new TextView(inflater.getContext());
            failed.setGravity(Gravity.CENTER);
            failed.setText(CRNConfig.getUiConfig().getLoadingFailedText());
            root.addView(failed, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getReactInstanceManager() != null) {
            // The default back action goes to goBack, so when JS does not handle back, the
            // fragment pops its back stack or the activity finishes.
            getReactInstanceManager().onHostResume(getActivity(), new DefaultHardwareBackBtnHandler() {
                @Override
                public void invokeDefaultOnBackPressed() {
                    goBack();
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getReactInstanceManager() != null) {
            getReactInstanceManager().onHostPause(getActivity());
        }
    }

    @Override
    public void onDestroy() {
        CRNReactInstanceManager manager = getReactInstanceManager();
        if (manager != null) {
            // Always unmounted, but destroyed only when the URL does not ask for reuse, so a
            // reused instance outlives this page. crnurl is non-null here because an instance is
            // started only with a URL.
            reactRootView.unmountReactApplication();
            if (!crnurl.isReuseInstance()) {
                manager.destroy();
            }
        }
        super.onDestroy();
    }

    public CRNURL getCRNURL() {
        return crnurl;
    }

    public CRNReactRootView getReactRootView() {
        return reactRootView;
    }

    public CRNReactInstanceManager getReactInstanceManager() {
        return reactRootView != null ? reactRootView.getReactInstanceManager() : null;
    }

    /**
     * Leaves the page: pops this fragment's back stack, or finishes the activity when it is empty.
     */
    public void goBack() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Pops when this fragment manager has back stack entries; otherwise the activity finishes.
        if (getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else {
            activity.finish();
        }
    }

    /**
     * Opens the contact picker; the choice is posted as an OnChooseContactEvent carrying id.
     */
    public void requestContanct(String id) {
        // Replaces any id still waiting, so only the latest request receives the answer.
        contactRequestId = id;
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, REQUEST_CODE_CONTACT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CONTACT) {
            // A cancelled pick, missing data or a missing URI all post a failure with a null URI,
            // still carrying the request id.
            boolean success = resultCode == Activity.RESULT_OK && data != null && data.getData() != null;
            CtripEventBus.post(new OnChooseContactEvent(contactRequestId, success, success ? data.getData() : null));
            // Cleared so that a later result is not tied to a request that has already been
            // answered.
            contactRequestId = null;
        }
    }
}
