/*
 * A resource decoder whose input type is picked by the type field: 0 wraps a File, 1 wraps a
 * Bitmap, and any other value wraps a Drawable. The width, height and options arguments are
 * ignored. handles accepts every input once the cast to the expected type succeeds.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;

public final class MultiTypeResourceLoader implements ResourceDecoder {

    public final int type;

    public MultiTypeResourceLoader(final int type) {
        this.type = type;
    }

    @Override
    public final Resource decode(Object input, final int n, final int n2, final Options options) {
        switch (this.type) {
            case 0:
                final File file = (File) input;
                return new ResourceWrapper(file);
            case 1:
                final Bitmap BITMAP = (Bitmap) input;
                return new ResourceWrapper(3, BITMAP);
            default:
                final Drawable DRAWABLE = (Drawable) input;
                // A null Drawable gives null instead of a wrapper.
                return (DRAWABLE != null) ? new DrawableResourceWrapper(DRAWABLE, 1) : null;
        }
    }

    @Override
    public final boolean handles(final Object o, final Options options) {
        switch (this.type) {
            case 0:
                // The casts are the only check: a non-null input of the wrong type throws
                // ClassCastException, and otherwise the answer is true.
                final File file = (File) o;
                return true;
            case 1:
                final Bitmap bitmap = (Bitmap) o;
                return true;
            default:
                final Drawable drawable = (Drawable) o;
                return true;
        }
    }
}
