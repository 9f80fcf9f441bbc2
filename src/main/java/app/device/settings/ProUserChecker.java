package app.device.settings;

import com.common.statistics.utils.UserManager;

/**
 * 是否是pro用户（B 版订阅页）
 */
public class ProUserChecker {

    public static boolean isProUser2() {
        return UserManager.getInstance().isProUser();
    }
}
