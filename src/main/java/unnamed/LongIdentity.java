package unnamed;

public final class LongIdentity implements ValueMapper {
    @Override
    public final Object invoke(Object obj) {
        Long value = (Long) obj;
        // Unboxing throws for a null value.
        value.longValue();
        return value;
    }
}
