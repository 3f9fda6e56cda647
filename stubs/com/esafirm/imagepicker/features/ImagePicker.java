// Stand-in for the ImagePicker library by esafirm (not served by any registry): builds the intent for ImagePickerActivity and reads the images it returns.
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.esafirm.imagepicker.model.Image;

import java.util.List;

public class ImagePicker {

    static final String EXTRA_MULTIPLE = "ImagePickerMultiple";
    static final String EXTRA_SELECTED_IMAGES = "selectedImages";

    private boolean multiple = true;

    private ImagePicker() {
    }

    /**
     * The activity is ignored here; the library's builder keeps it so that its start() can launch
     * the picker, which this class lacks.
     */
    public static ImagePicker create(Activity activity) {
        return new ImagePicker();
    }

    /** Lets the user pick one image only. */
    public ImagePicker single() {
        multiple = false;
        return this;
    }

    public Intent getIntent(Context context) {
        return new Intent(context, ImagePickerActivity.class).putExtra(EXTRA_MULTIPLE, multiple);
    }

    /** The first image of an ImagePickerActivity result, or null when there is none. */
    public static Image getFirstImageOrNull(Intent data) {
        if (data == null) return null;
        data.setExtrasClassLoader(Image.class.getClassLoader());
        List<Image> images = data.getParcelableArrayListExtra(EXTRA_SELECTED_IMAGES);
        return images == null || images.isEmpty() ? null : images.get(0);
    }
}
