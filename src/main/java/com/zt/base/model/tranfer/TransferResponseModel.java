package com.zt.base.model.tranfer;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

/**
 * Response holding transfer lines and their cities. Every accessor first asks PatchDispatcher for
 * an interface; when one is present, the value is read or stored through dispatch instead of the
 * field.
 */
public class TransferResponseModel implements Serializable {

    private List<TransferModel> TransferLines;

    private List<TransferCityModel> Cities;

    private boolean OpTransferNoShow;

    //标记6.0方案
    private boolean t6Transfer = false;

    public List<TransferModel> getTransferLines() {
        return PatchDispatcher.getPatch(2313, 1) != null ? (List) PatchDispatcher.getPatch(2313, 1).dispatch(1, new Object[0], this) : TransferLines;
    }

    public void setTransferLines(List<TransferModel> transferLines) {
        if (PatchDispatcher.getPatch(2313, 2) != null) {
            PatchDispatcher.getPatch(2313, 2).dispatch(2, new Object[]{transferLines}, this);
        } else {
            TransferLines = transferLines;
        }
    }

    public List<TransferCityModel> getCities() {
        return PatchDispatcher.getPatch(2313, 3) != null ? (List) PatchDispatcher.getPatch(2313, 3).dispatch(3, new Object[0], this) : Cities;
    }

    public void setCities(List<TransferCityModel> cities) {
        if (PatchDispatcher.getPatch(2313, 4) != null) {
            PatchDispatcher.getPatch(2313, 4).dispatch(4, new Object[]{cities}, this);
        } else {
            Cities = cities;
        }
    }

    public boolean isOpTransferNoShow() {
        // When dispatched, dispatch must return a non-null Boolean, because unboxing null throws
        // NullPointerException.
        return PatchDispatcher.getPatch(2313, 5) != null ? ((Boolean) PatchDispatcher.getPatch(2313, 5).dispatch(5, new Object[0], this)).booleanValue() : OpTransferNoShow;
    }

    public void setOpTransferNoShow(boolean opTransferNoShow) {
        if (PatchDispatcher.getPatch(2313, 6) != null) {
            // The boolean reaches dispatch as a Byte: 1 for true, 0 for false.
            PatchDispatcher.getPatch(2313, 6).dispatch(6, new Object[]{new Byte(opTransferNoShow ? (byte) 1 : (byte) 0)}, this);
        } else {
            OpTransferNoShow = opTransferNoShow;
        }
    }

    /**
     * 是否是6.0方案置灰的换乘票
     */
    public boolean isT6Transfer() {
        return PatchDispatcher.getPatch(2313, 7) != null ? ((Boolean) PatchDispatcher.getPatch(2313, 7).dispatch(7, new Object[0], this)).booleanValue() : t6Transfer;
    }

    /**
     * Returns this so calls can be chained. In the dispatched path, the returned object is
     * whatever dispatch gives back.
     */
    public TransferResponseModel setT6Transfer(boolean t6Transfer) {
        if (PatchDispatcher.getPatch(2313, 8) != null) {
            return (TransferResponseModel) PatchDispatcher.getPatch(2313, 8).dispatch(8, new Object[]{new Byte(t6Transfer ? (byte) 1 : (byte) 0)}, this);
        }
        this.t6Transfer = t6Transfer;
        return this;
    }
}
