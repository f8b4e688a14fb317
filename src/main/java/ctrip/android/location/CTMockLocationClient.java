package ctrip.android.location;

import android.content.Context;

import com.baidu.location.BDLocation;

/**
 * Reports a given coordinate (system or internal mock) as if it had been located.
 */
class CTMockLocationClient extends CTBaseLocationClient {
    private final CTCoordinate2D mMockCoordinate;

    public CTMockLocationClient(Context context, CTCoordinate2D coordinate) {
        super(context, coordinate == null ? null : coordinate.provider);
        mMockCoordinate = coordinate;
    }

    @Override
    public void startLocating() {
        if (mMockCoordinate == null) {
            notifyLcoationFail(CTLocation.CTLocationFailType.CTLocationFailTypeCoordinate);
            return;
        }
        CTCoordinate2D coordinate = mMockCoordinate.clone();
        coordinate.provider = mProvider;
        CTLocationUtil.setCachedCoordinate(coordinate);
        notifyCoordinateSuccess(coordinate);
    }

    /**
     * This client never registers with Baidu, so no Baidu result reaches it.
     */
    @Override
    public void onReceiveLocation(BDLocation location) {
    }
}
