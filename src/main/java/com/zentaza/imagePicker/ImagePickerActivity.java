/*
 * Has no layout of its own: onCreate hands off at once to the camera or the gallery, and
 * onActivityResult turns the returned picture into a cropped, scaled JPEG file and finishes with
 * the result. showImagePickerOptions only asks which source the user wants and reports it to a
 * listener, which then has to start this activity with the matching option.
 */
package com.zentaza.imagePicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes a picture with the camera (extra "image_picker_option" 0) or picks one from the gallery
 * (1), centre-crops it to "aspect_ratio_x":"aspect_ratio_Y" when "lock_aspect_ratio" is set, scales
 * it down to "max_width" x "max_height" when "set_bitmap_max_width_height" is set, and returns the
 * Uri of a JPEG in the cache folder in the "path" extra.
 */
public class ImagePickerActivity extends AppCompatActivity {

    /**
     * The request codes equal the values of the option extra, so the option chosen is also the
     * code the result comes back with.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 0;
    private static final int REQUEST_GALLERY_IMAGE = 1;

    public interface PickerOptionListener {
        void onTakeCameraSelected();

        void onChooseGallerySelected();
    }

    public static void showImagePickerOptions(Context context, final PickerOptionListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Set profile image");
        builder.setItems(new String[]{"Take a picture", "Choose from gallery"}, (dialog, which) -> {
            if (which == 0) {
                listener.onTakeCameraSelected();
            } else {
                listener.onChooseGallerySelected();
            }
        });
        builder.create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or unknown option, -1 by default, cancels at once.
        int option = getIntent().getIntExtra("image_picker_option", -1);
        if (option == REQUEST_IMAGE_CAPTURE) {
            // Without an output Uri the camera app returns only a small thumbnail bitmap in the
            // "data" extra.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_IMAGE_CAPTURE);
        } else if (option == REQUEST_GALLERY_IMAGE) {
            Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickPhoto.setType("image/*");
            startActivityForResult(pickPhoto, REQUEST_GALLERY_IMAGE);
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        try {
            Bitmap bitmap = requestCode == REQUEST_IMAGE_CAPTURE
                    ? (Bitmap) data.getExtras().get("data")
                    : MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
            Intent options = getIntent();
            if (options.getBooleanExtra("lock_aspect_ratio", false)) {
                int x = options.getIntExtra("aspect_ratio_x", 1), y = options.getIntExtra("aspect_ratio_Y", 1);
                // This takes the largest centred box of the ratio that fits. A 4000x3000 picture
                // at 1:1 gives width min(4000, 3000) = 3000 and height min(3000, 4000) = 3000, cut
                // at x offset 500 and y offset 0; integer division rounds down.
                int width = Math.min(bitmap.getWidth(), bitmap.getHeight() * x / y);
                int height = Math.min(bitmap.getHeight(), bitmap.getWidth() * y / x);
                bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
            }
            if (options.getBooleanExtra("set_bitmap_max_width_height", false)) {
                // Only shrinks: with the default 1000x1000, a 3000x2000 bitmap gets scale
                // min(0.333, 0.5) = 0.333 and becomes 1000x667, while a bitmap already within
                // bounds gives a scale of 1 or more and is kept.
                float scale = Math.min((float) options.getIntExtra("max_width", 1000) / bitmap.getWidth(),
                        (float) options.getIntExtra("max_height", 1000) / bitmap.getHeight());
                if (scale < 1) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
                }
            }
            // The timestamp gives each pick its own file in the cache folder.
            File file = new File(getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            setResult(RESULT_OK, new Intent().putExtra("path", Uri.fromFile(file)));
        } catch (IOException e) {
            Log.e("TAG_ImagePicker", "" + e);
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
