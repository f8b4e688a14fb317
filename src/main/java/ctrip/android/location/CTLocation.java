/*
 * Only a holder for CTLocationFailType, the causes passed to CTLocationListener.onLocationFail.
 */
package ctrip.android.location;

/**
 * Names shared by the locating classes.
 */
public class CTLocation {

    public enum CTLocationFailType {
        CTLocationFailTypeNotEnabled,
        CTLocationFailTypeCoordinate,
        CTLocationFailTypeTimeout,
        CTLocationFailTypeGeoAddress,
        CTLocationFailTypeCtripCity,
        CTLocationFailTypeKeyError
    }
}
