/*
 * Implements AppRepository by posting a BodyServerConfig that describes the device and install to
 * the server API, then unwrapping the reply. Each fetch method builds the same body: version code
 * and name, device id, elapsed days from AppConfig, the purchase channel encrypted with AdCipher,
 * and the fixed values 305 and 2. Requests are subscribed on the io scheduler and results are
 * observed on the Android main thread, where a map returns the payload for status 200 and null for
 * any other status.
 */
package app.repository.impl;

import app.ads.core.AdCipher;
import app.repository.AppRepository;
import app.services.ServiceLocator;
import app.util.DeviceUtil;

import com.common.core.utils.CoreUtils;
import com.common.statistics.utils.AppConfig;
import com.common.statistics.utils.UserManager;
import com.zalrelin.star.inour.sky.app.App;
import com.zalrelin.star.inour.sky.app.repository.beans.BodyServerConfig;
import com.zalrelin.star.inour.sky.app.repository.beans.ResponseAppInfo;
import com.zalrelin.star.inour.sky.app.repository.beans.ResponseServerBean;
import com.github.dranorix.beans.ResponseFestival;
import com.evtavia.fcm.beans.DialogBeans;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

public class ServerRepositoryImpl implements AppRepository {

    /**
     * Builds the same body that the fetch methods below build inline. Every value is read again on
     * each call, so a changed version or channel shows up in the next body.
     */
    public static BodyServerConfig createServerConfig() {

        final int versionCode = DeviceUtil.getVersionCode(App.getAppContext());
        final String versionName = DeviceUtil.getVersionName(App.getAppContext());
        String deviceId = DeviceUtil.getDeviceId(App.getAppContext());
        long diff = AppConfig.getElapsedDays();
        String channel = UserManager.getInstance().getBuyUserChannel();

        // The channel is sent only in its AdCipher-encrypted form, never as plain text.
        return new BodyServerConfig(305L, 2, deviceId, versionCode, versionName, AdCipher.encrypt(channel), diff);
    }

    @Override
    public Observable<List<DialogBeans>> getDialogs() {

        final int versionCode = DeviceUtil.getVersionCode(App.getAppContext());
        final String versionName = DeviceUtil.getVersionName(App.getAppContext());
        String deviceId = DeviceUtil.getDeviceId(App.getAppContext());
        long diff = AppConfig.getElapsedDays();
        String channel = UserManager.getInstance().getBuyUserChannel();
        // The endpoint comes from CoreUtils.getString applied to a fixed string and is passed as
        // @Url, so the string gives the whole request URL.
        return ServiceLocator.getServerApi()
            .fetchDialogs(CoreUtils.getString("A15F0A80B4D25CEF2439418D02E01E2A0DC269DB8821B91FEB51C6FAF7D1EDA5C9F5E9BE61D910FFAEF7087EC6D6D84B24A08EAB20A5B24F6850AE01FC8AA321"), new BodyServerConfig(305L, 2, deviceId, versionCode, versionName, AdCipher.encrypt(channel), diff))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(beansResponseServerResultList -> {
                // Dialog replies carry their status in code and their list in results. The other
                // replies here use status and data.
                if (beansResponseServerResultList.code == 200) {
                    return beansResponseServerResultList.results;
                } else {
                    return null;
                }
            });
    }

    @Override
    public Observable<List<ResponseServerBean>> getServers() {
        final int versionCode = DeviceUtil.getVersionCode(App.getAppContext());
        final String versionName = DeviceUtil.getVersionName(App.getAppContext());
        String deviceId = DeviceUtil.getDeviceId(App.getAppContext());
        long diff = AppConfig.getElapsedDays();
        String channel = UserManager.getInstance().getBuyUserChannel();
        return ServiceLocator.getServerApi()
            .fetchServers(CoreUtils.getString("A15F0A80B4D25CEF2439418D02E01E2A0DC269DB8821B91FEB51C6FAF7D1EDA5474D35924F6D217727E2482A5882A7DB11C33B6C7275132A3E6E5680A13EE5DA"), new BodyServerConfig(305L, 2, deviceId, versionCode, versionName, AdCipher.encrypt(channel), diff))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(responseServerBeanResponseResults -> {
                // Server replies expose their status through getStatus() and their list through
                // data.
                if (responseServerBeanResponseResults.getStatus() == 200) {
                    return responseServerBeanResponseResults.data;
                } else {
                    return null;
                }
            });
    }

    @Override
    public Observable<ResponseAppInfo> getAppInfo() {

        final int versionCode = DeviceUtil.getVersionCode(App.getAppContext());
        final String versionName = DeviceUtil.getVersionName(App.getAppContext());
        String deviceId = DeviceUtil.getDeviceId(App.getAppContext());
        long diff = AppConfig.getElapsedDays();
        String channel = UserManager.getInstance().getBuyUserChannel();
        return ServiceLocator.getServerApi()
            .fetchAppInfo(CoreUtils.getString("A15F0A80B4D25CEF2439418D02E01E2A0DC269DB8821B91FEB51C6FAF7D1EDA54F19AB9894E9021AA9081D9B247C1C694C100A51D3F97842C3B9543F9A88FBE4"), new BodyServerConfig(305L, 2, deviceId, versionCode, versionName, AdCipher.encrypt(channel), diff))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(appInfo -> {
                // App info replies carry a single object rather than a list, read from data when
                // status is 200.
                if (appInfo.status == 200) {
                    return appInfo.data;
                }
                return null;
            });
    }

    @Override
    public Observable<List<ResponseFestival>> getFestivals() {

        final int versionCode = DeviceUtil.getVersionCode(App.getAppContext());
        final String versionName = DeviceUtil.getVersionName(App.getAppContext());
        String deviceId = DeviceUtil.getDeviceId(App.getAppContext());
        long diff = AppConfig.getElapsedDays();
        String channel = UserManager.getInstance().getBuyUserChannel();
        return ServiceLocator.getServerApi()
            .fetchFestivals(CoreUtils.getString("42E9EAFFDB1A6FFF581C51C84B1817A3A33A636E91F77C6540DF9C8E50E207CD33EFC5843B329A3F91232FE169399DF8FF72C5CD59F49593D7E5C0B5FC7A3896"), new BodyServerConfig(305L, 2, deviceId, versionCode, versionName, AdCipher.encrypt(channel), diff))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(festivalResponseResults -> {
                // This endpoint string differs in form from the other three, but the body and the
                // 200 check are the same.
                if (festivalResponseResults.getStatus() == 200) {
                    return festivalResponseResults.data;
                }
                return null;
            });
    }
}
