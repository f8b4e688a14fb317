/*
 * Four-tab header (sort, location, price/star, filter) inflated from layout_hotel_list_sort. Each
 * tab's text colour and right arrow show its state. The refresh*Name methods set a tab's text and
 * highlight the tab whenever that text differs from its default tag. The is*Show methods show the
 * up arrow while isChecked is true; otherwise they pick the down arrow from the same text
 * comparison. initViews runs from both constructors and fills every field the other methods use.
 * Every method other than the constructors first asks PatchDispatcher for a replacement and, if
 * one exists, hands it the arguments and skips its own body.
 */
package com.zt.hotel.uc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.PubFun;
import com.zt.hotel.R;
import com.zt.hotel.model.NameValueModel;

import java.util.List;

public class HotelFilterBarView extends FrameLayout {

    private Context context;
    private TextView txtSort;
    private TextView txtFiller;
    private TextView txtLocation;
    private TextView txtPriceLevel;

    private View layFillerContainer;
    private View layLocationContainer;
    private View layPriceLevelContainer;
    private View laySortContainer;

    /**
     * normalColor marks a tab still showing its default text; mainColor marks a tab with a choice
     * or with isChecked set.
     */
    private int normalColor;
    private int mainColor;
    private View.OnClickListener clickListener;
    /**
     * Arrow icons for the right side of the tab texts, loaded and sized once in initViews.
     */
    private Drawable arrowUpGray;
    private Drawable arrowDownGray;
    private Drawable arrowUpSelected;
    private Drawable arrowDownSelected;
    private int lineColor;


    /**
     * Text a tab shows when nothing is chosen for it. The refresh and is*Show methods compare the
     * tab text against these to choose between highlighted and normal styling.
     */
    public static final String DEFAULT_PRICE_AND_STAR_TAG = "价格/星级";
    public static final String DEFAULT_LOCATION_TAG = "位置区域";
    public static final String DEFAULT_FILTER_TAG = "筛选";
    public static final String DEFAULT_SORT_TAG = "欢迎度排序";

    public HotelFilterBarView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public HotelFilterBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews(){
        if(PatchDispatcher.getPatch(4725, 1)!=null){PatchDispatcher.getPatch(4725, 1).dispatch(1, new Object[0], this);return;}
        // Inflated without a parent and then added with explicit MATCH_PARENT params, because
        // inflating with a null root ignores the layout's own root params.
        View layFilterContainer = LayoutInflater.from(getContext()).inflate(R.layout.layout_hotel_list_sort, null);
        this.addView(layFilterContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        layFillerContainer = layFilterContainer.findViewById(R.id.lay_filler);
        layLocationContainer = layFilterContainer.findViewById(R.id.lay_location);
        layPriceLevelContainer = layFilterContainer.findViewById(R.id.lay_price_level);
        laySortContainer = layFilterContainer.findViewById(R.id.lay_sort);

        txtFiller = layFilterContainer.findViewById(R.id.txt_filler);
        txtLocation = layFilterContainer.findViewById(R.id.txt_location);
        txtPriceLevel = layFilterContainer.findViewById(R.id.txt_price_level);
        txtSort = layFilterContainer.findViewById(R.id.txt_sort);

        AppViewUtil.setTextBold(txtFiller);
        AppViewUtil.setTextBold(txtLocation);
        AppViewUtil.setTextBold(txtPriceLevel);
        AppViewUtil.setTextBold(txtSort);



        normalColor = getResources().getColor(R.color.gray_2);
        lineColor = getResources().getColor(R.color.gray_c);
        mainColor = AppViewUtil.getColorById(context, R.color.hotel_main_color);
        arrowUpGray = getResources().getDrawable(R.drawable.icon_solid_up_gray);
        // Bounds from the minimum size are required because setCompoundDrawables draws each
        // drawable at its existing bounds and does not size it.
        arrowUpGray.setBounds(0, 0, arrowUpGray.getMinimumWidth(), arrowUpGray.getMinimumHeight());
        arrowDownGray = getResources().getDrawable(R.drawable.icon_solid_down_gray);
        arrowDownGray.setBounds(0, 0, arrowDownGray.getMinimumWidth(), arrowDownGray.getMinimumHeight());
        arrowUpSelected = getResources().getDrawable(R.drawable.hotel_img_solid_up_select);
        arrowDownSelected = getResources().getDrawable(R.drawable.hotel_img_solid_down_select);
        arrowUpSelected.setBounds(0, 0, arrowUpSelected.getMinimumWidth(), arrowUpSelected.getMinimumHeight());
        arrowDownSelected.setBounds(0, 0, arrowDownSelected.getMinimumWidth(), arrowDownSelected.getMinimumHeight());
    }

    public void isSortShow(boolean isChecked){
        if(PatchDispatcher.getPatch(4725, 2)!=null){PatchDispatcher.getPatch(4725, 2).dispatch(2, new Object[]{new Byte(isChecked? (byte)1 : (byte)0)}, this);return;}
        // isChecked true gives the main colour with the up arrow. Otherwise, a tab text different
        // from DEFAULT_SORT_TAG's text gives the main colour with the selected down arrow, and the
        // default text gives the normal colour with the gray down arrow.
        int color = isChecked ? mainColor : (!"欢迎度排序".equals(txtSort.getText()) ? mainColor : normalColor);
        Drawable drawable = isChecked ? arrowUpSelected : (!"欢迎度排序".equals(txtSort.getText()) ?
                arrowDownSelected : arrowDownGray);
        txtSort.setTextColor(color);
        txtSort.setCompoundDrawables(null, null, drawable, null);
    }


    public void isLocationShow(boolean isChecked){
        if(PatchDispatcher.getPatch(4725, 3)!=null){PatchDispatcher.getPatch(4725, 3).dispatch(3, new Object[]{new Byte(isChecked? (byte)1 : (byte)0)}, this);return;}
        // Same rule as isSortShow, compared against DEFAULT_LOCATION_TAG's text.
        int color = isChecked ? mainColor : (!"位置区域".equals(txtLocation.getText()) ? mainColor : normalColor);
        Drawable drawable = isChecked ? arrowUpSelected : (!"位置区域".equals(txtLocation.getText()) ?
                arrowDownSelected : arrowDownGray);
        txtLocation.setTextColor(color);
        txtLocation.setCompoundDrawables(null, null, drawable, null);
    }


    public void isFilterShow(boolean isChecked){
        if(PatchDispatcher.getPatch(4725, 4)!=null){PatchDispatcher.getPatch(4725, 4).dispatch(4, new Object[]{new Byte(isChecked? (byte)1 : (byte)0)}, this);return;}
        // Same rule as isSortShow, compared against DEFAULT_FILTER_TAG's text.
        int color = isChecked ? mainColor : (!"筛选".equals(txtFiller.getText()) ? mainColor : normalColor);
        Drawable drawable = isChecked ? arrowUpSelected : (!"筛选".equals(txtFiller.getText()) ?
                arrowDownSelected : arrowDownGray);
        txtFiller.setTextColor(color);
        txtFiller.setCompoundDrawables(null, null, drawable, null);
    }


    public void isPriceLevelShow(boolean isChecked){
        if(PatchDispatcher.getPatch(4725, 5)!=null){PatchDispatcher.getPatch(4725, 5).dispatch(5, new Object[]{new Byte(isChecked? (byte)1 : (byte)0)}, this);return;}
        // Same rule as isSortShow, compared against DEFAULT_PRICE_AND_STAR_TAG's text.
        int color = isChecked ? mainColor : (!"价格/星级".equals(txtPriceLevel.getText()) ? mainColor : normalColor);
        Drawable drawable = isChecked ? arrowUpSelected : (!"价格/星级".equals(txtPriceLevel.getText()) ?
                arrowDownSelected : arrowDownGray);
        txtPriceLevel.setTextColor(color);
        txtPriceLevel.setCompoundDrawables(null, null, drawable, null);
    }


    public void refreshSortName(String sortName){
        if(PatchDispatcher.getPatch(4725, 6)!=null){PatchDispatcher.getPatch(4725, 6).dispatch(6, new Object[]{sortName}, this);return;}
        if(txtSort!=null){
            // A null or empty name falls back to the default tag, which shows in the normal colour
            // with the gray arrow. Any other name is highlighted.
            if(TextUtils.isEmpty(sortName)){
                sortName=DEFAULT_SORT_TAG;
            }
            txtSort.setText(sortName);
            if(!sortName.equalsIgnoreCase(DEFAULT_SORT_TAG)){
                txtSort.setTextColor(mainColor);
                txtSort.setCompoundDrawables(null, null, arrowDownSelected, null);
            }else{
                txtSort.setTextColor(normalColor);
                txtSort.setCompoundDrawables(null, null, arrowDownGray, null);
            }
        }
    }

    public void refershPriceStarName(double curMin, double curMax, List<NameValueModel> list){
        if(PatchDispatcher.getPatch(4725, 7)!=null){PatchDispatcher.getPatch(4725, 7).dispatch(7, new Object[]{new Double(curMin), new Double(curMax), list}, this);return;}
        String unLimit= "不限";
        String priceName="";
        // A price part is built unless min is below 50 and max is above 550 at the same time, or
        // max is 0, or min is above 550. A max above 550 is shown as unLimit. Example: 100 and 300
        // give "¥ " plus both values formatted by PubFun.subZeroAndDot and joined by "-". 0 and
        // 1000 give no price part.
        if(!(curMin<50&&curMax>550)&&(curMax!=0&&curMin<=550)){
            String max;
            if(curMax>550){
                max=unLimit;
            }else{
                max=PubFun.subZeroAndDot(curMax);
            }
            priceName="¥ "+PubFun.subZeroAndDot(curMin)+"-"+max;
        }
        // Names of entries with a non-empty value are appended after any price part, separated by
        // commas. Example: with no price part and entries A (value "1"), B (empty) and C ("3"),
        // the result is "A,C".
        if(list!=null&&list.size()>0){
            for(NameValueModel nameValue:list){
                if(!TextUtils.isEmpty(nameValue.getValue())){
                    if(TextUtils.isEmpty(priceName)){
                        priceName=nameValue.getName();
                    }else{
                        priceName=priceName+","+nameValue.getName();
                    }
                }
            }
        }
        // When nothing is chosen, the text falls back to the default tag, which the comparison
        // below shows without highlight.
        if(TextUtils.isEmpty(priceName)){
            priceName=DEFAULT_PRICE_AND_STAR_TAG;
        }
        if(txtPriceLevel!=null){
            txtPriceLevel.setText(priceName);
            if(!priceName.equalsIgnoreCase(DEFAULT_PRICE_AND_STAR_TAG)){
                txtPriceLevel.setTextColor(mainColor);
                txtPriceLevel.setCompoundDrawables(null, null, arrowDownSelected, null);
            }else{
                txtPriceLevel.setTextColor(normalColor);
                txtPriceLevel.setCompoundDrawables(null, null, arrowDownGray, null);
            }
        }
    }

    public void refreshLocationName(String locationName){
        if(PatchDispatcher.getPatch(4725, 8)!=null){PatchDispatcher.getPatch(4725, 8).dispatch(8, new Object[]{locationName}, this);return;}
        if(txtLocation!=null){
            // An empty name restores the default tag and normal look; the highlight rule is the
            // same as in refreshSortName.
            if(TextUtils.isEmpty(locationName)){
                locationName=DEFAULT_LOCATION_TAG;
            }
            txtLocation.setText(locationName);
            if(!locationName.equalsIgnoreCase(DEFAULT_LOCATION_TAG)){
                txtLocation.setTextColor(mainColor);
                txtLocation.setCompoundDrawables(null, null, arrowDownSelected, null);
            }else{
                txtLocation.setTextColor(normalColor);
                txtLocation.setCompoundDrawables(null, null, arrowDownGray, null);
            }
        }
    }

    public void refreshFillerName(String fillerName){
        if(PatchDispatcher.getPatch(4725, 9)!=null){PatchDispatcher.getPatch(4725, 9).dispatch(9, new Object[]{fillerName}, this);return;}
        if(txtFiller!=null){
            // Same fallback and highlight rule as refreshLocationName.
            if(TextUtils.isEmpty(fillerName)){
                fillerName=DEFAULT_FILTER_TAG;
            }
            txtFiller.setText(fillerName);
            if(!fillerName.equalsIgnoreCase(DEFAULT_FILTER_TAG)){
                txtFiller.setTextColor(mainColor);
                txtFiller.setCompoundDrawables(null, null, arrowDownSelected, null);
            }else{
                txtFiller.setTextColor(normalColor);
                txtFiller.setCompoundDrawables(null, null, arrowDownGray, null);
            }
        }
    }

    /**
    * 设置筛选各项的点击事件监听
     * @param listener 点击事件回调
    * */
    public void setFillerClickListener(View.OnClickListener listener){
        if(PatchDispatcher.getPatch(4725, 10)!=null){PatchDispatcher.getPatch(4725, 10).dispatch(10, new Object[]{listener}, this);return;}
        clickListener = listener;
        // One listener serves all four tab containers and receives the clicked container view, so
        // it must tell the tabs apart itself. The containers exist only after initViews, which
        // both constructors call.
        layFillerContainer.setOnClickListener(clickListener);
        layLocationContainer.setOnClickListener(clickListener);
        layPriceLevelContainer.setOnClickListener(clickListener);
        laySortContainer.setOnClickListener(clickListener);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(PatchDispatcher.getPatch(4725, 11)!=null){PatchDispatcher.getPatch(4725, 11).dispatch(11, new Object[]{canvas}, this);return;}
        super.onDraw(canvas);
    }
}
