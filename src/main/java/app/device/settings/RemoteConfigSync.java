/*
 * Fetches Flurry remote config and copies chosen parameters into the profile_config shared
 * preferences. fetchRemoteConfig registers a listener and then requests a fetch; a successful
 * fetch is activated, and activation completion calls applyConfig. Each parameter is looked up in
 * Flurry under the name CoreUtils.getString returns for its constant, and is stored under the raw
 * constant itself. Parameters differ in how they are written: some only when they differ from a
 * default, others always.
 */
package app.device.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.common.core.utils.CoreUtils;
import com.zalrelin.star.inour.sky.app.App;
import com.flurry.android.FlurryConfig;
import com.flurry.android.FlurryConfigListener;

/**
 * Flurry 远程配置同步，结果写入 profile_config。
 */
public class RemoteConfigSync {
    /**
     * Each constant plays two roles: converted by CoreUtils.getString it is the Flurry parameter
     * name, and as written it is the preference key, so changing one changes both and leaves any
     * value stored under the old key in place.
     */
    public static String planAKey ="2BA30135B439A24F1B96E9B36AD6F9CD";
    public static String planBKey="26A3B97DEAB5423C2372FB07FECE3788";
    public static String planCKey="00D7F6937CD85398BB065BBFDC622CB1";
    public static String planDKey="26A5FA9AD700B164D5419E9661FF990F854DDFD52F90CF1602DBE3627286F703";
    public static String planEKey = "7B2E57D5C5DE26DE5EA0FC91E9A9D6DF";
    public static String planFKey = "0D923A0F472520ECCF4A9355DD2A9578";

    public static String noticeKey1 ="4498F62074AAC8FA6312CBE7CB78CF09B9FFF4530D3B2E62294C786DBC51A526";
    public static String noticeKey2 ="4498F62074AAC8FA6312CBE7CB78CF092DC07136A352DE4335E60F25CCBD0947";
    public static String planIKey ="72F2FB89214DE3843A286C25A06FB534D63FD6B588CA4A30DC3CD56658139A87";
    public static String planJKey ="C400BE16CA6C7CD6C3DEA29F9EF24479";
    public static String planKKey="3F19F60BF27D1268E45A38083C27EBA54C100A51D3F97842C3B9543F9A88FBE4";
    /**
     * Null until applyConfig first runs, then reassigned on every call.
     */
    public static SharedPreferences profilePrefs;

    /**
     * The listener is registered before fetchConfig so its callbacks cover this fetch; every call
     * adds another listener.
     */
    public static void fetchRemoteConfig(){
        FlurryConfig config = FlurryConfig.getInstance();
        DebugLog.logDebug("dana", " registerListener  ");
        config.registerListener(new FlurryConfigListener() {
            // Only activation, not fetch success, triggers applyConfig, so values are read after
            // they are active.
            @Override
            public void onFetchSuccess() {
                    // 获取远程配置参数成功后，激活之
                    config.activateConfig();
            }

            // With no change nothing is applied, so profile_config keeps its earlier values; a
            // fetch error below leaves them as well.
            @Override
            public void onFetchNoChange() {
                DebugLog.logDebug("dana", " onFetchNoChange  ");
            }

            @Override
            public void onFetchError(boolean isRetrying) {
                // 获取远程配置参数失败
                DebugLog.logDebug("dana", " onFetchError  "+isRetrying);
            }

            @Override
            public void onActivateComplete(boolean isCache) {
                // 应用远程配置
                applyConfig(config);
            }
        });

        config.fetchConfig(); // 获取远端配置参数
    }

    /**
     * Reads every parameter from the active config and writes each with its own synchronous
     * commit, so one run performs many separate disk writes; the write rule for each depends on
     * the default passed to getInt or getString.
     */
    public static void applyConfig(FlurryConfig config){
        int resultPlana = config.getInt(CoreUtils.getString(planAKey), 0);
        DebugLog.logDebug("dana", " plana =  "+resultPlana );
        int resultPlanb = config.getInt(CoreUtils.getString(planBKey), 0);
        DebugLog.logDebug("dana", " planb =  "+resultPlanb );
        int resultPlanc = config.getInt(CoreUtils.getString(planCKey), 0);
        DebugLog.logDebug("dana", " planc =  "+resultPlanc );

        profilePrefs = App._this().getSharedPreferences("profile_config", Context.MODE_MULTI_PROCESS);
        // Plans A, B, C, E and F default to 0 and are written only when non-zero, so a remote 0 or
        // a missing parameter leaves the stored value unchanged; for example A=3 stores 3, while
        // A=0 keeps the old value.
        if(resultPlana != 0){
            profilePrefs.edit().putInt(planAKey, resultPlana).commit();
        }
        if(resultPlanb != 0){
            profilePrefs.edit().putInt(planBKey, resultPlanb).commit();
        }
        if(resultPlanc != 0){
            profilePrefs.edit().putInt(planCKey, resultPlanc).commit();
        }

        int resultPlani = config.getInt(CoreUtils.getString(planIKey), 0);
        // I, J, K and D are written unconditionally, so a missing parameter overwrites any earlier
        // value with 0.
        profilePrefs.edit().putInt(planIKey, resultPlani).commit();

        int resultPlanj = config.getInt(CoreUtils.getString(planJKey), 0);
        profilePrefs.edit().putInt(planJKey, resultPlanj).commit();

        int resultPlank = config.getInt(CoreUtils.getString(planKKey), 0);
        profilePrefs.edit().putInt(planKKey, resultPlank).commit();

        // resultPlanA and resultPlanB hold the planEKey and planFKey parameters.
        int resultPlanA = config.getInt(CoreUtils.getString(planEKey), 0);
        DebugLog.logDebug("dana", " resultPlanA =  "+resultPlanA );

        int resultPlanB = config.getInt(CoreUtils.getString(planFKey), 0);
        DebugLog.logDebug("dana", " resultPlantB =  "+resultPlanB );

        if(resultPlanA != 0){
            profilePrefs.edit().putInt(planEKey, resultPlanA).commit();
        }
        if(resultPlanB != 0){
            profilePrefs.edit().putInt(planFKey, resultPlanB).commit();
        }

        int resultPlanD = config.getInt(CoreUtils.getString(planDKey), 0);
        profilePrefs.edit().putInt(planDKey, resultPlanD).commit();

        String str1 = config.getString(CoreUtils.getString(noticeKey1), null);
        // Notice strings are kept only when non-empty, so a blank remote value cannot clear a
        // stored one.
        if(!TextUtils.isEmpty(str1)){
            profilePrefs.edit().putString(noticeKey1, str1).commit();
        }
        // The kovit argument is the tag shown in the by part of the message; DebugLog writes under
        // its own logTag.
        DebugLog.logDebug("kovit", " noticePlant1 = "+str1);

        String str2 = config.getString(CoreUtils.getString(noticeKey2), null);
        if(!TextUtils.isEmpty(str2)){
            profilePrefs.edit().putString(noticeKey2, str2).commit();
        }
        DebugLog.logDebug("kovit", " noticePlant2 = "+str2);


        // From here the keys are literals used the same two ways as the fields above. Ints default
        // to -1 and are skipped on -1, so a remote 0 is stored, unlike plan A, while a remote -1
        // is never stored; strings are skipped when null or empty.
        int resultPlanI = config.getInt(CoreUtils.getString("6ACB3C7CF08CAA33B8DED07845F84E02BB31383E6F2062FF09B5D08D71E907FA"), -1);
        String resultPlanJ = config.getString(CoreUtils.getString("BCCCD963CCBF217EBD577A11BF1EF073E928E6423B52CAF0193DEF92F594C6CE"), null);
        int resultPlanK = config.getInt(CoreUtils.getString("5153E8527335D2B98F49B9EC5F7DE79CE8E7402A0386F134649C3BA095D0AF82"), -1);
        if(resultPlanI != -1){
            profilePrefs.edit().putInt("6ACB3C7CF08CAA33B8DED07845F84E02BB31383E6F2062FF09B5D08D71E907FA", resultPlanI).commit();
        }
        if(!TextUtils.isEmpty(resultPlanJ)){
            profilePrefs.edit().putString("BCCCD963CCBF217EBD577A11BF1EF073E928E6423B52CAF0193DEF92F594C6CE", resultPlanJ).commit();
        }
        if(resultPlanK != -1){
            profilePrefs.edit().putInt("5153E8527335D2B98F49B9EC5F7DE79CE8E7402A0386F134649C3BA095D0AF82", resultPlanK).commit();
        }

        int planL = config.getInt(CoreUtils.getString("2E59ACAC813D34445F60EA3D7C1FEC70906A43A2C95108C2B97EE9AE03D4DA47"), -1);
        if(planL != -1){
            profilePrefs.edit().putInt("2E59ACAC813D34445F60EA3D7C1FEC70906A43A2C95108C2B97EE9AE03D4DA47", planL).commit();
        }
        int planM = config.getInt(CoreUtils.getString("9FF50026314864516B48884A7805210567F4CF312C451EE96B3AC5E833828956"), -1);
        if(planM != -1){
            profilePrefs.edit().putInt("9FF50026314864516B48884A7805210567F4CF312C451EE96B3AC5E833828956", planM).commit();
        }
        String planN = config.getString(CoreUtils.getString("2E59ACAC813D34445F60EA3D7C1FEC70BEA1672C4F680C7BD6BA5656E0C750AE"), null);
        if(!TextUtils.isEmpty(planN)){
            profilePrefs.edit().putString("2E59ACAC813D34445F60EA3D7C1FEC70BEA1672C4F680C7BD6BA5656E0C750AE", planN).commit();
        }

        String planO = config.getString(CoreUtils.getString("CE63068D0E5BE6C8487CC7C306C312F68DA0101C12EDE473DA04A3D5795FA9A4"), null);
        if(!TextUtils.isEmpty(planO)){
            profilePrefs.edit().putString("CE63068D0E5BE6C8487CC7C306C312F68DA0101C12EDE473DA04A3D5795FA9A4", planO).commit();
        }


        // Each remaining parameter is read and written on its own, so their order here has no
        // effect on the result.
        String planQ = config.getString(CoreUtils.getString("22B0DA267F7669D950DADB8B6C8D918662CACF9A1BD80B48A945D8C08C45792A"), null);
        if(!TextUtils.isEmpty(planQ)){
            profilePrefs.edit().putString("22B0DA267F7669D950DADB8B6C8D918662CACF9A1BD80B48A945D8C08C45792A", planQ).commit();
        }

        int planP = config.getInt(CoreUtils.getString("545145F702A110F7FCDCB9119620437B854DDFD52F90CF1602DBE3627286F703"), -1);
        if(planP != -1){
            profilePrefs.edit().putInt("545145F702A110F7FCDCB9119620437B854DDFD52F90CF1602DBE3627286F703", planP).commit();
        }

        int planR = config.getInt(CoreUtils.getString("34F150651878E4A87FA7C20550117809495D029B548DADA219CC605C769E118D"), -1);
        if(planR != -1){
            profilePrefs.edit().putInt("34F150651878E4A87FA7C20550117809495D029B548DADA219CC605C769E118D", planR).commit();
        }

        String planS = config.getString(CoreUtils.getString("AAA9B32CDC7FCD6C7C98C4CC7C25C9E29E1E786ECC822C5C3BF5F39FDDC8DFE2"), null);
        if(!TextUtils.isEmpty(planS)){
            profilePrefs.edit().putString("AAA9B32CDC7FCD6C7C98C4CC7C25C9E29E1E786ECC822C5C3BF5F39FDDC8DFE2", planS).commit();
        }

        int planT = config.getInt(CoreUtils.getString("122AF8196901672D03D23F58C1F52920F0B69788AF1A5DC3C8AB90BD7E432EB0"), -1);
        if(planT != -1){
            profilePrefs.edit().putInt("122AF8196901672D03D23F58C1F52920F0B69788AF1A5DC3C8AB90BD7E432EB0", planT).commit();
        }

        String planU = config.getString(CoreUtils.getString("122AF8196901672D03D23F58C1F5292066034FC9601279E5A86DF37A4182D0AE"), null);
        if(!TextUtils.isEmpty(planU)){
            profilePrefs.edit().putString("122AF8196901672D03D23F58C1F5292066034FC9601279E5A86DF37A4182D0AE", planU).commit();
        }

    }


}
