/*
 * One <programme> of the XML TV guide: the channel it is on (the guide's channel id), its start and
 * stop times as XMLTV writes them ("20240101203000 +0000") and its title.
 */
package com.jalviren.entity;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "programme", strict = false)
public class GuideTv {

    @Attribute(required = false)
    public String channel = "";
    @Attribute(required = false)
    public String start = "";
    @Attribute(required = false)
    public String stop = "";
    @Element(required = false)
    public String title = "";

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getStop() {
        return stop;
    }

    public void setStop(String stop) {
        this.stop = stop;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
