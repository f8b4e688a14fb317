package ctrip.android.view.scan;

/**
 * This adds ID card fields to the shared scan result. The original copies keep what the scan read,
 * the others what the user confirmed or the OCR service corrected.
 */
public class CTScanIDCardResultModel extends CTScanResultModel {
    /**
     * 姓名
     */
    private String fullName;
    private String originalFullName;
    /**
     * 身份证号
     */
    private String idCardNo;
    private String originalIDCardNo;
    /**
     * 生日
     */
    private String birthday;

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getOriginalFullName() {
        return originalFullName;
    }

    public void setOriginalFullName(String originalFullName) {
        this.originalFullName = originalFullName;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getOriginalIDCardNo() {
        return originalIDCardNo;
    }

    public void setOriginalIDCardNo(String originalIDCardNo) {
        this.originalIDCardNo = originalIDCardNo;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
