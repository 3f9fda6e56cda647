/*
 * Lets a shape be drawn at a point with an offset, be resized from a BoundsProvider, and report
 * its height.
 */
package app.ui.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.ui.bounds.BoundsProvider;

public interface ShapeDrawer {

    void draw(Canvas canvas, Paint paint, int x, int y, int offset);

    void update(BoundsProvider boundsProvider);

    int getHeight();

}
