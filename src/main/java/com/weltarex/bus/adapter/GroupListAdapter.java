/*
 * Renders a list of chat groups. Each row shows the admin's avatar and name, the group title and
 * member count, up to five member avatars, and one action label whose text and click callback
 * depend on the group's state, membership and unread count. setGroups copies the incoming list and
 * runs updateBottomFlags, which drops entries lacking admin or group data and flags the last
 * remaining entry to show its bottom section; getView relies on both steps. Clicks go to the
 * GroupItemListener set through setOnItemClickListener, along with the row position, and are
 * ignored while none is set. Every method first hands off to a dispatched patch when one exists
 * for it.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.weltarex.bus.im.IMGroupModel;
import com.weltarex.bus.update.UiUtil;
import com.zt.base.uc.CircleImageView;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class GroupListAdapter extends BaseAdapter {
    public Context context;
    private LayoutInflater inflater;
    /**
     * Null until setGroups receives a non-null list. Until then getCount reports 0 and getGroup
     * must not be called.
     */
    private ArrayList<IMGroupModel> groups = null;
    /**
     * Receives every row click callback. While null, each click handler does nothing.
     */
    private GroupItemListener listener = null;

    /**
     * Callbacks for a row's click targets. onHeaderClick fires for the admin area. onGroupClick
     * fires for the right-hand area, and for the action label while it shows an unread count.
     * onEnterChatClick, onJoinClick and onRestClick fire for the action label in its other states.
     * Each callback gets the clicked view and the row position.
     */
    public interface GroupItemListener {
        void onEnterChatClick(View view, int position);

        void onGroupClick(View view, int position);

        void onHeaderClick(View view, int position);

        void onJoinClick(View view, int position);

        void onRestClick(View view, int position);
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        return getGroup(position);
    }

    public GroupListAdapter(Context context) {
        this.context = context;
        // The inflater is looked up once through the layout-inflater system service and reused for
        // every row.
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    public void setGroups(ArrayList<IMGroupModel> newGroups) {
        // An installed hot-fix patch takes over the method when present
        if (PatchDispatcher.getPatch(418, 1) != null) {
            PatchDispatcher.getPatch(418, 1).dispatch(1, new Object[]{newGroups}, this);
            return;
        }
        // A null argument is ignored, and the previous list and display stay as they were.
        if (newGroups != null) {
            // ArrayList.clone makes a shallow copy. Removals in updateBottomFlags therefore leave
            // the caller's list untouched, but the IMGroupModel objects are shared, so the caller
            // sees their uiShowBottom changes.
            this.groups = (ArrayList) newGroups.clone();
            updateBottomFlags();
            notifyDataSetChanged();
        }
    }

    /**
     * Removes groups missing admin or group info, clears every flag, then sets uiShowBottom on the
     * last survivor. Example: entries A, B (no admin), C become A, C with only C flagged. This
     * must run after each change to groups, because getView dereferences admin and group without
     * checks.
     */
    public void updateBottomFlags() {
        if (PatchDispatcher.getPatch(418, 2) != null) {
            PatchDispatcher.getPatch(418, 2).dispatch(2, new Object[0], this);
        } else if (this.groups != null && this.groups.size() > 0) {
            Iterator<IMGroupModel> it = this.groups.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                IMGroupModel next = it.next();
                if (next.admin == null || next.group == null) {
                    // Removing through the iterator keeps the loop valid. The removed entry still
                    // has its flag cleared on the next line, which touches only the model object.
                    it.remove();
                }
                next.uiShowBottom = false;
            }
            // Size is read again after the removals. It is 0 when every entry lacked data, and
            // then no entry is flagged.
            int size = this.groups.size();
            if (size > 0) {
                this.groups.get(size - 1).uiShowBottom = true;
            }
        }
    }

    @Override // android.widget.Adapter
    public int getCount() {
        if (PatchDispatcher.getPatch(418, 3) != null) {
            return ((Integer) PatchDispatcher.getPatch(418, 3).dispatch(3, new Object[0], this)).intValue();
        }
        if (this.groups != null) {
            return this.groups.size();
        }
        return 0;
    }

    /**
     * No bounds or null check; throws if the list was never set or position is out of range.
     */
    public IMGroupModel getGroup(int position) {
        return PatchDispatcher.getPatch(418, 4) != null ? (IMGroupModel) PatchDispatcher.getPatch(418, 4).dispatch(4, new Object[]{new Integer(position)}, this) : this.groups.get(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        // The id is the position itself, so an id follows the slot rather than the group when the
        // list changes.
        return PatchDispatcher.getPatch(418, 5) != null ? ((Long) PatchDispatcher.getPatch(418, 5).dispatch(5, new Object[]{new Integer(position)}, this)).longValue() : position;
    }

    @Override // android.widget.Adapter
    public View getView(final int position, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        if (PatchDispatcher.getPatch(418, 6) != null) {
            return (View) PatchDispatcher.getPatch(418, 6).dispatch(6, new Object[]{new Integer(position), convertView, parent}, this);
        }
        // admin and group are read without null checks; updateBottomFlags has already removed
        // entries where either is null.
        IMGroupModel group = getGroup(position);
        IMGroupModel.GroupAdmin groupAdmin = group.admin;
        IMGroupModel.GroupInfo groupInfo = group.group;
        // On first use a row is inflated and all its child views are cached in a GroupViewHolder
        // tag. Recycled rows take the holder back from the tag instead.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.layout_conversation_list_item, null);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.groupUserCon = (LinearLayout) convertView.findViewById(R.id.group_user_con);
            groupViewHolder.userAvatar = (CircleImageView) convertView.findViewById(R.id.group_user_iv);
            groupViewHolder.rightCon = (LinearLayout) convertView.findViewById(R.id.group_right_con);
            groupViewHolder.userNameTv = (TextView) convertView.findViewById(R.id.group_user_name_tv);
            groupViewHolder.groupNameTv = (TextView) convertView.findViewById(R.id.group_name_tv);
            groupViewHolder.member1Avatar = (ImageView) convertView.findViewById(R.id.group_member1_user_iv);
            groupViewHolder.member2Avatar = (ImageView) convertView.findViewById(R.id.group_member2_user_iv);
            groupViewHolder.member3Avatar = (ImageView) convertView.findViewById(R.id.group_member3_user_iv);
            groupViewHolder.member4Avatar = (ImageView) convertView.findViewById(R.id.group_member4_user_iv);
            groupViewHolder.member5Avatar = (ImageView) convertView.findViewById(R.id.group_member5_user_iv);
            groupViewHolder.countTv = (TextView) convertView.findViewById(R.id.group_count_tv);
            groupViewHolder.msgTv = (TextView) convertView.findViewById(R.id.group_msg_tv);
            groupViewHolder.bottomCon = (LinearLayout) convertView.findViewById(R.id.conver_item_bottom_con);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        ImageLoader.getInstance(this.context).display(groupViewHolder.userAvatar, groupAdmin.icon, R.drawable.bus_main_user_default);
        groupViewHolder.userNameTv.setText(groupAdmin.name);
        groupViewHolder.groupNameTv.setText(groupInfo.title);
        groupViewHolder.countTv.setText(groupInfo.group_people_num + "人在群");
        // onGroupClick is the label's default action. The branches below replace it, except for a
        // member of a state-1 group with unread messages, where this listener stays.
        groupViewHolder.msgTv.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View clickedView) {
                if (PatchDispatcher.getPatch(419, 1) != null) {
                    PatchDispatcher.getPatch(419, 1).dispatch(1, new Object[]{clickedView}, this);
                } else if (GroupListAdapter.this.listener != null) {
                    GroupListAdapter.this.listener.onGroupClick(clickedView, position);
                }
            }
        });
        // group_state 1 with membership shows unread status or an enter prompt, and group_state 1
        // without membership shows a join prompt. Any other value shows a resting label wired to
        // onRestClick.
        if (groupInfo.group_state == 1) {
            if (groupInfo.user_in_group) {
                UiUtil.setBackgroundCompat(groupViewHolder.msgTv, this.context.getResources().getDrawable(R.drawable.bg_main_stroke_white_solid_ten));
                groupViewHolder.msgTv.setTextColor(this.context.getResources().getColor(R.color.main_color));
                // An @-mention takes precedence over the count; otherwise counts above 99 are
                // capped in the text. Example: 7 unread gives 消息+7, 150 gives 消息+99, and 0 gives
                // the enter-chat label.
                if (group.uiUnReadCount > 0) {
                    if (group.uiAtMe) {
                        groupViewHolder.msgTv.setText("有人@我");
                    } else if (group.uiUnReadCount > 99) {
                        groupViewHolder.msgTv.setText("消息+99");
                    } else {
                        groupViewHolder.msgTv.setText("消息+" + group.uiUnReadCount);
                    }
                } else {
                    groupViewHolder.msgTv.setText("进入群聊");
                    // Overrides the default listener set above. The label is rebound on every
                    // getView call, recycled rows included, so every branch must set its own
                    // listener.
                    groupViewHolder.msgTv.setOnClickListener(new View.OnClickListener() {
                        @Override // android.view.View.OnClickListener
                        public void onClick(View clickedView) {
                            if (PatchDispatcher.getPatch(420, 1) != null) {
                                PatchDispatcher.getPatch(420, 1).dispatch(1, new Object[]{clickedView}, this);
                            } else if (GroupListAdapter.this.listener != null) {
                                GroupListAdapter.this.listener.onEnterChatClick(clickedView, position);
                            }
                        }
                    });
                }
            } else {
                UiUtil.setBackgroundCompat(groupViewHolder.msgTv, this.context.getResources().getDrawable(R.drawable.bg_main_stroke_main_solid_ten));
                groupViewHolder.msgTv.setTextColor(this.context.getResources().getColor(R.color.white));
                groupViewHolder.msgTv.setText("加入群聊");
                groupViewHolder.msgTv.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View clickedView) {
                        if (PatchDispatcher.getPatch(421, 1) != null) {
                            PatchDispatcher.getPatch(421, 1).dispatch(1, new Object[]{clickedView}, this);
                        } else if (GroupListAdapter.this.listener != null) {
                            GroupListAdapter.this.listener.onJoinClick(clickedView, position);
                        }
                    }
                });
            }
        } else {
            UiUtil.setBackgroundCompat(groupViewHolder.msgTv, this.context.getResources().getDrawable(R.drawable.bg_gray_stroke_gray_solid_ten));
            groupViewHolder.msgTv.setTextColor(this.context.getResources().getColor(R.color.white));
            groupViewHolder.msgTv.setText("休息中");
            groupViewHolder.msgTv.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View clickedView) {
                    if (PatchDispatcher.getPatch(422, 1) != null) {
                        PatchDispatcher.getPatch(422, 1).dispatch(1, new Object[]{clickedView}, this);
                    } else if (GroupListAdapter.this.listener != null) {
                        GroupListAdapter.this.listener.onRestClick(clickedView, position);
                    }
                }
            });
        }
        // Visibility is set on every binding because a recycled row may still carry another
        // position's state. After updateBottomFlags only the last row shows this section.
        if (group.uiShowBottom) {
            groupViewHolder.bottomCon.setVisibility(View.VISIBLE);
        } else {
            groupViewHolder.bottomCon.setVisibility(View.GONE);
        }
        // Each listener captures this binding's final position and is recreated on every call, so
        // a recycled row reports its current position.
        groupViewHolder.groupUserCon.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View clickedView) {
                if (PatchDispatcher.getPatch(423, 1) != null) {
                    PatchDispatcher.getPatch(423, 1).dispatch(1, new Object[]{clickedView}, this);
                } else if (GroupListAdapter.this.listener != null) {
                    GroupListAdapter.this.listener.onHeaderClick(clickedView, position);
                }
            }
        });
        groupViewHolder.rightCon.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View clickedView) {
                if (PatchDispatcher.getPatch(424, 1) != null) {
                    PatchDispatcher.getPatch(424, 1).dispatch(1, new Object[]{clickedView}, this);
                } else if (GroupListAdapter.this.listener != null) {
                    GroupListAdapter.this.listener.onGroupClick(clickedView, position);
                }
            }
        });
        // Slot one first receives the admin icon, then all five slots are hidden. A slot becomes
        // visible again only through loadAvatar, so with no member URLs no slot is shown.
        ImageLoader.getInstance(this.context).display(groupViewHolder.member1Avatar, groupAdmin.icon, R.drawable.bus_main_user_default);
        groupViewHolder.member1Avatar.setVisibility(View.GONE);
        groupViewHolder.member2Avatar.setVisibility(View.GONE);
        groupViewHolder.member3Avatar.setVisibility(View.GONE);
        groupViewHolder.member4Avatar.setVisibility(View.GONE);
        groupViewHolder.member5Avatar.setVisibility(View.GONE);
        // The chain fills slots in order with the first min(size, 5) URLs. For example, 7 URLs
        // fill all five slots and the rest are not shown, while 2 URLs fill slots one and two. A
        // null or empty URL leaves its slot hidden.
        if (!PubFun.isEmpty(group.group.group_people_avatar)) {
            ArrayList<String> avatarUrls = group.group.group_people_avatar;
            int size = avatarUrls.size();
            if (size == 1) {
                loadAvatar(groupViewHolder.member1Avatar, avatarUrls.get(0));
            } else if (size == 2) {
                loadAvatar(groupViewHolder.member1Avatar, avatarUrls.get(0));
                loadAvatar(groupViewHolder.member2Avatar, avatarUrls.get(1));
            } else if (size == 3) {
                loadAvatar(groupViewHolder.member1Avatar, avatarUrls.get(0));
                loadAvatar(groupViewHolder.member2Avatar, avatarUrls.get(1));
                loadAvatar(groupViewHolder.member3Avatar, avatarUrls.get(2));
            } else if (size == 4) {
                loadAvatar(groupViewHolder.member1Avatar, avatarUrls.get(0));
                loadAvatar(groupViewHolder.member2Avatar, avatarUrls.get(1));
                loadAvatar(groupViewHolder.member3Avatar, avatarUrls.get(2));
                loadAvatar(groupViewHolder.member4Avatar, avatarUrls.get(3));
            } else if (size >= 5) {
                loadAvatar(groupViewHolder.member1Avatar, avatarUrls.get(0));
                loadAvatar(groupViewHolder.member2Avatar, avatarUrls.get(1));
                loadAvatar(groupViewHolder.member3Avatar, avatarUrls.get(2));
                loadAvatar(groupViewHolder.member4Avatar, avatarUrls.get(3));
                loadAvatar(groupViewHolder.member5Avatar, avatarUrls.get(4));
            }
        }
        return convertView;
    }

    /**
     * A null view or empty URL leaves the slot hidden, as getView left it. Otherwise the slot is
     * shown and the image is loaded with the default user drawable passed along.
     */
    private void loadAvatar(ImageView imageView, String url) {
        if (PatchDispatcher.getPatch(418, 7) != null) {
            PatchDispatcher.getPatch(418, 7).dispatch(7, new Object[]{imageView, url}, this);
        } else if (imageView != null && StringUtil.strIsNotEmpty(url)) {
            imageView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance(this.context).display(imageView, url, R.drawable.bus_main_user_default);
        }
    }

    /**
     * Replaces any previous listener. Passing null makes every row click a no-op.
     */
    public void setOnItemClickListener(GroupItemListener groupItemListener) {
        if (PatchDispatcher.getPatch(418, 8) != null) {
            PatchDispatcher.getPatch(418, 8).dispatch(8, new Object[]{groupItemListener}, this);
        } else {
            this.listener = groupItemListener;
        }
    }

    /**
     * Holds a row's child views, looked up once on inflation and stored in the row's tag. The
     * fields are package-private and set only by getView.
     */
    public static class GroupViewHolder {
        LinearLayout bottomCon;
        TextView countTv;
        LinearLayout groupUserCon;
        TextView groupNameTv;
        ImageView member1Avatar;
        ImageView member2Avatar;
        ImageView member3Avatar;
        ImageView member4Avatar;
        ImageView member5Avatar;
        TextView msgTv;
        LinearLayout rightCon;
        CircleImageView userAvatar;
        TextView userNameTv;
    }
}
