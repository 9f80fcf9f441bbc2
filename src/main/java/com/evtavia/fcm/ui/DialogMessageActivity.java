/*
 * Shows a message dialog described by DialogBeans JSON passed in the OPENFCM_NEWSDATA extra.
 * onCreate parses the JSON, binds the views, loads the picture through Glide with a fixed
 * User-Agent or shows a placeholder, and wires the click listeners. Positive clicks log through
 * the PushManager host when present, open the bean's URL via dispatchUrl and finish. "Later" and
 * back finish and also remove the task. Type 2 switches to the second layout with a close button,
 * and types 1 and 2 log a display event and mark the dialog shown. The static helpers let the
 * anonymous listeners reach the instance.
 */
package com.evtavia.fcm.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.data.DialogRepository;
import app.push.PushManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.google.gson.Gson;
import com.evtavia.fcm.R;
import com.evtavia.fcm.beans.DialogBeans;

import java.util.HashMap;
import java.util.Map;

public class DialogMessageActivity extends Activity {

    /**
     * Extra key under which callers such as NActivity put the dialog JSON.
     */
    public static final String OPENFCM_NEWSDATA = "key_news_data";

    /**
     * Null until onCreate parses the JSON; the listeners read it back through getDialogData.
     */
    public DialogBeans dialogData;

    public View TypeOneView;
    public View TypeTwoView;
    public ImageView closeButton;
    public TextView titleView;
    public TextView contentView;

    public ImageView imageView;

    public View laterButton;
    public Button confirmButton;
    public Button typeTwoButton;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_message);

        String json = getIntent().getStringExtra(OPENFCM_NEWSDATA);
        // Without the JSON there is nothing to show, so the activity finishes and removes its task
        // before any view lookup.
        if(null == json){
            this.finishDialog(true);
            return;
        }

        dialogData = new Gson().fromJson(json, DialogBeans.class);

         TypeOneView = findViewById(R.id.layout_type_one);
         TypeTwoView = findViewById(R.id.layout_type_two);
         closeButton = findViewById(R.id.iv_close);
         titleView = findViewById(R.id.tv_title);
         contentView = findViewById(R.id.tv_content);
         imageView = findViewById(R.id.iv_image);
         laterButton = findViewById(R.id.btn_later);
         confirmButton = findViewById(R.id.btn_confirm);
         typeTwoButton = findViewById(R.id.btn_type_two);
        // The lambda below captures this map, so every image request sends this fixed User-Agent
        // header.
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", "Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko)"
                +" Chrome/78.0.3904.108 Safari/537.36");
        // TextUtils.isEmpty treats null and "" alike, so a bean without a picture URL shows the
        // placeholder directly and starts no load.
        if (TextUtils.isEmpty(dialogData.getPicUrl())) {
            imageView.setImageResource(R.mipmap.ic_dialog_placeholder);
        }else{
            Glide.with(this).load(new GlideUrl(dialogData.getPicUrl(), () -> headers)).placeholder(getResources().getDrawable(R.mipmap.ic_dialog_placeholder,null)).into(imageView);
        }
        titleView.setText(dialogData.getTitle());
        contentView.setText(dialogData.getContent());
        // The same label is reused for the type 2 button further down.
        confirmButton.setText(dialogData.getButton());
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PushManager.getInstance().getHost()!=null){
                    PushManager.getInstance().getHost().saveLog("dialog_message",
                            "Type1",
                            "ok",
                            "interaction",
                            "click");

                }
                openLink(DialogMessageActivity.this,getDialogData(DialogMessageActivity.this).getUrl());
                // Passing false finishes only this activity and leaves its task in place, unlike
                // "later" and back.
                closeDialog(DialogMessageActivity.this,false);
            }
        });
        // The image click logs an "ok" event labelled by type; for types other than 1 or 2 it logs
        // nothing but still opens the URL and closes.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getDialogData(DialogMessageActivity.this).getType() == 1){
                    if (PushManager.getInstance().getHost()!=null){
                        PushManager.getInstance().getHost().saveLog("dialog_message",
                                "Type1",
                                "ok",
                                "interaction",
                                "click");

                    }
                }else if (getDialogData(DialogMessageActivity.this).getType() == 2){
                    if (PushManager.getInstance().getHost()!=null){
                        PushManager.getInstance().getHost().saveLog("dialog_message",
                                "Type2",
                                "ok",
                                "interaction",
                                "click");

                    }

                }
                openLink(DialogMessageActivity.this,getDialogData(DialogMessageActivity.this).getUrl());
                closeDialog(DialogMessageActivity.this,false);
            }
        });

        // "Later" passes true, so on API 21 and up the whole task is removed, unlike confirm,
        // which only finishes.
        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PushManager.getInstance().getHost()!=null){
                    PushManager.getInstance().getHost().saveLog("dialog_message",
                            "Type1",
                            "later",
                            "interaction",
                            "click");

                }
                closeDialog(DialogMessageActivity.this,true);
            }
        });

        // Only type 2 switches layouts and shows the close button; every other type keeps the
        // visibilities the layout defines.
        if (dialogData.getType() == 2){

            TypeOneView.setVisibility(View.GONE);
            TypeTwoView.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);
            typeTwoButton.setText(dialogData.getButton());
            typeTwoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PushManager.getInstance().getHost()!=null){
                        PushManager.getInstance().getHost().saveLog("dialog_message",
                                "Type2",
                                "ok",
                                "interaction",
                                "click");

                    }
                    openLink(DialogMessageActivity.this,getDialogData(DialogMessageActivity.this).getUrl());
                    closeDialog(DialogMessageActivity.this,false);
                }
            });

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PushManager.getInstance().getHost()!=null){
                        PushManager.getInstance().getHost().saveLog("dialog_message",
                                "Type2",
                                "exit",
                                "interaction",
                                "click");

                    }
                    // The close button logs "exit" but finishes the same way as confirm, without
                    // removing the task.
                    closeDialog(DialogMessageActivity.this,false);
                }
            });

            if (PushManager.getInstance().getHost()!=null){
                PushManager.getInstance().getHost().saveLog("dialog_message",
                        "Type2",
                        "Type2",
                        "interaction",
                        "display");

            }
            // markDialogShown is reached only for types 1 and 2; a dialog of any other type is
            // displayed but not recorded.
            DialogRepository.getInstance().markDialogShown(dialogData.getId());
        }else if(dialogData.getType() == 1){
            if (PushManager.getInstance().getHost()!=null){
                PushManager.getInstance().getHost().saveLog("dialog_message",
                        "Type1",
                        "Type1",
                        "interaction",
                        "display");

            }

            DialogRepository.getInstance().markDialogShown(dialogData.getId());
        }

    }

    /**
     * Static bridge used by the listeners; it only forwards to dispatchUrl.
     */
    public static void openLink(DialogMessageActivity activity, String url) {
        activity.dispatchUrl(url);
    }

    public static void closeDialog(DialogMessageActivity activity, boolean isTask) {
        activity.finishDialog(isTask);
    }

    /**
     * finishAndRemoveTask exists from API 21, so on older versions isTask has no effect and a
     * plain finish is used.
     */
    public final void finishDialog(boolean isTask) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (isTask) {
                finishAndRemoveTask();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    // "action://" links open an in-app screen by name; anything else goes to a viewer.
    public final void dispatchUrl(String url) {
        // A null URL makes startsWith throw, and the catch only logs it, so the click still goes
        // on to close the dialog.
        try {
            if (url.startsWith("action://")) {
                DialogRepository.startActivityByName(this,
                        url.substring("action://".length()),
                        getIntent() != null ? getIntent().getExtras() : null);
            } else {
                // Uri.parse does no validation; if no app handles the view intent, startActivity
                // throws and the catch only logs it.
                Uri u = Uri.parse(url);
                Intent i = new Intent(Intent.ACTION_VIEW, u);
                startActivity(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static DialogBeans getDialogData(DialogMessageActivity activity) {
        return activity.dialogData;
    }

    @Override
    public void onBackPressed() {
        // Back behaves like "later": it finishes and removes the task, but it logs nothing.
        finishDialog(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
