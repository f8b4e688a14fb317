/*
 * Builds a profile dialog for a group's admin from an IMGroupModel stored by setGroupModel. show()
 * checks that the model has both admin and group, then calls createDialog. createDialog inflates
 * the layout, gets the dialog from the parent and fills in the avatar, name, tag chips, three
 * description lines and a photo grid. createDialog, setGroupModel, show and the three callbacks
 * each ask PatchDispatcher for a replacement under ids 760 to 763. If one is returned, they hand
 * the call over and skip their own body.
 */
package com.weltarex.bus.im;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.weltarex.bus.adapter.GroupHeadAdapter;
import com.weltarex.bus.view.flowlayout.FlowLayout;
import com.weltarex.bus.view.flowlayout.TagAdapter;
import com.weltarex.bus.view.flowlayout.TagFlowLayout;
import com.weltarex.bus.widget.BaseDialog;
import com.zt.base.refresh.UIScrollViewNestGridView;
import com.zt.base.uc.CircleImageView;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupUserDialog extends BaseDialog<String> {
    private Context context;

    private GroupUserListener listener;
    private IMGroupModel groupModel;
    private GroupHeadAdapter headerAdapter;
    private UIScrollViewNestGridView headerGrid;
    private TagFlowLayout tagLayout;

    public GroupUserDialog(Activity activity, List<String> params) {
        super(activity, params);
        // Keeps the application context rather than the activity; this context is the one handed
        // to ImageLoader for the avatar.
        context = activity.getApplicationContext();
    }

    @Override
    public Dialog createDialog(String title) {
        if (PatchDispatcher.getPatch(760, 1) != null) {
            return (Dialog) PatchDispatcher.getPatch(760, 1).dispatch(1, new Object[]{title}, this);
        }
        View layout = inflater.inflate(
                R.layout.im_group_user, null);

        // The dialog comes from the parent before any content is filled; every view filled below
        // lives in the same layout object passed here.
        final Dialog alertDialog = super.showDialog(title,
                2, 5, layout,
                R.style.Base_Dialog);
        // Repeats the show() guard, so calling createDialog directly with an incomplete model
        // still returns a dialog, with only the close control and key handling wired.
        if (groupModel != null && groupModel.admin != null && groupModel.group != null) {
            //用户头像
            CircleImageView group_user_iv = (CircleImageView) layout
                    .findViewById(R.id.group_user_iv);
            ImageLoader.getInstance(context).display(group_user_iv, groupModel.admin.icon, R.drawable.bus_main_user_default);

            //用户昵称
            TextView group_user_name = (TextView) layout
                    .findViewById(R.id.group_user_name);
            group_user_name.setText(groupModel.admin.name);


            if (groupModel.admin.tag != null && groupModel.admin.tag.size() > 0) {
                //用户标签
                tagLayout = (TagFlowLayout) layout.findViewById(R.id.left_fl);
                // Each tag string becomes one chip. tagLayout is assigned just above because
                // getView inflates chips against it for layout parameters without attaching them.
                tagLayout.setAdapter(new TagAdapter<String>(groupModel.admin.tag) {
                    @Override
                    public View getView(FlowLayout parent, int position, String tagInfo) {

                        if (PatchDispatcher.getPatch(761, 1) != null) {
                            return (View) PatchDispatcher.getPatch(761, 1).dispatch(1, new Object[]{parent, new Integer(position), tagInfo}, this);
                        }
                        TextView tv = (TextView) inflater.inflate(R.layout.conversation_group_user_tv, tagLayout, false);
                        tv.setText(tagInfo);
                        return tv;
                    }
                });
            }

            TextView user_desc_tv = (TextView) layout.findViewById(R.id.user_desc_tv);
            TextView user_hometown_tv = (TextView) layout.findViewById(R.id.user_hometown_tv);
            TextView user_xingzuo_tv = (TextView) layout.findViewById(R.id.user_xingzuo_tv);

            // Only the first desc entry is read, and its content must split on newlines into
            // exactly three parts, filled in order into description, hometown and the third line.
            // For example "a\nb\nc" fills all three, while two or four parts leave all three
            // unset. split drops trailing empty parts, so "a\nb\nc\n" still counts as three.
            if (groupModel.admin.desc != null && groupModel.admin.desc.size() > 0) {
                IMGroupModel.TitleContent titleContent = groupModel.admin.desc.get(0);
                if (titleContent != null && StringUtil.strIsNotEmpty(titleContent.content)) {
                    String[] desc = titleContent.content.split("\\n");
                    if (desc.length == 3) {
                        user_desc_tv.setText(desc[0]);
                        user_hometown_tv.setText(desc[1]);
                        user_xingzuo_tv.setText(desc[2]);
                    }
                }
            }

            //用户相册
            headerGrid = (UIScrollViewNestGridView) layout.findViewById(R.id.userHeaderGridView);

            headerAdapter = new GroupHeadAdapter(activity.getApplicationContext());
            // Photos are copied into a fresh list, and setItems runs only when that list is
            // non-empty. An admin without photos leaves the adapter with whatever items it starts
            // with.
            ArrayList<String> newMessageList = new ArrayList<>();
            //添加用户的相册的头像
            if (groupModel.admin.photos != null && groupModel.admin.photos.size() > 0) {
                newMessageList.addAll(groupModel.admin.photos);
            }

            if (!PubFun.isEmpty(newMessageList)) {
                headerAdapter.setItems(newMessageList);
            }
            headerGrid.setAdapter(headerAdapter);
        }

        ImageView close = (ImageView) layout
                .findViewById(R.id.close_iv);
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (PatchDispatcher.getPatch(762, 1) != null) {
                    PatchDispatcher.getPatch(762, 1).dispatch(1, new Object[]{view}, this);
                    return;
                }
                // The listener is told only on this close tap, not when a key press cancels the
                // dialog.
                alertDialog.cancel();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (PatchDispatcher.getPatch(763, 1) != null) {
                    return ((Boolean) PatchDispatcher.getPatch(763, 1).dispatch(1, new Object[]{dialog, new Integer(keyCode), event}, this)).booleanValue();
                }
                // Any key code and action cancels the dialog and is reported as consumed, so no
                // key reaches other handlers.
                alertDialog.cancel();
                return true;
            }
        });
        return alertDialog;
    }

    public void setGroupModel(IMGroupModel groupModel) {
        if (PatchDispatcher.getPatch(760, 2) != null) {
            PatchDispatcher.getPatch(760, 2).dispatch(2, new Object[]{groupModel}, this);
        } else {
            // Only stored; nothing is rebuilt, so the model must be set before show() for it to
            // appear.
            this.groupModel = groupModel;
        }
    }

    public void show() {
        if (PatchDispatcher.getPatch(760, 3) != null) {
            PatchDispatcher.getPatch(760, 3).dispatch(3, new Object[0], this);
        } else if (groupModel == null || groupModel.admin == null || groupModel.group == null) {
            return;
        } else {
            createDialog("");
        }
    }

    public interface GroupUserListener {
        void onConfirm();
    }


}
