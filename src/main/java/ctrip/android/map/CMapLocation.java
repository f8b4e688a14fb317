/*
 * Shows the device's current position on whichever map view the constructor received, Baidu or
 * Google, when the locate control is tapped or performMyLocation is called. A tap resets the
 * failure count and starts locating. On success, a current-position icon marker is built once and
 * updated afterwards, and the map animates to it. After one failure, locating is tried again;
 * after a second failure it stops.
 */
package ctrip.android.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTGeoAddress;
import ctrip.android.location.CTLocation;
import ctrip.android.location.CTLocationListener;
import ctrip.android.location.CTLocationManager;
import ctrip.android.map.baidu.CBaiduMapView;
import ctrip.android.map.baidu.CBaiduMarker;
import ctrip.android.map.google.CGoogleMapView;
import ctrip.android.map.google.CGoogleMarker;
import ctrip.foundation.util.LogUtil;

public class CMapLocation
  implements View.OnClickListener
{
  private CBaiduMarker mBaiduLocateMarker;
  private CBaiduMapView mBaiduMapView;
  private CGoogleMarker mGoogleLocateMarker;
  private CGoogleMapView mGoogleMapView;
  /**
   * Counts consecutive locating failures since the last tap or success; gotoLocate starts a
   * request only while this is 0 or 1.
   */
  private int mLocatedFailed;

  public CMapLocation(CBaiduMapView baiduMapView)
  {
    this.mBaiduMapView = baiduMapView;
    this.mLocatedFailed = 0;
  }

  public CMapLocation(CGoogleMapView googleMapView)
  {
    this.mGoogleMapView = googleMapView;
    this.mLocatedFailed = 0;
  }

  private void addBaiduLocationMarker(CTCoordinate2D coordinate)
  {
    if ((this.mBaiduMapView == null) || (coordinate == null))
      return;
    CtripMapMarkerModel model = new CtripMapMarkerModel();
    model.mMakerColorType = CtripMapMarkerModel.MarkerColorType.NORMAL;
    model.mType = CtripMapMarkerModel.MarkerType.ICON;
    model.mIconType = CtripMapMarkerModel.MarkerIconType.CURRENT_POS;
    model.mIconStyle = CtripMapMarkerModel.MarkerIconStyle.DEFAULT;
    CtripMapLatLng latLng = new CtripMapLatLng();
    latLng.setLatLng(coordinate.latitude, coordinate.longitude);
    // The coordinate's type name is mapped to the map's coordinate type, so the marker model
    // records which system its latitude and longitude use.
    latLng.setCoordinateType(CtripMapLatLng.getMapTypeFromString(coordinate.coordinateType.getName()));
    model.mCoordinate = latLng;
    if (this.mBaiduLocateMarker == null)
    {
      this.mBaiduLocateMarker = new CBaiduMarker.MarkerBuilder().setMapMarkerModel(model).setBindedMapView(this.mBaiduMapView).build();
      this.mBaiduLocateMarker.add();
    }
    else
    {
      this.mBaiduLocateMarker.update(model);
    }
    // Runs after the marker is built or updated, so the camera moves below read the coordinate
    // only after convertBD02LatLng has been called on it.
    model.mCoordinate.convertBD02LatLng();
    LogUtil.d("animateToCoordinate", model.mCoordinate.getLatitude() + "," + model.mCoordinate.getLongitude());
    this.mBaiduMapView.animateToCoordinate(new LatLng(model.mCoordinate.getLatitude(), model.mCoordinate.getLongitude()));
    this.mBaiduMapView.fitToCoordinates(new LatLng(model.mCoordinate.getLatitude(), model.mCoordinate.getLongitude()), 12.0F, null, true);
  }

  private void addGoogleLocationMarker(CTCoordinate2D coordinate)
  {
    // Unlike the Baidu path, this also requires the map to have loaded; a fix that arrives earlier
    // is dropped with no marker and no camera move.
    if ((this.mGoogleMapView == null) || (coordinate == null) || (!this.mGoogleMapView.isMapLoaded()))
      return;
    CtripMapMarkerModel model = new CtripMapMarkerModel();
    model.mMakerColorType = CtripMapMarkerModel.MarkerColorType.NORMAL;
    model.mType = CtripMapMarkerModel.MarkerType.ICON;
    model.mIconType = CtripMapMarkerModel.MarkerIconType.CURRENT_POS;
    model.mIconStyle = CtripMapMarkerModel.MarkerIconStyle.DEFAULT;
    CtripMapLatLng latLng = new CtripMapLatLng();
    latLng.setLatLng(coordinate.latitude, coordinate.longitude);
    latLng.setCoordinateType(CtripMapLatLng.getMapTypeFromString(coordinate.coordinateType.getName()));
    model.mCoordinate = latLng;
    if (this.mGoogleLocateMarker == null)
    {
      this.mGoogleLocateMarker = new CGoogleMarker.MarkerBuilder().setMapMarkerModel(model).setBindedMapView(this.mGoogleMapView).build();
      this.mGoogleLocateMarker.add();
    }
    else
    {
      this.mGoogleLocateMarker.update(model);
    }
    this.mGoogleMapView.animateToCoordinate(latLng);
  }

  // Retries once after a failure; the retry passes true as the second argument.
  private void gotoLocate()
  {
    // Trace: a tap sets the count to 0 and a request starts; one failure raises it to 1 and a
    // second request starts; another failure raises it to 2, so this check fails and locating
    // stops until the next tap.
    if (this.mLocatedFailed <= 1)
      CTLocationManager.getInstance().startLocating(15000, this.mLocatedFailed > 0, new CTLocationListener()
      {
        public void onCoordinateSuccess(CTCoordinate2D coordinate)
        {
          // A success resets the failure count, so a later failure again gets its retry.
          CMapLocation.this.mLocatedFailed = 0;
          if (coordinate != null)
          {
            // Each constructor sets only one view, so only one of these branches can apply.
            if (CMapLocation.this.mBaiduMapView != null)
              CMapLocation.this.addBaiduLocationMarker(coordinate);
            else if (CMapLocation.this.mGoogleMapView != null)
              CMapLocation.this.addGoogleLocationMarker(coordinate);
          }
        }

        public void onGeoAddressSuccess(CTGeoAddress addressLocation)
        {
        }

        public void onLocationCtripCity(CTCtripCity ctripCity)
        {
        }

        public void onLocationFail(CTLocation.CTLocationFailType failedType)
        {
          CMapLocation.this.mLocatedFailed++;
          CMapLocation.this.gotoLocate();
        }
      }
      , true);
  }

  public void onClick(View view)
  {
    if ((this.mBaiduMapView != null) || (this.mGoogleMapView != null))
    {
      this.mLocatedFailed = 0;
      gotoLocate();
    }
  }

  public void performMyLocation()
  {
    // Passing null is fine because onClick never reads its view argument.
    onClick(null);
  }

  public void remove()
  {
    // Removes the Baidu marker if one was built, otherwise the Google one.
    if (this.mBaiduLocateMarker != null)
      this.mBaiduLocateMarker.remove();
    else if (this.mGoogleLocateMarker != null)
      this.mGoogleLocateMarker.remove();
  }
}
