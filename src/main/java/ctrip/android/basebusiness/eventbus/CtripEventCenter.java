/*
 * Routes JSON messages from senders to callbacks by tag name, with each callback filed under a
 * group key so that a whole group can be dropped at once. A lazily created singleton owns one map
 * from group key to a set of tag entries, and register, unregister, unregisterAll and sendMessage
 * all lock that map. A tag is unique within one group but may appear in many groups. sendMessage
 * walks every group and calls each entry whose tag matches, on the sending thread.
 */
package ctrip.android.basebusiness.eventbus;

import ctrip.foundation.util.StringUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

/**
 * 事件消息中心
 */
public class CtripEventCenter {
    /**
     * Maps each group key to its tag entries, and also serves as the lock for every read and
     * write.
     */
    private final HashMap<Object, HashSet<MessageModel>> mContinerMap = new HashMap<Object, HashSet<MessageModel>>();

    private static CtripEventCenter mCtripMessageCenter;

    private CtripEventCenter() {
    }

    /**
     * 获取message center 单例对象
     *
     * @return CtripEventCenter
     */
    public static synchronized CtripEventCenter getInstance() {
        // getInstance is synchronized, so concurrent first calls create only one center.
        if (mCtripMessageCenter == null) {
            mCtripMessageCenter = new CtripEventCenter();
        }
        return mCtripMessageCenter;
    }

    /**
     * @param gid--      为不同的tag设置一个共同的id，可使用注册掉某个id下所有的消息
     * @param tagName--- 标签名
     * @return boolean --注册是否成功
     * @Description:注册事件监听
     */
    public boolean register(Object gid, String tagName, OnInvokeResponseCallback noticeReceiver) {
        // A null group, an empty tag or a null callback is rejected with false before any locking.
        if (gid == null || StringUtil.emptyOrNull(tagName) || null == noticeReceiver) return false;
        synchronized (mContinerMap) {
            HashSet<MessageModel> set = mContinerMap.get(gid);
            if (set == null)
                set = new HashSet<MessageModel>();

            MessageModel bean = new MessageModel();
            bean.mTagName = tagName;
            bean.mResponseCallback = noticeReceiver;
            // Entries compare by tag only. If this group already has the tag, add keeps the
            // existing entry and its first callback, and the method still returns true.
            set.add(bean);
            mContinerMap.put(gid, set);
        }
        return true;
    }

    /**
     * 解注册某个标签
     *
     * @param gid---     分组id
     * @param tagName--- 标签名
     */
    public void unregister(Object gid, String tagName) {
        if (gid == null || StringUtil.emptyOrNull(tagName)) return;
        synchronized (mContinerMap) {
            if (mContinerMap.containsKey(gid)) {
                HashSet<MessageModel> set = mContinerMap.get(gid);
                if (set != null) {
                    // A probe that carries just the tag is enough to find the stored entry,
                    // because equality and hashing use the tag alone; the callback field can stay
                    // null.
                    MessageModel bean = new MessageModel();
                    bean.mTagName = tagName;
                    set.remove(bean);
                }
            }
        }
    }

    /**
     * @Description:解注册某个分组下的所有
     */
    public void unregisterAll(Object gid) {
        if (gid == null) return;
        synchronized (mContinerMap) {
            // Removes the group with all its tags. Tags of the same name in other groups keep
            // receiving messages.
            mContinerMap.remove(gid);
        }
    }

    //发消息
    public boolean sendMessage(String tagName, JSONObject repObj) {
        if (StringUtil.isEmpty(tagName)) return false;
        synchronized (mContinerMap) {
            Set<Object> set = mContinerMap.keySet();
            for (Object key : set) {
                HashSet<MessageModel> beanlist = mContinerMap.get(key);
                if (beanlist != null) {
                    for (MessageModel bean : beanlist) {
                        if (bean != null && tagName.equals(bean.mTagName)) {
                            // Callbacks run while the map lock is held, on whichever thread called
                            // sendMessage.
                            bean.mResponseCallback.invokeResponseCallback(tagName, repObj);
                        }
                    }
                }
            }
        }
        // True means only that the tag was non-empty, not that any receiver matched.
        return true;
    }

    public interface OnInvokeResponseCallback {
        void invokeResponseCallback(String tagName, JSONObject resultMap);
    }

    //信息实体类
    private static class MessageModel {
        public String mTagName;
        public OnInvokeResponseCallback mResponseCallback;

        @Override
        public boolean equals(Object o) {//根据tag判断两个是否相等
            if (o != null && o instanceof MessageModel && mTagName != null &&
                    mTagName.equals(((MessageModel) o).mTagName)) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Entries without a tag fall back to identity hashing, and equals never matches them,
            // so each such entry stays distinct.
            return mTagName == null ? super.hashCode() : mTagName.hashCode();
        }
    }
}
