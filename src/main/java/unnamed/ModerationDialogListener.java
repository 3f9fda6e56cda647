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
        int i = type;
        if (i == 0) {
            MaterialDialog alertDialog2 = alertDialog;
            if (alertDialog2 != null) {
                ModerationListener moderationListener = (ModerationListener) presenter;
                if (moderationListener != null) {
                    // A null presenter makes the call a no-op.
                    moderationListener.onApprove(alertDialog2);
                }
            } else {
                // A null dialog never reaches the presenter, and the call ends in an exception.
                Intrinsics.throwNpe("dialog");
                throw null;
            }
        } else if (i == 1) {
            MaterialDialog alertDialog3 = alertDialog;
            if (alertDialog3 != null) {
                ModerationListener moderationListener2 = (ModerationListener) presenter;
                if (moderationListener2 != null) {
                    moderationListener2.onReject(alertDialog3);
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

    public ModerationDialogListener(int i, Object presenter) {
        super(1);
        this.type = i;
        this.presenter = presenter;
    }
}
