/*
 * Feedback form that builds a plain-text report and hands it to an email app. initViews wires four
 * radio-like options: each click sets its own flag and icon and clears the other three. A text
 * watcher enables the send button only while the input is non-empty. Sending, from the button or
 * the keyboard action, assembles the chosen type, the typed text, language, device model and SDK
 * level into a mailto intent, then finishes. If launching fails, a toast is shown instead and the
 * form stays open.
 */
package com.zalrelin.star.inour.sky.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import app.util.DeviceUtil;

import com.zalrelin.star.inour.sky.app.R;

public class FeedBackActivity extends Activity implements View.OnClickListener {

  public ImageView option1Icon;
  public ImageView option2Icon;
  public ImageView option3Icon;
  public ImageView option4Icon;

  public View option1Container;
  public View option2Container;
  public View option3Container;
  public View option4Container;

  /**
   * All four flags are false until the first option click. After any click, exactly one is true.
   */
  public boolean option1Selected = false;
  public boolean option2Selected = false;
  public boolean option3Selected = false;
  public boolean option4Selected = false;

  public ImageView sendButton;
  public EditText feedbackInput;

  public Toolbar toolbar;

  public final void initViews() {
    sendButton = findViewById(R.id.R2);
    feedbackInput = findViewById(R.id.V0);
    toolbar = findViewById(R.id.P2);

    option1Icon = findViewById(R.id.p0);
    option2Icon = findViewById(R.id.j0);
    option3Icon = findViewById(R.id.w0);
    option4Icon = findViewById(R.id.u0);

    option1Container = findViewById(R.id.o0);
    option2Container = findViewById(R.id.i0);
    option3Container = findViewById(R.id.v0);
    option4Container = findViewById(R.id.t0);

    option1Container.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // Image w marks the chosen option and v the others. Every option listener resets all four
        // icons, so the previous choice is visually cleared.
        option1Icon.setImageResource(R.mipmap.w);
        option2Icon.setImageResource(R.mipmap.v);
        option3Icon.setImageResource(R.mipmap.v);
        option4Icon.setImageResource(R.mipmap.v);
        option1Selected = true;
        option2Selected = false;
        option3Selected = false;
        option4Selected = false;
      }
    });
    option2Container.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        option1Icon.setImageResource(R.mipmap.v);
        option2Icon.setImageResource(R.mipmap.w);
        option3Icon.setImageResource(R.mipmap.v);
        option4Icon.setImageResource(R.mipmap.v);
        option1Selected = false;
        option2Selected = true;
        option3Selected = false;
        option4Selected = false;
      }
    });
    option3Container.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        option1Icon.setImageResource(R.mipmap.v);
        option2Icon.setImageResource(R.mipmap.v);
        option3Icon.setImageResource(R.mipmap.w);
        option4Icon.setImageResource(R.mipmap.v);
        option1Selected = false;
        option2Selected = false;
        option3Selected = true;
        option4Selected = false;
      }
    });
    option4Container.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        option1Icon.setImageResource(R.mipmap.v);
        option2Icon.setImageResource(R.mipmap.v);
        option3Icon.setImageResource(R.mipmap.v);
        option4Icon.setImageResource(R.mipmap.w);
        option1Selected = false;
        option2Selected = false;
        option3Selected = false;
        option4Selected = true;
      }
    });
    feedbackInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The event is consumed when the action id is 4 or the key code is 66, even if the send
        // button is disabled. A key press delivers both down and up events. Only the down event,
        // or an editor action with no key event, calls performClick, so one press sends once.
        if (actionId == 4 || event != null && event.getKeyCode() == 66) {
          if (sendButton.isEnabled()
              && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
            sendButton.performClick();
          }
          return true;
        }
        return false;
      }
    });
    feedbackInput.addTextChangedListener(new TextWatcher() {

      @Override
      public void afterTextChanged(Editable s) {
        // Empty text dims the button to half opacity and disables it. Any character, even
        // whitespace, enables it.
        if (s == null || s.toString().isEmpty()) {
          sendButton.setAlpha(0.5f);
          sendButton.setEnabled(false);
        } else {
          sendButton.setAlpha(1.0f);
          sendButton.setEnabled(true);
        }
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
    });
    // Matches the empty starting input, since afterTextChanged has not fired yet.
    sendButton.setAlpha(0.5f);
    sendButton.setEnabled(false);
    sendButton.setOnClickListener(this);
    toolbar.setOnClickListener(this);
  }

  public final void sendFeedback() {
    try {
      StringBuffer content = new StringBuffer();
      // The type line is added only when an option was chosen. Since at most one flag is set, the
      // output is "Feedback type : <label>" followed by a blank line.
      if (option2Selected || option1Selected || option3Selected || option4Selected) {
        content.append("Feedback type : ");

        if (option2Selected) {
          content.append(getText(R.string.k) + "\n");
          content.append("\n");
        }
        if (option1Selected) {
          content.append(getText(R.string.l) + "\n");
          content.append("\n");
        }
        if (option3Selected) {
          content.append(getText(R.string.n) + "\n");
          content.append("\n");
        }
        if (option4Selected) {
          content.append(getText(R.string.m) + "\n");
          content.append("\n");
        }
      }

      InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(feedbackInput.getWindowToken(), 0);

      // Example: typed text "hi" gives "Feedback : hi" and two blank lines. Then come the language
      // code, Build.MODEL and Build.VERSION.SDK (the API level as a string), one per line.
      content.append("Feedback : " + feedbackInput.getText().toString() + "\n").append("\n")
          .append("\n").append("Language : " + DeviceUtil.getLocale().getLanguage() + "\n")
          .append("Phone Model : " + Build.MODEL + "\n")
          .append("System Version : " + Build.VERSION.SDK + "\n");

      // ACTION_SENDTO with a mailto URI targets email apps only. If none can handle it,
      // startActivity throws, the catch shows the toast, and finish is skipped.
      Intent data = new Intent(Intent.ACTION_SENDTO);
      Uri feedBackUri =
          Uri.parse("mailto:" + "feedback@app.example");
      data.putExtra(Intent.EXTRA_SUBJECT,
          getText(R.string.b) + " v" + DeviceUtil.getVersionName(this)
              + " Feedback");
      data.putExtra(Intent.EXTRA_TEXT, content.toString());
      data.setData(feedBackUri);

      startActivity(data);
      finish();
    } catch (Throwable throwable) {
      throwable.printStackTrace();
      Toast.makeText(this, "No email app found", Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    finish();
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    // One listener serves both the send button and the toolbar, so it dispatches by view id. A
    // toolbar tap acts as back.
    if (id == R.id.R2) {
      sendFeedback();
    } else if (id == R.id.P2) {
      onBackPressed();
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.i);
    initViews();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  /**
   * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a context that is not an activity.
   */
  public static Intent createIntent(Context context) {
    Intent intent = new Intent(context, FeedBackActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    return intent;
  }
}
