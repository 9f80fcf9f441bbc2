/*
 * Shows an upgrade prompt whose text, mode and target app id come from static fields that
 * parseUpgradeInfo fills before the dialog is shown. onCreateView inflates the layout, applies the
 * parsed message and mode, and wires the buttons. The upgrade button opens the store page for
 * appId and falls back to a browser page when no store app can take the intent. On any dismissal
 * the optional DismissListener is notified.
 */
package com.zalrelin.star.inour.sky.app.views;

import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalrelin.star.inour.sky.app.App;
import com.zalrelin.star.inour.sky.app.R;

public class UpgradeDialog extends DialogFragment {
    public DismissListener dismissListener;
    public TextView messageView;

    /**
     * These are static, so one parse serves every dialog instance. upgradeType starts as "1", and
     * all three fields keep their last values until a later parse succeeds.
     */
    public static String upgradeType = "1";
    public static String upgradeMessage;
    public static String appId;

    public TextView upgradeButton;
    public TextView cancelButton;

    // Expects "<int>;<type>;<message>;<appId>"
    public static void parseUpgradeInfo(String upgradeInfo) {
        try {
            // Null or empty input returns early, leaving the previous values untouched.
            if (upgradeInfo == null || upgradeInfo.equals(""))
                return;
            // split drops trailing empty strings, so "1;2;msg;" gives only 3 parts and is rejected
            // by the length check below.
            String[] info = upgradeInfo.split(";");
            if (info == null || info.length < 4)
                return;
            // The parsed number is discarded. A non-numeric first field throws here, before any
            // field is assigned, so the catch leaves all three fields unchanged. For example,
            // "2;3;New;com.x" sets type "3", message "New" and appId "com.x".
            Integer.parseInt(info[0]);
            upgradeType = info[1];
            upgradeMessage = info[2];
            appId = info[3];
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog's content is set, which is why
        // it is done here, before the view is returned.
        getDialog().requestWindowFeature(STYLE_NO_TITLE);

        View view = inflater.inflate(R.layout.dialog_upgrade, null);
        RelativeLayout selectFriendDialog = view.findViewById(R.id.upgrade_root);
        upgradeButton = view.findViewById(R.id.upgrade_button);
        cancelButton = view.findViewById(R.id.cancel_button);
        messageView = view.findViewById(R.id.upgrade_message);
        // An empty message keeps whatever text the layout already defines.
        if (!TextUtils.isEmpty(upgradeMessage))
            messageView.setText(upgradeMessage);
        // Type "3" hides the cancel button, leaving upgrade as the only button.
        if (upgradeType != null && upgradeType.equals("3")) {
            cancelButton.setVisibility(View.GONE);
        }

        bindClickListeners();
        return view;
    }

    public final void bindClickListeners() {
        upgradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpgradeDialog.this.dismiss();
                final Intent intent = new Intent();
                try {
                    /* 使用MARKET APP的PACKAGENAME来OPEN地址 MARKET */
                    intent.setAction(Intent.ACTION_VIEW);
                    // setPackage limits this intent to the Play Store app. If that app is missing,
                    // startActivity throws ActivityNotFoundException and the catch opens the web
                    // URL instead.
                    intent.setData(Uri.parse("market://details?id=" + appId));
                    intent.setPackage("com.android.vending");
                    // NEW_TASK is required because the activity is started from the application
                    // context, not from an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    App.getAppContext().startActivity(intent);

                } catch (ActivityNotFoundException e) {
                    /* 使用浏览器来开启 地址 */
                    Intent it = new Intent();
                    it.setAction(Intent.ACTION_VIEW);
                    it.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appId));
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    App.getAppContext().startActivity(it);
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpgradeDialog.this.dismiss();
            }
        });
    }

    public interface DismissListener {
        void onDismiss();
    }

    @Override
    public void onResume() {
        // ColorDrawable(0) is fully transparent, so only the layout's own background shows around
        // the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        super.onResume();
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
