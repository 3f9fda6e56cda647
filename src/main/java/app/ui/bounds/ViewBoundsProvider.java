/*
 * Reads a View's position in its window and turns it into window-relative bounds and a center
 * point, worked out again on each call.
 */
package app.ui.bounds;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

public class ViewBoundsProvider implements BoundsProvider {

    public final View view;

    public ViewBoundsProvider(View view) {
        this.view = view;
    }

    @Override
    public Rect getBounds() {
        int[] pos = new int[2];
        view.getLocationInWindow(pos);
        // A view at window position (100, 40) measured 60 by 20 gives Rect(100, 40, 160, 60).
        return new Rect(pos[0], pos[1], pos[0] + view.getMeasuredWidth(), pos[1] + view.getMeasuredHeight());
    }

    @Override
    public Point getCenter() {
        int[] pos = new int[2];
        view.getLocationInWindow(pos);
        // Uses the laid-out width and height rather than the measured ones, halved with integer
        // division, so a 60 by 21 view at (100, 40) gives (130, 50).
        return new Point(
                pos[0] + view.getWidth() / 2,
                pos[1] + view.getHeight() / 2
        );
    }

}
