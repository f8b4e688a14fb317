/*
 * A notice bar view that inflates its own layout in either constructor and shows one notice for
 * each bindNotice call. bindNotice saves the notice to the local database, makes the notice area
 * visible with the notice title, and attaches a click handler. On click the handler logs an event,
 * then either runs the notice content as an action or opens a page that shows it. Finally it marks
 * the notice as read in the database.
 */
package com.zt.base.uc;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.model.NotifyModel;
import com.zt.base.model.PublicNoticeModel;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.UmengEventUtil;

/**
 * 描述：公告通用控件
 */

public class NoticeConfigView extends LinearLayout{

    public NoticeConfigView(Context context) {
        super(context);
        initView(context);
    }

    public NoticeConfigView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context){
        if (PatchDispatcher.getPatch(2575, 1) != null) {
            PatchDispatcher.getPatch(2575, 1).dispatch(1, new Object[]{context}, this);
        } else {
            // Inflates with this view as the parent, so the notice views become its children and
            // can be found by id on this view.
            LayoutInflater.from(context).inflate(R.layout.layout_notice_config_view, this);
        }
    }

    /**
     * noticeModel must be non-null because its title and content are read directly; umentClick is
     * the event name logged on each click.
     */
    public void bindNotice(PublicNoticeModel noticeModel,String umentClick){
        if (PatchDispatcher.getPatch(2575, 2) != null) {
            PatchDispatcher.getPatch(2575, 2).dispatch(2, new Object[]{noticeModel,umentClick}, this);
        } else {
            //公告信息保存数据库
            TrainDBUtil.getInstance().addNotify(noticeModel.getTitle(), "",noticeModel.getContent(), "N");
            // The notice area is made visible only once a notice is bound.
            AppViewUtil.setVisibility(this, R.id.layout_notice, View.VISIBLE);
            AppViewUtil.setText(this, R.id.text_notice_title, noticeModel.getTitle());
            bindNoticeListener(noticeModel,umentClick);
        }
    }

    private void bindNoticeListener(final PublicNoticeModel noticeModel,final String umentClick){
        if (PatchDispatcher.getPatch(2575, 3) != null) {
            PatchDispatcher.getPatch(2575, 3).dispatch(3, new Object[]{noticeModel,umentClick}, this);
        } else {
            AppViewUtil.setClickListener(this, R.id.layout_notice, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(2576, 1) != null) {
                        PatchDispatcher.getPatch(2576, 1).dispatch(1, new Object[]{v}, this);
                    } else {
                        // The event is logged before the null check, so a click counts even
                        // without a model.
                        UmengEventUtil.addUmentEventWatch(umentClick);
                        if(noticeModel!=null){
                            String action = noticeModel.getContent();
                            String title = noticeModel.getTitle();
                            //公告消息展示
                            if (action.startsWith("{") || action.startsWith("http") || action.startsWith("class:") || action.startsWith("rule:") || action.startsWith("uri")) {
                                AppUtil.runAction(getContext(),action);
                            } else {
                                BaseActivityHelper.ShowPublicNoticeActivity(getContext(), title, action);
                            }
                            //保存某一条公告为已读状态
                            NotifyModel notifyModel = new NotifyModel();
                            notifyModel.setContent(action);
                            notifyModel.setTitle(title);
                            notifyModel.setSummary("");
                            TrainDBUtil.getInstance().readNotify(notifyModel);
                        }
                    }
                }
            });
        }
    }
}
