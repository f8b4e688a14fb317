/*
 * A stepper view for choosing how many speed-up packages to add. It shows the count in an edit
 * box, the tier it reaches, a price or VIP-equivalent line, and VIP styling. Callers set a
 * SpeedPointConfig, price, passenger count and VIP state, then call setLayoutRes before
 * updateSpeedUpView, because every refresh reads the views found in that layout. Taps and
 * long-press repeats on the plus and minus views change currPackageNum through
 * increaseCurrPackageNum or decreaseCurrPackageNum, then redraw everything. Each method first asks
 * PatchDispatcher for a patch under a fixed id pair; when one exists, it passes its arguments to
 * the patch and skips its own body.
 */
package com.zt.train.uc;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.ZTConfig;
import com.zt.base.config.ZTConstant;
import com.zt.base.uc.LongPressTextView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.StringUtil;
import com.zt.train.R;
import com.zt.train6.model.SpeedPointConfig;

public class MergeSpeedUpView extends FrameLayout implements View.OnClickListener {
    /**
     * The count is kept relative to the config's minCount, so maxCount - minCount is its ceiling.
     * Only increase and decrease clamp it; setCurrPackageNum stores any value unchecked.
     */
    private int currPackageNum;
    private TextView jsbTextView;
    private double packPrice;
    private int passengerNum;
    private boolean vip;
    private int vipGrade;

    private OnSpeedUpClickListener speedUpClickListener;
    private SpeedPointConfig   speedPointConfig;
    /**
     * Tier thresholds parsed from the config's comma-separated range. The field stays null until a
     * config with a non-empty range arrives, and updateJsbText does nothing while it is null.
     */
    private int[] speedRange;
    /**
     * Multiplier applied to the count only for VIPs, in both the tier label and the description.
     */
    private double speedFactor;
    public TextView mDescTextView;
    public EditText mEditView;
    public LongPressTextView mSubView;
    public LongPressTextView mPlusView;
    private View contentView;

    /**
     * enableEdit gates the edit box and both buttons, while editViewEnable gates only the edit
     * box; both must be true for typing.
     */
    private boolean enableEdit  = true;
    private boolean editViewEnable = true;

    //合并产品需要的到起售数
    private int minInflateSpeedPack;

    public MergeSpeedUpView(Context context){
        super(context);
    }

    public MergeSpeedUpView(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
    }

    public MergeSpeedUpView(Context context, AttributeSet attributeSet, int n){
        super(context, attributeSet, n);
    }

    public void setVip(boolean vip) {
        if (PatchDispatcher.getPatch(6456,1)!= null){
            // A boolean is passed to the patch boxed as a Byte of 1 or 0, not as a Boolean.
            PatchDispatcher.getPatch(6456,1).dispatch(1,new Object[]{new Byte(vip ? (byte) 1 : (byte) 0)},this);
        }else {
            this.vip = vip;
        }
    }

    public void setVipGrade(int vipGrade) {
        if (PatchDispatcher.getPatch(6456,2)!= null){
            PatchDispatcher.getPatch(6456,2).dispatch(2,new Object[]{new Integer(vipGrade)},this);
        }else {
            this.vipGrade = vipGrade;
        }
    }

    /**
     * Parses, for example, "0,10,30" into {0, 10, 30}. A null or empty string leaves the previous
     * array in place. Any entry that Integer.parseInt rejects, including one with surrounding
     * spaces, throws NumberFormatException.
     */
    private void setSpeedRange(String speedRange){
        if (PatchDispatcher.getPatch(6456,3)!= null){
            PatchDispatcher.getPatch(6456,3).dispatch(3,new Object[]{speedRange},this);
        }else {
            if(StringUtil.strIsNotEmpty(speedRange)){
                String[] rangeArray = speedRange.split(",");
                if(rangeArray != null && rangeArray.length > 0){
                    this.speedRange = new int[rangeArray.length];

                    for (int i = 0; i < rangeArray.length; i++) {
                        this.speedRange[i] = Integer.parseInt(rangeArray[i]);
                    }
                }
            }
        }
    }

    public void setSpeedPointConfig(SpeedPointConfig speedPointConfig){
        if (PatchDispatcher.getPatch(6456,4)!= null){
            PatchDispatcher.getPatch(6456,4).dispatch(4,new Object[]{speedPointConfig},this);
        }else {
            this.speedPointConfig = speedPointConfig;

            // A null config is stored, but the old speedRange and speedFactor are kept.
            if(speedPointConfig != null){
                setSpeedRange(speedPointConfig.getSpeedRange());
                speedFactor = speedPointConfig.getSpeedFactor();
            }
        }
    }

    public void setPackPrice(double packPrice){
        if (PatchDispatcher.getPatch(6456,5)!= null){
            PatchDispatcher.getPatch(6456,5).dispatch(5,new Object[]{new Double(packPrice)},this);
        }else {
            this.packPrice = packPrice;
        }
    }

    public void setPassengerNum(int passengerNum){
        if (PatchDispatcher.getPatch(6456,6)!= null){
            PatchDispatcher.getPatch(6456,6).dispatch(6,new Object[]{new Integer(passengerNum)},this);
        }else {
            this.passengerNum = passengerNum;
        }
    }

    public void setLayoutRes(int paramInt){
        if (PatchDispatcher.getPatch(6456,7)!= null){
            PatchDispatcher.getPatch(6456,7).dispatch(7,new Object[]{new Integer(paramInt)},this);
        }else {
            // Replaces any earlier layout. The layout is inflated with attachToRoot false so that
            // setContentView adds it exactly once.
            removeAllViews();
            contentView = LayoutInflater.from(getContext()).inflate(paramInt, this, false);
            setContentView(contentView);
        }
    }

    public void setContentView(View contentView)
    {
        if (PatchDispatcher.getPatch(6456,8)!= null){
            PatchDispatcher.getPatch(6456,8).dispatch(8,new Object[]{contentView},this);
        }else {
            // The layout must contain all five ids; otherwise findViewById returns null and the
            // listener setup below throws.
            this.mDescTextView = ((TextView)contentView.findViewById(R.id.monitor_accelerate_desc));
            this.mEditView = ((EditText)contentView.findViewById(R.id.monitor_accelerate_edit));
            this.mSubView = ((LongPressTextView)contentView.findViewById(R.id.monitor_accelerate_sub));
            this.mPlusView = ((LongPressTextView)contentView.findViewById(R.id.monitor_accelerate_plus));
            jsbTextView = ((TextView)contentView.findViewById(R.id.jsb_tv));

            // One handler serves both buttons and tells them apart by view id.
            LongPressRepeatHandler longPressRepeatHandler = new LongPressRepeatHandler();
            mSubView.setLongPressRepeatListener(longPressRepeatHandler);
            mPlusView.setLongPressRepeatListener(longPressRepeatHandler);

            mSubView.setOnClickListener(this);
            mPlusView.setOnClickListener(this);
            // Only setLayoutRes assigns the contentView field that setVipStyle reads.
            addView(contentView);
        }
    }

    public boolean isEnableEdit() {
        if (PatchDispatcher.getPatch(6456,9)!= null){
            return ((Boolean) PatchDispatcher.getPatch(6456,9).dispatch(9,new Object[]{},this)).booleanValue();
        }else {
            return enableEdit;
        }
    }

    /**
     * 设置是否可编辑
     * @param enableEdit
     */
    public void setEnableEdit(boolean enableEdit) {
        if (PatchDispatcher.getPatch(6456,10)!= null){
            PatchDispatcher.getPatch(6456,10).dispatch(10,new Object[]{new Byte(enableEdit ? (byte) 1 : (byte) 0)},this);
        }else {
            this.enableEdit = enableEdit;
        }
    }

    public boolean isEditViewEnable() {
        if (PatchDispatcher.getPatch(6456,11)!= null){
            return ((Boolean) PatchDispatcher.getPatch(6456,11).dispatch(11,new Object[]{},this)).booleanValue();
        }else {
            return editViewEnable;
        }
    }

    /**
     * 开放给外面设置EditView是否能输入内容
     * @param editViewEnable
     */
    public void setEditViewEnable(boolean editViewEnable) {
        if (PatchDispatcher.getPatch(6456,12)!= null){
            PatchDispatcher.getPatch(6456,12).dispatch(12,new Object[]{new Byte(editViewEnable ? (byte) 1 : (byte) 0)},this);
        }else {
            this.editViewEnable = editViewEnable;
        }
    }

    public int getCurrPackageNum() {
        if (PatchDispatcher.getPatch(6456,13)!= null){
            return ((Integer) PatchDispatcher.getPatch(6456,13).dispatch(13,new Object[]{},this)).intValue();
        }else {
            return currPackageNum;
        }
    }

    public void setCurrPackageNum(int currPackageNum) {
        if (PatchDispatcher.getPatch(6456,14)!= null){
            PatchDispatcher.getPatch(6456,14).dispatch(14,new Object[]{new Integer(currPackageNum)},this);
        }else {
            this.currPackageNum = currPackageNum;
        }
    }

    /**
     * 设置加速包起售数
     * @param minInflateSpeedPack
     */
    public void setMinInflateSpeedpack(int minInflateSpeedPack){
        if (PatchDispatcher.getPatch(6456,15)!= null){
            PatchDispatcher.getPatch(6456,15).dispatch(15,new Object[]{new Integer(minInflateSpeedPack)},this);
        }else {
            this.minInflateSpeedPack = minInflateSpeedPack;
        }
    }

    /**
     * 刷新界面元素展示
     */
    public void updateSpeedUpView(){
        if (PatchDispatcher.getPatch(6456,16)!= null){
            PatchDispatcher.getPatch(6456,16).dispatch(16,new Object[]{},this);
        }else {
            // The order is tier label, buttons, description, then VIP styling; each step reads the
            // current count and the views from the layout.
            updateJsbText();
            updateButtons();
            updateDescText();

            setVipStyle(vip);
        }
    }

    /**
     * 设置VIP相关样式
     * @param vip
     */
    private void setVipStyle(boolean vip){
        if (PatchDispatcher.getPatch(6456,17)!= null){
            PatchDispatcher.getPatch(6456,17).dispatch(17,new Object[]{new Byte(vip ? (byte) 1 : (byte) 0)},this);
        }else {
            ImageView addJsbImageView = (ImageView)contentView.findViewById(R.id.add_jsb_iv);
            LinearLayout submitLayout = (LinearLayout)contentView.findViewById(R.id.monitor_up_submit_speed);
            // The gold icon and background appear only for a VIP when membership version B is off;
            // otherwise the default art is restored.
            if(vip && !ZTConfig.isMembershipVersionB()){
                addJsbImageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.train_icon_hy_add_jsb));
                submitLayout.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_gradient_gold_oval));
            }else{
                addJsbImageView.setImageResource(R.drawable.train_icon_add_jsb);
                submitLayout.setBackgroundResource(R.drawable.bg_maincolor_oval);
            }
            ImageView vipFlagIv = (ImageView)contentView.findViewById(R.id.tag_vip);
            // The grade badge shows only under membership version B with a positive grade. A grade
            // matching none of entries 1–4 leaves the badge visible with its previous image.
            if(ZTConfig.isMembershipVersionB() && vipGrade >0){
                vipFlagIv.setVisibility(View.VISIBLE);
                if(vipGrade == ZTConstant.NUM_IN_VIP_GRADE_INT[1]){
                    vipFlagIv.setImageDrawable(getResources().getDrawable(R.drawable.tag_vip_silver));
                }else if(vipGrade == ZTConstant.NUM_IN_VIP_GRADE_INT[2]){
                    vipFlagIv.setImageDrawable(getResources().getDrawable(R.drawable.tag_vip_gold));
                }else if(vipGrade == ZTConstant.NUM_IN_VIP_GRADE_INT[3]){
                    vipFlagIv.setImageDrawable(getResources().getDrawable(R.drawable.tag_vip_platinum));
                }else if(vipGrade == ZTConstant.NUM_IN_VIP_GRADE_INT[4]){
                    vipFlagIv.setImageDrawable(getResources().getDrawable(R.drawable.tag_vip_black_diamond));
                }
            }else{
                vipFlagIv.setVisibility(View.GONE);
            }
        }
    }

    private String[] getSpeedRangeName(){
        if (PatchDispatcher.getPatch(6456,18)!= null){
            return (String[]) PatchDispatcher.getPatch(6456,18).dispatch(18,new Object[]{},this);
        }else {
            // An empty array is returned when no names are configured, so the length checks in
            // updateJsbText prevent out-of-range indexing.
            String[] rangeNames = new String[0];
            if(speedPointConfig != null && StringUtil.strIsNotEmpty(speedPointConfig.getSpeedRangeName())){
                rangeNames = speedPointConfig.getSpeedRangeName().split(",");
            }
            return rangeNames;
        }
    }

    /**
     * 刷新加速币阶梯
     */
    private void updateJsbText(){
        if (PatchDispatcher.getPatch(6456,19)!= null){
            PatchDispatcher.getPatch(6456,19).dispatch(19,new Object[]{},this);
        }else {
            // Example with range {0,10,30}, minInflateSpeedPack 5, three names and a non-VIP count
            // of 8. At i=1, 8 < 5 is false. At i=2, 8 < 25 is true, so the label shows names[1].
            // The final check 8 >= 25 fails. A count of 3 breaks at i=1 with an empty label. A
            // count of 30 never breaks, and the final check picks names[2]. If no branch sets
            // text, the old label stays.
            if(speedPointConfig != null && speedRange != null){
                String[] rangeNames = getSpeedRangeName();

                // 加速币倍率
                double jsbTime = 1.0d;

                // With a single-entry range the loop never runs, so jsbTime stays 1.0 even for a
                // VIP.
                for(int i=1; i<speedRange.length; i++){
                    if(!vip){
                        jsbTime = 1.0d;
                    }else{
                        jsbTime = speedFactor;
                    }
                    long calSpeedNum = Math.round(getCurrPackageNum() * jsbTime);

                    // 阶梯值需减去起售数后再比较
                    if(calSpeedNum < (speedRange[i]-minInflateSpeedPack)){
                        if(i==1){
                            jsbTextView.setText("");
                        }else{
                            if(rangeNames.length>=i){
                                jsbTextView.setText("（至" + rangeNames[i-1] + "）");
                            }
                        }
                        break;
                    }
                }
                //达到最后阶梯时展示最后阶梯
                long calSpeedNum =  Math.round(getCurrPackageNum() * jsbTime);
                if(calSpeedNum >= (speedRange[speedRange.length-1]-minInflateSpeedPack)
                        && rangeNames.length>=speedRange.length){
                    jsbTextView.setText("（至" + rangeNames[speedRange.length-1] + "）");
                }
            }
        }

    }

    /**
     * 刷新加减按钮、输入框
     */
    private void updateButtons(){
        if (PatchDispatcher.getPatch(6456,20)!= null){
            PatchDispatcher.getPatch(6456,20).dispatch(20,new Object[]{},this);
        }else {
            Context context = getContext();
            int minCount = 0;
            // With no config both limits are 0, so a non-negative count always leaves plus grayed
            // out.
            int maxCount = 0;

            if(speedPointConfig != null){
                minCount = speedPointConfig.getMinCount();
                maxCount = speedPointConfig.getMaxCount();
            }

            int currNum = getCurrPackageNum();
            // The edit box is rewritten with the stored count on every refresh, which overwrites
            // any unsaved typed text.
            AppViewUtil.setText(this, R.id.monitor_accelerate_edit, String.valueOf(currNum));

            // These branches only choose colors; the enabled states are set separately below.
            if (currNum > 0 && isEnableEdit()) {
                mSubView.setTextColor(AppViewUtil.getColorById(context, R.color.main_color));
            } else {
                mSubView.setTextColor(getResources().getColor(R.color.gray_c));
            }
            if (currNum < (maxCount - minCount) && isEnableEdit()) {
                mPlusView.setTextColor(AppViewUtil.getColorById(context, R.color.main_color));
            } else {
                mPlusView.setTextColor(getResources().getColor(R.color.gray_c));
            }

            mEditView.setEnabled(isEnableEdit() && isEditViewEnable());

            mSubView.setEnabled(isEnableEdit());
            mPlusView.setEnabled(isEnableEdit());
        }
    }

    /**
     * 刷新文案展示
     */
    private void updateDescText(){
        if (PatchDispatcher.getPatch(6456,21)!= null){
            PatchDispatcher.getPatch(6456,21).dispatch(21,new Object[]{},this);
        }else {
            if (!vip){
                // Example: 3 packages at price 2.3 for 2 passengers gives 13.8, and the int cast
                // truncates it to "共13元".
                mDescTextView.setText(Html.fromHtml("加<font color=\"#fc6e51\">"
                    + getCurrPackageNum() + "个*"
                    + passengerNum + "人</font>，"
                    + "共" +(int)(getCurrPackageNum() * packPrice * passengerNum) + "元"));
            }else{
                // The VIP line shows the count scaled by speedFactor and rounded, and it omits the
                // price.
                mDescTextView.setText(Html.fromHtml("会员相当于加<font color=\"#fc6e51\">"
                        + (int)Math.round(getCurrPackageNum() * speedFactor) + "个*"
                        + passengerNum + "人</font>"));
            }
        }
    }

    /**
     * 增加增值产品数量
     */
    private void increaseCurrPackageNum(){
        if (PatchDispatcher.getPatch(6456,22)!= null){
            PatchDispatcher.getPatch(6456,22).dispatch(22,new Object[]{},this);
        }else {
            // Example with minCount 0, maxCount 20, changeCount 1 and minBuyCount 5: a count of 0
            // becomes 1, which is below 5, so it jumps to 5; 5 becomes 6. At 20 the guard skips
            // the step. From 19 with changeCount 3 the result is 22, which the final clamp cuts to
            // 20. Without a config the count is unchanged.
            int currNum = getCurrPackageNum();

            if(speedPointConfig != null){
                if(currNum >= 0 && currNum < (speedPointConfig.getMaxCount() - speedPointConfig.getMinCount())){
                    currNum = currNum + speedPointConfig.getChangeCount();

                    //如果加后小于加速包起售数则increase后直接变为该额度
                    if(speedPointConfig.getMinCount() + currNum > 0
                            && (speedPointConfig.getMinCount() + currNum) < speedPointConfig.getMinBuyCount()){
                        currNum = speedPointConfig.getMinBuyCount() - speedPointConfig.getMinCount();
                    }
                }else if(currNum < 0){
                    currNum = 0;
                }

                if((speedPointConfig.getMinCount() + currNum) > speedPointConfig.getMaxCount()){
                    currNum = speedPointConfig.getMaxCount() - speedPointConfig.getMinCount();
                }
            }
            this.currPackageNum = currNum;
        }
    }

    /**
     * 减少增值产品数量
     */
    private void decreaseCurrPackageNum(){
        if (PatchDispatcher.getPatch(6456,23)!= null){
            PatchDispatcher.getPatch(6456,23).dispatch(23,new Object[]{},this);
        }else {
            int currNum = getCurrPackageNum();

            if(speedPointConfig != null){
                // Example with minCount 0, changeCount 1 and minBuyCount 5: a count of 5 becomes
                // 4, which is below the start count, so it drops to 0. The count never goes below
                // 0.
                currNum = currNum - speedPointConfig.getChangeCount();

                //如果减后小于加速包起售数则直接变为0
                if((speedPointConfig.getMinCount() + currNum) > 0
                        && (speedPointConfig.getMinCount() + currNum) < speedPointConfig.getMinBuyCount()){
                    currNum = 0;
                }

                if(currNum < 0){
                    currNum = 0;
                }
            }

            this.currPackageNum = currNum;
        }

    }

    @Override
    public void onClick(View paramView)
    {
        if (PatchDispatcher.getPatch(6456,24)!= null){
            PatchDispatcher.getPatch(6456,24).dispatch(24,new Object[]{paramView},this);
        }else {
            // The listener runs before the count changes, so it still sees the old
            // getCurrPackageNum value.
            int id = paramView.getId();
            if (R.id.monitor_accelerate_plus == id){
                if (speedUpClickListener != null) {
                    speedUpClickListener.onAddClick();
                }

                increaseCurrPackageNum();
                updateSpeedUpView();
            }else if(R.id.monitor_accelerate_sub == id){
                if (speedUpClickListener != null) {
                    speedUpClickListener.onSubClick();
                }
                decreaseCurrPackageNum();
                updateSpeedUpView();
            }
        }
    }

    public void setOnSpeedUpViewClickListener(OnSpeedUpClickListener speedUpClickListener){
        if (PatchDispatcher.getPatch(6456,25)!= null){
            PatchDispatcher.getPatch(6456,25).dispatch(25,new Object[]{speedUpClickListener},this);
        }else {
            this.speedUpClickListener = speedUpClickListener;
        }
    }

    /**
     * These callbacks fire only on taps; long-press repeats change the count without notifying the
     * listener.
     */
    public interface OnSpeedUpClickListener{
        void onAddClick();

        void onSubClick();
    }

    /**
     * This handler uses its own PatchDispatcher id. overAction does nothing unless a patch exists.
     */
    private class LongPressRepeatHandler implements  LongPressTextView.LongPressRepeatListener {
        @Override
        public void overAction(View view) {
            if (PatchDispatcher.getPatch(6457,2)!= null){
                PatchDispatcher.getPatch(6457,2).dispatch(2,new Object[]{view},this);
            }
        }

        @Override
        public void repeatAction(View view) {
            if (PatchDispatcher.getPatch(6457,1)!= null){
                PatchDispatcher.getPatch(6457,1).dispatch(1,new Object[]{view},this);
            }else {
                // Each repeat applies the same step and refresh as a tap, without calling
                // speedUpClickListener.
                int id = view.getId();
                if (R.id.monitor_accelerate_plus == id) {
                    increaseCurrPackageNum();
                    updateSpeedUpView();
                }else if(R.id.monitor_accelerate_sub == id){
                    decreaseCurrPackageNum();
                    updateSpeedUpView();
                }
            }
        }
    }


}
