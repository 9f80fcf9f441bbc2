/*
 * Lists every constellation from the local database and lets the user narrow the list by name
 * prefix. onInit binds the views and click handlers; initData needs recyclerView from onInit.
 * initData loads the rows into constellations, the list shared with the adapter. Searches refill
 * that same list and then notify the adapter.
 */
package com.zalrelin.star.inour.sky.app.activity.constellation;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrelin.star.inour.sky.app.R;
import com.zalrelin.star.inour.sky.app.activity.BaseActivity;
import com.zalrelin.star.inour.sky.app.activity.constellation.adapter.ConstellationListAdapter;
import com.zalrelin.star.inour.sky.app.greendao.Constellation;
import com.zalrelin.star.inour.sky.app.greendao.ConstellationDao;
import com.zalrelin.star.inour.sky.app.greendao.utils.SQLiteManager;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class ConstellationListActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public View backButton;
    public View searchButton;
    public EditText searchInput;
    public List<Constellation> constellations = new ArrayList<>();
    public ConstellationListAdapter listAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.e;
    }

    @Override
    public void initData() {
        // The rows are added to the field list instead of replacing it, so the adapter and the
        // search handler keep working on one list instance.
        List<Constellation> constellations = SQLiteManager.getInstance().getConstellationDao().queryBuilder().list();
        this.constellations.addAll(constellations);
        listAdapter = new ConstellationListAdapter(this.constellations, this);
        recyclerView.setAdapter(listAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void onInit() {
        recyclerView = findViewById(R.id.J0);
        backButton = findViewById(R.id.B);
        searchButton = findViewById(R.id.a0);
        searchInput = findViewById(R.id.u2);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty query reloads all rows. Otherwise the text becomes a LIKE pattern with
                // a trailing %, which matches names that start with it; for example "Or" matches
                // names beginning "Or". A typed % or _ also acts as a wildcard.
                if (TextUtils.isEmpty(searchInput.getText().toString())) {
                    constellations.clear();
                    constellations.addAll(SQLiteManager.getInstance()
                            .getConstellationDao()
                            .queryBuilder()
                            .list());
                } else {
                    constellations.clear();
                    QueryBuilder<Constellation> queryBuilder = SQLiteManager.getInstance()
                            .getConstellationDao()
                            .queryBuilder();
                    queryBuilder.where(ConstellationDao.Properties.Name.like(searchInput.getText().toString() + "%"));
                    constellations.addAll(queryBuilder.list());
                }
                // The list was cleared and refilled in place, so notifyDataSetChanged is enough
                // for the adapter to show the new rows.
                listAdapter.notifyDataSetChanged();
                hideKeyboard();
            }
        });
        // Tapping this view only dismisses the keyboard.
        findViewById(R.id.K0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });

    }

    /**
     * Uses the decor view's window token, so the keyboard hides no matter which view holds focus.
     */
    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
                0);
    }

    /**
     * The keyboard is closed before leaving so it does not stay open over the previous screen.
     */
    @Override
    public void onBackPressed() {
        hideKeyboard();
        super.onBackPressed();
    }
}
