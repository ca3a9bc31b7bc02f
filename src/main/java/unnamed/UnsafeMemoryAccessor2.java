/*
 * Reads and writes primitive values at raw offsets within an object. Byte and boolean access goes
 * through UnsafeUtil, picking the ...Safe or ...Unsafe helper by the global isSafeMemory flag.
 * Float and double are stored as their int or long bit patterns through the inherited unsafe
 * field.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor2 extends MemoryAccessor {
    @Override
    public final void putByte(Object obj, long offset, byte value) {
        if (UnsafeUtil.isSafeMemory) {
            UnsafeUtil.putByteSafe(obj, offset, value);
        } else {
            UnsafeUtil.putByteUnsafe(obj, offset, value);
        }
    }

    @Override
    public final boolean getBoolean(long offset, Object obj) {
        boolean result;
        if (UnsafeUtil.isSafeMemory) {
            result = UnsafeUtil.getBooleanSafe(offset, obj);
        } else {
            result = UnsafeUtil.getBooleanUnsafe(offset, obj);
        }
        return result;
    }

    @Override
    public final void putBoolean(Object obj, long offset, boolean value) {
        if (UnsafeUtil.isSafeMemory) {
            // A boolean is stored as a single byte, 1 for true and 0 for false, so it reuses the
            // byte writers.
            UnsafeUtil.putByteSafe(obj, offset, value ? (byte) 1 : (byte) 0);
        } else {
            UnsafeUtil.putByteUnsafe(obj, offset, value ? (byte) 1 : (byte) 0);
        }
    }

    @Override
    public final float getFloat(long offset, Object obj) {
        // Reverses the floatToIntBits encoding used by putFloat, so stored values round-trip,
        // except that every NaN is written as the canonical NaN bit pattern.
        return Float.intBitsToFloat(this.unsafe.getInt(obj, offset));
    }

    @Override
    public final void putFloat(Object obj, long offset, float value) {
        this.unsafe.putInt(obj, offset, Float.floatToIntBits(value));
    }

    @Override
    public final double getDouble(long offset, Object obj) {
        // Same scheme with 64-bit patterns: reverses doubleToLongBits from putDouble.
        return Double.longBitsToDouble(this.unsafe.getLong(obj, offset));
    }

    @Override
    public final void putDouble(Object obj, long offset, double value) {
        this.unsafe.putLong(obj, offset, Double.doubleToLongBits(value));
    }

    public UnsafeMemoryAccessor2(Unsafe unsafe) {
        super(unsafe);
    }
}
