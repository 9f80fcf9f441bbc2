package com.zalrelin.star.inour.sky.app.repository.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Bare status reply of the subscribe-status update.
 */
public class ResponseStatus implements Serializable {

    @SerializedName("status")
    public int status;
}
