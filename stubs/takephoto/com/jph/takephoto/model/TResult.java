// Stand-in for the TakePhoto library (camera and gallery, not served by any registry): the
// outcome of a pick.
package com.jph.takephoto.model;

public class TResult {
    private final TImage image;

    public TResult(TImage image) {
        this.image = image;
    }

    public TImage getImage() {
        return image;
    }
}
