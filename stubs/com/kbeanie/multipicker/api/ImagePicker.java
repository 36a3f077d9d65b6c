// Stands in for the kbeanie multipicker's ImagePicker (com.kbeanie:multipicker, not on Maven Central): picks one image from the device and copies it into the app's cache.
package com.kbeanie.multipicker.api;

import android.app.Activity;
import android.content.Intent;

import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

public class ImagePicker extends Picker {

    ImagePickerCallback callback;

    public ImagePicker(Activity activity) {
        super(activity);
    }

    public void setImagePickerCallback(ImagePickerCallback callback) {
        this.callback = callback;
    }

    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, PICK_IMAGE_DEVICE);
    }

    public void submit(Intent data) {
        if (data == null || data.getData() == null) {
            callback.onError("No se eligió ninguna imagen");
            return;
        }
        // The image is copied on the calling thread and onImagesChosen fires before submit
        // returns; the library does this processing on a background thread.
        try {
            String name = displayName(data.getData());
            chosen(copyToCache(data.getData(), name), name);
        } catch (IOException e) {
            callback.onError(e.getMessage());
        }
    }

    void chosen(File file, String name) {
        callback.onImagesChosen(Collections.singletonList(new ChosenImage(file.getAbsolutePath(), name)));
    }
}
