/*
 * Records taps as UBT action events. As a MethodWrapper, after gets an Activity target and a
 * MotionEvent as first argument; on ACTION_UP it builds an XPath-like string for the touched view
 * on the calling thread and gives it to an AsyncTask that sends it through UBTMobileAgent when
 * action tracking is on. The path starts at the content view's parent, descends through visible
 * children whose screen bounds hold the touch, and ends with the touched view's title and touch
 * coordinates.
 */
package com.ctrip.ubt.mobile;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ctrip.fx.ubt.missile.client.MethodWrapper;
import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.ctrip.ubt.mobile.util.PxDipUtil;
import com.ctrip.ubt.mobile.util.SystemUtil;
import com.ctrip.ubt.mobile.util.TaskUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description : 用户行为跟踪服务
 */
public class UBTUserActionTracker implements MethodWrapper{
    private static final String tag = "UBTUserActionTracker";
    /**
     * Every path starts with this prefix; a path equal to it alone, or to it plus /DecorView,
     * means no touched view was found and is not sent.
     */
    public static final String userActionPrefixPath = "//APP_ANDROID_VIEW/PhoneWindow";

    /**
     * Overwritten with the decor view of the latest Activity passed to after.
     */
    public static View currentView;

    @Override
    public Map<String, Object> before(Object targetObj, Object... args) {
        LogCatUtil.i("UBTUserActionTracker", "invoke before method.");
        return null;
    }

    @Override
    public void after(Map<String, Object> ctx, Object result, Object targetObj, Object... args) {
        try {
            Activity targetActivity = (Activity) targetObj;
            WeakReference<Activity> weakActivity = new WeakReference<>((Activity) targetObj);
            // A null target casts to null and stops here; a target of another type throws
            // ClassCastException, which the catch below logs.
            if(targetActivity == null || weakActivity.get() == null) {
                LogCatUtil.d("UBTUserActionTracker", "Activity is null, so break.");
                return;
            }
            currentView = weakActivity.get().getWindow().getDecorView();

            // A copy is made because the event is handed on to a background task.
            MotionEvent event = MotionEvent.obtain((MotionEvent) args[0]);
            int eventAction = event.getAction();
            // Only the final lift of a touch is tracked; downs and moves are ignored.
            if(eventAction == MotionEvent.ACTION_UP) {
                ubtUserActionTracker(targetActivity.getWindow().getDecorView(), event);
            }
        } catch (Throwable e) {
            LogCatUtil.e(tag, e.getLocalizedMessage(), e);
        }
    }

    /**
     * Description: 用户行为跟踪入口
     *
     */
    public void ubtUserActionTracker(View view, MotionEvent event) {
        try {
            TrackerTask task = new TrackerTask();
            // The path is built before the task starts, so the view tree is read on the calling
            // thread and the background task only assembles and sends the event.
            task.xPath = task.getClickXPath(view, event);
            TaskUtils.executeAsyncTask(task, new TrackerModle(view, event));
        } catch (Throwable e) {
            LogCatUtil.e(tag, SystemUtil.getStackTrace(e));
        }
    }

    private static class TrackerTask extends AsyncTask<TrackerModle, Void, Boolean> {
        private String xPath;

        @Override
        protected Boolean doInBackground(TrackerModle ... params) {
            try {
                // Returns true without sending when no model is passed or tracking is off; false
                // comes only from an exception while sending.
                if(params.length < 1 || !DispatcherContext.getInstance().switchActionTrack()) {
                    return true;
                }
                String xPath = this.xPath;

                Map<String, Object> trackData = new HashMap<>(4);
                if(userActionPrefixPath.equals(xPath) || (userActionPrefixPath + "/DecorView").equals(xPath)) {
                    return true;
                }
				trackData.put("path", xPath);
				trackData.put("page", getPage());
				// A '[' must follow the class name, as with an index, an id or the touched view's
				// trailing attributes, e.g. /ReactRootView[2]; a bare /ReactRootView segment gets
				// no log_from.
				if(xPath.contains("/ReactRootView[")) {
                	trackData.put("log_from", "crn");
				} else if(xPath.contains("/H5WebView[")) {
					trackData.put("log_from", "hybrid");
				}
                LogCatUtil.d(tag, trackData.toString());
                UBTMobileAgent.getInstance().sendEvent("ubt.action", "", "auto", trackData);
            } catch (Exception e) {
                LogCatUtil.e(tag, e.getMessage(), e);
                return false;
            }
            return true;
        }

        /**
         * Description: 计算用户行为XPath
         *
         */
        private String getClickXPath(View decorView, MotionEvent ev) {
            StringBuilder XPath = new StringBuilder();
            XPath.append(userActionPrefixPath);
            try {
                int[] location = new int[2];
                int clickX = (int) ev.getRawX();
                int clickY = (int) ev.getRawY();

                int actionType = ev.getAction();
                if(actionType == MotionEvent.ACTION_UP) {
                    View filterDecor = filterUnuseView(decorView);
                    if(filterDecor == null) {
                        LogCatUtil.e(tag, "Can't find the content view, so using decorView instead!");
                        filterDecor = decorView;
                    }
                    // /DecorView is added only when the search starts below the decor view; the
                    // search then appends the start view's own class name as its first segment.
                    if(filterDecor != decorView) {
                        XPath.append("/DecorView");
                    }
                    ViewInfoPath infoPath = searchClickViewAndPath(
                            filterDecor, ev, new StringBuilder(), filterDecor.getClass().getSimpleName());
                    // A null result means the start view does not hold the touch, leaving only the
                    // prefix, which doInBackground drops.
                    if(infoPath != null) {
                        View clickView = infoPath.view;
                        XPath.append(infoPath.viewPath.toString());
                        if(clickView != null) {
                            clickView.getLocationOnScreen(location);
                            XPath.append(getViewTitle(clickView));
                            // x and y are the touch's screen position and rx and ry its offset
                            // from the touched view's top-left, all passed through
                            // PxDipUtil.formatPxToDip; e.g. a touch at (300, 500) px on a view at
                            // (100, 400) px gives offsets of 200 and 100 px before conversion.
                            XPath.append(String.format("[@x=%d][@y=%d][@rx=%d][@ry=%d]",
                                    PxDipUtil.formatPxToDip(clickX),
                                    PxDipUtil.formatPxToDip(clickY),
                                    PxDipUtil.formatPxToDip(clickX - location[0]),
                                    PxDipUtil.formatPxToDip(clickY - location[1])));
                        }
                    }
                }
            } catch (Throwable throwable) {
                LogCatUtil.e(tag, throwable.getMessage());
            }
            return XPath.toString();
        }

        /**
         * Description: 递归获取用户点击XPath
         *
         */
        private ViewInfoPath searchClickViewAndPath(View view, MotionEvent ev,
                                                    StringBuilder viewPath, String subPath) {

            ViewInfoPath infoPath = null;

            try {
                if(view == null){
                    return null;
                }
                // Segments go into the one shared builder only for views holding the touch, and
                // such a view always yields a result unless something throws, so the first
                // matching child ends the loop and the builder holds exactly the chain to the
                // touched view.
                if(isInView(view, ev)) {
                    viewPath.append("/");
                    viewPath.append(subPath);

                    int viewId = view.getId();
                    // -1 is View.NO_ID, so views without an id get no [@id=...].
                    if(viewId != -1) {
                        viewPath.append(String.format("[@id=%d]", viewId));
                    }

                    if(view instanceof ViewGroup) {
                        final ViewGroup parent = (ViewGroup) view;
                        final int childC = parent.getChildCount();
                        // Children are tried last to first, so where siblings overlap, the later
                        // one, drawn on top by default, wins.
                        for(int i = childC -1; i >= 0; i--) {
                            final View child = parent.getChildAt(i);
                            String path = child.getClass().getSimpleName();
                            if(childC > 1) {
                                // Indices are 1-based and added only when the parent has several
                                // children; e.g. the third of three becomes FrameLayout[3].
                                path += "[" + (i + 1) + "]";
                            }
                            infoPath = searchClickViewAndPath(
                                    child,
                                    ev,
                                    viewPath,
                                    path);
                            if(infoPath != null) {
                                return infoPath;
                            }
                        }
                    }

                    // No child holds the touch, so this view is the touched one.
                    infoPath = new ViewInfoPath(view, viewPath);
                }
            } catch (Throwable throwable) {
                LogCatUtil.e(tag, throwable.getMessage());
            }
            return infoPath;
        }

        /**
         * Description: 检查用户点击事件是否在检测View的范围之内
         *
         */
        private boolean isInView(View target, MotionEvent ev) {
            // Gone or invisible views, and so their whole subtrees, never match.
            if(target == null || target.getVisibility() == View.GONE || target.getVisibility() == View.INVISIBLE){
                return false;
            }
            boolean inner = false;
            try {
                float clickX, clickY;
                int viewX = 0, viewY = 0;
                int width = 0, height = 0;
                clickX = ev.getRawX();
                clickY = ev.getRawY();
                int[] locs = new int[2];
                target.getLocationOnScreen(locs);
                viewX = locs[0];
                viewY = locs[1];
                width = target.getWidth();
                height = target.getHeight();
                // Edges count as inside: a view at x 100 with width 50 accepts touches from 100 to
                // 150 inclusive.
                inner = !(clickX < viewX || clickX > (viewX+width)
                        || clickY < viewY || clickY > (viewY+height));

            } catch (Throwable throwable) {
                LogCatUtil.e(tag, throwable.getMessage());
            }
            return inner;
        }

        /**
         * Description: 过滤掉状态栏和导航栏内容，获取真实的内容View
         *
         */
        private View filterUnuseView(View contentView) {
            // Breadth-first walk from the decor view returning the parent of the first child with
            // the android content id, or null if there is none.
            List<View> viewsList = new ArrayList<>();
            viewsList.add(contentView);

            while (!viewsList.isEmpty()){
                View view = viewsList.remove(0);
                if(view instanceof ViewGroup) {
                    ViewGroup parent = (ViewGroup) view;
                    int len = parent.getChildCount();
                    for(int i =0; i < len; i++){
                        View sView = parent.getChildAt(i);
                        int vId = sView.getId();
                        if(vId == android.R.id.content) {
                            // Each child's id is checked before it is queued, so the shallowest
                            // content view wins; its parent may be the decor view itself.
                            return (View) sView.getParent();
                        }
                        viewsList.add(sView);
                    }
                }
            }
            return null;
        }

        /**
         * Description: 读取View中的标题内容 EditText Hint, TextView || Button Text
         *
         */
        public String getViewTitle(View v) {
            String title = "";
            // EditText is tested first because it is a TextView subclass, so edit fields report
            // their hint, not their typed text.
            if(v instanceof EditText){
                CharSequence hint = ((EditText) v).getHint();
                title = hint != null ? String.valueOf(hint) : "";
            } else if(v instanceof TextView || v instanceof Button){
                title = String.valueOf(((TextView) v).getText());
            }
            // An empty title adds nothing; e.g. a TextView showing OK adds [@title=OK].
            return !TextUtils.isEmpty(title) ? String.format("[@title=%s]", title) : "";
        }

        /**
         * Description: 获取当前页面标识, 即pageCode or pageName
         * 
         */
        private String getPage() {
            Map<String, String> currentPageInfo = UBTMobileAgent.getInstance().getCurrentPage();
            if(currentPageInfo != null) {
                // The page entry is null if the map lacks it; an empty string is returned only
                // when there is no current page.
                return currentPageInfo.get("page");
            }
            return "";
        }
    }

    private static class TrackerModle {
        private TrackerModle(View decorView, MotionEvent ev){
            this.view = decorView;
            this.event = ev;
        }

        private View view;
        private MotionEvent event;

        public View getView() {
            return view;
        }

        public MotionEvent getMotionEvent() {
            return event;
        }
    }

    /**
     * Pairs the touched view with the shared path builder, kept by reference, not copied.
     */
    private static class ViewInfoPath {
        private View view;
        private StringBuilder viewPath;

        public ViewInfoPath(){}
        public ViewInfoPath(View view, StringBuilder viewPath) {
            this.view = view;
            this.viewPath = viewPath;
        }
    }

}
