/*
 * Maps a MaterialDialog button press onto a RateDialogCallback method that takes no arguments. The
 * type given at construction decides which method runs, and it never changes afterwards.
 */
package unnamed;

import com.afollestad.materialdialogs.MaterialDialog;

import app.ui.dialog.RateDialogCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Dialog callback. Type 0 reports success and type 1 reports failure.
 */
public final class RateButtonListener extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {

    @Override
    public final Unit invoke(MaterialDialog alertDialog) {
        if (type == 0) {
            if (alertDialog != null) {
                // presenter is cast on every press; an object of any other class fails here with
                // ClassCastException.
                RateDialogCallback rateDialogCallback = (RateDialogCallback) presenter;
                if (rateDialogCallback != null) {
                    // The dialog is only checked for null and is not passed on. A null presenter
                    // is a no-op.
                    rateDialogCallback.onSuccess();
                }
            } else {
                // A null dialog ends in an exception before the presenter is reached.
                Intrinsics.throwNpe("it");
                throw null;
            }
        } else if (type == 1) {
            if (alertDialog != null) {
                RateDialogCallback rateDialogCallback = (RateDialogCallback) presenter;
                if (rateDialogCallback != null) {
                    // Like onSuccess, onFailure gets nothing from the dialog; the non-null check
                    // above is the only use of it.
                    rateDialogCallback.onFailure();
                }
            } else {
                Intrinsics.throwNpe("it");
                throw null;
            }
        } else {
            // Any other type throws NullPointerException.
            throw null;
        }
        // Unit.INSTANCE is returned for both handled types, so the object fits a (MaterialDialog)
        // -> Unit slot.
        return Unit.INSTANCE;
    }

    // Selects which of the merged dialog actions this callback runs.
    public final int type;
    public final Object presenter;

    public RateButtonListener(int type, Object presenter) {
        // Arity 1: one argument, the dialog.
        super(1);
        this.type = type;
        this.presenter = presenter;
    }
}
