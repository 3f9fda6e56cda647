package unnamed;

import android.widget.ImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Runs the stored callback when an image view is passed in. Types 0 and 1 behave the same.
 */
public final class ImageClickAction extends Lambda<Unit> implements Function1<ImageView, Unit> {

    @Override
    public final Unit invoke(ImageView imageView) {
        int i = type;
        if (i == 0) {
            ImageView imageView2 = imageView;
            // callback must be a Function0 and is cast without a null check.
            if (imageView2 != null) {
                ((Function0) callback).invoke();
            } else {
                // A null image view ends in an exception instead of running the callback.
                Intrinsics.throwNpe("it");
                throw null;
            }
        } else if (i == 1) {
            ImageView imageView3 = imageView;
            if (imageView3 != null) {
                ((Function0) callback).invoke();
            } else {
                Intrinsics.throwNpe("it");
                throw null;
            }
        } else {
            throw null;
        }
        return Unit.INSTANCE;
    }

    // Selects which of the merged actions this callback runs.
    public final int type;
    public final Object callback;

    public ImageClickAction(int i, Object callback) {
        super(1);
        this.type = i;
        this.callback = callback;
    }
}
