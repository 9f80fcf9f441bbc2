/*
 * Gson model holding three pairs of a pass flag and a day count, prefixed b, n and f, where absent
 * keys leave false and 0.
 */
package com.zalrelin.star.inour.sky.app.repository.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseAdCheck implements Serializable {

    @SerializedName("b_ispass")
    public  boolean b_ispass;
    @SerializedName("b_day")
    public int b_day;
    @SerializedName("n_ispass")
    public boolean n_ispass;
    @SerializedName("n_day")
    public int n_day;
    @SerializedName("f_ispass")
    public  boolean f_ispass;
    @SerializedName("f_day")
    public int f_day;

}
