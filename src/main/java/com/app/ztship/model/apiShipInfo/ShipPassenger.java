/*
 * Holds one passenger entry of a sailing: ID type, passenger type, names and ID number, all
 * strings.
 */
package com.app.ztship.model.apiShipInfo;

import java.io.Serializable;

/**
 * 船班支持的乘客类型
 */
public class ShipPassenger implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id_type;
    public String passenger_type;
    public String cname;
    public String ename;
    public String id_num;
}
