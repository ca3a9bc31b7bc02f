/*
 * Abstract field-set base whose constructor always passes zero to its parent container.
 */
package unnamed;

public abstract class AbstractFieldSet extends BaseMessageContainer implements FieldSetOwner {
    public static final int defaultFlags = 0x00;

    protected AbstractFieldSet() {
        super(0);
    }
}
