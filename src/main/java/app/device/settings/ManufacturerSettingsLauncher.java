/*
 * Opens a device settings screen chosen by the phone maker, and falls back to this app's details
 * screen when the maker is unknown or a launch fails. openSettingsForManufacturer compares
 * Build.MANUFACTURER with looked-up names and calls one opener. The openers either build
 * explicit-component intents, using the action field as the intent action or as an extra, or
 * launch another package's main activity through startPackageLauncher. Most openers catch launch
 * failures and call openAppDetailsSettings, which swallows its own failure. context must be set
 * before any opener runs, since each one starts activities through it.
 */
package app.device.settings;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import app.strings.StringLookup;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * 按手机厂商打开对应设置界面的辅助类
 */
public class ManufacturerSettingsLauncher {

    public Context context;
    /**
     * Set once in the constructor from a lookup; three openers use it as the intent action, and
     * openOppoSettings and openManufacturerSettings pass it as an intent extra value.
     */
    public String action;

    public ManufacturerSettingsLauncher(Context context) {
        StringLookup.lookup(-3174495261798084162L);
        action = StringLookup.lookup(-3174495356287364674L);
        this.context = context;
    }

    /**
     * 执行命令并返回输出的第一行，失败时返回 null
     */
    public static String readSystemProperty() {
        // The command string is a looked-up prefix followed by propName; output with no lines
        // makes readLine return null, which callers cannot tell apart from an IOException. Only
        // IOException is caught, so other errors from exec reach the caller.
        String propName = StringLookup.lookup(-3174496627597684290L);

        BufferedReader input = null;
        java.lang.Process p = null;
        try {
            p = Runtime.getRuntime().exec(StringLookup.lookup(-3174496730676899394L) + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            String line = input.readLine();
            // The reader is closed here and again in finally; the second close has no effect on a
            // BufferedReader that is already closed.
            input.close();
            return line;
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (p != null) {
                // The child process is destroyed after one line has been read, whether or not it
                // has finished writing.
                p.destroy();
            }
        }
    }

    /**
     * 启动指定包名应用的主界面
     *
     * @param packname 包名
     */
    public final void startPackageLauncher(String packname) {
        PackageInfo pi = null;
        try {
            pi = context.getPackageManager().getPackageInfo(packname, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace() ;
        }
        // For a package that is not installed, the caught NameNotFoundException leaves pi null,
        // and the method returns without opening anything or falling back.
        if (pi == null) {
            return;
        }
        Intent resolveIntent = new Intent(StringLookup.lookup(-3174499668434529858L), null);
        resolveIntent.addCategory(StringLookup.lookup(-3174499784398646850L));
        resolveIntent.setPackage(pi.packageName);
        // The query returns the launchable activities that match the looked-up action and category
        // and belong to that package; the first match is the one started.
        List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(resolveIntent, 0);
        // On an empty list, ri is null and nothing is opened.
        ResolveInfo ri = apps.isEmpty() ? null : apps.iterator().next();
        if (ri != null) {
            String packageName = ri.activityInfo.packageName;
            String className = ri.activityInfo.name;

            Intent intent = new Intent(StringLookup.lookup(-3174499926132567618L));
            intent.addCategory(StringLookup.lookup(-3174500042096684610L));

            ComponentName cn = new ComponentName(packageName, className);

            intent.setComponent(cn);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                // Only a failed startActivity falls back to the app details screen; a missing
                // package or a package with no launchable activity returns silently.
                openAppDetailsSettings();
                e.printStackTrace();
            }
        }
    }

    public final void openVendorSecurityCenter() {
        startPackageLauncher(StringLookup.lookup(-3174498633347411522L));
    }

    public final void openHuaweiSettings() {
        try {
            Intent intent = new Intent(action);
            // Only this opener sets NEW_TASK, so it can start from a non-Activity context; the
            // other explicit-component openers leave the flag out.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName comp = new ComponentName(StringLookup.lookup(-3174496305475137090L),
                    StringLookup.lookup(-3174496412849319490L));
            intent.setComponent(comp);
            context.startActivity(intent);
        } catch (Exception e) {
            // The user sees a toast before the fallback screen is opened.
            Toast.makeText(context, StringLookup.lookup(-3174496606122847810L), Toast.LENGTH_LONG).show();
            e.printStackTrace();
            openAppDetailsSettings();
        }
    }

    /**
     * 以本应用包名构造 Uri 并启动对应界面
     */
    public final void openAppDetailsSettings() {
        Intent intent = new Intent(StringLookup.lookup(-3174498302634929730L));
        // The Uri carries this app's own package name, so the screen opened is for the calling
        // app, not for any other package.
        Uri uri = Uri.fromParts(StringLookup.lookup(-3174498500203425346L), context.getPackageName(), null);
        intent.setData(uri);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void openBackgroundSettings() {
        try {
            Intent intent = new Intent(action);
            ComponentName comp = new ComponentName(StringLookup.lookup(-3174495704179715650L),
                    StringLookup.lookup(-3174495794374028866L));
            intent.setComponent(comp);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            openAppDetailsSettings();
        }
    }

    public final void openOppoSettings() {
        try {
            Intent intent = new Intent(StringLookup.lookup(-3174497959037546050L));
            intent.addCategory(StringLookup.lookup(-3174498113656368706L));
            intent.putExtra(StringLookup.lookup(-3174498251095322178L), action);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            openAppDetailsSettings();
        }
    }

    public final void openVendorAutostart() {
        startPackageLauncher(StringLookup.lookup(-3174498534563163714L));
    }

    /**
     * 打开默认界面
     */
    public final void openDefaultSettings() {
        openAppDetailsSettings();
    }

    public final void openVivoSettings() {
        try {
            Intent intent = new Intent(action);
            ComponentName comp = new ComponentName(StringLookup.lookup(-3174496034892197442L),
                    StringLookup.lookup(-3174496116496576066L));
            intent.setComponent(comp);
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, StringLookup.lookup(-3174496284000300610L), Toast.LENGTH_LONG).show();
            e.printStackTrace();
            openAppDetailsSettings();
        }
    }

    public final void openVendorLauncher() {
        startPackageLauncher(StringLookup.lookup(-3174498783671266882L));
    }

    public final void openManufacturerSettings() {

        // A null result from readSystemProperty matches neither branch, because equals on a
        // non-null string returns false for null, so the method falls back to
        // openAppDetailsSettings.
        String manufacturer = readSystemProperty();

        Intent intent = new Intent();
        if (StringLookup.lookup(-3174496769331605058L).equals(manufacturer) || StringLookup.lookup(-3174496782216506946L).equals(manufacturer)) {
            intent.setAction(StringLookup.lookup(-3174496795101408834L));
            intent.setClassName(StringLookup.lookup(-3174496945425264194L), StringLookup.lookup(-3174497048504479298L));
            intent.putExtra(StringLookup.lookup(-3174497310497484354L), action);
        } else if (StringLookup.lookup(-3174497370627026498L).equals(manufacturer) || StringLookup.lookup(-3174497383511928386L).equals(manufacturer)) {
            intent.setAction(StringLookup.lookup(-3174497396396830274L));
            intent.setClassName(StringLookup.lookup(-3174497546720685634L), StringLookup.lookup(-3174497649799900738L));
            intent.putExtra(StringLookup.lookup(-3174497898908003906L), action);
        } else {
            openAppDetailsSettings();
            return;
        }
        // This launch sits outside any try, so an unresolvable component throws to the caller
        // instead of falling back.
        context.startActivity(intent);
    }

    public void openSettingsForManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        // Matching is exact and case-sensitive, and the first equal name wins; a manufacturer that
        // matches none of them goes to the app details screen.
        if (manufacturer.equals(StringLookup.lookup(-3174495472251481666L))) {
            openHuaweiSettings();
        } else if (manufacturer.equals(StringLookup.lookup(-3174495502316252738L))) {
            openVendorLauncher();
        } else if (manufacturer.equals(StringLookup.lookup(-3174495523791089218L))) {
            openVendorAutostart();
        } else if (manufacturer.equals(StringLookup.lookup(-3174495545265925698L))) {
            openVendorSecurityCenter();
        } else if (manufacturer.equals(StringLookup.lookup(-3174495579625664066L))) {
            openOppoSettings();
        } else if (manufacturer.equals(StringLookup.lookup(-3174495605395467842L))) {
            openManufacturerSettings();
        } else if (manufacturer.equals(StringLookup.lookup(-3174495635460238914L))) {
            openDefaultSettings();
        } else if (manufacturer.equals(StringLookup.lookup(-3174495669819977282L))) {
            openVivoSettings();
        } else if (manufacturer.equals(StringLookup.lookup(-3174495691294813762L))) {
            openBackgroundSettings();
        } else {
            openAppDetailsSettings();
        }
    }
}
