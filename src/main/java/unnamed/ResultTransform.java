/*
 * Answers pick requests in one of two modes, chosen by the constructor. Kind 0 always returns one
 * fixed, non-null PickResult, whatever the arguments. Kind 1 asks another ResultPicker for its
 * answer. When that answer carries a subchannel, kind 1 rebuilds it with a tracer factory that
 * also carries the subchannel's locality stats.
 */
package unnamed;

public final class ResultTransform extends ResultPicker {
    public final int kind;
    public final Object target;

    public ResultTransform(PickResult result) {
        kind = 0;
        CloseUtils.checkNotNull("result", result);
        this.target = result;
    }

    public ResultTransform(ResultPicker picker) {
        kind = 1;
        this.target = picker;
    }

    @Override
    public final PickResult transform(PickArgs dataSource) {
        switch (kind) {
            case 0:
                return (PickResult) target;
            default:
                PickResult result = ((ResultPicker) target).transform(dataSource);
                Subchannel subchannel = result.subchannel;
                // A result with no subchannel passes through unchanged, so only results bound to a
                // subchannel gain stats tracking.
                if (subchannel != null) {
                    Attributes attributes = subchannel.getAttributes();
                    AttributeKey key = ClusterKeys.LOCALITY_STATS;
                    LocalityStats stats = (LocalityStats) attributes.data.get(key);
                    // The original streamTracerFactory is passed into the new StatsTracerFactory
                    // along with the stats looked up from the subchannel attributes.
                    result = PickResult.withSubchannel(subchannel, new StatsTracerFactory(stats, result.streamTracerFactory));
                }
                return result;
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            case 0:
                // Only the fixed-result mode prints its result; the delegating mode falls back to
                // the inherited toString.
                ObjectHelper helper = new ObjectHelper(ResultTransform.class.getSimpleName());
                helper.add("result", (PickResult) target);
                return helper.toString();
            default:
                return super.toString();
        }
    }
}
