// Stands in for the kbeanie multipicker's CameraImagePicker (com.kbeanie:multipicker, not on Maven Central): takes a photo with the camera app and saves it into the app's cache.
package com.kbeanie.multipicker.api;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraImagePicker extends ImagePicker {

    public CameraImagePicker(Activity activity) {
        super(activity);
    }

    @Override
    public void pickImage() {
        // Without EXTRA_OUTPUT only a thumbnail returns; the library saves full size.
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), PICK_IMAGE_CAMERA);
    }

    @Override
    public void submit(Intent data) {
        Bitmap photo = data != null && data.getExtras() != null ? (Bitmap) data.getExtras().get("data") : null;
        if (photo == null) {
            callback.onError("No se tomó ninguna foto");
            return;
        }
        File file = newCacheFile("photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            callback.onError(e.getMessage());
            return;
        }
        chosen(file, "photo.jpg");
    }
}
