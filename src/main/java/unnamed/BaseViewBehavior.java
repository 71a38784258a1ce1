package unnamed;

import android.content.Context;

/**
 * Base of the player view contracts: the Context the presenter works in (an Activity for
 * PlayerActivity, the widget's context for PlayerView).
 */
public interface BaseViewBehavior {

    Context getViewContext();
}
