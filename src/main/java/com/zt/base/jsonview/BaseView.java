/*
 * Base for LinearLayout views built from JSON: a config object sets name, action, data, margins
 * and click handling, and subclasses add their own content on top. Views come either from XML,
 * where the ztconfig and ztrule attributes name a ZTConfig entry and a rule to call, or from
 * createView, which picks a class by the config's "class" key. Views link upward through owner, so
 * any view can find its root CollectionView and search the whole tree by name. A "ref" map in the
 * config can set properties through chains of reflective getter and setter calls. Each method
 * defers to a PatchDispatcher handler under id 1979 when one exists.
 */
package com.zt.base.jsonview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.BaseApplication;
import com.zt.base.R;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallback;
import com.zt.base.config.ZTConfig;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UmengEventUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * view基类
 */

public class BaseView extends LinearLayout {
    private String config_name;
    private String rule_name;
    protected CollectionView owner;
    protected String name;
    protected Object action;
    protected ZTClickListener clickListener;
    protected JSONObject data;

    /**
     * Maps a config "class" value to a class registered through registClazz; shared by all views
     * in the process, and a later registration under the same key replaces the earlier one.
     */
    private static Map<String, Class<?>> clazzMap = new HashMap();

    public static void registClazz(String key, Class<?> clazz) {
        if (PatchDispatcher.getPatch(1979, 1) != null) {
            PatchDispatcher.getPatch(1979, 1).dispatch(1, new Object[]{key, clazz}, null);
            return;
        }
        clazzMap.put(key, clazz);
    }

    /**
     * Returns null for a null config and for any failure while finding, constructing or rendering
     * the class; the exception is printed and swallowed.
     */
    public static BaseView createView(Context context, JSONObject cfg) {
        Class<?> clazz;
        if (PatchDispatcher.getPatch(1979, 2) != null) {
            return (BaseView) PatchDispatcher.getPatch(1979, 2).dispatch(2, new Object[]{context, cfg}, null);
        }

        if (cfg == null) {
            return null;
        }
        BaseView view = null;
        try {
            String className = cfg.optString("class");
            // For example, cfg {"class":"com.zt.base.jsonview.SimpleActionView"} with no registry
            // entry under that string loads the class by name, calls its one-argument Context
            // constructor, then renderView with the same cfg. Both paths need a constructor taking
            // exactly a Context.
            Constructor c;
            //优先从注册表中获取类，未注册再反射获取
            if ((clazz = clazzMap.get(className)) != null) {
                c = clazz.getDeclaredConstructor(Context.class);
            } else {
                c = Class.forName(className).getDeclaredConstructor(Context.class);
            }
            // Lets non-public constructors be used as well.
            c.setAccessible(true);
            // A class that is not a BaseView fails this cast, and the catch below turns that into
            // a null result.
            view = (BaseView) c.newInstance(context);
            view.renderView(context, cfg);
        } catch (Exception e) {
            e.printStackTrace();
            view = null;
        }
        return view;
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attributes must be read before renderView runs, since it decides what to load from
        // config_name and rule_name.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BaseView);
        this.config_name = typedArray.getString(R.styleable.BaseView_ztconfig);
        this.rule_name = typedArray.getString(R.styleable.BaseView_ztrule);
        typedArray.recycle();
        renderView(context);
    }

    public BaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseView(Context context) {
        this(context, null);
    }

    /**
     * Renders from the named ZTConfig entry at once, then, if a rule is named, asks the rule
     * server and renders again with its result in the callback, so rule data lands after config
     * data when both exist. A missing config or a null rule result leaves the view as it was.
     */
    public void renderView(final Context context) {
        if (PatchDispatcher.getPatch(1979, 3) != null) {
            PatchDispatcher.getPatch(1979, 3).dispatch(3, new Object[]{context}, this);
            return;
        }
        if (this.config_name != null) {
            JSONObject cfg = ZTConfig.getJSONObject(this.config_name);
            if (cfg != null) {
                renderView(context, cfg);
            }
        }
        if (this.rule_name != null) {
            BaseApplication.getApp().getRuleServer().callRuleMethod(this.rule_name, null, new ZTCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject o) {
                    if (PatchDispatcher.getPatch(1980, 2) != null) {
                        PatchDispatcher.getPatch(1980, 2).dispatch(2, new Object[]{o}, this);
                        return;
                    }
                    if (o != null) {
                        BaseView.this.renderView(context, o);
                    }
                }

                // Errors and completion are ignored; the view keeps whatever was rendered from
                // config.
                @Override
                public void onError(TZError error) {
                    if (PatchDispatcher.getPatch(1980, 1) != null) {
                        PatchDispatcher.getPatch(1980, 1).dispatch(1, new Object[]{error}, this);
                        return;
                    }
                }

                @Override
                public void onFinish() {
                    if (PatchDispatcher.getPatch(1980, 3) != null) {
                        PatchDispatcher.getPatch(1980, 3).dispatch(3, new Object[0], this);
                        return;
                    }
                }
            });
        }
    }

    /**
     * Stores the config as data and reads name (empty string when absent) and action (any JSON
     * value, or null). Each margin defaults to 0 and is converted through
     * AppViewUtil.getDipDimenById. Subclasses call this first, then add their own content.
     */
    public void renderView(Context context, JSONObject dataFromRule) {
        if (PatchDispatcher.getPatch(1979, 4) != null) {
            PatchDispatcher.getPatch(1979, 4).dispatch(4, new Object[]{context, dataFromRule}, this);
            return;
        }
        this.data = dataFromRule;
        this.name = dataFromRule.optString("name");
        this.action = dataFromRule.opt("action");
        int marginTop = (int) AppViewUtil.getDipDimenById(context, dataFromRule.optInt("marginTop", 0));
        int marginBottom = (int) AppViewUtil.getDipDimenById(context, dataFromRule.optInt("marginBottom", 0));
        int marginLeft = (int) AppViewUtil.getDipDimenById(context, dataFromRule.optInt("marginLeft", 0));
        int marginRight = (int) AppViewUtil.getDipDimenById(context, dataFromRule.optInt("marginRight", 0));
        // Fresh default params replace any set by a parent or XML, carrying only the four margins.
        LayoutParams mLayoutParams = generateDefaultLayoutParams();
        mLayoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        setLayoutParams(mLayoutParams);
        // Each call installs a new listener; clicks go through onClickView, where a set
        // clickListener or the action decides what happens.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(1981, 1) != null) {
                    PatchDispatcher.getPatch(1981, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                BaseView.this.onClickView();
            }
        });
    }

    /**
     * A set clickListener takes the click in place of the action; the action runs only when none
     * is set. Either way, a non-empty "umengEvent" from data is recorded afterward.
     */
    public void onClickView() {
        if (PatchDispatcher.getPatch(1979, 5) != null) {
            PatchDispatcher.getPatch(1979, 5).dispatch(5, new Object[0], this);
            return;
        }
        String umengEvent;
        if (this.clickListener != null) {
            this.clickListener.onZTViewClick(this);
        } else {
            runAction();
        }
        umengEvent = data.optString("umengEvent");
        if (StringUtil.strIsNotEmpty(umengEvent)) {
            UmengEventUtil.addUmentEventWatch(getContext(), umengEvent);
        }
    }


    public void runAction() {
        if (PatchDispatcher.getPatch(1979, 6) != null) {
            PatchDispatcher.getPatch(1979, 6).dispatch(6, new Object[0], this);
            return;
        }
        // Returns early when StringUtil.strIsEmpty reports the action empty. A String action and a
        // JSONObject action each go to the matching AppUtil.runAction overload; other types do
        // nothing.
        if (StringUtil.strIsEmpty(this.action)) {
            return;
        }
        if (this.action instanceof String) {
            AppUtil.runAction(getContext(), (String) this.action);
        }
        if (this.action instanceof JSONObject) {
            AppUtil.runAction(getContext(), (JSONObject) this.action);
        }
    }


    /**
     * Plain views report null, so CollectionView.getValue leaves them out; BaseInputView and
     * CollectionView override this.
     */
    public Object getValue() {
        return PatchDispatcher.getPatch(1979, 7) != null ? (Object) PatchDispatcher.getPatch(1979, 7).dispatch(7, new Object[0], this) : null;
    }


    /**
     * Follows owner links up to the view that has no owner and returns it when it is a
     * CollectionView, otherwise null. An unowned CollectionView returns itself.
     */
    public CollectionView getTopOwner() {
        if (PatchDispatcher.getPatch(1979, 8) != null) {
            return (CollectionView) PatchDispatcher.getPatch(1979, 8).dispatch(8, new Object[0], this);
        }
        BaseView baseView;
        for (baseView = this; baseView.owner != null; baseView = baseView.owner) {
        }
        if ((baseView instanceof CollectionView)) {
            return (CollectionView) baseView;
        }
        return null;
    }

    /**
     * A plain view matches only itself, by exact name; CollectionView overrides this to search its
     * children.
     */
    @Nullable
    protected BaseView search(String viewName) {
        return PatchDispatcher.getPatch(1979, 9) != null ? (BaseView) PatchDispatcher.getPatch(1979, 9).dispatch(9, new Object[]{viewName}, this) : (this.name != null && this.name.equals(viewName)) ? this : null;
    }

    //通过name查找对应view
    @Nullable
    public final BaseView findViewByName(String viewName) {
        if (PatchDispatcher.getPatch(1979, 10) != null) {
            return (BaseView) PatchDispatcher.getPatch(1979, 10).dispatch(10, new Object[]{viewName}, this);
        }
        // Searching from the root lets any view find another by name anywhere in the same tree,
        // and the first match in child order wins. Returns null when the root is not a
        // CollectionView.
        CollectionView topContainer = getTopOwner();
        return topContainer != null ? topContainer.search(viewName) : null;
    }

    public CollectionView getOwner() {
        return PatchDispatcher.getPatch(1979, 11) != null ? (CollectionView) PatchDispatcher.getPatch(1979, 11).dispatch(11, new Object[0], this) : this.owner;
    }

    /**
     * Set by CollectionView.addChild; this link is what getTopOwner walks.
     */
    public void setOwner(CollectionView owner) {
        if (PatchDispatcher.getPatch(1979, 12) != null) {
            PatchDispatcher.getPatch(1979, 12).dispatch(12, new Object[]{owner}, this);
            return;
        }
        this.owner = owner;
    }

    public String getName() {
        return PatchDispatcher.getPatch(1979, 13) != null ? (String) PatchDispatcher.getPatch(1979, 13).dispatch(13, new Object[0], this) : this.name;
    }

    public void setName(String name) {
        if (PatchDispatcher.getPatch(1979, 14) != null) {
            PatchDispatcher.getPatch(1979, 14).dispatch(14, new Object[]{name}, this);
            return;
        }
        this.name = name;
    }

    public Object getAction() {
        return PatchDispatcher.getPatch(1979, 15) != null ? (Object) PatchDispatcher.getPatch(1979, 15).dispatch(15, new Object[0], this) : this.action;
    }

    public void setAction(Object action) {
        if (PatchDispatcher.getPatch(1979, 16) != null) {
            PatchDispatcher.getPatch(1979, 16).dispatch(16, new Object[]{action}, this);
            return;
        }
        this.action = action;
    }

    public ZTClickListener getClickListener() {
        return PatchDispatcher.getPatch(1979, 17) != null ? (ZTClickListener) PatchDispatcher.getPatch(1979, 17).dispatch(17, new Object[0], this) : this.clickListener;
    }

    /**
     * Only stores the listener; CollectionView overrides this to pass it on to its children.
     */
    public void setClickListener(ZTClickListener clickListener) {
        if (PatchDispatcher.getPatch(1979, 18) != null) {
            PatchDispatcher.getPatch(1979, 18).dispatch(18, new Object[]{clickListener}, this);
            return;
        }
        this.clickListener = clickListener;
    }

    public JSONObject getData() {
        return PatchDispatcher.getPatch(1979, 19) != null ? (JSONObject) PatchDispatcher.getPatch(1979, 19).dispatch(19, new Object[0], this) : this.data;
    }

    public void setData(JSONObject data) {
        if (PatchDispatcher.getPatch(1979, 20) != null) {
            PatchDispatcher.getPatch(1979, 20).dispatch(20, new Object[]{data}, this);
            return;
        }
        this.data = data;
    }

    /**
     * Expects "ref" as an object whose keys are property paths and whose values are argument
     * arrays, e.g. {"titleDesc":["abc"]}. A failure on one key is printed and the remaining keys
     * are still applied; a key whose value is not an array reaches setViewAttrs as null and fails
     * there.
     */
    protected void renderViewByReflect(JSONObject dataFromRule) {
        if (PatchDispatcher.getPatch(1979, 21) != null) {
            PatchDispatcher.getPatch(1979, 21).dispatch(21, new Object[]{dataFromRule}, this);
            return;
        }
        JSONObject refs = dataFromRule.optJSONObject("ref");
        if (refs != null) {
            JSONArray keys = refs.names();
            int length = keys == null ? 0 : keys.length();
            for (int i = 0; i < length; i++) {
                String key = keys.optString(i);
                JSONArray values = refs.optJSONArray(key);
                try {
                    setViewAttrs(key, values);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    protected void setViewAttrs(String attrs, JSONArray values) throws Exception {
        if (PatchDispatcher.getPatch(1979, 22) != null) {
            PatchDispatcher.getPatch(1979, 22).dispatch(22, new Object[]{attrs, values}, this);
            return;
        }
        // Splits the path on dots: every segment but the last is capitalised and called as a
        // no-argument getter on the current object, and the last becomes a setter called with the
        // array items as arguments. For "titleDesc" with ["abc"] the loop runs once and calls
        // setTitleDesc("abc"); for "a.b" it calls getA() on this, then setB(...) on that result.
        // An empty segment makes charAt throw, and a getter returning null makes the next lookup
        // throw; both reach the caller's catch.
        String[] attrArr = attrs.split("\\.");
        int len = values.length();
        Object[] vals = new Object[len];
        for (int j = 0; j < len; j++) {
            vals[j] = values.opt(j);
        }
        Object obj = this;
        int n = attrArr.length - 1;
        String _attr;
        for (int i = 0; i <= n; i++) {
            String attr = attrArr[i];
            _attr = Character.toUpperCase(attr.charAt(0)) + attr.substring(1);
            if (i < n) {//获取变量对象
                String callname = "get" + _attr;
                obj = invokeMethod(obj, callname, null);
            } else if (i == n) {//最后一层设置变量值
                String callname = "set" + _attr;
                invokeMethod(obj, callname, vals);
            }
        }
    }

    /**
     * Matching is by name and argument count only; argument types are not compared, so among
     * overloads with the same name and count, the first that getDeclaredMethods yields is used,
     * and a type mismatch surfaces as an exception from invoke.
     */
    protected Object invokeMethod(Object targetObj, String methodName, Object[] args) throws Exception {
        if (PatchDispatcher.getPatch(1979, 23) == null) {
            Class cls = targetObj.getClass();
            while (true) {
                for (Method method : cls.getDeclaredMethods()) {
                    // Modifiers must equal exactly 1 (public alone), so static, final or
                    // synchronized methods are not found. The runtime class is searched first,
                    // then each superclass in turn. The first method with the name and a matching
                    // parameter count is used. Returns null when nothing matches.
                    if (1 == method.getModifiers() && method.getName().equals(methodName)
                            && method.getParameterTypes().length == (args == null ? 0 : args.length)) {
                        method.setAccessible(true);
                        return args == null ? method.invoke(targetObj, new Object[0]) : method.invoke(targetObj, args);
                    }
                }
                cls = cls.getSuperclass();
                if (cls == null) {
                    return null;
                }
            }
        }
        return PatchDispatcher.getPatch(1979, 23).dispatch(23, new Object[]{targetObj, methodName, args}, this);
    }


    //返回对应配置文件是否存在
    public boolean getbaseViewExists() {
        if (PatchDispatcher.getPatch(1979, 24) != null) {
            return ((Boolean) PatchDispatcher.getPatch(1979, 24).dispatch(24, new Object[0], this)).booleanValue();
        }

        // True only when ztconfig named a non-empty key and ZTConfig currently returns an object
        // for it; the rule attribute plays no part.
        return StringUtil.strIsNotEmpty(this.config_name) && ZTConfig.getJSONObject(this.config_name) != null;
    }
}
