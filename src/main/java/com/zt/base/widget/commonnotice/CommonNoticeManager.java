/*
 * Keeps one shared instance that fetches notice texts through BaseService.getCommonNoticeInfo and
 * stores the returned list. When that list is non-empty, it posts an EventBus event tagged
 * EVENT_COMMON_NOTICE. Callers run updateCommonNoticeInfo and read getContents once the event
 * arrives; until a response is stored, getContents returns null. Each method first asks
 * PatchDispatcher for a patch under its number pair. When one is returned, the call goes to that
 * patch's dispatch and the method's own body is skipped.
 */
package com.zt.base.widget.commonnotice;

import android.content.Context;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.ixvefen.jsc.BaseService;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.NoticeInfoResponse;

import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 通用公告
 */

public class CommonNoticeManager {
    /**
     * Tag for the EventBus post; subscribers to it get the value 1 or 0.
     */
    public static final String EVENT_COMMON_NOTICE = "event_common_notice";
    /**
     * Replaced on each successful response that has a context and a body, even when the new list
     * is null or empty.
     */
    private List<String> contents;

    private static CommonNoticeManager manager;

    private CommonNoticeManager() {
    }

    /**
     * The patch check runs before the lazy creation, so a patch's return value takes the place of
     * the shared instance.
     */
    public static CommonNoticeManager getInstance(){
        if (PatchDispatcher.getPatch(2879, 1) != null){
            return (CommonNoticeManager) PatchDispatcher.getPatch(2879, 1).dispatch(1, new Object[0], null);
        }
        if (manager==null){
            manager=new CommonNoticeManager();
        }
        return manager;
    }

    public List<String> getContents() {
        // Without a patch this returns the stored list as is: null before the first stored
        // response, and possibly empty afterwards.
        return PatchDispatcher.getPatch(2879, 2) != null ? (List<String>) PatchDispatcher.getPatch(2879, 2).dispatch(2, new Object[0], this) : contents;
    }

    /**
     * @param launchState 为 true 时事件值为 1，否则为 0
     */
    public void updateCommonNoticeInfo(String type,
                                       final Context context,
                                       final boolean launchState) {
        if (PatchDispatcher.getPatch(2879, 3) != null) {
            // launchState is passed to the patch as a Byte holding 1 or 0, because the argument
            // array holds only objects.
            PatchDispatcher.getPatch(2879, 3).dispatch(3, new Object[]{type, context, new Byte(launchState ? (byte) 1 : (byte) 0)}, this);
        } else {
            // The callback below is the only place that writes contents and posts the event.
            BaseService.getInstance().getCommonNoticeInfo(type, new ZTCallbackBase<NoticeInfoResponse>() {
                @Override
                public void onSuccess(NoticeInfoResponse response) {
                    if (PatchDispatcher.getPatch(2880, 1) != null) {
                        PatchDispatcher.getPatch(2880, 1).dispatch(1, new Object[]{response}, this);
                        return;
                    }
                    super.onSuccess(response);

                    // A null context or response leaves contents unchanged and posts nothing.
                    if (context == null || response == null) {
                        return;
                    }

                    contents =  response.getContents();

                    // An empty or null list is still stored but posts no event; for example, two
                    // items with launchState true post 1.
                    if(null!=contents && contents.size()>0) {
                        if (launchState) {
                            EventBus.getDefault().post(1, EVENT_COMMON_NOTICE);
                        } else {
                            EventBus.getDefault().post(0, EVENT_COMMON_NOTICE);
                        }
                    }
                }

                @Override
                public void onError(TZError e) {
                    // A failure does nothing beyond the patch check, so contents keeps its
                    // previous value and no event is posted.
                    if (PatchDispatcher.getPatch(2880, 2) != null) {
                        PatchDispatcher.getPatch(2880, 2).dispatch(2, new Object[]{e}, this);
                        return;
                    }

                }
            });
        }
    }
}
