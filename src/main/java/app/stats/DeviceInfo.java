/*
 * Collects a snapshot of device and app details when constructed and turns them into one encrypted
 * report string. The constructor reads ids and the version code from StatManager, the buy channel
 * from UserManager, the country from NetworkUtils, and model and OS release from android.os.Build,
 * alongside the caller's values. appKey, appSecret and region start from resolved defaults and can
 * be replaced through the setters before describe runs. describe joins every field in a fixed
 * order with resolved separators and returns the result of AdCipher.encrypt.
 */
package app.stats;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.ads.core.AdCipher;
import app.device.settings.NetworkUtils;
import app.strings.LabelResolver;

import com.common.statistics.api.StatManager;
import com.common.statistics.utils.UserManager;

/**
 * 设备信息
 */
public class DeviceInfo extends BaseInfo {

    public String buyChannel;

    public String androidId;
    /**
     * 后台产品ID
     */
    public int productId;
    /**
     * AppID
     */
    public String appId;
    /**
     * IMEI码
     */
    public String imei;
    /**
     * 设备名称
     */
    public String deviceName;
    /**
     * 渠道号
     */
    public String channelName;
    /**
     * 国家国码
     */
    public String country;
    /**
     * 扩展字段
     */
    public String extra;
    /**
     * 手机型号
     */
    public String model;
    /**
     * SDK信息
     */
    public String sdkInfo;
    /**
     * 系统版本
     */
    public String osVersion;
    /**
     * 上报时间
     */
    public String timestamp;

    /**
     * Set once per object; a setter called after describe does not change a string already
     * produced.
     */
    public String appKey = LabelResolver.resolveLabel(-140356514062357L);
    public String appSecret = LabelResolver.resolveLabel(-140352219095061L);
    public String region = LabelResolver.resolveLabel(-140433823473685L);

    public DeviceInfo(Context context, String appId, String imei, String deviceName, String channelName, String extra) {
        super(context);
        // StatManager's statistics API must already be available, since every call here goes
        // through it.
        androidId = StatManager.getInstance().getStatisticsApi().getAndroidId(context);
        productId = StatManager.getInstance().getStatisticsApi().getProductId();
        this.appId = appId;
        this.imei = imei;
        this.deviceName = deviceName;
        this.channelName = channelName;
        this.buyChannel = UserManager.getInstance().getBuyUserChannel();
        this.country = NetworkUtils.getInstance().getCountry();
        this.extra = extra;
        model = android.os.Build.MODEL;
        // The resolved prefix plus the numeric version code reported by the statistics API.
        sdkInfo = LabelResolver.resolveLabel(-140429528506389L) + StatManager.getInstance().getStatisticsApi().getVersionCode(context);
        osVersion = android.os.Build.VERSION.RELEASE;
        // Captured at construction, so the timestamp in the report is when the object was built,
        // not when describe ran.
        timestamp = buildTimestamp();
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    @Override
    public String describe() {
        // Field order and separators are fixed; a null field is written as the text "null" by
        // string concatenation.
        String description = androidId +
                LabelResolver.resolveLabel(-140442413408277L) + productId +
                LabelResolver.resolveLabel(-140451003342869L) + appId +
                LabelResolver.resolveLabel(-140459593277461L) + imei +
                LabelResolver.resolveLabel(-140399463735317L) + deviceName +
                LabelResolver.resolveLabel(-140408053669909L) + channelName +
                LabelResolver.resolveLabel(-140416643604501L) + buyChannel +
                LabelResolver.resolveLabel(-140425233539093L) + country +
                LabelResolver.resolveLabel(-136654252253205L) + extra +
                LabelResolver.resolveLabel(-136662842187797L) + model +
                LabelResolver.resolveLabel(-136671432122389L) + sdkInfo +
                LabelResolver.resolveLabel(-136680022056981L) + osVersion +
                LabelResolver.resolveLabel(-136619892514837L) + appKey +
                LabelResolver.resolveLabel(-136628482449429L) + appSecret +
                LabelResolver.resolveLabel(-136637072384021L) + region +
                LabelResolver.resolveLabel(-136645662318613L) + timestamp;
        // Only the encrypted form leaves this method; the plain description is not kept.
        return AdCipher.encrypt(description);
    }

    public static String buildTimestamp() {
        // No time zone is set, so unlike BaseInfo.currentTimestamp this uses the device's default
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat(LabelResolver.resolveLabel(-136722971729941L), Locale.ENGLISH);
        return sdf.format(new Date());
    }
}
