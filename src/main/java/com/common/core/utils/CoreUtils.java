package com.common.core.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import app.core.AesDecryptor;
import app.core.SdkContext;

public class CoreUtils {
    public static final String lib = "com.common.core";

    static {
        // The native methods below only resolve after this library is loaded. A missing library
        // is only printed, as AppActivity does for Qt, and the native methods stay unlinked.
        try {
            System.loadLibrary(lib);
        } catch (UnsatisfiedLinkError error) {
            error.printStackTrace();
        }
    }

    /**
     * Filled on the first getString call and reused after that.
     */
    public static String sKey;

    public static void decryptFile(String src, String dest) {
        deviceHeight(src, dest);
    }

    public static String getDeviceByWidthOrHeight(Context context) {
        try {
            return deviceWidth(context);
        } catch (UnsatisfiedLinkError error) {
            // Without the native library there is no key, so getString returns its input.
            return null;
        }
    }

    public static int getSign(Context context) {
        final PackageManager pm = context.getPackageManager();
        Signature[] signs;
        try {
            signs = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            // Only the first signer's hash is returned. -1 means the package was not found.
            return signs[0].hashCode();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }


    public static String getString(String crypt) {
        if (sKey == null) {
            // The key is looked up before the empty check, so even an empty input triggers the
            // lookup.
            sKey = getDeviceByWidthOrHeight(SdkContext.getInstance().getContext());
        }
        if (TextUtils.isEmpty(crypt)) {
            return crypt;
        }
        try {
            // On any decrypt failure the input comes back unchanged, so callers cannot tell a
            // failure from a pass-through.
            return AesDecryptor.decrypt(crypt, sKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return crypt;
    }

    public static native void deviceHeight(String src, String dest);

    public static native String deviceWidth(Context context);

}
