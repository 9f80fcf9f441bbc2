/*
 * Holds one constellation record whose fields Gson fills from the JSON keys in SerializedName.
 * Several of those keys contain spaces or parentheses, such as "Best viewing month" and "Right
 * Ascension (avg)", so the fields use camel-case names instead. The class is Serializable with a
 * fixed serialVersionUID. The full constructor sets all 23 fields in declaration order, and every
 * field has a getter and setter that store or return it unchanged.
 */
package com.zalrelin.star.inour.sky.app.greendao;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Constellation implements Serializable {
    /**
     * This is a boxed Long, so a record whose JSON has no id key keeps null here rather than 0.
     */
    @SerializedName("id")
    private Long id;
    @SerializedName("Name")
    private String Name;
    @SerializedName("Pic")
    private String Pic;
    @SerializedName("Wiki")
    private String Wiki;
    @SerializedName("Details")
    private String Details;
    @SerializedName("Pronunciation")
    private String Pronunciation;
    @SerializedName("Meaning")
    private String Meaning;
    @SerializedName("Genitive")
    private String Genitive;
    @SerializedName("Abbreviation")
    private String Abbreviation;
    @SerializedName("Asterism")
    private String Asterism;
    /**
     * The JSON key contains a space, so the field has a camel-case name. Its accessors are named
     * get_$ConstellationFamily264 and set_$ConstellationFamily264.
     */
    @SerializedName("Constellation Family")
    private String constellationFamily;
    @SerializedName("Hemisphere")
    private String Hemisphere;
    @SerializedName("Quadrant")
    private String Quadrant;
    @SerializedName("Best viewing month")
    private String bestViewingMonth;
    @SerializedName("Right Ascension (avg)")
    private String rightAscensionAvg;
    @SerializedName("Declination (avg)")
    private String declinationAvg;
    @SerializedName("Meteor showers")
    private String meteorShowers;
    @SerializedName("Brightest star")
    private String brightestStar;
    /**
     * This is the only int data field. Gson fills it from a JSON number and leaves 0 when the key
     * is missing, and a value it cannot read as a number makes parsing fail.
     */
    @SerializedName("Stars with planets")
    private int starsWithPlanets;
    @SerializedName("Messier catalog objects")
    private String messierCatalogObjects;
    @SerializedName("Caldwell catalog objects")
    private String caldwellCatalogObjects;
    /**
     * Filled from the key Brightest, separate from brightestStar, which comes from "Brightest
     * star". The two are read and written on their own.
     */
    @SerializedName("Brightest")
    private String Brightest;
    @SerializedName("Origin")
    private String Origin;

    /**
     * Java serialization checks this value when reading an instance back, so a serialized copy
     * whose class carries a different value fails to deserialize.
     */
    public static final long serialVersionUID = 20200202L;
    /**
     * Gson calls this constructor, so a field whose key is missing keeps its Java default: null
     * for object fields and 0 for starsWithPlanets.
     */
    public Constellation() {
    }
    /**
     * The parameters follow field declaration order. Because 21 of them are Strings, swapping two
     * String arguments still compiles and puts the values in the wrong fields.
     */
    public Constellation(Long id, String Name, String Pic, String Wiki,
            String Details, String Pronunciation, String Meaning, String Genitive,
            String Abbreviation, String Asterism, String constellationFamily,
            String Hemisphere, String Quadrant, String bestViewingMonth,
            String rightAscensionAvg, String declinationAvg, String meteorShowers,
            String brightestStar, int starsWithPlanets, String messierCatalogObjects,
            String caldwellCatalogObjects, String Brightest, String Origin) {
        this.id = id;
        this.Name = Name;
        this.Pic = Pic;
        this.Wiki = Wiki;
        this.Details = Details;
        this.Pronunciation = Pronunciation;
        this.Meaning = Meaning;
        this.Genitive = Genitive;
        this.Abbreviation = Abbreviation;
        this.Asterism = Asterism;
        this.constellationFamily = constellationFamily;
        this.Hemisphere = Hemisphere;
        this.Quadrant = Quadrant;
        this.bestViewingMonth = bestViewingMonth;
        this.rightAscensionAvg = rightAscensionAvg;
        this.declinationAvg = declinationAvg;
        this.meteorShowers = meteorShowers;
        this.brightestStar = brightestStar;
        this.starsWithPlanets = starsWithPlanets;
        this.messierCatalogObjects = messierCatalogObjects;
        this.caldwellCatalogObjects = caldwellCatalogObjects;
        this.Brightest = Brightest;
        this.Origin = Origin;
    }

    public String getAbbreviation() {
        return Abbreviation;
    }

    public String getAsterism() {
        return Asterism;
    }

    public String getBrightest() {
        return Brightest;
    }

    public String getDetails() {
        return Details;
    }

    public String getGenitive() {
        return Genitive;
    }

    public String getHemisphere() {
        return Hemisphere;
    }

    public Long getId() {
        return id;
    }

    public String getMeaning() {
        return Meaning;
    }

    public String getName() {
        return Name;
    }

    public String getOrigin() {
        return Origin;
    }

    public String getPic() {
        return Pic;
    }

    public String getPronunciation() {
        return Pronunciation;
    }

    public String getQuadrant() {
        return Quadrant;
    }

    public String getWiki() {
        return Wiki;
    }

    /**
     * From here on, the accessors for the camel-case fields carry the name suffixes exactly as
     * written, and callers must use those exact names.
     */
    public String get_$BestViewingMonth102() {
        return bestViewingMonth;
    }

    public String get_$BrightestStar104() {
        return brightestStar;
    }

    public String get_$CaldwellCatalogObjects27() {
        return caldwellCatalogObjects;
    }

    public String get_$ConstellationFamily264() {
        return constellationFamily;
    }

    public String get_$DeclinationAvg104() {
        return declinationAvg;
    }

    public String get_$MessierCatalogObjects201() {
        return messierCatalogObjects;
    }

    public String get_$MeteorShowers92() {
        return meteorShowers;
    }

    public String get_$RightAscensionAvg36() {
        return rightAscensionAvg;
    }

    /**
     * Returns 0 both when the JSON held 0 and when the key was missing, so a caller cannot tell
     * these two cases apart.
     */
    public int get_$StarsWithPlanets71() {
        return starsWithPlanets;
    }

    /**
     * Setters for the capitalized fields assign without this because the lower-case parameter does
     * not hide the field.
     */
    public void setAbbreviation(String abbreviation) {
        Abbreviation = abbreviation;
    }

    public void setAsterism(String asterism) {
        Asterism = asterism;
    }

    public void setBrightest(String brightest) {
        Brightest = brightest;
    }

    public void setDetails(String details) {
        Details = details;
    }

    public void setGenitive(String genitive) {
        Genitive = genitive;
    }

    public void setHemisphere(String hemisphere) {
        Hemisphere = hemisphere;
    }

    /**
     * This setter needs this because its parameter has the same name as the field id.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setMeaning(String meaning) {
        Meaning = meaning;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setOrigin(String origin) {
        Origin = origin;
    }

    public void setPic(String pic) {
        Pic = pic;
    }

    public void setPronunciation(String pronunciation) {
        Pronunciation = pronunciation;
    }

    public void setQuadrant(String quadrant) {
        Quadrant = quadrant;
    }

    public void setWiki(String wiki) {
        Wiki = wiki;
    }

    /**
     * The parameter here shares the field's name, so this is needed. No validation is done, and
     * null is stored as given.
     */
    public void set_$BestViewingMonth102(String bestViewingMonth) {
        this.bestViewingMonth = bestViewingMonth;
    }

    public void set_$BrightestStar104(String brightestStar) {
        this.brightestStar = brightestStar;
    }

    public void set_$CaldwellCatalogObjects27(String caldwellCatalogObjects) {
        this.caldwellCatalogObjects = caldwellCatalogObjects;
    }

    public void set_$ConstellationFamily264(String constellationFamily) {
        this.constellationFamily = constellationFamily;
    }

    public void set_$DeclinationAvg104(String declinationAvg) {
        this.declinationAvg = declinationAvg;
    }

    public void set_$MessierCatalogObjects201(String messierCatalogObjects) {
        this.messierCatalogObjects = messierCatalogObjects;
    }

    public void set_$MeteorShowers92(String meteorShowers) {
        this.meteorShowers = meteorShowers;
    }

    public void set_$RightAscensionAvg36(String rightAscensionAvg) {
        this.rightAscensionAvg = rightAscensionAvg;
    }

    /**
     * Stores any int, negative values included, since nothing bounds it.
     */
    public void set_$StarsWithPlanets71(int starsWithPlanets) {
        this.starsWithPlanets = starsWithPlanets;
    }
}
