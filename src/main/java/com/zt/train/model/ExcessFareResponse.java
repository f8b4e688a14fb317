package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.train6.TrainQuery;

import java.io.Serializable;

/**
 * Module:   补差价返回实体
 *
 * ExcessFareResponse.java
 */

public class ExcessFareResponse implements Serializable
{

    private String content;
    /**
     * 查询条件
     */
    private TrainQuery trainQuery;

    public String getContent()
    {
        // When PatchDispatcher has a handler for (6117, 1), the call goes to it and the field is
        // never read. The index given to get must match the first argument of dispatch.
        if (PatchDispatcher.getPatch(6117, 1) != null) {
            return (String) PatchDispatcher.getPatch(6117, 1).dispatch(1, new Object[0], this);
        }
        return content;
    }

    public void setContent(String content)
    {
        // A routed setter returns early, so content is not assigned here.
        if (PatchDispatcher.getPatch(6117, 2) != null) {
            PatchDispatcher.getPatch(6117, 2).dispatch(2, new Object[]{content}, this);
            return;
        }
        this.content = content;
    }


    public TrainQuery getTrainQuery()
    {
        if (PatchDispatcher.getPatch(6117, 3) != null) {
            return (TrainQuery) PatchDispatcher.getPatch(6117, 3).dispatch(3, new Object[0], this);
        }
        return trainQuery;
    }

    public void setTrainQuery(TrainQuery trainQuery)
    {
        if (PatchDispatcher.getPatch(6117, 4) != null) {
            PatchDispatcher.getPatch(6117, 4).dispatch(4, new Object[]{trainQuery}, this);
            return;
        }
        this.trainQuery = trainQuery;
    }
}
