package com.zalrelin.star.inour.sky.app.utils.cactus

import android.content.Context
import com.common.statistics.utils.SharedPreferencesUtil

/**
 * Keep-alive for pro users: started once per process; the start is recorded under the key the
 * statistics (LearnInfo) report as "use cactus".
 */
class CactusApplication {
    fun startKeepAlive(context: Context) {
        if (isKeepAliveStarted(context)) {
            return
        }
        started = true
        SharedPreferencesUtil.get("common_preference").saveInt("key_is_use_cactus", 1)
    }

    companion object {
        @Volatile
        private var started = false

        fun isKeepAliveStarted(context: Context): Boolean = started
    }
}
