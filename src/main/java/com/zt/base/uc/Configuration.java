/*
 * Holds the colours and pixel sizes a switch is drawn with. getDefault fills the three sizes from
 * the screen density, while the colours start from the field values; the on colour is the one
 * colour with a setter.
 */
package com.zt.base.uc;

import android.graphics.Color;

/**
 * Look of a SwitchButton: colours of the track when on and off, of the thumb, and its sizes in
 * pixels.
 */
public class Configuration {

    private int onColor = Color.parseColor("#4CD964");
    private int offColor = Color.parseColor("#E3E3E3");
    private int thumbColor = Color.WHITE;
    private int width;
    private int height;
    private int thumbMargin;

    /**
     * Sizes are given in dp and truncated to whole pixels: at density 1.5, 50x30 dp gives 75x45 px
     * with a 3 px thumb margin.
     */
    public static Configuration getDefault(float density) {
        Configuration configuration = new Configuration();
        configuration.width = (int) (50 * density);
        configuration.height = (int) (30 * density);
        configuration.thumbMargin = (int) (2 * density);
        return configuration;
    }

    public int getOnColor() {
        return onColor;
    }

    public void setOnColor(int onColor) {
        this.onColor = onColor;
    }

    public int getOffColor() {
        return offColor;
    }

    public int getThumbColor() {
        return thumbColor;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getThumbMargin() {
        return thumbMargin;
    }
}
