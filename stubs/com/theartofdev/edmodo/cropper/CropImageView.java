// Stand-in for the Android-Image-Cropper library by edmodo (not served by any registry): only the guideline modes the options name.
package com.theartofdev.edmodo.cropper;

/**
 * Not a view in this stub, unlike the library's cropping widget.
 */
public final class CropImageView {

    private CropImageView() {
    }

    /** When the crop frame shows its guidelines. */
    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }
}
