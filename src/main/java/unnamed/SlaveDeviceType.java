/*
 * Builds a shared profile at class load with two fields, then attaches a sub-field to the second
 * field and registers three values on it.
 */
package unnamed;

public final class SlaveDeviceType extends DeviceProfile {
    public static final DeviceProfile SLAVE_DEVICE_TYPE;

    static {
        SLAVE_DEVICE_TYPE = new DeviceProfile("slave_device", 106);
        SLAVE_DEVICE_TYPE.addField(new MessageField("manufacturer", 0, 132, 1.0, 0.0, "", false));
        // The index-1 lookups below refer to this field, so the two addField calls must stay in
        // this order.
        SLAVE_DEVICE_TYPE.addField(new MessageField("product", 1, 132, 1.0, 0.0, "", false));
        ((MessageField) SLAVE_DEVICE_TYPE.fields.get(1)).subFields.add(new SubFieldDefinition("garmin_product", 132, 1.0, 0.0, ""));
        ((SubFieldDefinition) ((MessageField) SLAVE_DEVICE_TYPE.fields.get(1)).subFields.get(0)).addValue(1L, 0);
        ((SubFieldDefinition) ((MessageField) SLAVE_DEVICE_TYPE.fields.get(1)).subFields.get(0)).addValue(15L, 0);
        ((SubFieldDefinition) ((MessageField) SLAVE_DEVICE_TYPE.fields.get(1)).subFields.get(0)).addValue(13L, 0);

    }

    public SlaveDeviceType(final DeviceProfile deviceProfile) {
        super(deviceProfile);
    }
}
