/*
 * A one-argument Kotlin callback for a MaterialDialog that forwards a block or report choice about
 * a chat to a ChatActionListener. It passes both the chat and the dialog.
 */
package unnamed;

import dev.alrotro.partner.data.model.entity.Chat;

import com.afollestad.materialdialogs.MaterialDialog;

import app.ui.dialog.ChatActionListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChatDialogListener extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {

    @Override
    public final Unit invoke(MaterialDialog alertDialog) {
        // Type 0 calls onBlock and type 1 calls onReport, each with the stored chat cast to Chat.
        if (type == 0) {
            if (alertDialog != null) {
                ChatActionListener chatActionListener = (ChatActionListener) presenter;
                // A null presenter skips the call and still returns Unit, so the action is quietly
                // ignored.
                if (chatActionListener != null) {
                    chatActionListener.onBlock((Chat) chat, alertDialog);
                }
            } else {
                // A null dialog throws through Intrinsics.throwNpe before the presenter is
                // touched.
                Intrinsics.throwNpe("dialog");
                throw null;
            }
        } else if (type == 1) {
            if (alertDialog != null) {
                ChatActionListener chatActionListener = (ChatActionListener) presenter;
                if (chatActionListener != null) {
                    chatActionListener.onReport((Chat) chat, alertDialog);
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
    public final Object presenter;
    public final Object chat;

    /**
     * Passes arity 1 to the Lambda base; presenter must be a ChatActionListener or null and chat a
     * Chat or null, or invoke throws ClassCastException.
     */
    public ChatDialogListener(int type, Object owner, Object presenter, Object chat) {
        super(1);
        this.type = type;
        this.owner = owner;
        this.presenter = presenter;
        this.chat = chat;
    }
}
