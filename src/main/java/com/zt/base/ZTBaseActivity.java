/*
 * Base activity that reports each lifecycle step to the application's rule server as a named rule
 * call, such as main_onCreate, and routes a successful reply to an overridable after-rule hook.
 * Each rule call's id is kept in callbackIds, and onDestroy breaks every non-zero one before
 * calling super. onCreate also reads script parameters from the launching Intent and passes them
 * to the initScriptParams hooks. onResume applies the activity's remark config, and
 * onActivityResult turns results for registered rule request codes into callBackToJs calls. Each
 * method first checks PatchDispatcher for an entry under its own id; if one is found, the call is
 * forwarded there instead of running the body.
 */
package com.zt.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.PopupWindow;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.SYLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ZTBaseActivity extends BaseActivity {

    protected PopupWindow mPopopWindow;

    /**
     * 注册的回调ID
     */
    protected List<Long> callbackIds = new ArrayList<>();

    /**
     * 获取当前Activity名称，如MainActivity返回main
     */
    protected String getAcitveName() {
        // The result prefixes every rule name and the remark config name, so renaming a subclass
        // changes which rules it triggers.
        if (PatchDispatcher.getPatch(1260, 1) != null) {
            return (String) PatchDispatcher.getPatch(1260, 1).dispatch(1, new Object[0], this);
        } else {
            String className = getClass().getSimpleName();
            // Lower-cases the first letter and drops a trailing Activity of 8 characters:
            // MainActivity becomes mainActivity, then main. The suffix test is case-sensitive, so
            // a class named just Activity yields activity.
            String activityName = className.substring(0, 1).toLowerCase(Locale.CHINA) + className.substring(1);
            if (activityName.endsWith("Activity")) {
                activityName = activityName.substring(0, activityName.length() - 8);
            }
            return activityName;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(1260, 2) != null) {
            PatchDispatcher.getPatch(1260, 2).dispatch(2, new Object[]{savedInstanceState}, this);
        } else {
            // Issued before super.onCreate and initContentView run. A reply goes to
            // afterCreateRule, and an error is only logged.
            long cbId1 = BaseApplication.getApp().getRuleServer().callRuleMethod(getAcitveName() + "_onCreate", null, new ZTCallbackBase<JSONObject>() {
                @Override
                public void onError(TZError errorInfo) {
                    if (PatchDispatcher.getPatch(1261, 1) != null) {
                        PatchDispatcher.getPatch(1261, 1).dispatch(1, new Object[]{errorInfo}, this);
                    } else {
                        SYLog.info(errorInfo.getMessage());
                    }
                }

                @Override
                public void onSuccess(JSONObject obj) {
                    if (PatchDispatcher.getPatch(1261, 2) != null) {
                        PatchDispatcher.getPatch(1261, 2).dispatch(2, new Object[]{obj}, this);
                    } else {
                        afterCreateRule(obj);
                    }
                }
            });
            // Stored so onDestroy can pass it to breakCallback.
            callbackIds.add(cbId1);

            super.onCreate(savedInstanceState);

            // Runs after super.onCreate and before the script hooks, so views a subclass builds
            // here are available inside initScriptParams.
            initContentView();

            // 脚本参数取自 Uri 的 query，extras 中的 script_data 优先

            String dataValue = null;

            // An empty query is turned into null, and a Uri with no query part also gives null, so
            // neither reaches the hooks.
            if (getIntent().getData() != null) {
                dataValue = getIntent().getData().getQuery();
                if (dataValue != null && dataValue.isEmpty()) {
                    dataValue = null;
                }
            }

            if (getIntent().getExtras() != null) {
                String dataValue2 = getIntent().getExtras().getString("script_data");
                // Only a non-empty script_data replaces the query value; an empty one leaves it as
                // it was.
                if (dataValue2 != null && !dataValue2.isEmpty()) {
                    dataValue = dataValue2;
                }
            }

            if (dataValue != null) {
                // The string hook always runs first. The JSON hook runs only if the same text
                // parses as a JSON object, so a query like a=1 reaches only the first hook and the
                // parse error is logged.
                initScriptParams(dataValue);

                try {
                    JSONObject obj = new JSONObject(dataValue);
                    initScriptParams(obj);
                } catch (JSONException e) {
                    SYLog.error(e);
                }
            }
        }
    }

    /**
     * Called once from onCreate; the default does nothing beyond the dispatcher check.
     */
    protected void initContentView() {
        if (PatchDispatcher.getPatch(1260, 3) != null) {
            PatchDispatcher.getPatch(1260, 3).dispatch(3, new Object[0], this);
        }
    }

    protected void initScriptParams(String data) {
        if (PatchDispatcher.getPatch(1260, 4) != null) {
            PatchDispatcher.getPatch(1260, 4).dispatch(4, new Object[]{data}, this);
        }
    }

    protected void initScriptParams(JSONObject obj) {
        if (PatchDispatcher.getPatch(1260, 5) != null) {
            PatchDispatcher.getPatch(1260, 5).dispatch(5, new Object[]{obj}, this);
        }
    }

    /**
     * Receives the reply to the onCreate rule; the default does nothing.
     */
    protected void afterCreateRule(JSONObject obj) {
        if (PatchDispatcher.getPatch(1260, 6) != null) {
            PatchDispatcher.getPatch(1260, 6).dispatch(6, new Object[]{obj}, this);
        }// need override
    }

    @Override
    public void onResume() {
        if (PatchDispatcher.getPatch(1260, 7) != null) {
            PatchDispatcher.getPatch(1260, 7).dispatch(7, new Object[0], this);
        } else {
            // Unlike onCreate, an error from this rule call is ignored, and the pause, start, stop
            // and destroy calls do the same.
            long cbId = BaseApplication.getApp().getRuleServer().callRuleMethod(getAcitveName() + "_onResume", null, new ZTCallbackBase<JSONObject>() {
                @Override
                public void onError(TZError errorInfo) {
                    if (PatchDispatcher.getPatch(1262, 1) != null) {
                        PatchDispatcher.getPatch(1262, 1).dispatch(1, new Object[]{errorInfo}, this);
                    }
                }

                @Override
                public void onSuccess(JSONObject obj) {
                    if (PatchDispatcher.getPatch(1262, 2) != null) {
                        PatchDispatcher.getPatch(1262, 2).dispatch(2, new Object[]{obj}, this);
                    } else {
                        afterResumeRule(obj);
                    }
                }
            });
            // This class only appends to callbackIds, so each resume, pause, start and stop adds
            // one more id, kept until onDestroy.
            callbackIds.add(cbId);

            super.onResume();
            // Runs after super.onResume on every resume, so the remark config is applied again
            // each time the activity comes back.
            loadRemark();
        }
    }

    protected void afterResumeRule(JSONObject obj) {
        if (PatchDispatcher.getPatch(1260, 8) != null) {
            PatchDispatcher.getPatch(1260, 8).dispatch(8, new Object[]{obj}, this);
        }// need override
    }

    @Override
    public void onPause() {
        if (PatchDispatcher.getPatch(1260, 9) != null) {
            PatchDispatcher.getPatch(1260, 9).dispatch(9, new Object[0], this);
        } else {
            long cbId = BaseApplication.getApp().getRuleServer().callRuleMethod(getAcitveName() + "_onPause", null, new ZTCallbackBase<JSONObject>() {
                @Override
                public void onError(TZError errorInfo) {
                    if (PatchDispatcher.getPatch(1263, 1) != null) {
                        PatchDispatcher.getPatch(1263, 1).dispatch(1, new Object[]{errorInfo}, this);
                    }
                }

                @Override
                public void onSuccess(JSONObject obj) {
                    if (PatchDispatcher.getPatch(1263, 2) != null) {
                        PatchDispatcher.getPatch(1263, 2).dispatch(2, new Object[]{obj}, this);
                    } else {
                        afterPauseRule(obj);
                    }
                }
            });
            callbackIds.add(cbId);

            super.onPause();
        }
    }

    @Override
    protected void onStart() {
        if (PatchDispatcher.getPatch(1260, 10) != null) {
            PatchDispatcher.getPatch(1260, 10).dispatch(10, new Object[0], this);
        } else {
            long cbId = BaseApplication.getApp().getRuleServer().callRuleMethod(getAcitveName() + "_onStart", null, new ZTCallbackBase<JSONObject>() {
                @Override
                public void onError(TZError errorInfo) {
                    if (PatchDispatcher.getPatch(1264, 1) != null) {
                        PatchDispatcher.getPatch(1264, 1).dispatch(1, new Object[]{errorInfo}, this);
                    }
                }

                @Override
                public void onSuccess(JSONObject obj) {
                    if (PatchDispatcher.getPatch(1264, 2) != null) {
                        PatchDispatcher.getPatch(1264, 2).dispatch(2, new Object[]{obj}, this);
                    } else {
                        afterStartRule(obj);
                    }
                }
            });
            callbackIds.add(cbId);

            super.onStart();
        }
    }

    @Override
    protected void onStop() {
        if (PatchDispatcher.getPatch(1260, 11) != null) {
            PatchDispatcher.getPatch(1260, 11).dispatch(11, new Object[0], this);
        } else {
            long cbId = BaseApplication.getApp().getRuleServer().callRuleMethod(getAcitveName() + "_onStop", null, new ZTCallbackBase<JSONObject>() {
                @Override
                public void onError(TZError errorInfo) {
                    if (PatchDispatcher.getPatch(1265, 1) != null) {
                        PatchDispatcher.getPatch(1265, 1).dispatch(1, new Object[]{errorInfo}, this);
                    }
                }

                @Override
                public void onSuccess(JSONObject obj) {
                    if (PatchDispatcher.getPatch(1265, 2) != null) {
                        PatchDispatcher.getPatch(1265, 2).dispatch(2, new Object[]{obj}, this);
                    } else {
                        afterStopRule(obj);
                    }
                }
            });
            callbackIds.add(cbId);

            super.onStop();
        }
    }

    /**
     * Unlike the other after-rule hooks, this one has no dispatcher check, and its body is empty.
     */
    protected void afterStartRule(JSONObject obj) {
        // need override
    }

    protected void afterPauseRule(JSONObject obj) {
        if (PatchDispatcher.getPatch(1260, 12) != null) {
            PatchDispatcher.getPatch(1260, 12).dispatch(12, new Object[]{obj}, this);
        }// need override
    }

    protected void afterStopRule(JSONObject obj) {
        if (PatchDispatcher.getPatch(1260, 13) != null) {
            PatchDispatcher.getPatch(1260, 13).dispatch(13, new Object[]{obj}, this);
        }// need override
    }

    protected void afterDestroyRule(JSONObject obj) {
        if (PatchDispatcher.getPatch(1260, 14) != null) {
            PatchDispatcher.getPatch(1260, 14).dispatch(14, new Object[]{obj}, this);
        }// need override
    }

    @Override
    protected void onDestroy() {
        if (PatchDispatcher.getPatch(1260, 15) != null) {
            PatchDispatcher.getPatch(1260, 15).dispatch(15, new Object[0], this);
        } else {
            // This id is added before the loop, so it is broken in the same pass as every id
            // stored since onCreate.
            long cbId = BaseApplication.getApp().getRuleServer().callRuleMethod(getAcitveName() + "_onDestroy", null, new ZTCallbackBase<JSONObject>() {
                @Override
                public void onError(TZError errorInfo) {
                    if (PatchDispatcher.getPatch(1266, 1) != null) {
                        PatchDispatcher.getPatch(1266, 1).dispatch(1, new Object[]{errorInfo}, this);
                    }
                }

                @Override
                public void onSuccess(JSONObject obj) {
                    if (PatchDispatcher.getPatch(1266, 2) != null) {
                        PatchDispatcher.getPatch(1266, 2).dispatch(2, new Object[]{obj}, this);
                    } else {
                        afterDestroyRule(obj);
                    }
                }
            });
            callbackIds.add(cbId);

            for (int i = 0; i < callbackIds.size(); i++) {
                long cbId1 = callbackIds.get(i);
                // Ids equal to 0 are not passed to breakCallback.
                if (cbId1 != 0) {
                    BaseApplication.getApp().getRuleServer().breakCallback(cbId1);
                }
            }

            // super.onDestroy runs only after the loop over all stored ids.
            super.onDestroy();
        }
    }

    public void showProgressDialog(String message, final long cbId) {
        if (PatchDispatcher.getPatch(1260, 16) != null) {
            PatchDispatcher.getPatch(1260, 16).dispatch(16, new Object[]{message, new Long(cbId)}, this);
        } else {
            // The listener captures cbId, so each dialog breaks only the rule call it was shown
            // for. It fires on cancel, not on a normal dismiss.
            DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (PatchDispatcher.getPatch(1267, 1) != null) {
                        PatchDispatcher.getPatch(1267, 1).dispatch(1, new Object[]{dialog}, this);
                    } else {
                        // dialog被取消时，breakCallback
                        BaseApplication.getApp().getRuleServer().breakCallback(cbId);
                    }
                }
            };

            BaseBusinessUtil.showLoadingDialog(this, message, onCancelListener);
        }
    }

    public void breakCallback(final long cbId) {
        if (PatchDispatcher.getPatch(1260, 17) != null) {
            PatchDispatcher.getPatch(1260, 17).dispatch(17, new Object[]{new Long(cbId)}, this);
        } else {
            BaseApplication.getApp().getRuleServer().breakCallback(cbId);
        }
    }

    /**
     * 打包返回 js 的数据
     */
    public final static void packResultToJs(Bundle bundle, String jsResultData) {
        // The method is static, so the dispatcher gets null in place of an instance.
        if (PatchDispatcher.getPatch(1260, 18) != null) {
            PatchDispatcher.getPatch(1260, 18).dispatch(18, new Object[]{bundle, jsResultData}, null);
        } else {
            // Writes under the key jsResult in the caller's Bundle, replacing any value already
            // there.
            bundle.putString("jsResult", jsResultData);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(1260, 19) != null) {
            PatchDispatcher.getPatch(1260, 19).dispatch(19, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
        } else {
            // Only request codes listed in AppUtil.REQUESTCODE_RULE are translated, and the loop
            // stops at the first match. super.onActivityResult runs in every case.
            for (int ruleRequestCode : AppUtil.REQUESTCODE_RULE) {
                if (requestCode == ruleRequestCode) {
                    // A matching code with no stored callback id sends nothing.
                    Long cbId = AppUtil.cbId_rule_map.get(ruleRequestCode);
                    if (cbId != null) {
                        JSONObject ruleResult = new JSONObject();
                        String carName = "";
                        // The data extra is sent as its toString() text, or as an empty string
                        // when the Intent or the extra is absent.
                        if ((data != null) && (data.getSerializableExtra("data") != null)) {
                            carName = data.getSerializableExtra("data").toString();
                        }
                        try {
                            ruleResult.put("data", carName);
                            // Any non-zero result code gives code 1 and the three-argument
                            // callBackToJs, and only 0 gives code 0. So Activity.RESULT_OK (-1)
                            // goes out as code 1, and RESULT_CANCELED (0) goes out as code 0.
                            if (resultCode != 0) {
                                ruleResult.put("code", "1");
                                ruleResult.put("message", "");
                                BaseApplication.getApp().getRuleServer().callBackToJs(cbId, null, ruleResult);
                            } else {
                                ruleResult.put("code", "0");
                                ruleResult.put("message", "");
                                BaseApplication.getApp().getRuleServer().callBackToJs(cbId, ruleResult);
                            }
                        } catch (JSONException e) {
                        }
                    }
                    break;
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 载入配置
     */
    protected void loadRemark() {
        if (PatchDispatcher.getPatch(1260, 20) != null) {
            PatchDispatcher.getPatch(1260, 20).dispatch(20, new Object[0], this);
        } else {
            // For MainActivity the name is mainConfigRemark, applied to the content root view.
            String configRemarkName = getAcitveName() + "ConfigRemark";
            AppViewUtil.loadRemark(findViewById(android.R.id.content), configRemarkName);
        }
    }
}
