/*
 * A debug screen, reached through its router path, that starts a face verification with a typed
 * zimId and protocol and prints the returned key and data. The layout is built in code. The button
 * calls verify, which trims both inputs, shows a pending text and hands the inputs to
 * FaceBlobUtil.zimFacadeVerify.
 */
package com.zt.base.debug;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alipay.zoloz.toyger.util.FaceBlobUtil;

import org.json.JSONObject;

/**
 * 测试工具：输入 zimId 与 protocol 发起刷脸认证，显示返回的 face_key 与 face_data
 */
@Route(path = "/base/debug_zolozface")
public class DebugZolozFaceActivity extends Activity {

    private EditText zimIdEdit;
    private EditText protocolEdit;
    private TextView resultText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fields, the button and the result text are stacked vertically in one LinearLayout,
        // with no layout resource.
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        zimIdEdit = new EditText(this);
        zimIdEdit.setHint("zimId");
        protocolEdit = new EditText(this);
        protocolEdit.setHint("protocol");
        Button verifyButton = new Button(this);
        verifyButton.setText("开始刷脸认证");
        resultText = new TextView(this);
        layout.addView(zimIdEdit);
        layout.addView(protocolEdit);
        layout.addView(verifyButton);
        layout.addView(resultText);
        setContentView(layout);
        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verify();
            }
        });
    }

    private void verify() {
        resultText.setText("认证中...");
        FaceBlobUtil.zimFacadeVerify(zimIdEdit.getText().toString().trim(), protocolEdit.getText().toString().trim(),
                new FaceBlobUtil.FaceVerifyCallback() {
                    @Override
                    public void onResult(final String faceKey, final JSONObject faceData) {
                        // The result is posted through runOnUiThread because the TextView may only
                        // be changed on the main thread, and the callback's thread is not set
                        // here.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // String concatenation puts faceData's JSON form in the text, or
                                // "null" when none came back.
                                resultText.setText("face_key: " + faceKey + "\nface_data: " + faceData);
                            }
                        });
                    }
                });
    }
}
