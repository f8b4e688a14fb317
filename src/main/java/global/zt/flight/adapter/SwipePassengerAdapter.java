/*
 * Draws swipe-to-delete passenger rows for a list built on MyAdapter. Each row's body slides aside
 * to reveal a delete area, either by swiping or by tapping a toggle. Tapping the delete area
 * closes the row and plays a slide-out animation on the body. When the animation ends, it reports
 * the bound position to OnDeleteListener, which must be set beforehand; the adapter itself removes
 * nothing. Each bind also closes the swipe, fills the name, passport and ticket texts, and records
 * the check icon's state for that position in selectedStates.
 */
package global.zt.flight.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zt.base.model.PassengerModel;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.MyAdapter;
import com.zt.base.uc.SwipeLayout;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.ViewHolder;
import com.zt.flight.R;
import com.zt.flight.helper.PassengerListHelper;

import java.util.HashMap;

/**
 * 可滑动删除的乘客列表
 *
 */
public class SwipePassengerAdapter extends MyAdapter<PassengerModel> {

    private OnDeleteListener deleteListener;
    private Activity activity;
    /**
     * Maps position to check-icon state and is written on every bind; entries for positions past a
     * list that has shrunk are not removed here.
     */
    private HashMap<Integer, Boolean> selectedStates = new HashMap<>();

    public SwipePassengerAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public View extralView(final int position, View convertView, ViewGroup parent) {
        final PassengerModel passengerModel = getItem(position);
        // Taken before inflation so the swipe listener is attached only once per view; a recycled
        // view keeps the listener it got when first inflated, bound to its own imgDel.
        final boolean isNewView = convertView == null;
        if (convertView == null) {
            convertView = activity.getLayoutInflater().
                    inflate(R.layout.list_item_flight_passenger, null);

        }

        final ImageView imgDel = ViewHolder.get(convertView, R.id.img_del);
        final SwipeLayout swipeLayout = ViewHolder.get(convertView, R.id.swipe);
        final LinearLayout deleteLayout = ViewHolder.get(convertView, R.id.ly_delete);
        final RelativeLayout bodyLayout = ViewHolder.get(convertView, R.id.rl_body);
        final LinearLayout toggleLayout = ViewHolder.get(convertView, R.id.layDel);
        final IcoView icoCheck = ViewHolder.get(convertView, R.id.icoCheck);
        final TextView txtSurGiven = ViewHolder.get(convertView, R.id.txtSurGiven);
        final TextView txtName = ViewHolder.get(convertView, R.id.txtName);
        final TextView txtType = ViewHolder.get(convertView, R.id.txtType);
        final TextView txtId = ViewHolder.get(convertView, R.id.txtId);
        final TextView txtPassportType = ViewHolder.get(convertView, R.id.txtPassportType);
        final TextView textPassengerRemark = ViewHolder.get(convertView, R.id.text_passenger_remark);
        final View lineFly = ViewHolder.get(convertView, R.id.lineFly);
        final View line = convertView.findViewById(R.id.line);
        line.setVisibility(View.GONE);
        // Closing on every bind stops a recycled view that was left open from showing another
        // passenger with its delete area out.
        swipeLayout.close();

        // The last row hides lineFly; with 4 items only position 3 does.
        if (position == getCount() - 1) {
            lineFly.setVisibility(View.GONE);
        } else {
            lineFly.setVisibility(View.VISIBLE);
        }

        // An empty or identity-card passport type removes the label with GONE.
        if (TextUtils.isEmpty(passengerModel.getPassportType()) || "身份证".equals(passengerModel.getPassportType())) {
            txtPassportType.setVisibility(View.GONE);
        } else {
            txtPassportType.setVisibility(View.VISIBLE);
            txtPassportType.setText(passengerModel.getPassportType());
        }

        // An English name, when present, is shown instead of the stored name, together with the
        // surname/given label.
        if (StringUtil.strIsNotEmpty(passengerModel.getEnglishName())) {
            txtSurGiven.setVisibility(View.VISIBLE);
            txtName.setText(passengerModel.getEnglishName());
        } else {
            txtSurGiven.setVisibility(View.GONE);
            txtName.setText(passengerModel.getPassengerName());
        }

        if (PassengerListHelper.isChildToAdult(passengerModel)) {
            textPassengerRemark.setVisibility(View.VISIBLE);
            textPassengerRemark.setText(activity.getResources().getString(R.string.global_child_to_adult_buy_ticket));
        } else {
            textPassengerRemark.setVisibility(View.GONE);
        }
        // The ticket type text is shown as stored, with no fallback for an empty value.
        txtType.setText(passengerModel.getTicketType());
        txtId.setText(passengerModel.getPassportCode());

        //儿童乘客只有在按成人票购买时才选中
        if (passengerModel.getPassengerType().equals("儿童票")) {
            // getPassengerType must not be null, or equals throws. A child passenger is checked
            // only when the ticket type is non-empty and equals the adult-ticket string exactly;
            // for other passengers the icon is left untouched here.
            if (!StringUtil.strIsNotEmpty(passengerModel.getTicketType())
                    || !passengerModel.getTicketType().equals("成人票")){
                icoCheck.setSelect(false);
            } else {
                icoCheck.setSelect(true);
            }
        }
        // Recorded after the branch, so the entry holds the icon's state at the end of this bind.
        selectedStates.put(position, icoCheck.isSelect());

        if (isNewView) {
        swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {
            }

            @Override
            public void onStartClose(SwipeLayout layout) {
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
                // Maps the swipe offset to the icon's angle, with integer division. For example,
                // at 80dp equal to 240px, a leftOffset of -120 gives 120 * 90 / 240 = 45 degrees,
                // and -240 gives 90.
                imgDel.setRotation(-leftOffset * 90 / AppUtil.dip2px(activity, 80));
            }

            @Override
            public void onOpen(SwipeLayout layout) {
            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
            }

            @Override
            public void onClose(SwipeLayout layout) {
            }
        });
        }

        toggleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visibility of the delete area serves as the open test, so each tap flips the row
                // between open and closed.
                if (deleteLayout.isShown()) {
                    swipeLayout.close();
                } else {
                    swipeLayout.open();
                }
            }
        });

        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swipeLayout.close();
                // The delete is reported only when the slide-out ends. The position is the one
                // captured at this bind.
                // Each tap loads its own Animation, so every tapped row's position gets reported.
                Animation rowSlideOut = AnimationUtils.loadAnimation(activity, R.anim.umeng_fb_slide_out_from_right);
                bodyLayout.startAnimation(rowSlideOut);
                rowSlideOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // deleteListener must have been set through setDeleteListener, or this
                        // throws NullPointerException when the animation ends.
                        deleteListener.onDelete(position);
                    }
                });
            }
        });

        return convertView;
    }

    /**
     * Receives the position captured at bind time; nothing in this adapter removes the row, so any
     * removal happens in the implementation.
     */
    public interface OnDeleteListener {
        public void onDelete(int deletePosition);
    }

}
