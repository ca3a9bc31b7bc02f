/*
 * Adapts the platform ScrollFeedbackProvider to the ScrollFeedbackCallback interface. The provider
 * is created for a NestedScrollView at construction, and both limit and progress calls pass
 * through unchanged.
 */
package unnamed;

import android.view.ScrollFeedbackProvider;

import androidx.core.widget.NestedScrollView;

public final class ScrollFeedbackWrapper implements ScrollFeedbackCallback {
    public final ScrollFeedbackProvider provider;

    public ScrollFeedbackWrapper(NestedScrollView view) {
        // Needs an Android release that offers ScrollFeedbackProvider.createProvider.
        this.provider = ScrollFeedbackProvider.createProvider(view);
    }

    @Override
    public final void onScrollLimit(int deltaX, int deltaY, int maxOverscrollX, boolean isScrolledInLimit) {
        this.provider.onScrollLimit(deltaX, deltaY, maxOverscrollX, isScrolledInLimit);
    }

    @Override
    public final void onScrollProgress(int deltaX, int deltaY, int maxOverscrollX, int maxOverscrollY) {
        this.provider.onScrollProgress(deltaX, deltaY, maxOverscrollX, maxOverscrollY);
    }
}
