/*
 * Collects dialog settings through chained setters, then builds a CommonDialog whose content view
 * depends on the chosen type: confirm, input or list. Title and bottom-button text go straight
 * into the CommonDialog.Builder's controller, while content settings wait in a Material holder
 * until create() reads them. create() attaches one shared click listener to each non-empty bottom
 * button and calls inflaterView to build the matching ViewWraper. It then hands that wrapper's
 * view to the builder and adds type-specific listeners, each of which reports the wrapper's Bundle
 * to the OnDialogClickListener. The content views are built from the values held when create()
 * runs, so the setters belong before it.
 */
package com.zt.base.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.hotfix.patchdispatcher.PatchDispatcher;

public class CommonDialogFactory {
    /**
     * These are the values setContentType expects; inflaterView accepts only these three and
     * throws for anything else, including the field's default of 0.
     */
    public static final int TYPE_CONFIRM = 1;//确认框
    public static final int TYPE_INPUT = 2;//输入框
    public static final int TYPE_LIST = 3;//列表框
    /**
     * Receives title and bottom-button settings directly; its controller fields are read when
     * mBuilder.create() runs inside create().
     */
    private CommonDialog.Builder mBuilder;

    private Context mContext;
    /**
     * Holds the content settings and, once inflaterView has run, the built ViewWraper that every
     * click callback reads its data from.
     */
    private Material mMaterial;

    public CommonDialogFactory(Context context) {
        this.mContext = context;
        mBuilder = new CommonDialog.Builder(context);
        mMaterial = new Material();
    }

    /**
     * 设置标题
     */
    public CommonDialogFactory setTitle(CharSequence title) {
        // Every method here starts with this check: when PatchDispatcher.getPatch returns an
        // object for this id pair, the call goes to its dispatch with the arguments and this
        // instance, and the body below is skipped.
        if (PatchDispatcher.getPatch(1825, 1) != null) {
            return (CommonDialogFactory) PatchDispatcher.getPatch(1825, 1).dispatch(1, new Object[]{title}, this);
        }
        mBuilder.controller.title = title;
        return this;
    }

    /**
     * 设置底部积极按钮名称
     */
    public CommonDialogFactory setPositive(CharSequence positive) {

        if (PatchDispatcher.getPatch(1825, 2) != null) {
            return (CommonDialogFactory) PatchDispatcher.getPatch(1825, 2).dispatch(2, new Object[]{positive}, this);
        }
        // A null or empty label means create() attaches no click listener to this button, because
        // it tests each label with TextUtils.isEmpty.
        mBuilder.controller.positive = positive;
        return this;
    }

    /**
     * 设置底部中立按钮名称
     */
    public CommonDialogFactory setNeutrual(CharSequence neutral) {

        if (PatchDispatcher.getPatch(1825, 3) != null) {
            return (CommonDialogFactory) PatchDispatcher.getPatch(1825, 3).dispatch(3, new Object[]{neutral}, this);
        }
        mBuilder.controller.neutral = neutral;
        return this;
    }

    /**
     * 设置底部消极按钮名称
     */
    public CommonDialogFactory setNegative(CharSequence negative) {

        if (PatchDispatcher.getPatch(1825, 4) != null) {
            return (CommonDialogFactory) PatchDispatcher.getPatch(1825, 4).dispatch(4, new Object[]{negative}, this);
        }
        mBuilder.controller.negative = negative;
        return this;
    }

    /**
     * 设置确认框的按钮
     */
    public CommonDialogFactory setButtons(CharSequence... buttons) {

        if (PatchDispatcher.getPatch(1825, 5) != null) {
            return (CommonDialogFactory) PatchDispatcher.getPatch(1825, 5).dispatch(5, new Object[]{buttons}, this);
        }
        // Only the confirm type reads this array: inflaterView passes it to
        // ConfirmViewWrapper.setButtons, whose ButtonClickListener then reports a which value to
        // the dialog listener.
        mBuilder.controller.buttons = buttons;
        return this;
    }

    /**
     * 设置内容类型
     */
    public CommonDialogFactory setContentType(int contentType) {

        if (PatchDispatcher.getPatch(1825, 6) != null) {
            return (CommonDialogFactory) PatchDispatcher.getPatch(1825, 6).dispatch(6, new Object[]{new Integer(contentType)}, this);
        }
        // Read only in create(), through inflaterView; it must be one of the TYPE_ constants by
        // then.
        mMaterial.contentType = contentType;
        return this;
    }

    /**
     * 设置信息,需要调用setButtons方法来
     */
    public CommonDialogFactory setConfirm(CharSequence confim) {

        if (PatchDispatcher.getPatch(1825, 7) != null) {
            return (CommonDialogFactory) PatchDispatcher.getPatch(1825, 7).dispatch(7, new Object[]{confim}, this);
        }
        // Shown only by the confirm type; the input and list types ignore it.
        mMaterial.confirm = confim;
        return this;
    }

    /**
     * 设置内容数据
     */
    public CommonDialogFactory setContentData(CharSequence... content) {

        if (PatchDispatcher.getPatch(1825, 8) != null) {
            return (CommonDialogFactory) PatchDispatcher.getPatch(1825, 8).dispatch(8, new Object[]{content}, this);
        }
        // Shared by two types: the input type passes it to setInputData, and the list type uses it
        // as the adapter's item data.
        mMaterial.content = content;
        return this;
    }

    /**
     * 输入类型编辑输入框前面的标题
     */
    public CommonDialogFactory setInputSubTitle(CharSequence... subTitle) {

        if (PatchDispatcher.getPatch(1825, 9) != null) {
            return (CommonDialogFactory) PatchDispatcher.getPatch(1825, 9).dispatch(9, new Object[]{subTitle}, this);
        }
        // Used only by the input type, which hands it to InputViewWraper.setInputTitle.
        mMaterial.inputSubTitle = subTitle;
        return this;
    }

    /**
     * 输入类型编辑框提示信息
     */
    public CommonDialogFactory setInputHint(CharSequence... hint) {

        if (PatchDispatcher.getPatch(1825, 10) != null) {
            return (CommonDialogFactory) PatchDispatcher.getPatch(1825, 10).dispatch(10, new Object[]{hint}, this);
        }
        // Used only by the input type, which hands it to InputViewWraper.setInputHint.
        mMaterial.inputHint = hint;
        return this;
    }

    /**
     * 设置列表模式子布局
     */
    public CommonDialogFactory setListItemRes(int listItemRes) {

        if (PatchDispatcher.getPatch(1825, 11) != null) {
            return (CommonDialogFactory) PatchDispatcher.getPatch(1825, 11).dispatch(11, new Object[]{new Integer(listItemRes)}, this);
        }
        // Layout resource passed to the list adapter; only the list type reads it.
        mMaterial.listItemRes = listItemRes;
        return this;
    }

    /**
     * 设置列表模式子默认选择的项目
     */
    public CommonDialogFactory setListSelected(boolean[] selected) {

        if (PatchDispatcher.getPatch(1825, 12) != null) {
            return (CommonDialogFactory) PatchDispatcher.getPatch(1825, 12).dispatch(12, new Object[]{selected}, this);
        }
        // Passed to the list adapter together with content when the list type is built.
        mMaterial.listSelecetd = selected;
        return this;
    }

    /**
     * 输入内容
     */
    public CommonDialogFactory setInputContent(String inputContent) {

        if (PatchDispatcher.getPatch(1825, 13) != null) {
            return (CommonDialogFactory) PatchDispatcher.getPatch(1825, 13).dispatch(13, new Object[]{inputContent}, this);
        }
        // Passed to InputViewWraper.setMessage for the input type.
        mMaterial.inputContent = inputContent;
        return this;
    }


    /**
     * 设置列表模式子默认选择的项目的数量限制
     */
    public CommonDialogFactory setListLimit(int listLimit) {

        if (PatchDispatcher.getPatch(1825, 14) != null) {
            return (CommonDialogFactory) PatchDispatcher.getPatch(1825, 14).dispatch(14, new Object[]{new Integer(listLimit)}, this);
        }
        // Passed to the list wrapper's constructor. A value of 1 also makes create() treat the
        // wrapper as a CheckableListViewWraper and close the dialog on the first tap, so that
        // value belongs with TYPE_LIST only.
        mMaterial.listLimitSelected = listLimit;
        return this;
    }

    /**
     * 设置列表模式Toast的提示内容
     */
    public CommonDialogFactory setListLimitToast(CharSequence toast) {

        if (PatchDispatcher.getPatch(1825, 15) != null) {
            return (CommonDialogFactory) PatchDispatcher.getPatch(1825, 15).dispatch(15, new Object[]{toast}, this);
        }
        // Handed to the list wrapper's setLimitToast; the other types ignore it.
        mMaterial.listLimitToast = toast;
        return this;
    }

    public CommonDialogFactory setListener(OnDialogClickListener listener) {

        if (PatchDispatcher.getPatch(1825, 16) != null) {
            return (CommonDialogFactory) PatchDispatcher.getPatch(1825, 16).dispatch(16, new Object[]{listener}, this);
        }
        // Without a listener, create() attaches no bottom-button, input-confirm or single-choice
        // callbacks; the confirm-type callback is still set, but it does nothing.
        mMaterial.listener = listener;
        return this;
    }

    public CommonDialog create() {

        if (PatchDispatcher.getPatch(1825, 17) != null) {
            return (CommonDialog) PatchDispatcher.getPatch(1825, 17).dispatch(17, new Object[0], this);
        }
        // One listener instance serves all three bottom buttons, and the dialog listener tells
        // them apart only by which.
        if (mMaterial.listener != null) {
            DialogInterface.OnClickListener buttonClick = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (PatchDispatcher.getPatch(1826, 1) != null) {
                        PatchDispatcher.getPatch(1826, 1).dispatch(1, new Object[]{dialog, new Integer(which)}, this);
                        return;
                    }
                    // The wrapper is read at click time, by which point inflaterView below has
                    // already stored it.
                    mMaterial.listener.onClick(mMaterial.viewWrapper.getData(), dialog, which);
                }
            };
            if (!TextUtils.isEmpty(mBuilder.controller.positive)) mBuilder.controller.positiveListener = buttonClick;
            if (!TextUtils.isEmpty(mBuilder.controller.negative)) mBuilder.controller.negativeListener = buttonClick;
            if (!TextUtils.isEmpty(mBuilder.controller.neutral)) mBuilder.controller.neutralListener = buttonClick;
        }
        // This must run before the builder reads contentView and before the type checks below,
        // because all of them use the wrapper it stores; an unknown type throws here, and no
        // dialog is built.
        inflaterView(mMaterial.contentType);
        mBuilder.controller.contentView = mMaterial.viewWrapper.getView();
        final CommonDialog dialog = mBuilder.create();
        // For the input type, the wrapper's confirm control dismisses the dialog first and then
        // reports the entered data with which fixed at 0.
        if (mMaterial.viewWrapper instanceof InputViewWraper) {
            ((InputViewWraper) mMaterial.viewWrapper).setOnConfirmClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(1827, 1) != null) {
                        PatchDispatcher.getPatch(1827, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }
                    dialog.dismiss();
                    if (mMaterial.listener != null) mMaterial.listener.onClick(mMaterial.viewWrapper.getData(), dialog, 0);
                }
            });
        }
        // For the confirm type, the which value from the wrapper's buttons is forwarded to the
        // listener without dismissing the dialog.
        if (mMaterial.viewWrapper instanceof ConfirmViewWrapper) {
            ((ConfirmViewWrapper) mMaterial.viewWrapper).setButtonClickListener(new ConfirmViewWrapper.ButtonClickListener() {
                @Override
                public void onClick(int which) {
                    if (PatchDispatcher.getPatch(1828, 1) != null) {
                        PatchDispatcher.getPatch(1828, 1).dispatch(1, new Object[]{new Integer(which)}, this);
                        return;
                    }
                    if (mMaterial.listener != null) mMaterial.listener.onClick(mMaterial.viewWrapper.getData(), dialog, which);
                }
            });
        }
        // Single-choice list: a tap dismisses the dialog and reports the tapped position as which,
        // so here which means a row index rather than a button.
        if (mMaterial.listLimitSelected == 1 && mMaterial.listener != null) {
            ((CheckableListViewWraper) mMaterial.viewWrapper).addOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (PatchDispatcher.getPatch(1829, 1) != null) {
                        PatchDispatcher.getPatch(1829, 1).dispatch(1, new Object[]{parent, view, new Integer(position), new Long(id)}, this);
                        return;
                    }

                    dialog.dismiss();
                    mMaterial.listener.onClick(mMaterial.viewWrapper.getData(), dialog, position);
                }
            });
        }
        return dialog;
    }

    /**
     * 根据type填充不同的布局到dialog中
     */
    private void inflaterView(int type) {
        if (PatchDispatcher.getPatch(1825, 18) != null) {
            PatchDispatcher.getPatch(1825, 18).dispatch(18, new Object[]{new Integer(type)}, this);
            return;
        }
        // Example: contentType 2 builds an InputViewWraper from inputContent, inputSubTitle,
        // content and inputHint, while the buttons array is read only by case 1.
        switch (type) {
            case TYPE_CONFIRM://确认框
                ConfirmViewWrapper cv = new ConfirmViewWrapper(mContext);
                cv.setText(mMaterial.confirm);
                cv.setButtons(mBuilder.controller.buttons);
                mMaterial.viewWrapper = cv;
                break;
            case TYPE_INPUT://输入框
                InputViewWraper iv = new InputViewWraper(mContext);
                iv.setMessage(mMaterial.inputContent);
                iv.setInputTitle(mMaterial.inputSubTitle);
                iv.setInputData(mMaterial.content);
                iv.setInputHint(mMaterial.inputHint);
                mMaterial.viewWrapper = iv;
                break;
            case TYPE_LIST://列表
                // The adapter receives the items, the preselected flags and the item layout, and
                // the wrapper receives the adapter and the selection limit.
                CheckableListViewWraper.CheckAbleListAdapter adapter = new CheckableListViewWraper.CheckAbleListAdapter(mContext, mMaterial.content, mMaterial.listSelecetd, mMaterial.listItemRes);
                CheckableListViewWraper lv = new CheckableListViewWraper(mContext, adapter, mMaterial.listLimitSelected);
                lv.setLimitToast(mMaterial.listLimitToast);
                mMaterial.viewWrapper = lv;
                break;
            default:
                // Reached when setContentType was never called, leaving 0, or when it got any
                // value other than 1 to 3.
                throw new IllegalArgumentException("请设置对话框类型");
        }
    }

    /**
     * Holder with package-level fields, filled by the setters and read by create() and
     * inflaterView.
     */
    protected static class Material {
        int contentType;
        CharSequence confirm;
        CharSequence[] content, inputSubTitle, inputHint;
        /**
         * Null until inflaterView runs; the click callbacks rely on it being set by then.
         */
        ViewWraper viewWrapper;
        OnDialogClickListener listener;
        int listItemRes;
        boolean[] listSelecetd;
        CharSequence inputContent;
        int listLimitSelected;
        CharSequence listLimitToast;
    }

    /**
     * Each content type supplies one of these: getView becomes the dialog's content view, and
     * getData is the Bundle passed to OnDialogClickListener.
     */
    public interface ViewWraper {
        View getView();

        Bundle getData();
    }

    /**
     * One callback serves all three types; which is a bottom-button or confirm-button value, 0 for
     * the input confirm control, or a row position for a single-choice list.
     */
    public interface OnDialogClickListener {
        /**
         * @param data   当前选择的数据内容
         * @param which  标志点击那个项目,对于列表模式点击的是哪个数据
         */
        void onClick(Bundle data, DialogInterface dialog, int which);// 三种类型通用的方法来处理各种控件
    }

}
