/*
 * Vertical tab view that inflates a top-tab layout showing an entity's image, its title and an
 * optional tag badge. The entity passed to the constructor becomes the view's tag, and its view id
 * becomes the view's id. reset and select read that tag back to switch between the default and
 * selected image and title colour, while showHint and dismissHint change only the badge. Each
 * method first asks PatchDispatcher for a handler keyed by 2966 and its index; if one exists, it
 * forwards the call and skips the local body.
 */
package com.zt.base.widget.toptab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.StringUtil;

public class ZTToptabItem extends LinearLayout {
    private ImageView toptab_img;
    private TextView toptab_txt_tag;
    private TextView toptab_txt_title;
    private int mPosition;

    public int getPosition() {
        if (PatchDispatcher.getPatch(2966, 1) != null) {
            return ((Integer) PatchDispatcher.getPatch(2966, 1).dispatch(1, new Object[0], this)).intValue();
        }
        return this.mPosition;
    }

    public void setPosition(int mPosition) {
        if (PatchDispatcher.getPatch(2966, 2) != null) {
            PatchDispatcher.getPatch(2966, 2).dispatch(2, new Object[]{new Integer(mPosition)}, this);
        } else {
            this.mPosition = mPosition;
        }
    }

    /**
     * Leaves the child views unset and no entity tag, so only the three-argument constructor
     * prepares the view for the hint and selection methods.
     */
    public ZTToptabItem(Context context) {
        super(context);
    }

    public ZTToptabItem(Context context, ZTTopTabEntity entity, int positon) {
        this(context);
        // The field is assigned directly rather than through setPosition, so this path skips the
        // patch check.
        this.mPosition = positon;
        initView(context, entity);
    }

    /**
     * 初始化视图
     */
    private void initView(Context context, ZTTopTabEntity entity) {
        // It becomes View.VISIBLE only when the tag text is non-empty.
        int visibility = View.GONE;
        // A handler found here must do the whole setup itself, because the return skips inflation
        // and the child lookups.
        if (PatchDispatcher.getPatch(2966, 3) != null) {
            PatchDispatcher.getPatch(2966, 3).dispatch(3, new Object[]{context, entity}, this);
            return;
        }
        setOrientation(LinearLayout.VERTICAL);
        setId(entity.getViewId());
        // reset and select later cast getTag() back to ZTTopTabEntity, so this tag must stay the
        // entity.
        setTag(entity);
        // Inflating with this view as root attaches the layout's children here, which is what lets
        // the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.item_home_top_tab, this);
        toptab_img = (ImageView) findViewById(R.id.toptab_img);
        toptab_txt_tag = (TextView) findViewById(R.id.toptab_txt_tag);
        toptab_txt_title = (TextView) findViewById(R.id.toptab_txt_title);
        toptab_txt_title.setText(entity.getTxtStr());
        toptab_txt_tag.setText(entity.getTxtTag());
        // A tag that StringUtil reports empty leaves the badge GONE; any other tag text makes it
        // VISIBLE.
        if (!StringUtil.strIsEmpty(entity.getTxtTag())) {
            visibility = View.VISIBLE;
        }
        toptab_txt_tag.setVisibility(visibility);
    }

    public void showHint(String tab) {
        int visibility = View.GONE;
        if (PatchDispatcher.getPatch(2966, 4) != null) {
            PatchDispatcher.getPatch(2966, 4).dispatch(4, new Object[]{tab}, this);
            return;
        }
        // The text is replaced even when the new hint is empty, so no old hint stays behind the
        // hidden badge.
        toptab_txt_tag.setText(tab);
        if (!StringUtil.strIsEmpty(tab)) {
            visibility = View.VISIBLE;
        }
        toptab_txt_tag.setVisibility(visibility);
    }

    /**
     * 隐藏提示
     */
    public void dismissHint() {
        if (PatchDispatcher.getPatch(2966, 5) != null) {
            PatchDispatcher.getPatch(2966, 5).dispatch(5, new Object[0], this);
        } else {
            toptab_txt_tag.setVisibility(View.GONE);
        }
    }

    /**
     * 重置
     */
    public void reset() {
        if (PatchDispatcher.getPatch(2966, 6) != null) {
            PatchDispatcher.getPatch(2966, 6).dispatch(6, new Object[0], this);
            return;
        }
        // The default state always uses a fixed white title colour, whatever colours the entity
        // carries.
        AppViewUtil.displayImage(toptab_img, ((ZTTopTabEntity) getTag()).getImgDefault());
        AppViewUtil.displayTextColor(toptab_txt_title, "#FFFFFF");
    }

    /**
     * 选中
     */
    public void select() {
        if (PatchDispatcher.getPatch(2966, 7) != null) {
            PatchDispatcher.getPatch(2966, 7).dispatch(7, new Object[0], this);
            return;
        }
        // The selected state takes both the image and the title colour from the entity stored as
        // the tag.
        AppViewUtil.displayImage(toptab_img, ((ZTTopTabEntity) getTag()).getImgSelected());
        AppViewUtil.displayTextColor(toptab_txt_title, ((ZTTopTabEntity) getTag()).getTxtColorSelected());
    }

    public ImageView getTabImg() {
        if (PatchDispatcher.getPatch(2966, 8) != null) {
            return (ImageView) PatchDispatcher.getPatch(2966, 8).dispatch(8, new Object[0], this);
        }
        return this.toptab_img;
    }
}
