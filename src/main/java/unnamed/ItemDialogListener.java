/*
 * Sends a MaterialDialog button press to an ItemListener, choosing the method by the type given at
 * construction. The dialog itself is passed on, so the listener can act on it.
 */
package unnamed;

import com.afollestad.materialdialogs.MaterialDialog;

import app.ui.dialog.ItemListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Item dialog callback. Type 0 edits and type 1 removes, each receiving the dialog.
 */
public final class ItemDialogListener extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {

    @Override
    public final Unit invoke(MaterialDialog alertDialog) {
        if (type == 0) {
            if (alertDialog != null) {
                // presenter is cast on each press; an object that is not an ItemListener throws
                // ClassCastException here.
                ItemListener itemListener = (ItemListener) presenter;
                if (itemListener != null) {
                    // A null presenter makes the call a no-op.
                    itemListener.onEdit(alertDialog);
                }
            } else {
                // A null dialog never reaches the presenter, and the call ends in an exception.
                Intrinsics.throwNpe("dialog");
                throw null;
            }
        } else if (type == 1) {
            if (alertDialog != null) {
                ItemListener itemListener = (ItemListener) presenter;
                if (itemListener != null) {
                    itemListener.onRemove(alertDialog);
                }
            } else {
                // The null checks are made per branch, so for type 1 a null dialog is reported
                // under the name it rather than dialog.
                Intrinsics.throwNpe("it");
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
    public final Object presenter;

    public ItemDialogListener(int type, Object owner, Object presenter) {
        // Arity 1 matches Function1: one argument, the dialog.
        super(1);
        this.type = type;
        this.owner = owner;
        this.presenter = presenter;
    }
}
