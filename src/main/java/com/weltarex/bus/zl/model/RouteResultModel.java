/*
 * Serializable bean for the result of one step. It holds an integer result type, the next action
 * and a required parameter as strings, the result data as a string, an integer service fee and an
 * optional third-party request.
 */
package com.weltarex.bus.zl.model;

import java.io.Serializable;

/**
 * 代购流程每一步的结果
 */
public class RouteResultModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * An int field defaults to 0 when never set, so a 0 here cannot be told apart from a missing
     * value; the same holds for serviceFee.
     */
    private int resultType;
    private String nextAction;
    private String requiredParam;
    /**
     * Kept as raw text, so any structure inside it must be parsed by the reader.
     */
    private String resultData;
    private int serviceFee;
    /**
     * May be null. ThirdParamsModel.isValid tells whether it holds a request url.
     */
    private ThirdParamsModel thirdParamsModel;

    public int getResultType() {
        return resultType;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public String getNextAction() {
        return nextAction;
    }

    public void setNextAction(String nextAction) {
        this.nextAction = nextAction;
    }

    public String getRequiredParam() {
        return requiredParam;
    }

    public void setRequiredParam(String requiredParam) {
        this.requiredParam = requiredParam;
    }

    public String getResultData() {
        return resultData;
    }

    public void setResultData(String resultData) {
        this.resultData = resultData;
    }

    public int getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(int serviceFee) {
        this.serviceFee = serviceFee;
    }

    public ThirdParamsModel getThirdParamsModel() {
        return thirdParamsModel;
    }

    public void setThirdParamsModel(ThirdParamsModel thirdParamsModel) {
        this.thirdParamsModel = thirdParamsModel;
    }
}
