package com.zalrelin.star.inour.sky.app.repository.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Base of the request bodies: the app's product id.
 */
public class BodyProductId implements Serializable {

    @SerializedName("productId")
    private long productId;

    public BodyProductId(long productId) {
        this.productId = productId;
    }
}
