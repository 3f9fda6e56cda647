/*
 * A one-argument Kotlin callback that switches a DatePickerLayoutManager between its year list and
 * calendar modes, choosing the mode by type.
 */
package unnamed;

import android.widget.TextView;

import com.afollestad.date.managers.DatePickerLayoutManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CalendarClickListener extends Lambda<Unit> implements Function1<TextView, Unit> {

    @Override
    public final Unit invoke(TextView textView) {
        // Type 0 sets Mode.YEAR_LIST and type 1 sets Mode.CALENDAR; the TextView is only checked
        // for null and is not otherwise used.
        if (type == 0) {
            // listener is cast to DatePickerLayoutManager without a null check.
            if (textView != null) {
                ((DatePickerLayoutManager) listener).setMode(DatePickerLayoutManager.Mode.YEAR_LIST);
            } else {
                // A null TextView throws through Intrinsics.throwNpe, and the throw null after it
                // keeps the branch from falling through to the return.
                Intrinsics.throwNpe("it");
                throw null;
            }
        } else if (type == 1) {
            if (textView != null) {
                ((DatePickerLayoutManager) listener).setMode(DatePickerLayoutManager.Mode.CALENDAR);
            } else {
                Intrinsics.throwNpe("it");
                throw null;
            }
        } else {
            // Any type other than 0 or 1 throws a NullPointerException, as throw null does in
            // Java.
            throw null;
        }
        return Unit.INSTANCE;
    }

    // Selects which of the merged actions this callback runs.
    public final int type;
    public final Object listener;

    public CalendarClickListener(int type, Object listener) {
        // Passes arity 1 to the Kotlin Lambda base, matching Function1.
        super(1);
        this.type = type;
        this.listener = listener;
    }
}
