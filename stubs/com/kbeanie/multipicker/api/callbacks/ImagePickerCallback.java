// Stands in for the kbeanie multipicker's ImagePickerCallback (com.kbeanie:multipicker, not on Maven Central).
package com.kbeanie.multipicker.api.callbacks;

import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.util.List;

public interface ImagePickerCallback {

    void onImagesChosen(List<ChosenImage> images);

    void onError(String message);
}
