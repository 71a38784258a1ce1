package unnamed;

import com.zalvolio.entity.Movie;

import java.util.ArrayList;
import java.util.List;

/**
 * Search over the loaded movie catalog: the items whose title holds the text, ignoring case; null
 * while no catalog is loaded.
 */
public class MovieSearchQuery {

    public static Object create(List<Movie> contents, String query) {
        if (contents == null)
            return null;
        String text = query.toLowerCase();
        ArrayList<Movie> found = new ArrayList<>();
        for (Movie item : contents) {
            if (item.getTitle().toLowerCase().contains(text))
                found.add(item);
        }
        return found;
    }
}
