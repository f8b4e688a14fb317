/*
 * A serializable delivery record: a type code, an address split into addr, province, city and
 * district, and contact name, phone and email. Accessors are plain and do no validation. Unset
 * strings read null and the type code reads 0.
 */
package global.zt.flight.model;

import java.io.Serializable;

public class GlobalDelivery implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * An int code that reads 0 until it is set; its possible values are not defined here.
     */
    private int deliveryType;
    /**
     * Holds the address line only. Province, city and district sit in their own fields and are not
     * combined anywhere in this class.
     */
    private String addr;
    private String contactName;
    private String contactPhone;
    private String email;
    private String province;
    private String city;
    private String district;

    public int getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
