/*
 * Describes one share option as a name and an int picture reference; it is Serializable with a
 * fixed serialVersionUID.
 */
package com.sytanor.air.airquality.DataClass;

import java.io.Serializable;

public class ShareItemDataClass implements Serializable {

    /**
     * Fixed at 1L, so the stream identity stays the same when fields are added; Java serialization
     * then gives the new fields default values when it reads older data.
     */
    private static final long serialVersionUID = 1L;

    private String shareName;
    private int sharePicture;
    private boolean isShow = false;

    public String getShareName() {
        return shareName;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    public int getSharePicture() {
        return sharePicture;
    }

    public void setSharePicture(int sharePicture) {
        this.sharePicture = sharePicture;
    }
}
