package com.zalrelin.star.inour.sky.app.repository.beans;

import java.util.Date;

/**
 * One entry of the news feed, as read from RSS before it becomes a NewsBeans row.
 */
public class NewsRssItem {

    private String title;
    private String author;
    private String description;
    private Date pubDate;
    private String link;
    private String picture;

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getDescription() {
        return description;
    }

    public Date getPubDate() {
        return pubDate;
    }

    public String getLink() {
        return link;
    }

    public String getPicture() {
        return picture;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPubDate(Date pubDate) {
        this.pubDate = pubDate;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
