/*
 * Gson model of a server time reply, with a nested State carrying a status code and the current
 * timestamp kept as a string.
 */
package com.zalrelin.star.inour.sky.app.repository.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseServerTime implements Serializable {
    @SerializedName("result")
    public State result;
    @SerializedName("currentts")
    public String currentts;

    /**
     * The nested class is static so Gson can create it without an enclosing instance.
     */
    public static class State implements Serializable {
        @SerializedName("status")
        public int status;

    }
}
