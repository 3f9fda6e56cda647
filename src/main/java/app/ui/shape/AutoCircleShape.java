/*
 * Draws a circle whose radius follows the larger side of a BoundsProvider's rectangle. The
 * constructor sets the radius once from the bounds, and update sets it again only while autoSize
 * is true. draw then paints the circle around a center the caller gives, adding an offset to the
 * radius.
 */
package app.ui.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.ui.bounds.BoundsProvider;

public class AutoCircleShape implements ShapeDrawer {

    public int radius = 200;
    public boolean autoSize = true;

    public AutoCircleShape(BoundsProvider boundsProvider) {
        Rect bounds = boundsProvider.getBounds();
        // Integer halving of the larger side: bounds 61 wide and 40 tall give radius 30, replacing
        // the default 200.
        radius = Math.max(bounds.width(), bounds.height()) / 2;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, int x, int y, int offset) {
        // A zero or negative radius, as from empty bounds, draws nothing, whatever the offset.
        if (radius > 0) {
            canvas.drawCircle(x, y, radius + offset, paint);
        }
    }

    @Override
    public void update(BoundsProvider boundsProvider) {
        // With autoSize false the radius keeps its last value, whether the constructor set it or
        // it was assigned directly.
        if (autoSize) {
            Rect bounds = boundsProvider.getBounds();
            radius = Math.max(bounds.width(), bounds.height()) / 2;
        }
    }

    @Override
    public int getHeight() {
        // Diameter from the stored radius, so a radius of 30 gives 60 even when the source width
        // was 61.
        return radius * 2;
    }

}
