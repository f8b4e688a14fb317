package com.zt.base.imagepicker.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One gallery album: its name, the folder and id of its first picture, its pictures and how many
 * of them are selected.
 */
public class AlbumInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public int id;
    public String path;
    public String displayName;
    public ArrayList<ImageInfo> images = new ArrayList<ImageInfo>();
    public int selectNumber;
}
