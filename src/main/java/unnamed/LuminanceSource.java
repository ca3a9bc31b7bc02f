/*
 * Base for grayscale image sources of fixed width and height, read row by row through getRow or
 * whole through getMatrix. Cropping reports as unsupported and rotation throws unless a subclass
 * overrides them. toString renders the luminance as ASCII art, one character per pixel and one
 * line per row.
 */
package unnamed;

public abstract class LuminanceSource
{
    public final int width;
    public final int height;

    public LuminanceSource(int width, int height)
    {
        this.width = width;
        this.height = height;
    }

    public abstract byte[] getRow(int y, byte[] row);

    public abstract byte[] getMatrix();

    public boolean isCropSupported()
    {
        return false;
    }

    public LuminanceSource rotateCounterClockwise()
    {
        throw new UnsupportedOperationException(
                "This luminance source does not support rotation by 90 degrees.");
    }

    @Override
    public final String toString()
    {
        int rowWidth = width;
        byte[] row = new byte[rowWidth];
        int rowCount = height;
        // Each row needs width characters plus a newline.
        StringBuilder sb = new StringBuilder((rowWidth + 1) * rowCount);
        for (int y = 0; y < rowCount; y++)
        {
            // The returned array is passed back in for the next row, so a source can reuse it.
            row = getRow(y, row);
            for (int x = 0; x < rowWidth; x++)
            {
                // Luminance is read unsigned (0–255) and bucketed in quarters; for example, 100
                // falls in 64–127 and prints '+', and 200 prints a space.
                int lum = row[x] & 0xff;
                char c;
                if (lum < 64) c = '#';
                else if (lum < 128) c = '+';
                else if (lum < 192) c = '.';
                else c = ' ';
                sb.append(c);
            }
            sb.append('\n');
        }
        return sb.toString();
    }
}
