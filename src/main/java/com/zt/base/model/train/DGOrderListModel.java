/*
 * Models one order-list entry: cancel, pay and delete flags, order number, status, price, date,
 * train info, passengers, a fastjson hotel recommendation object and a departure time reminder.
 * Unlike its neighbours it is not Serializable. getPassengerNames builds a display string from the
 * passenger list and falls back to the passengerNames field only when that list is null. isValid
 * and getHotelFlag derive values from the stored int and JSON. Every accessor first checks
 * PatchDispatcher under class id 2242, and the nested PassengerModel under 2243, before doing its
 * own work.
 */
package com.zt.base.model.train;

import com.alibaba.fastjson.JSONObject;
import com.hotfix.patchdispatcher.PatchDispatcher;

import java.util.List;

public class DGOrderListModel {

    private int cancelFlag; //是否可取消
    private int payFlag;//是否需要支付
    
    private String tyOrderNo; //订单号
    private String orderStatus; //订单状态
    private double orderTotalPrice; //订单价格
    private String orderDate;
    private TrainInfoModel trainInfo; //车辆信息
    private List<PassengerModel> passengers; //乘车人
    /**
     * No setter exists for this field; getPassengerNames returns it only when passengers is null.
     */
    private String passengerNames;
    //删除标记
    private int deleteFlag; //是否可删除订单
    private String deleteDesc;
    
    /**
     * isValid() treats exactly 1 as valid; 0, the default, and any other number read as invalid.
     */
    private int isValid; //是否有效 1为有效
    
    /**
     * Held as a raw fastjson object; getHotelFlag reads its hotelFlag key.
     */
    private JSONObject hotelRecommendInfo; //酒店推荐信息

    private String departureTimeRemind;//发车时间改变提示 默认为空
    
    /**
     * Builds a summary naming at most two passengers, each followed by a space, with (儿童) added
     * for a type equal to 儿童票. Three or more passengers add a count suffix. Example: A (adult) and
     * B (儿童票) give "A B(儿童) ". Four passengers A, B, C, D give "A B 等4人".
     */
    public String getPassengerNames() {
        if (PatchDispatcher.getPatch(2242, 1) != null) {
            return (String) PatchDispatcher.getPatch(2242, 1).dispatch(1, new Object[]{}, this);
        }
        // An empty list is not null, so it yields an empty string rather than the stored
        // passengerNames.
        if (passengers != null) {
            int size = passengers.size();
            StringBuffer strBuffer = new StringBuffer();
            // With zero, one or two passengers, everyone is listed and no count is added.
            if (size < 3) {
                for (int i = 0; i < size; i++) {
                    PassengerModel pModel = passengers.get(i);
                    // equals is called on the type, so every listed passenger must have a non-null
                    // passengerType or this throws NullPointerException.
                    if (pModel.getPassengerType().equals("儿童票")) {
                        // The trailing space separates names and is left on the end of the string
                        // in this branch.
                        strBuffer.append(pModel.getPassengerName() + "(儿童) ");
                    } else {
                        strBuffer.append(pModel.getPassengerName() + " ");
                    }
                }
                return strBuffer.toString();
            } else {
                // Only the first two passengers are named; the rest are covered by the count.
                for (int i = 0; i < 2; i++) {
                    PassengerModel pModel = passengers.get(i);
                    if (pModel.getPassengerType().equals("儿童票")) {
                        strBuffer.append(pModel.getPassengerName() + "(儿童) ");
                    } else {
                        strBuffer.append(pModel.getPassengerName() + " ");
                    }
                }
                // size is the whole list, the named two included, so three passengers give "等3人".
                strBuffer.append("等" + size + "人");
                return strBuffer.toString();
            }
        }
        // Reached only when passengers is null.
        return passengerNames;
    }
    
    /**
     * @return the tyOrderNo
     */
    public String getTyOrderNo() {
        if (PatchDispatcher.getPatch(2242, 2) != null) {
            return (String) PatchDispatcher.getPatch(2242, 2).dispatch(2, new Object[]{}, this);
        }
        return tyOrderNo;
    }
    /**
     * @param tyOrderNo the tyOrderNo to set
     */
    public void setTyOrderNo(String tyOrderNo) {
        if (PatchDispatcher.getPatch(2242, 3) != null) {
            PatchDispatcher.getPatch(2242, 3).dispatch(3, new Object[]{tyOrderNo}, this);
        } else {
            this.tyOrderNo = tyOrderNo;
        }
    }
    /**
     * @return the orderStatus
     */
    public String getOrderStatus() {
        if (PatchDispatcher.getPatch(2242, 4) != null) {
            return (String) PatchDispatcher.getPatch(2242, 4).dispatch(4, new Object[]{}, this);
        }
        return orderStatus;
    }
    /**
     * @param orderStatus the orderStatus to set
     */
    public void setOrderStatus(String orderStatus) {
        if (PatchDispatcher.getPatch(2242, 5) != null) {
            PatchDispatcher.getPatch(2242, 5).dispatch(5, new Object[]{orderStatus}, this);
        } else {
            this.orderStatus = orderStatus;
        }
    }
    /**
     * @return the cancelFlag
     */
    public int getCancelFlag() {
        if (PatchDispatcher.getPatch(2242, 6) != null) {
            // A replacement must return an Integer here, which is cast and unboxed to int.
            return ((Integer) PatchDispatcher.getPatch(2242, 6).dispatch(6, new Object[]{}, this)).intValue();
        }
        return cancelFlag;
    }
    /**
     * @param cancelFlag the cancelFlag to set
     */
    public void setCancelFlag(int cancelFlag) {
        if (PatchDispatcher.getPatch(2242, 7) != null) {
            PatchDispatcher.getPatch(2242, 7).dispatch(7, new Object[]{cancelFlag}, this);
        } else {
            this.cancelFlag = cancelFlag;
        }
    }
    /**
     * @return the payFlag
     */
    public int getPayFlag() {
        if (PatchDispatcher.getPatch(2242, 8) != null) {
            return ((Integer) PatchDispatcher.getPatch(2242, 8).dispatch(8, new Object[]{}, this)).intValue();
        }
        return payFlag;
    }
    /**
     * @param payFlag the payFlag to set
     */
    public void setPayFlag(int payFlag) {
        if (PatchDispatcher.getPatch(2242, 9) != null) {
            PatchDispatcher.getPatch(2242, 9).dispatch(9, new Object[]{payFlag}, this);
        } else {
            this.payFlag = payFlag;
        }
    }
    /**
     * @return the orderTotalPrice
     */
    public double getOrderTotalPrice() {
        if (PatchDispatcher.getPatch(2242, 10) != null) {
            // A replacement must return a Double here; the result is cast and unboxed to double.
            return ((Double) PatchDispatcher.getPatch(2242, 10).dispatch(10, new Object[]{}, this)).doubleValue();
        }
        return orderTotalPrice;
    }
    /**
     * @param orderTotalPrice the orderTotalPrice to set
     */
    public void setOrderTotalPrice(double orderTotalPrice) {
        if (PatchDispatcher.getPatch(2242, 11) != null) {
            // The double is autoboxed to Double in the argument array.
            PatchDispatcher.getPatch(2242, 11).dispatch(11, new Object[]{orderTotalPrice}, this);
        } else {
            this.orderTotalPrice = orderTotalPrice;
        }
    }
    /**
     * @return the trainInfo
     */
    public TrainInfoModel getTrainInfo() {
        if (PatchDispatcher.getPatch(2242, 12) != null) {
            return (TrainInfoModel) PatchDispatcher.getPatch(2242, 12).dispatch(12, new Object[]{}, this);
        }
        return trainInfo;
    }
    /**
     * @param trainInfo the trainInfo to set
     */
    public void setTrainInfo(TrainInfoModel trainInfo) {
        if (PatchDispatcher.getPatch(2242, 13) != null) {
            PatchDispatcher.getPatch(2242, 13).dispatch(13, new Object[]{trainInfo}, this);
        } else {
            this.trainInfo = trainInfo;
        }
    }
    /**
     * @return the passengers
     */
    public List<PassengerModel> getPassengers() {
        if (PatchDispatcher.getPatch(2242, 14) != null) {
            // Returns the stored list itself, so changes made through it also alter what
            // getPassengerNames reports.
            return (List) PatchDispatcher.getPatch(2242, 14).dispatch(14, new Object[]{}, this);
        }
        return passengers;
    }
    /**
     * @param passengers the passengers to set
     */
    public void setPassengers(List<PassengerModel> passengers) {
        if (PatchDispatcher.getPatch(2242, 15) != null) {
            PatchDispatcher.getPatch(2242, 15).dispatch(15, new Object[]{passengers}, this);
        } else {
            this.passengers = passengers;
        }
    }
    /**
     * @return the deleteFlag
     */
    public int getDeleteFlag() {
        if (PatchDispatcher.getPatch(2242, 16) != null) {
            return ((Integer) PatchDispatcher.getPatch(2242, 16).dispatch(16, new Object[]{}, this)).intValue();
        }
        return deleteFlag;
    }
    /**
     * @param deleteFlag the deleteFlag to set
     */
    public void setDeleteFlag(int deleteFlag) {
        if (PatchDispatcher.getPatch(2242, 17) != null) {
            PatchDispatcher.getPatch(2242, 17).dispatch(17, new Object[]{deleteFlag}, this);
        } else {
            this.deleteFlag = deleteFlag;
        }
    }
    /**
     * @return the deleteDesc
     */
    public String getDeleteDesc() {
        if (PatchDispatcher.getPatch(2242, 18) != null) {
            return (String) PatchDispatcher.getPatch(2242, 18).dispatch(18, new Object[]{}, this);
        }
        return deleteDesc;
    }
    /**
     * @param deleteDesc the deleteDesc to set
     */
    public void setDeleteDesc(String deleteDesc) {
        if (PatchDispatcher.getPatch(2242, 19) != null) {
            PatchDispatcher.getPatch(2242, 19).dispatch(19, new Object[]{deleteDesc}, this);
        } else {
            this.deleteDesc = deleteDesc;
        }
    }
    
    /**
     * @return the orderDate
     */
    public String getOrderDate() {
        if (PatchDispatcher.getPatch(2242, 20) != null) {
            return (String) PatchDispatcher.getPatch(2242, 20).dispatch(20, new Object[]{}, this);
        }
        return orderDate;
    }

    /**
     * @param orderDate the orderDate to set
     */
    public void setOrderDate(String orderDate) {
        if (PatchDispatcher.getPatch(2242, 21) != null) {
            PatchDispatcher.getPatch(2242, 21).dispatch(21, new Object[]{orderDate}, this);
        } else {
            this.orderDate = orderDate;
        }
    }

    /**
     * @return the isValid
     */
    public int getIsValid() {
        if (PatchDispatcher.getPatch(2242, 22) != null) {
            return ((Integer) PatchDispatcher.getPatch(2242, 22).dispatch(22, new Object[]{}, this)).intValue();
        }
        return isValid;
    }

    /**
     * @param isValid the isValid to set
     */
    public void setIsValid(int isValid) {
        if (PatchDispatcher.getPatch(2242, 23) != null) {
            PatchDispatcher.getPatch(2242, 23).dispatch(23, new Object[]{isValid}, this);
        } else {
            this.isValid = isValid;
        }
    }

    /**
     * The boolean form of getIsValid: 1 returns true, while 0 or 2 return false. A replacement
     * must return a non-null Boolean, since it is unboxed.
     */
    public boolean isValid() {
        if (PatchDispatcher.getPatch(2242, 24) != null) {
            return (Boolean) PatchDispatcher.getPatch(2242, 24).dispatch(24, new Object[]{}, this);
        }
        if (isValid == 1) {
            return true;
        }
        return false;
    }
    
    /**
     * @return the hotelRecommendInfo
     */
    public JSONObject getHotelRecommendInfo() {
        if (PatchDispatcher.getPatch(2242, 25) != null) {
            return (JSONObject) PatchDispatcher.getPatch(2242, 25).dispatch(25, new Object[]{}, this);
        }
        return hotelRecommendInfo;
    }

    /**
     * @param hotelRecommendInfo the hotelRecommendInfo to set
     */
    public void setHotelRecommendInfo(JSONObject hotelRecommendInfo) {
        if (PatchDispatcher.getPatch(2242, 26) != null) {
            PatchDispatcher.getPatch(2242, 26).dispatch(26, new Object[]{hotelRecommendInfo}, this);
        } else {
            this.hotelRecommendInfo = hotelRecommendInfo;
        }
    }

    public int getHotelFlag() {
        if (PatchDispatcher.getPatch(2242, 27) != null) {
            return ((Integer) PatchDispatcher.getPatch(2242, 27).dispatch(27, new Object[]{}, this)).intValue();
        }
        // A null recommendation object gives 0 without touching the JSON, the same result as a
        // missing key.
        if (hotelRecommendInfo != null) {
            // fastjson's getIntValue returns 0 when the key is absent, so a missing "hotelFlag"
            // yields 0.
            return hotelRecommendInfo.getIntValue("hotelFlag");
        }
        return 0;
    }

    public String getDepartureTimeRemind() {
        if (PatchDispatcher.getPatch(2242, 28) != null) {
            return (String) PatchDispatcher.getPatch(2242, 28).dispatch(28, new Object[]{}, this);
        }
        return departureTimeRemind;
    }

    /**
     * @param departureTimeRemind the departureTimeRemind to set
     */
    public void setDepartureTimeRemind(String departureTimeRemind) {
        if (PatchDispatcher.getPatch(2242, 29) != null) {
            PatchDispatcher.getPatch(2242, 29).dispatch(29, new Object[]{departureTimeRemind}, this);
        } else {
            this.departureTimeRemind = departureTimeRemind;
        }
    }

    /**
     * A non-static inner class, so creating one needs an enclosing DGOrderListModel instance. Its
     * accessors use class id 2243, separate from the outer 2242 slots.
     */
    public class PassengerModel {

        private String passengerName;//乘车人名字
        /**
         * getPassengerNames compares this with 儿童票 to tag children; any other value, 成人票 included,
         * gets no tag.
         */
        private String passengerType;//乘车人类型 成人票 儿童票
        
        /**
         * @return the passengerName
         */
        public String getPassengerName() {
            if (PatchDispatcher.getPatch(2243, 1) != null) {
                return (String) PatchDispatcher.getPatch(2243, 1).dispatch(1, new Object[]{}, this);
            }
            return passengerName;
        }
        /**
         * @param passengerName the passengerName to set
         */
        public void setPassengerName(String passengerName) {
            if (PatchDispatcher.getPatch(2243, 2) != null) {
                PatchDispatcher.getPatch(2243, 2).dispatch(2, new Object[]{passengerName}, this);
            } else {
                this.passengerName = passengerName;
            }
        }
        /**
         * @return the passengerType
         */
        public String getPassengerType() {
            if (PatchDispatcher.getPatch(2243, 3) != null) {
                return (String) PatchDispatcher.getPatch(2243, 3).dispatch(3, new Object[]{}, this);
            }
            return passengerType;
        }
        /**
         * @param passengerType the passengerType to set
         */
        public void setPassengerType(String passengerType) {
            if (PatchDispatcher.getPatch(2243, 4) != null) {
                PatchDispatcher.getPatch(2243, 4).dispatch(4, new Object[]{passengerType}, this);
            } else {
                this.passengerType = passengerType;
            }
        }
    }

}
