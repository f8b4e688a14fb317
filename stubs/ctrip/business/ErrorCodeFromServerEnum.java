// Stand-in for the maker's business SDK server error kinds: the error codes of the socket gateway.
package ctrip.business;

public enum ErrorCodeFromServerEnum {
    /** Any code not listed. */
    Unknown(0),
    /** The request's address check failed. */
    UrlCheckError(95000000),
    /** The server asks the client to stop sending for a while. */
    AntiBot(90005);

    private final int value;

    ErrorCodeFromServerEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ErrorCodeFromServerEnum getEnumByValue(int value) {
        for (ErrorCodeFromServerEnum code : values()) {
            if (code.value == value) {
                return code;
            }
        }
        return Unknown;
    }
}
