/*
 * Reduces a view tree and its drawables to wireframe data. collectViewWireframes walks visible
 * views depth first, clipping each one to the area its ancestors leave visible and appending a
 * WireframeNode for every view the WireframeFilter keeps. collectDrawableInfo reduces a drawable
 * to DrawableData entries: colors, gradients, shapes and nine-patches are copied, bitmaps and
 * vectors collapse to a ColorDrawable of their average color, and inset, state list and layer
 * drawables are unwrapped by recursing through extractDrawables. getPlaceholderDrawable maps a
 * view to a drawable resource by widget type.
 */
package app.wireframe.extract;

import app.ui.bounds.ViewBoundsProvider;
import app.wireframe.model.DrawableData;
import app.wireframe.model.WireframeFilter;
import app.wireframe.model.WireframeNode;

import app.calendar.view.CalendarViewsKt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.VideoView;

import androidx.annotation.ColorInt;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R;

import app.util.CoroutineUtils;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class WireframeUtils {

    /**
     * Without mutate, a copy from newDrawable can share state such as the bitmap with the source,
     * so state-level changes on one may show on the other.
     */
    public static final Drawable copyDrawable(Drawable drawable) {
        // A drawable without a constant state cannot be copied, and null is returned.
        Drawable.ConstantState constantState = drawable.getConstantState();
        Drawable newDrawable = constantState != null ? constantState.newDrawable() : null;
        if (newDrawable == null) {
            return null;
        }
        // A new drawable has empty bounds, so the source bounds are carried over.
        newDrawable.setBounds(drawable.getBounds());
        return newDrawable;
    }

    /**
     * Branches are tried in order and the first match returns; each result is empty, a single
     * entry, or for a layer drawable one entry per layer that yields something.
     */
    public static final List<DrawableData> collectDrawableInfo(Drawable drawable, boolean isHierarchical) {
        // Read once; it gates the ripple, bitmap filter and vector branches at API 21 and the
        // inset and layer gravity steps at API 23.
        int sdkInt = Build.VERSION.SDK_INT;
        // RippleDrawable is itself a LayerDrawable, so this test must stay ahead of the layer
        // branch, or a ripple would be split into its layers.
        if (sdkInt >= 21 && (drawable instanceof RippleDrawable)) {
            // Every recursive call passes mask 1, which forces isHierarchical to false. A ripple
            // is therefore copied only when it is the top-level drawable, and a ripple nested in
            // an inset, state list or layer contributes nothing.
            if (!isHierarchical) {
                return CollectionsKt.emptyList();
            }
            Drawable rippleCopy = copyDrawable(drawable);
            return rippleCopy != null ? CoroutineUtils.listOf(new DrawableData(rippleCopy, null, false, 6)) : CollectionsKt.emptyList();
        }
        // InsetDrawable is unwrapped only from API 23. Below that it matches no later branch and
        // gets the same result as an unknown type.
        if (sdkInt >= 23 && (drawable instanceof InsetDrawable)) {
            Drawable wrapped = ((InsetDrawable) drawable).getDrawable();
            // An inset whose inner drawable is null yields an empty list, and the inset amounts
            // are not recorded.
            List<DrawableData> extractDrawables = wrapped != null ? extractDrawables(wrapped, false, 1) : null;
            return extractDrawables != null ? extractDrawables : CollectionsKt.emptyList();
        }
        if (drawable instanceof StateListDrawable) {
            // Only the drawable for the current state is used; other states are ignored.
            Drawable current = ((StateListDrawable) drawable).getCurrent();
            // If getCurrent returns null, that null matches no instanceof test in the recursive
            // call and falls through to the empty list at the end.
            return extractDrawables(current, false, 1);
        }
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            // getColorFilter exists on BitmapDrawable only from API 21, so older versions average
            // the raw bitmap.
            ColorFilter filter = sdkInt >= 21 ? bitmapDrawable.getColorFilter() : null;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (filter != null) {
                // Bake the color filter into a copy so the averaged color reflects it
                Paint paint = new Paint();
                paint.setColorFilter(filter);
                // The filtered copy has the source's size, and the source bitmap is left
                // unchanged.
                Bitmap filteredBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                // The copy is ARGB_8888 whatever the source config, so an RGB_565 bitmap is
                // widened to 4 bytes per pixel here.
                new Canvas(filteredBitmap).drawBitmap(bitmap, 0.0f, 0.0f, paint);
                bitmap = filteredBitmap;
            }
            // When averageColor gives null, the bitmap contributes no entry.
            Integer averageColor = CalendarViewsKt.averageColor(bitmap, null, 10, 0);
            if (averageColor == null) {
                return CollectionsKt.emptyList();
            }
            ColorDrawable colorDrawable = new ColorDrawable(averageColor.intValue());
            // This is the only branch that records the drawable's own gravity; inside a layer
            // drawable on API 23 and up, the layer gravity replaces it.
            Integer gravity = bitmapDrawable.getGravity();
            return CoroutineUtils.listOf(new DrawableData(colorDrawable, gravity, false, 4));
        }
        // These types are kept as copies rather than reduced to an average color.
        if ((drawable instanceof ColorDrawable) || (drawable instanceof GradientDrawable) || (drawable instanceof ShapeDrawable) || (drawable instanceof NinePatchDrawable)) {
            Drawable copy = copyDrawable(drawable);
            return copy != null ? CoroutineUtils.listOf(new DrawableData(copy, null, false, 6)) : CollectionsKt.emptyList();
        }
        if (drawable instanceof DrawerArrowDrawable) {
            // The arrow is reduced to a solid drawable in its paint color.
            Paint arrowPaint = ((DrawerArrowDrawable) drawable).getPaint();
            // Only the paint color survives; the arrow's shape, size and progress are dropped.
            return CoroutineUtils.listOf(new DrawableData(new ColorDrawable(arrowPaint.getColor()), null, false, 6));
        }
        if (sdkInt >= 21 && (drawable instanceof VectorDrawable)) {
            VectorDrawable vectorDrawable = (VectorDrawable) drawable;
            // createBitmap rejects a zero or negative size, so the vector must report a positive
            // intrinsic width and height.
            Bitmap vectorBitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(vectorBitmap);
            // Sets bounds on the passed drawable itself, not on a copy, to fit the bitmap.
            vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            // The vector is rasterized at its intrinsic size, so a 24 by 24 vector fills a 24 by
            // 24 ARGB_8888 bitmap of 2304 bytes.
            vectorDrawable.draw(canvas);
            if (vectorBitmap == null) {
                return CollectionsKt.emptyList();
            }
            Integer vectorColor = CalendarViewsKt.averageColor(vectorBitmap, null, 10, 0);
            if (vectorColor == null) {
                return CollectionsKt.emptyList();
            }
            return CoroutineUtils.listOf(new DrawableData(new ColorDrawable(vectorColor.intValue()), null, false, 6));
        }
        // Any other type, such as an AnimationDrawable or a custom drawable, yields no entries.
        if (!(drawable instanceof LayerDrawable)) {
            return CollectionsKt.emptyList();
        }
        // Each layer contributes its topmost extracted drawable, tagged with the layer's gravity
        ArrayList arrayList = new ArrayList();
        LayerDrawable layerDrawable = (LayerDrawable) drawable;
        // Index 0 is the bottom layer, so entries come out bottom to top.
        Iterator it = RangesKt.until(0, layerDrawable.getNumberOfLayers()).iterator();
        while (it.hasNext()) {
            int layerIndex = ((IntIterator) it).nextInt();
            Drawable layer = layerDrawable.getDrawable(layerIndex);
            // Extraction works on a copy, so setBounds in the vector branch changes the copy, not
            // the layer; a layer without a constant state is skipped.
            Drawable copy = layer != null ? copyDrawable(layer) : null;
            if (copy != null) {
                List layerData = extractDrawables(copy, false, 1);
                // Only the last entry a layer yields is kept. A layer that yields nothing is
                // dropped, so three layers whose middle one yields nothing give a list of two.
                DrawableData drawableData = (DrawableData) (layerData.isEmpty() ? null : layerData.get(layerData.size() - 1));
                if (drawableData != null) {
                    if (sdkInt >= 23) {
                        // getLayerGravity needs API 23. Below that, the layer keeps whatever
                        // gravity its own extraction set.
                        drawableData.gravity = layerDrawable.getLayerGravity(layerIndex);
                    }
                    arrayList.add(drawableData);
                }
            }
        }
        // The list is empty when no layer yields anything, for example a layer drawable whose two
        // layers are both ripples.
        return arrayList;
    }

    // Default-argument bridge: bit 0 of the mask resets isHierarchical to false
    public static List extractDrawables(Drawable drawable, boolean isHierarchical, int mask) {
        // Bit 0 set means isHierarchical is false whatever was passed; mask 0 keeps the given
        // value.
        if ((mask & 1) != 0) {
            isHierarchical = false;
        }
        return collectDrawableInfo(drawable, isHierarchical);
    }

    /**
     * On API 21 and up the tint is set on the drawable passed in; if it was not mutated, other
     * drawables sharing its constant state can show the tint too.
     */
    public static final void tintDrawable(Drawable drawable, @ColorInt int color) {
        // Drawable.setTint exists only from API 21; older versions go through DrawableCompat.
        if (Build.VERSION.SDK_INT >= 21) {
            drawable.setTint(color);
        } else {
            Drawable wrap = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(wrap, color);
        }
    }

    /**
     * Depth-first pre-order walk: rect is the visible area left by the ancestors, and
     * wireframeNodes is appended to in place. Example: a 100 by 100 view at the origin under a
     * parent rect from 0,0 to 50,80 is stored with its full bounds and the clipped 0,0 to 50,80,
     * and its children are clipped to that smaller rect.
     */
    public static final void collectViewWireframes(View view, final List<WireframeNode> wireframeNodes, Rect rect, final WireframeFilter wireframeFilter) {
        // View.VISIBLE is 0, so INVISIBLE and GONE views are skipped together with their subtrees.
        if (!isVisible(view)) {
            return;
        }
        // viewRect and rect are intersected directly, so the rect a caller passes must use the
        // same coordinates ViewBoundsProvider returns.
        Rect viewRect = new ViewBoundsProvider(view).getBounds();
        // Children are clipped against this intersection, not against the view's full rect. When
        // it is null, the view and its whole subtree are skipped.
        final Rect intersectRects = CalendarViewsKt.intersectNullable(viewRect, rect);
        if (intersectRects == null) {
            return;
        }
        // shouldSkip drops only this node; its children are still visited unless
        // shouldSkipChildren holds. Parents are added before their children.
        if (!wireframeFilter.shouldSkip(view)) {
            // Each node keeps both the full and the clipped bounds along with the view, so a
            // partly hidden view carries both.
            wireframeNodes.add(new WireframeNode(viewRect, intersectRects, view));
        }
        if ((view instanceof ViewGroup) && !wireframeFilter.shouldSkipChildren(view)) {
            CalendarViewsKt.forEachChild((ViewGroup) view, new Function1<View, Unit>() {
                @Override
                public Unit invoke(View child) {
                    // Each child repeats the visibility and clipping checks against this view's
                    // clipped rect, so recursion depth equals the depth of the visible tree.
                    collectViewWireframes(child, wireframeNodes, intersectRects, wireframeFilter);
                    return Unit.INSTANCE;
                }
            });
        }
    }

    /**
     * Subclasses are checked before their bases, so order matters: Switch and Chip before Button,
     * Button before TextView, FloatingActionButton before ImageButton before ImageView, and
     * VideoView before SurfaceView. RatingBar, a ProgressBar, is kept out of the ProgressBar branch.
     */
    public static final Drawable getPlaceholderDrawable(View view) {
        Context context = view.getContext();
        Integer drawableResId = null;
        if (view instanceof Chip) {
            drawableResId = Integer.valueOf(R.drawable.smartlook_ic_chip);
        } else if (view instanceof ChipGroup) {
            drawableResId = Integer.valueOf(R.drawable.smartlook_ic_chip_group);
        } else if (view instanceof Switch) {
            drawableResId = Integer.valueOf(R.drawable.smartlook_ic_switch);
        } else if (view instanceof DatePicker) {
            // DatePicker, TimePicker and CalendarView all resolve to the same calendar drawable.
            drawableResId = Integer.valueOf(R.drawable.smartlook_ic_calendar_view);
        } else if (view instanceof TimePicker) {
            drawableResId = Integer.valueOf(R.drawable.smartlook_ic_calendar_view);
        } else if (view instanceof ProgressBar && !(view instanceof RatingBar)) {
            // The choice follows isIndeterminate at the moment of the call, so the same bar can
            // map to different drawables over time.
            drawableResId = Integer.valueOf(((ProgressBar) view).isIndeterminate() ? R.drawable.smartlook_ic_progress_bar_indeterminate : R.drawable.smartlook_ic_progress_bar_determinate);
        } else if (view instanceof VideoView) {
            drawableResId = Integer.valueOf(R.drawable.smartlook_ic_video_view);
        } else if (view instanceof TextureView) {
            drawableResId = Integer.valueOf(R.drawable.smartlook_ic_texture_view);
        } else if (view instanceof SurfaceView) {
            drawableResId = Integer.valueOf(R.drawable.smartlook_ic_surface_view);
        } else if (view instanceof CalendarView) {
            drawableResId = Integer.valueOf(R.drawable.smartlook_ic_calendar_view);
        } else if (view instanceof RatingBar) {
            drawableResId = Integer.valueOf(R.drawable.smartlook_ic_rating_bar);
        } else if (view instanceof FloatingActionButton) {
            drawableResId = Integer.valueOf(R.drawable.smartlook_ic_fab);
        } else if (view instanceof ImageButton) {
            drawableResId = Integer.valueOf(R.drawable.smartlook_ic_image_button);
        } else if (view instanceof ImageView) {
            drawableResId = Integer.valueOf(R.drawable.smartlook_ic_image_view);
        } else if (view instanceof Button) {
            drawableResId = Integer.valueOf(R.drawable.smartlook_ic_button);
        } else if (view instanceof TextView) {
            // EditText and any other TextView subclass not caught above land here; a CheckBox,
            // being a Button, already got the button drawable.
            drawableResId = Integer.valueOf(R.drawable.smartlook_ic_text_view);
        } else if (view instanceof Spinner) {
            drawableResId = Integer.valueOf(R.drawable.smartlook_ic_spinner);
        } else if (view instanceof WebView) {
            drawableResId = Integer.valueOf(R.drawable.smartlook_ic_webview);
        } else {
            // Views with no type match fall back to a test on the simple class name.
            String simpleName = view.getClass().getSimpleName();
            // Matching is case-sensitive and by substring, so any simple name containing AdView
            // matches while Adview does not; AdView is tested before MapView.
            if (StringsKt.contains(simpleName, "AdView", false)) {
                drawableResId = Integer.valueOf(R.drawable.smartlook_ic_ad_view);
            } else {
                if (StringsKt.contains(simpleName, "MapView", false)) {
                    drawableResId = Integer.valueOf(R.drawable.smartlook_ic_map_view);
                }
            }
        }
        // Null is returned when nothing matched.
        if (drawableResId != null) {
            // ContextCompat.getDrawable resolves the resource with the view's context and its
            // theme.
            return ContextCompat.getDrawable(context, drawableResId.intValue());
        }
        return null;
    }

    /**
     * The name must equal TabView exactly, so CustomTabView does not match while a nested class
     * whose simple name is TabView does.
     */
    public static final boolean isTabView(View view) {
        // Only the simple name is compared, so any class named TabView matches whatever its
        // package.
        return Intrinsics.areEqual(view.getClass().getSimpleName(), "TabView");
    }

    /**
     * Only the view's own flag is read; a VISIBLE child of a GONE parent still returns true, which
     * is why the walk stops at the parent first.
     */
    public static final boolean isVisible(View view) {
        return view.getVisibility() == 0;
    }
}
