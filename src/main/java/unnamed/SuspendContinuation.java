/*
 * Resumes ServiceHealthClient.performRequest: invokeSuspend stores the result, sets the top bit of
 * label, and calls performRequest again with this continuation.
 */
package unnamed;

public final class SuspendContinuation extends BaseContinuation {
    public final ServiceHealthClient owner;
    public Object result;
    public int label;

    public SuspendContinuation(ServiceHealthClient owner, BaseContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return owner.performRequest(null, null, this);
    }
}
