/*
 * Holds one row of the city list. itemType tells a letter header (TYPE_HEADER) from a city entry
 * (TYPE_ITEM), and the other fields carry the city, its country code and name, and the section
 * letter. The class is Serializable, so it can be written with Java serialization, and toString
 * prints every field.
 */
package com.zalrelin.star.inour.sky.app.activity.guide.beans;

import java.io.Serializable;

public class CityItem implements Serializable {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;
    /**
     * Set only in the constructor, unlike the other fields, so a row cannot switch between header
     * and city after it is created.
     */
    private int itemType;
    private String cityName;
    private String countryCode;
    private String countryName;
    /**
     * Header rows show this value as their title.
     */
    private String letter;

    public CityItem(int itemType, String cityName, String countryCode, String countryName, String letter) {
        this.itemType = itemType;
        this.cityName = cityName;
        this.countryCode = countryCode;
        this.countryName = countryName;
        this.letter = letter;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public int getItemType() {
        return itemType;
    }

    public String getLetter() {
        return letter;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    @Override
    public String toString() {
        return "CityItem{" +
                "itemType=" + itemType +
                ", cityName='" + cityName + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", countryName='" + countryName + '\'' +
                ", letter='" + letter + '\'' +
                '}';
    }
}
