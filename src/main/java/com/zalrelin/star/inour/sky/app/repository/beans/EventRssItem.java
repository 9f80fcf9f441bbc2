package com.zalrelin.star.inour.sky.app.repository.beans;

import java.util.Date;

/**
 * One entry of the events feed. It keeps no author or picture.
 */
public class EventRssItem {

    private final String title;
    private final String link;
    private final String description;
    private final Date pubDate;
    private final String uri;

    public EventRssItem(String title, String link, String description, Date pubDate, String uri) {
        this.title = title;
        this.link = link;
        this.description = description;
        this.pubDate = pubDate;
        this.uri = uri;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getDescription() {
        return description;
    }

    public Date getPubDate() {
        return pubDate;
    }
}
