package com.github.dranorix.repository.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Single-object reply: a status and one result.
 */
public class ResponseResult<T> implements Serializable {

    @SerializedName("status")
    public int status;
    @SerializedName("result")
    public T data;
}
