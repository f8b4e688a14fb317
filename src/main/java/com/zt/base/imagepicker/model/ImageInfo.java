package com.zt.base.imagepicker.model;

import java.io.Serializable;

/**
 * One picture of the device gallery: its media id, folder, full path, date added, orientation and
 * thumbnail path. Two infos are equal when they name the same file.
 */
public class ImageInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public int id;
    /** the folder holding the picture */
    public String path;
    /** the full file path */
    public String allPath;
    public String createTime;
    /** orientation in degrees */
    public int rotate;
    public String thumbPath;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ImageInfo)) {
            return false;
        }
        ImageInfo other = (ImageInfo) o;
        return allPath == null ? other.allPath == null && id == other.id : allPath.equals(other.allPath);
    }

    @Override
    public int hashCode() {
        return allPath == null ? id : allPath.hashCode();
    }
}
