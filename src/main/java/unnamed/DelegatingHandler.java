/*
 * Forwards request processing and result-type lookups to one wrapped handler chosen by classId: 0
 * treats the delegate as a PrimaryHandler, and every other value treats it as a SecondaryHandler.
 * Nothing checks the pairing at construction, so a delegate of the wrong kind fails with
 * ClassCastException on its first call.
 */
package unnamed;

public final class DelegatingHandler implements RequestProcessor, TypedResultSource {
    public final int classId;
    public final Object delegate;

    public DelegatingHandler(int classId, Object delegate) {
        this.classId = classId;
        this.delegate = delegate;
    }

    @Override
    public final Object process(String name, CallOptions options, CallContinuation continuation) {
        switch (this.classId) {
            case 0:
                return ((PrimaryHandler) delegate).process(name, options, continuation);
            default:
                return ((SecondaryHandler) delegate).process(name, options, continuation);
        }
    }

    @Override
    public final ResultType getResultType() {
        switch (this.classId) {
            case 0:
                return ((PrimaryHandler) delegate).resultType;
            default:
                return ((SecondaryHandler) delegate).resultType;
        }
    }
}
