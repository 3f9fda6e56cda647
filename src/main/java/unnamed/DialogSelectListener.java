package unnamed;

import com.afollestad.materialdialogs.MaterialDialog;

import app.ui.dialog.DecisionListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Decision dialog callback. Type 0 accepts and type 1 rejects, each receiving the dialog.
 */
public final class DialogSelectListener extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {

    @Override
    public final Unit invoke(MaterialDialog alertDialog) {
        int i = type;
        if (i == 0) {
            MaterialDialog alertDialog2 = alertDialog;
            if (alertDialog2 != null) {
                DecisionListener dialogActionListener = (DecisionListener) presenter;
                if (dialogActionListener != null) {
                    // A null presenter makes the call a no-op.
                    dialogActionListener.onAccept(alertDialog2);
                }
            } else {
                // A null dialog never reaches the presenter, and the call ends in an exception.
                Intrinsics.throwNpe("dialog");
                throw null;
            }
        } else if (i == 1) {
            MaterialDialog alertDialog3 = alertDialog;
            if (alertDialog3 != null) {
                DecisionListener dialogActionListener2 = (DecisionListener) presenter;
                if (dialogActionListener2 != null) {
                    dialogActionListener2.onReject(alertDialog3);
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
    public final Object owner;
    public final Object arg;
    public final Object presenter;

    public DialogSelectListener(int i, Object owner, Object arg, Object presenter) {
        super(1);
        this.type = i;
        this.owner = owner;
        this.arg = arg;
        this.presenter = presenter;
    }
}
