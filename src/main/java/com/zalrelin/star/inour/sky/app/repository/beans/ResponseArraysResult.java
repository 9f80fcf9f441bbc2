/*
 * Generic Gson wrapper that pairs a status code with a list read from the results key into data.
 */
package com.zalrelin.star.inour.sky.app.repository.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ResponseArraysResult<T> implements Serializable {

    @SerializedName("status")
    public int status;
    @SerializedName("results")
    public List<T> data;
}
