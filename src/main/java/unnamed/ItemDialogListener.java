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
        int i = type;
        if (i == 0) {
            MaterialDialog alertDialog2 = alertDialog;
            if (alertDialog2 != null) {
                ItemListener itemListener = (ItemListener) presenter;
                if (itemListener != null) {
                    // A null presenter makes the call a no-op.
                    itemListener.onEdit(alertDialog2);
                }
            } else {
                // A null dialog never reaches the presenter, and the call ends in an exception.
                Intrinsics.throwNpe("dialog");
                throw null;
            }
        } else if (i == 1) {
            MaterialDialog alertDialog3 = alertDialog;
            if (alertDialog3 != null) {
                ItemListener itemListener2 = (ItemListener) presenter;
                if (itemListener2 != null) {
                    itemListener2.onRemove(alertDialog3);
                }
            } else {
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

    public ItemDialogListener(int i, Object owner, Object presenter) {
        super(1);
        this.type = i;
        this.owner = owner;
        this.presenter = presenter;
    }
}
