package unnamed;

import android.content.Context;

/**
 * A screen a presenter talks to.
 */
public interface BaseView {
    Context getViewContext();
}
