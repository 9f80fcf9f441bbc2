/*
 * Generic Gson wrapper that reads a list from the singular result key into results, beside an
 * integer code.
 */
package com.zalrelin.star.inour.sky.app.repository.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ResponseServerResultList<T> implements Serializable {

    @SerializedName("result")
    public List<T> results;
    @SerializedName("code")
    public int code;

}
