/*
 * Passes a MaterialDialog button press to an UnsavedChangesListener. The type given at
 * construction picks the method, and the dialog travels with the call.
 */
package unnamed;

import com.afollestad.materialdialogs.MaterialDialog;

import app.ui.dialog.UnsavedChangesListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Dialog callback. Type 0 sends the dialog to onPrimary and type 1 to onSecondary.
 */
public final class UnsavedChangesDialogListener extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {

    @Override
    public final Unit invoke(MaterialDialog alertDialog) {
        if (type == 0) {
            if (alertDialog != null) {
                // The cast runs on each press, so a presenter that is not an
                // UnsavedChangesListener throws ClassCastException here.
                UnsavedChangesListener unsavedChangesListener = (UnsavedChangesListener) presenter;
                if (unsavedChangesListener != null) {
                    // A null presenter makes the call a no-op.
                    unsavedChangesListener.onPrimary(alertDialog);
                }
            } else {
                // A null dialog ends in an exception before the presenter is reached.
                Intrinsics.throwNpe("it");
                throw null;
            }
        } else if (type == 1) {
            if (alertDialog != null) {
                UnsavedChangesListener unsavedChangesListener = (UnsavedChangesListener) presenter;
                if (unsavedChangesListener != null) {
                    // onSecondary receives the very dialog that was pressed.
                    unsavedChangesListener.onSecondary(alertDialog);
                }
            } else {
                Intrinsics.throwNpe("it");
                throw null;
            }
        } else {
            // Any other type throws NullPointerException.
            throw null;
        }
        // Unit.INSTANCE lets this object stand in for a (MaterialDialog) -> Unit.
        return Unit.INSTANCE;
    }

    // Selects which of the merged dialog actions this callback runs.
    public final int type;
    public final Object presenter;

    public UnsavedChangesDialogListener(int type, Object presenter) {
        // Arity 1: the single dialog argument.
        super(1);
        this.type = type;
        this.presenter = presenter;
    }
}
