/*
 * Carries the options for one scan request: business code, which card type opens first, which
 * scanner UI variant to show, and flags for a single card, picking an image and confirming the
 * result, plus an image path. CTScanner.scanFromCamera passes an instance unchanged to the
 * ScanViewProvider set in ScanConfig. The two nested enums pair a lookup name with an int code,
 * and each can be found by name with a fixed fallback.
 */
package ctrip.android.view.scan;

public class CTScanParamsModel {
    /**
     * 业务code
     */
    private String bizCode = "";
    /**
     * 默认卡类型，默认打开的卡片类型
     */
    private CTScanCardType defaultCardType = CTScanCardType.PASSPORT;
    /**
     * 使用的不同的UI
     */
    private CTScannerUI scannerUI = CTScannerUI.DEFAULT;
    private boolean isShowSingleCard = false;
    /**
     * 是否需要从凭证库选择
     */
    private boolean isNeedImgSelect = true;
    /**
     * 是否需要再次弹出confirm框，二次确认扫描结果
     */
    private boolean shouldShowConfirmView = false;
    /**
     * 默认图片PATH
     */
    private String imagePath;

    /**
     * No null check, so a null set here replaces the empty-string default and getBizCode then
     * returns null.
     */
    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public void setDefaultCardType(CTScanCardType defaultCardType) {
        this.defaultCardType = defaultCardType;
    }

    public String getBizCode() {
        return bizCode;
    }

    public CTScanCardType getDefaultCardType() {
        return defaultCardType;
    }

    public CTScannerUI getScannerUI() {
        return scannerUI;
    }

    public void setScannerUI(CTScannerUI scannerUI) {
        this.scannerUI = scannerUI;
    }

    public boolean isShowSingleCard() {
        return isShowSingleCard;
    }

    public void setIsShowSingleCard(boolean showSingleCard) {
        isShowSingleCard = showSingleCard;
    }

    /**
     * Unlike bizCode this field has no default, so getImagePath returns null until it is set.
     */
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }


    public boolean isShouldShowConfirmView() {
        return shouldShowConfirmView;
    }

    public void setShouldShowConfirmView(boolean shouldShowConfirmView) {
        this.shouldShowConfirmView = shouldShowConfirmView;
    }

    public boolean isNeedImgSelect() {
        return isNeedImgSelect;
    }

    public void setIsNeedImgSelect(boolean needImgSelect) {
        isNeedImgSelect = needImgSelect;
    }

    /**
     * Each constant holds the name matched by getShareTypeByName and an int code returned by
     * getValue.
     */
    public enum CTScannerUI {
        DEFAULT("default", 0),
        PASSPORT_ONLY("passportOnly", 1),
        FOR_CRUISE("forCruise", 2),
        IDCARD_ONLY("idcardOnly", 3);

        private String name;
        private int value;

        private CTScannerUI(String _name, int _value) {
            this.name = _name;
            this.value = _value;
        }

        public int getValue() {
            return this.value;
        }

        public String getName() {
            return this.name;
        }


        /**
         * Linear search with an exact, case-sensitive match; null or an unknown name falls through
         * to DEFAULT, so "passportonly" yields DEFAULT, not PASSPORT_ONLY.
         */
        public static CTScannerUI getShareTypeByName(String name) {
            for (CTScannerUI share : CTScannerUI.values()) {
                if (share.getName().equals(name)) {
                    return share;
                }
            }
            return DEFAULT;
        }


    }

    /**
     * PASSPORT is both the field default in this model and the fallback of the lookup below.
     */
    public enum CTScanCardType {
        IDCARD("idCard", 0),
        PASSPORT("passport", 1);

        private String name;
        private int value;

        private CTScanCardType(String _name, int _value) {
            this.name = _name;
            this.value = _value;
        }

        public int getValue() {
            return this.value;
        }

        public String getName() {
            return this.name;
        }


        /**
         * Same lookup as CTScannerUI: "idCard" gives IDCARD, while null, "IDCARD" or any other
         * string gives PASSPORT.
         */
        public static CTScanCardType getShareTypeByName(String name) {
            for (CTScanCardType share : CTScanCardType.values()) {
                if (share.getName().equals(name)) {
                    return share;
                }
            }
            return PASSPORT;
        }

    }
}
