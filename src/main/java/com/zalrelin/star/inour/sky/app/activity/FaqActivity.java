/*
 * FAQ screen with four expandable entries. onInit makes the four header backgrounds transparent
 * and wires the back button. It also fills three parallel arrays, indexed 0–3, of title rows,
 * answer views and arrow icons. Tapping a title toggles the answer at the same index and swaps its
 * arrow image. The back button and the home menu item both finish the activity.
 */
package com.zalrelin.star.inour.sky.app.activity;

import android.graphics.Color;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrelin.star.inour.sky.app.R;

/**
 * FAQ Activity
 */
public class FaqActivity extends BaseActivity implements View.OnClickListener {

  public View header1;

  public View header2;

  public View header3;

  public View header4;

  public View[] titleViews;

  public View[] contentViews;

  public ImageView[] arrowIcons;

  public TextView backButton;

  @Override
  public int getLayoutId() {
    return R.layout.h;
  }

  @Override
  public void onInit() {
    header1 = findViewById(R.id.Q3);
    header2 = findViewById(R.id.r1);
    header3 = findViewById(R.id.s1);
    header4 = findViewById(R.id.t1);
    // Alpha 0 makes each background fully transparent, whatever the RGB values.
    header1.setBackgroundColor(Color.argb(0, 100, 100, 255));
    header2.setBackgroundColor(Color.argb(0, 100, 100, 255));
    header3.setBackgroundColor(Color.argb(0, 100, 100, 255));
    header4.setBackgroundColor(Color.argb(0, 100, 100, 255));

    backButton = findViewById(R.id.Q2);
    backButton.setOnClickListener(v -> onBackClick(v));

    findViewById(R.id.U1);
    findViewById(R.id.W1);
    findViewById(R.id.Y1);
    findViewById(R.id.a2);

    arrowIcons = new ImageView[4];
    arrowIcons[0] = findViewById(R.id.e1);
    arrowIcons[1] = findViewById(R.id.f1);
    arrowIcons[2] = findViewById(R.id.g1);
    arrowIcons[3] = findViewById(R.id.h1);

    titleViews = new View[4];
    titleViews[0] = findViewById(R.id.T1);
    titleViews[1] = findViewById(R.id.V1);
    titleViews[2] = findViewById(R.id.X1);
    titleViews[3] = findViewById(R.id.Z1);

    contentViews = new View[4];
    contentViews[0] = findViewById(R.id.a);
    contentViews[1] = findViewById(R.id.b);
    contentViews[2] = findViewById(R.id.c);
    contentViews[3] = findViewById(R.id.d);
    // Only the title rows get this activity as click listener, so onClick is reached only through
    // them.
    for (View v : titleViews) {
      v.setOnClickListener(this);
    }
  }

  @Override
  public void initData() {
  }

  private void onBackClick(View v) {
    exitPage();
  }

  public final void exitPage() {
    finish();
  }

  @Override
  public void onClick(View v) {
    // The index comes from the tapped view's tag, which must parse as an integer 0–3 matching its
    // array slot. For example, tag "2" toggles contentViews[2] and arrowIcons[2]. A null or
    // non-numeric tag throws NumberFormatException.
    int index = Integer.valueOf(String.valueOf(v.getTag()));
    // Only GONE counts as collapsed. An INVISIBLE answer takes the else branch and becomes GONE.
    if (contentViews[index].getVisibility() == View.GONE) {
      contentViews[index].setVisibility(View.VISIBLE);
      ImageView arrow = arrowIcons[index];
      arrow.setImageResource(R.mipmap.J);
    } else {
      contentViews[index].setVisibility(View.GONE);
      ImageView arrow = arrowIcons[index];
      arrow.setImageResource(R.mipmap.d);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      finish();
    }
    return super.onOptionsItemSelected(item);
  }
}
