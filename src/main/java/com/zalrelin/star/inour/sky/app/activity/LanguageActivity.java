/*
 * Lets the user pick one of eight app languages from a list of rows, where each row has a check
 * mark view. The shared state is selectedIndex. Each click handler clears the row at the old
 * index, sets the new index, highlights that row, persists the choice and reports an analytics
 * event. onInit restores the saved index from PrefsStore and highlights its row. Pressing back
 * hands the stored language code to the calling activity as a result extra.
 */
package com.zalrelin.star.inour.sky.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toolbar;

import app.device.settings.LocaleHelper;
import app.device.settings.PrefsStore;
import kit.app.shared.module.core.support.settings.SettingsManager;
import app.analytics.events.EventReporter;

import com.zalrelin.star.inour.sky.app.R;

public class LanguageActivity extends BaseActivity {

    public Toolbar toolbar;

    public RelativeLayout germanItem;

    public RelativeLayout englishItem;

    public RelativeLayout spanishItem;

    public RelativeLayout frenchItem;

    public RelativeLayout italianItem;

    public RelativeLayout portugueseItem;

    public RelativeLayout japaneseItem;

    public RelativeLayout chineseItem;

    public View germanCheck;

    public View englishCheck;

    public View spanishCheck;

    public View frenchCheck;

    public View italianCheck;

    public View portugueseCheck;

    public View japaneseCheck;

    public View chineseCheck;

    /**
     * Index into the eight rows, from 0 for German up to 7 for Chinese, and the same number is
     * persisted under "key_language". clearSelected only resets the row matching the current
     * value, so it must run before this field changes.
     */
    public int selectedIndex = 1; // default English

    private void selectGerman(View view) {
        // Clearing uses the old index, so it has to come before the assignment below; in the other
        // order the previously chosen row would keep its highlight and check mark.
        clearSelected();
        selectedIndex = 0;
        highlightSelected();
        saveLanguage();
        // The event carries the short language code and a click interaction; each of the seven
        // handlers below repeats this clear, set, highlight, save and report sequence with its own
        // index and code.
        EventReporter.reportEventWithTwoPairs("normal_page", "language", "de",
                "interaction", "click");
    }

    private void selectEnglish(View view) {
        clearSelected();
        selectedIndex = 1;
        highlightSelected();
        saveLanguage();
        EventReporter.reportEventWithTwoPairs("normal_page", "language", "en",
                "interaction", "click");
    }

    private void selectSpanish(View view) {
        clearSelected();
        selectedIndex = 2;
        highlightSelected();
        saveLanguage();
        EventReporter.reportEventWithTwoPairs("normal_page", "language", "es",
                "interaction", "click");
    }

    private void selectFrench(View view) {
        clearSelected();
        selectedIndex = 3;
        highlightSelected();
        saveLanguage();
        EventReporter.reportEventWithTwoPairs("normal_page", "language", "fr",
                "interaction", "click");
    }

    private void selectItalian(View view) {
        clearSelected();
        selectedIndex = 4;
        highlightSelected();
        saveLanguage();
        EventReporter.reportEventWithTwoPairs("normal_page", "language", "it",
                "interaction", "click");
    }

    private void selectPortuguese(View view) {
        clearSelected();
        selectedIndex = 5;
        highlightSelected();
        saveLanguage();
        EventReporter.reportEventWithTwoPairs("normal_page", "language", "pt",
                "interaction", "click");
    }

    private void selectJapanese(View view) {
        clearSelected();
        selectedIndex = 6;
        highlightSelected();
        saveLanguage();
        EventReporter.reportEventWithTwoPairs("normal_page", "language", "ja",
                "interaction", "click");
    }

    private void selectChinese(View view) {
        clearSelected();
        selectedIndex = 7;
        highlightSelected();
        saveLanguage();
        // The analytics value here is "tw", while saveLanguage stores "zh_TW" for the same index
        // 7, so reports and stored preferences use different strings for this language.
        EventReporter.reportEventWithTwoPairs("normal_page", "language", "tw",
                "interaction", "click");
    }

    public final void saveLanguage() {
        // Resets SettingsManager against the application context, not this activity, before the
        // new language code is written.
        SettingsManager.getInstance().reset(this.getApplicationContext());
        // Maps the index to a language code string, for example 6 to "ja". An index outside 0..7
        // writes no code, but the index is still stored below.
        if (selectedIndex == 0) {
            // 德语
            PrefsStore.getInstance().putString("CURRENT_APP_LANGUAGE_CODE", "de");
        } else if (selectedIndex == 1) {
            // 英语
            PrefsStore.getInstance().putString("CURRENT_APP_LANGUAGE_CODE", "en");
        } else if (selectedIndex == 2) {
            // 西班牙
            PrefsStore.getInstance().putString("CURRENT_APP_LANGUAGE_CODE", "es");
        } else if (selectedIndex == 3) {
            // 法语
            PrefsStore.getInstance().putString("CURRENT_APP_LANGUAGE_CODE", "fr");
        } else if (selectedIndex == 4) {
            // 意大利
            PrefsStore.getInstance().putString("CURRENT_APP_LANGUAGE_CODE", "it");
        } else if (selectedIndex == 5) {
            // 葡萄牙
            PrefsStore.getInstance().putString("CURRENT_APP_LANGUAGE_CODE", "pt");
        } else if (selectedIndex == 6) {
            // 日语
            PrefsStore.getInstance().putString("CURRENT_APP_LANGUAGE_CODE", "ja");
        } else if (selectedIndex == 7) {
            // 中文繁体
            PrefsStore.getInstance().putString("CURRENT_APP_LANGUAGE_CODE", "zh_TW");
        }

        // The index is stored alongside the code so that onInit can restore the row selection the
        // next time the screen opens. The code string is what onBackPressed returns.
        PrefsStore.getInstance().putInt("key_language", selectedIndex);
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        // The saved locale is applied after the base pre-init step.
        LocaleHelper.applyLocale(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_language;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onInit() {

        // Row ids and check ids share suffixes (rl_xx and iv_xx). Each row and its check view are
        // addressed together by index in highlightSelected and clearSelected.
        germanItem = findViewById(R.id.rl_de);
        englishItem = findViewById(R.id.rl_en);
        spanishItem = findViewById(R.id.rl_es);
        frenchItem = findViewById(R.id.rl_fr);
        italianItem = findViewById(R.id.rl_it);
        portugueseItem = findViewById(R.id.rl_pt);
        japaneseItem = findViewById(R.id.rl_ja);
        chineseItem = findViewById(R.id.rl_tw);

        germanCheck = findViewById(R.id.iv_de);
        englishCheck = findViewById(R.id.iv_en);
        spanishCheck = findViewById(R.id.iv_es);
        frenchCheck = findViewById(R.id.iv_fr);
        italianCheck = findViewById(R.id.iv_it);
        portugueseCheck = findViewById(R.id.iv_pt);
        japaneseCheck = findViewById(R.id.iv_ja);
        chineseCheck = findViewById(R.id.iv_tw);

        germanItem.setOnClickListener(this::selectGerman);
        englishItem.setOnClickListener(this::selectEnglish);
        spanishItem.setOnClickListener(this::selectSpanish);
        frenchItem.setOnClickListener(this::selectFrench);
        italianItem.setOnClickListener(this::selectItalian);
        portugueseItem.setOnClickListener(this::selectPortuguese);
        japaneseItem.setOnClickListener(this::selectJapanese);
        chineseItem.setOnClickListener(this::selectChinese);

        toolbar = findViewById(R.id.toolbar);
        // The whole toolbar acts as a back button, so tapping anywhere on it runs onBackPressed
        // and returns the language result extra.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Falls back to 1 (English) when nothing has been saved yet, which matches the field's
        // initial value.
        selectedIndex = PrefsStore.getInstance().getInt("key_language", 1);
        highlightSelected();

    }

    /**
     * Sets the selected background and shows the check mark only for the row at selectedIndex, for
     * example index 3 updates frenchItem and frenchCheck. Other rows are left untouched, which is
     * why the click handlers pair this with clearSelected.
     */
    public final void highlightSelected() {
        if (selectedIndex == 0) {
            germanItem.setBackgroundColor(getResources().getColor(R.color.language_selected_bg));
            germanCheck.setVisibility(View.VISIBLE);
        } else if (selectedIndex == 1) {
            englishItem.setBackgroundColor(getResources().getColor(R.color.language_selected_bg));
            englishCheck.setVisibility(View.VISIBLE);
        } else if (selectedIndex == 2) {
            spanishItem.setBackgroundColor(getResources().getColor(R.color.language_selected_bg));
            spanishCheck.setVisibility(View.VISIBLE);
        } else if (selectedIndex == 3) {
            frenchItem.setBackgroundColor(getResources().getColor(R.color.language_selected_bg));
            frenchCheck.setVisibility(View.VISIBLE);
        } else if (selectedIndex == 4) {
            italianItem.setBackgroundColor(getResources().getColor(R.color.language_selected_bg));
            italianCheck.setVisibility(View.VISIBLE);
        } else if (selectedIndex == 5) {
            portugueseItem.setBackgroundColor(getResources().getColor(R.color.language_selected_bg));
            portugueseCheck.setVisibility(View.VISIBLE);
        } else if (selectedIndex == 6) {
            japaneseItem.setBackgroundColor(getResources().getColor(R.color.language_selected_bg));
            japaneseCheck.setVisibility(View.VISIBLE);
        } else if (selectedIndex == 7) {
            chineseItem.setBackgroundColor(getResources().getColor(R.color.language_selected_bg));
            chineseCheck.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirrors highlightSelected: it resets the normal background and hides the check (GONE) only
     * for the row at the current index.
     */
    public final void clearSelected() {
        if (selectedIndex == 0) {
            germanItem.setBackgroundColor(getResources().getColor(R.color.language_normal_bg));
            germanCheck.setVisibility(View.GONE);
        } else if (selectedIndex == 1) {
            englishItem.setBackgroundColor(getResources().getColor(R.color.language_normal_bg));
            englishCheck.setVisibility(View.GONE);
        } else if (selectedIndex == 2) {
            spanishItem.setBackgroundColor(getResources().getColor(R.color.language_normal_bg));
            spanishCheck.setVisibility(View.GONE);
        } else if (selectedIndex == 3) {
            frenchItem.setBackgroundColor(getResources().getColor(R.color.language_normal_bg));
            frenchCheck.setVisibility(View.GONE);
        } else if (selectedIndex == 4) {
            italianItem.setBackgroundColor(getResources().getColor(R.color.language_normal_bg));
            italianCheck.setVisibility(View.GONE);
        } else if (selectedIndex == 5) {
            portugueseItem.setBackgroundColor(getResources().getColor(R.color.language_normal_bg));
            portugueseCheck.setVisibility(View.GONE);
        } else if (selectedIndex == 6) {
            japaneseItem.setBackgroundColor(getResources().getColor(R.color.language_normal_bg));
            japaneseCheck.setVisibility(View.GONE);
        } else if (selectedIndex == 7) {
            chineseItem.setBackgroundColor(getResources().getColor(R.color.language_normal_bg));
            chineseCheck.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Returns the stored code rather than selectedIndex, defaulting to "en" when no code has
        // been saved. After choosing Chinese, the caller receives "zh_TW".
        Intent intent = new Intent();
        intent.putExtra("KEY_LANGUAGE_CODE", PrefsStore.getInstance().getString("CURRENT_APP_LANGUAGE_CODE", "en"));
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives it.
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }
}
