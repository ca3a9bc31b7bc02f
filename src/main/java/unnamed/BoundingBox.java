/*
 * Builds a rectangular region of a bit matrix from four corner points, filling in a missing side
 * so later code always has four corners and integer bounds. The main constructor needs at least
 * one complete side and replaces the other side with points on the matrix edge at the same
 * heights. The copy constructor shares the same matrix and point objects.
 */
package unnamed;

public final class BoundingBox
{
    public final BitMatrix source;
    public final ResultPoint topLeft;
    public final ResultPoint bottomLeft;
    public final ResultPoint topRight;
    public final ResultPoint bottomRight;

    public final int left;
    public final int right;
    public final int top;
    public final int bottom;

    public BoundingBox(BitMatrix matrix, ResultPoint resultPoint, ResultPoint resultPoint2, ResultPoint resultPoint3,
                       ResultPoint resultPoint4) throws NotFoundException
    {
        // A side counts as missing if either of its two points is null, and a half-present side is
        // replaced as a whole.
        boolean leftMissing = resultPoint == null || resultPoint2 == null;
        boolean rightMissing = resultPoint3 == null || resultPoint4 == null;
        if (!leftMissing || !rightMissing)
        {
            if (leftMissing)
            {
                resultPoint = new ResultPoint(0.0f, resultPoint3.y);
                resultPoint2 = new ResultPoint(0.0f, resultPoint4.y);
            }
            else if (rightMissing)
            {
                // Example: width 100, topLeft (5,10) and bottomLeft (6,50) with no right side give
                // topRight (99,10) and bottomRight (99,50).
                resultPoint3 = new ResultPoint(matrix.width - 1, resultPoint.y);
                resultPoint4 = new ResultPoint(matrix.width - 1, resultPoint2.y);
            }
            source = matrix;
            topLeft = resultPoint;
            bottomLeft = resultPoint2;
            topRight = resultPoint3;
            bottomRight = resultPoint4;

            // Each bound takes the outer extreme of its side and is truncated by the int cast; the
            // example above gives left=5, right=99, top=10 and bottom=50.
            left = (int) Math.min(resultPoint.x, resultPoint2.x);
            right = (int) Math.max(resultPoint3.x, resultPoint4.x);
            top = (int) Math.min(resultPoint.y, resultPoint3.y);
            bottom = (int) Math.max(resultPoint2.y, resultPoint4.y);
        }
        else throw NotFoundException.INSTANCE;
    }

    //copy constructor
    public BoundingBox(BoundingBox boundingBox)
    {
        source = boundingBox.source;
        topLeft = boundingBox.topLeft;
        bottomLeft = boundingBox.bottomLeft;
        topRight = boundingBox.topRight;
        bottomRight = boundingBox.bottomRight;

        left = boundingBox.left;
        right = boundingBox.right;
        top = boundingBox.top;
        bottom = boundingBox.bottom;
    }
}
