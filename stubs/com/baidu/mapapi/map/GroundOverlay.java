// Stand-in for the Baidu map SDK's GroundOverlay.
package com.baidu.mapapi.map;

public final class GroundOverlay extends Overlay {
}
