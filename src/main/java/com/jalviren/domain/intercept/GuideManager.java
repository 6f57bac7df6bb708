/*
 * Groups TV guide entries into per-channel lists keyed by channel name, for three input shapes: a
 * list of GuideTv, a list of Epgguide copied field by field into GuideTv, or a Guide holder whose
 * list is passed to groupByChannel. A null input always yields an empty map, and within each
 * channel the entries keep their input order.
 */
package com.jalviren.domain.intercept;

import com.jalviren.domain.model.Epgguide;
import com.jalviren.entity.Guide;
import com.jalviren.entity.GuideTv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GuideManager {

    public static HashMap<String, List<GuideTv>> groupByChannel(List<GuideTv> guideTvs) {
        HashMap<String, List<GuideTv>> results = new HashMap<>();
        if (guideTvs == null) return  results;
        for (GuideTv guideTv : guideTvs) {
            // Keys are lowercased and trimmed, so " News " and "news" share the key "news"; every
            // entry must have a non-null channel.
            String channel = guideTv.getChannel().toLowerCase().trim();
            if (results.containsKey(channel)) {
                List<GuideTv> guideTvList = results.get(channel);
                guideTvList.add(guideTv);
                results.put(channel, guideTvList);
            } else {
                List<GuideTv> guideTvList = new ArrayList<>();
                guideTvList.add(guideTv);
                results.put(channel, guideTvList);
            }
        }

        return results;
    }

    public static HashMap<String, List<GuideTv>> getEpgguideHashMap(List<Epgguide> epgguides) {
        HashMap<String, List<GuideTv>> results = new HashMap<>();
        if (epgguides == null) return  results;
        for (Epgguide epgguide : epgguides) {
            // Unlike groupByChannel, the raw channel string is the key, so "News" and "news" form
            // separate groups and a null channel becomes HashMap's null key.
            String channel = epgguide.getChannel();
            // Only title, channel, start and stop are carried over into the new GuideTv.
            GuideTv guideTv = new GuideTv();
            guideTv.setTitle(epgguide.getTitle());
            guideTv.setChannel(epgguide.getChannel());
            guideTv.setStart(epgguide.getStart());
            guideTv.setStop(epgguide.getStop());

            if (results.containsKey(epgguide.getChannel())) {
                List<GuideTv> guideTvList = results.get(channel);
                guideTvList.add(guideTv);
                results.put(channel, guideTvList);
            } else {
                List<GuideTv> guideTvList = new ArrayList<>();
                guideTvList.add(guideTv);
                results.put(channel, guideTvList);
            }
        }

        return results;
    }

    public static HashMap<String, List<GuideTv>> getHashMap(Guide guide) {
        if (guide == null) return new HashMap<>();

        // A null list from the holder also gives an empty map, through groupByChannel's null
        // check.
        List<GuideTv> guideTvs = guide.getGuideTvs();
        return groupByChannel(guideTvs);
    }

}
