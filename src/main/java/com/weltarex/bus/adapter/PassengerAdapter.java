/*
 * Builds passenger rows with a swipe-to-reveal delete area. Each row shows name, type and ID
 * number, plus a document-type label when that type is not the default. The delete icon rotates as
 * the row slides. Tapping the revealed area plays a slide-out animation on the row body; when the
 * animation ends, the row's position goes to the PassengerDeleteListener set through
 * setDeleteListener. Every callback first checks PatchDispatcher and defers to a patch if one
 * exists.
 */
package com.weltarex.bus.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.zt.base.model.PassengerModel;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.MyAdapter;
import com.zt.base.uc.SwipeLayout;
import com.zt.base.utils.AppUtil;

public class PassengerAdapter extends MyAdapter<PassengerModel> {

    /**
     * Supplies the layout inflater, the dip-to-pixel conversion and the animation loading, so it
     * must be non-null.
     */
    private Activity activity;
    /**
     * Read only in onAnimationEnd and not null-checked there, so it must be set before any delete
     * animation finishes.
     */
    private PassengerDeleteListener deleteListener;

    public void setDeleteListener(PassengerDeleteListener listener) {
        if (PatchDispatcher.getPatch(436, 1) != null) {
            PatchDispatcher.getPatch(436, 1).dispatch(1, new Object[] { listener }, this); return;
        }
        this.deleteListener = listener;
    }

    public PassengerAdapter(Activity activity) {
        this.activity = activity;
    }
    boolean swipeEnabled = false;

    @Override
    public View extralView(final int position, View convertView, ViewGroup parent){
        if (PatchDispatcher.getPatch(436, 2) != null) {
            return (View) PatchDispatcher.getPatch(436, 2).dispatch(2, new Object[] { new Integer(position), convertView, parent }, this);
        }
        final PassengerModel model = (PassengerModel) getItem(position);
        // A new view is inflated on every call and convertView is discarded, so every bind
        // attaches fresh listeners to fresh views.
        convertView = activity.getLayoutInflater().inflate(R.layout.list_item_passenger, null);
        final IcoView delView = (IcoView) convertView.findViewById(com.weltarex.bus.R.id.img_del);
        delView.setTextColor(Color.parseColor("#ff5858"));
        final SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(com.weltarex.bus.R.id.swipe);
        final LinearLayout deleteItem =  (LinearLayout) convertView.findViewById(com.weltarex.bus.R.id.ly_delete);
        deleteItem.setBackgroundColor(Color.parseColor("#ff5858"));

        final RelativeLayout bodyLayout = (RelativeLayout) convertView.findViewById(com.weltarex.bus.R.id.rl_body);
        TextView txtName = (TextView) convertView.findViewById(R.id.txtName);
        TextView txtType = (TextView) convertView.findViewById(R.id.txtType);
        TextView txtId = (TextView) convertView.findViewById(R.id.txtId);
        TextView txtPassportType = (TextView) convertView.findViewById(R.id.txtPassportType);
        View line = convertView.findViewById(R.id.line);
        // Only the last row hides its divider: with getCount() equal to 3, positions 0 and 1 show
        // it and position 2 hides it.
        if(position == getCount() - 1){
            line.setVisibility(View.GONE);
        }else{
            line.setVisibility(View.VISIBLE);
        }
        // The document-type label is hidden when the type is empty or equals "身份证", so only other
        // document types are displayed.
        if (TextUtils.isEmpty(model.getPassportType()) || "身份证".equals(model.getPassportType())) {
            txtPassportType.setVisibility(View.GONE);
           
        } else {
            txtPassportType.setVisibility(View.VISIBLE);
            txtPassportType.setText(model.getPassportType());
            
        }
        txtName.setText(model.getPassengerName());
        txtType.setText(model.getPassengerType());
        txtId.setText(model.getPassportCode());
        // Only onUpdate has a body of its own, which drives the icon rotation; the other callbacks
        // do nothing unless a patch is installed.
        swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {
                if (PatchDispatcher.getPatch(437, 2) != null) {
                    PatchDispatcher.getPatch(437, 2).dispatch(2, new Object[] { layout }, this);
                }
            }

            @Override
            public void onOpen(SwipeLayout layout) {
                if (PatchDispatcher.getPatch(437, 4) != null) {
                    PatchDispatcher.getPatch(437, 4).dispatch(4, new Object[] { layout }, this);
                }
            }

            @Override
            public void onStartClose(SwipeLayout layout) {
                if (PatchDispatcher.getPatch(437, 3) != null) {
                    PatchDispatcher.getPatch(437, 3).dispatch(3, new Object[] { layout }, this);
                }
            }

            @Override
            public void onClose(SwipeLayout layout) {
                if (PatchDispatcher.getPatch(437, 6) != null) {
                    PatchDispatcher.getPatch(437, 6).dispatch(6, new Object[] { layout }, this);
                }
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
                if (PatchDispatcher.getPatch(437, 1) != null) {
                    PatchDispatcher.getPatch(437, 1).dispatch(1, new Object[] { layout, new Integer(leftOffset), new Integer(topOffset) }, this);
                    return;
                }
                // Rotation scales linearly with the drag. If dip2px gives 240 for 80dp, a
                // leftOffset of -120 gives 120*90/240 = 45 degrees and -240 gives 90. Integer
                // division truncates toward zero.
                int maxLeft = AppUtil.dip2px(activity, 80);
                int angle = -leftOffset*90/maxLeft;
                delView.setRotation(angle);

            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
                if (PatchDispatcher.getPatch(437, 5) != null) {
                    PatchDispatcher.getPatch(437, 5).dispatch(5, new Object[] { layout, new Float(xvel), new Float(yvel) }, this);
                }

            }
        });
        delView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(438, 1) != null) {
                    PatchDispatcher.getPatch(438, 1).dispatch(1, new Object[] { v }, this); return;
                }
                // Tapping the icon toggles the row: it closes when the delete area is showing and
                // opens otherwise, as an alternative to swiping.
                if (deleteItem.isShown()) {
                    swipeLayout.close();
                } else {
                    swipeLayout.open();
                }
            }
        });
        deleteItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(439, 1) != null) {
                    PatchDispatcher.getPatch(439, 1).dispatch(1, new Object[] { v }, this); return;
                }
                // Only bodyLayout animates; nothing is removed here, because removal is left to
                // whoever handles onDelete.
                final Animation slideOutAnimation = AnimationUtils.loadAnimation(activity, com.weltarex.bus.R.anim.umeng_fb_slide_out_from_right);
                bodyLayout.startAnimation(slideOutAnimation);
                // Each tap loads its own animation, so every tapped row keeps its listener and
                // onDelete reports each of them.
                slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        if (PatchDispatcher.getPatch(440, 1) != null) {
                            PatchDispatcher.getPatch(440, 1).dispatch(1, new Object[] { animation }, this);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        if (PatchDispatcher.getPatch(440, 2) != null) {
                            PatchDispatcher.getPatch(440, 2).dispatch(2, new Object[] { animation }, this);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (PatchDispatcher.getPatch(440, 3) != null) {
                            PatchDispatcher.getPatch(440, 3).dispatch(3, new Object[] { animation }, this); return;
                        }
                        // Reports the position captured when this view was built, not the
                        // passenger model.
                        deleteListener.onDelete(position);
                    }
                });
            }
        });
        return convertView;
    }


    /**
     * Receives the adapter position of the row whose slide-out animation has finished.
     */
    public interface PassengerDeleteListener {
        void onDelete(int position);
    }
}
