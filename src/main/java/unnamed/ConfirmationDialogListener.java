package unnamed;

import com.afollestad.materialdialogs.MaterialDialog;

import app.ui.dialog.ConfirmationListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Confirmation dialog callback. Type 0 accepts and type 1 declines, each receiving the dialog.
 */
public final class ConfirmationDialogListener extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {

    @Override
    public final Unit invoke(MaterialDialog alertDialog) {
        int i = type;
        if (i == 0) {
            MaterialDialog alertDialog2 = alertDialog;
            if (alertDialog2 != null) {
                ConfirmationListener confirmationListener = (ConfirmationListener) presenter;
                if (confirmationListener != null) {
                    // A null presenter makes the call a no-op.
                    confirmationListener.onAccept(alertDialog2);
                }
            } else {
                // A null dialog never reaches the presenter, and the call ends in an exception.
                Intrinsics.throwNpe("dialog");
                throw null;
            }
        } else if (i == 1) {
            MaterialDialog alertDialog3 = alertDialog;
            if (alertDialog3 != null) {
                ConfirmationListener confirmationListener2 = (ConfirmationListener) presenter;
                if (confirmationListener2 != null) {
                    confirmationListener2.onDecline(alertDialog3);
                }
            } else {
                Intrinsics.throwNpe("dialog");
                throw null;
            }
        } else {
            // Any other type throws NullPointerException.
            throw null;
        }
        return Unit.INSTANCE;
    }

    // Selects which of the merged dialog actions this callback runs.
    public final int type;
    public final Object presenter;

    public ConfirmationDialogListener(int i, Object presenter) {
        super(1);
        this.type = i;
        this.presenter = presenter;
    }
}
