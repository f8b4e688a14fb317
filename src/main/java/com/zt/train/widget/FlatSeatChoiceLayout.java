/*
 * A seat-picker view that shows rows of checkable seat buttons from a ChooseModel, lets the user
 * pick up to seatSize seats, and displays a "selected n/m" counter and an optional tip.
 * setChooseItem, setSeatSize and setSelectedSeat reset or replace the selection and then call
 * refreshSeatViews, which rebuilds every row from the seat grid matching seatSize. A single shared
 * check listener keeps selectedSeatValues and selectedSeatDesc aligned index for index; once the
 * limit is reached, a new pick pushes out the oldest one. Every method first defers to a
 * PatchDispatcher hook when one is registered.
 */
package com.zt.train.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ScaleDrawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.train6.ChooseItemModel;
import com.zt.base.model.train6.ChooseModel;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.PubFun;
import com.zt.train.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class FlatSeatChoiceLayout extends FrameLayout {


    /**
     * This field is both the selection limit and the key for which grid is drawn; 0 or less draws
     * no rows, and values outside 1 to 5 give no grid.
     */
    private int seatSize;
	private TextView tipTextView;
    private TextView seatInfoView;
	private ViewGroup seatContainer;
	final int color_gray;
    final int seatLayoutPadding;//座次按钮父布局的padding
    final int seatMargin;//座次按钮上下内边距


    /**
     * The list is kept in pick order, oldest first, and parallel to selectedSeatDesc; eviction
     * relies on index 0 being the oldest pick.
     */
    private final List<String> selectedSeatValues = new ArrayList<>();
    /**
     * The list is public and mutable, so outside writes can break its alignment with
     * selectedSeatValues.
     */
    public final List<String> selectedSeatDesc = new ArrayList<>();


    protected ChooseModel chooseItem;  // 座次选择数据

	public FlatSeatChoiceLayout(@NonNull Context context) {
		this(context, null);
	}

	public FlatSeatChoiceLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FlatSeatChoiceLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
		super(context, attrs, defStyleAttr);

        // The layout must be inflated before initViews, because findViewById only finds children
        // that already exist.
        LayoutInflater.from(context).inflate(R.layout.layout_flat_choose_seat, this);
		initViews();
		color_gray = ResourcesCompat.getColor(context.getResources(), R.color.gray_6, null);
        seatLayoutPadding = getResources().getDimensionPixelSize(R.dimen.px_20);
        seatMargin = getResources().getDimensionPixelSize(R.dimen.px_30);
	}

	public ChooseModel getChooseItem() {
        if (PatchDispatcher.getPatch(6582, 1) != null) return (ChooseModel) PatchDispatcher.getPatch(6582, 1).dispatch(1, new Object[0], this);
        return chooseItem;
	}

	public void setChooseItem(ChooseModel chooseItem) {
        if (PatchDispatcher.getPatch(6582, 2) != null)
            PatchDispatcher.getPatch(6582, 2).dispatch(2, new Object[]{chooseItem}, this);
        else {
            this.chooseItem = chooseItem;
            // The old selection is cleared because its values may not exist in the new model.
            selectedSeatValues.clear();
            selectedSeatDesc.clear();
            seatInfoView.setText(buildSeatInfoText(0));
            refreshSeatViews();
        }
    }

	public int getSeatSize() {
        if (PatchDispatcher.getPatch(6582, 3) != null) return (Integer) PatchDispatcher.getPatch(6582, 3).dispatch(3, new Object[0], this);
        return seatSize;
	}

	public void setSeatSize(int seatSize) {
        if (PatchDispatcher.getPatch(6582, 4) != null)
            PatchDispatcher.getPatch(6582, 4).dispatch(4, new Object[]{new Integer(seatSize)}, this);
        else {
            this.seatSize = seatSize;
            // The selection is cleared because a new size changes both the limit and, for sizes 3
            // to 5, the grid that is shown.
            selectedSeatValues.clear();
            selectedSeatDesc.clear();
            refreshSeatViews();
        }
    }

    /**
     * 设置已选座位的信息
     *
     * @param seatCodes 座位值
     * @param seatNames 座位描述
     */
    public void setSelectedSeat(Collection<String> seatCodes, Collection<String> seatNames) {
        if (PatchDispatcher.getPatch(6582, 5) != null)
            PatchDispatcher.getPatch(6582, 5).dispatch(5, new Object[]{seatCodes, seatNames}, this);
        else if (!PubFun.isEmpty(seatCodes) && !PubFun.isEmpty(seatNames) && seatCodes.size() == seatNames.size()) {
            selectedSeatValues.clear();
            selectedSeatValues.addAll(seatCodes);
            selectedSeatDesc.clear();
            selectedSeatDesc.addAll(seatNames);
            refreshSeatViews();
        }
    }

    private void initViews() {
        if (PatchDispatcher.getPatch(6582, 6) != null)
            PatchDispatcher.getPatch(6582, 6).dispatch(6, new Object[0], this);
        else {
            tipTextView = (TextView) findViewById(R.id.txtPopMessage);
            seatInfoView = (TextView) findViewById(R.id.tv_choose_seat_info);
            // The cast requires the inflated layout to hold a LinearLayout with this id; any other
            // view type throws ClassCastException.
            seatContainer = (LinearLayout) findViewById(R.id.layPopChoose);
		}
	}

    private void refreshSeatInfo() {
        if (PatchDispatcher.getPatch(6582, 7) != null) PatchDispatcher.getPatch(6582, 7).dispatch(7, new Object[0], this);
        else {
            // The null check never triggers, since the list is final and initialized at
            // declaration.
            CharSequence builder = buildSeatInfoText(selectedSeatValues != null ? selectedSeatValues.size() : 0);
            seatInfoView.setText(builder);
        }
    }

    private CharSequence buildSeatInfoText(int size) {
        if (PatchDispatcher.getPatch(6582, 8) != null) return (CharSequence) PatchDispatcher.getPatch(6582, 8).dispatch(8, new Object[]{new Integer(size)}, this);
        // The highlight colour depends on which app variant is running.
        String pri_color = AppUtil.isZXApp() ? "#5495E6" : "#fc6e51";
        // With 1 seat picked out of 2 and the non-ZX colour, the HTML is 已选<font
        // color='#fc6e51'>1</font>/2个, so only the count is coloured.
        return Html.fromHtml(String.format(Locale.CHINESE, "已选<font color='%s'>%d</font>/%d个", pri_color, size, getSeatSize()));
    }

	private void refreshTipVisibility() {
        if (PatchDispatcher.getPatch(6582, 9) != null) PatchDispatcher.getPatch(6582, 9).dispatch(9, new Object[0], this);
        else if (getChooseItem() != null && !TextUtils.isEmpty(chooseItem.getTip()) && !PubFun.isEmpty(selectedSeatValues)) {
            tipTextView.setVisibility(View.VISIBLE);
			tipTextView.setText(chooseItem.getTip());
		} else {
            tipTextView.setVisibility(View.GONE);
		}
	}


	private List<List<ChooseItemModel>> getChooseItemList() {
        if (PatchDispatcher.getPatch(6582, 10) != null) return (List<List<ChooseItemModel>>) PatchDispatcher.getPatch(6582, 10).dispatch(10, new Object[0], this);
        if (getChooseItem() != null) {
			// Size 1 uses one and size 2 uses two; sizes 3, 4 and 5 use their own grid but fall
			// back to two when that grid is null or empty. Any other size falls through and
			// returns null.
			switch (getSeatSize()) {
				case 1:
                    return getChooseItem().getOne();
				case 2:
                    return getChooseItem().getTwo();
				case 3:
                    List<List<ChooseItemModel>> chooseSeatList = getChooseItem().getThree();
					if (PubFun.isEmpty(chooseSeatList)) {
                        chooseSeatList = getChooseItem().getTwo();
                    }
					return chooseSeatList;
				case 4:
                    List<List<ChooseItemModel>> chooseSeatList_4 = getChooseItem().getFour();
					if (PubFun.isEmpty(chooseSeatList_4)) {
                        chooseSeatList_4 = getChooseItem().getTwo();
                    }
					return chooseSeatList_4;
				case 5:
                    List<List<ChooseItemModel>> chooseSeatList6 = getChooseItem().getFive();
					if (PubFun.isEmpty(chooseSeatList6)) {
                        chooseSeatList6 = getChooseItem().getTwo();
                    }
					return chooseSeatList6;
			}
		}
		return null;
	}

    /**
     * 一行座次的横向布局，居中排列
     */
    private LinearLayout getSeatChooseItemLayout() {
        if (PatchDispatcher.getPatch(6582, 11) != null)
            return (LinearLayout) PatchDispatcher.getPatch(6582, 11).dispatch(11, new Object[0], this);
        LinearLayout layChooseItem = new LinearLayout(getContext());
        layChooseItem.setOrientation(LinearLayout.HORIZONTAL);
        layChooseItem.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Each row gets equal left and right padding, and its seats are centred.
        layChooseItem.setPadding(seatLayoutPadding, 0, seatLayoutPadding, 0);
        layChooseItem.setGravity(Gravity.CENTER);
        return layChooseItem;
    }

    /**
     * 构造座次位，初始样式
     */
    private CheckBox createSeatCheckBox(ChooseItemModel detail) {
        if (PatchDispatcher.getPatch(6582, 12) != null)
            return (CheckBox) PatchDispatcher.getPatch(6582, 12).dispatch(12, new Object[]{detail}, this);
        CheckBox chk = new CheckBox(getContext());
        // Width 0 with weight 1 splits each row evenly, so four seats each get a quarter of the
        // row's inner width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        chk.setGravity(Gravity.CENTER);
        chk.setLayoutParams(params);
        chk.setTextColor(color_gray);
        chk.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // The transparent button hides the default check box, so the seat shows only its label or
        // the drawable set later.
        chk.setButtonDrawable(ResourcesCompat.getDrawable(getContext().getResources(), android.R.color.transparent, null));
        chk.setPadding(0, seatMargin, 0, seatMargin);
        // Disabled seats are still laid out, but the user cannot toggle them.
        chk.setEnabled(detail.isEnable());
        return chk;
    }


    private Drawable createSeatDrawable(ChooseItemModel detail) {
        if (PatchDispatcher.getPatch(6582, 13) != null)
            return (Drawable) PatchDispatcher.getPatch(6582, 13).dispatch(13, new Object[]{detail}, this);
        if (detail != null){
            Context context = getContext();
            Drawable temp = null;
            // Only the letters A, B, C, D, F and X have images; any other value returns null, and
            // the caller then shows the item's text instead.
            if ("A".equals(detail.getDetail())) {
                temp = ResourcesCompat.getDrawable(context.getResources(), R.drawable.train_btn_seat_a, null);
            } else if ("B".equals(detail.getDetail())) {
                temp = ResourcesCompat.getDrawable(context.getResources(), R.drawable.train_btn_seat_b, null);
            } else if ("C".equals(detail.getDetail())) {
                temp = ResourcesCompat.getDrawable(context.getResources(), R.drawable.train_btn_seat_c, null);
            } else if ("D".equals(detail.getDetail())) {
                temp = ResourcesCompat.getDrawable(context.getResources(), R.drawable.train_btn_seat_d, null);
            } else if ("F".equals(detail.getDetail())) {
                temp = ResourcesCompat.getDrawable(context.getResources(), R.drawable.train_btn_seat_f, null);
            } else if ("X".equals(detail.getDetail())) {
                temp = ResourcesCompat.getDrawable(context.getResources(), R.drawable.train_btn_wupu, null);
            }
            if (temp != null) {
                int intrinsicWidth = temp.getIntrinsicWidth();
                // ScaleDrawable draws about the bounds times (1 − ratio), so the image ends up
                // about 32dp wide. For example, with an intrinsic width of 120px and 32dp equal to
                // 96px, width is 24, ratio is 0.2, and the drawn width is 120 × 0.8 = 96px.
                int width = intrinsicWidth - AppUtil.dip2px(getContext(), 32.0);
                float ratio = (float) width / intrinsicWidth;
                ScaleDrawable drawable = new ScaleDrawable(temp, Gravity.CENTER, ratio, ratio);
                // ScaleDrawable draws nothing at level 0, so a non-zero level is needed for the
                // seat to show at all.
                drawable.setLevel(1);
                return drawable;
            }
        }
        return null;
    }

    private void refreshSeatViews() {
        if (PatchDispatcher.getPatch(6582, 14) != null) PatchDispatcher.getPatch(6582, 14).dispatch(14, new Object[0], this);
        else {
            // The counter and tip are refreshed even when there is no model or seat size, but the
            // rows below are left untouched in that case.
            refreshSeatInfo();
            refreshTipVisibility();
            if (getChooseItem() != null && getSeatSize() > 0) {
                // Rows are rebuilt from scratch on every call, so the CheckBox instances from
                // earlier calls are dropped.
                seatContainer.removeAllViews();
                List<List<ChooseItemModel>> chooseSeatList = getChooseItemList();
                if (chooseSeatList != null) {
                    for (List<ChooseItemModel> row : chooseSeatList) {
                        LinearLayout layChooseItem = getSeatChooseItemLayout();
                        for (ChooseItemModel item : row) {
                            final CheckBox chk = createSeatCheckBox(item);
                            Drawable temp = createSeatDrawable(item);
                            if (temp != null) {
                                // The seat image replaces the transparent button; without an
                                // image, the seat shows its text label.
                                chk.setButtonDrawable(temp);
                            } else {
                                chk.setText(item.getText());
                            }

                            //先设置选中状态再设置监听，避免onCheckedChanged被触发
                            if (selectedSeatValues.contains(item.getValue())) {
                                chk.setChecked(true);
                            } else {
                                chk.setChecked(false);
                            }
                            // The tag carries the seat model to seatCheckListener, which uses it
                            // to find the value and description.
                            chk.setTag(item);
                            chk.setOnCheckedChangeListener(seatCheckListener);
                            layChooseItem.addView(chk);
                        }
                        seatContainer.addView(layChooseItem);
                    }
                }
            }
		}
	}

	private final CheckBox.OnCheckedChangeListener seatCheckListener = new CheckBox.OnCheckedChangeListener() {
		@Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (PatchDispatcher.getPatch(6583, 1) != null)
                PatchDispatcher.getPatch(6583, 1).dispatch(1, new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
            else {

                final ChooseItemModel choose = (ChooseItemModel) buttonView.getTag();
				if (choose != null) {
                    // The remaining count is the limit minus the picks so far; for example, a
                    // limit of 2 with 1 pick gives 1.
                    int selectRemainSeatSize = getSeatSize() - selectedSeatValues.size();
					//已经点中进行选中状态切换
                    if (selectedSeatValues.contains(choose.getValue())) {
                        // Both removals go by value, so if two seats share a description, the
                        // first matching description is removed.
                        selectedSeatValues.remove(choose.getValue());
                        selectedSeatDesc.remove(choose.getDescription());
                    }
                    //头一次点中座次位
                    else if (selectRemainSeatSize > 0) {
                        selectedSeatValues.add(choose.getValue());
                        selectedSeatDesc.add(choose.getDescription());
                    }
                    //没有可选座位，取消选中
                    else if (selectedSeatValues.isEmpty()) {
                        buttonView.setChecked(false);
                    }
                    //已选满，移除第一个，再重新绘制视图
                    else {
                        // With a limit of 2 and picks A then B, checking C leaves B and C. The
                        // rebuild is needed because A's box would otherwise still look checked.
                        selectedSeatValues.remove(0);
                        selectedSeatDesc.remove(0);
                        selectedSeatValues.add(choose.getValue());
                        selectedSeatDesc.add(choose.getDescription());

                        //重新绘制
                        refreshSeatViews();
                    }

                    // The counter and tip are updated after every branch, including when a seat is
                    // unchecked.
                    refreshSeatInfo();
                    refreshTipVisibility();
                }
            }
        }
    };

    /**
     * 返回已选座位的值
     */
    public List<String> getSelectedSeatName() {
        if (PatchDispatcher.getPatch(6582, 15) != null)
            return (List<String>) PatchDispatcher.getPatch(6582, 15).dispatch(15, new Object[0], this);
        // The method returns the live list of seat values, not the descriptions, so changes made
        // by the caller alter the selection directly.
        return selectedSeatValues == null ? new ArrayList<String>() : selectedSeatValues;
    }

    public void setChooseSeatTitle(String title) {
        // The title text is set on the child view with this id in the inflated layout.
        if (PatchDispatcher.getPatch(6582, 16) != null)
            PatchDispatcher.getPatch(6582, 16).dispatch(16, new Object[]{title}, this);
        else AppViewUtil.setText(this, R.id.tv_choose_seat_title, title);
    }


}
