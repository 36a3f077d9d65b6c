// Stands in for the kbeanie multipicker's FilePickerCallback (com.kbeanie:multipicker, not on Maven Central).
package com.kbeanie.multipicker.api.callbacks;

import com.kbeanie.multipicker.api.entity.ChosenFile;

import java.util.List;

public interface FilePickerCallback {

    void onFilesChosen(List<ChosenFile> files);

    void onError(String message);
}
