/*
 * Callback with a single method that receives a ViewEvent.
 */
package unnamed;

public interface ViewEventListener {
    void onViewEvent(ViewEvent viewEvent);
}
