/*
 * Keeps a lazily created singleton that tracks open activities in a static stack. addActivity
 * pushes onto it, popActivity removes, and the finish methods call finish and remove.
 * finishAllActivity, which AppExit calls, finishes the whole stack and empties it. currentActivity
 * does not read the stack but asks MainApplication. Every method first checks PatchDispatcher for
 * a patch under its own number and, if one exists, delegates the call and skips the body.
 */
package com.zt.base;

import android.app.Activity;
import android.content.Context;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.PhonePickUtil;

import ctrip.common.MainApplication;

import java.util.Stack;

public class AppManager {

	/**
	 * Created only by addActivity, so finishActivity(), finishActivity(Class),
	 * finishActivityAfter, finishAllActivity and popActivity need at least one addActivity call
	 * first.
	 */
	private static Stack<Activity> activityStack;  
    
    private static AppManager instance;  
    /**
     * Public and never read or written by this class.
     */
    public PhonePickUtil.PickCallback phonePickCallback = null;
    private AppManager(){  
          
    }  
    
    /**
     * 单一实例
     */  
    public static AppManager getAppManager(){  
        if (PatchDispatcher.getPatch(1183, 1) != null) {
            return (AppManager) PatchDispatcher.getPatch(1183, 1).dispatch(1, new Object[0], null);
        }
        if(instance == null){  
            instance = new AppManager();  
        }  
        return instance;  
    }  
      
    /** 
     * 添加Activity到堆栈 
     */  
    public void addActivity(Activity activity){  
        if (PatchDispatcher.getPatch(1183, 2) != null) {
            PatchDispatcher.getPatch(1183, 2).dispatch(2, new Object[]{activity}, this);
            return;
        }
        if(activityStack == null){  
            activityStack = new Stack<Activity>();  
        }  
        activityStack.add(activity);  
    }  
      
    /** 
     * 获取堆栈中Activity的数量
     */  
    public int activitySize(){  
        if (PatchDispatcher.getPatch(1183, 3) != null) {
            return (Integer) PatchDispatcher.getPatch(1183, 3).dispatch(3, new Object[0], this);
        }
        // Returns 0 both when the stack was never created and when it is empty.
        if(activityStack != null && !activityStack.isEmpty()){  
        	return activityStack.size();  
        }  
    	return 0;  
    }
    
    /** 
     * 获取当前显示的Activity 
     */  
    public Activity currentActivity(){  
        if (PatchDispatcher.getPatch(1183, 4) != null) {
            return (Activity) PatchDispatcher.getPatch(1183, 4).dispatch(4, new Object[0], this);
        }
    	// Comes from MainApplication, not the stack, so it can return an activity that was never
    	// added here.
    	return MainApplication.getCurrentActivity();
    }  
      
    /** 
     * 结束栈顶的的Activity 
     */  
    public void finishActivity(){  
        if (PatchDispatcher.getPatch(1183, 5) != null) {
            PatchDispatcher.getPatch(1183, 5).dispatch(5, new Object[0], this);
            return;
        }
       // lastElement is the most recently added activity; an empty stack throws
       // NoSuchElementException.
       finishActivity(activityStack.lastElement());  
    }  
      
    /** 
     * 结束指定的Activity 
     */  
    public void finishActivity(Activity activity){  
        if (PatchDispatcher.getPatch(1183, 6) != null) {
            PatchDispatcher.getPatch(1183, 6).dispatch(6, new Object[]{activity}, this);
            return;
        }
        if(activity != null){ 
        	// Removal happens before finish, so the stack stops listing the activity even while it
        	// is still closing.
        	popActivity(activity);
            activity.finish();  
        }  
    }  
    /** 
     * 弹出指定的Activity 
     */  
    public void popActivity(Activity activity){  
        if (PatchDispatcher.getPatch(1183, 7) != null) {
            PatchDispatcher.getPatch(1183, 7).dispatch(7, new Object[]{activity}, this);
            return;
        }
        if(activity != null && activityStack.contains(activity)){ 
        	activityStack.remove(activity);
        }  
    }  
    /** 
     * 按照指定类名找到activity 
     */  
    public void finishActivity(Class<?> cls){
        if (PatchDispatcher.getPatch(1183, 8) != null) {
            PatchDispatcher.getPatch(1183, 8).dispatch(8, new Object[]{cls}, this);
            return;
        }
    	// Iterates a clone because finishActivity removes from the live stack, which would throw
    	// ConcurrentModificationException mid-loop. Only exact class matches are finished, not
    	// subclasses.
    	for (Activity activity : (Stack<Activity>)activityStack.clone()) {  
            if(activity.getClass().equals(cls) ){  
                finishActivity(activity);
            }  
        }  
    }

    /** 
     * 结束指定类名之后的Activity
     */  
    public void finishActivityAfter(Class<?> cls){
        if (PatchDispatcher.getPatch(1183, 9) != null) {
            PatchDispatcher.getPatch(1183, 9).dispatch(9, new Object[]{cls}, this);
            return;
        }
    	// Only activities after the first match are finished, and every activity of cls itself is
    	// skipped. Example: [A, B, C, B, D] with cls B finishes C and D and keeps both Bs.
    	boolean finish = false;
        for (Activity activity : (Stack<Activity>)activityStack.clone()) {
        	if(activity.getClass().equals(cls) ){  
        		finish = true;
        		continue;
            }
        	if(finish){
                finishActivity(activity);
            }
        }  
    }
    
    /** 
     * 结束所有Activity 
     */  
    public void finishAllActivity(){  
        if (PatchDispatcher.getPatch(1183, 10) != null) {
            PatchDispatcher.getPatch(1183, 10).dispatch(10, new Object[0], this);
            return;
        }
        // Finishes by index and then clears once, so nothing is removed while looping. Null
        // entries are skipped.
        for (int i = 0, size = activityStack.size(); i < size; i++){  
            if (activityStack.get(i) != null){  
                activityStack.get(i).finish();  
            }  
        }  
        activityStack.clear();
    }  
      
    /** 
     * 退出应用程序 
     */  
    public void AppExit(Context context) {  
        if (PatchDispatcher.getPatch(1183, 11) != null) {
            PatchDispatcher.getPatch(1183, 11).dispatch(11, new Object[]{context}, this);
            return;
        }
        // Any exception from finishing is printed and swallowed; this method only finishes
        // activities.
        try {
            finishAllActivity();  
        } catch (Exception e) {  
        	e.printStackTrace();
        }  
    }  
}
