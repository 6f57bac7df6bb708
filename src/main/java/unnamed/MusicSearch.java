/*
 * Search of the loaded music contents: keeps, in list order, the items whose title contains the
 * query, ignoring case. The list is null until the section's catalogue has loaded; that gives no
 * results.
 */
package unnamed;

import com.jalviren.entity.Music;

import java.util.ArrayList;
import java.util.List;

public class MusicSearch {

    public static List<Music> search(List<Music> items, String query) {
        List<Music> results = new ArrayList<>();
        if (items == null) return results;

        String text = query.toLowerCase();
        for (Music item : items) {
            if (item.getTitle().toLowerCase().contains(text))
                results.add(item);
        }
        return results;
    }
}
