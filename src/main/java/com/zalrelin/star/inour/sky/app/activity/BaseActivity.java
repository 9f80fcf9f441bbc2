/*
 * Base for the app's activities. The final onCreate requests portrait orientation except on API
 * 26, applies locale and status-bar styling, then runs onPreInit. After that it runs a one-time
 * setup: content view, main-looper handler, onInit, then initData. Subclasses supply the layout
 * through getContentView or getLayoutId and fill in the hooks. Messages posted to handler reach
 * onHandleMessage.
 */
package com.zalrelin.star.inour.sky.app.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.device.settings.LocaleHelper;
import app.device.settings.StatusBarUtil;

public abstract class BaseActivity extends AppCompatActivity {

  public Handler handler;

  /**
   * Guards the setup block in onCreate and is cleared once it runs. A subclass that sets it false
   * in onPreInit skips the content view, the handler and both init hooks.
   */
  public boolean pendingSetup = true;

  public View getContentView() {
    return null;
  }

  public abstract int getLayoutId();

  public abstract void onInit();

  public void onPreInit() {
  }

  public abstract void initData();

  public void hideKeyboard(Context context, EditText editText) {
    try {
      ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void attachBaseContext(Context base) {
    super.attachBaseContext(base);
  }

  @Override
  public final void onCreate(@Nullable Bundle savedInstanceState) {
    // Every API level except 26 (Android 8.0) gets the portrait request.
    if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    super.onCreate(savedInstanceState);

    LocaleHelper.applyLocale(this);
    StatusBarUtil.applyStatusBarColor(this);
    onPreInit();

    if (pendingSetup) {
      // A non-null getContentView wins over getLayoutId. If the view is null and the layout id is
      // 0, no content view is set, but the handler and init hooks still run.
      if (getContentView() != null) {
        setContentView(getContentView());
      } else if (getLayoutId() != 0) {
        setContentView(getLayoutId());
      }
      initHandler();
      onInit();
      initData();
      pendingSetup = false;
    }
  }

  public final void initHandler() {
    if (handler == null) {
      handler = new Handler(this.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
          onHandleMessage(msg);
        }
      };
    }
  }

  public void onHandleMessage(Message msg) {
  }
}
