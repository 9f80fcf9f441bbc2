/*
 * Generic Gson wrapper with the same shape as ResponseArraysResult: a status code and a results
 * list stored in data, plus a getter for status.
 */
package com.zalrelin.star.inour.sky.app.repository.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ResponseArraysResults<T> implements Serializable {

    @SerializedName("status")
    public int status;
    @SerializedName("results")
    public List<T> data;

    public int getStatus() {
        return status;
    }
}
