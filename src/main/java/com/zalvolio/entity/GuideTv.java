/*
 * GuideTv is one XMLTV programme mapped by Simple XML. strict = false ignores elements and
 * attributes the class does not declare. required = false lets a missing part keep the field's
 * default instead of failing the parse. The unannotated fields are not mapped by the serializer
 * and stay empty until app code sets them.
 */
package com.zalvolio.entity;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.util.Date;

/**
 * One XMLTV programme: <programme channel start stop><title>. start and stop keep the XMLTV text
 * ("yyyyMMddHHmmss Z"); dateStart, dateStop and nextChannel are filled by the app.
 */
@Root(name = "programme", strict = false)
public class GuideTv {
    @Attribute(name = "channel", required = false)
    public String channel = "";
    /**
     * Unlike channel and title, start and stop have no default and stay null when the attribute is
     * absent.
     */
    @Attribute(name = "start", required = false)
    public String start;
    @Attribute(name = "stop", required = false)
    public String stop;
    @Element(name = "title", required = false)
    public String title = "";

    /**
     * Not mapped from XML: dateStart and dateStop are null until set, and nextChannel starts as
     * "".
     */
    public Date dateStart;
    public Date dateStop;
    public String nextChannel = "";

    public String getChannel() {
        return channel;
    }

    public String getStart() {
        return start;
    }

    public String getStop() {
        return stop;
    }

    public String getTitle() {
        return title;
    }

    public Date getDateStart() {
        return dateStart;
    }

    public void setDateStart(Date dateStart) {
        this.dateStart = dateStart;
    }

    public Date getDateStop() {
        return dateStop;
    }

    public void setDateStop(Date dateStop) {
        this.dateStop = dateStop;
    }

    public String getNextChannel() {
        return nextChannel;
    }

    public void setNextChannel(String nextChannel) {
        this.nextChannel = nextChannel;
    }
}
