/*
 * Rebuilds a DetailsElement from a detail-screen intent with one setter per extra key. The key
 * strings, including "showTreiler", must match exactly the ones the sender used, or the value
 * silently falls back.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.zalvolio.tv.data.model.DetailsElement;

import java.util.ArrayList;

/**
 * Reads the extras DetailLogic puts on the detail screen's intent.
 */
public class DetailsElementFactory {

    public static DetailsElement fromIntent(Activity activity, Intent intent) {
        DetailsElement element = new DetailsElement();
        element.setCategory(intent.getStringExtra("genre"));
        // Missing extras fall back to 0 or false, and missing string extras come back as null.
        element.setPresenterPosition(intent.getIntExtra("presenterPosition", 0));
        element.setShowTrailer(intent.getBooleanExtra("showTreiler", false));
        element.setShowFavorite(intent.getBooleanExtra("showFavoriteButton", false));
        element.setViewMark(intent.getBooleanExtra("view", false));
        element.setFavorite(intent.getBooleanExtra("favorite", false));
        element.setPosition(intent.getLongExtra("position", 0));
        element.setActionButtonTitle(intent.getStringExtra("actionButtonTitle"));
        // The audio list is set only when the extra is present, so otherwise the element keeps
        // whatever it already held.
        ArrayList<String> audio = intent.getStringArrayListExtra("audio");
        if (audio != null)
            element.setAudio(audio);
        return element;
    }
}
