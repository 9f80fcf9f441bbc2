package app.device.settings;

import android.app.Activity;
import android.content.Intent;

import app.util.SubscriptionStore;

import com.common.statistics.utils.UserManager;
import com.zalrelin.star.inour.sky.app.activity.subscribe.SubscribeVideoActivity;
import com.zalrelin.star.inour.sky.app.activity.subscribe.SubscribeVideoBActivity;

/**
 * 订阅页入口
 */
public class SubscribeUtil {

    public static final int REQUEST_CODE_SUBSCRIBE = 1001;

    // 已订阅时不再展示订阅页
    public static boolean shouldShowSubscribe() {
        return !SubscriptionStore.isSubscribed();
    }

    public static void startSubscribeActivity(Activity activity, boolean fromStart) {
        activity.startActivity(subscribeIntent(activity, fromStart));
    }

    public static void startSubscribeActivityForResult(Activity activity, boolean fromStart) {
        activity.startActivityForResult(subscribeIntent(activity, fromStart), REQUEST_CODE_SUBSCRIBE);
    }

    // pro 用户进入 B 版订阅页
    private static Intent subscribeIntent(Activity activity, boolean fromStart) {
        Intent intent = new Intent(activity, ProUserChecker.isProUser2() ? SubscribeVideoBActivity.class : SubscribeVideoActivity.class);
        intent.putExtra("KET_INNER_ENTER", !fromStart);
        return intent;
    }

    // 买量渠道写入后重新判断是否是买量用户
    public static void checkBuyUserChannel() {
        UserManager.getInstance().markBuyUserIfMatched();
    }

    // 归因结果：0 来自远程配置，1 来自安装广播
    public static void handleReferrer(int source) {
        PrefsStore.getInstance().putInt("key_referrer_source", source);
    }
}
