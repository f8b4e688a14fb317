// Stand-in for the image loader's decode scale choices.
package com.ctrip.android.asyncimageloader.core.assist;

public enum ImageScaleType {
    NONE, IN_SAMPLE_POWER_OF_2, IN_SAMPLE_INT, EXACTLY, EXACTLY_STRETCHED
}
