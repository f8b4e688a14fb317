/*
 * Bundles a list of ABConfig entries with a list of TravelRecommend items. Each list is reached
 * through a getter and setter that defers to a PatchDispatcher handler when one is returned and
 * otherwise touches the field directly. No serialVersionUID is declared, so Java serialization
 * computes one from the class structure, and any change to its members alters it.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

/**
 * 行程推荐产品
 */
public class TravelRecommendModel implements Serializable {

    /**
     * Held by reference and null until set; the class never creates an empty list on its own.
     */
    private List<ABConfig> abConfig;
    /**
     * 推荐列表
     */
    private List<TravelRecommend> recommendList;

    public List<ABConfig> getAbConfig() {
        if (PatchDispatcher.getPatch(6183, 1) != null) {
            // Unchecked cast: the elements of the list a handler returns are checked only when
            // they are read as ABConfig.
            return (List<ABConfig>) PatchDispatcher.getPatch(6183, 1).dispatch(1, new Object[0], this);
        }
        return abConfig;
    }

    public void setAbConfig(List<ABConfig> abConfig) {
        if (PatchDispatcher.getPatch(6183, 2) != null) {
            PatchDispatcher.getPatch(6183, 2).dispatch(2, new Object[]{abConfig}, this);
        } else {
            this.abConfig = abConfig;
        }
    }



    public List<TravelRecommend> getRecommendList() {
        if (PatchDispatcher.getPatch(6183, 3) != null) {
            return (List<TravelRecommend>) PatchDispatcher.getPatch(6183, 3).dispatch(3, new Object[0], this);
        }
        return recommendList;
    }

    public void setRecommendList(List<TravelRecommend> recommendList) {
        if (PatchDispatcher.getPatch(6183, 4) != null) {
            PatchDispatcher.getPatch(6183, 4).dispatch(4, new Object[]{recommendList}, this);
        } else {
            // Stores the caller's list itself, so edits the caller makes afterwards are visible
            // through getRecommendList.
            this.recommendList = recommendList;
        }
    }

}
