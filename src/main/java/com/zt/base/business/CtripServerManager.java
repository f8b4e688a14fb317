/*
 * Runs network requests made by business code and routes their results to the UI: it shows error
 * dialogs, starts a pending request, and opens the next screen. getTargetNow reads the model's
 * SenderResultModel. A pending request gets an optional progress dialog, start notifications to
 * the listeners, and dispatch through ThreadPool with a CtripViewDataHandler. A finished request
 * notifies its listeners of success at once. A jump-first model skips the request and goes through
 * goNext, which resolves a class and opens it as a fragment or an activity. Every method first
 * asks PatchDispatcher for a patch under group 1469 and its own index; if one exists, the
 * arguments go to that patch instead of the body.
 */
package com.zt.base.business;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.CtripBaseFragment;
import com.zt.base.R;
import com.zt.base.widget.dialog.CtripDialogExchangeModel;
import com.zt.base.widget.dialog.CtripDialogManager;
import com.zt.base.widget.dialog.CtripDialogType;
import com.zt.base.widget.dialog.CtripProcessDialogFragmentV2;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.pagedata.CacheBean;
import ctrip.android.basebusiness.pagedata.CtripPageExchangeModel;
import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.ThreadPool;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.common.sotp.CtripBussinessExchangeModel;
import ctrip.android.common.sotp.CtripViewDataHandler;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

/**
 * bussiness发出的网络处理方法实现
 */
public class CtripServerManager {
    /**
     * Bundle key under which goNext stores the business model's builder; CTRIP_BASE_EXCHANGEMODEL
     * below is the key for the wrapped view data.
     */
    public static final String CTRIP_BUSSINESS_EXCHANGEMODEL = "CtripBussinessExchangeModel";
    public static final String CTRIP_BASE_EXCHANGEMODEL = "CtripBaseExchangeModel";
    /**
     * Default dialog tags, used only when no token is given to processErrorDialog.
     */
    public static final String COMMON_BUSSINESS_ERROR_DIALOG = "error dialog";
    public static final String COMMON_BUSSINESS_ERROR_DIALOG_WITH_CALL = "error dialog with call";
    public static final String COMMON_NO_NETWORK_DIALOG = "error dialog no network";

    /**
     * 错误提示框
     */
    public static void processErrorDialog(ResponseModel senderResultModel, Fragment fragmentClient, CtripBaseActivity activityClient, boolean bisError) {
        if (PatchDispatcher.getPatch(1469, 1) != null) {
            // The argument array holds only objects, so the boolean is passed as a Byte of 1 for
            // true or 0 for false.
            PatchDispatcher.getPatch(1469, 1).dispatch(1, new Object[]{senderResultModel,fragmentClient,activityClient,new Byte(bisError? (byte) 1 : (byte) 0)}, null);
        } else {
            // Passes a null token, so the dialog is tagged with one of the default constants.
            processErrorDialog(senderResultModel, fragmentClient, activityClient, bisError, null);
        }
    }

    public static void processErrorDialog(ResponseModel senderResultModel, Fragment fragmentClient, CtripBaseActivity activityClient, boolean bisError, String token) {
        if (PatchDispatcher.getPatch(1469, 2) != null) {
            PatchDispatcher.getPatch(1469, 2).dispatch(2, new Object[]{senderResultModel,fragmentClient,activityClient,new Byte(bisError? (byte) 1 : (byte) 0),token}, null);
        } else {
            CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = null;
            // Error code 90001 takes precedence over bisError and gives a two-button EXCUTE dialog
            // whose texts come from fixed resources. Any other code shows a single-button dialog
            // with the server's error text only when bisError is true; otherwise builder stays
            // null and nothing is shown.
            if (senderResultModel.getErrorCode() == 90001) {
                builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, token == null ? COMMON_BUSSINESS_ERROR_DIALOG_WITH_CALL : token);
                builder.setBackable(false).setSpaceable(false).setPostiveText("拨打电话").setNegativeText(FoundationContextHolder.context.getResources().getString(R.string.showboard_know)).setDialogContext(FoundationContextHolder.context.getResources().getString(R.string.network_not_connected)).setDialogTitle(FoundationContextHolder.context.getResources().getString(R.string.commom_error_net_unconnect_title));
            } else if (bisError) {
                builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.SINGLE, token == null ? COMMON_BUSSINESS_ERROR_DIALOG : token);
                builder.setBackable(false).setSpaceable(false).setDialogContext(senderResultModel.getErrorInfo());
            }
            // The fragment's manager is preferred over the activity's; with no builder, or with
            // both clients null, no dialog appears.
            if (builder != null && fragmentClient != null) {
                CtripDialogManager.showDialogFragment(fragmentClient.getFragmentManager(), builder.creat(), fragmentClient, activityClient);
            } else if (builder != null && activityClient != null) {
                CtripDialogManager.showDialogFragment(activityClient.getSupportFragmentManager(), builder.creat(), fragmentClient, activityClient);
            }
        }
    }

    /**
     * 立刻拉取结果
     */
    public static void getTargetNow(final CtripBussinessExchangeModel ctripBussinessExchangeModel, Fragment fragmentClient, FragmentActivity activityClient) {
        if (PatchDispatcher.getPatch(1469, 3) != null) {
            PatchDispatcher.getPatch(1469, 3).dispatch(3, new Object[]{ctripBussinessExchangeModel,fragmentClient,activityClient}, null);
        } else {
            //获得目前应用的查询结果结构
            SenderResultModel senderResultModel = ctripBussinessExchangeModel.getResultModel();
            // A null result model is only logged, and no listener is called.
            if (senderResultModel != null) {
                //如果是普通的任务查询
                if (!ctripBussinessExchangeModel.isJumpFirst()) {
                    // A pending result starts the asynchronous path below; otherwise the result
                    // counts as ready and listeners get bussinessSuccess at once.
                    if (senderResultModel.isUnSync()) {
                        CtripProcessDialogFragmentV2 ctripProcessDialogFragment = null;
                        // The progress dialog is tagged with the request token and is built only
                        // when a cover is asked for; the non-cancelable variant also sets
                        // setBussinessCancleable(false).
                        if (ctripBussinessExchangeModel.isbShowCover()) {
                            CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.PROGRESS, senderResultModel.getToken());
                            builder.setBackable(false).setSpaceable(false).setDialogContext(ctripBussinessExchangeModel.getProcessText());
                            if (ctripBussinessExchangeModel.isbIsCancleable()) {
                                ctripProcessDialogFragment = (CtripProcessDialogFragmentV2) CtripDialogManager.showDialogFragment(activityClient.getSupportFragmentManager(), builder.creat(), fragmentClient, activityClient);
                            } else {
                                ctripProcessDialogFragment = (CtripProcessDialogFragmentV2) CtripDialogManager.showDialogFragment(activityClient.getSupportFragmentManager(), builder.setBussinessCancleable(false).creat(), fragmentClient, activityClient);
                            }
                        }
                        //通知各回调接口开始
                        ArrayList<BaseServerInterface> lastServerInterface = new ArrayList<>();
                        lastServerInterface.addAll(ctripBussinessExchangeModel.getServerInterface());
                        for (BaseServerInterface b : lastServerInterface) {
                            if (b != null) {
                                b.bussinessStar(senderResultModel);
                            }
                        }
                        //查询结果调度
                        if (ctripProcessDialogFragment != null) {
                            // The dialog is inserted only after the start notifications, so it
                            // never gets bussinessStar, but it sits first in the list that the
                            // handler receives.
                            ctripBussinessExchangeModel.getServerInterface().add(0, ctripProcessDialogFragment);
                        }
                        CtripViewDataHandler handler = new CtripViewDataHandler(senderResultModel.getToken());
                        handler.setServerInterfaceList(ctripBussinessExchangeModel.getServerInterface());
                        handler.setmIsGoback(ctripBussinessExchangeModel.isbGoBack());
                        // The handler is keyed by the same token as the request, so the result is
                        // delivered to the listeners collected above.
                        ThreadPool.getInstance().getResponseModel(senderResultModel.getToken(), handler, Message.obtain());
                        // The token is also recorded in the activity's list from
                        // supportBaseDataByType(2), but only when the activity is a
                        // CtripBaseActivity and that value is an ArrayList.
                        if (activityClient instanceof CtripBaseActivity) {
                            CtripBaseActivity mCtripBaseActivity = (CtripBaseActivity) activityClient;
                            if (mCtripBaseActivity.supportBaseDataByType(2) instanceof ArrayList) {
                                ((ArrayList<String>) mCtripBaseActivity.supportBaseDataByType(2)).add(senderResultModel.getToken());
                            }
                        }
                    } else {
                        //获取结果
                        ArrayList<BaseServerInterface> lastServerInterface = new ArrayList<>();
                        lastServerInterface.addAll(ctripBussinessExchangeModel.getServerInterface());
                        for (BaseServerInterface b : lastServerInterface) {
                            if (b != null) {
                                // A fresh, empty ResponseModel is passed rather than any fetched
                                // data.
                                b.bussinessSuccess(senderResultModel.getToken(), new ResponseModel(), ctripBussinessExchangeModel.isbGoBack());
                            }
                        }
                    }
                } else {
                    //jumpFirst类型跳转
                    final CtripBussinessExchangeModel ctripBussinessExchangeModelCopy = ctripBussinessExchangeModel.copy();
                    goNext(ctripBussinessExchangeModel.getJumpClass(), ctripBussinessExchangeModel.getViewData(), ctripBussinessExchangeModelCopy, fragmentClient, activityClient);
                }
            } else {
                LogUtil.e("***senderResultModel can't be NULL***");
            }
        }
    }

    //跳转
    public static void goNext(String jumpClass, CacheBean viewData, CtripBussinessExchangeModel ctripBussinessExchangeModel, Fragment fragmentClient, FragmentActivity activityClient) {
        if (PatchDispatcher.getPatch(1469, 4) != null) {
            PatchDispatcher.getPatch(1469, 4).dispatch(4, new Object[]{jumpClass,viewData,ctripBussinessExchangeModel,fragmentClient,activityClient}, null);
        } else {
            Class cls = null;
            try {
                // A missing class is logged, and the jump is dropped without an exception reaching
                // the caller.
                cls = Class.forName(jumpClass);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            if (cls == null) {
                LogUtil.e("goNext class not exist===[" + jumpClass + "]");
            } else {
                goNext(cls, viewData, ctripBussinessExchangeModel, fragmentClient, activityClient);
            }
        }
    }

    public static void goNext(Class cls, CacheBean transferViewData, CtripBussinessExchangeModel ctripBussinessExchangeModel, Fragment fragmentClient, FragmentActivity activityClient) {
        if (PatchDispatcher.getPatch(1469, 5) != null) {
            PatchDispatcher.getPatch(1469, 5).dispatch(5, new Object[]{cls,transferViewData,ctripBussinessExchangeModel,fragmentClient,activityClient}, null);
        } else {
            if (cls == null) {
                // Nothing is opened when no class is given.
                LogUtil.e("goNext class not exist===NULL");
                return;
            }
            boolean isCalendarSubfixOpen = false;
            Bundle bundle = new Bundle();
            if (transferViewData != null) {
                // View data travels wrapped in a CtripPageExchangeModel; the business model
                // contributes its builder, not the model itself.
                CtripPageExchangeModel ctripPageExchangeModel = new CtripPageExchangeModel();
                ctripPageExchangeModel.setViewData(transferViewData);
                bundle.putParcelable(CTRIP_BASE_EXCHANGEMODEL, ctripPageExchangeModel);
            }
            if (ctripBussinessExchangeModel != null) {
                bundle.putParcelable(CTRIP_BUSSINESS_EXCHANGEMODEL, ctripBussinessExchangeModel.builder);
                if (ctripBussinessExchangeModel.getExtraBundle() != null) {
                    // The calendar flag defaults to false and, when true, makes an activity open
                    // with the push-up/push-down animation pair.
                    isCalendarSubfixOpen = ctripBussinessExchangeModel.getExtraBundle().getBoolean("key_calendar_open_type", false);
                }
            }
            // Support and framework Fragment subclasses both take this branch; instantiation and
            // cast errors are caught and printed, and no fragment is added.
            if (Fragment.class.isAssignableFrom(cls) || android.app.Fragment.class.isAssignableFrom(cls)) {
                try {
                    CtripBaseFragment fragment = (CtripBaseFragment) Fragment.instantiate(FoundationContextHolder.context, cls.getName());
                    fragment.setArguments(bundle);
                    if (fragmentClient != null) {
                        // Request code -1 links the new fragment back to the calling fragment as
                        // its target.
                        fragment.setTargetFragment(fragmentClient, -1);
                    }
                    String tagname = fragment.getTagName();
                    // A fragment with an empty or null tag is logged and never added.
                    if (StringUtil.emptyOrNull(tagname)) {
                        LogUtil.e("***Fragment tag Error***");
                    } else {
                        // A fragment id of -1 means no container was chosen, so the overload
                        // without an id is used.
                        if (ctripBussinessExchangeModel != null && ctripBussinessExchangeModel.getFragmentId() != -1) {
                            CtripFragmentExchangeController.addFragment(activityClient.getSupportFragmentManager(), fragment, ctripBussinessExchangeModel.getFragmentId(), tagname);
                        } else {
                            CtripFragmentExchangeController.addFragment(activityClient.getSupportFragmentManager(), fragment, tagname);
                        }
                    }

                } catch (IllegalArgumentException | ClassCastException | Fragment.InstantiationException e) {
                    e.printStackTrace();
                }
            } else if (Activity.class.isAssignableFrom(cls)) {
                Intent i = new Intent(FoundationContextHolder.context, cls);
                i.putExtras(bundle);
                //startActivity
                if (ctripBussinessExchangeModel == null) {
                    activityClient.startActivity(i);
                    return;
                }
                // Flags of 0 leave the intent's flags untouched; any other value replaces them
                // entirely.
                if (ctripBussinessExchangeModel.getFlags() != 0) {
                    i.setFlags(ctripBussinessExchangeModel.getFlags());
                }
                // Request code -1 selects startActivity; for example, 5 calls
                // startActivityForResult with 5. The animation override runs right after either
                // start.
                if (ctripBussinessExchangeModel.getRequestCode() == -1) {
                    activityClient.startActivity(i);
                    if (isCalendarSubfixOpen) {
                        activityClient.overridePendingTransition(R.anim.common_push_up_in,
                                R.anim.common_push_down_out);
                    }
                } else {
                    activityClient.startActivityForResult(i, ctripBussinessExchangeModel.getRequestCode());
                    if (isCalendarSubfixOpen) {
                        activityClient.overridePendingTransition(R.anim.common_push_up_in,
                                R.anim.common_push_down_out);
                    }
                }
            }
        }
    }
}
