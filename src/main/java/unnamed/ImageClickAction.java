/*
 * A one-argument Kotlin callback that runs a stored no-argument Function0 when it is given a
 * non-null ImageView.
 */
package unnamed;

import android.widget.ImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ImageClickAction extends Lambda<Unit> implements Function1<ImageView, Unit> {

    @Override
    public final Unit invoke(ImageView imageView) {
        // Types 0 and 1 take the same path and invoke callback; the type only has to be one of the
        // two.
        if (type == 0) {
            if (imageView != null) {
                ((Function0) callback).invoke();
            } else {
                // A null ImageView throws through Intrinsics.throwNpe instead of running the
                // callback.
                Intrinsics.throwNpe("it");
                throw null;
            }
        } else if (type == 1) {
            if (imageView != null) {
                ((Function0) callback).invoke();
            } else {
                Intrinsics.throwNpe("it");
                throw null;
            }
        } else {
            // Any other type throws a NullPointerException.
            throw null;
        }
        return Unit.INSTANCE;
    }

    // Selects which of the merged actions this callback runs.
    public final int type;
    /**
     * Must be a Function0; a null callback makes invoke throw a NullPointerException once the
     * image view is non-null.
     */
    public final Object callback;

    public ImageClickAction(int type, Object callback) {
        super(1);
        this.type = type;
        this.callback = callback;
    }
}
