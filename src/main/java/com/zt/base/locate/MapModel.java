/*
 * Bean holding a map's tag and name, both null until set. With a patch present, each setter hands
 * the value to the patch and leaves its own field untouched.
 */
package com.zt.base.locate;

import com.hotfix.patchdispatcher.PatchDispatcher;

public class MapModel{

    private String tag;

    private String name;

    public String getTag() {
        if (PatchDispatcher.getPatch(1994,1)!=null) {
            return (String) PatchDispatcher.getPatch(1994,1).dispatch(1, new Object[0], this);
        }
        return tag;
    }

    public void setTag(String tag) {
        if (PatchDispatcher.getPatch(1994,2)!=null) {
            PatchDispatcher.getPatch(1994,2).dispatch(2, new Object[]{tag}, this);
        } else {
            this.tag = tag;
        }
    }

    public String getName() {
        if (PatchDispatcher.getPatch(1994,3)!=null) {
            return (String) PatchDispatcher.getPatch(1994,3).dispatch(3, new Object[0], this);
        }
        return name;
    }

    public void setName(String name) {
        if (PatchDispatcher.getPatch(1994,4)!=null) {
            PatchDispatcher.getPatch(1994,4).dispatch(4, new Object[]{name}, this);
        } else {
            this.name = name;
        }
    }
}
