/*
 * A click listener that reports a sex choice, male or female by type, to a SexSelectCallback
 * together with the MaterialDialog held in holder.
 */
package unnamed;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import app.search.preferences.Sex;
import app.ui.dialog.SexSelectCallback;

public final class GenderClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        // Type 0 selects Sex.Male and type 1 selects Sex.Female; the clicked View is not
        // consulted.
        if (type == 0) {
            SexSelectCallback sexSelectCallback = (SexSelectCallback) listener;
            // A null callback makes the click do nothing.
            if (sexSelectCallback != null) {
                // holder is cast to MaterialDialog and handed on with the choice.
                sexSelectCallback.onSexSelected(Sex.Male, (MaterialDialog) holder);
            }
        } else if (type == 1) {
            SexSelectCallback sexSelectCallback = (SexSelectCallback) listener;
            if (sexSelectCallback != null) {
                sexSelectCallback.onSexSelected(Sex.Female, (MaterialDialog) holder);
            }
        } else {
            // Types other than 0 or 1 throw a NullPointerException.
            throw null;
        }
    }

    // Selects which of the merged click actions this listener runs.
    public final int type;
    public final Object holder;
    public final Object item;
    /**
     * Must be a SexSelectCallback or null, or the cast in onClick throws ClassCastException.
     */
    public final Object listener;

    public GenderClickListener(int type, Object holder, Object item, Object listener) {
        this.type = type;
        this.holder = holder;
        this.item = item;
        this.listener = listener;
    }
}
