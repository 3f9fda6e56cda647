/*
 * Routes a MaterialDialog button press to a LinkListener, together with a piece of text held since
 * construction. The same text reaches whichever of the two methods the type selects.
 */
package unnamed;

import com.afollestad.materialdialogs.MaterialDialog;

import app.ui.dialog.LinkListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Dialog callback for a piece of text. Type 0 copies it and type 1 opens it.
 */
public final class LinkDialogListener extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {

    @Override
    public final Unit invoke(MaterialDialog alertDialog) {
        if (type == 0) {
            if (alertDialog != null) {
                // target is cast on each press, so a wrong type shows up as ClassCastException
                // only when a button fires.
                LinkListener linkListener = (LinkListener) target;
                if (linkListener != null) {
                    // text must be a String or null. A null target makes the call a no-op.
                    linkListener.onCopy((String) text, alertDialog);
                }
            } else {
                // A null dialog never reaches the target, and the call ends in an exception.
                Intrinsics.throwNpe("dialog");
                throw null;
            }
        } else if (type == 1) {
            if (alertDialog != null) {
                LinkListener linkListener = (LinkListener) target;
                if (linkListener != null) {
                    // The open branch passes the very same text object as the copy branch, so both
                    // see what was given at construction.
                    linkListener.onOpen((String) text, alertDialog);
                }
            } else {
                Intrinsics.throwNpe("it");
                throw null;
            }
        } else {
            // Any type other than 0 or 1 throws NullPointerException.
            throw null;
        }
        return Unit.INSTANCE;
    }

    // Selects which of the merged dialog actions this callback runs.
    public final int type;
    public final Object owner;
    public final Object target;
    public final Object text;
    public final Object callback;

    public LinkDialogListener(int type, Object owner, Object target, Object text, Object callback) {
        // Arity 1: the function takes only the dialog, and everything else comes from the fields.
        super(1);
        this.type = type;
        this.owner = owner;
        this.target = target;
        this.text = text;
        this.callback = callback;
    }
}
