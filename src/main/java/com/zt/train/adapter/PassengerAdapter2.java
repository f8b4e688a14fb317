/*
 * Builds list rows for a set of passenger models, each row a swipe layout that reveals a delete
 * area, and reports deletions back through a listener. The item list, getItem and getCount come
 * from MyAdapter. extralView reads the model at a position, fills the name, type and passport
 * fields, and uses getAdultPassenger to relabel a child row that shares an adult's passport code.
 * Tapping the icon toggles the swipe, tapping the delete area slides the row body out, and only
 * when that animation ends does onItemDelete receive the row's position. Every method except the
 * constructor first hands the call to a PatchDispatcher patch when one is registered for its id
 * pair, and then skips its own body.
 */
package com.zt.train.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.PassengerModel;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.MyAdapter;
import com.zt.base.uc.SwipeLayout;
import com.zt.base.utils.AppUtil;
import com.zt.train.R;

public class PassengerAdapter2 extends MyAdapter<PassengerModel> {

    private Activity activity;
    /**
     * Receives the bound position of a row whose slide-out animation has ended. It must be set
     * before any delete animation finishes, because onAnimationEnd calls it with no null check.
     */
    private PassengerDeleteListener deleteListener;

    public void setDeleteListener(PassengerDeleteListener deleteListener) {
        if (PatchDispatcher.getPatch(5455, 1) != null) {
            PatchDispatcher.getPatch(5455, 1).dispatch(1, new Object[]{deleteListener}, this);
            return;
        }
        this.deleteListener = deleteListener;
    }

    public PassengerAdapter2(Activity activity) {
        this.activity = activity;
    }

    public interface PassengerDeleteListener {
        void onItemDelete(int position);
    }

    /**
     * Scans the list in order and returns the first model whose passenger type equals 成人票, so with
     * two such passengers the earlier one wins. It returns null when the list is null or holds no
     * such passenger, so callers must check the result.
     */
    public PassengerModel getAdultPassenger() {
        if (PatchDispatcher.getPatch(5455, 2) != null)
            return (PassengerModel) PatchDispatcher.getPatch(5455, 2).dispatch(2, new Object[]{}, this);

        if (mlist == null) return null;
        for (PassengerModel model : mlist) {
            if ("成人票".equals(model.getPassengerType())) {
                return model;
            }
        }
        return null;
    }

    /**
     * Inflates a fresh row on every call and does not reuse the passed view, so the listeners
     * attached below always belong to that new row and capture this call's position.
     */
    @Override
    public View extralView(final int position, View view, ViewGroup parent) {
        if (PatchDispatcher.getPatch(5455, 3) != null)
            return (View) PatchDispatcher.getPatch(5455, 3).dispatch(3, new Object[]{position, view, parent}, this);
        PassengerModel model = (PassengerModel) getItem(position);
        view = activity.getLayoutInflater().inflate(R.layout.list_item_dgpassenger, null);
        final IcoView icon = (IcoView) view.findViewById(R.id.img_del);
        final SwipeLayout swipe = (SwipeLayout) view.findViewById(R.id.swipe);
        final LinearLayout deleteLayout = (LinearLayout) view.findViewById(R.id.ly_delete);
        final RelativeLayout bodyLayout = (RelativeLayout) view.findViewById(R.id.rl_body);
        TextView name = (TextView) view.findViewById(R.id.txtName);
        TextView type = (TextView) view.findViewById(R.id.txtType);
        TextView id = (TextView) view.findViewById(R.id.txtId);
        TextView txtPassportType = (TextView) view.findViewById(R.id.txtPassportType);
        View mLine = view.findViewById(R.id.line);
        // The divider is hidden only on the last row: with getCount() of 3, positions 0 and 1 show
        // it and position 2 hides it.
        if (position == getCount() - 1) {
            mLine.setVisibility(View.GONE);
        } else {
            mLine.setVisibility(View.VISIBLE);
        }
        // A null or empty passport type hides the label instead of showing a blank field.
        if (!TextUtils.isEmpty(model.getPassportType())) {
            txtPassportType.setVisibility(View.VISIBLE);
            txtPassportType.setText(model.getPassportType());
        } else {
            txtPassportType.setVisibility(View.GONE);
        }
        name.setText(model.getPassengerName());
        type.setText(model.getPassengerType());
        id.setText(model.getPassportCode());

        // Applies only when an adult passenger exists. TextUtils.equals treats two null passport
        // codes as equal, so a child and an adult that both lack a code also take this branch.
        // getAdultPassenger rescans the list for each of its uses here.
        if ("儿童票".equals(model.getPassengerType())
                && getAdultPassenger() != null && TextUtils.equals(getAdultPassenger().getPassportCode(), model.getPassportCode())) {
            //如果是儿童票身份证与成人票身份证一致，使用成人票的名字
            id.setText(String.format("使用%s的证件取票", getAdultPassenger().getPassengerName()));
            // The passport type label is hidden because the id line now holds a sentence rather
            // than a code.
            txtPassportType.setVisibility(View.GONE);
        }
        swipe.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {
                if (PatchDispatcher.getPatch(5456, 2) != null) {
                    PatchDispatcher.getPatch(5456, 2).dispatch(2, new Object[]{layout}, this);
                    return;
                }
            }

            @Override
            public void onStartClose(SwipeLayout layout) {
                if (PatchDispatcher.getPatch(5456, 3) != null) {
                    PatchDispatcher.getPatch(5456, 3).dispatch(3, new Object[]{layout}, this);
                    return;
                }
            }

            @Override
            public void onOpen(SwipeLayout layout) {
                if (PatchDispatcher.getPatch(5456, 4) != null) {
                    PatchDispatcher.getPatch(5456, 4).dispatch(4, new Object[]{layout}, this);
                    return;
                }
            }

            @Override
            public void onClose(SwipeLayout layout) {
                if (PatchDispatcher.getPatch(5456, 6) != null) {
                    PatchDispatcher.getPatch(5456, 6).dispatch(6, new Object[]{layout}, this);
                    return;
                }
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
                if (PatchDispatcher.getPatch(5456, 1) != null) {
                    PatchDispatcher.getPatch(5456, 1).dispatch(1, new Object[]{layout, leftOffset, topOffset}, this);
                    return;
                }
                // Rotates the delete icon in step with the drag, scaled so an offset of the 80dp
                // width (converted to pixels by AppUtil.dip2px) gives 90 degrees. With 80dp equal
                // to 160px, a leftOffset of -80 gives 45, -160 gives 90, and 0 returns the icon to
                // 0.
                icon.setRotation(-leftOffset * 90 / AppUtil.dip2px(activity,80.0));
            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
                if (PatchDispatcher.getPatch(5456, 5) != null) {
                    PatchDispatcher.getPatch(5456, 5).dispatch(5, new Object[]{layout, xvel, yvel}, this);
                    return;
                }
            }
        });
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(5457, 1) != null) {
                    PatchDispatcher.getPatch(5457, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                // isShown reports whether the delete area is currently visible, so the same icon
                // tap closes an open row and opens a closed one.
                if (deleteLayout.isShown()) {
                    swipe.close();
                } else {
                    swipe.open();
                }
            }
        });
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(5458, 1) != null) {
                    PatchDispatcher.getPatch(5458, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                // Each click loads its own animation, so every clicked row gets its end callback.
                final Animation slideOutAnimation = AnimationUtils.loadAnimation(activity, R.anim.umeng_fb_slide_out_from_right);
                // Only the body slides out; the row itself stays in place until the listener acts
                // on the delete.
                bodyLayout.startAnimation(slideOutAnimation);
                slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        if (PatchDispatcher.getPatch(5459, 1) != null) {
                            PatchDispatcher.getPatch(5459, 1).dispatch(1, new Object[]{animation}, this);
                            return;
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (PatchDispatcher.getPatch(5459, 3) != null) {
                            PatchDispatcher.getPatch(5459, 3).dispatch(3, new Object[]{animation}, this);
                            return;
                        }
                        // Reports the position this row was bound with. The adapter removes
                        // nothing itself, so updating the list and refreshing is up to the
                        // listener.
                        deleteListener.onItemDelete(position);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        if (PatchDispatcher.getPatch(5459, 2) != null) {
                            PatchDispatcher.getPatch(5459, 2).dispatch(2, new Object[]{animation}, this);
                            return;
                        }
                    }
                });
            }
        });
        return view;
    }
}
