package com.zalrelin.star.inour.sky.app.utils.billing

/**
 * 订阅上报状态：展示、点击、成功
 */
enum class BillingState {
    IMPRESS,
    CLICK,
    OK
}
