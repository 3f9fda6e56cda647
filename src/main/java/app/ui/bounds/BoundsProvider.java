/*
 * Gives an area as a Rect and a center as a Point; AutoCircleShape sizes its circle from the Rect.
 */
package app.ui.bounds;

import android.graphics.Point;
import android.graphics.Rect;

public interface BoundsProvider {

    Rect getBounds();

    Point getCenter();

}
