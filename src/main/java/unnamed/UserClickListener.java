/*
 * A click listener for a user list row that sends either a photo tap or a row tap to a
 * UserActionListener, chosen by type.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import dev.alrotro.partner.data.model.entity.User;

import ui.search.UserActionListener;
import ui.search.UserViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class UserClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        // Type 0 is the photo tap, which also passes the row's liked icon; type 1 passes only the
        // user to onUserClick.
        if (type == 0) {
            UserActionListener userActionListener = (UserActionListener) listener;
            // A null listener turns the click into a no-op.
            if (userActionListener != null) {
                User user = (User) this.user;
                // holder must be a UserViewHolder; its liked icon is fetched and must be non-null,
                // or the check below throws before onUserPhotoClick runs.
                ImageView imageView = ((UserViewHolder) holder).getLikedIcon();
                Intrinsics.checkNotNullExpressionValue(imageView, "likedIV");
                userActionListener.onUserPhotoClick(user, imageView);
            }
        } else if (type == 1) {
            UserActionListener userActionListener = (UserActionListener) listener;
            if (userActionListener != null) {
                userActionListener.onUserClick((User) this.user);
            }
        } else {
            // Other types throw a NullPointerException.
            throw null;
        }
    }

    // Selects which of the merged click actions this listener runs.
    public final int type;
    public final Object holder;
    public final Object listener;
    public final Object user;
    public final Object extra;

    public UserClickListener(int type, Object holder, Object listener, Object user, Object extra) {
        this.type = type;
        this.holder = holder;
        this.listener = listener;
        this.user = user;
        this.extra = extra;
    }
}
