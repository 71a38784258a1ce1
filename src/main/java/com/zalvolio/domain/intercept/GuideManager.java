/*
 * Builds a lookup from channel key to that channel's programmes, either from a Guide or from
 * cached Epgguide rows. Both paths pass GuideTv objects through one shared keying step, so maps
 * from either source use the same keys. Within each list, programmes keep their input order.
 */
package com.zalvolio.domain.intercept;

import com.zalvolio.domain.model.Epgguide;
import com.zalvolio.entity.Guide;
import com.zalvolio.entity.GuideTv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Groups guide programmes by channel key, the XMLTV channel id normalised as the presenters do
 * (lower case, no spaces, cut at the first '*').
 */
public class GuideManager {

    public static HashMap<String, List<GuideTv>> getHashMap(Guide guide) {
        HashMap<String, List<GuideTv>> map = new HashMap<>();
        for (GuideTv guideTv : guide.getGuideTvs()) {
            add(map, guideTv);
        }
        return map;
    }

    public static HashMap<String, List<GuideTv>> getEpgguideHashMap(List<Epgguide> epgguides) {
        HashMap<String, List<GuideTv>> map = new HashMap<>();
        for (Epgguide epgguide : epgguides) {
            // Only channel, title, start and stop are copied; every other GuideTv field keeps its
            // default.
            GuideTv guideTv = new GuideTv();
            guideTv.channel = epgguide.getChannel();
            guideTv.title = epgguide.getTitle();
            guideTv.start = epgguide.getStart();
            guideTv.stop = epgguide.getStop();
            add(map, guideTv);
        }
        return map;
    }

    private static void add(HashMap<String, List<GuideTv>> map, GuideTv guideTv) {
        // A null channel goes under the empty key. Example: "La 1 *HD" becomes "la1*hd" after
        // lower-casing and removing spaces, and then "la1" after the cut at '*'.
        String key = guideTv.getChannel() == null ? "" : guideTv.getChannel().toLowerCase().replace(" ", "");
        if (key.contains("*")) {
            key = key.substring(0, key.indexOf("*"));
        }
        // The list is created on first use of a key, so no key in the map ever points to an empty
        // list.
        List<GuideTv> list = map.get(key);
        if (list == null) {
            list = new ArrayList<>();
            map.put(key, list);
        }
        list.add(guideTv);
    }
}
