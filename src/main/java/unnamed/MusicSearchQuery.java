package unnamed;

import com.zalvolio.entity.Music;

import java.util.ArrayList;
import java.util.List;

/**
 * Search over the loaded music catalog: the items whose title holds the text, ignoring case; null
 * while no catalog is loaded.
 */
public class MusicSearchQuery {

    public static Object create(List<Music> contents, String query) {
        if (contents == null)
            return null;
        String text = query.toLowerCase();
        ArrayList<Music> found = new ArrayList<>();
        for (Music item : contents) {
            if (item.getTitle().toLowerCase().contains(text))
                found.add(item);
        }
        return found;
    }
}
