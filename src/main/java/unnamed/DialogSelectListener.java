/*
 * A one-argument Kotlin callback for a MaterialDialog that reports accept or reject to a
 * DecisionListener, passing the dialog along.
 */
package unnamed;

import com.afollestad.materialdialogs.MaterialDialog;

import app.ui.dialog.DecisionListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DialogSelectListener extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {

    @Override
    public final Unit invoke(MaterialDialog alertDialog) {
        // Type 0 calls onAccept and type 1 calls onReject.
        if (type == 0) {
            if (alertDialog != null) {
                DecisionListener decisionListener = (DecisionListener) presenter;
                // A null presenter skips the call, and Unit is still returned.
                if (decisionListener != null) {
                    decisionListener.onAccept(alertDialog);
                }
            } else {
                // A null dialog throws through Intrinsics.throwNpe before the presenter is cast.
                Intrinsics.throwNpe("dialog");
                throw null;
            }
        } else if (type == 1) {
            if (alertDialog != null) {
                DecisionListener decisionListener = (DecisionListener) presenter;
                if (decisionListener != null) {
                    decisionListener.onReject(alertDialog);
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
    public final Object owner;
    public final Object arg;
    public final Object presenter;

    public DialogSelectListener(int type, Object owner, Object arg, Object presenter) {
        // Arity 1 for the Lambda base; presenter must be a DecisionListener or null, or the cast
        // in invoke throws ClassCastException.
        super(1);
        this.type = type;
        this.owner = owner;
        this.arg = arg;
        this.presenter = presenter;
    }
}
