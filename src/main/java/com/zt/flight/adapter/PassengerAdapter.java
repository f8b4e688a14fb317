/*
 * Binds passenger rows from PassengerModel items and reports name-mode, selection and delete
 * actions back through ItemActionListener by adapter position. add counts passengers of the "成人票"
 * type before passing the list to MyAdapter, and extralView reads that count, the two
 * child-to-adult flags and cardTypeNotes to decide which parts of each row are visible. Row click
 * handlers are set again on every bind, so they capture the current model and position; the name
 * switch and child-to-adult check write their choice into the model (useENName, ticketType) before
 * the listener is told. The handlers call actionListener without checking it, so setActionListener
 * is expected before rows are shown.
 */
package com.zt.flight.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.ZTConfig;
import com.zt.base.model.NoteList;
import com.zt.base.model.PassengerModel;
import com.zt.base.uc.FlightSwitchButton;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.MyAdapter;
import com.zt.base.uc.SwipeLayout;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.ViewHolder;
import com.zt.flight.R;
import com.zt.flight.helper.PassengerListHelper;
import com.zt.flight.uc.TextPopup;

import java.util.HashMap;
import java.util.List;

/**
 * List adapter for passenger rows. Each row shows name, type and ID, can switch between Chinese
 * and English names, can offer booking a child as an adult, and removes itself with a slide-out
 * animation before telling the listener. In every method here, when PatchDispatcher.getPatch returns
 * an object for that method's id pair, the call goes to its dispatch and the local body is
 * skipped. Boolean arguments are passed boxed as byte 1 or 0.
 */
public class PassengerAdapter extends MyAdapter<PassengerModel> {

    private Context context;
    private ItemActionListener actionListener;
    /**
     * Loaded once from ZTConfig under the "flightCardTypes" key; canSwitchNameLanguage looks up
     * each passenger's passport type in it.
     */
    private NoteList cardTypeNotes;
    /**
     * Set only through setChildToAdultFlags; the child-to-adult row appears only when this,
     * adultFareCheaper and a "儿童票" passenger type all hold.
     */
    private boolean childToAdultEnabled;
    private boolean adultFareCheaper;

    /**
     * 记录每个位置的儿童票是否改订成人票
     **/
    private HashMap<Integer, Boolean> selectedMap = new HashMap<>();
    /**
     * 成人票的个数，为0时显示无成人提示
     */
    private int adultCount;

    /**
     * Each method receives the adapter position of the row that raised the event; for name-mode
     * and select changes the model at that position is already updated.
     */
    public interface ItemActionListener {
        void onNameModeChange(int position);

        void onDelete(int position);

        void onSelectChange(int position);
    }

    public PassengerAdapter(Context context) {
        this.context = context;
        cardTypeNotes = ZTConfig.getNoteList("flightCardTypes");

    }

    /**
     * Only stores the flags; no refresh is requested, so rows show the new flags the next time
     * they are bound.
     */
    public void setChildToAdultFlags(boolean childToAdultEnabled, boolean adultFareCheaper) {
        if (PatchDispatcher.getPatch(3252, 1) != null) {
            PatchDispatcher.getPatch(3252, 1).dispatch(1, new Object[]{new Byte(childToAdultEnabled ? (byte) 1 : (byte) 0), new Byte(adultFareCheaper ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        this.childToAdultEnabled = childToAdultEnabled;
        this.adultFareCheaper = adultFareCheaper;
    }
    /**
     * Recounts adult passengers from zero on every call, using only the list passed in. Example:
     * types adult, child, adult give adultCount 2, so the no-adult notice stays hidden; a list of
     * only children gives 0 and the notice shows on every row.
     */
    @Override
    public void add(List<PassengerModel> list) {
        if (PatchDispatcher.getPatch(3252, 2) != null) {
            PatchDispatcher.getPatch(3252, 2).dispatch(2, new Object[]{list}, this);
            return;
        }


        adultCount = 0;
        if (!PubFun.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                if ("成人票".equals(list.get(i).getPassengerType())) {
                    adultCount++;
                }
            }
        }
        super.add(list);
    }

    public void setActionListener(ItemActionListener actionListener) {
        if (PatchDispatcher.getPatch(3252, 3) != null) {
            PatchDispatcher.getPatch(3252, 3).dispatch(3, new Object[]{actionListener}, this);
            return;
        }

        this.actionListener = actionListener;
    }

    /**
     * Binds one row. Every lookup and visibility choice is redone on each call because convertView
     * may be a recycled row that last showed another passenger.
     */
    @Override
    public View extralView(final int position, View convertView,
                           ViewGroup parent) {
        if (PatchDispatcher.getPatch(3252, 4) != null) {
            return (View) PatchDispatcher.getPatch(3252, 4).dispatch(4, new Object[]{new Integer(position), convertView, parent}, this);
        }


        final PassengerModel mdl = (PassengerModel) getItem(position);
        // Taken before inflation, so the swipe listener further down is attached once per inflated
        // view rather than stacking up each time a recycled row is rebound.
        final boolean isNewView = convertView == null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_flight_passenger, null);
        }

        final ImageView img_del = (ImageView) ViewHolder
                .get(convertView, R.id.img_del);
        final SwipeLayout swipeLayout = (SwipeLayout) ViewHolder.get(convertView, R.id.swipe);
        final LinearLayout ly_delete = (LinearLayout) ViewHolder.get(convertView, R.id.ly_delete);
        final RelativeLayout rl_body = (RelativeLayout) ViewHolder.get(convertView, R.id.rl_body);
        final FlightSwitchButton sbtnSwitchName = ViewHolder.get(convertView, R.id.sbtnSwitchName);
        final LinearLayout layDel = ViewHolder.get(convertView, R.id.layDel);
        final LinearLayout layChildToAdult = ViewHolder.get(convertView, R.id.layChildToAdult);
        final LinearLayout layNoAdultNotice = ViewHolder.get(convertView, R.id.layNoAdultNotice);
        final IcoView icoCheck = ViewHolder.get(convertView, R.id.icoCheck);
        final TextView txtChildToAdult = ViewHolder.get(convertView, R.id.txtChildToAdult);
        final TextView txtSurGiven = ViewHolder.get(convertView, R.id.txtSurGiven);
        final TextView txtName = ViewHolder.get(convertView, R.id.txtName);
        TextView txtType = ViewHolder.get(convertView, R.id.txtType);
        TextView txtId = ViewHolder.get(convertView, R.id.txtId);
        TextView txtPassportType = ViewHolder.get(convertView, R.id.txtPassportType);
        View lineFly = ViewHolder.get(convertView, R.id.lineFly);
        // The "line" divider is hidden on every row; lineFly below is the separator that depends
        // on position.
        convertView.findViewById(R.id.line).setVisibility(View.GONE);

        // A recycled row may still be swiped open from its earlier position, so it is closed
        // before rebinding.
        swipeLayout.close();

        // Example: with 3 passengers, position 2 is last and loses its lineFly separator, while
        // positions 0 and 1 keep it.
        if (position == getCount() - 1) {
            lineFly.setVisibility(View.GONE);
        } else {
            lineFly.setVisibility(View.VISIBLE);
        }

        txtPassportType.setText(mdl.getPassportType());
        txtPassportType.setVisibility(TextUtils.isEmpty(mdl.getPassportType()) ? View.GONE : View.VISIBLE);
        // Without a Chinese name the row falls back to the English First/Last form and shows
        // txtSurGiven; e.g. first "AB" and last "CD" give "AB/CD".
        if (StringUtil.strIsEmpty(mdl.getPassengerName())) {
            txtSurGiven.setVisibility(View.VISIBLE);
            txtName.setText(mdl.getPassengerENFirstName() + "/" + mdl.getPassengerENLastName());
        } else {
            txtSurGiven.setVisibility(View.GONE);
            txtName.setText(mdl.getPassengerName());
        }

        // Non-empty types other than "成人票" are shown in brackets with every "票" removed, e.g.
        // "儿童票" becomes "(儿童)"; adult and empty types hide the label.
        if (!"成人票".equals(mdl.getPassengerType())
                && StringUtil.strIsNotEmpty(mdl.getPassengerType())) {
            txtType.setVisibility(View.VISIBLE);
            txtType.setText(String.format("(%s)", mdl.getPassengerType().replace("票", "")));
        } else {
            txtType.setVisibility(View.GONE);
        }
        txtId.setText(PassengerListHelper.getIdentityText(mdl));
        // Replaced on every bind, so the closure refers to this row's current model and position.
        sbtnSwitchName.setSwitchClickListener(new FlightSwitchButton.SwitchButtonClickListener() {

            @Override
            public void onclick(boolean isON) {
                if (PatchDispatcher.getPatch(3253, 1) != null) {
                    PatchDispatcher.getPatch(3253, 1).dispatch(1, new Object[]{new Byte(isON ? (byte) 1 : (byte) 0)}, this);
                    return;
                }


                // On selects the Chinese name and clears useENName; off switches the row to the
                // English First/Last form, the same text the fallback above builds, and sets
                // useENName.
                if (isON) {
                    txtSurGiven.setVisibility(View.GONE);
                    txtName.setText(mdl.getPassengerName());
                    mdl.setUseENName(false);
                } else {
                    txtSurGiven.setVisibility(View.VISIBLE);
                    txtName.setText(mdl.getPassengerENFirstName() + "/" + mdl.getPassengerENLastName());
                    mdl.setUseENName(true);
                }
                actionListener.onNameModeChange(position);
            }
        });

        // The switch is shown only when canSwitchNameLanguage allows both names; its side is
        // restored from the model's useENName so a rebound row keeps the passenger's earlier
        // choice.
        if (canSwitchNameLanguage(mdl)) {
            sbtnSwitchName.setVisibility(View.VISIBLE);
            sbtnSwitchName.selectLeft(!mdl.isUseENName());// selectLeft true 中文 false 英文
        } else {
            sbtnSwitchName.setVisibility(View.GONE);
        }
        if ("儿童票".equals(mdl.getPassengerType()) && childToAdultEnabled && adultFareCheaper) {
            txtChildToAdult.setText(Html.fromHtml("<font color='#333333'>订成人票更便宜，但</font><font color='#fc6e51'>退改费同成人票</font>"));
            layChildToAdult.setVisibility(View.VISIBLE);
        } else {
            layChildToAdult.setVisibility(View.GONE);
        }
        // adultCount covers the whole list, so this notice is either shown on every row or on
        // none.
        layNoAdultNotice.setVisibility(adultCount == 0 ? View.VISIBLE : View.GONE);
        // Tapping the notice opens a TextPopup with the config text under
        // "flight_child_baby_ticket_desc", with an empty string as the default.
        layNoAdultNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(3254, 1) != null) {
                    PatchDispatcher.getPatch(3254, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                TextPopup dialog = new TextPopup();
                dialog.showText(context, ZTConfig.getString("flight_child_baby_ticket_desc", ""));
            }
        });

        // For child passengers the check mark mirrors the model: selected only when ticketType
        // equals "成人票".
        if ("儿童票".equals(mdl.getPassengerType())) {
            if (StringUtil.strIsNotEmpty(mdl.getTicketType()) && mdl.getTicketType().equals("成人票")) {
                icoCheck.setSelect(true);
            } else {
                icoCheck.setSelect(false);
            }
        }

        // Records the mark shown at this position so the click handler below can toggle from it.
        selectedMap.put(position, icoCheck.isSelect());
        layChildToAdult.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(3255, 1) != null) {
                    PatchDispatcher.getPatch(3255, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                // Toggles both the mark and the model's ticketType between the child and adult
                // strings, keeps selectedMap in step, then reports the position through
                // onSelectChange.
                if (selectedMap.get(position)) {
                    icoCheck.setSelect(false);
                    mdl.setTicketType("儿童票");
                    selectedMap.put(position, false);
                } else {
                    icoCheck.setSelect(true);
                    mdl.setTicketType("成人票");
                    selectedMap.put(position, true);
                }
                actionListener.onSelectChange(position);
            }
        });

        // The swipe listener refers to neither position nor model, only to this view's own delete
        // icon, so attaching it once per inflated view serves every later bind.
        if (isNewView) {
        swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout swipeLayout) {
                if (PatchDispatcher.getPatch(3256, 2) != null) {
                    PatchDispatcher.getPatch(3256, 2).dispatch(2, new Object[]{swipeLayout}, this);
                    return;
                }

            }

            @Override
            public void onUpdate(SwipeLayout swipeLayout, int distance, int width) {
                if (PatchDispatcher.getPatch(3256, 1) != null) {
                    PatchDispatcher.getPatch(3256, 1).dispatch(1, new Object[]{swipeLayout, new Integer(distance), new Integer(width)}, this);
                    return;
                }

                // Turns the delete icon in step with the swipe: at density 2, 80dp is 160px, so a
                // distance of 80px gives about -45 degrees and 160px gives -90.
                img_del.setRotation(-(distance * 90) / AppUtil.dip2px(context, 80.0));
            }

            @Override
            public void onStartClose(SwipeLayout swipeLayout) {
                if (PatchDispatcher.getPatch(3256, 3) != null) {
                    PatchDispatcher.getPatch(3256, 3).dispatch(3, new Object[]{swipeLayout}, this);
                    return;
                }

            }

            @Override
            public void onOpen(SwipeLayout swipeLayout) {
                if (PatchDispatcher.getPatch(3256, 4) != null) {
                    PatchDispatcher.getPatch(3256, 4).dispatch(4, new Object[]{swipeLayout}, this);
                    return;
                }

            }

            @Override
            public void onHandRelease(SwipeLayout swipeLayout, float velocityX, float velocityY) {
                if (PatchDispatcher.getPatch(3256, 5) != null) {
                    PatchDispatcher.getPatch(3256, 5).dispatch(5, new Object[]{swipeLayout, new Float(velocityX), new Float(velocityY)}, this);
                    return;
                }

            }

            @Override
            public void onClose(SwipeLayout swipeLayout) {
                if (PatchDispatcher.getPatch(3256, 6) != null) {
                    PatchDispatcher.getPatch(3256, 6).dispatch(6, new Object[]{swipeLayout}, this);
                    return;
                }

            }
        });
        }
        layDel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(3257, 1) != null) {
                    PatchDispatcher.getPatch(3257, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }


                // Acts as a toggle: when the delete panel is already visible the swipe closes,
                // otherwise it opens to reveal it.
                if (ly_delete.isShown()) {
                    swipeLayout.close();
                } else {
                    swipeLayout.open();
                }
            }
        });

        ly_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(3258, 1) != null) {
                    PatchDispatcher.getPatch(3258, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                // Closes the swipe, then slides rl_body out; onDelete waits for onAnimationEnd, so
                // the slide-out plays fully on the row before the listener hears of the deletion.
                swipeLayout.close();
                final Animation slideOutAnimation = AnimationUtils.loadAnimation(context, R.anim.umeng_fb_slide_out_from_right);
                rl_body.startAnimation(slideOutAnimation);
                slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                        if (PatchDispatcher.getPatch(3259, 1) != null) {
                            PatchDispatcher.getPatch(3259, 1).dispatch(1, new Object[]{animation}, this);
                            return;
                        }

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        if (PatchDispatcher.getPatch(3259, 2) != null) {
                            PatchDispatcher.getPatch(3259, 2).dispatch(2, new Object[]{animation}, this);
                            return;
                        }

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (PatchDispatcher.getPatch(3259, 3) != null) {
                            PatchDispatcher.getPatch(3259, 3).dispatch(3, new Object[]{animation}, this);
                            return;
                        }

                        actionListener.onDelete(position);
                    }
                });
            }
        });

        return convertView;
    }

    /**
     * True only when the passport type's entry in cardTypeNotes has English enabled and the
     * Chinese name and both English name parts are non-empty, so the switch always has two names
     * to show.
     */
    public boolean canSwitchNameLanguage(PassengerModel passenger) {
        if (PatchDispatcher.getPatch(3252, 5) != null) {
            return (Boolean) PatchDispatcher.getPatch(3252, 5).dispatch(5, new Object[]{passenger}, this);
        }

        if (cardTypeNotes.getByName(passenger.getPassportType()).isEnglishEnable() &&
                StringUtil.strIsNotEmpty(passenger.getPassengerName()) &&
                StringUtil.strIsNotEmpty(passenger.getPassengerENFirstName()) &&
                StringUtil.strIsNotEmpty(passenger.getPassengerENLastName())) {
            return true;
        }
        return false;
    }

}
