/*
 * A one-argument Kotlin callback for a MaterialDialog that reports cancel or confirm to a
 * ConfirmDialogListener, handing it the dialog.
 */
package unnamed;

import com.afollestad.materialdialogs.MaterialDialog;

import app.ui.dialog.ConfirmDialogListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DialogConfirmListener extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {

    @Override
    public final Unit invoke(MaterialDialog alertDialog) {
        // Type 0 calls onCancel and type 1 calls onConfirm, so 0 is the negative action here.
        if (type == 0) {
            if (alertDialog != null) {
                ConfirmDialogListener confirmDialogListener = (ConfirmDialogListener) presenter;
                // A null presenter skips the call; invoke returns Unit either way.
                if (confirmDialogListener != null) {
                    confirmDialogListener.onCancel(alertDialog);
                }
            } else {
                // A null dialog throws through Intrinsics.throwNpe, and the throw null makes sure
                // the branch ends in a throw.
                Intrinsics.throwNpe("dialog");
                throw null;
            }
        } else if (type == 1) {
            if (alertDialog != null) {
                ConfirmDialogListener confirmDialogListener = (ConfirmDialogListener) presenter;
                if (confirmDialogListener != null) {
                    confirmDialogListener.onConfirm(alertDialog);
                }
            } else {
                Intrinsics.throwNpe("dialog");
                throw null;
            }
        } else {
            // Types other than 0 or 1 throw a NullPointerException.
            throw null;
        }
        return Unit.INSTANCE;
    }

    // Selects which of the merged dialog actions this callback runs.
    public final int type;
    public final Object presenter;

    public DialogConfirmListener(int type, Object presenter) {
        // Arity 1 for the Lambda base; presenter must be a ConfirmDialogListener or null.
        super(1);
        this.type = type;
        this.presenter = presenter;
    }
}
