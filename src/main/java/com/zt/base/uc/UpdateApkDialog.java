/*
 * Builds and controls an update prompt dialog: Builder.create inflates the update layout, fills in
 * title, version, HTML content and confirm text, and wires two buttons on a CustomerDialog. Cancel
 * writes a preference keyed by the version and dismisses; confirm dismisses and then runs the
 * caller's click listener. With forceUpdate set, the dialog cannot be cancelled and the cancel
 * button is hidden. create must run before setTitle, setOKText, show, hide or setdismiss, since it
 * creates the views and dialog they use.
 */
package com.zt.base.uc;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.helper.SharedPreferencesHelper;

public class UpdateApkDialog extends Dialog {
    public UpdateApkDialog(Context context) {
        super(context);
    }

    public UpdateApkDialog(Context context, int theme) {
        super(context, theme);
    }

    protected UpdateApkDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener onCancelListener) {
        super(context, cancelable, onCancelListener);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // A registered hotfix patch, if any, replaces the method body.
        if (PatchDispatcher.getPatch(2675, 1) != null) {
            PatchDispatcher.getPatch(2675, 1).dispatch(1, new Object[]{bundle}, this);
            return;
        }
        super.onCreate(bundle);
    }

    /**
     * The one-argument constructor keeps the default title and confirm text with empty version and
     * content; the six-argument one leaves forceUpdate false.
     */
    public static class Builder {
        private Button btnCancel;
        private Button btnOk;
        private View.OnClickListener onOkListener;
        private Context context = null;
        private boolean forceUpdate;
        private View layoutView = null;
        private TextView txtUpdateVersion;
        private TextView txtUpdateContent;
        private TextView txtTitle;
        private CustomerDialog dialog = null;
        private String content = "";
        private String version = "";
        private boolean cancelable = true;
        private String title = "发现新版本，邀你升级";
        private String okString = "立即升级";

        public Builder(Context context) {
            this.context = context;
        }

        public Builder(Context context, String title, String version, String content, String okString, View.OnClickListener onOkListener) {
            this.context = context;
            this.onOkListener = onOkListener;
            this.content = content;
            this.title = title;
            this.version = version;
            this.okString = okString;
        }

        public Builder(Context context, String title, String version, String content, boolean forceUpdate, String okString, View.OnClickListener onOkListener) {
            this.context = context;
            this.onOkListener = onOkListener;
            this.content = content;
            this.title = title;
            this.version = version;
            this.okString = okString;
            this.forceUpdate = forceUpdate;
        }

        /**
         * Both overloads store the inflated view in layoutView, which create later passes to
         * setContentView; with a non-null viewGroup, LayoutInflater attaches the view and returns
         * viewGroup itself.
         */
        public View getLayout(int layoutId) {
            if (PatchDispatcher.getPatch(2676, 1) != null) {
                return (View) PatchDispatcher.getPatch(2676, 1).dispatch(1, new Object[]{new Integer(layoutId)}, this);
            }
            this.layoutView = LayoutInflater.from(this.context).inflate(layoutId, (ViewGroup) null);
            return this.layoutView;
        }

        public View getLayout(int layoutId, ViewGroup viewGroup) {
            if (PatchDispatcher.getPatch(2676, 2) != null) {
                return (View) PatchDispatcher.getPatch(2676, 2).dispatch(2, new Object[]{new Integer(layoutId), viewGroup}, this);
            }
            this.layoutView = LayoutInflater.from(this.context).inflate(layoutId, viewGroup);
            return this.layoutView;
        }

        /**
         * Writes straight to txtTitle, which is null until create has run.
         */
        public void setTitle(String title) {
            if (PatchDispatcher.getPatch(2676, 3) != null) {
                PatchDispatcher.getPatch(2676, 3).dispatch(3, new Object[]{title}, this);
                return;
            }
            this.title = title;
            this.txtTitle.setText(title);
        }

        public void setOKText(String okString) {
            if (PatchDispatcher.getPatch(2676, 4) != null) {
                PatchDispatcher.getPatch(2676, 4).dispatch(4, new Object[]{okString}, this);
                return;
            }
            // Like setTitle, this needs create first, since btnOk is only assigned there.
            this.okString = okString;
            this.btnOk.setText(okString);
        }

        public CustomerDialog create() {
            // 0 and 8 are View.VISIBLE and View.GONE; the cancel button becomes GONE only when
            // forceUpdate is set.
            int visibility = 0;
            if (PatchDispatcher.getPatch(2676, 5) != null) {
                return (CustomerDialog) PatchDispatcher.getPatch(2676, 5).dispatch(5, new Object[0], this);
            }
            View layout = getLayout(R.layout.update_dialog);
            this.dialog = new CustomerDialog(this.context, R.style.Base_Dialog);
            this.txtUpdateVersion = (TextView) layout.findViewById(R.id.txtUpdateVersion);
            this.txtUpdateContent = (TextView) layout.findViewById(R.id.txtUpdateContent);
            this.txtTitle = (TextView) layout.findViewById(R.id.txtTitle);
            this.btnCancel = (Button) layout.findViewById(R.id.btnCancel);
            this.btnOk = (Button) layout.findViewById(R.id.btnOk);
            this.txtUpdateVersion.setText("最新版本：" + this.version);
            // The content is parsed as HTML, so tags in it render as formatting rather than text.
            this.txtUpdateContent.setText(Html.fromHtml(this.content));
            this.txtTitle.setText(this.title);
            this.btnOk.setText(this.okString);
            this.btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchDispatcher.getPatch(2677, 1) != null) {
                        PatchDispatcher.getPatch(2677, 1).dispatch(1, new Object[]{view}, this);
                        return;
                    }
                    // Remember that this version was declined
                    SharedPreferencesHelper.commitData("ignore_upgrade_prefix" + Builder.this.version, true);
                    Builder.this.dialog.dismiss();
                }
            });
            this.btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchDispatcher.getPatch(2678, 1) != null) {
                        PatchDispatcher.getPatch(2678, 1).dispatch(1, new Object[]{view}, this);
                        return;
                    }
                    // The dialog is dismissed before the caller's listener runs.
                    Builder.this.setdismiss();
                    if (Builder.this.onOkListener != null) {
                        Builder.this.onOkListener.onClick(view);
                    }
                }
            });
            // Outside touches never close the dialog; back-key cancel works only when forceUpdate
            // is false.
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.setCancelable(!this.forceUpdate);
            // layoutView was set by getLayout at the start of create, so it is the same view the
            // fields were looked up in.
            this.dialog.setContentView(this.layoutView);
            // Button extends TextView, so the cancel button can be handled through this variable.
            TextView textView = this.btnCancel;
            if (this.forceUpdate) {
                visibility = 8;
            }
            textView.setVisibility(visibility);
            return this.dialog;
        }

        public void setdismiss() {
            if (PatchDispatcher.getPatch(2676, 6) != null) {
                PatchDispatcher.getPatch(2676, 6).dispatch(6, new Object[0], this);
                return;
            }
            this.dialog.dismiss();
        }

        /**
         * Null until create has run.
         */
        public CustomerDialog getDialog() {
            return PatchDispatcher.getPatch(2676, 7) != null ? (CustomerDialog) PatchDispatcher.getPatch(2676, 7).dispatch(7, new Object[0], this) : this.dialog;
        }

        public void show() {
            if (PatchDispatcher.getPatch(2676, 8) != null) {
                PatchDispatcher.getPatch(2676, 8).dispatch(8, new Object[0], this);
                return;
            }
            this.dialog.show();
        }

        /**
         * Dialog.hide keeps the dialog for a later show, unlike setdismiss, which dismisses it.
         */
        public void hide() {
            if (PatchDispatcher.getPatch(2676, 9) != null) {
                PatchDispatcher.getPatch(2676, 9).dispatch(9, new Object[0], this);
                return;
            }
            this.dialog.hide();
        }
    }
}
