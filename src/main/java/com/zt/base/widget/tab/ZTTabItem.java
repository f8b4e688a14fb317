/*
 * Renders one tab from a ZTTabEntity as a LinearLayout. Construction inflates item_home_tab, binds
 * the icon, title and hint views, records the icon's layout height, and stores the entity as this
 * view's tag and its viewId as this view's id. reset() puts the icon back to that recorded size
 * with the default image and title color. select() calls reset() and then applies the selected
 * image and color, optionally enlarging the icon. Every method except the constructors can be
 * replaced by a PatchDispatcher patch keyed by 2964 and its index.
 */
package com.zt.base.widget.tab;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.StringUtil;

public class ZTTabItem extends LinearLayout {
    //select scale
    private static final float SCALE = 1.1f;
    /**
     * Icon view from the inflated layout, set in initView; reset and select resize it and swap its
     * image.
     */
    private ImageView iv;

    public ImageView getIv() {
        if (PatchDispatcher.getPatch(2964, 1) != null) {
            return (ImageView) PatchDispatcher.getPatch(2964, 1).dispatch(1, new Object[0], this);
        }
        return iv;
    }

    public void setIv(ImageView iv) {
        if (PatchDispatcher.getPatch(2964, 2) != null) {
            PatchDispatcher.getPatch(2964, 2).dispatch(2, new Object[]{iv}, this);
            return;
        }
        this.iv = iv;
    }

    public TextView getTv() {
        if (PatchDispatcher.getPatch(2964, 3) != null) {
            return (TextView) PatchDispatcher.getPatch(2964, 3).dispatch(3, new Object[0], this);
        }
        return tv;
    }

    public void setTv(TextView tv) {
        if (PatchDispatcher.getPatch(2964, 4) != null) {
            PatchDispatcher.getPatch(2964, 4).dispatch(4, new Object[]{tv}, this);
            return;
        }
        this.tv = tv;
    }

    public int getPosition() {
        if (PatchDispatcher.getPatch(2964, 5) != null) {
            return ((Integer) PatchDispatcher.getPatch(2964, 5).dispatch(5, new Object[0], this)).intValue();
        }
        return position;
    }

    public void setPosition(int position) {
        if (PatchDispatcher.getPatch(2964, 6) != null) {
            PatchDispatcher.getPatch(2964, 6).dispatch(6, new Object[]{new Integer(position)}, this);
            return;
        }
        this.position = position;
    }

    private TextView tv;
    /**
     * Badge text view; hidden whenever its text is empty.
     */
    private TextView tvHint;
    private Context mContext;
    private int position;
    /**
     * The icon's layout height taken from the inflated XML before any selection scaling; reset
     * applies it to both width and height.
     */
    private int imgDefaultSize = 0;

    /**
     * Inflates nothing and sets no tag, so iv, tv and tvHint stay null; only the three-argument
     * constructor produces a usable tab.
     */
    public ZTTabItem(Context context) {
        super(context);
    }

    /**
     * The chained constructor sets no fields, so mContext and position are assigned here before
     * initView runs.
     */
    public ZTTabItem(Context context, ZTTabEntity item,int positon) {
        this(context);
        mContext = context;
        position = positon;
        initView(context, item);
    }

    private void initView(Context context, ZTTabEntity item) {
        if (PatchDispatcher.getPatch(2964, 7) != null) {
            PatchDispatcher.getPatch(2964, 7).dispatch(7, new Object[]{context, item}, this);
            return;
        }
        //处理Scale 形变时，外层不存在的空间问题
        setClipChildren(false);
        setClipToPadding(false);
        // Makes the tab findable by the entity's viewId.
        setId(item.getViewId());
        // reset and select cast this tag back to ZTTabEntity, so it must hold the entity for their
        // lifetime.
        setTag(item);
        // Inflating with a null root drops the inflated root's own layout params; addView below
        // supplies MATCH_PARENT params instead.
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_tab, null);
        iv = (ImageView) view.findViewById(R.id.tab_img);
        tv = (TextView) view.findViewById(R.id.tab_txt_title);
        tvHint = (TextView) view.findViewById(R.id.tab_txt_tag);
        AppViewUtil.displayImage(iv, item.getImgDefault());
        tv.setText(item.getTxtStr());

        if (item.getTxtTopMargin() != 0) {
            // 调整标题上边距
            MarginLayoutParams params = (MarginLayoutParams) tv.getLayoutParams();
            // Assumes the title's layout params are MarginLayoutParams; the entity's dip value is
            // converted to pixels first.
            params.topMargin = (int)  AppViewUtil.getDipDimenById(context, item.getTxtTopMargin());
            tv.setLayoutParams(params);
        }

        // 处理不超出父布局
        AppViewUtil.setParentNotClip(tvHint);

        tvHint.setText(item.getTxtTag());
        tvHint.setVisibility(StringUtil.strIsEmpty(item.getTxtTag()) ? GONE : VISIBLE);
        // A zero size keeps the text size from the XML layout.
        if (item.getTxtTagSize() != 0)
            tvHint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, item.getTxtTagSize());
        // Read here, before select can scale the icon, so it is the unscaled XML height.
        imgDefaultSize = iv.getLayoutParams().height;
        LayoutParams im = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        im.gravity = Gravity.CENTER;
        addView(view, im);
    }

    public void showHint(String hint) {
        if (PatchDispatcher.getPatch(2964, 8) != null) {
            PatchDispatcher.getPatch(2964, 8).dispatch(8, new Object[]{hint}, this);
            return;
        }
        // An empty hint hides the badge instead of showing a blank bubble.
        tvHint.setText(hint);
        tvHint.setVisibility(StringUtil.strIsEmpty(hint) ? GONE : VISIBLE);
    }

    public void dismissHint() {
        if (PatchDispatcher.getPatch(2964, 9) != null) {
            PatchDispatcher.getPatch(2964, 9).dispatch(9, new Object[0], this);
            return;
        }
        tvHint.setVisibility(GONE);
    }

    public void reset() {
        if (PatchDispatcher.getPatch(2964, 10) != null) {
            PatchDispatcher.getPatch(2964, 10).dispatch(10, new Object[0], this);
            return;
        }
        // Restores the square size recorded at init, undoing any enlargement from a previous
        // select.
        ViewGroup.LayoutParams params = iv.getLayoutParams();
        if (params != null) {
            params.height = imgDefaultSize;
            params.width = imgDefaultSize;
            iv.setLayoutParams(params);
        }
        AppViewUtil.displayImage(iv, ((ZTTabEntity) getTag()).getImgDefault());
        AppViewUtil.displayTextColor(tv, ( (ZTTabEntity) getTag()).getTxtColorDefalult());
    }

    public void select() {
        if (PatchDispatcher.getPatch(2964, 11) != null) {
            PatchDispatcher.getPatch(2964, 11).dispatch(11, new Object[0], this);
            return;
        }
        // Resetting first makes scaling start from the unscaled state, so repeated select calls do
        // not compound the 1.1 factor.
        reset();
        AppViewUtil.displayImage(iv, ((ZTTabEntity) getTag()).getImgSelected());
        AppViewUtil.displayTextColor(tv, ((ZTTabEntity) getTag()).getTxtColorSelected());
        // Scales from the drawable's bounds rather than the layout size, truncating to int. For
        // example, 45x45 bounds give (int) 49.5 = 49 for both width and height.
        if (getTag() != null && ((ZTTabEntity) getTag()).isNeedChangeSize()) {
            int width = iv.getDrawable().getBounds().width();
            int height = iv.getDrawable().getBounds().height();
            ViewGroup.LayoutParams params = iv.getLayoutParams();
            params.width = (int) (width * SCALE);
            params.height = (int) (height * SCALE);
            iv.setLayoutParams(params);
        }

    }
}
