/*
 * Shows a two-plan festival subscription page, month and year, described by a ResponseFestival
 * passed in the intent. onCreate validates the festival and the HostCallback from BrowserManager,
 * binds the views, loads the background, header and plan images through Glide or Lottie, and asks
 * the callback for both prices. Each price result goes through setMonthPrice or setYearPrice,
 * which re-run refreshUi. refreshUi is the one place that styles the tabs from monthSelected and
 * rebuilds the titles, descriptions and notice text, so every state change is followed by it.
 * Subscribe and footer clicks delegate to the callback, and subscribeCheck closes the page once
 * SubscriptionStore reports a subscription.
 */
package com.github.dranorix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.browser.host.BrowserManager;
import app.browser.host.HostCallback;
import app.util.SubscriptionStore;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.github.dranorix.R;
import com.github.dranorix.beans.ResponseFestival;
import com.github.dranorix.utils.action.MiddleAction0;

import app.strings.LongFormatter;

public class FestivalActivity extends AppCompatActivity {

    public MiddleAction0 destroyCheck = this::checkDestroyed;
    /**
     * Default texts shown until the callback delivers real prices through setMonthPrice and
     * setYearPrice.
     */
    public String monthPrice = LongFormatter.toText(7137358004156138544L);
    public String yearPrice = LongFormatter.toText(7137357974091367472L);
    /**
     * Starts false, so the year plan is the one selected on first display.
     */
    public boolean monthSelected;
    public ResponseFestival festival;
    public HostCallback subscribeHelper;
    public ImageView backgroundImage;
    public View monthTab;
    public View yearTab;
    public ImageView monthTabIcon;
    public ImageView yearTabIcon;
    public TextView monthTitle;
    public TextView yearTitle;
    public TextView monthDesc;
    public TextView yearDesc;
    public ImageView headerImage;
    public LottieAnimationView headerAnimation;
    public ImageView monthSubImage;
    public ImageView yearSubImage;
    public TextView monthButton;
    public TextView yearButton;
    public TextView restoreButton;
    public TextView subscribeButton;
    public View subscribeContainer;
    public TextView linkText;
    public ImageView closeButton;

    public String festivalName;
    public boolean buyUser;
    /**
     * The field shares its name with the method it references. It is passed as the completion
     * callback to every HostCallback call here.
     */
    public MiddleAction0 subscribeCheck = this::subscribeCheck;

    // Decoded at class load; the results are not kept.
    static {
        LongFormatter.toText(7137356419313206320L);
        LongFormatter.toText(7137356329118893104L);
        LongFormatter.toText(7137356264694383664L);
        LongFormatter.toText(7137356226039678000L);
        LongFormatter.toText(7137356174500070448L);
        LongFormatter.toText(7137356148730266672L);
    }

    public static void start(Activity activity, ResponseFestival festival) {
        Intent intent = new Intent(activity, FestivalActivity.class);
        // The festival is sent as a Serializable extra, which onCreate reads back with
        // getSerializableExtra.
        intent.putExtra(LongFormatter.toText(7137357944026596400L), festival);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    private void checkDestroyed() {
        if (isDestroyed()) {
            return;
        }
    }

    /**
     * Checks the current state with no startup snapshot, so it closes the page even when a
     * subscription existed before the page opened. The log entry is written only when buyUser is
     * false.
     */
    private void subscribeCheck() {
        if (SubscriptionStore.isSubscribed()) {
            if (!buyUser) {
                subscribeHelper.saveLog(LongFormatter.toText(7137356612586734640L));
            }
            Toast.makeText(FestivalActivity.this, LongFormatter.toText(7137356543867257904L), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void onYearTabClick(View view) {
        monthSelected = false;
        refreshUi();
    }

    private void onCloseClick(View view) {
        onBackPressed();
    }

    private void onSubscribeClick(View view) {
        // Each click writes two log entries before the dialog opens: a five-argument one carrying
        // festivalName, then a single-event one.
        subscribeHelper.saveLog(LongFormatter.toText(7137356939004249136L), LongFormatter.toText(7137356874579739696L), festivalName, LongFormatter.toText(7137356835925034032L), LongFormatter.toText(7137356784385426480L));
        subscribeHelper.saveLog(LongFormatter.toText(7137356758615622704L));
        // The selected tab picks which product id the dialog gets. The third argument differs
        // between the branches, and festivalName is passed in both.
        if (monthSelected) {
            subscribeHelper.showUpdateDialog(
                    this,
                    festival.getFestivalMonthId(),
                    LongFormatter.toText(7137356689896145968L),
                    festivalName,
                    destroyCheck,
                    subscribeCheck
            );
        } else {
            subscribeHelper.showUpdateDialog(
                    this,
                    festival.getFestivalYearId(),
                    LongFormatter.toText(7137356651241440304L),
                    festivalName,
                    destroyCheck,
                    subscribeCheck
            );
        }
    }

    /**
     * Each footer button hands the string returned by the callback to openLink, which parses it as
     * a URI.
     */
    private void onMonthTermsClick(View view) {
        openLink(subscribeHelper.getDeviceId());
    }

    private void onYearTermsClick(View view) {
        openLink(subscribeHelper.getChannelId());
    }

    private void onPrivacyClick(View view) {
        openLink(subscribeHelper.getVersionName());
    }

    /**
     * Receives the price text from requestPermissionThen; storing it and then redrawing lets the
     * titles, descriptions and notice show the new value.
     */
    private void setMonthPrice(String price) {
        monthPrice = price;
        refreshUi();
    }

    private void setYearPrice(String price) {
        yearPrice = price;
        refreshUi();
    }

    private void onMonthTabClick(View view) {
        monthSelected = true;
        refreshUi();
    }

    /**
     * For example, with monthSelected true the month tab gets the selected background and icon and
     * a white title, and the year tab gets the normal ones and a black title; false mirrors this.
     */
    public final void refreshUi() {
        if (monthSelected) {
            monthTab.setBackground(getResources().getDrawable(R.drawable.bg_tab_selected));
            yearTab.setBackground(getResources().getDrawable(R.drawable.bg_tab_normal));

            monthTabIcon.setImageResource(R.mipmap.ic_tab_selected);
            yearTabIcon.setImageResource(R.mipmap.ic_tab_normal);

            monthTitle.setTextColor(Color.WHITE);
            yearTitle.setTextColor(Color.BLACK);

            monthDesc.setTextColor(Color.parseColor(LongFormatter.toText(7137357299781502000L)));
            yearDesc.setTextColor(Color.parseColor(LongFormatter.toText(7137357256831829040L)));
        } else {
            monthTab.setBackground(getResources().getDrawable(R.drawable.bg_tab_normal));
            yearTab.setBackground(getResources().getDrawable(R.drawable.bg_tab_selected));

            monthTabIcon.setImageResource(R.mipmap.ic_tab_normal);
            yearTabIcon.setImageResource(R.mipmap.ic_tab_selected);

            monthTitle.setTextColor(Color.BLACK);
            yearTitle.setTextColor(Color.WHITE);

            monthDesc.setTextColor(Color.parseColor(LongFormatter.toText(7137357213882156080L)));
            yearDesc.setTextColor(Color.parseColor(LongFormatter.toText(7137357170932483120L)));
        }
        // Titles are rebuilt from the current prices on every call. For buy users the year title
        // is a fixed string with no price.
        monthTitle.setText(String.format(getString(R.string.festival_month_title), monthPrice));
        if (BrowserManager.getInstance().getConfig().isBuyUser()) {
            yearTitle.setText(getString(R.string.festival_year_title_subscribed));
        } else {
            yearTitle.setText(String.format(getString(R.string.festival_year_title), yearPrice));
        }
        // A description is formatted from the price only when the festival supplies none;
        // otherwise the text set in onCreate stays.
        if (TextUtils.isEmpty(festival.getFestivalMonthDesc())) {
            monthDesc.setText(String.format(getString(R.string.festival_month_desc), monthPrice));
        }
        if (TextUtils.isEmpty(festival.getFestivalYearDesc())) {
            yearDesc.setText(String.format(getString(R.string.festival_year_desc), yearPrice));
        }
        // The notice describes the selected plan: the year price when the year tab is active, the
        // month price otherwise.
        linkText.setText(buildPriceText(!monthSelected));
    }

    /**
     * The span offsets are summed lengths, so they hold only if the format string places price,
     * start, terms and end in that order with nothing between them. For example, lengths 10, 5, 4
     * and 3 give white 0–10, white 10–15, clickable and coloured 15–19, and white 19–22.
     */
    public final SpannableString buildPriceText(boolean year) {
        String price;
        if (year) {
            price = String.format(getString(R.string.festival_year_price), yearPrice);
        } else {
            price = String.format(getString(R.string.festival_month_price), monthPrice);
        }
        String start = getString(R.string.festival_notice_start);
        String terms = getString(R.string.festival_notice_link);
        String end = getString(R.string.festival_notice_end);

        int priceLength = price.length();
        int startLength = start.length();
        int termsLength = terms.length();
        int endLength = end.length();

        String result = String.format(LongFormatter.toText(7137357127982810160L), price, start, terms, end);
        SpannableString spannableString = new SpannableString(result);
        ForegroundColorSpan normalTextColor = new ForegroundColorSpan(Color.WHITE);
        ForegroundColorSpan termsTextColor = new ForegroundColorSpan(Color.parseColor(LongFormatter.toText(7137357089328104496L)));
        // The span opens festival_notice_url. It responds to taps only because onCreate gives
        // linkText a LinkMovementMethod.
        ClickableSpan termsClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openLink(getString(R.string.festival_notice_url));
            }
        };

        spannableString.setSpan(normalTextColor, 0, priceLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), priceLength, priceLength + startLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(termsClickableSpan, priceLength + startLength, priceLength + startLength + termsLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(termsTextColor, priceLength + startLength, priceLength + startLength + termsLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), priceLength + startLength + termsLength, priceLength + startLength + termsLength + endLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * Parses any string into a Uri and starts an activity with the action text from the constant.
     * Failures, such as no activity matching the intent, are printed and ignored.
     */
    public final void openLink(String selector) {
        Uri uri = Uri.parse(selector);
        Intent intent = new Intent(LongFormatter.toText(7137357054968366128L), uri);
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_festival);
        // A missing festival, a missing callback or either empty product id ends the activity
        // before any view is touched.
        festival = (ResponseFestival) getIntent().getSerializableExtra(LongFormatter.toText(7137357853832283184L));
        subscribeHelper = BrowserManager.getInstance().getCallback();

        if (festival == null
                || subscribeHelper == null
                || TextUtils.isEmpty(festival.getFestivalMonthId())
                || TextUtils.isEmpty(festival.getFestivalYearId())) {
            finish();
            return;
        }

        buyUser = BrowserManager.getInstance().getHost().isRelease();

        monthTab = findViewById(R.id.month_tab);
        yearTab = findViewById(R.id.year_tab);
        monthTabIcon = findViewById(R.id.month_tab_icon);
        yearTabIcon = findViewById(R.id.year_tab_icon);
        monthTitle = findViewById(R.id.month_title);
        yearTitle = findViewById(R.id.year_title);
        monthDesc = findViewById(R.id.month_desc);
        yearDesc = findViewById(R.id.year_desc);

        headerImage = findViewById(R.id.header_image);
        headerAnimation = findViewById(R.id.header_animation);

        monthSubImage = findViewById(R.id.month_sub_image);
        yearSubImage = findViewById(R.id.year_sub_image);

        monthButton = findViewById(R.id.month_button);
        yearButton = findViewById(R.id.year_button);
        restoreButton = findViewById(R.id.restore_button);

        subscribeButton = findViewById(R.id.subscribe_button);
        subscribeContainer = findViewById(R.id.subscribe_container);
        linkText = findViewById(R.id.link_text);
        // Without this, the ClickableSpan in the notice would not receive taps.
        linkText.setMovementMethod(LinkMovementMethod.getInstance());

        backgroundImage = findViewById(R.id.background_image);

        // A prefix string plus the festival name; used as the page name in the logs, dialogs and
        // price requests below.
        festivalName = LongFormatter.toText(7137357763637969968L) + festival.getFestivalName();

        // Registered before the click handlers, with subscribeCheck as its completion callback.
        subscribeHelper.showConfirm(
                LongFormatter.toText(7137357737868166192L),
                festivalName,
                this,
                destroyCheck,
                subscribeCheck
        );

        closeButton = findViewById(R.id.close_button);
        closeButton.setOnClickListener(this::onCloseClick);

        subscribeButton.setOnClickListener(this::onSubscribeClick);

        subscribeHelper.saveLog(
                LongFormatter.toText(7137357699213460528L),
                LongFormatter.toText(7137357634788951088L),
                festivalName,
                LongFormatter.toText(7137357596134245424L),
                LongFormatter.toText(7137357544594637872L)
        );

        String backgroundImgUrl = festival.getFestivalPageBackground();
        // The background loads only when a URL is given; the default drawable shows while it loads
        // and again if the load fails.
        if (!TextUtils.isEmpty(backgroundImgUrl)) {
            loadImage(this, backgroundImgUrl, R.drawable.bg_festival_default, backgroundImage);
        }

        try {
            // The header URL's suffix chooses the renderer: two suffixes go to the Lottie view,
            // one to Glide as a GIF, and any other to Glide as a still image. Each branch hides
            // the other view, and an exception is printed so the page continues.
            if (festival.getFestivalPageHeader() != null) {
                if (festival.getFestivalPageHeader().endsWith(LongFormatter.toText(7137357510234899504L))
                        || festival.getFestivalPageHeader().endsWith(LongFormatter.toText(7137357488760063024L))) {
                    headerImage.setVisibility(View.GONE);
                    headerAnimation.setVisibility(View.VISIBLE);
                    headerAnimation.setAnimationFromUrl(festival.getFestivalPageHeader());
                    headerAnimation.playAnimation();
                } else {
                    headerImage.setVisibility(View.VISIBLE);
                    headerAnimation.setVisibility(View.GONE);
                    if (festival.getFestivalPageHeader().endsWith(LongFormatter.toText(7137357462990259248L))) {
                        RequestBuilder<GifDrawable> gifDrawable = Glide.with(this).asGif();
                        gifDrawable.load(festival.getFestivalPageHeader());
                        gifDrawable.into(headerImage);
                    } else {
                        Glide.with(this).load(festival.getFestivalPageHeader()).into(headerImage);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // An empty plan-image URL hides its view rather than leaving an empty slot.
            if (!TextUtils.isEmpty(festival.getFestivalMonthSub())) {
                monthSubImage.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(festival.getFestivalMonthSub())
                        .into(monthSubImage);
            } else {
                monthSubImage.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(festival.getFestivalYearSub())) {
                yearSubImage.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(festival.getFestivalYearSub())
                        .into(yearSubImage);
            } else {
                yearSubImage.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Festival descriptions are set before refreshUi runs, and refreshUi leaves non-empty ones
        // untouched.
        if (!TextUtils.isEmpty(festival.getFestivalMonthDesc())) {
            monthDesc.setText(festival.getFestivalMonthDesc());
        }
        if (!TextUtils.isEmpty(festival.getFestivalYearDesc())) {
            yearDesc.setText(festival.getFestivalYearDesc());
        }

        monthButton.setOnClickListener(this::onMonthTermsClick);
        yearButton.setOnClickListener(this::onYearTermsClick);
        restoreButton.setOnClickListener(this::onPrivacyClick);

        // Both price requests are made here. The results arrive through setMonthPrice and
        // setYearPrice, each of which redraws the page; the refreshUi call below first draws the
        // default prices.
        subscribeHelper.requestPermissionThen(
                this,
                festival.getFestivalMonthId(),
                this::setMonthPrice,
                LongFormatter.toText(7137357441515422768L),
                festivalName,
                destroyCheck,
                subscribeCheck
        );
        subscribeHelper.requestPermissionThen(
                this,
                festival.getFestivalYearId(),
                this::setYearPrice,
                LongFormatter.toText(7137357402860717104L),
                festivalName,
                destroyCheck,
                subscribeCheck
        );

        // The first draw, with the default prices and the year tab selected.
        refreshUi();

        monthTab.setOnClickListener(this::onMonthTabClick);
        yearTab.setOnClickListener(this::onYearTabClick);

        // Buy users see neither the notice nor the subscribe container.
        if (BrowserManager.getInstance().getConfig().isBuyUser()) {
            linkText.setVisibility(View.GONE);
            subscribeContainer.setVisibility(View.GONE);
        } else {
            linkText.setVisibility(View.VISIBLE);
            subscribeContainer.setVisibility(View.VISIBLE);
        }

        subscribeHelper.saveLog(LongFormatter.toText(7137357364206011440L));
    }

    @Override
    public void onDestroy() {
        // Runs whenever a helper exists, including when onCreate finished early because the
        // festival was invalid.
        if (subscribeHelper != null) {
            subscribeHelper.openHome(this);
        }
        super.onDestroy();
    }

    /**
     * The placeholder drawable is shown while the URL loads and is also loaded as the error
     * fallback.
     */
    public final void loadImage(Context context, String url, @DrawableRes int placeholder, ImageView imageView) {
        RequestBuilder requestBuilder = Glide.with(context).load(url).apply(RequestOptions.placeholderOf(placeholder));

        RequestBuilder errorBuilder = Glide.with(context).load(placeholder);
        requestBuilder.error(errorBuilder);

        requestBuilder.into(imageView);
    }
}
