/*
 * Wraps one Activity and exposes public methods that either return values directly or post UI work
 * to that activity. Values returned directly include intent extras, device and screen data,
 * preferences, subscription and purchase state, and planet rise and set tables. UI work goes
 * through runOnUiThread to a matching private helper that starts another screen, shows a dialog or
 * toast, or finishes the activity. Planet data comes either from a downloaded web table parsed by
 * splitting on tags, or from DayEventCalculator for a given place and date. Calls share state
 * through the billing helper, the background MediaPlayer, the SoundPool with its stored sound id,
 * and the current loading dialog.
 */
package com.zalrelin.star.inour.sky;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import app.cache.ServiceHolder;
import app.util.DeviceUtil;
import app.device.settings.FirebaseHelper;
import app.device.settings.PrefsStore;
import app.device.settings.ProUserChecker;
import app.analytics.events.ConfigKeys;
import app.analytics.events.EventKeys;
import app.analytics.events.EventReporter;
import solar.model.MoonData;
import app.sky.base.lib.core.shared.solar.model.calc.DayEventCalculator;
import app.ui.loading.LoadingDialog;

import com.common.statistics.utils.action.Action0;
import com.zalrelin.star.inour.sky.app.App;
import com.zalrelin.star.inour.sky.app.activity.FaqActivity;
import com.zalrelin.star.inour.sky.app.activity.LanguageActivity;
import com.zalrelin.star.inour.sky.app.activity.TestActivity;
import com.zalrelin.star.inour.sky.app.activity.constellation.ConstellationActivity;
import com.zalrelin.star.inour.sky.app.activity.culture.SwitchCultureDialog;
import com.zalrelin.star.inour.sky.app.activity.getplus.GetPlusActivity;
import com.zalrelin.star.inour.sky.app.activity.getplus.dialog.AppliedDialog;
import com.zalrelin.star.inour.sky.app.activity.news.MediaActivity;
import com.zalrelin.star.inour.sky.app.activity.subscribe.SubscribeDiaryActivity;
import com.zalrelin.star.inour.sky.app.activity.subscribe.SubscribeVideoActivity;
import com.zalrelin.star.inour.sky.app.activity.subscribe.SubscribeVideoBActivity;
import com.zalrelin.star.inour.sky.app.greendao.Constellation;
import com.zalrelin.star.inour.sky.app.greendao.ConstellationDao;
import com.zalrelin.star.inour.sky.app.greendao.ProductBean;
import com.zalrelin.star.inour.sky.app.greendao.ProductBeanDao;
import com.zalrelin.star.inour.sky.app.greendao.utils.SQLiteManager;
import com.zalrelin.star.inour.sky.app.repository.beans.ProductItem;
import com.zalrelin.star.inour.sky.app.solarutil.astro.Body;
import com.zalrelin.star.inour.sky.app.solarutil.astro.BodyDayEvent;
import com.zalrelin.star.inour.sky.app.solarutil.location.LatitudeLongitude;
import com.zalrelin.star.inour.sky.app.utils.billing.BillingTimeUnit;
import com.zalrelin.star.inour.sky.app.utils.billing.BillingUtils;
import com.zalrelin.star.inour.sky.app.views.RateV2Dialog;

import org.greenrobot.greendao.query.QueryBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class Stellarium {

    /**
     * Every screen launch, toast, asset read and preference-free lookup goes through this
     * activity, so it must be set before any method is called.
     */
    public Activity activity;
    /**
     * This billing helper is separate from the one AppActivity holds. It is initialised lazily, by
     * openSubscribeDiary, and is used by hasNebulaSubscribe.
     */
    public BillingUtils billingUtils = new BillingUtils();
    /**
     * Created on the first playStarMusic call and reset to null by releaseMusicRes, which makes
     * the next call rebuild the pool and reload the sound.
     */
    public SoundPool soundPool = null;
    public MediaPlayer mediaPlayer;

    /**
     * Only key 1 is used; it holds the sample id that SoundPool.load returned for the star sound.
     */
    public HashMap<Integer, Integer> soundIds = new HashMap<Integer, Integer>();

    /**
     * Holds the most recently created loading dialog; dismissSplashDialog closes this one only if
     * it is showing.
     */
    public LoadingDialog splashDialog;


    public Stellarium(Activity activity) {
        this.activity = activity;
    }

    private void openRateDialog() {
        // checkAndMarkRateShown both decides and records the showing, so the dialog opens only
        // when it returns true.
        boolean willShow = RateV2Dialog.checkAndMarkRateShown();
        if (willShow) RateV2Dialog.showRateDialog(false, activity);
    }


    private void openAppliedDialog(int requestCode) {
        Intent intent = new Intent(activity, AppliedDialog.class);
        activity.startActivityForResult(intent, requestCode);
    }

    private void openTestActivity() {
        Intent intent = new Intent(activity, TestActivity.class);
        // Fixed request code 123, unlike the other launches, which take their code from the
        // caller.
        activity.startActivityForResult(intent, 123);
    }

    private void launchStartActivity() {
        startActivity();
    }

    private void showToast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads KEY_COMMAND (default 0) and KEY_PRODUCT from the activity's launch intent. Only
     * commands 3 and 4 forward both values to GetPlusActivity; any other command, including the
     * default 0, does nothing. The product is null when the extra is missing or is not a
     * ProductItem.
     */
    private void handleIntentCommand() {
        int command = activity.getIntent().getIntExtra("KEY_COMMAND", 0);
        Serializable serial = activity.getIntent().getSerializableExtra("KEY_PRODUCT");
        ProductItem productItem = (serial instanceof ProductItem) ? (ProductItem) serial : null;

        if (command == 3 || command == 4) {
            Intent intent = new Intent(activity, GetPlusActivity.class);
            intent.putExtra("KEY_COMMAND", command);
            intent.putExtra("KEY_PRODUCT", productItem);
            activity.startActivity(intent);
        }
    }

    private void openLanguageActivity(int RequestCode) {
        Intent intent = new Intent(activity, LanguageActivity.class);
        activity.startActivityForResult(intent, RequestCode);
    }

    private void openConstellationActivity(String planetName, int requestCode) {
        Intent intent = new Intent(activity, ConstellationActivity.class);
        intent.putExtra("key_name", planetName);
        activity.startActivityForResult(intent, requestCode);
    }

    private void openGetPlusActivity() {
        Intent intent = new Intent(activity, GetPlusActivity.class);
        activity.startActivity(intent);
    }

    private void openFaqActivity() {
        Intent intent = new Intent(activity, FaqActivity.class);
        activity.startActivity(intent);
    }

    private void openMediaActivity() {
        Intent intent = new Intent(activity, MediaActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Premium users get a success toast and no screen. Other users get the B screen when
     * isProUser2 is true, or the standard screen otherwise; both receive KET_INNER_ENTER = true
     * and the same slide-in transition.
     */
    private void openSubscribeVideo(int requestCode) {
        if (App.isPremiumPlan()) {
            Toast.makeText(activity, activity.getResources().getString(R.string.purchase_successfull), Toast.LENGTH_SHORT).show();
            return;
        }

        if (ProUserChecker.isProUser2()) {
            Intent intent = new Intent(activity, SubscribeVideoBActivity.class);
            intent.putExtra("KET_INNER_ENTER", true);
            activity.startActivityForResult(intent, requestCode);
        } else {
            Intent intent = new Intent(activity, SubscribeVideoActivity.class);
            intent.putExtra("KET_INNER_ENTER", true);
            activity.startActivityForResult(intent, requestCode);
        }

        activity.overridePendingTransition(R.anim.slide_bottom_in, R.anim.keep);
    }

    /**
     * When isProUser2 is true, the subscription is bought directly through billing instead of
     * opening the diary screen. If billing is not ready yet, this call only starts initialisation
     * and shows a busy toast, so the caller has to call again to make the purchase.
     */
    private void openSubscribeDiary(int requestCode) {
        if (ProUserChecker.isProUser2()) {
            if (!billingUtils.billingInitialized) {
                billingUtils.initBilling(EventKeys.key, ConfigKeys.key, activity, new Action0() {
                    @Override
                    public void call() {

                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        billingUtils.release(activity);
                    }
                });
                Toast.makeText(activity, "Billing System is busy, Please wait a moment.", Toast.LENGTH_SHORT).show();
                return;
            }

            // Starts the yearly subscription purchase, tagged with the source "start_page".
            billingUtils.handleSub(activity, "start_page", BillingTimeUnit.yearly);
            return;

        }

        Intent intent = new Intent(activity, SubscribeDiaryActivity.class);
        intent.putExtra("KET_INNER_ENTER", true);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.slide_bottom_in, R.anim.keep);
    }

    private void showSwitchCultureDialog(int resultCode, String pageName) {
        SwitchCultureDialog.startForResult(activity, resultCode, pageName);
    }

    /**
     * The null check covers a dismiss request that arrives before any dialog was created.
     */
    private void dismissSplashDialog() {
        if (splashDialog != null && splashDialog.isShowing()) {
            splashDialog.dismiss();
        }
    }

    /**
     * Each call creates and shows a new dialog and makes it the one killSplash will dismiss.
     */
    private void showSplashDialog() {
        splashDialog = new LoadingDialog(activity);
        splashDialog.show();
    }

    private void finishActivity() {
        activity.finish();
    }

    /**
     * Like the other runOnUiThread wrappers, this may be called from any thread, because the
     * intent handling is posted to the UI thread.
     */
    public void checkStartOther() {
        activity.runOnUiThread(() -> handleIntentCommand());
    }

    /**
     * Returns the default when the activity has no intent or the key is absent.
     */
    public int getIntentInteger(String key, int defVlue) {
        Intent intent = activity.getIntent();
        if (intent == null) {
            return defVlue;
        }
        return intent.getIntExtra(key, defVlue);
    }

    public String getIntentString(String key, String defVlue) {
        Intent intent = activity.getIntent();
        if (intent == null) {
            return defVlue;
        }
        // Both a missing key and an extra that is not a string give a null from getStringExtra, so
        // both return the default.
        if (intent.getStringExtra(key) == null) {
            return defVlue;
        }

        return intent.getStringExtra(key);
    }

    public String getModel() {
        // Joins the manufacturer and model with a colon, in the form MANUFACTURER:MODEL.
        return Build.MANUFACTURER + ":" + Build.MODEL;
    }

    public int getRotation() {
        return activity.getWindowManager().getDefaultDisplay().getRotation();
    }

    public float getScreenDensity() {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // density is a scale factor relative to DENSITY_DEFAULT (160). For example, a density of
        // 2.0 returns 320.0, which is a dots-per-inch value.
        return dm.density * DisplayMetrics.DENSITY_DEFAULT;
    }

    /**
     * Downloads the page with a GET request, keeping line breaks, then extracts one row per
     * planet. Any network or read failure leaves the text empty, and the method then returns "".
     */
    public String getSolarInfo() {

        String r = "";
        // 获取网页html文件
        HttpURLConnection conn = null;
        BufferedReader reader = null;
        try {
            // ServiceHolder.baseUrl is passed the site root as its argument, and the script path
            // is appended to whatever it returns.
            String surl = ServiceHolder.baseUrl("https://www.timeanddate.com/") + "scripts/cityajax.php?mode=nightsky";
            URL url = new URL(surl);
            conn = (HttpURLConnection) url.openConnection();

            conn.setRequestMethod("GET");
            conn.setDoOutput(false);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("BrokerID", URLEncoder.encode("MFTST0", "utf-8"));
            reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            String line;
            StringBuilder builder = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                builder.append(line);
                builder.append("\n");
            }
            r = builder.toString();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }

        // Parsing starts at the first "Mercury" in the page; a page without it returns an empty
        // result.
        String a = "Mercury";
        int beginIndex = r.indexOf(a);
        if (beginIndex < 0) {
            return "";
        }
        String info = r.substring(beginIndex);

        // Splitting on the table tags and on every '>' leaves the cell texts as tokens, with empty
        // strings wherever two tags are adjacent.
        String reg = "<th>|</th|<td class=\"c\" >|</td>|</tr>|<td>|<td class=\"c sep-l\" >|</tbody>|</table>|<tr >|>";
        String s[] = info.split(reg);

        String result = "";
        for (int i = 0; i < s.length; i++) {

            // Each token that exactly matches one of the seven planet names starts an output row:
            // the name, then the next two non-empty tokens, tab-separated, then a newline. For
            // example, tokens "Mars", "", "05:12", "", "17:40" give "Mars\t05:12\t17:40\n".
            switch (s[i]) {
                case "Saturn":
                case "Uranus":
                case "Mercury":
                case "Neptune":
                case "Mars":
                case "Venus":
                case "Jupiter": {
                    int len = 2;
                    int index = 0;

                    result = result.concat(s[i]);
                    // append the next two non-empty cells after the planet name
                    for (++i; i < s.length && index < len; i++) {
                        if (s[i].length() == 0) {
                            continue;
                        }
                        result = result.concat("\t" + s[i]);
                        ++index;
                    }
                    result = result.concat("\n");
                }
                break;
            }
        }

        return result;
    }

    /**
     * dateString must follow the pattern yyyy.MM.dd. Moon events come first, then one row for each
     * body from Body.Companion.getBodies(). Each row is the name followed by tab-separated event
     * times in MM-dd HH:mm.
     */
    public String getSolarInfos(double latitude, double longitude, String dateString) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        Date date = format.parse(dateString, new ParsePosition(0));

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.MILLISECOND, 0);


        LatitudeLongitude location = new LatitudeLongitude(latitude, longitude);

        // The Moon is calculated on its own call, and its result is cast to MoonData.
        MoonData timeLists = (MoonData) DayEventCalculator.INSTANCE.calculate(Body.MOON, location, calendar, true);

        Iterator<BodyDayEvent> iterator = timeLists.getEvents().iterator();
        StringBuffer buffer = new StringBuffer();

        buffer.append("Moon");
        while (iterator.hasNext()) {
            BodyDayEvent dayEvent = iterator.next();
            Date mon = dayEvent.getCalendar().getTime();
            String ms = new SimpleDateFormat("MM-dd HH:mm").format(mon);
            // A rising time is inserted right after the first "Moon" in the buffer, while a
            // descending time is appended at the end. The row therefore reads name, rise, set,
            // whatever order the events arrive in. For example, a set at 06:10 followed by a rise
            // at 19:30 gives "Moon\t<19:30>\t<06:10>".
            if (dayEvent.getDirection() == BodyDayEvent.Direction.RISING) {
                String moon = "Moon";
                int idx = buffer.indexOf(moon) + moon.length();
                buffer.insert(idx, "\t" + ms);
            } else if (dayEvent.getDirection() == BodyDayEvent.Direction.DESCENDING) {
                buffer.append("\t" + ms);
            }

        }
        buffer.append("\n");

        Body[] bodyies = Body.Companion.getBodies();
        for (int i = 0; i < bodyies.length; i++) {
            Iterator<BodyDayEvent> iterator1 = DayEventCalculator.INSTANCE.calculate(bodyies[i], location, calendar, true).getEvents().iterator();

            buffer.append(bodyies[i].getDisplayName());

            while (iterator1.hasNext()) {
                BodyDayEvent dayEvent = iterator1.next();
                Date mon = dayEvent.getCalendar().getTime();
                String ms = new SimpleDateFormat("MM-dd HH:mm").format(mon);
                if (dayEvent.getDirection() == BodyDayEvent.Direction.RISING) {
                    String planet = bodyies[i].getDisplayName();
                    // indexOf searches the whole buffer, so the rising time goes after the first
                    // occurrence of this display name anywhere in the text built so far.
                    int idx = buffer.indexOf(planet) + planet.length();
                    buffer.insert(idx, "\t" + ms);
                } else if (dayEvent.getDirection() == BodyDayEvent.Direction.DESCENDING) {
                    buffer.append("\t" + ms);
                }

            }
            buffer.append("\n");
        }

        return buffer.toString();
    }

    /**
     * The getSp and setSp methods read and write the PrefsStore singleton directly, and the
     * getters return the given default for a missing key.
     */
    public boolean getSpBoolean(String key, boolean defaultValue) {
        return PrefsStore.getInstance().getBoolean(key, defaultValue);
    }

    public float getSpFloat(String key, float defaultValue) {
        return PrefsStore.getInstance().getFloat(key, defaultValue);
    }

    public int getSpInteger(String key, int defValue) {
        return PrefsStore.getInstance().getInt(key, defValue);
    }

    public long getSpLong(String key, long defaultValue) {
        return PrefsStore.getInstance().getLong(key, defaultValue);
    }

    public String getSpString(String key, String defaultValue) {
        return PrefsStore.getInstance().getString(key, defaultValue);
    }

    public int getVersionCode() {
        return DeviceUtil.getVersionCode(activity);
    }

    public String getVersionName() {
        return DeviceUtil.getVersionName(activity);
    }

    public void goToLanguageActivity(int RequestCode) {
        activity.runOnUiThread(() -> openLanguageActivity(RequestCode));
    }

    public void gotoConstellationDialog(int RequestCode, String planetName) {
        activity.runOnUiThread(() -> openConstellationActivity(planetName, RequestCode));
    }

    public void gotoGetPlus() {
        activity.runOnUiThread(() -> openGetPlusActivity());
    }

    public void gotoHelpActivity() {
        activity.runOnUiThread(() -> openFaqActivity());
    }

    public void gotoNewsDialog() {
        activity.runOnUiThread(() -> openMediaActivity());
    }

    public void gotoSubscribeActivity(int requestCode) {
        activity.runOnUiThread(() -> openSubscribeVideo(requestCode));
    }

    public void gotoSubscribeDiaryActivity(int requestCode) {
        activity.runOnUiThread(() -> openSubscribeDiary(requestCode));
    }

    public void gotoSwitchCultureDialog(int RequestCode, String pageName) {
        activity.runOnUiThread(() -> showSwitchCultureDialog(RequestCode, pageName));

    }

    /**
     * Runs an exact-name match on the constellation table; the result is true when at least one
     * row matches.
     */
    public boolean hasConstellationDetail(String name) {
        SQLiteManager manager = SQLiteManager.getInstance();
        QueryBuilder<Constellation> builder = manager.getConstellationDao().queryBuilder();
        builder.where(ConstellationDao.Properties.Name.eq(name));
        List<Constellation> constellations = builder.list();
        return constellations != null && constellations.size() != 0;
    }

    /**
     * For each stored product of type "nebula", starts an asynchronous purchase check and polls
     * for its callback. The first product reported as purchased returns true; an empty list, or no
     * confirmed purchase, returns false. The one-element arrays let the lambda write results that
     * the polling loop can read.
     */
    public boolean hasNebulaSubscribe() {
        SQLiteManager manager = SQLiteManager.getInstance();
        QueryBuilder<ProductBean> product = manager.getProductDao().queryBuilder();
        product.where(ProductBeanDao.Properties.ProductType.eq("nebula"));
        List<ProductBean> list = product.list();
        for (ProductBean productBean : list) {
            final boolean[] checking = new boolean[1];
            final boolean[] success = new boolean[1];
            checking[0] = true;
            billingUtils.checkPurchase(activity, productBean, purchased -> {
                if (purchased) {
                    success[0] = true;
                }
                checking[0] = false;
            });
            // wait up to about one second for the purchase check to finish
            int waitCount = 0;
            while (checking[0]) {
                try {
                    Thread.sleep(10);
                    waitCount++;

                    // Polling stops after 100 checks of 10 ms each, about one second. A callback
                    // that arrives later does not count for that product.
                    if(waitCount >= 100){
                        checking[0] = false;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (success[0]) return true;
        }
        return false;
    }

    /**
     * The return value of App.getApp() is not used; the result comes only from
     * App.isPremiumPlan().
     */
    public boolean hasSubscribe() {
        App.getApp();
        return App.isPremiumPlan();
    }

    public void killSplash() {
        activity.runOnUiThread(() -> dismissSplashDialog());
    }

    /**
     * Logs at error level, and only while App.debug is true.
     */
    public void log(String key, String message) {
        if (App.debug) {
            Log.e(key, message);
        }
    }

    public void logEvent(String key) {
        FirebaseHelper.logEvent(activity, key);
    }

    public void openSplashDialog() {
        activity.runOnUiThread(() -> showSplashDialog());
    }

    /**
     * Loads sound/bg.mp3 from the assets into a new MediaPlayer. It prepares the player
     * synchronously, then loops playback until stopBackgroundMusic is called.
     */
    public void playBackgroundMusic() {

        AssetFileDescriptor file = null;
        try {
            file = activity.getAssets().openFd("sound/bg.mp3");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Releasing the earlier player before replacing it keeps at most one background player
        // alive.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            file.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {

            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
    }

    /**
     * The first call builds a single-stream pool, loads the star sound, and plays it from the
     * load-complete listener once loading succeeds (status 0). Each later call replays the stored
     * sample directly.
     */
    public void playStarMusic() {

        if (soundPool == null) {
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
            soundPool.setOnLoadCompleteListener((pool, sampleId, status) -> {
                if (status == 0) {
                    pool.play(sampleId, 1, 1, 0, 0, 1);
                }
            });

            AssetFileDescriptor fileDescriptor;
            try {
                fileDescriptor = activity.getAssets().openFd("sound/star.mp3");

                Integer i = 1;
                soundIds.put(i, soundPool.load(fileDescriptor, 1));
                fileDescriptor.close();

            } catch (IOException e) {
                e.printStackTrace();
            }
            return;
        }
        soundPool.play(soundIds.get(1), 1, 1, 0, 0, 1);
    }

    public void qtFinish() {
        activity.runOnUiThread(() -> finishActivity());
    }

    /**
     * Only the SoundPool is released; setting it to null makes the next playStarMusic rebuild it.
     * The MediaPlayer is left untouched.
     */
    public void releaseMusicRes() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    public void saveLogQt(String eventName, String keyName, String value, String keyName2, String value2) {
        EventReporter.reportEventWithTwoPairs(eventName, keyName, value, keyName2, value2);
    }

    public void setCanPause(boolean canPause) {
    }

    public void setSpBoolean(String key, boolean value) {
        PrefsStore.getInstance().putBoolean(key, value);
    }

    public void setSpFloat(String key, float value) {
        PrefsStore.getInstance().putFloat(key, value);
    }

    public void setSpInteger(String key, int value) {
        PrefsStore.getInstance().putInt(key, value);
    }

    public void setSpLong(String key, long value) {
        PrefsStore.getInstance().putLong(key, value);
    }

    public void setSpString(String key, String value) {
        PrefsStore.getInstance().putString(key, value);
    }

    public boolean shouldShowRateDialog() {
        return RateV2Dialog.shouldShowRate();
    }

    /**
     * restartTimeKey uses -1 as the "not set" marker, so any stored value, even 0, returns true.
     */
    public boolean shouldShowRestarDialog() {
        long time = PrefsStore.getInstance().getLong(PrefsStore.restartTimeKey, -1);
        return time != -1;
    }

    public void showRateDialog() {
        activity.runOnUiThread(() -> openRateDialog());
    }

    public void showRestartDialog(int requestCode) {
        activity.runOnUiThread(() -> openAppliedDialog(requestCode));
    }

    /**
     * Starts TestActivity with request code 123. test() reaches this through launchStartActivity,
     * so the launch is posted to the UI thread twice.
     */
    public void startActivity() {
        activity.runOnUiThread(() -> openTestActivity());
    }

    /**
     * Stops playback without releasing the player; the next playBackgroundMusic call releases it
     * before creating a new one.
     */
    public void stopBackgroundMusic() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    /**
     * Does anything only while App.debug is true.
     */
    public void test() {
        if (App.debug) activity.runOnUiThread(() -> launchStartActivity());
    }

    public void toast(String message) {
        activity.runOnUiThread(() -> showToast(message));
    }
}
