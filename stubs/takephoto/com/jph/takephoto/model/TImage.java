// Stand-in for the TakePhoto library (camera and gallery, not served by any registry): a picture
// that came back, as a file.
package com.jph.takephoto.model;

public class TImage {
    private final String originalPath;

    public TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }
}
