package app.device.settings;

/**
 * Settings from the server's config answer: TranslateUpdate fills them, the screens read them.
 * Until the answer comes each holds its Java default (null or 0).
 */
public class AppConfig2 {
    public static String primaryConfigKey;
    public static String sharedKeyName;
    public static String rewardTag;
    public static String adUnitId;
    public static String adPlacement;
    public static String userAgentString;
    public static String appChannel;
    public static String appVersionName;
    public static String pushTopic;
    public static String apiBaseUrl;
    public static String apiPath;
    public static int previewLimit;
    public static int retryCount;
    public static String paymentProvider;
    public static String secondaryConfigKey;
    public static String termsUrl;
    public static String helpUrl;
    public static String upgradeInfo;
    public static String clientId;
    public static int sessionTimeout;
    public static int maxUpdatePrompts;
    public static int referrerFlag;
    public static String deviceToken;
    public static String referrerRuleConfig;
    public static String languageCode;
    public static int inAppReviewMode;
    public static String excludedChannelKeywords;
    public static int buyUserMode;
    public static String installSource;
    public static String supportEmail;
    public static String privacyUrl;
    public static String newsFeedUrl;
    public static String eventsFeedUrl;
}
