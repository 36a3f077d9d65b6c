// Stands in for the kbeanie multipicker's Picker (com.kbeanie:multipicker, not on Maven Central): request codes and the copy of a picked item into the app's cache.
package com.kbeanie.multipicker.api;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class Picker {

    public static final int PICK_IMAGE_DEVICE = 6101;
    public static final int PICK_IMAGE_CAMERA = 6102;
    public static final int PICK_FILE = 6103;

    protected final Activity activity;

    Picker(Activity activity) {
        this.activity = activity;
    }

    File newCacheFile(String name) {
        return new File(activity.getCacheDir(), System.currentTimeMillis() + "_" + name);
    }

    String displayName(Uri uri) {
        String name = uri.getLastPathSegment();
        try (Cursor cursor = activity.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException ignore) {
        }
        return name;
    }

    /**
     * Copies always go into getCacheDir() under a time-prefixed name, whereas the library's
     * pickers also offer setCacheLocation for choosing other storage folders.
     */
    File copyToCache(Uri uri, String name) throws IOException {
        File file = newCacheFile(name);
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("No se pudo leer " + uri);
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
        return file;
    }
}
