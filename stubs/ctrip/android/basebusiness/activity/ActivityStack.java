// Stand-in for the base-business SDK's ActivityStack: the open CtripBaseActivity pages in order, each with an optional page name.
package ctrip.android.basebusiness.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class ActivityStack {
    private static final ArrayList<CtripBaseActivity> stack = new ArrayList<CtripBaseActivity>();
    private static final WeakHashMap<Activity, String> activityIDs = new WeakHashMap<Activity, String>();

    static synchronized void push(CtripBaseActivity activity) {
        stack.add(activity);
    }

    static synchronized void remove(CtripBaseActivity activity) {
        stack.remove(activity);
        activityIDs.remove(activity);
    }

    public static synchronized void setActivityID(Activity activity, String id) {
        activityIDs.put(activity, id);
    }

    /**
     * The names of the named pages, bottom first.
     */
    public static synchronized List<String> getActivityStackList() {
        ArrayList<String> names = new ArrayList<String>();
        for (CtripBaseActivity activity : stack) {
            String id = activityIDs.get(activity);
            if (id != null) {
                names.add(id);
            }
        }
        return names;
    }

    /**
     * Finishes every page above the topmost one named targetName (from the given activity down)
     * and returns that page; null, finishing nothing, when no page has that name.
     */
    public static synchronized CtripBaseActivity goBack(Activity from, String targetName) {
        int target = -1;
        for (int i = stack.size() - 1; i >= 0; i--) {
            String id = activityIDs.get(stack.get(i));
            if (id != null && id.equals(targetName)) {
                target = i;
                break;
            }
        }
        if (target < 0) {
            return null;
        }
        for (int i = stack.size() - 1; i > target; i--) {
            stack.get(i).finish();
        }
        return stack.get(target);
    }
}
