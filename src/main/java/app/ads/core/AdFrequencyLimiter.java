/*
 * Decides whether interstitial, rewarded and banner ads may be shown, from enable flags, counters
 * and limits kept in SharedPreferencesUtil stores. Each check first calls
 * resetDailyCountsIfNeeded. That method runs its body at most once per UTC day: it zeroes every
 * counter and schedules or applies re-enabling of disabled types. A type passes when its flag is
 * true and its counter is below its limit, and interstitial and banner must also pass
 * underDailyLimit. No method here increments a counter or stores false into an enable flag.
 */
package app.ads.core;

import app.strings.LabelResolver;

import com.common.statistics.utils.SharedPreferencesUtil;

public class AdFrequencyLimiter {

    // Per-type limits
    public static String interstitialLimitKey = LabelResolver.resolveLabel(-135627755069461L);
    public static String rewardedLimitKey     = LabelResolver.resolveLabel(-135614870167573L);
    public static String bannerLimitKey       = LabelResolver.resolveLabel(-135653524873237L);

    // Counters
    public static String interstitialCountKey = LabelResolver.resolveLabel(-135778078924821L);
    public static String rewardedCountKey     = LabelResolver.resolveLabel(-135748014153749L);
    public static String bannerCountKey       = LabelResolver.resolveLabel(-135254092914709L);

    // Daily limit for all ads
    public static String dailyLimitKey   = LabelResolver.resolveLabel(-135361467097109L);
    public static String dailyCountKey   = LabelResolver.resolveLabel(-135335697293333L);

    static {
        // Resolves a label and discards it; this runs during class initialization, between the
        // field initializers around it.
        LabelResolver.resolveLabel(-135382941933589L);
    }

    // Ad enable flags
    public static String interstitialEnabledKey = LabelResolver.resolveLabel(-135481726181397L);
    public static String bannerEnabledKey       = LabelResolver.resolveLabel(-135477431214101L);
    public static String rewardedEnabledKey     = LabelResolver.resolveLabel(-136074431668245L);

    // Days to wait before a disabled ad type is enabled again
    public static String interstitialDailyMax = LabelResolver.resolveLabel(-136138856177685L);
    public static String bannerDailyMax       = LabelResolver.resolveLabel(-136259115261973L);
    public static String rewardedDailyMax     = LabelResolver.resolveLabel(-136310654869525L);

    // Day (days since epoch) at which a disabled ad type is enabled again
    public static String interstitialFirstDayKey = LabelResolver.resolveLabel(-136293475000341L);
    /**
     * Zero means no re-enable day is scheduled; a positive value is the day number stored by
     * resetDailyCountsIfNeeded.
     */
    public static String bannerFirstDayKey       = LabelResolver.resolveLabel(-135816733630485L);
    public static String rewardedFirstDayKey     = LabelResolver.resolveLabel(-135975647420437L);

    // Flag to ensure daily reset runs only once per day
    public static String dayFlagPrefix = LabelResolver.resolveLabel(-136048661864469L);

    // --------- Per-type gating ---------
    public static boolean canShowInterstitial() {
        // Runs before any read, so yesterday's counts are cleared and a due re-enable is applied
        // before the flag below is checked.
        resetDailyCountsIfNeeded();

        // The flag defaults to true, so a type is allowed until a stored false says otherwise.
        SharedPreferencesUtil appPrefs = SharedPreferencesUtil.get(LabelResolver.resolveLabel(-127763669950485L));
        boolean enabled = appPrefs.getBoolean(interstitialEnabledKey, Boolean.TRUE);
        if (!enabled) return false;

        SharedPreferencesUtil countPrefs = SharedPreferencesUtil.get(LabelResolver.resolveLabel(-128455159685141L));
        int shownInSession = countPrefs.getInt(interstitialCountKey, 0);

        SharedPreferencesUtil limitPrefs = SharedPreferencesUtil.get(LabelResolver.resolveLabel(-128133037137941L));
        // With no stored limit the cap is 3; e.g. a count of 3 gives 3 >= 3 and blocks the ad.
        int maxPerSession = limitPrefs.getInt(interstitialLimitKey, 3);

        if (shownInSession >= maxPerSession) return false;
        // The shared daily cap applies on top of the per-type cap.
        if (!underDailyLimit()) return false;

        return true;
    }

    /**
     * Same flag and per-type checks as canShowInterstitial, but underDailyLimit is never
     * consulted, so the shared daily cap does not block rewarded ads.
     */
    public static boolean canShowRewarded() {
        resetDailyCountsIfNeeded();

        SharedPreferencesUtil appPrefs = SharedPreferencesUtil.get(LabelResolver.resolveLabel(-129266908504085L));
        boolean enabled = appPrefs.getBoolean(rewardedEnabledKey, Boolean.TRUE);
        if (!enabled) return false;

        SharedPreferencesUtil countPrefs = SharedPreferencesUtil.get(LabelResolver.resolveLabel(-129408642424853L));
        int shownInSession = countPrefs.getInt(rewardedCountKey, 0);

        SharedPreferencesUtil limitPrefs = SharedPreferencesUtil.get(LabelResolver.resolveLabel(-134515358539797L));
        int maxPerSession = limitPrefs.getInt(rewardedLimitKey, 3);

        return shownInSession < maxPerSession;
    }

    /**
     * Same sequence as canShowInterstitial, applied to the banner keys, including the shared daily
     * cap.
     */
    public static boolean canShowBanner() {
        resetDailyCountsIfNeeded();

        SharedPreferencesUtil appPrefs = SharedPreferencesUtil.get(LabelResolver.resolveLabel(-129056455106581L));
        boolean enabled = appPrefs.getBoolean(bannerEnabledKey, Boolean.TRUE);
        if (!enabled) return false;

        SharedPreferencesUtil countPrefs = SharedPreferencesUtil.get(LabelResolver.resolveLabel(-128665613082645L));
        int shownInSession = countPrefs.getInt(bannerCountKey, 0);

        SharedPreferencesUtil limitPrefs = SharedPreferencesUtil.get(LabelResolver.resolveLabel(-128807347003413L));
        int maxPerSession = limitPrefs.getInt(bannerLimitKey, 3);

        if (shownInSession >= maxPerSession) return false;
        if (!underDailyLimit()) return false;

        return true;
    }

    // --------- Daily limit gating ---------
    public static boolean underDailyLimit() {
        // After the first call of the day this returns at once on the day flag, so repeating it
        // from the callers costs one preference read.
        resetDailyCountsIfNeeded();

        SharedPreferencesUtil dailyPrefs = SharedPreferencesUtil.get(LabelResolver.resolveLabel(-135026459648021L));
        int dailyCount = dailyPrefs.getInt(dailyCountKey, 0);

        SharedPreferencesUtil limitPrefs = SharedPreferencesUtil.get(LabelResolver.resolveLabel(-135116653961237L));
        // With nothing stored the count is 0 and the limit 3, so three counted ads pass per day
        // before this turns false.
        int dailyLimit = limitPrefs.getInt(dailyLimitKey, 3);

        return dailyCount < dailyLimit;
    }

    // --------- Daily reset and re-enabling ---------
    public static boolean resetDailyCountsIfNeeded() {
        // Integer division by 86,400,000 ms gives whole UTC days since the epoch; e.g.
        // 1,000,000,000,000 ms gives day 11574, and that number is appended to dayFlagPrefix to
        // form the day's flag key.
        long nowDay = System.currentTimeMillis() / (24L * 60L * 60L * 1000L);

        SharedPreferencesUtil flagPrefs = SharedPreferencesUtil.get(LabelResolver.resolveLabel(-126565374074901L));
        // Returns true when today's work already ran and false after doing it; the callers in this
        // class ignore the result.
        if (flagPrefs.getBoolean(dayFlagPrefix + nowDay, Boolean.FALSE)) return true;

        SharedPreferencesUtil appPrefs   = SharedPreferencesUtil.get(LabelResolver.resolveLabel(-126655568388117L));
        // The flags are read once here, so a type re-enabled further down is not checked again in
        // the same run.
        boolean interstitialEnable = appPrefs.getBoolean(interstitialEnabledKey, Boolean.TRUE);
        boolean bannerEnable       = SharedPreferencesUtil.get(LabelResolver.resolveLabel(-127347058122773L)).getBoolean(bannerEnabledKey, Boolean.TRUE);
        boolean rewardedEnable     = SharedPreferencesUtil.get(LabelResolver.resolveLabel(-127505971912725L)).getBoolean(rewardedEnabledKey, Boolean.TRUE);

        // Wait lengths default to 1 day for interstitial, 2 for banner and 3 for rewarded.
        int interstitialMax = SharedPreferencesUtil.get(LabelResolver.resolveLabel(-127166669496341L)).getInt(interstitialDailyMax, 1);
        int bannerMax       = SharedPreferencesUtil.get(LabelResolver.resolveLabel(-123477292589077L)).getInt(bannerDailyMax, 2);
        int rewardedMax     = SharedPreferencesUtil.get(LabelResolver.resolveLabel(-123619026509845L)).getInt(rewardedDailyMax, 3);

        // The three per-type counters and the shared daily counter are all zeroed, so every limit
        // here resets once per day.
        SharedPreferencesUtil.get(LabelResolver.resolveLabel(-123159465009173L)).saveInt(interstitialCountKey, 0);
        SharedPreferencesUtil.get(LabelResolver.resolveLabel(-123301198929941L)).saveInt(bannerCountKey, 0);
        SharedPreferencesUtil.get(LabelResolver.resolveLabel(-124078588010517L)).saveInt(rewardedCountKey, 0);
        SharedPreferencesUtil.get(LabelResolver.resolveLabel(-124220321931285L)).saveInt(dailyCountKey, 0);

        // Re-enabling takes two runs, because firstDay is read before it is written: e.g. wait 2
        // on day 100 stores 102, and the run on day 101 meets 101 >= 102 - 1 and clears the key
        // and sets the flag true. A wait of 0 or less never schedules a day, so the type stays
        // disabled.
        if (!interstitialEnable) {
            long firstDay = SharedPreferencesUtil.get(LabelResolver.resolveLabel(-123829479907349L)).getLong(interstitialFirstDayKey, 0L);
            if (interstitialMax > 0 && firstDay == 0L) {
                SharedPreferencesUtil.get(LabelResolver.resolveLabel(-123902494351381L)).saveLong(interstitialFirstDayKey, nowDay + interstitialMax);
            }
            if (nowDay >= firstDay - 1L && firstDay > 0L) {
                SharedPreferencesUtil.get(LabelResolver.resolveLabel(-124611163955221L)).saveLong(interstitialFirstDayKey, 0L);
                SharedPreferencesUtil.get(LabelResolver.resolveLabel(-124752897875989L)).saveBoolean(interstitialEnabledKey, Boolean.TRUE);
            }
        }

        // Same scheduling as the interstitial block, with the banner keys and wait.
        if (!bannerEnable) {
            long firstDay = SharedPreferencesUtil.get(LabelResolver.resolveLabel(-124430775328789L)).getLong(bannerFirstDayKey, 0L);
            if (bannerMax > 0 && firstDay == 0L) {
                SharedPreferencesUtil.get(LabelResolver.resolveLabel(-125122265063445L)).saveLong(bannerFirstDayKey, nowDay + bannerMax);
            }
            if (nowDay >= firstDay - 1L && firstDay > 0L) {
                SharedPreferencesUtil.get(LabelResolver.resolveLabel(-125212459376661L)).saveLong(bannerFirstDayKey, 0L);
                SharedPreferencesUtil.get(LabelResolver.resolveLabel(-124804437483541L)).saveBoolean(bannerEnabledKey, Boolean.TRUE);
            }
        }

        // Same scheduling again, for rewarded ads.
        if (!rewardedEnable) {
            long firstDay = SharedPreferencesUtil.get(LabelResolver.resolveLabel(-124963351273493L)).getLong(rewardedFirstDayKey, 0L);
            if (rewardedMax > 0 && firstDay == 0L) {
                SharedPreferencesUtil.get(LabelResolver.resolveLabel(-130121606995989L)).saveLong(rewardedFirstDayKey, nowDay + rewardedMax);
            }
            if (nowDay >= firstDay - 1L && firstDay > 0L) {
                SharedPreferencesUtil.get(LabelResolver.resolveLabel(-130280520785941L)).saveLong(rewardedFirstDayKey, 0L);
                SharedPreferencesUtil.get(LabelResolver.resolveLabel(-129872498892821L)).saveBoolean(rewardedEnabledKey, Boolean.TRUE);
            }
        }

        // Written last, so if an earlier step throws, the reset runs again on the next call that
        // day.
        SharedPreferencesUtil.get(LabelResolver.resolveLabel(-129962693206037L)).saveBoolean(dayFlagPrefix + nowDay, Boolean.TRUE);
        return false;
    }
}
