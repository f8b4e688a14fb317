/*
 * Builds a screen from JSON: a title with optional right-side buttons, and a body drawn by a
 * CollectionView. initScriptParams picks the JSON source in order of precedence (a named config
 * from ZTConfig, the result of a named rule from the application's rule server, or the params
 * themselves) and passes it to renderPage. renderPage draws the title and body independently.
 * renderRightBtn depends on the title bar view that renderTitle stores just before calling it.
 */
package com.zt.train.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.BaseApplication;
import com.zt.base.ZTBaseActivity;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallback;
import com.zt.base.config.ZTConfig;
import com.zt.base.jsonview.CollectionView;
import com.zt.base.uc.UITitleBarView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.train.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonViewActivity extends ZTBaseActivity {

    /**
     * Set by renderTitle from initTitle. renderRightBtn looks up its right-side layout inside this
     * view.
     */
    protected UITitleBarView mUITitleBarView;

    /**
     * Looked up again from the layout on each renderBody call.
     */
    protected CollectionView mCollectionView;

    @Override
    protected void initContentView() {
        if (PatchDispatcher.getPatch(4983, 1) != null) {
            PatchDispatcher.getPatch(4983, 1).dispatch(1, new Object[0], this);
            return;
        }
        // renderBody finds R.id.json_view in this layout, so the layout must be set before any
        // rendering.
        setContentView(R.layout.activity_json_view);
    }

    @Override
    protected void initScriptParams(JSONObject params) {
        if (PatchDispatcher.getPatch(4983, 2) != null) {
            PatchDispatcher.getPatch(4983, 2).dispatch(2, new Object[]{params}, this);
            return;
        }
        // optString yields an empty string for absent keys, so TextUtils.isEmpty treats missing
        // and empty alike. A non-empty config wins even when a rule is given too.
        String config = params.optString("config");
        String rule = params.optString("rule");
        if (!TextUtils.isEmpty(config)){

            JSONObject configJson = ZTConfig.getJSONObject(config);
            // When ZTConfig returns null nothing is drawn, but the log call below still runs for
            // otherOrderPage.
            if (configJson!=null) {
                renderPage(configJson);
            }
            // Only the otherOrderPage config logs a page event, with two fixed ids.
            if ("otherOrderPage".equals(config)) {
                actionZTLogPage("10320660235", "10320660239");
            }
        }else if (!TextUtils.isEmpty(rule)){
            // The rule result arrives through this callback. onSuccess casts it to JSONObject, so
            // the rule must answer with a JSON object. onError and onFinish do nothing unless
            // patched.
            BaseApplication.getApp().getRuleServer().callRuleMethod(rule, null, new ZTCallback() {
                @Override
                public void onSuccess(Object response) {
                    onRuleResult((JSONObject)response);
                }

                @Override
                public void onError(TZError error) {
                    if (PatchDispatcher.getPatch(4984, 1) != null) {
                        PatchDispatcher.getPatch(4984, 1).dispatch(1, new Object[]{error}, this);
                    }
                }

                // A helper on the callback itself, reached only from onSuccess. A null result
                // draws nothing.
                public void onRuleResult(JSONObject result) {
                    if (PatchDispatcher.getPatch(4984, 2) != null) {
                        PatchDispatcher.getPatch(4984, 2).dispatch(2, new Object[]{result}, this);
                    } else if (result != null) {
                        renderPage(result);
                    }
                }

                @Override
                public void onFinish() {
                    if (PatchDispatcher.getPatch(4984, 3) != null) {
                        PatchDispatcher.getPatch(4984, 3).dispatch(3, new Object[0], this);
                    }
                }
            });
        }else {
            // With neither key set, the params themselves must carry the title and body objects.
            renderPage(params);
        }
    }

    protected void renderPage(JSONObject paramsJson){
        if (PatchDispatcher.getPatch(4983, 3) != null) {
            PatchDispatcher.getPatch(4983, 3).dispatch(3, new Object[]{paramsJson}, this);
            return;
        }
        JSONObject titleJson = paramsJson.optJSONObject("title");
        JSONObject bodyJson = paramsJson.optJSONObject("body");
        // title and body are both optional and drawn independently. A JSON with neither leaves the
        // screen as laid out.
        if (titleJson!=null){

            renderTitle(titleJson);
        }
        if (bodyJson!=null){
            renderBody(bodyJson);
        }
    }

    protected void renderTitle(JSONObject json){
        if (PatchDispatcher.getPatch(4983, 4) != null) {
            PatchDispatcher.getPatch(4983, 4).dispatch(4, new Object[]{json}, this);
            return;
        }
        String titleText = json.optString("name");
        // The returned title bar is kept because renderRightBtn, called next, needs it. The name
        // falls back to an empty string when missing.
        mUITitleBarView = initTitle(titleText);
        JSONArray rightBtnJson = json.optJSONArray("rightBt");
        // Buttons are built only for a non-empty array.
        if (rightBtnJson!=null&&rightBtnJson.length()!=0){
            renderRightBtn(rightBtnJson);
        }
    }

    protected void renderRightBtn(JSONArray array){
        if (PatchDispatcher.getPatch(4983, 5) != null) {
            PatchDispatcher.getPatch(4983, 5).dispatch(5, new Object[]{array}, this);
            return;
        }
        int length = array.length();
        RelativeLayout rlayRightLayout = (RelativeLayout) AppViewUtil.findViewById(mUITitleBarView, R.id.rlayRightLayout);
        // Existing right-side views are removed so a second render does not stack buttons. All
        // buttons then go into one horizontal row.
        rlayRightLayout.removeAllViews();
        LinearLayout rightBtnLayout = new LinearLayout(this);
        rightBtnLayout.setOrientation(LinearLayout.HORIZONTAL);
        rlayRightLayout.addView(rightBtnLayout);
        LayoutInflater inflater = LayoutInflater.from(this);

        for (int i = 0;i<length;i++){

            // Each entry must be a JSON object, because optJSONObject returns null otherwise and
            // the optString calls below read from it.
            JSONObject object = array.optJSONObject(i);
            // Inflated with the row as parent for layout params but not attached, then added at
            // the end of the loop.
            View btnLayout = inflater.inflate(R.layout.layout_right_btn,rightBtnLayout,false);
            ImageView imageView = (ImageView) AppViewUtil.findViewById(btnLayout, R.id.right_btn_image);
            TextView textView = (TextView) AppViewUtil.findViewById(btnLayout, R.id.right_btn_text);
            String icon = object.optString("icon");
            String text = object.optString("text");
            // final so that each button's click listener keeps its own action string.
            final String action = object.optString("action");

            AppViewUtil.displayImage(imageView,icon);

            // GONE rather than INVISIBLE, so an icon-only button takes no space for text.
            if (!TextUtils.isEmpty(text)){

                textView.setText(text);
                textView.setVisibility(View.VISIBLE);
            }else {
                textView.setVisibility(View.GONE);
            }
            btnLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(4985, 1) != null) {
                        PatchDispatcher.getPatch(4985, 1).dispatch(1, new Object[]{v}, this);
                    } else {
                        AppUtil.runAction(JsonViewActivity.this, action);
                    }
                }
            });
            rightBtnLayout.addView(btnLayout);
        }
    }

    protected void renderBody(JSONObject json){
        if (PatchDispatcher.getPatch(4983, 6) != null) {
            PatchDispatcher.getPatch(4983, 6).dispatch(6, new Object[]{json}, this);
            return;
        }
        mCollectionView = (CollectionView) findViewById(R.id.json_view);
        // The CollectionView receives this activity and the body JSON and draws the body itself.
        mCollectionView.renderView(this,json);
    }

}
