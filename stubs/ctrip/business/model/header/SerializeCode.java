// Stand-in for the maker's socket protocol body coding code, as sent in the version 6 head.
package ctrip.business.model.header;

public enum SerializeCode {
    Normal(0),
    UTF8(1),
    Json(2),
    JsonPB(3),
    JsonSotp(4),
    PB(5),
    PBJson(6),
    PBSotp(7),
    SotpPB(8),
    SotpJson(9);

    private final int value;

    SerializeCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The code with the value, null when there is none.
     */
    public static SerializeCode fromInt(int value) {
        for (SerializeCode code : values()) {
            if (code.value == value) {
                return code;
            }
        }
        return null;
    }
}
