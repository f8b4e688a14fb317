/*
 * Serializable response pairing a recommendation title with a list of CrossStationGrabInfo
 * entries, both behind accessors that defer to a patch under class id 6115 when one is registered.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

/**
 * 异站购票推荐跨站购信息集合
 *
 */
public class CrossStationRobInfosResponse implements Serializable {

    /**
     * 推荐说明
     */
    private String recommendTitle;
    /**
     * 跨站购票对象集合
     */
    private List<CrossStationGrabInfo> crossStationInfos;

    /**
     * 推荐说明
     *
     * @return
     */
    public String getRecommendTitle() {
        if (PatchDispatcher.getPatch(6115, 1) != null) {
            return (String) PatchDispatcher.getPatch(6115, 1).dispatch(1, new Object[0], this);
        }

        // Null when never set; there is no default title.
        return recommendTitle;
    }

    /**
     * 推荐说明
     *
     * @param recommendTitle
     */
    public void setRecommendTitle(String recommendTitle) {
        if (PatchDispatcher.getPatch(6115, 2) != null) {
            PatchDispatcher.getPatch(6115, 2).dispatch(2, new Object[]{recommendTitle}, this);
        } else {
            this.recommendTitle = recommendTitle;
        }

    }

    /**
     * 跨站购票对象集合
     *
     * @return
     */
    public List<CrossStationGrabInfo> getCrossStationInfos() {
        if (PatchDispatcher.getPatch(6115, 3) != null) {
            return (List<CrossStationGrabInfo>) PatchDispatcher.getPatch(6115, 3).dispatch(3, new Object[0], this);
        }

        // The list is returned by reference and may be null. Its entries compare by stations and
        // counts, so contains or indexOf match on those alone.
        return crossStationInfos;
    }

    /**
     * 跨站购票对象集合
     *
     * @param crossStationInfos
     */
    public void setCrossStationInfos(List<CrossStationGrabInfo> crossStationInfos) {
        if (PatchDispatcher.getPatch(6115, 4) != null) {
            PatchDispatcher.getPatch(6115, 4).dispatch(4, new Object[]{crossStationInfos}, this);
        } else {
            // Stored by reference, so later changes to the passed list show through the getter.
            this.crossStationInfos = crossStationInfos;
        }

    }
}
