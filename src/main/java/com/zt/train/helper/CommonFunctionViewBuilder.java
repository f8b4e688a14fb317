/*
 * Fills a container with one inflated item per tab entity, each showing an icon, a title and an
 * optional tag, and on click logging an analytics event and then running the entity's action. The
 * container is cleared on every call, so calling again replaces the old items. An empty list hides
 * the container instead. Every item is added with equal weight at its list position, so the
 * on-screen order follows the list.
 */
package com.zt.train.helper;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.uc.AnimationHelper;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UmengEventUtil;
import com.zt.base.widget.tab.ZTTabEntity;
import com.zt.train.R;

import java.util.List;

public class CommonFunctionViewBuilder {
    public static void populateCommonFunctions(@NonNull ViewGroup parent,
                                               List<ZTTabEntity> trainHomeCommonFunctions) {
        // Hand off to an installed hotfix patch, if any
        if (PatchDispatcher.getPatch(6088, 1) != null) {
            PatchDispatcher.getPatch(6088, 1).dispatch(1, new Object[]{parent, trainHomeCommonFunctions}, (Object) null);
            return;
        }

        // Clearing first keeps repeated calls from stacking a second set of items after the first.
        parent.removeAllViews();

        final Context context = parent.getContext();

        LayoutInflater inflater = LayoutInflater.from(context);

        // Only a non-empty list makes the container visible again, since an earlier call may have
        // hidden it.
        if (!PubFun.isEmpty(trainHomeCommonFunctions)) {
            parent.setVisibility(View.VISIBLE);
            for (int index = 0; index < trainHomeCommonFunctions.size(); index++) {
                final ZTTabEntity tab = trainHomeCommonFunctions.get(index);

                // The parent is passed only for layout inflation and attachToRoot is false,
                // because the view is added below with its own weighted params.
                View view = inflater.inflate(R.layout.layout_train_home_common_function, parent, false);

                ImageView imgIcon = view.findViewById(R.id.tab_img);
                AppViewUtil.displayImage(imgIcon, tab.getImgDefault());

                TextView textTitle = view.findViewById(R.id.tab_txt_title);
                textTitle.setText(tab.getTxtStr());

                // The title keeps its layout colour unless a colour string is given.
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
                if (!TextUtils.isEmpty(tab.getTxtColorDefalult())) {
                    textTitle.setTextColor(Color.parseColor(tab.getTxtColorDefalult()));
                }

                TextView textTag = view.findViewById(R.id.tab_txt_tag);

                // With tag text the tag plays an overshoot animation; without it the tag is GONE
                // and takes no space.
                if (StringUtil.strIsNotEmpty(tab.getTxtTag())) {
                    textTag.setText(tab.getTxtTag());
                    AnimationHelper.overShootAnimation(textTag);
                } else {
                    textTag.setVisibility(View.GONE);
                }

                // Zero means keep the layout's tag size; any other value is applied in dip units.
                if (tab.getTxtTagSize() != 0) {
                    textTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, tab.getTxtTagSize());
                }

                // A non-zero value goes through AppViewUtil.getDipDimenById, and the result,
                // truncated to int, replaces the title's top margin. The cast requires the title's
                // layout params to be MarginLayoutParams.
                if (tab.getTxtTopMargin() != 0) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) textTitle
                            .getLayoutParams();
                    int margin = (int) AppViewUtil.getDipDimenById(context, tab.getTxtTopMargin());
                    marginLayoutParams.topMargin = margin;
                    textTitle.setLayoutParams(marginLayoutParams);
                }

                // The listener captures this iteration's final tab and the shared context, so each
                // item acts on its own entity.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchDispatcher.getPatch(6089, 1) != null) {
                            PatchDispatcher.getPatch(6089, 1).dispatch(1, new Object[]{v}, this);
                            return;
                        }

                        // The analytics event, when named, is recorded before the action runs.
                        if (StringUtil.strIsNotEmpty(tab.getUmengEvent())) {
                            UmengEventUtil.addUmentEventWatch(context, tab.getUmengEvent());
                        }

                        AppUtil.runAction(context, tab.getAction());
                    }
                });

                // Every item gets weight 1, so a LinearLayout parent gives them equal shares of
                // its spare space.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.weight = 1;
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                // Passing the loop index inserts each view at the same position it has in the
                // list.
                parent.addView(view, index, layoutParams);
            }
        } else {
            parent.setVisibility(View.GONE);
        }
    }
}
