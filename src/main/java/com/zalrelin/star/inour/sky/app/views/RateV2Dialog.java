/*
 * Shows a rating prompt as a DialogFragment and keeps the preferences that decide whether it may
 * appear again. Callers check shouldShowRate or checkAndMarkRateShown, then call showRateDialog,
 * which reports a display event and attaches the fragment. Inside, the first panel leads either to
 * a secondary panel or to a thanks panel, where a timed sweep animates the stars before the user
 * taps one. The tapped count is kept in rating: submitting 5 switches to the submit panel, and
 * lower counts dismiss with a toast. The feedback and review buttons set the stored flag that
 * stops later prompts.
 */
package com.zalrelin.star.inour.sky.app.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.device.settings.AppRater;
import app.device.settings.DateUtil;
import app.device.settings.PrefsStore;
import app.analytics.events.EventReporter;

import com.common.statistics.constant.StatConstants;
import com.common.statistics.utils.SharedPreferencesUtil;
import com.common.statistics.utils.UserManager;
import com.common.statistics.utils.action.Action0;
import com.zalrelin.star.inour.sky.app.App;
import com.zalrelin.star.inour.sky.app.R;
import com.zalrelin.star.inour.sky.app.activity.FeedBackActivity;
import com.github.dranorix.utils.ScreenUtils;

public class RateV2Dialog extends DialogFragment {

    /**
     * Invoked from onDismiss on every close when assigned through the public dismissListener
     * field.
     */
    public interface DismissListener {
        void onDismiss();
    }


    /**
     * These view fields stay null until onCreateView binds them, so the click handlers and
     * animation helpers work only after the view exists.
     */
    public ImageView emojiImage;
    public TextView rateButton;
    public TextView notNowButton;
    public View ratePanel;
    public View secondaryPanel;
    public TextView closeButton;
    public View feedbackButton;
    public View thanksPanel;
    public View submitPanel;
    public TextView googleButton;
    public TextView cancelButton;
    public ImageView swipeArrow;
    public ImageView star1;
    public ImageView star2;
    public ImageView star5;
    public ImageView star4;
    public ImageView star3;
    public Button okButton;
    public Button submitButton;
    /**
     * Star count from the last star tap, 1 to 5. It stays 0 until a star is tapped, and the submit
     * handler matches no branch for 0.
     */
    public int rating = 0;
    /**
     * Optional: onDismiss checks for null before calling it.
     */
    public DismissListener dismissListener;

    public static RateV2Dialog newInstance() {
        return new RateV2Dialog();
    }

    /**
     * Reads the flag that setHasRated writes, defaulting to false when it was never stored. The
     * feedback and review buttons are the only code here that set it to true.
     */
    public static boolean hasGoneToStore() {
        return SharedPreferencesUtil.get(StatConstants.DEFAULT_SHAREPREFERENCES_FILE).getBoolean("has_go_gp_or_feedback", false);
    }

    /**
     * Writes under the same key hasGoneToStore reads. Both callers in this class pass true.
     */
    public static void setHasRated(Boolean value) {
        SharedPreferencesUtil.get(StatConstants.DEFAULT_SHAREPREFERENCES_FILE).saveBoolean("has_go_gp_or_feedback", value);
    }

    /**
     * Returns 0 when nothing has been stored yet.
     */
    public static long getShowBeginTime() {
        return PrefsStore.getInstance().getLong("KEY_RATE_DIALOG_SHOW_BEGIN_TIME", 0L);
    }

    /**
     * In this class only checkAndMarkRateShown calls this, passing DateUtil.currentTimeMillis().
     */
    public static void setShowBeginTime(long beginTime) {
        PrefsStore.getInstance().putLong("KEY_RATE_DIALOG_SHOW_BEGIN_TIME", beginTime);
    }

    /**
     * Only reads state and records nothing. The begin-time check is an exact equality with
     * DateUtil.currentTimeMillis(). Pro users who were sent to subscribe, and anyone who already
     * went to the store or feedback, are never asked.
     */
    public static boolean shouldShowRate() {
        // 当前是在此时显示的评分，不显示
        if (getShowBeginTime() == DateUtil.currentTimeMillis()) {
            return false;
        }
        // 如果 已经引导过订阅，并且用户已经续费，不要打扰他们

        if (PrefsStore.getInstance().getBoolean("KEY_IS_GO_SUBSCRIBE", false)
                && UserManager.getInstance().isProUser())
            return false;

        boolean hasGoneToStore = hasGoneToStore();
        return !hasGoneToStore;
    }

    /**
     * Runs the same checks as shouldShowRate, but on success it also stores
     * DateUtil.currentTimeMillis() as the begin time. A later call that gets the same value back
     * then returns false, so the dialog is marked only once per value.
     */
    public static boolean checkAndMarkRateShown() {
        // 当前是在此时显示的评分，不显示
        if (getShowBeginTime() == DateUtil.currentTimeMillis()) {
            return false;
        }
        // 如果 已经引导过订阅，并且用户已经续费，不要打扰他们

        if (PrefsStore.getInstance().getBoolean("KEY_IS_GO_SUBSCRIBE", false)
                && UserManager.getInstance().isProUser())
            return false;

        if (!hasGoneToStore()) {
            setShowBeginTime(DateUtil.currentTimeMillis());
            return true;
        }
        return false;
    }

    /**
     * Maps an animator progress from 0 to 1 onto the arrow's offset and the star images, and is
     * called on every animation frame.
     */
    public final void animateStars(float progress) {
        // The travel width is four star widths. Example: star5 measured at 40px gives 160px, so at
        // progress 0.5 the arrow sits 80px to the right.
        float width = star5.getWidth() * 4;
        if(width <= 0){
            //防止未获取到宽度，或者宽度为0
            width = ScreenUtils.dp2px(App.getAppContext(), 90);
        }
        swipeArrow.setTranslationX(width * progress);
        // Thresholds 0.1, 0.3, 0.5 and 0.7 light star2 to star5 in turn. At 0.5, star2 to star4
        // show C and star5 shows B. Any star below its threshold is set back to B, so the stars
        // clear again when the animator repeats from 0. star1 is never changed here.
        if (progress >= 0.1f) {
            star2.setImageResource(R.mipmap.C);
        } else {
            star2.setImageResource(R.mipmap.B);
        }
        if (progress >= 0.3f) {
            star3.setImageResource(R.mipmap.C);
        } else {
            star3.setImageResource(R.mipmap.B);
        }
        if (progress >= 0.5f) {
            star4.setImageResource(R.mipmap.C);
        } else {
            star4.setImageResource(R.mipmap.B);
        }
        if (progress >= 0.7f) {
            star5.setImageResource(R.mipmap.C);
        } else {
            star5.setImageResource(R.mipmap.B);
        }
    }

    /**
     * Called with false while the sweep runs, so a tap cannot set rating while the frames are
     * overwriting the star images.
     */
    public final void setStarsEnabled(boolean enabled) {
        star1.setEnabled(enabled);
        star2.setEnabled(enabled);
        star3.setEnabled(enabled);
        star4.setEnabled(enabled);
        star5.setEnabled(enabled);
    }

    /**
     * The display event is reported before the dialog is built, so it is counted even if show then
     * fails. Any exception is printed and swallowed, and the caller carries on. cancelable decides
     * whether back presses and outside taps can close the dialog.
     */
    public static void showRateDialog(boolean cancelable, Activity activity) {
        try {
            EventReporter.reportEventWithTwoPairs("normal_page", "rate_guide", "pop", "interaction", "display");

            RateV2Dialog dialog = RateV2Dialog.newInstance();
            dialog.setTitle(App.getAppContext().getResources()
                    .getString(R.string.u));
            dialog.setMessage(App.getAppContext().getResources()
                    .getString(R.string.h));
            dialog.setCancelable(cancelable);

            // Uses the activity's platform FragmentManager, because this class extends
            // android.app.DialogFragment.
            dialog.show(activity.getFragmentManager(), "RateDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Removes the window title, inflates the layout, binds every view field, then wires submit and
     * calls setupClickListeners. The handlers read the fields bound here, so binding has to come
     * first.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // A window feature must be requested before the dialog's content is set. DialogFragment
        // sets the content only after onCreateView returns, so this is the point where it can
        // still be done.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Inflated with no parent. The dialog attaches the returned view itself.
        View v = inflater.inflate(R.layout.E, null);

        this.ratePanel = v.findViewById(R.id.l);
        this.rateButton = v.findViewById(R.id.j);
        this.notNowButton = v.findViewById(R.id.i);
        this.secondaryPanel = v.findViewById(R.id.L1);
        this.feedbackButton = v.findViewById(R.id.K1);
        this.closeButton = v.findViewById(R.id.J1);
        this.thanksPanel = v.findViewById(R.id.m2);
        this.submitPanel = v.findViewById(R.id.Y0);
        this.googleButton = v.findViewById(R.id.X0);
        this.cancelButton = v.findViewById(R.id.W0);
        this.swipeArrow = v.findViewById(R.id.k2);
        this.star1 = v.findViewById(R.id.C2);
        this.star2 = v.findViewById(R.id.E2);
        this.star5 = v.findViewById(R.id.A2);
        this.star4 = v.findViewById(R.id.B2);
        this.star3 = v.findViewById(R.id.D2);
        this.emojiImage = v.findViewById(R.id.l2);
        this.okButton = v.findViewById(R.id.n0);
        this.submitButton = v.findViewById(R.id.s0);

        // OK closes the dialog without writing any preference.
        this.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Acts on the last tapped star count. Counts 1 to 4 dismiss and show the same text, using
        // LENGTH_LONG only for 2. A count of 5 swaps the thanks panel for the submit panel and
        // keeps the dialog open, and 0 does nothing.
        this.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rating == 1) {
                    try {
                        // The try prints any failure from dismiss or getText instead of letting it
                        // escape the click.
                        dismiss();
                        Toast.makeText(App.getAppContext(), getText(R.string.i),
                                Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (rating == 2) {
                    try {
                        dismiss();
                        Toast.makeText(App.getAppContext(), getText(R.string.i),
                                Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (rating == 3) {
                    try {
                        dismiss();
                        Toast.makeText(App.getAppContext(), getText(R.string.i),
                                Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (rating == 4) {
                    try {
                        dismiss();
                        Toast.makeText(App.getAppContext(), getText(R.string.i),
                                Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (rating == 5) {

                    if (RateV2Dialog.this.submitPanel != null) {
                        RateV2Dialog.this.thanksPanel.setVisibility(View.GONE);
                        RateV2Dialog.this.submitPanel.setVisibility(View.VISIBLE);
                    }
                }
            }

        });

        setupClickListeners();

        return v;
    }


    /**
     * Runs however the dialog closes, whether from a button's dismiss or from cancel. The arrow's
     * offset is reset, then dismissListener is notified after the base class has handled the
     * dismissal.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        swipeArrow.setTranslationX(0);
        swipeArrow.clearAnimation();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }


    /**
     * Called once from onCreateView after the fields are bound. Panel switches null-check their
     * panels before changing visibility.
     */
    public final void setupClickListeners() {
        this.rateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Rate swaps the first panel for the thanks panel and posts the sweep 400ms later
                // through App.postDelayed. If star5 still has no width by then, animateStars uses
                // its 90dp fallback.
                if (RateV2Dialog.this.ratePanel != null) {
                    RateV2Dialog.this.ratePanel.setVisibility(View.GONE);
                }
                if (RateV2Dialog.this.thanksPanel != null) {
                    RateV2Dialog.this.thanksPanel.setVisibility(View.VISIBLE);
                    App.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startSwipeAnimation();
                        }
                    }, 400);
                }
            }
        });

        this.notNowButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Not now swaps in the secondary panel with emoji f. No preference is written, so
                // shouldShowRate can still return true later.
                emojiImage.setImageResource(R.mipmap.f);
                if (RateV2Dialog.this.ratePanel != null) {
                    RateV2Dialog.this.ratePanel.setVisibility(View.GONE);
                }
                if (RateV2Dialog.this.secondaryPanel != null) {
                    RateV2Dialog.this.secondaryPanel.setVisibility(View.VISIBLE);
                }
            }
        });

        // Closing stores nothing either.
        this.closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });

        this.feedbackButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The flag is stored before leaving, so both shouldShowRate and
                // checkAndMarkRateShown return false from then on. The feedback activity is
                // started from the fragment before dismiss is called.
                EventReporter.reportEventWithTwoPairs("normal_page", "rate_guide", "go_feedback", "interaction", "click");

                setHasRated(true);

                startActivity(FeedBackActivity.createIntent(App.getAppContext()));
                dismiss();
            }
        });

        this.googleButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Sets the same flag as feedback before the review request, so it is stored
                // whatever the review flow does. The Action0 passed to AppRater has an empty body.
                EventReporter.reportEventWithTwoPairs("normal_page", "rate_guide", "go_google", "interaction", "click");

                setHasRated(true);
                Intent i = new Intent();


                AppRater.requestReview(RateV2Dialog.this.getActivity(), new Action0() {
                    @Override
                    public void call() {

                    }
                });


                // Dismissed straight after the request, without waiting for the callback.
                RateV2Dialog.this.dismiss();
            }
        });

        // Cancel closes without storing anything.
        this.cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });

        // Each star listener sets rating to its position, shows C on that many stars counted from
        // star1 and B on the rest, and picks the emoji: f for 1 and 2, g for 3 and 4, e for 5.
        // Example: tapping star3 gives rating 3, C on stars 1 to 3, B on stars 4 and 5, and emoji
        // g.
        star1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rating = 1;
                star1.setImageResource(R.mipmap.C);
                star2.setImageResource(R.mipmap.B);
                star3.setImageResource(R.mipmap.B);
                star4.setImageResource(R.mipmap.B);
                star5.setImageResource(R.mipmap.B);
                emojiImage.setImageResource(R.mipmap.f);
            }
        });
        star2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rating = 2;
                star1.setImageResource(R.mipmap.C);
                star2.setImageResource(R.mipmap.C);
                star3.setImageResource(R.mipmap.B);
                star4.setImageResource(R.mipmap.B);
                star5.setImageResource(R.mipmap.B);
                emojiImage.setImageResource(R.mipmap.f);
            }
        });
        star3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rating = 3;
                star1.setImageResource(R.mipmap.C);
                star2.setImageResource(R.mipmap.C);
                star3.setImageResource(R.mipmap.C);
                star4.setImageResource(R.mipmap.B);
                star5.setImageResource(R.mipmap.B);
                emojiImage.setImageResource(R.mipmap.g);
            }
        });
        star4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rating = 4;
                star1.setImageResource(R.mipmap.C);
                star2.setImageResource(R.mipmap.C);
                star3.setImageResource(R.mipmap.C);
                star4.setImageResource(R.mipmap.C);
                star5.setImageResource(R.mipmap.B);
                emojiImage.setImageResource(R.mipmap.g);
            }
        });
        star5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rating = 5;
                star1.setImageResource(R.mipmap.C);
                star2.setImageResource(R.mipmap.C);
                star3.setImageResource(R.mipmap.C);
                star4.setImageResource(R.mipmap.C);
                star5.setImageResource(R.mipmap.C);
                emojiImage.setImageResource(R.mipmap.e);
            }
        });
    }


    /**
     * Shows the arrow and drives animateStars from a ValueAnimator, disabling the stars for the
     * whole run and clearing them when it ends.
     */
    public final void startSwipeAnimation() {
        swipeArrow.setVisibility(View.VISIBLE);
        swipeArrow.animate().translationX(0);

        // Goes from 0 to 1 in 1200ms. Repeat count 1 adds one extra pass, so the sweep plays
        // twice, about 2400ms in total.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(1200);
        animator.setRepeatCount(1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animateStars((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // onAnimationStart fires once, not on each repeat, so the stars stay disabled
                // through both passes.
                setStarsEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // All five stars go back to B and the arrow is hidden, so no star looks chosen.
                // rating itself is not reset here.
                setStarsEnabled(true);
                star1.setImageResource(R.mipmap.B);
                star2.setImageResource(R.mipmap.B);
                star5.setImageResource(R.mipmap.B);
                star4.setImageResource(R.mipmap.B);
                star3.setImageResource(R.mipmap.B);
                swipeArrow.clearAnimation();
                swipeArrow.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * Sets a fully transparent window background (color 0) each time the fragment resumes, so the
     * dialog window draws no background of its own behind the inflated layout.
     */
    @Override
    public void onResume() {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        super.onResume();
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
    }

    public RateV2Dialog setMessage(String message) {
        return this;
    }

    public RateV2Dialog setTitle(String title) {
        return this;
    }

}
