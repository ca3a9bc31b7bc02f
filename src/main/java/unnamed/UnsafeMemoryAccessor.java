/*
 * Reads and writes booleans, bytes, floats and doubles at an offset within a target object, on top
 * of an Unsafe-backed base accessor. Single bytes go through UnsafeBytes, which picks the big- or
 * little-endian variant from UnsafeBytes.bigEndian on each call. Floats and doubles travel as the
 * raw bits of int and long accesses. Every method behaves the same for any kind value.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends BaseMemoryAccessor {
    public final int kind;

    public UnsafeMemoryAccessor(Unsafe unsafe, int kind) { super(unsafe); this.kind = kind; }

    @Override public final boolean getBoolean(long offset, Object target) {
        switch (kind) {
            // Any nonzero byte reads as true, not only 1.
            case 0: return UnsafeBytes.bigEndian ? UnsafeBytes.getByteBigEndian(offset, target) != 0 : UnsafeBytes.getByteLittleEndian(offset, target) != 0;
            default: return UnsafeBytes.bigEndian ? UnsafeBytes.getByteBigEndian(offset, target) != 0 : UnsafeBytes.getByteLittleEndian(offset, target) != 0;
        }
    }

    @Override public final byte getByte(long offset, Object target) {
        switch (kind) {
            case 0: return UnsafeBytes.bigEndian ? UnsafeBytes.getByteBigEndian(offset, target) : UnsafeBytes.getByteLittleEndian(offset, target);
            default: return UnsafeBytes.bigEndian ? UnsafeBytes.getByteBigEndian(offset, target) : UnsafeBytes.getByteLittleEndian(offset, target);
        }
    }

    @Override public final double getDouble(long offset, Object target) {
        switch (kind) {
            // Reinterprets the bits read by getLong without numeric conversion. For example, long
            // bits 0x3FF0000000000000 read as 1.0.
            case 0: return Double.longBitsToDouble(getLong(offset, target));
            default: return Double.longBitsToDouble(getLong(offset, target));
        }
    }

    @Override public final float getFloat(long offset, Object target) {
        switch (kind) {
            // Works like getDouble, using the four bytes from getInt.
            case 0: return Float.intBitsToFloat(getInt(offset, target));
            default: return Float.intBitsToFloat(getInt(offset, target));
        }
    }

    @Override public final void putBoolean(Object target, long offset, boolean value) {
        switch (kind) {
            // true is stored as byte 1 and false as 0, which matches the nonzero test in
            // getBoolean.
            case 0: if (UnsafeBytes.bigEndian) UnsafeBytes.putByteBigEndian(target, offset, (byte) (value ? 1 : 0)); else UnsafeBytes.putByteLittleEndian(target, offset, (byte) (value ? 1 : 0)); return;
            default: if (UnsafeBytes.bigEndian) UnsafeBytes.putByteBigEndian(target, offset, (byte) (value ? 1 : 0)); else UnsafeBytes.putByteLittleEndian(target, offset, (byte) (value ? 1 : 0)); return;
        }
    }

    @Override public final void putByte(Object target, long offset, byte value) {
        switch (kind) {
            case 0: if (UnsafeBytes.bigEndian) UnsafeBytes.putByteBigEndian(target, offset, value); else UnsafeBytes.putByteLittleEndian(target, offset, value); return;
            default: if (UnsafeBytes.bigEndian) UnsafeBytes.putByteBigEndian(target, offset, value); else UnsafeBytes.putByteLittleEndian(target, offset, value); return;
        }
    }

    @Override public final void putDouble(Object target, long offset, double value) {
        switch (kind) {
            // doubleToLongBits maps every NaN to one canonical pattern, so NaN payload bits are
            // not kept.
            case 0: putLong(target, offset, Double.doubleToLongBits(value)); return;
            default: putLong(target, offset, Double.doubleToLongBits(value)); return;
        }
    }

    @Override public final void putFloat(Object target, long offset, float value) {
        switch (kind) {
            // floatToIntBits likewise collapses NaN payloads before the int write.
            case 0: putInt(target, offset, Float.floatToIntBits(value)); return;
            default: putInt(target, offset, Float.floatToIntBits(value)); return;
        }
    }

    @Override public final boolean hasUnsafeArrayOperations() {
        switch (kind) {
            // No kind reports array operations.
            case 0: return false;
            default: return false;
        }
    }
}
