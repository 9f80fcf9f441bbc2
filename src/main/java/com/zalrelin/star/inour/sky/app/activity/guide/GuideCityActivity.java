/*
 * Lets the user pick a city during onboarding and returns it to the caller. onInit loads country
 * names from a binary asset first, because loadCities looks each city's country code up in that
 * map. It then sorts the cities by name into allCities and copies them into filteredCities, where
 * buildIndex inserts letter header rows and fills letters for the side index. Searching refilters
 * from allCities and rebuilds the headers. Tapping a city returns it with result code 2, and
 * tapping a letter scrolls the list to that letter's header.
 */
package com.zalrelin.star.inour.sky.app.activity.guide;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.events.EventReporter;

import com.zalrelin.star.inour.sky.app.R;
import com.zalrelin.star.inour.sky.app.activity.BaseActivity;
import com.zalrelin.star.inour.sky.app.activity.guide.adapter.GuideCityAdapter;
import com.zalrelin.star.inour.sky.app.activity.guide.adapter.GuideIndexAdapter;
import com.zalrelin.star.inour.sky.app.activity.guide.beans.CityItem;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuideCityActivity extends BaseActivity {

    public ImageView backIcon;
    public RecyclerView cityList;
    public RecyclerView indexList;
    public EditText searchInput;
    public ImageView searchIcon;
    public ImageView clearButton;
    public GuideCityAdapter cityAdapter;
    public GuideIndexAdapter indexAdapter;
    /**
     * allCities holds only real city rows in sorted order. filteredCities is the list cityAdapter
     * shows, including header rows, and letters is the list indexAdapter shows; all three are only
     * refilled, never replaced.
     */
    public List<CityItem> allCities = new ArrayList<>();
    public List<CityItem> filteredCities = new ArrayList<>();
    public List<String> letters = new ArrayList<>();
    /**
     * Maps a country code to its display name, filled by loadCountryNames before any city is read.
     */
    public Map<String, String> countryNames = new HashMap<>();

    private void onBackClicked(View v) {
        onBackPressed();
    }

    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH){
            searchIcon.performClick();
        }
        // Returning false leaves the editor's default handling of the action in place.
        return false;
    }

    /**
     * Searching with empty text refills the list with every city.
     */
    private void onClearClicked(View v){
        searchInput.setText("");
        searchIcon.performClick();
    }

    private void onSearchClicked(View v) {
        EventReporter.reportEventWithTwoPairs("guide_page", "location", "city_search"
                , "interaction", "click");
        String keyword = searchInput.getText().toString().trim();
        filteredCities.clear();
        // An empty keyword restores the full list; otherwise the filter starts again from
        // allCities, so no header rows are carried over.
        if (TextUtils.isEmpty(keyword)){
            filteredCities.addAll(allCities);
        }else {
            for (int i = 0; i < allCities.size(); i++){
                if (TextUtils.isEmpty(allCities.get(i).getCityName())){
                    continue;
                }
                // When the country name is empty, the code is matched instead.
                String countryName = TextUtils.isEmpty(allCities.get(i).getCountryName()) ? allCities.get(i).getCountryCode() : allCities.get(i).getCountryName() ;
                // Matching is a case-insensitive substring test on either the city or the country.
                // For example, "york" matches "New York City".
                if (allCities.get(i).getCityName().toLowerCase().contains(keyword.toLowerCase())
                        || countryName.toLowerCase().contains(keyword.toLowerCase())){
                    filteredCities.add(allCities.get(i));
                }
            }
        }
        // filteredCities keeps allCities' name order, so each first letter forms one contiguous
        // group and gets a single header.
        buildIndex(filteredCities,letters);
        cityAdapter.notifyDataSetChanged();
        indexAdapter.notifyDataSetChanged();
        if (filteredCities.isEmpty()){
            Toast.makeText(this,R.string.q,Toast.LENGTH_SHORT).show();
        }
        hideKeyboard(this, searchInput);
    }

    @Override
    public int getLayoutId() {
        return R.layout.l;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onInit() {
        // Both data lists are filled before the adapters are created over the same list objects.
        loadCountryNames();
        loadCities();
        filteredCities.clear();
        filteredCities.addAll(allCities);
        buildIndex(filteredCities,letters);
        clearButton = findViewById(R.id.A);
        backIcon = findViewById(R.id.I);
        cityList = findViewById(R.id.p2);
        indexList = findViewById(R.id.q2);
        searchInput = findViewById(R.id.F0);
        searchIcon = findViewById(R.id.a0);
        backIcon.setOnClickListener(this::onBackClicked);
        searchInput.setOnEditorActionListener(this::onSearchAction);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // This only toggles the clear button; filtering happens only through the search
                // icon or the keyboard's search action.
                String keyword = searchInput.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)){
                    clearButton.setVisibility(View.GONE);
                }else{
                    clearButton.setVisibility(View.VISIBLE);
                }
            }
        });
        clearButton.setOnClickListener(this::onClearClicked);
        searchIcon.setOnClickListener(this::onSearchClicked);
        cityAdapter = new GuideCityAdapter(this, filteredCities);
        cityAdapter.setItemClickListener(this::onCitySelected);
        cityList.setAdapter(cityAdapter);
        cityList.setLayoutManager(new LinearLayoutManager(this));
        cityAdapter.notifyDataSetChanged();
        indexAdapter = new GuideIndexAdapter(letters);
        indexAdapter.setClickListener(this::scrollToLetter);
        indexList.setAdapter(indexAdapter);
        indexList.setLayoutManager(new LinearLayoutManager(this));
        indexAdapter.notifyDataSetChanged();
    }

    // Inserts a letter header item before each group of cities sharing a first letter
    public final void buildIndex(List<CityItem> data, List<String> letters){
        // The rebuilt list is collected separately and copied back into data, so the caller's list
        // object and its adapter stay the same.
        List<CityItem> sorted = new ArrayList<>();
        letters.clear();
        String letter = null;
        for (CityItem city : data){
            if (TextUtils.isEmpty(city.getCityName())){
                continue;
            }
            // The first named city opens the first group. Its letter then equals newLetter, so the
            // city lands right after its header.
            if (letter == null && !TextUtils.isEmpty(city.getCityName())){
                letter = city.getCityName().substring(0,1);
                // Header rows carry 0, blank names and the letter, while city rows carry 1 and an
                // empty letter; scrollToLetter relies on this difference.
                sorted.add(new CityItem(0,"","","",letter));
                letters.add(letter);
            }
            // The group key is the first character, compared case-sensitively. For example,
            // "Aachen", "Abu Dhabi", "Berlin" become header A, Aachen, Abu Dhabi, header B,
            // Berlin, and letters becomes [A, B].
            String newLetter = city.getCityName().substring(0,1);
            if (letter.equals(newLetter)){
                sorted.add(city);
            }else {
                letter = newLetter;
                sorted.add(new CityItem(0,"","","",letter));
                sorted.add(city);
                letters.add(letter);
            }
        }
        data.clear();
        data.addAll(sorted);
    }

    // Reads length-prefixed (code, name) string pairs after a leading int
    public final void loadCountryNames(){
        countryNames.clear();
        try {
            DataInputStream inputStream = new DataInputStream(getAssets().open("data/countryCodes.dat"));
            // The leading int is read and discarded.
            inputStream.readInt();
            String code = null;
            int len = -1;
            while (inputStream.available() > 0) {
                // The loop alternates between two states. When len is -1, the next int is a byte
                // length; otherwise that many bytes are read as a string. A null code means the
                // string is a country code, and a set code means the string is that code's name.
                if (len == -1){
                    len = inputStream.readInt();
                }else {
                    StringBuilder sb = new StringBuilder();
                    // readChar consumes two bytes, so a length of 4 yields two characters.
                    for (int i = 0; i < len / 2; i++){
                        sb.append(inputStream.readChar());
                    }
                    if (code == null){
                        code = sb.toString();
                        len = -1;
                    }else{
                        countryNames.put(code,sb.toString());
                        code = null;
                        len = -1;
                    }
                }
            }
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadCities(){
        allCities.clear();
        try {
            // Each non-comment line is split on tabs; column 0 is the city and column 2 the
            // country code.
            BufferedReader reader = new BufferedReader(new InputStreamReader(getResources().getAssets().open("data/base_locations.txt")));
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.startsWith("#")){
                    continue;
                }
                String[] values = line.split("\t");
                String city = values[0];
                String countryCode = values[2];
                String countryName = countryNames.get(countryCode);
                // Country names fall back to the code when the map has no entry; rows are created
                // with 1 and an empty letter.
                allCities.add(new CityItem(1,city,countryCode,countryName == null ? countryCode :  countryName,""));
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The sort is a plain case-sensitive compareTo on city names, and it also runs when
        // reading stopped early.
        Collections.sort(allCities,(o1, o2) -> {
            String n1 = o1.getCityName();
            String n2 = o2.getCityName();
            return n1.compareTo(n2);
        });
    }

    private void onCitySelected(CityItem city){
        Intent intent = new Intent();
        intent.putExtra("KEY_CITY", city);
        // Result code 2 is the value GuideActivity requires before it reads KEY_CITY.
        setResult(2,intent);
        finish();
        overridePendingTransition(R.anim.a, R.anim.d);
    }

    @Override
    public void onBackPressed() {
        // No result is set here, so the caller receives RESULT_CANCELED.
        finish();
        overridePendingTransition(R.anim.a, R.anim.d);
    }

    private void scrollToLetter(String letter){
        for (int i = 0; i < filteredCities.size(); i++) {
            CityItem cityItem = filteredCities.get(i);
            // Only header rows carry a non-empty letter, so a match lands on the header.
            // scrollToPositionWithOffset then pins that header to the top of the list.
            if (cityItem.getLetter().equals(letter)) {
                cityList.smoothScrollToPosition(i);
                ((LinearLayoutManager) cityList.getLayoutManager()).scrollToPositionWithOffset(i, 0);
            }
        }
    }
}
