/*
 * Base Fragment that rebuilds its page data and business extras from its arguments, and logs page
 * views and traces tagged with a per-instance pageview id. In onCreate, a parcelled page exchange
 * model either gives its view data directly or names a CacheBean class after a '#' in its key,
 * which is created by reflection; a parcelled business builder gives the extra bundle. onResume
 * and onHiddenChanged log the page when it is visible. onPause and saveUserRecordFromActivity call
 * the overridable onSaveUserRecord, and the latter runs only once per resume. Navigation helpers
 * remove the fragment, pop the back stack or send a CtripBaseActivity home.
 */
package com.zt.base;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.zt.base.widget.dialog.CtripBaseDialogFragmentV2;
import com.zt.base.widget.dialog.CtripDialogExchangeModel;
import com.zt.base.widget.dialog.CtripDialogManager;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.pagedata.CacheBean;
import ctrip.android.basebusiness.pagedata.CtripPageExchangeModel;
import ctrip.android.basebusiness.utils.Tick;
import ctrip.android.common.sotp.CtripBussinessExchangeModel;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Fragment基类,如需增加公共方法,请在此类处理
 */
public class CtripBaseFragment extends Fragment {

    //ubt 页面描述
    public static String PageDescription = "";

    /**
     * Set in onCreate from generatePageCode when that returns a non-empty value; otherwise it
     * stays empty and actionLogPage logs nothing.
     */
    protected String PageCode = "";

    public static final int DIALOG_REQUEST_CODE = 0x1001;//对话框请求码
    public static final int LOGIN_REQUEST_CODE = 0x1002;//登录请求码
    /**
     * Assigned after super.onCreate and sent as the "PVSpecify" option on page and trace logs, so
     * logging before onCreate carries 0.
     */
    protected int pageviewIdentify;
    public CtripBaseFragment() {
        super();
    }

    /**
     * Reset to false on every onResume; saveUserRecordFromActivity sets it so the save runs only
     * once until the next resume.
     */
    private boolean bIsUserRecordSaved = false;
    /**
     * Builds the plain base class, not a subclass, with the given arguments.
     */
    public static CtripBaseFragment getInstance(Bundle b) {
        CtripBaseFragment fragment = new CtripBaseFragment();
        fragment.setArguments(b);

        return fragment;
    }


    public CtripPageExchangeModel mBaseExchangeModel;
    public CtripBussinessExchangeModel mCtripBussinessExchangeModel;
    protected Bundle mExtraData;
    protected CacheBean mViewData;

    protected CtripBaseActivity mCtripBaseActivity = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // All fields are filled before super.onCreate, so subclasses that call super first can
        // already read mViewData and mExtraData.
        String code = generatePageCode();
        if (!TextUtils.isEmpty(code)) {
            PageCode = code;
        }
        if (getArguments() != null) {// get the parent's  exchange model
            Parcelable temp = getArguments().getParcelable("CtripBaseExchangeModel");
            if (temp != null) {
                mBaseExchangeModel = (CtripPageExchangeModel) getArguments().getParcelable("CtripBaseExchangeModel");
                if (mBaseExchangeModel != null) {
                    LogUtil.e("CtripBaseFragment onCreate" + mBaseExchangeModel.key + mBaseExchangeModel.getViewData());
                    if (mBaseExchangeModel.getViewData() != null) {
                        mViewData = mBaseExchangeModel.getViewData();
                    } else {
                        // With no view data, the key names the class after its first '#'. For
                        // example, "Page#com.a.MyBean" gives "com.a.MyBean", which is loaded and
                        // created with its no-arg constructor if it is a CacheBean.
                        String backClass = mBaseExchangeModel.key;
                        if (!StringUtil.emptyOrNull(backClass) && backClass.indexOf("#") >= 0) {
                            String viewName = backClass.substring(backClass.indexOf("#") + 1);
                            try {
                                Class<? extends CacheBean> backClassName = (Class<? extends CacheBean>) Class.forName(viewName);
                                if (CacheBean.class.isAssignableFrom(backClassName))
                                    mViewData = backClassName.newInstance();
                                // If the class cannot be loaded or created, the exception is
                                // printed and mViewData stays null.
                                mBaseExchangeModel.setViewData(mViewData);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            } catch (java.lang.InstantiationException e) {
                                e.printStackTrace();
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }
            }

            Parcelable businessName = getArguments().getParcelable("CtripBussinessExchangeModel");
            if (businessName != null) {
                Parcelable parcel = (Parcelable) getArguments().getParcelable("CtripBussinessExchangeModel");
                if (parcel != null) {
                    // The parcel under this key must be a BussinessSendModelBuilder; create()
                    // builds the model that supplies mExtraData.
                    CtripBussinessExchangeModel.BussinessSendModelBuilder bulider = (CtripBussinessExchangeModel.BussinessSendModelBuilder) parcel;
                    mCtripBussinessExchangeModel = bulider.create();
                    if (mCtripBussinessExchangeModel != null)
                        mExtraData = mCtripBussinessExchangeModel.getExtraBundle();
                }
            }
        }
        super.onCreate(savedInstanceState);
        pageviewIdentify = UBTMobileAgent.getInstance().createPageviewIdentify();

    }

    private void actionLogPage() {

        String code = getPageCode();
        Map<String, Object> pageInfo = generatePageInfo();

        // The page is logged only for a non-empty code, with generatePageInfo's map, null by
        // default, and the pageview id options.
        if (!StringUtil.isEmpty(code)) {
            LogUtil.logPage(code, pageInfo, getUBTOptionsMap());
        }
    }

    public void logTrace(String actionCode, Object pageInfoMap) {
        logTrace(actionCode, pageInfoMap, getUBTOptionsMap());
    }

    public void logTrace(String actionCode, Object pageInfoMap, Map<String, String> options) {
        // Null options fall back to the map that carries this instance's pageview id.
        LogUtil.logTrace(actionCode, pageInfoMap, (options == null ? getUBTOptionsMap() : options));
    }

    /**
     * A new map is built on each call, holding the pageview id as a decimal string.
     */
    private Map<String, String> getUBTOptionsMap() {
        HashMap<String, String> optionMap = new HashMap<>();
        optionMap.put("PVSpecify", "" + pageviewIdentify);
        return optionMap;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            // Only the view data is kept in the saved state, in a fresh exchange model stored
            // under the same key that onCreate reads from the arguments.
            CtripPageExchangeModel updateParent = new CtripPageExchangeModel();
            updateParent.setViewData(mViewData);
            outState.putParcelable("CtripBaseExchangeModel", updateParent);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // If the host activity is some other type, the failing cast is logged and the field
            // stays null.
            mCtripBaseActivity = (CtripBaseActivity) getActivity();

        } catch (Exception e) {
            LogUtil.e("not instance of CtripBaseActivity*****" + e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        Tick.start("BaseFragment_onResume");
        // A hidden fragment is not logged on resume; onHiddenChanged logs it when it is shown.
        if (!isHidden()) {
            actionLogPage();
        }
        //开始一个新的页面，方法初始化用户记录
        bIsUserRecordSaved = false;
        // The Tick timers are nested: the inner one times super.onResume and the outer one the
        // whole method, ended in reverse order.
        Tick.start("Fragment_onResume");
        super.onResume();
        Tick.end();
        Tick.end();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            HashMap<String,Object> pageInfo = new HashMap<String, Object>();
            // Uses the static PageDescription, which is shared by every fragment, and the PageCode
            // field directly, without the pageview id options.
            pageInfo.put("Description",PageDescription);
            LogUtil.logPage(PageCode,pageInfo);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Runs on every pause whatever the saved flag says, and does not set the flag;
            // exceptions are printed, not rethrown.
            onSaveUserRecord();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CtripBaseDialogFragmentV2 showDialogFragment(CtripDialogExchangeModel exchange) {
        return CtripDialogManager.showDialogFragment(getFragmentManager(), exchange, this, getActivity());
    }

    public void dismissSelf() {
        CtripFragmentExchangeController.removeFragment(getFragmentManager(), this);
    }

    /**
     * @function 保存用户记录并返回首页
     * @param level 未使用
     */
    public void goHome(int level) {
        if (getActivity() != null) {
            if (getActivity() instanceof CtripBaseActivity) {
                CtripBaseActivity activity = (CtripBaseActivity) getActivity();
                activity.saveUserRecord();
                activity.goHome(0);
            }
        }
    }

    /**
     * @function 回退到上一个Fragment
     */
    public void goBack() {
        try {
            // Any exception from the pop, for example when no fragment manager is attached, is
            // printed and swallowed.
            getFragmentManager().popBackStack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 保存用户记录，子类可重写
     *
     * @return boolean
     */
    public boolean onSaveUserRecord(){
        // By default nothing is saved, and the current flag is returned.
        return bIsUserRecordSaved;
    }

    public void saveUserRecordFromActivity(){
        // The flag is set even if the save throws, so a failed save is not retried before the next
        // onResume.
        if(!bIsUserRecordSaved){
            try {
                onSaveUserRecord();
            } catch (Exception e) {
                e.printStackTrace();
            }
            bIsUserRecordSaved = true;
        }
    }

    public String getTagName() {
        // The fully qualified class name of the runtime subclass, so each subclass gets its own
        // tag.
        return getClass().getName();
    }
    /*
     * 获取PageCode
     */
    public String getPageCode(){
        return PageCode;
    };
    /*
     sub class should override this method to generate UBT pageid
     */
    protected String generatePageCode(){
        // An empty result keeps PageCode empty, which turns off page logging in actionLogPage.
        return "";
    };


    /*
     get the pageInfo for ubt
     */
    protected Map<String, Object> generatePageInfo(){
        return null;
    }


}
