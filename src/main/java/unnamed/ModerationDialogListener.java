/*
 * Turns a MaterialDialog button press into a call on a ModerationListener. The type set at
 * construction chooses the method, and the dialog is passed through unchanged.
 */
package unnamed;

import com.afollestad.materialdialogs.MaterialDialog;

import app.ui.dialog.ModerationListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Moderation dialog callback. Type 0 approves and type 1 rejects, each receiving the dialog.
 */
public final class ModerationDialogListener extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {

    @Override
    public final Unit invoke(MaterialDialog alertDialog) {
        if (type == 0) {
            if (alertDialog != null) {
                // Because the cast happens at call time, a presenter of any other class throws
                // ClassCastException here rather than when the listener is made.
                ModerationListener moderationListener = (ModerationListener) presenter;
                if (moderationListener != null) {
                    // A null presenter makes the call a no-op.
                    moderationListener.onApprove(alertDialog);
                }
            } else {
                // A null dialog never reaches the presenter, and the call ends in an exception.
                Intrinsics.throwNpe("dialog");
                throw null;
            }
        } else if (type == 1) {
            if (alertDialog != null) {
                ModerationListener moderationListener = (ModerationListener) presenter;
                if (moderationListener != null) {
                    moderationListener.onReject(alertDialog);
                }
            } else {
                // Both branches check the dialog before touching the presenter, so a null dialog
                // never reaches onReject either.
                Intrinsics.throwNpe("dialog");
                throw null;
            }
        } else {
            // Any other type throws NullPointerException.
            throw null;
        }
        // Returning Unit.INSTANCE lets Kotlin callers treat this object as a plain
        // (MaterialDialog) -> Unit.
        return Unit.INSTANCE;
    }

    // Selects which of the merged dialog actions this callback runs.
    public final int type;
    public final Object presenter;

    public ModerationDialogListener(int type, Object presenter) {
        // Arity 1, for the single dialog argument.
        super(1);
        this.type = type;
        this.presenter = presenter;
    }
}
