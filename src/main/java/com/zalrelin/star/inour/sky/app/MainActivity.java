package com.zalrelin.star.inour.sky.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zalrelin.star.inour.sky.app.activity.BaseActivity;

/**
 * Main Activity. Keeps its running instance and can hand over to the app activity.
 */
public class MainActivity extends BaseActivity {

  /**
   * Holds the most recently initialised instance; it is set in onInit and cleared in onDestroy, so
   * it is null before setup and after destruction.
   */
  public static MainActivity instance;

  @Override
  public int getLayoutId() {
    return R.layout.o;
  }

  @Override
  public void onInit() {
    instance = this;
  }

  @Override
  public void initData() {
  }

  @Override
  public void onDestroy() {
    if (instance == this) {
      instance = null;
    }
    super.onDestroy();
  }

  /**
   * Starts the app activity and finishes the given activity.
   */
  public static void launchAppActivity(Activity from) {
    Intent intent = new Intent();
    // The target is named by class string, so renaming that class breaks this only at run time.
    intent.setClassName(from, "com.zalrelin.star.inour.sky.AppActivity");
    // If the target is already in the task, everything above it is cleared and the existing
    // instance is reused rather than recreated.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    from.startActivity(intent);

    from.overridePendingTransition(R.anim.c, R.anim.b);
    from.finish();
    // Repeated after finish so the same animation pair also covers the closing of this activity.
    from.overridePendingTransition(R.anim.c, R.anim.b);
  }

  public void test(View view) {
  }
}
