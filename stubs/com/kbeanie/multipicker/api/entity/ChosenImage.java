// Stands in for the kbeanie multipicker's ChosenImage (com.kbeanie:multipicker, not on Maven Central): a picked image; its thumbnail is the copied image itself.
package com.kbeanie.multipicker.api.entity;

public class ChosenImage extends ChosenFile {

    public ChosenImage(String originalPath, String displayName) {
        super(originalPath, displayName);
    }

    /**
     * Library generates separate thumbnails.
     */
    public String getThumbnailPath() {
        return getOriginalPath();
    }
}
