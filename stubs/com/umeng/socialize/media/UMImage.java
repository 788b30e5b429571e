// Stand-in for the Umeng share SDK's image media (the share chooser sends text and link only).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, String imageUrl) {
    }
}
