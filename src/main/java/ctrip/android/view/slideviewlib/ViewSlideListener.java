package ctrip.android.view.slideviewlib;

import android.graphics.Point;

import java.util.ArrayList;

/**
 * Told when the user has dragged the slider to the end: how long it took (ms) and the track.
 */
public interface ViewSlideListener {
    void viewSlideFinish(String slidingTime, ArrayList<Point> slidingTrack);
}
