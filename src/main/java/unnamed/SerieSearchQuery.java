package unnamed;

import com.zalvolio.entity.Serie;

import java.util.ArrayList;
import java.util.List;

/**
 * Search over the loaded show catalog: the items whose title holds the text, ignoring case; null
 * while no catalog is loaded.
 */
public class SerieSearchQuery {

    public static Object create(List<Serie> contents, String query) {
        if (contents == null)
            return null;
        String text = query.toLowerCase();
        ArrayList<Serie> found = new ArrayList<>();
        for (Serie item : contents) {
            if (item.getTitle().toLowerCase().contains(text))
                found.add(item);
        }
        return found;
    }
}
