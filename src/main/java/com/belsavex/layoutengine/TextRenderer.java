/*
 * Lays out, measures and draws text with Android StaticLayout, using an antialiased default
 * typeface painted opaque white. build turns the parameters into a layout, or null for null text,
 * a nonpositive font size or a nonpositive wrap width. measure reduces that layout to a packed
 * width and height, while render draws it into an ALPHA_8 mask bitmap that later render calls try
 * to reuse and overwrite. lineHeight gives the descent-to-ascent span for a size and weight.
 */
package com.belsavex.layoutengine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

import kotlin.text.Regex;

public final class TextRenderer {
    /**
     * LEFT and RIGHT name physical sides; aligned converts them into direction-relative Layout
     * alignments.
     */
    public static final int ALIGN_CENTER = 1;
    public static final int ALIGN_LEFT = 0;
    public static final int ALIGN_RIGHT = 2;
    /**
     * Matches CRLF, CR or LF, so single-line mode turns each break, CRLF included, into one space.
     */
    private static final Regex LINE_BREAKS;
    public static final TextRenderer INSTANCE;
    /**
     * One mask bitmap shared by all render calls.
     */
    private static Bitmap scratch;

    private TextRenderer() {
    }

    /**
     * Layout NORMAL and OPPOSITE depend on paragraph direction, so a NORMAL layout is built first
     * and rebuilt as OPPOSITE when the first paragraph's direction puts NORMAL on the wrong side.
     * Example: RTL text (direction -1) with ALIGN_LEFT gives which false and keep false, so
     * OPPOSITE is used and lands left. Any align other than 0 or 1 acts as right.
     */
    private final StaticLayout aligned(CharSequence text, TextPaint paint, int wrapWidth,
                                       int maxLines, boolean isRtl, int align, boolean isEllipsized) {
        Layout.Alignment targetAlign;
        if (align == ALIGN_CENTER) {
            targetAlign = Layout.Alignment.ALIGN_CENTER;
        } else {
            StaticLayout as = this.create(text, paint, wrapWidth, maxLines, isRtl, Layout.Alignment.ALIGN_NORMAL, isEllipsized);
            boolean which = as.getParagraphDirection(0) != -1;
            boolean keep = which == (align == ALIGN_LEFT);
            return keep ? as : this.create(text, paint, wrapWidth, maxLines, isRtl, Layout.Alignment.ALIGN_OPPOSITE, isEllipsized);
        }

        return this.create(text, paint, wrapWidth, maxLines, isRtl, targetAlign, isEllipsized);
    }

    private final StaticLayout build(String text, int fontSizePx, boolean isBold, int wrapWidth,
                                     int maxLines, boolean isRtl, boolean isSingleLine, int align, boolean isEllipsized) {
        if (text == null || fontSizePx <= 0 || wrapWidth <= 0) {
            return null;
        } else {
            TextPaint paint = this.createPaint(fontSizePx, isBold);
            if (isSingleLine) {
                CharSequence source = (CharSequence) LINE_BREAKS.replace(text, " ");
                CharSequence s = isEllipsized ? TextUtils.ellipsize(source, (TextPaint) paint, wrapWidth, TextUtils.TruncateAt.END) : source;
                // Widens the layout to the text's full width so the single line never wraps; e.g.
                // wrapWidth 100 and text measuring 140.3 px gives 141. Ellipsized text already
                // fits wrapWidth, and the layout is built without a second ellipsis.
                int width = Math.max(wrapWidth, (int) Math.ceil((double) Layout.getDesiredWidth(s, paint)));
                return this.aligned(s, paint, width, 1, isRtl, align, false);
            } else {
                return this.aligned(text, paint, wrapWidth, maxLines, isRtl, align, isEllipsized);
            }
        }
    }

    private final StaticLayout create(CharSequence text, TextPaint paint, int wrapWidth,
                                      int maxLines, boolean isRtl, Layout.Alignment align, boolean isEllipsized) {
        // No extra line spacing and no font padding; ellipsis, when requested, truncates at the
        // end within wrapWidth.
        TextUtils.TruncateAt ellipsize = isEllipsized ? TextUtils.TruncateAt.END : null;
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, wrapWidth)
                .setAlignment(align)
                .setTextDirection(isRtl ? TextDirectionHeuristics.FIRSTSTRONG_RTL : TextDirectionHeuristics.FIRSTSTRONG_LTR)
                .setLineSpacing(0.0F, 1.0F)
                .setIncludePad(false)
                .setMaxLines(maxLines)
                .setEllipsize(ellipsize)
                .setEllipsizedWidth(wrapWidth)
                .build();


        return layout;
    }

    private final TextPaint createPaint(int fontSizePx, boolean isBold) {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG; colour -1 is opaque white, so in an ALPHA_8 bitmap the
        // glyph coverage becomes the mask.
        TextPaint paint = new TextPaint(1);
        paint.setTextSize((float) fontSizePx);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, isBold ? Typeface.BOLD : Typeface.NORMAL));
        paint.setColor(-1);
        return paint;
    }

    public static int lineHeight(int fontSizePx, boolean isBold) {
        Paint.FontMetricsInt metrics = INSTANCE.createPaint(fontSizePx, isBold).getFontMetricsInt();
        // Ascent is negative, so the difference is positive; e.g. ascent -38 and descent 10 give
        // 48.
        return metrics.descent - metrics.ascent;
    }

    public static long measure(String text, int fontSizePx, boolean isBold, int wrapWidth,
                               int maxLines, boolean isRtl, boolean isSingleLine, int align, boolean isEllipsized) {
        StaticLayout layout = INSTANCE.build(text, fontSizePx, isBold, wrapWidth, maxLines,
                isRtl, isSingleLine, align, isEllipsized);
        // Null layout reports 0, meaning zero width and zero height.
        if (layout == null)
            return 0L;

        int width = 0;
        int lines = layout.getLineCount();

        // Width is the widest line rounded up, not the layout width, which equals the wrap width.
        for (int i = 0; i < lines; ++i) {
            width = Math.max(width, (int) Math.ceil((double) layout.getLineWidth(i)));
        }

        // Width in the high 32 bits, height in the low 32 bits
        return ((long) width << 32) | (long) layout.getHeight() & 4294967295L;
    }

    private final Bitmap obtainMask(int w, int h) {
        Bitmap reuse = this.scratch;
        if (reuse != null) {
            if (reuse.isRecycled()) {
                reuse = null;
            }

            if (reuse != null) {
                // reconfigure throws when the new size exceeds the bitmap's allocation, so a
                // larger request falls through to a fresh allocation that then becomes the scratch
                // bitmap.
                try {
                    reuse.reconfigure(w, h, Bitmap.Config.ALPHA_8);
                    reuse.eraseColor(0);
                    return reuse;
                } catch (RuntimeException e) {
                }
            }
        }

        Bitmap ma;
        try {
            Bitmap.Config maskConfig = Bitmap.Config.ALPHA_8;

            ma = Bitmap.createBitmap(w, h, maskConfig);
            this.scratch = ma;

        } catch (OutOfMemoryError e) {
            // An allocation failure yields null, which render passes on.
            ma = null;
        }

        return ma;
    }

    public static Bitmap render(String text, int fontSizePx, boolean isBold, int wrapWidth,
                                int maxLines, boolean isRtl, boolean isSingleLine, int align, boolean isEllipsized) {
        TextRenderer renderer = INSTANCE;
        Layout layout = renderer.build(text, fontSizePx, isBold, wrapWidth, maxLines, isRtl, isSingleLine, align, isEllipsized);
        if (layout == null) {
            return null;
        } else {
            int h = layout.getHeight();
            if (h <= 0) {
                return null;
            } else {
                // The mask spans the full layout width, i.e. the wrap width or the widened
                // single-line width.
                Bitmap mask = renderer.obtainMask(layout.getWidth(), h);
                if (mask == null) {
                    return null;
                } else {
                    Canvas canvas = new Canvas((Bitmap) mask);
                    layout.draw(canvas);
                    return (Bitmap) mask;
                }
            }
        }
    }

    static {
        // Creates the singleton used by the static entry points.
        TextRenderer instance = new TextRenderer();
        INSTANCE = instance;
        LINE_BREAKS = new Regex("\\r\\n|\\r|\\n");
    }
}
