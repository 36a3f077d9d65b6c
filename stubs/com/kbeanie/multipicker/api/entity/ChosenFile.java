// Stands in for the kbeanie multipicker's ChosenFile (com.kbeanie:multipicker, not on Maven Central): a picked file, copied into the app's cache.
package com.kbeanie.multipicker.api.entity;

public class ChosenFile {

    private final String originalPath;
    private final String displayName;

    public ChosenFile(String originalPath, String displayName) {
        this.originalPath = originalPath;
        this.displayName = displayName;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getDisplayName() {
        return displayName;
    }
}
