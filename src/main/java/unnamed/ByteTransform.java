/*
 * Transforms length bytes of data, starting at offset, into a returned array.
 */
package unnamed;

public interface ByteTransform {
    byte[] transform(byte[] data, int offset, int length);
}
