/*
 * Handles taps on a feed post by forwarding them to a FeedPostActionListener, choosing the action
 * by type. Cases that need views read them from the view field as a BigPostViewHolder, check them
 * through Intrinsics, and pass them along with the post. The other cases pass only the post. A
 * null listener makes each of types 0 to 6 return without acting.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;

import dev.alrotro.partner.data.model.api.feed.FeedPost;

import app.feed.adapter.BigPostViewHolder;
import app.feed.adapter.FeedPostActionListener;

import kotlin.jvm.internal.Intrinsics;

public final class FeedPostClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        // Type maps to the action: 0 share, 1 like, 2 link, 3 comment, 4 menu, 5 image, 6 the
        // whole post.
        switch (type) {
            case 0: {
                // listener must be a FeedPostActionListener or null; a null listener returns
                // without doing anything, and post must be a FeedPost or null for its cast to
                // pass.
                FeedPostActionListener feedPostActionListener = (FeedPostActionListener) listener;
                if (feedPostActionListener != null) {
                    feedPostActionListener.onShareClick((FeedPost) post);
                }
                return;
            }
            case 1: {
                FeedPostActionListener feedPostActionListener = (FeedPostActionListener) listener;
                if (feedPostActionListener != null) {
                    FeedPost feedPost = (FeedPost) post;
                    // The like case casts the view field, not the clicked View argument, to
                    // BigPostViewHolder and takes its likeIcon and likeAnimationView, so view must
                    // hold that holder type.
                    ImageView imageView = ((BigPostViewHolder) this.view).likeIcon;
                    // checkNotNullExpressionValue stops with an exception naming likeIV if the
                    // holder's likeIcon is null, before onLikeClick runs.
                    Intrinsics.checkNotNullExpressionValue(imageView, "likeIV");
                    LottieAnimationView lottieAnimationView = ((BigPostViewHolder) this.view).likeAnimationView;
                    // Both like views are checked before the listener is called, so a missing
                    // animation view means the like is never reported.
                    Intrinsics.checkNotNullExpressionValue(lottieAnimationView, "likeAnimationLAV");
                    feedPostActionListener.onLikeClick(feedPost, imageView, lottieAnimationView);
                }
                return;
            }
            case 2: {
                FeedPostActionListener feedPostActionListener = (FeedPostActionListener) listener;
                if (feedPostActionListener != null) {
                    feedPostActionListener.onLinkClick((FeedPost) post);
                }
                return;
            }
            case 3: {
                FeedPostActionListener feedPostActionListener = (FeedPostActionListener) listener;
                if (feedPostActionListener != null) {
                    feedPostActionListener.onCommentClick((FeedPost) post);
                }
                return;
            }
            case 4: {
                FeedPostActionListener feedPostActionListener = (FeedPostActionListener) listener;
                if (feedPostActionListener != null) {
                    feedPostActionListener.onMenuClick((FeedPost) post);
                }
                return;
            }
            case 5: {
                FeedPostActionListener feedPostActionListener = (FeedPostActionListener) listener;
                if (feedPostActionListener != null) {
                    FeedPost feedPost = (FeedPost) post;
                    // The image case passes the holder's likeIcon along with the post.
                    ImageView imageView = ((BigPostViewHolder) this.view).likeIcon;
                    Intrinsics.checkNotNullExpressionValue(imageView, "likeIV");
                    feedPostActionListener.onImageClick(feedPost, imageView);
                }
                return;
            }
            case 6: {
                FeedPostActionListener feedPostActionListener = (FeedPostActionListener) listener;
                if (feedPostActionListener != null) {
                    FeedPost feedPost = (FeedPost) post;
                    // The post case passes the holder's itemView, the whole row view, to
                    // onPostClick.
                    View itemView = ((BigPostViewHolder) this.view).itemView;
                    Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                    feedPostActionListener.onPostClick(feedPost, itemView);
                }
                return;
            }
            default:
                // Types outside 0 to 6 throw a NullPointerException.
                throw null;
        }
    }

    // Selects which of the merged click actions this listener runs.
    public final int type;
    public final Object post;
    /**
     * Read only by cases 1, 5 and 6, which cast it to BigPostViewHolder.
     */
    public final Object view;
    public final Object listener;
    public final Object holder;
    public final boolean animated;

    /**
     * type must be 0 to 6. The other arguments fill the fields in the same order.
     */
    public FeedPostClickListener(int type, Object post, Object view, Object listener, Object holder, boolean animated) {
        this.type = type;
        this.post = post;
        this.view = view;
        this.listener = listener;
        this.holder = holder;
        this.animated = animated;
    }
}
