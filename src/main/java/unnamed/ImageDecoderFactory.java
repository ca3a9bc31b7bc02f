/*
 * Decodes an image into a Resource with the platform ImageDecoder, and the type code picks the
 * form of the raw data. Type 0 takes a ByteBuffer directly, and any other type takes an
 * InputStream that ByteBufferUtil first turns into a buffer. handles accepts every source for
 * every type, so a source of the wrong form fails only when decode casts it.
 */
package unnamed;

import android.graphics.ImageDecoder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ImageDecoderFactory implements ResourceDecoder
{
    public final int type;
    public final ImageSourceDecoder decoder;

    public ImageDecoderFactory(int type)
    {
        this.type = type;
        switch (this.type)
        {
            case 0:
                this.decoder = new ImageSourceDecoder();
                break;
            case 1:
                this.decoder = new ImageSourceDecoder();
                break;
            default:
                this.decoder = new ImageSourceDecoder();
        }

    }

    @Override
    public final Resource decode(Object source, int width, int height, Options options) throws IOException
    {
        switch (this.type)
        {
            case 0:
                // Passing anything but a ByteBuffer here throws ClassCastException.
                return this.decoder.decode(ImageDecoder.createSource((ByteBuffer) source), width, height, options);
            default:
                return this.decoder.decode(ImageDecoder.createSource(ByteBufferUtil.fromStream((InputStream) source)), width, height, options);
        }
    }

    @Override
    public final boolean handles(Object source, Options options)
    {
        switch (this.type)
        {
            case 0:
                return true;
            default:
                return true;
        }
    }
}
