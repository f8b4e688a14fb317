/*
 * Shows a titled QR bitmap in a dialog with a progress indicator and a cancel button that
 * dismisses it. setContent may be called before or after the dialog is created: it stores the
 * values and applies them to any views that already exist, and initViews applies whatever was
 * stored once the layout is set. The progress methods do nothing until onCreate has bound the
 * views.
 */
package com.zt.train.uc;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.uc.CircleProgressBar;
import com.zt.train.R;

public class QrCodeDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private String title;
    private Bitmap qrBitmap;

    private TextView titleText;
    private ImageView qrImage;
    private CircleProgressBar progressBar;

    public QrCodeDialog(Context context) {
        super(context, R.style.Common_Dialog);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(6481, 1) != null) {
            PatchDispatcher.getPatch(6481, 1).dispatch(1, new Object[]{savedInstanceState}, this);
        } else {
            super.onCreate(savedInstanceState);
            // The layout must be set before initViews, since findViewById searches the content
            // view.
            setContentView(R.layout.dialog_qr_code);
            initViews();
        }
    }

    /**
     * 设置dialog内容
     * @param title 标题
     * @param bitmap 二维码数据
     */
    public void setContent(String title, Bitmap bitmap) {
        if (PatchDispatcher.getPatch(6481, 2) != null) {
            PatchDispatcher.getPatch(6481, 2).dispatch(2, new Object[]{title, bitmap}, this);
        } else {
            this.title = title;
            this.qrBitmap = bitmap;

            // An empty or null title and a null bitmap leave the displayed content as it was
            // rather than clearing it.
            if (titleText != null && !TextUtils.isEmpty(title)) {
                titleText.setText(title);
            }

            if (qrImage != null && qrBitmap != null) {
                qrImage.setImageBitmap(qrBitmap);
            }
        }
    }

    protected void initViews() {
        if (PatchDispatcher.getPatch(6481, 3) != null) {
            PatchDispatcher.getPatch(6481, 3).dispatch(3, new Object[0], this);
        } else {
            titleText = (TextView) findViewById(R.id.txt_title);
            qrImage = (ImageView) findViewById(R.id.img_qr_code);
            progressBar = (CircleProgressBar) findViewById(R.id.progress);
            findViewById(R.id.txt_cancel).setOnClickListener(this);

            // Applies content passed to setContent before the views existed.
            if (!TextUtils.isEmpty(title)) {
                titleText.setText(title);
            }

            if (qrBitmap != null) {
                qrImage.setImageBitmap(qrBitmap);
            }
        }
    }

    public void showProgress() {
        if (PatchDispatcher.getPatch(6481, 4) != null) {
            PatchDispatcher.getPatch(6481, 4).dispatch(4, new Object[0], this);
        } else {
            // Null before onCreate, so an early call is ignored.
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    public void hideProgress() {
        if (PatchDispatcher.getPatch(6481, 5) != null) {
            PatchDispatcher.getPatch(6481, 5).dispatch(5, new Object[0], this);
        } else {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchDispatcher.getPatch(6481, 6) != null) {
            PatchDispatcher.getPatch(6481, 6).dispatch(6, new Object[]{view}, this);
        } else {
            int i = view.getId();
            // Only the cancel button is registered here, and it dismisses the dialog.
            if (i == R.id.txt_cancel) {
                dismiss();
            }
        }
    }
}
