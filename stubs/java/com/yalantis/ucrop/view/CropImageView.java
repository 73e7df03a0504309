package com.yalantis.ucrop.view;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for uCrop's CropImageView, which no registry here serves. RegisterFragment only
 * declares a field of this type, so it is a plain ImageView.
 */
public class CropImageView extends ImageView {

    public CropImageView(Context context) {
        super(context);
    }
}
