package unnamed;

import com.afollestad.materialdialogs.MaterialDialog;

import app.ui.dialog.RetryListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Dialog callback. Type 0 retries and type 1 skips, each receiving the dialog.
 */
public final class RetryDialogListener extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {

    @Override
    public final Unit invoke(MaterialDialog alertDialog) {
        int i = type;
        if (i == 0) {
            MaterialDialog alertDialog2 = alertDialog;
            if (alertDialog2 != null) {
                RetryListener retryListener = (RetryListener) presenter;
                if (retryListener != null) {
                    // A null presenter makes the call a no-op.
                    retryListener.onRetry(alertDialog2);
                }
            } else {
                // A null dialog ends in an exception before the presenter is reached.
                Intrinsics.throwNpe("dialog");
                throw null;
            }
        } else if (i == 1) {
            MaterialDialog alertDialog3 = alertDialog;
            if (alertDialog3 != null) {
                RetryListener retryListener2 = (RetryListener) presenter;
                if (retryListener2 != null) {
                    retryListener2.onSkip(alertDialog3);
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

    public RetryDialogListener(int i, Object presenter) {
        super(1);
        this.type = i;
        this.presenter = presenter;
    }
}
