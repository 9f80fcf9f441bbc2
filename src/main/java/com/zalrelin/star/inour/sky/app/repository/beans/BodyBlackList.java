/*
 * Request body serialized by Gson, whose five fields go out under the JSON keys shado, wise, ur,
 * pt and lip, each matching its Java field name. The constructor sets every field, and each field
 * can be changed later through its setter. No value is checked, so null strings reach the
 * serialized body exactly as given.
 */
package com.zalrelin.star.inour.sky.app.repository.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BodyBlackList implements Serializable {

    @SerializedName("shado")
    private String shado;
    @SerializedName("wise")
    private String wise;
    @SerializedName("ur")
    private String ur;
    @SerializedName("pt")
    private int pt;
    @SerializedName("lip")
    private String  lip;


    /**
     * Arguments map to fields by position in declaration order, so swapping two String arguments
     * compiles but fills the wrong keys.
     */
    public BodyBlackList(String shado, String wise, String ur, int pt, String lip) {
        this.shado = shado;
        this.wise = wise;
        this.ur = ur;
        this.pt = pt;
        this.lip = lip;
    }

    public String getLip() {
        return lip;
    }

    public void setLip(String lip) {
        this.lip = lip;
    }

    public int getPt() {
        return pt;
    }

    public void setPt(int pt) {
        this.pt = pt;
    }

    public String getShado() {

        return shado;
    }

    public void setShado(String shado) {
        this.shado = shado;
    }

    public String getUr() {
        return ur;
    }

    public void setUr(String ur) {
        this.ur = ur;
    }

    public String getWise() {
        return wise;
    }

    public void setWise(String wise) {
        this.wise = wise;
    }

}
