package unnamed;

import com.zalvolio.entity.Documentary;

import java.util.ArrayList;
import java.util.List;

/**
 * Search over the loaded documentary catalog: the items whose title holds the text, ignoring case; null
 * while no catalog is loaded.
 */
public class DocumentarySearchQuery {

    public static Object create(List<Documentary> contents, String query) {
        if (contents == null)
            return null;
        String text = query.toLowerCase();
        ArrayList<Documentary> found = new ArrayList<>();
        for (Documentary item : contents) {
            if (item.getTitle().toLowerCase().contains(text))
                found.add(item);
        }
        return found;
    }
}
