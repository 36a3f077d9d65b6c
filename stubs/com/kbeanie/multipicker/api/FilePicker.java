// Stands in for the kbeanie multipicker's FilePicker (com.kbeanie:multipicker, not on Maven Central): picks one file from the device and copies it into the app's cache.
package com.kbeanie.multipicker.api;

import android.app.Activity;
import android.content.Intent;

import com.kbeanie.multipicker.api.callbacks.FilePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenFile;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

public class FilePicker extends Picker {

    private FilePickerCallback callback;

    public FilePicker(Activity activity) {
        super(activity);
    }

    public void setFilePickerCallback(FilePickerCallback callback) {
        this.callback = callback;
    }

    public void pickFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        activity.startActivityForResult(intent, PICK_FILE);
    }

    public void submit(Intent data) {
        if (data == null || data.getData() == null) {
            callback.onError("No se eligió ningún archivo");
            return;
        }
        // The copy and the callback both run on the calling thread before submit returns, whereas
        // the library processes picked files on a background thread.
        try {
            String name = displayName(data.getData());
            File file = copyToCache(data.getData(), name);
            callback.onFilesChosen(Collections.singletonList(new ChosenFile(file.getAbsolutePath(), name)));
        } catch (IOException e) {
            callback.onError(e.getMessage());
        }
    }
}
