/*
 * Shows an editable list of passengers, each row with a name field, a document-number field and a
 * delete area revealed by swiping. Typing is written back into the PassengerModel at the row's
 * position and mirrored into the public maps keyed by position. The position is read from each
 * EditText's tag, which is refreshed on every bind, so watchers attached once per inflated row
 * follow view recycling. Deletion is only reported to OnDeleteClickListener with the position; the
 * adapter removes nothing itself. Most methods first delegate to PatchDispatcher when it returns a
 * replacement.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.zt.base.model.PassengerModel;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.SwipeLayout;
import com.zt.base.utils.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 旅客信息列表适配器
 * 输入姓名、证件号码，支持左滑删除操作
 */

public class PassengerAdapter2 extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<PassengerModel> passengers;

    /**
     * Position-to-text copies of what was typed; this adapter only ever puts into these maps, so
     * entries outlive deletions and list replacement.
     */
    public HashMap<Integer, String> passengerNames = new HashMap<>();
    public HashMap<Integer, String> passportCodes = new HashMap<>();

    public PassengerAdapter2(Context context, ArrayList<PassengerModel> passengers) {
        this.context = context;
        this.passengers = passengers;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        if (PatchDispatcher.getPatch(389, 1) != null) {
            return ((Integer) PatchDispatcher.getPatch(389, 1).dispatch(1, new Object[]{}, this)).intValue();
        }
        return passengers.size();
    }

    public PassengerModel getPassenger(int position) {
        if (PatchDispatcher.getPatch(389, 2) != null) {
            return (PassengerModel) PatchDispatcher.getPatch(389, 2).dispatch(2, new Object[]{new Integer(position)}, this);
        }
        return passengers.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getPassenger(position);
    }

    @Override
    public long getItemId(int position) {
        if (PatchDispatcher.getPatch(389, 3) != null) {
            return ((Long) PatchDispatcher.getPatch(389, 3).dispatch(3, new Object[]{new Integer(position)}, this)).longValue();
        }
        // Every row reports id 0 unless a replacement is dispatched.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (PatchDispatcher.getPatch(389, 4) != null) {
            return (View) PatchDispatcher.getPatch(389, 4).dispatch(4, new Object[]{new Integer(position), convertView, parent}, this);
        }
        final PassengerViewHolder viewHolder;
        // Remembers whether this bind inflated the view, so the swipe listener is added only once
        // per row view.
        final boolean isNewView = convertView == null;

        if (convertView == null) {
            viewHolder = new PassengerViewHolder();

            convertView = inflater.inflate(R.layout.item_child_message, null);
            viewHolder.swipeLayout = (SwipeLayout) convertView.findViewById(R.id.sl_child_message);
            viewHolder.delIcon = (IcoView) convertView.findViewById(R.id.img_del);
            viewHolder.nameEdit = (EditText) convertView.findViewById(R.id.et_child_card_name);
            viewHolder.passportEdit = (EditText) convertView.findViewById(R.id.et_card_number);
            viewHolder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.ll_delete);

            convertView.setTag(viewHolder);
            // Watchers are added only at inflation; adding them on each bind would stack several
            // watchers on one field.
            viewHolder.nameEdit.addTextChangedListener(new PassengerNameWatcher(viewHolder, passengerNames));
            viewHolder.passportEdit.addTextChangedListener(new PassportCodeWatcher(viewHolder, passportCodes));
        } else {
            viewHolder = (PassengerViewHolder) convertView.getTag();
        }

        // Closes the swipe so a recycled row does not show the previous row's open delete area.
        viewHolder.swipeLayout.close();

        // Tags must be set before setText below, because setText fires the watchers, which read
        // the tag to find which passenger to update.
        viewHolder.nameEdit.setTag(position);
        viewHolder.passportEdit.setTag(position);

        final PassengerModel passenger = passengers.get(position);
        viewHolder.nameEdit.setText(passenger.getPassengerName());
        viewHolder.passportEdit.setText(passenger.getPassportCode());

        //滑动时旋转删除图标
        if (isNewView) {
        // Only onUpdate does work here; the other callbacks act only through a dispatched
        // replacement.
        viewHolder.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {
                if (PatchDispatcher.getPatch(390, 2) != null) {
                    PatchDispatcher.getPatch(390, 2).dispatch(2, new Object[]{layout}, this);
                }
            }

            @Override
            public void onStartClose(SwipeLayout layout) {
                if (PatchDispatcher.getPatch(390, 3) != null) {
                    PatchDispatcher.getPatch(390, 3).dispatch(3, new Object[]{layout}, this);
                }
            }

            @Override
            public void onClose(SwipeLayout layout) {
                if (PatchDispatcher.getPatch(390, 6) != null) {
                    PatchDispatcher.getPatch(390, 6).dispatch(6, new Object[]{layout}, this);
                }
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
                if (PatchDispatcher.getPatch(390, 1) != null) {
                    PatchDispatcher.getPatch(390, 1).dispatch(1, new Object[]{layout, new Integer(leftOffset), new Integer(topOffset)}, this);
                    return;
                }
                // Rotation grows with the swipe distance and reaches 90 degrees at 80dp, e.g. with
                // 80dp equal to 240px, a leftOffset of -120 gives 120 * 90 / 240 = 45 degrees.
                viewHolder.delIcon.setRotation((-leftOffset) * 90 / AppUtil.dip2px(context, 80.0));
            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
                if (PatchDispatcher.getPatch(390, 5) != null) {
                    PatchDispatcher.getPatch(390, 5).dispatch(5, new Object[]{layout, new Float(xvel), new Float(yvel)}, this);
                }
            }

            @Override
            public void onOpen(SwipeLayout layout) {
                if (PatchDispatcher.getPatch(390, 4) != null) {
                    PatchDispatcher.getPatch(390, 4).dispatch(4, new Object[]{layout}, this);
                }
            }
        });
        }

        //展开或收起删除区域
        viewHolder.delIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(391, 1) != null) {
                    PatchDispatcher.getPatch(391, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                // Toggles the swipe depending on whether the delete area is currently on screen.
                if (viewHolder.deleteLayout.isShown()) {
                    viewHolder.swipeLayout.close();
                } else {
                    viewHolder.swipeLayout.open();
                }
            }
        });
        //确定删除
        viewHolder.deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(392, 1) != null) {
                    PatchDispatcher.getPatch(392, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                // position is captured from the latest bind, because setOnClickListener replaces
                // the previous listener each time, so a recycled row reports its current index; a
                // null listener makes the click do nothing.
                if (deleteListener != null) {
                    deleteListener.onDeleteClick(position);
                }
            }
        });

        return convertView;
    }

    public class PassengerViewHolder {
        private SwipeLayout swipeLayout;
        private IcoView delIcon;
        private EditText nameEdit;
        private EditText passportEdit;
        private LinearLayout deleteLayout;
    }

    /**
     * Replaces the list reference and redraws; the position maps still hold entries from the old
     * list.
     */
    public void setPassengers(ArrayList<PassengerModel> passengers) {
        if (PatchDispatcher.getPatch(389, 5) != null) {
            PatchDispatcher.getPatch(389, 5).dispatch(5, new Object[]{passengers}, this);
            return;
        }
        this.passengers = passengers;
        notifyDataSetChanged();
    }

    //名字输入
    public class PassengerNameWatcher implements TextWatcher {

        /**
         * holder provides the EditText whose tag carries the position; codeMap is the adapter's
         * passengerNames map.
         */
        public PassengerViewHolder holder;
        public HashMap<Integer, String> codeMap;

        public PassengerNameWatcher(PassengerViewHolder holder, HashMap<Integer, String> codeMap) {
            this.holder = holder;
            this.codeMap = codeMap;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (PatchDispatcher.getPatch(394, 1) != null) {
                PatchDispatcher.getPatch(394, 1).dispatch(1, new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (PatchDispatcher.getPatch(394, 2) != null) {
                PatchDispatcher.getPatch(394, 2).dispatch(2, new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (PatchDispatcher.getPatch(394, 3) != null) {
                PatchDispatcher.getPatch(394, 3).dispatch(3, new Object[]{s}, this);
                return;
            }
            if (holder != null && codeMap != null) {
                // Unboxes the Integer tag set in getView, then writes the text both into the map
                // and into the model at that index.
                int position = (int) holder.nameEdit.getTag();
                codeMap.put(position, s.toString());

                passengers.get(position).setPassengerName(s.toString());
            }
        }
    }

    //ID输入
    public class PassportCodeWatcher implements TextWatcher {
        /**
         * Same layout as the name watcher, but bound to the document-number field and the
         * passportCodes map.
         */
        public PassengerViewHolder holder;
        public HashMap<Integer, String> codeMap;

        public PassportCodeWatcher(PassengerViewHolder holder, HashMap<Integer, String> codeMap) {
            this.holder = holder;
            this.codeMap = codeMap;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (PatchDispatcher.getPatch(395, 1) != null) {
                PatchDispatcher.getPatch(395, 1).dispatch(1, new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (PatchDispatcher.getPatch(395, 2) != null) {
                PatchDispatcher.getPatch(395, 2).dispatch(2, new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (PatchDispatcher.getPatch(395, 3) != null) {
                PatchDispatcher.getPatch(395, 3).dispatch(3, new Object[]{s}, this);
                return;
            }
            if (holder != null && codeMap != null) {
                // Reads the position tag of the document-number field, which getView sets before
                // calling setText.
                int position = (int) holder.passportEdit.getTag();
                codeMap.put(position, s.toString());

                passengers.get(position).setPassportCode(s.toString());
            }
        }
    }

    /**
     * Null until a caller sets it; delete clicks are ignored while it is null.
     */
    private OnDeleteClickListener deleteListener;

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        if (PatchDispatcher.getPatch(389, 6) != null) {
            PatchDispatcher.getPatch(389, 6).dispatch(6, new Object[]{onDeleteClickListener}, this);
            return;
        }
        this.deleteListener = onDeleteClickListener;
    }

    /**
     * Receives the row index of the clicked delete area; the caller is expected to change the list
     * and call setPassengers.
     */
    public interface OnDeleteClickListener {
        public void onDeleteClick(int position);
    }
}
