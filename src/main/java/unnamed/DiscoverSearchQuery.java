package unnamed;

import com.zalvolio.entity.Discover;

import java.util.ArrayList;
import java.util.List;

/**
 * Search over the loaded discover catalog: the items whose title holds the text, ignoring case; null
 * while no catalog is loaded.
 */
public class DiscoverSearchQuery {

    public static Object create(List<Discover> contents, String query) {
        if (contents == null)
            return null;
        String text = query.toLowerCase();
        ArrayList<Discover> found = new ArrayList<>();
        for (Discover item : contents) {
            if (item.getTitle().toLowerCase().contains(text))
                found.add(item);
        }
        return found;
    }
}
