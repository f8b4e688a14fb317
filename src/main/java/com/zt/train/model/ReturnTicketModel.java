/*
 * Describes one ticket in a refund flow: order numbers, identity fields, the actual train,
 * stations, times, seat and price, and refund and insurance status. These sit behind getters and
 * setters with class key 6153 and indices 1 to 50. Three derived methods read the stored state: a
 * status label from refund_ticket_state, a refundability test, and a check of wangfan_flag. Each
 * of the 53 methods first asks PatchDispatcher.getPatch and forwards to dispatch when it returns
 * non-null. Unlike the other models beside it, the class is not Serializable.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

public class ReturnTicketModel {

  /**
   * id is the only int field and defaults to 0. Every other field except real_ticket_price is a
   * String that starts null.
   */
  private int id;
  private String order_id;
  private String order_number;
  private String child_order_number;
  private String ticket_type;
  private String identity_name;
  private String child_identity_name;
  /**
   * identity_type and identity_code are kept as raw strings, and nothing in this class checks
   * their format or length.
   */
  private String identity_type;
  private String identity_code;
  private String insured_birth;
  /**
   * real_ticket_price is a double while insurance_price is a String, so the two cannot be added
   * without parsing the latter first.
   */
  private double real_ticket_price;
  /**
   * Dates and times such as real_ticket_ymd, the station times and create_dttm are plain strings.
   * No parsing or format check happens here, so their format is whatever the code filling them
   * supplies.
   */
  private String real_ticket_ymd;
  private String real_train_number;
  private String real_from_station_name;
  private String real_to_station_name;
  private String real_from_station_time;
  private String real_to_station_time;
  private String real_seat_name;
  private String real_seat_number;
  private String electronic_long_num;
  // apply 显示“退票处理中”，success 显示“退票成功”，fail 显示“退票失败”，空串表示可退票
  private String refund_ticket_state;
  private String insurance_price;
  private String insurance_state;
  private String create_dttm;
  // "F" 表示返程
  private String wangfan_flag;

  public String getWangfan_flag() {
    // The field is read only when getPatch returns null. Otherwise the dispatched result
    // replaces it completely, and the same holds for every accessor below.
    if (PatchDispatcher.getPatch(6153, 1) != null) {
      return ((String) PatchDispatcher.getPatch(6153, 1)
          .dispatch(1, new Object[0], this));
    }
    return wangfan_flag;
  }

  /**
   * Storing "f" or "F" here makes isFan return true because that test ignores case. Any other
   * value, including null, makes it false.
   */
  public void setWangfan_flag(String wangfan_flag) {
    if (PatchDispatcher.getPatch(6153, 2) != null) {
      PatchDispatcher.getPatch(6153, 2)
          .dispatch(2, new Object[]{wangfan_flag}, this);
    } else {
      this.wangfan_flag = wangfan_flag;
    }
  }

  /**
   * Getters take odd and setters even indices in method order. So wangfan_flag uses 1 and 2 and id
   * uses 3 and 4, even though the wangfan_flag field is declared last.
   */
  public int getId() {
    if (PatchDispatcher.getPatch(6153, 3) != null) {
      // The Integer cast and unboxing mean that a null dispatch result throws NullPointerException
      // here instead of returning 0.
      return ((Integer) PatchDispatcher.getPatch(6153, 3)
          .dispatch(3, new Object[0], this)).intValue();
    }
    return id;
  }

  public void setId(int id) {
    if (PatchDispatcher.getPatch(6153, 4) != null) {
      PatchDispatcher.getPatch(6153, 4)
          .dispatch(4, new Object[]{new Integer(id)}, this);
    } else {
      this.id = id;
    }
  }

  public String getOrder_id() {
    if (PatchDispatcher.getPatch(6153, 5) != null) {
      return ((String) PatchDispatcher.getPatch(6153, 5)
          .dispatch(5, new Object[0], this));
    }
    return order_id;
  }

  /**
   * Setters do no trimming or null check, so whatever string arrives, including null or blanks, is
   * stored as is.
   */
  public void setOrder_id(String order_id) {
    if (PatchDispatcher.getPatch(6153, 6) != null) {
      PatchDispatcher.getPatch(6153, 6)
          .dispatch(6, new Object[]{order_id}, this);
    } else {
      this.order_id = order_id;
    }
  }

  public String getOrder_number() {
    if (PatchDispatcher.getPatch(6153, 7) != null) {
      return ((String) PatchDispatcher.getPatch(6153, 7)
          .dispatch(7, new Object[0], this));
    }
    return order_number;
  }

  public void setOrder_number(String order_number) {
    if (PatchDispatcher.getPatch(6153, 8) != null) {
      PatchDispatcher.getPatch(6153, 8)
          .dispatch(8, new Object[]{order_number}, this);
    } else {
      this.order_number = order_number;
    }
  }

  public String getChild_order_number() {
    if (PatchDispatcher.getPatch(6153, 9) != null) {
      return ((String) PatchDispatcher.getPatch(6153, 9)
          .dispatch(9, new Object[0], this));
    }
    return child_order_number;
  }

  public void setChild_order_number(String child_order_number) {
    if (PatchDispatcher.getPatch(6153, 10) != null) {
      PatchDispatcher.getPatch(6153, 10)
          .dispatch(10, new Object[]{child_order_number}, this);
    } else {
      this.child_order_number = child_order_number;
    }
  }

  public String getTicket_type() {
    if (PatchDispatcher.getPatch(6153, 11) != null) {
      return ((String) PatchDispatcher.getPatch(6153, 11)
          .dispatch(11, new Object[0], this));
    }
    return ticket_type;
  }

  public void setTicket_type(String ticket_type) {
    if (PatchDispatcher.getPatch(6153, 12) != null) {
      PatchDispatcher.getPatch(6153, 12)
          .dispatch(12, new Object[]{ticket_type}, this);
    } else {
      this.ticket_type = ticket_type;
    }
  }

  public String getIdentity_name() {
    if (PatchDispatcher.getPatch(6153, 13) != null) {
      return ((String) PatchDispatcher.getPatch(6153, 13)
          .dispatch(13, new Object[0], this));
    }
    return identity_name;
  }

  public void setIdentity_name(String identity_name) {
    if (PatchDispatcher.getPatch(6153, 14) != null) {
      PatchDispatcher.getPatch(6153, 14)
          .dispatch(14, new Object[]{identity_name}, this);
    } else {
      this.identity_name = identity_name;
    }
  }

  public String getChild_identity_name() {
    if (PatchDispatcher.getPatch(6153, 15) != null) {
      return ((String) PatchDispatcher.getPatch(6153, 15)
          .dispatch(15, new Object[0], this));
    }
    return child_identity_name;
  }

  public void setChild_identity_name(String child_identity_name) {
    if (PatchDispatcher.getPatch(6153, 16) != null) {
      PatchDispatcher.getPatch(6153, 16)
          .dispatch(16, new Object[]{child_identity_name}, this);
    } else {
      this.child_identity_name = child_identity_name;
    }
  }

  public String getIdentity_type() {
    if (PatchDispatcher.getPatch(6153, 17) != null) {
      return ((String) PatchDispatcher.getPatch(6153, 17)
          .dispatch(17, new Object[0], this));
    }
    return identity_type;
  }

  public void setIdentity_type(String identity_type) {
    if (PatchDispatcher.getPatch(6153, 18) != null) {
      PatchDispatcher.getPatch(6153, 18)
          .dispatch(18, new Object[]{identity_type}, this);
    } else {
      this.identity_type = identity_type;
    }
  }

  public String getIdentity_code() {
    if (PatchDispatcher.getPatch(6153, 19) != null) {
      return ((String) PatchDispatcher.getPatch(6153, 19)
          .dispatch(19, new Object[0], this));
    }
    return identity_code;
  }

  public void setIdentity_code(String identity_code) {
    if (PatchDispatcher.getPatch(6153, 20) != null) {
      PatchDispatcher.getPatch(6153, 20)
          .dispatch(20, new Object[]{identity_code}, this);
    } else {
      this.identity_code = identity_code;
    }
  }

  public String getInsured_birth() {
    if (PatchDispatcher.getPatch(6153, 21) != null) {
      return ((String) PatchDispatcher.getPatch(6153, 21)
          .dispatch(21, new Object[0], this));
    }
    return insured_birth;
  }

  public void setInsured_birth(String insured_birth) {
    if (PatchDispatcher.getPatch(6153, 22) != null) {
      PatchDispatcher.getPatch(6153, 22)
          .dispatch(22, new Object[]{insured_birth}, this);
    } else {
      this.insured_birth = insured_birth;
    }
  }

  public double getReal_ticket_price() {
    if (PatchDispatcher.getPatch(6153, 23) != null) {
      // dispatch must hand back a Double, which is unboxed to the primitive price; any other type
      // fails the cast.
      return (((Double) PatchDispatcher.getPatch(6153, 23)
          .dispatch(23, new Object[0], this)).doubleValue());
    }
    return real_ticket_price;
  }

  /**
   * The price is stored unrounded: 54.5 stays 54.5, and a negative value is not rejected.
   */
  public void setReal_ticket_price(double real_ticket_price) {
    if (PatchDispatcher.getPatch(6153, 24) != null) {
      PatchDispatcher.getPatch(6153, 24)
          .dispatch(24, new Object[]{new Double(real_ticket_price)}, this);
    } else {
      this.real_ticket_price = real_ticket_price;
    }
  }

  public String getReal_ticket_ymd() {
    if (PatchDispatcher.getPatch(6153, 25) != null) {
      return ((String) PatchDispatcher.getPatch(6153, 25)
          .dispatch(25, new Object[0], this));
    }
    return real_ticket_ymd;
  }

  public void setReal_ticket_ymd(String real_ticket_ymd) {
    if (PatchDispatcher.getPatch(6153, 26) != null) {
      PatchDispatcher.getPatch(6153, 26)
          .dispatch(26, new Object[]{real_ticket_ymd}, this);
    } else {
      this.real_ticket_ymd = real_ticket_ymd;
    }
  }

  public String getReal_train_number() {
    if (PatchDispatcher.getPatch(6153, 27) != null) {
      return ((String) PatchDispatcher.getPatch(6153, 27)
          .dispatch(27, new Object[0], this));
    }
    return real_train_number;
  }

  public void setReal_train_number(String real_train_number) {
    if (PatchDispatcher.getPatch(6153, 28) != null) {
      PatchDispatcher.getPatch(6153, 28)
          .dispatch(28, new Object[]{real_train_number}, this);
    } else {
      this.real_train_number = real_train_number;
    }
  }

  public String getReal_from_station_name() {
    if (PatchDispatcher.getPatch(6153, 29) != null) {
      return ((String) PatchDispatcher.getPatch(6153, 29)
          .dispatch(29, new Object[0], this));
    }
    return real_from_station_name;
  }

  public void setReal_from_station_name(String real_from_station_name) {
    if (PatchDispatcher.getPatch(6153, 30) != null) {
      PatchDispatcher.getPatch(6153, 30)
          .dispatch(30, new Object[]{real_from_station_name}, this);
    } else {
      this.real_from_station_name = real_from_station_name;
    }
  }

  public String getReal_to_station_name() {
    if (PatchDispatcher.getPatch(6153, 31) != null) {
      return ((String) PatchDispatcher.getPatch(6153, 31)
          .dispatch(31, new Object[0], this));
    }
    return real_to_station_name;
  }

  public void setReal_to_station_name(String real_to_station_name) {
    if (PatchDispatcher.getPatch(6153, 32) != null) {
      PatchDispatcher.getPatch(6153, 32)
          .dispatch(32, new Object[]{real_to_station_name}, this);
    } else {
      this.real_to_station_name = real_to_station_name;
    }
  }

  public String getReal_from_station_time() {
    if (PatchDispatcher.getPatch(6153, 33) != null) {
      return ((String) PatchDispatcher.getPatch(6153, 33)
          .dispatch(33, new Object[0], this));
    }
    return real_from_station_time;
  }

  public void setReal_from_station_time(String real_from_station_time) {
    if (PatchDispatcher.getPatch(6153, 34) != null) {
      PatchDispatcher.getPatch(6153, 34)
          .dispatch(34, new Object[]{real_from_station_time}, this);
    } else {
      this.real_from_station_time = real_from_station_time;
    }
  }

  public String getReal_to_station_time() {
    if (PatchDispatcher.getPatch(6153, 35) != null) {
      return ((String) PatchDispatcher.getPatch(6153, 35)
          .dispatch(35, new Object[0], this));
    }
    return real_to_station_time;
  }

  public void setReal_to_station_time(String real_to_station_time) {
    if (PatchDispatcher.getPatch(6153, 36) != null) {
      PatchDispatcher.getPatch(6153, 36)
          .dispatch(36, new Object[]{real_to_station_time}, this);
    } else {
      this.real_to_station_time = real_to_station_time;
    }
  }

  public String getReal_seat_name() {
    if (PatchDispatcher.getPatch(6153, 37) != null) {
      return ((String) PatchDispatcher.getPatch(6153, 37)
          .dispatch(37, new Object[0], this));
    }
    return real_seat_name;
  }

  public void setReal_seat_name(String real_seat_name) {
    if (PatchDispatcher.getPatch(6153, 38) != null) {
      PatchDispatcher.getPatch(6153, 38)
          .dispatch(38, new Object[]{real_seat_name}, this);
    } else {
      this.real_seat_name = real_seat_name;
    }
  }

  public String getReal_seat_number() {
    if (PatchDispatcher.getPatch(6153, 39) != null) {
      return ((String) PatchDispatcher.getPatch(6153, 39)
          .dispatch(39, new Object[0], this));
    }
    return real_seat_number;
  }

  public void setReal_seat_number(String real_seat_number) {
    if (PatchDispatcher.getPatch(6153, 40) != null) {
      PatchDispatcher.getPatch(6153, 40)
          .dispatch(40, new Object[]{real_seat_number}, this);
    } else {
      this.real_seat_number = real_seat_number;
    }
  }

  public String getElectronic_long_num() {
    if (PatchDispatcher.getPatch(6153, 41) != null) {
      return ((String) PatchDispatcher.getPatch(6153, 41)
          .dispatch(41, new Object[0], this));
    }
    return electronic_long_num;
  }

  public void setElectronic_long_num(String electronic_long_num) {
    if (PatchDispatcher.getPatch(6153, 42) != null) {
      PatchDispatcher.getPatch(6153, 42)
          .dispatch(42, new Object[]{electronic_long_num}, this);
    } else {
      this.electronic_long_num = electronic_long_num;
    }
  }

  public String getRefund_ticket_state() {
    if (PatchDispatcher.getPatch(6153, 43) != null) {
      return ((String) PatchDispatcher.getPatch(6153, 43)
          .dispatch(43, new Object[0], this));
    }
    return refund_ticket_state;
  }

  /**
   * This value drives both derived checks. "apply", "success" and "fail" in any letter case give a
   * label, and only the exact empty string makes CanReturnTicket true.
   */
  public void setRefund_ticket_state(String refund_ticket_state) {
    if (PatchDispatcher.getPatch(6153, 44) != null) {
      PatchDispatcher.getPatch(6153, 44)
          .dispatch(44, new Object[]{refund_ticket_state}, this);
    } else {
      this.refund_ticket_state = refund_ticket_state;
    }
  }

  /**
   * insurance_price is returned exactly as stored, with no conversion to a number.
   */
  public String getInsurance_price() {
    if (PatchDispatcher.getPatch(6153, 45) != null) {
      return ((String) PatchDispatcher.getPatch(6153, 45)
          .dispatch(45, new Object[0], this));
    }
    return insurance_price;
  }

  public void setInsurance_price(String insurance_price) {
    if (PatchDispatcher.getPatch(6153, 46) != null) {
      PatchDispatcher.getPatch(6153, 46)
          .dispatch(46, new Object[]{insurance_price}, this);
    } else {
      this.insurance_price = insurance_price;
    }
  }

  public String getInsurance_state() {
    if (PatchDispatcher.getPatch(6153, 47) != null) {
      return ((String) PatchDispatcher.getPatch(6153, 47)
          .dispatch(47, new Object[0], this));
    }
    return insurance_state;
  }

  public void setInsurance_state(String insurance_state) {
    if (PatchDispatcher.getPatch(6153, 48) != null) {
      PatchDispatcher.getPatch(6153, 48)
          .dispatch(48, new Object[]{insurance_state}, this);
    } else {
      this.insurance_state = insurance_state;
    }
  }

  public String getCreate_dttm() {
    if (PatchDispatcher.getPatch(6153, 49) != null) {
      return ((String) PatchDispatcher.getPatch(6153, 49)
          .dispatch(49, new Object[0], this));
    }
    return create_dttm;
  }

  public void setCreate_dttm(String create_dttm) {
    if (PatchDispatcher.getPatch(6153, 50) != null) {
      PatchDispatcher.getPatch(6153, 50)
          .dispatch(50, new Object[]{create_dttm}, this);
    } else {
      this.create_dttm = create_dttm;
    }
  }

  /**
   * Index 51 follows the last setter's 50, and the two boolean methods take 52 and 53.
   */
  public String getApplyReturnStateName() {
    if (PatchDispatcher.getPatch(6153, 51) != null) {
      return ((String) PatchDispatcher.getPatch(6153, 51)
          .dispatch(51, new Object[0], this));
    }
    // The label starts empty, so null, the empty string and any unrecognised value all fall
    // through to "".
    String stateName = "";
    // refund_ticket_state may be unset; a null field yields "".
    if ("apply".equalsIgnoreCase(refund_ticket_state)) {
      // equalsIgnoreCase lets "Apply" and "APPLY" reach this branch as well as "apply".
      stateName = "退票处理中";
    } else if ("success".equalsIgnoreCase(refund_ticket_state)) {
      stateName = "退票成功";
    } else if ("fail".equalsIgnoreCase(refund_ticket_state)) {
      stateName = "退票失败";
    }

    // Example: a state of "Success" returns 退票成功, "pending" returns "", and "" also returns "".
    // That is the same label as an unknown state, yet CanReturnTicket treats only "" as
    // refundable.
    return stateName;
  }

  /**
   * 是否能退票
   */
  public boolean CanReturnTicket() {
    if (PatchDispatcher.getPatch(6153, 52) != null) {
      // The dispatched value is cast to Boolean and unboxed, so a null result throws
      // NullPointerException.
      return ((Boolean) PatchDispatcher.getPatch(6153, 52)
          .dispatch(52, new Object[0], this)).booleanValue();
    }
    // Only an exact empty string counts as refundable. "apply", "success", "fail", " " and any
    // other text give false. A null state gives false rather than counting as empty.
    if ("".equals(refund_ticket_state)) {
      return true;
    }
    return false;
  }

  public boolean isFan() {
    if (PatchDispatcher.getPatch(6153, 53) != null) {
      return ((Boolean) PatchDispatcher.getPatch(6153, 53)
          .dispatch(53, new Object[0], this)).booleanValue();
    }
    // The null check lets this state test tolerate an unset field.
    if (wangfan_flag != null && wangfan_flag.equalsIgnoreCase("F")) {
      // Example: "F" and "f" both return true, while "FF", "" and null return false.
      return true;
    }
    return false;
  }
}
