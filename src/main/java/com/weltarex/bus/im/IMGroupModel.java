/*
 * Serializable data for one IM group: its info block, its admin profile and three view-state
 * fields. GroupUserDialog reads the admin part and requires both admin and group to be non-null.
 */
package com.weltarex.bus.im;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.ArrayList;

public class IMGroupModel implements Serializable {
    private static final long serialVersionUID = -5191907063458693550L;

    public GroupInfo group;
    public GroupAdmin admin;
    public boolean uiAtMe;
    public int uiUnReadCount;
    public boolean uiShowBottom;

    public static class GroupInfo implements Serializable {
        public String group_id;
        public String title;
        public int bizType;
        public int max_group_people;
        public int group_people_num;
        public int group_state;
        public String desc;
        /**
         * List fields start as empty lists rather than null. They are public and can be
         * reassigned, which is why GroupUserDialog still checks them for null.
         */
        public ArrayList<String> tag = new ArrayList<>();
        public ArrayList<String> group_people_avatar = new ArrayList<>();
        public boolean user_in_group;
    }

    public static class GroupAdmin implements Serializable {
        public String imid;
        public String name;
        public String icon;
        public ArrayList<String> tag = new ArrayList<>();
        /**
         * GroupUserDialog uses only the first entry, splitting its content on newlines into three
         * lines.
         */
        public ArrayList<TitleContent> desc = new ArrayList<>();
        public ArrayList<String> photos = new ArrayList<>();
    }

    /**
     * Unlike the outer classes, this one also has getters and setters. Each is redirected to a
     * PatchDispatcher patch under id 756, numbered 1 to 4 in accessor order.
     */
    public static class TitleContent implements Serializable {
        public String title;
        public String content;

        public String getTitle() {
            if (PatchDispatcher.getPatch(756, 1) != null) {
                return (String) PatchDispatcher.getPatch(756, 1).dispatch(1, new Object[0], this);
            }
            return title;
        }

        public void setTitle(String title) {
            if (PatchDispatcher.getPatch(756, 2) != null) {
                PatchDispatcher.getPatch(756, 2).dispatch(2, new Object[]{title}, this);
            } else {
                this.title = title;
            }
        }

        public String getContent() {
            if (PatchDispatcher.getPatch(756, 3) != null) {
                return (String) PatchDispatcher.getPatch(756, 3).dispatch(3, new Object[0], this);
            }
            return content;
        }

        public void setContent(String content) {
            if (PatchDispatcher.getPatch(756, 4) != null) {
                PatchDispatcher.getPatch(756, 4).dispatch(4, new Object[]{content}, this);
            } else {
                this.content = content;
            }
        }
    }

}
