/*
 * Shows a bottom-anchored dialog listing cancellation reasons in a RecyclerView, where exactly one
 * reason can be selected. The dialog's selectedReason field is shared between the adapter, which
 * highlights the matching row, and the selection listener, which updates it and redraws every row.
 * Picking "其他" reveals a free-text field, scrolls it into view and opens the keyboard. Any other
 * choice hides the field and the keyboard. Submitting passes the chosen text to a SubmitListener.
 * Each method first asks PatchDispatcher for a handler under its own key and, if one exists,
 * delegates to it and skips its body.
 */
package com.zt.hotel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.uc.IcoView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DisplayUtil;

import java.util.List;

/**
 * @descript 主要用于 根据 {@link CancelReasonDialog#reasons} 展示 一个可选择的 取消原因的 列表
 */
public class CancelReasonDialog extends Dialog {

    private final Context context;
    /**
     * 原因列表
     */
    private List<String> reasons;
    /**
     * 列表adapter
     */
    private ReasonAdapter reasonAdapter;
    /**
     * 列表
     */
    private RecyclerView reasonList;
    private TextView submitButton;
    private LayoutInflater inflater;
    /**
     * 选择的其它原因
     */
    private EditText otherReasonInput;
    private ScrollView scrollContainer;
    /**
     * Can be set directly or through setSubmitListener. While it is null, tapping submit does
     * nothing.
     */
    public SubmitListener submitListener;
    /**
     * 选中的原因
     */
    private String selectedReason;

    public CancelReasonDialog(Context context, List<String> reasons) {
        super(context, R.style.Common_Dialog);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.reasons = reasons;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(4483, 1) != null) {
            PatchDispatcher.getPatch(4483, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // The content must be set before bindViews, because its findViewById calls return null
        // without it.
        setContentView(com.zt.hotel.R.layout.layout_hotel_cancel_reason_dialog);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        // Pins the window to the bottom edge, with the width taken from
        // DisplayUtil.getDisplayWidthRadio using factor 1F. The window also gets the upOrDownAn
        // animation style.
        lp.width = DisplayUtil.getDisplayWidthRadio(super.getContext(), 1F);
        getWindow().setAttributes(lp);
        getWindow().setWindowAnimations(com.zt.hotel.R.style.upOrDownAn);
        bindViews();
        // setupRecyclerView must run before bindListeners, because bindListeners registers on
        // reasonAdapter, which is created here.
        setupRecyclerView();
        bindListeners();
    }

    private void bindListeners() {
        if (PatchDispatcher.getPatch(4483, 2) != null) {
            PatchDispatcher.getPatch(4483, 2).dispatch(2, new Object[0], this);
            return;
        }
        reasonAdapter.setItemClickListener(new ReasonSelectListener() {
            @Override
            public void onReasonSelected(String reason) {
                if (PatchDispatcher.getPatch(4484, 1) != null) {
                    PatchDispatcher.getPatch(4484, 1).dispatch(1, new Object[]{reason}, this);
                    return;
                }
                // notifyDataSetChanged rebinds every row so that only the row equal to the new
                // selection is drawn as selected.
                selectedReason = reason;
                reasonAdapter.notifyDataSetChanged();
                // The submit button is enabled only once a non-empty reason is picked. Nothing
                // here disables it again, so it stays enabled for the rest of the dialog's life.
                if (!TextUtils.isEmpty(selectedReason)) {
                    submitButton.setBackgroundResource(com.zt.hotel.R.drawable.hotel_selector_main_color_four_oval);
                    submitButton.setEnabled(true);
                }
                if ("其他".equals(selectedReason)) {
                    otherReasonInput.setVisibility(View.VISIBLE);
                    otherReasonInput.setFocusable(true);
                    otherReasonInput.setFocusableInTouchMode(true);
                    otherReasonInput.requestFocus();
                    // The scroll is posted so it runs after the layout pass that makes the text
                    // field visible. Otherwise fullScroll would measure the old content height.
                    scrollContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchDispatcher.getPatch(4485, 1) != null) {
                                PatchDispatcher.getPatch(4485, 1).dispatch(1, new Object[0], this);
                                return;
                            }
                            scrollContainer.fullScroll(View.FOCUS_DOWN);
                        }
                    });
                    InputMethodManager inputManager = (InputMethodManager) otherReasonInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Flag 0 requests the keyboard without forcing it. The field already holds
                    // focus from requestFocus above.
                    inputManager.showSoftInput(otherReasonInput, 0);
                } else {
                    otherReasonInput.setVisibility(View.GONE);
                    otherReasonInput.setFocusableInTouchMode(false);
                    otherReasonInput.setFocusable(false);
                    InputMethodManager inputManager = (InputMethodManager) otherReasonInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(otherReasonInput.getWindowToken(), 0);// 隐藏键盘
                }

            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(4486, 1) != null) {
                    PatchDispatcher.getPatch(4486, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                if (submitListener != null) {
                    if ("其他".equals(selectedReason)) {
                        // Joins the label and the trimmed input with a colon. For example, typing
                        // "  too far " sends "其他:too far", and an empty field sends "其他:". The
                        // dialog is not dismissed here; closing it is left to the listener.
                        submitListener.onReasonSubmit("其他" + ":" + otherReasonInput.getText().toString().trim());
                    } else {
                        submitListener.onReasonSubmit(selectedReason);
                    }
                }
            }
        });
    }

    private void bindViews() {
        if (PatchDispatcher.getPatch(4483, 3) != null) {
            PatchDispatcher.getPatch(4483, 3).dispatch(3, new Object[0], this);
            return;
        }
        reasonList = this.findViewById(com.zt.hotel.R.id.hotel_rv_cancel_reason);
        submitButton = this.findViewById(com.zt.hotel.R.id.hotel_tv_submit_cancel_reason);
        otherReasonInput = this.findViewById(com.zt.hotel.R.id.edt_other_reason);
        scrollContainer = this.findViewById(com.zt.hotel.R.id.scrollView);
        // Starts in the disabled look and state until a selection is made.
        submitButton.setBackgroundResource(com.zt.hotel.R.drawable.bg_disable_four_oval);
        submitButton.setEnabled(false);
    }

    private void setupRecyclerView() {
        if (PatchDispatcher.getPatch(4483, 4) != null) {
            PatchDispatcher.getPatch(4483, 4).dispatch(4, new Object[0], this);
            return;
        }
        reasonList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(context, com.zt.hotel.R.drawable.divider_gray));
        reasonList.addItemDecoration(divider);
        // The adapter receives the same list object held by the dialog.
        reasonAdapter = new ReasonAdapter(reasons);
        reasonList.setAdapter(reasonAdapter);
    }


    /**
     * Binds one row per reason. Its click handler only forwards the tapped reason to
     * itemClickListener; selection state is kept in the dialog's selectedReason.
     */
    public class ReasonAdapter extends RecyclerView.Adapter {
        private List<String> reasons;
        public ReasonSelectListener itemClickListener;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindReasonViewHolder((ReasonViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createReasonViewHolder(parent, viewType);
        }

        public ReasonAdapter(List<String> reasons) {
            this.reasons = reasons;
        }

        public ReasonViewHolder createReasonViewHolder(ViewGroup parent, int viewType) {
            if (PatchDispatcher.getPatch(4487, 1) != null) {
                return (ReasonViewHolder) PatchDispatcher.getPatch(4487, 1).dispatch(1, new Object[]{parent, new Integer(viewType)}, this);
            }
            View itemView = inflater.inflate(com.zt.hotel.R.layout.item_hotel_cancel_reason, parent, false);

            return new ReasonViewHolder(itemView);
        }

        public void bindReasonViewHolder(ReasonViewHolder reasonHolder, int position) {
            if (PatchDispatcher.getPatch(4487, 2) != null) {
                PatchDispatcher.getPatch(4487, 2).dispatch(2, new Object[]{reasonHolder, new Integer(position)}, this);
                return;
            }
            // Reads the dialog's reasons list rather than this adapter's field; both refer to the
            // list passed to the constructor.
            final String reason = CancelReasonDialog.this.reasons.get(position);
            reasonHolder.reasonText.setText(reason);
            // A new listener is set on every bind, so a recycled row always reports the reason it
            // currently shows.
            reasonHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(4488, 1) != null) {
                        PatchDispatcher.getPatch(4488, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }
                    if (itemClickListener != null) {
                        itemClickListener.onReasonSelected(reason);
                    }
                }
            });

            // Both branches set the colour and the icon, so a recycled view never keeps the look
            // of a previously selected row.
            if (reason.equals(selectedReason)) {
                reasonHolder.reasonText.setTextColor(AppViewUtil.getColorById(context, com.zt.hotel.R.color.main_color));
                reasonHolder.selectIcon.setSelect(true);
            } else {
                reasonHolder.reasonText.setTextColor(AppViewUtil.getColorById(context, com.zt.hotel.R.color.gray_3));
                reasonHolder.selectIcon.setSelect(false);
            }
        }

        @Override
        public int getItemCount() {
            if (PatchDispatcher.getPatch(4487, 3) != null) {
                return (Integer) PatchDispatcher.getPatch(4487, 3).dispatch(3, new Object[0], this);
            }
            // A null reason list gives zero rows instead of an exception.
            return CancelReasonDialog.this.reasons != null ? CancelReasonDialog.this.reasons.size() : 0;
        }

        public void setItemClickListener(ReasonSelectListener itemClickListener) {
            if (PatchDispatcher.getPatch(4487, 4) != null) {
                PatchDispatcher.getPatch(4487, 4).dispatch(4, new Object[]{itemClickListener}, this);
                return;
            }
            this.itemClickListener = itemClickListener;
        }
    }

    public void setSubmitListener(SubmitListener submitListener) {
        if (PatchDispatcher.getPatch(4483, 5) != null) {
            PatchDispatcher.getPatch(4483, 5).dispatch(5, new Object[]{submitListener}, this);
            return;
        }
        this.submitListener = submitListener;
    }


    public class ReasonViewHolder extends RecyclerView.ViewHolder {
        public TextView reasonText;
        public IcoView selectIcon;
        public RelativeLayout itemLayout;

        public ReasonViewHolder(View itemView) {
            super(itemView);
            reasonText = itemView.findViewById(com.zt.hotel.R.id.tv_reason);
            selectIcon = itemView.findViewById(com.zt.hotel.R.id.switch_button_use_reason);
            itemLayout = itemView.findViewById(com.zt.hotel.R.id.rl_item_child);
        }
    }


    public interface ReasonSelectListener {
        public void onReasonSelected(String reason);
    }

    public interface SubmitListener {
        public void onReasonSubmit(String reason);
    }

}
