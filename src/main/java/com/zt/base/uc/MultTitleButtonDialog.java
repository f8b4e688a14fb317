/*
 * Builds and drives a dialog with a title, a body text and up to three buttons, and hides each
 * button that has no label. The Builder holds the context, the button labels and the click
 * listeners. create() inflates the layout, finds the title, content and button views, wires the
 * buttons, and wraps the view in a CustomerDialog that it keeps in a field. setTitle, setContent,
 * setCancelable, show, hide and setdismiss all act on the views or dialog made by create(), so
 * create() must run first. Every method first asks PatchDispatcher for a replacement keyed by two
 * numbers; if one is returned, the call and its arguments go to it and the local body is skipped.
 */
package com.zt.base.uc;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;

/**
 * A Dialog subclass whose only behaviour of its own is the onCreate hook; the Builder below builds
 * a CustomerDialog, not an instance of this class.
 */
public class MultTitleButtonDialog extends Dialog {

    public MultTitleButtonDialog(Context context) {
        super(context);
    }

    public MultTitleButtonDialog(Context context, int themeResId) {
        super(context,themeResId);
    }

    protected MultTitleButtonDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context,cancelable,cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When a replacement exists it receives the saved state and this dialog, and
        // super.onCreate is not called here.
        if (PatchDispatcher.getPatch(2568, 1) != null) {
            PatchDispatcher.getPatch(2568, 1).dispatch(1, new Object[]{savedInstanceState}, this);
        } else {
            super.onCreate(savedInstanceState);
        }
    }

    /**
     * 自定义对话框
     */
    public static class Builder {
        private Context context = null;
        private String data = null;
        private View layout = null;
        /**
         * Set only by create(); every method that uses dialog needs create() to have run first.
         */
        private CustomerDialog dialog = null;
        /**
         * The title, content and button views are also assigned only in create().
         */
        private TextView titleText = null;
        private TextView contentText = null;
        /**
         * These start as empty strings, so create() always has a non-null value to put on the
         * views.
         */
        private String title = "";
        private String content = "";

        private Button btn_01 = null;
        private Button btn_02 = null;
        private Button btn_03 = null;

        /**
         * Listener n runs for button n after the dialog has been dismissed; a null listener means
         * the button only closes the dialog.
         */
        private View.OnClickListener onClickListener1;
        private View.OnClickListener onClickListener2;
        private View.OnClickListener onClickListener3;
        /**
         * A null or empty label hides the matching button in create().
         */
        private String buttonText1;
        private String buttonText2;
        private String buttonText3;


        /**
         * With this constructor all labels stay null, so create() hides all three buttons.
         */
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Labels and listeners pair by position. For example, (ctx, "OK", null, "Later", a, b, c)
         * shows btn_01 and btn_03, and b never runs because btn_02 is hidden.
         */
        public Builder(Context context, String buttonText1, String buttonText2, String buttonText3, View.OnClickListener onClickListener1, View.OnClickListener onClickListener2, View.OnClickListener onClickListener3) {
            this.context = context;
            this.onClickListener1 = onClickListener1;
            this.onClickListener2 = onClickListener2;
            this.onClickListener3 = onClickListener3;
            this.buttonText1 = buttonText1;
            this.buttonText2 = buttonText2;
            this.buttonText3 = buttonText3;
        }

        /**
         * 设置显示内容
         */
        public void setContentText(String data) {
            if (PatchDispatcher.getPatch(2569, 1) != null) {
                PatchDispatcher.getPatch(2569, 1).dispatch(1, new Object[]{data}, this);
            } else {
                // Only stores the string for getContextText to return.
                this.data = data;
            }
        }

        public String getContextText() {
            if (PatchDispatcher.getPatch(2569, 2) != null) {
                return (String) PatchDispatcher.getPatch(2569, 2).dispatch(2, new Object[0], this);
            } else {
                return data;
            }
        }

        /**
         * 设置内容
         */
        public void setContent(String content) {
            if (PatchDispatcher.getPatch(2569, 3) != null) {
                PatchDispatcher.getPatch(2569, 3).dispatch(3, new Object[]{content}, this);
            } else {
                // Writes straight to contentText, which exists only after create(), so call this
                // after create().
                this.content = content;
                contentText.setText(content);
            }
        }

        /**
         * 设置标题
         */
        public void setTitle(String title) {
            if (PatchDispatcher.getPatch(2569, 4) != null) {
                PatchDispatcher.getPatch(2569, 4).dispatch(4, new Object[]{title}, this);
            } else {
                // Same order rule as setContent: titleText is assigned in create().
                this.title = title;
                titleText.setText(title);
            }
        }

        public String getContent() {
            if (PatchDispatcher.getPatch(2569, 5) != null) {
                return (String) PatchDispatcher.getPatch(2569, 5).dispatch(5, new Object[0], this);
            } else {
                return content;
            }
        }

        /**
         * 设置自定义的对话视图
         */
        public View getLayout(int resLayout) {
            if (PatchDispatcher.getPatch(2569, 6) != null) {
                return (View) PatchDispatcher.getPatch(2569, 6).dispatch(6, new Object[]{new Integer(resLayout)}, this);
            } else {
                // Inflated with no parent, so the view stays detached until create() passes it to
                // setContentView; the result is also kept in layout.
                layout = LayoutInflater.from(context).inflate(resLayout, null);
                return layout;
            }
        }

        public void setCancelable(boolean flag) {
            if (PatchDispatcher.getPatch(2569, 7) != null) {
                // The boolean is boxed as a Byte, 1 for true and 0 for false, for the dispatched
                // call.
                PatchDispatcher.getPatch(2569, 7).dispatch(7, new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this);
            } else {
                dialog.setCancelable(flag);
            }
        }

        /**
         * 设置自定义的对话视图
         */
        public View getLayout(int resource, ViewGroup viewGroup) {
            if (PatchDispatcher.getPatch(2569, 8) != null) {
                return (View) PatchDispatcher.getPatch(2569, 8).dispatch(8, new Object[]{new Integer(resource), viewGroup}, this);
            } else {
                // With a non-null viewGroup the inflater attaches the new view to it and returns
                // viewGroup itself, so layout then holds the parent rather than the inflated view.
                layout = LayoutInflater.from(context).inflate(resource, viewGroup);
                return layout;
            }
        }

        /**
         * 创建提示对话框
         */
        public CustomerDialog create() {
            if (PatchDispatcher.getPatch(2569, 9) != null) {
                return (CustomerDialog) PatchDispatcher.getPatch(2569, 9).dispatch(9, new Object[0], this);
            } else {
                // getLayout also stores the inflated view in layout, and setContentView uses that
                // field below.
                View v = getLayout(R.layout.base_mult_dialog_layout_title);
                this.dialog = new CustomerDialog(context, R.style.Base_Dialog);
                titleText = (TextView) v.findViewById(R.id.titleText);
                contentText = (TextView) v.findViewById(R.id.contentText);
                btn_01 = (Button) v.findViewById(R.id.btn_01);
                btn_02 = (Button) v.findViewById(R.id.btn_02);
                btn_03 = (Button) v.findViewById(R.id.btn_03);
                // Inside each anonymous listener, this is the listener, so a dispatched
                // replacement receives the listener object, not the Builder.
                btn_01.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchDispatcher.getPatch(2570, 1) != null) {
                            PatchDispatcher.getPatch(2570, 1).dispatch(1, new Object[]{v}, this);
                        } else {
                            // The dialog is dismissed first, then the caller's listener gets the
                            // clicked button.
                            setdismiss();
                            if (onClickListener1 != null) {
                                onClickListener1.onClick(v);
                            }
                        }
                    }
                });

                btn_02.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchDispatcher.getPatch(2571, 1) != null) {
                            PatchDispatcher.getPatch(2571, 1).dispatch(1, new Object[]{v}, this);
                        } else {
                            setdismiss();
                            if (onClickListener2 != null) {
                                onClickListener2.onClick(v);
                            }
                        }
                    }
                });
                btn_03.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchDispatcher.getPatch(2572, 1) != null) {
                            PatchDispatcher.getPatch(2572, 1).dispatch(1, new Object[]{v}, this);
                        } else {
                            setdismiss();
                            if (onClickListener3 != null) {
                                onClickListener3.onClick(v);
                            }
                        }
                    }
                });
                // Fills the views from the stored title and content, which are still empty strings
                // unless they were changed before this point.
                titleText.setText(title);
                contentText.setText(content);
                // TextUtils.isEmpty is true for both null and "", so either value removes the
                // button with GONE and it takes no space.
                if (TextUtils.isEmpty(buttonText1)) {
                    btn_01.setVisibility(View.GONE);
                } else {
                    btn_01.setText(buttonText1);
                }
                if (TextUtils.isEmpty(buttonText2)) {
                    btn_02.setVisibility(View.GONE);
                } else {
                    btn_02.setText(buttonText2);
                }
                if (TextUtils.isEmpty(buttonText3)) {
                    btn_03.setVisibility(View.GONE);
                } else {
                    btn_03.setText(buttonText3);
                }

                // Touching outside the dialog cancels it.
                dialog.setCanceledOnTouchOutside(true);
                dialog.setContentView(layout);

                return dialog;
            }
        }

        /**
         * Needs create() first; all three button handlers call it before their listener.
         */
        public void setdismiss() {
            if (PatchDispatcher.getPatch(2569, 10) != null) {
                PatchDispatcher.getPatch(2569, 10).dispatch(10, new Object[0], this);
            } else {
                dialog.dismiss();
            }
        }

        public CustomerDialog getDialog() {
            if (PatchDispatcher.getPatch(2569, 11) != null) {
                return (CustomerDialog) PatchDispatcher.getPatch(2569, 11).dispatch(11, new Object[0], this);
            } else {
                return dialog;
            }
        }

        public void show() {
            if (PatchDispatcher.getPatch(2569, 12) != null) {
                PatchDispatcher.getPatch(2569, 12).dispatch(12, new Object[0], this);
            } else {
                // Like hide below, this acts on the dialog from create(); hide only makes it
                // invisible, so a later show can bring back the same dialog.
                dialog.show();
            }
        }

        public void hide() {
            if (PatchDispatcher.getPatch(2569, 13) != null) {
                PatchDispatcher.getPatch(2569, 13).dispatch(13, new Object[0], this);
            } else {
                dialog.hide();
            }
        }
    }

}
