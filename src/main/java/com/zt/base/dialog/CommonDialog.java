/*
 * Builds and shows a dialog whose title, content view, up to three HTML-formatted buttons, colors,
 * size limits and optional top-right close icon all come from a shared Controller object. Settings
 * arrive in one of two ways: through the Builder, whose setters fill a Controller that create()
 * hands to a new CommonDialog, or through the dialog's own setters, which write to that same
 * Controller. Nothing reaches the views until onCreate runs. onCreate inflates the common layout
 * and then calls preInstallView and installView in that order, so settings made after the dialog
 * is first created never show. Button clicks are relayed through a Handler that calls the caller's
 * DialogInterface.OnClickListener with the dialog and the matching button constant. Most methods
 * first ask PatchDispatcher for an entry, and when one exists they forward the call to it instead
 * of running their own body.
 */
package com.zt.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DisplayUtil;
import com.zt.base.widget.RestrictSizeLinearLayout;

import java.lang.ref.WeakReference;

/**
 * 对话框
 *
 */
public class CommonDialog extends Dialog {
    /**
     * Holds every setting the views are built from. The Builder that created this dialog shares it
     * by reference, so changes made through either side before onCreate are seen by installView.
     */
    protected  Controller controller;

    /**
     * Starts from a fresh Controller with its defaults: cancelable, no top close icon, and every
     * size and color at 0, which means the layout or computed defaults are used.
     */
    public CommonDialog(Context context) {
        this(context, new Controller());
    }

    /**
     * Protected so the Builder and subclasses can supply an already filled Controller. The dialog
     * keeps that very object rather than a copy.
     */
    protected CommonDialog(Context context, Controller _controller) {
        super(context, R.style.Common_Dialog);
        this.controller = _controller;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When PatchDispatcher returns an entry for this method, the call goes to its dispatch and
        // the whole body, including super.onCreate, is skipped. The same guard opens most methods
        // below.
        if (PatchDispatcher.getPatch(1818, 1) != null) {
            PatchDispatcher.getPatch(1818, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be inflated first, because installView looks up all of its child views
        // by id.
        super.setContentView(R.layout.layout_dialog_common);
        // Hook for subclasses that runs after inflation and before installView, so an override can
        // still adjust controller fields or find views.
        preInstallView();
        this.installView();
    }
    /**
     * 在安装视图之前进行一些初始化
     */
    protected void preInstallView() {
        // Does nothing beyond the dispatch check. Subclasses override it to prepare state that
        // installView will read.
        if (PatchDispatcher.getPatch(1818, 2) != null) {
            PatchDispatcher.getPatch(1818, 2).dispatch(2, new Object[0], this);
        }
    }
    /**
     * Applies the Controller to the inflated layout once. Any field left null, empty or 0 leaves
     * its view in the layout's default state.
     */
    @SuppressWarnings("deprecation")
    private void installView() {
        if (PatchDispatcher.getPatch(1818, 3) != null) {
            PatchDispatcher.getPatch(1818, 3).dispatch(3, new Object[0], this);
            return;
        }
        TextView title = (TextView) findViewById(R.id.dialog_title);
        AppViewUtil.setTextBold(title);
        ViewGroup content = (ViewGroup) findViewById(R.id.dialog_content);
        View buttonLayout = findViewById(R.id.dialog_button_layout);
        TextView positive = (TextView) findViewById(R.id.dialog_positive);
        TextView neutral = (TextView) findViewById(R.id.dialog_neutral);
        TextView negative = (TextView) findViewById(R.id.dialog_negative);
        ImageView iv_top_close = (ImageView) findViewById(R.id.iv_close);
        RestrictSizeLinearLayout frame = (RestrictSizeLinearLayout) findViewById(R.id.dialog_frame);
        // 添加内容视图
        if (controller.contentView != null) {
            // Replaces whatever the layout placed in the content area. With no content view set,
            // the layout's own content stays.
            content.removeAllViews();
            content.addView(controller.contentView);
        }
        // 显示标题
        if (!TextUtils.isEmpty(controller.title)) {
            // The title is shown only for non-empty text and, unlike the buttons, is set as plain
            // text without HTML parsing.
            title.setVisibility(View.VISIBLE);
            title.setText(controller.title);
            // A value of 0 means keep the layout's color, so a fully transparent color value
            // cannot be applied here.
            if (controller.colorTitle != 0) {
                title.setTextColor(controller.colorTitle);
            }
        }
        // 显示buttons
        if (!TextUtils.isEmpty(controller.positive) || !TextUtils.isEmpty(controller.neutral)
                || !TextUtils.isEmpty(controller.negative)) {
            // The button bar appears when at least one of the three labels is non-empty. The
            // handler is created only then, so it stays null for a dialog with no buttons.
            buttonLayout.setVisibility(View.VISIBLE);
            // 初始化按钮点击事件
            mClickHandler = new ClickHandler(this);

            if (!TextUtils.isEmpty(controller.positive)) {
                positive.setVisibility(View.VISIBLE);
                // Labels are parsed as HTML after toString. Markup such as <b>OK</b> renders bold,
                // and any spans already on the CharSequence are dropped.
                positive.setText(Html.fromHtml(controller.positive.toString()));
                if (controller.positiveListener != null) {
                    positive.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (PatchDispatcher.getPatch(1819, 1) != null) {
                                PatchDispatcher.getPatch(1819, 1).dispatch(1, new Object[]{v}, this);
                                return;
                            }
                            // The click is posted to mClickHandler rather than sent to the
                            // listener directly, so the listener runs on a later pass of the
                            // handler's looper. The dialog is not dismissed here; the listener
                            // must do that if wanted.
                            mClickHandler.obtainMessage(BUTTON_POSITIVE, controller.positiveListener).sendToTarget();
                        }
                    });
                }
                if (controller.colorPositive != 0) {
                    positive.setTextColor(controller.colorPositive);
                }
            }
            if (!TextUtils.isEmpty(controller.neutral)) {
                findViewById(R.id.dialog_button_split_line_2).setVisibility(View.VISIBLE);
                neutral.setVisibility(View.VISIBLE);
                neutral.setText(Html.fromHtml(controller.neutral.toString()));
                if (controller.neutralListener != null) {
                    neutral.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (PatchDispatcher.getPatch(1820, 1) != null) {
                                PatchDispatcher.getPatch(1820, 1).dispatch(1, new Object[]{v}, this);
                                return;
                            }
                            mClickHandler.obtainMessage(BUTTON_NEUTRAL, controller.neutralListener).sendToTarget();
                        }
                    });
                }
                if (controller.colorNeutral != 0) {
                    neutral.setTextColor(controller.colorNeutral);
                }
            }
            if (!TextUtils.isEmpty(controller.negative)) {
                findViewById(R.id.dialog_button_split_line_1).setVisibility(View.VISIBLE);
                negative.setVisibility(View.VISIBLE);
                negative.setText(Html.fromHtml(controller.negative.toString()));
                if (controller.negativeListener != null) {
                    negative.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (PatchDispatcher.getPatch(1821, 1) != null) {
                                PatchDispatcher.getPatch(1821, 1).dispatch(1, new Object[]{v}, this);
                                return;
                            }
                            mClickHandler.obtainMessage(BUTTON_NEGATIVE, controller.negativeListener).sendToTarget();
                        }
                    });
                }
                if (controller.colorNegative != 0) {
                    negative.setTextColor(controller.colorNegative);
                }
            }
        }
        // Only a false value is pushed to the dialog. The default true leaves Dialog's own
        // cancelable state as it is.
        if (!controller.cancelable) {
            super.setCancelable(false);
        }
        // Defaults apply only when both limits are 0; setting just one, for example 500 by 0,
        // keeps the 0. setDafaultMaxDimension writes into the controller, which the setMaxWidth
        // and setMaxHeight calls below then read.
        if (controller.maxWidth == 0&&controller.maxHeight==0) {
            setDafaultMaxDimension();
        }
        // The same both-zero rule holds for the minimum. With no minimum set, only a minimum width
        // from DisplayUtil.getDisplayWidthRadio with factor 0.80f is applied, and the minimum
        // height is left alone.
        if (controller.minWidth == 0&&controller.minHeight==0) {
            frame.setMinimumWidth(DisplayUtil.getDisplayWidthRadio(getContext(), 0.80f));
        }else{
            // For example, with setMinLayout(600, 0) the minimum width is 600, the minimum height
            // is 0, and the 0.80f default width is not used.
            frame.setMinimumWidth(controller.minWidth);
            frame.setMinimumHeight(controller.minHeight);
        }
        frame.setMaxWidth(controller.maxWidth);
        frame.setMaxHeight(controller.maxHeight);
        // The close icon's container is hidden unless showTopClose is set, but the icon's dismiss
        // listener is attached either way.
        findViewById(R.id.rlay_top_close).setVisibility(controller.showTopClose ? View.VISIBLE : View.GONE);
        iv_top_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(1822, 1) != null) {
                    PatchDispatcher.getPatch(1822, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                dismiss();
            }
        });
    }
    /**
     * 设置弹框默认的最大宽度和高度<br>
     * 如果需要改变，请调用父类的{@link #setMaxLayout(int, int)}方法
     */
    protected void setDafaultMaxDimension() {
        // Protected so a subclass can pick other limits. It runs only when neither maximum was
        // set.
        if (PatchDispatcher.getPatch(1818, 4) != null) {
            PatchDispatcher.getPatch(1818, 4).dispatch(4, new Object[0], this);
            return;
        }
        // Computes width and height with DisplayUtil at factor 0.80f and stores them through
        // setMaxLayout, so they land in the controller before installView applies them.
        setMaxLayout(DisplayUtil.getDisplayWidthRadio(getContext(), 0.80f),
                DisplayUtil.getDisplayHeightRadio(getContext(), 0.80f));
    }

    /**
     * 添加自定义视图，此项设置一经确定，以后再调用addContentView会覆盖以前的设置，且未来不可更改
     */
    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        if (PatchDispatcher.getPatch(1818, 5) != null) {
            PatchDispatcher.getPatch(1818, 5).dispatch(5, new Object[]{view, params}, this);
            return;
        }
        // The layout params are ignored and only the view is kept. A later call replaces the
        // earlier view, and a call after onCreate has no visible effect.
        this.controller.contentView = view;
    }

    /**
     * 添加自定义视图，此项设置一经确定，以后再调用addContentView会覆盖以前的设置，且未来不可更改
     */
    public void addContentView(View view) {
        if (PatchDispatcher.getPatch(1818, 6) != null) {
            PatchDispatcher.getPatch(1818, 6).dispatch(6, new Object[]{view}, this);
            return;
        }
        // Delegates with null params, which the two-argument version never reads.
        addContentView(view, null);
    }

    /**
     * 设置标题，可设置可不设置
     */
    @Override
    public void setTitle(CharSequence title) {
        if (PatchDispatcher.getPatch(1818, 7) != null) {
            PatchDispatcher.getPatch(1818, 7).dispatch(7, new Object[]{title}, this);
            return;
        }
        // Dialog's own title handling is bypassed. The text is only stored, and installView shows
        // it if it is non-empty.
        this.controller.title = title;
    }

    /**
     * 设置按钮1的显示内容
     *
     * @param text     按钮1显示内容
     */
    public void setPositiveButton(CharSequence text) {
        if (PatchDispatcher.getPatch(1818, 8) != null) {
            PatchDispatcher.getPatch(1818, 8).dispatch(8, new Object[]{text}, this);
            return;
        }
        // Empty or null text hides this button, because installView checks each label with
        // TextUtils.isEmpty.
        this.controller.positive = text;
    }

    /**
     * 设置按钮3的显示内容
     *
     * @param text     按钮3显示内容
     */
    public void setNegativeButton(CharSequence text) {
        if (PatchDispatcher.getPatch(1818, 9) != null) {
            PatchDispatcher.getPatch(1818, 9).dispatch(9, new Object[]{text}, this);
            return;
        }
        this.controller.negative = text;
    }

    /**
     * 设置按钮1的事件
     */
    public void setOnPositiveClickListener(OnClickListener listener) {
        if (PatchDispatcher.getPatch(1818, 10) != null) {
            PatchDispatcher.getPatch(1818, 10).dispatch(10, new Object[]{listener}, this);
            return;
        }
        // A listener without a label has no effect, since the click listener is attached only when
        // that button's text is non-empty.
        this.controller.positiveListener = listener;
    }

    /**
     * 设置按钮2的事件
     */
    public void setOnNeutralClickListener(OnClickListener listener) {
        if (PatchDispatcher.getPatch(1818, 11) != null) {
            PatchDispatcher.getPatch(1818, 11).dispatch(11, new Object[]{listener}, this);
            return;
        }
        this.controller.neutralListener = listener;
    }
    /**
     * 设置按钮3的事件
     */
    public void setOnNegativeClickListener(OnClickListener listener) {
        if (PatchDispatcher.getPatch(1818, 12) != null) {
            PatchDispatcher.getPatch(1818, 12).dispatch(12, new Object[]{listener}, this);
            return;
        }
        this.controller.negativeListener = listener;
    }


    /**
     * 设置dialog的最大大小
     */
    public void setMaxLayout(int maxWidth, int maxHeight) {
        if (PatchDispatcher.getPatch(1818, 13) != null) {
            PatchDispatcher.getPatch(1818, 13).dispatch(13, new Object[]{new Integer(maxWidth), new Integer(maxHeight)}, this);
            return;
        }
        // Both values are stored as given. Passing 0 for both makes installView fall back to
        // setDafaultMaxDimension.
        this.controller.maxWidth = maxWidth;
        this.controller.maxHeight = maxHeight;
    }

    /**
     * 将按钮点击分发给对应的监听器，并传入当前对话框
     */
    private static final class ClickHandler extends Handler {

        /**
         * Held weakly, so queued click messages do not keep the dialog alive. get() can return
         * null once the dialog is collected, and that null is then handed to the listener.
         */
        private WeakReference<DialogInterface> mDialog;

        public ClickHandler(Dialog dialog) {
            // Stored as a DialogInterface so it can be passed straight to OnClickListener.onClick.
            mDialog = new WeakReference<DialogInterface>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchDispatcher.getPatch(1824, 1) != null) {
                PatchDispatcher.getPatch(1824, 1).dispatch(1, new Object[]{msg}, this);
                return;
            }
            // msg.what carries the button constant and msg.obj the listener, as packed by
            // obtainMessage in installView. Any other what value is ignored.
            switch (msg.what) {
            case DialogInterface.BUTTON_POSITIVE:
                ((OnClickListener) msg.obj).onClick(mDialog.get(), DialogInterface.BUTTON_POSITIVE);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                ((OnClickListener) msg.obj).onClick(mDialog.get(), DialogInterface.BUTTON_NEGATIVE);
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                ((OnClickListener) msg.obj).onClick(mDialog.get(), DialogInterface.BUTTON_NEUTRAL);
                break;
            }
        }
    }

    /**
     * Created in installView on the thread running onCreate. The no-argument Handler constructor
     * binds it to that thread's Looper.
     */
    private Handler mClickHandler;

    /**
     * Plain holder of dialog settings with public fields. Zero and null values mean unset and lead
     * to defaults or hidden views in installView.
     */
    public static class Controller {
        /**
         * Defaults to true, and only a false value changes the dialog.
         */
        public boolean cancelable = true;
        public View contentView;
        public CharSequence title;
        public CharSequence positive;
        public CharSequence neutral;
        public CharSequence negative;
        public int maxWidth;
        public int maxHeight;
        public int minWidth;
        public int minHeight;
        public int colorTitle;
        public int colorPositive;
        public int colorNeutral;
        public int colorNegative;
        public CharSequence[] buttons;
        public OnClickListener positiveListener;
        public OnClickListener neutralListener;
        public OnClickListener negativeListener;
        public CharSequence inputContent;
        /** 是否右上角有关闭按钮 */
        public boolean showTopClose = false;

        /**
         * Protected, so code outside this package gets a Controller through the dialog or a
         * Builder unless it subclasses Controller.
         */
        protected Controller() {
        }
    }

    public static class Builder {
        /**
         * Filled by the setters below and handed by reference to the dialog in create().
         */
        protected Controller controller = new Controller();
        protected Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 设置内容视图
         */
        public Builder setContentView(View view) {
            if (PatchDispatcher.getPatch(1823, 1) != null) {
                return (Builder) PatchDispatcher.getPatch(1823, 1).dispatch(1, new Object[]{view}, this);
            }
            // Each setter stores one field and returns this so calls can be chained. Nothing is
            // checked until installView reads the values.
            this.controller.contentView = view;
            return this;
        }

        /**
         * 设置标题
         */
        public Builder setTitle(String title) {
            if (PatchDispatcher.getPatch(1823, 2) != null) {
                return (Builder) PatchDispatcher.getPatch(1823, 2).dispatch(2, new Object[]{title}, this);
            }
            // Accepts String only, whereas the dialog's own setTitle takes any CharSequence.
            this.controller.title = title;
            return this;
        }

        /**
         * 设置按钮1需要显示的内容
         */
        public Builder setPositive(String positive) {
            if (PatchDispatcher.getPatch(1823, 3) != null) {
                return (Builder) PatchDispatcher.getPatch(1823, 3).dispatch(3, new Object[]{positive}, this);
            }
            // Labels set here are parsed as HTML later by installView.
            this.controller.positive = positive;
            return this;
        }

        /**
         * 设置按钮2需要显示的内容
         */
        public Builder setNeutral(String neutral) {
            if (PatchDispatcher.getPatch(1823, 4) != null) {
                return (Builder) PatchDispatcher.getPatch(1823, 4).dispatch(4, new Object[]{neutral}, this);
            }
            this.controller.neutral = neutral;
            return this;
        }

        /**
         * 设置按钮3需要显示的内容
         */
        public Builder setNegative(String negative) {
            if (PatchDispatcher.getPatch(1823, 5) != null) {
                return (Builder) PatchDispatcher.getPatch(1823, 5).dispatch(5, new Object[]{negative}, this);
            }
            this.controller.negative = negative;
            return this;
        }
        /**
         * 设置按钮1的点击事件
         */
        public Builder setOnPositiveClickListener(OnClickListener listener) {
            if (PatchDispatcher.getPatch(1823, 6) != null) {
                return (Builder) PatchDispatcher.getPatch(1823, 6).dispatch(6, new Object[]{listener}, this);
            }
            this.controller.positiveListener = listener;
            return this;

        }
        /**
         * 设置按钮2的点击事件
         */
        public Builder setOnNeutralClickListener(OnClickListener listener) {
            if (PatchDispatcher.getPatch(1823, 7) != null) {
                return (Builder) PatchDispatcher.getPatch(1823, 7).dispatch(7, new Object[]{listener}, this);
            }
            this.controller.neutralListener = listener;
            return this;

        }

        /**
         * 设置按钮3的点击事件
         */
        public Builder setOnNegativeClickListener(OnClickListener listener) {
            if (PatchDispatcher.getPatch(1823, 8) != null) {
                return (Builder) PatchDispatcher.getPatch(1823, 8).dispatch(8, new Object[]{listener}, this);
            }
            this.controller.negativeListener = listener;
            return this;

        }

        /**
         * 设置最大的宽高
         */
        public Builder setMaxLayout(int maxWidth, int maxHeight) {
            if (PatchDispatcher.getPatch(1823, 9) != null) {
                return (Builder) PatchDispatcher.getPatch(1823, 9).dispatch(9, new Object[]{new Integer(maxWidth), new Integer(maxHeight)}, this);
            }
            // Follows the same both-zero rule as the dialog's setMaxLayout: 0 by 0 leads to the
            // default limits from setDafaultMaxDimension.
            this.controller.maxWidth = maxWidth;
            this.controller.maxHeight = maxHeight;
            return this;
        }
        /**
         * 设置最小的宽高,无则默认80%屏宽
         */
        public Builder setMinLayout(int minWidth, int minHeight) {
            if (PatchDispatcher.getPatch(1823, 10) != null) {
                return (Builder) PatchDispatcher.getPatch(1823, 10).dispatch(10, new Object[]{new Integer(minWidth), new Integer(minHeight)}, this);
            }
            // If both values are 0, the default 0.80f minimum width is used. Otherwise both are
            // applied as the minimum width and height.
            this.controller.minWidth = minWidth;
            this.controller.minHeight = minHeight;
            return this;
        }

        /**
         * 设置标题颜色
         */
        public Builder setTitleColor(int color) {
            if (PatchDispatcher.getPatch(1823, 11) != null) {
                return (Builder) PatchDispatcher.getPatch(1823, 11).dispatch(11, new Object[]{new Integer(color)}, this);
            }
            // A color of 0 is treated as unset and keeps the layout's title color.
            this.controller.colorTitle = color;
            return this;
        }

        /**
         * 设置按钮1的颜色
         */
        public Builder setPositiveColor(int color) {
            if (PatchDispatcher.getPatch(1823, 12) != null) {
                return (Builder) PatchDispatcher.getPatch(1823, 12).dispatch(12, new Object[]{new Integer(color)}, this);
            }
            this.controller.colorPositive = color;
            return this;
        }

        /**
         * 设置按钮2的颜色
         */
        public Builder setNeutralColor(int color) {
            if (PatchDispatcher.getPatch(1823, 13) != null) {
                return (Builder) PatchDispatcher.getPatch(1823, 13).dispatch(13, new Object[]{new Integer(color)}, this);
            }
            this.controller.colorNeutral = color;
            return this;
        }

        /**
         * 设置按钮3的颜色
         */
        public Builder setNegativeColor(int color) {
            if (PatchDispatcher.getPatch(1823, 14) != null) {
                return (Builder) PatchDispatcher.getPatch(1823, 14).dispatch(14, new Object[]{new Integer(color)}, this);
            }
            this.controller.colorNegative = color;
            return this;
        }
        /**
         * 设置按回退键是否取消
         */
        public Builder setCancelable(boolean cancel) {
            if (PatchDispatcher.getPatch(1823, 15) != null) {
                return (Builder) PatchDispatcher.getPatch(1823, 15).dispatch(15, new Object[]{new Byte(cancel ? (byte) 1 : (byte) 0)}, this);
            }
            // Passing false makes installView call setCancelable(false) on the dialog. True keeps
            // the default behaviour.
            this.controller.cancelable = cancel;
            return this;
        }
        /**
         * 设置是否显示右上角关闭按钮
         */
        public Builder setTopClose(boolean showCloseButton) {
            if (PatchDispatcher.getPatch(1823, 16) != null) {
                return (Builder) PatchDispatcher.getPatch(1823, 16).dispatch(16, new Object[]{new Byte(showCloseButton ? (byte) 1 : (byte) 0)}, this);
            }
            // Controls only whether the close icon's container is visible. The icon always
            // dismisses the dialog when tapped.
            this.controller.showTopClose = showCloseButton;
            return this;
        }

        public CommonDialog create() {
            if (PatchDispatcher.getPatch(1823, 17) != null) {
                return (CommonDialog) PatchDispatcher.getPatch(1823, 17).dispatch(17, new Object[0], this);
            }
            // The new dialog shares this Builder's Controller, so later Builder calls still change
            // it until onCreate runs. Calling create twice gives two dialogs that share one
            // Controller.
            return new CommonDialog(context, this.controller);

        }

    }

}
