package com.zalrelin.star.inour.sky.app.utils.billing;

/**
 * 订阅周期
 */
public enum BillingTimeUnit {
    weekly,
    monthly,
    yearly
}
