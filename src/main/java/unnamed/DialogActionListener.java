/*
 * A one-argument Kotlin callback, run with a MaterialDialog, that tells a ConfirmDismissListener
 * whether the dialog was confirmed or dismissed. The dialog is only checked for null, and the
 * listener methods take no arguments.
 */
package unnamed;

import com.afollestad.materialdialogs.MaterialDialog;

import app.ui.dialog.ConfirmDismissListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DialogActionListener extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {

    @Override
    public final Unit invoke(MaterialDialog alertDialog) {
        // Types 0 and 2 both call onConfirm and type 1 calls onDismiss, so two type values lead to
        // the same action.
        if (type == 0) {
            if (alertDialog != null) {
                // presenter must hold a ConfirmDismissListener or null; any other object makes
                // this cast throw ClassCastException.
                ConfirmDismissListener confirmDismissListener = (ConfirmDismissListener) presenter;
                // A null presenter skips the call, and invoke still returns Unit.
                if (confirmDismissListener != null) {
                    confirmDismissListener.onConfirm();
                }
            } else {
                // A null dialog throws through Intrinsics.throwNpe, and the throw null keeps the
                // branch from reaching the return.
                Intrinsics.throwNpe("it");
                throw null;
            }
        } else if (type == 1) {
            if (alertDialog != null) {
                ConfirmDismissListener confirmDismissListener = (ConfirmDismissListener) presenter;
                if (confirmDismissListener != null) {
                    confirmDismissListener.onDismiss();
                }
            } else {
                Intrinsics.throwNpe("it");
                throw null;
            }
        } else if (type == 2) {
            if (alertDialog != null) {
                ConfirmDismissListener confirmDismissListener = (ConfirmDismissListener) presenter;
                if (confirmDismissListener != null) {
                    confirmDismissListener.onConfirm();
                }
            } else {
                Intrinsics.throwNpe("it");
                throw null;
            }
        } else {
            // Types outside 0 to 2 throw a NullPointerException.
            throw null;
        }
        return Unit.INSTANCE;
    }

    // Selects which of the merged dialog actions this callback runs.
    public final int type;
    public final Object owner;
    public final Object arg;
    public final Object presenter;

    public DialogActionListener(int type, Object owner, Object arg, Object presenter) {
        // Arity 1 for the Lambda base, matching Function1.
        super(1);
        this.type = type;
        this.owner = owner;
        this.arg = arg;
        this.presenter = presenter;
    }
}
