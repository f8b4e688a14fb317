/*
 * Renders UploadPassengerModel rows in the passenger list layout, inflating a new view on every
 * call. The name is cname unless that is empty or the text "false", in which case ename is used.
 * passenger_type becomes a ticket label: 成人票 when it contains "adult", 儿童票 for any other non-empty
 * value except "身份证". Tapping the row body reports the position to an optional ItemClickListener.
 * The delete icon reports it to the DeleteListener at once; the delete panel reports it only after
 * the row slides out.
 */
package com.app.ztship.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.ztship.R;
import com.app.ztship.model.UploadPassengerModel;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.MyAdapter;
import com.zt.base.uc.SwipeLayout;
import com.zt.base.utils.StringUtil;

public class UploadPassengerAdapter extends MyAdapter<UploadPassengerModel> {
    private Activity activity;
    private DeleteListener deleteListener;
    private ItemClickListener itemClickListener;

    public UploadPassengerAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setDeleteListener(DeleteListener listener) {
        deleteListener = listener;
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public View extralView(final int position, View convertView, ViewGroup viewGroup) {
        final UploadPassengerModel model = getItem(position);
        // A new view is inflated every time and convertView is ignored, so no listener or
        // visibility state carries over from another row.
        View view = activity.getLayoutInflater().inflate(R.layout.list_item_passenger, null);
        IcoView imgDelete = (IcoView) view.findViewById(R.id.img_del);
        SwipeLayout mSwipeLayout = (SwipeLayout) view.findViewById(R.id.swipe);
        final LinearLayout linearDelete = (LinearLayout) view.findViewById(R.id.ly_delete);
        final RelativeLayout linearList = (RelativeLayout) view.findViewById(R.id.rl_body);
        TextView txtName = (TextView) view.findViewById(R.id.txtName);
        TextView txtType = (TextView) view.findViewById(R.id.txtType);
        TextView txtId = (TextView) view.findViewById(R.id.txtId);
        TextView txtPassportType = (TextView) view.findViewById(R.id.txtPassportType);
        View line = view.findViewById(R.id.line);

        //最后一个不显示分割线
        if (position == getCount() - 1) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }

        // Examples: "adult" shows 成人票, "child" shows 儿童票, and an empty value or "身份证" hides the
        // label.
        if (!TextUtils.isEmpty(model.passenger_type) && !"身份证".equals(model.passenger_type)) {
            txtPassportType.setVisibility(View.VISIBLE);
            txtPassportType.setText(model.passenger_type);

            if (model.passenger_type.contains("adult")) {
                txtPassportType.setText("成人票");
            } else {
                txtPassportType.setText("儿童票");
            }
        } else {
            txtPassportType.setVisibility(View.GONE);
        }

        if ("false".equals(model.cname)) {
            txtName.setText(model.ename);
        } else {
            txtName.setText(model.cname);
        }

        // This block sets the name that is shown: cname when it is non-empty and not "false",
        // otherwise ename. Example: cname "false" shows ename.
        if (StringUtil.strIsNotEmpty(model.cname) && !"false".equals(model.cname)) {
            txtName.setText(model.cname);
        } else {
            txtName.setText(model.ename);
        }
        // The type text is set but hidden; INVISIBLE keeps its space in the row layout.
        txtType.setVisibility(View.INVISIBLE);
        txtType.setText(model.passenger_type);
        txtId.setText(model.id_num);

        // Row taps go through the SwipeLayout, whose swipe is turned off below. They are ignored
        // when no ItemClickListener is set.
        mSwipeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });

        //锁定侧滑删除
        mSwipeLayout.setSwipeEnabled(false);
        // setDeleteListener must be called before a tap, because the listener is called without a
        // null check.
        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteListener.onDelete(position);
            }
        });
        linearDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Animation rowSlideOut = AnimationUtils.loadAnimation(activity, R.anim.umeng_fb_slide_out_from_right);
                // Each tap has its own animation and listener. onDelete runs only when the
                // slide-out ends, with the position of the tapped row.
                rowSlideOut.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        deleteListener.onDelete(position);
                    }
                });
                // Only the rl_body part of the row is animated, so the rest of the row stays in
                // place while the body slides out.
                linearList.startAnimation(rowSlideOut);
            }
        });
        return view;
    }

    public interface DeleteListener {
        public void onDelete(int position);
    }

    public interface ItemClickListener {
        public void onItemClick(int position);
    }
}
