/*
 * Contract for a popup that exposes its content view, reports visibility, and shows or dismisses
 * itself.
 */
package unnamed;

public interface PopupController {
    ContentView getContentView();

    boolean isShowing();

    void show();

    void dismiss();
}
