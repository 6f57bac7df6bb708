/*
 * The XML TV guide (XMLTV: <tv> with <channel> and <programme> elements) as the SimpleXML converter
 * reads it; only the programmes are kept, as GuideTv entries.
 */
package com.jalviren.entity;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "tv", strict = false)
public class Guide {

    @ElementList(entry = "programme", inline = true, required = false)
    public List<GuideTv> guideTvs;

    public List<GuideTv> getGuideTvs() {
        return guideTvs;
    }
}
