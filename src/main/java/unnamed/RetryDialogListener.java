/*
 * Forwards a MaterialDialog button press to a RetryListener. The type fixed at construction picks
 * the method, and the dialog is passed along.
 */
package unnamed;

import com.afollestad.materialdialogs.MaterialDialog;

import app.ui.dialog.RetryListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Dialog callback. Type 0 retries and type 1 skips, each receiving the dialog.
 */
public final class RetryDialogListener extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {

    @Override
    public final Unit invoke(MaterialDialog alertDialog) {
        if (type == 0) {
            if (alertDialog != null) {
                // presenter is cast on each press; an object of another class throws
                // ClassCastException here rather than at construction.
                RetryListener retryListener = (RetryListener) presenter;
                if (retryListener != null) {
                    // A null presenter makes the call a no-op.
                    retryListener.onRetry(alertDialog);
                }
            } else {
                // A null dialog ends in an exception before the presenter is reached.
                Intrinsics.throwNpe("dialog");
                throw null;
            }
        } else if (type == 1) {
            if (alertDialog != null) {
                RetryListener retryListener = (RetryListener) presenter;
                if (retryListener != null) {
                    // onSkip gets the same dialog instance that the press came from.
                    retryListener.onSkip(alertDialog);
                }
            } else {
                Intrinsics.throwNpe("dialog");
                throw null;
            }
        } else {
            // Any other type throws NullPointerException.
            throw null;
        }
        // Unit.INSTANCE makes the object usable as a (MaterialDialog) -> Unit.
        return Unit.INSTANCE;
    }

    // Selects which of the merged dialog actions this callback runs.
    public final int type;
    public final Object presenter;

    public RetryDialogListener(int type, Object presenter) {
        // Arity 1, for the dialog argument.
        super(1);
        this.type = type;
        this.presenter = presenter;
    }
}
