package com.zentaza.gallery;

import android.content.Context;

/**
 * Holds the context of the screen that picks a photo.
 */
public class PhotoData {

    private Context context;

    public PhotoData(Context context) {
        this.context = context;
    }
}
