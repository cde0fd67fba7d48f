/*
 * Lists every region that libphonenumber supports as a country with its display name and calling
 * code, grouped under sticky headers. Loading builds and sorts these on a computation thread while
 * a progress layout shows, then hands the sorted list to the adapter on the main thread. Tapping a
 * row returns that country to the caller with RESULT_OK, and the up button returns
 * RESULT_CANCELED.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.lanvaza.utils.ChineseConverter;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.dto.Country;
import com.lanvaza.lanvaza.lanvaza.adapter.SelectCountryAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class SelectCountryActivity extends AppCompatActivity
        implements SelectCountryAdapter.OnCountrySelectListener {

    @BindView(R.id.progressBarLayout)
    View progressLayout;

    @BindView(R.id.country_recyclerview)
    RecyclerView countryRecyclerView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private SelectCountryAdapter adapter;

    /**
     * Holds the loading subscription so onDestroy can dispose it and keep the result from reaching
     * a destroyed screen.
     */
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_country);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setTitle(R.string.select_country);

        // The activity is passed as the selection listener, so row taps arrive in
        // onCountrySelected.
        adapter = new SelectCountryAdapter(this, this);

        countryRecyclerView.setAdapter(adapter);
        countryRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        countryRecyclerView.setItemAnimator(new DefaultItemAnimator());
        countryRecyclerView.addItemDecoration(new StickyRecyclerHeadersDecoration(adapter));

        loadCountries();
    }

    @Override
    protected void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_CANCELED, new Intent());
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void loadCountries() {
        progressLayout.setVisibility(View.VISIBLE);
        // Each supported region code becomes one Country.
        disposable = Observable.fromIterable(PhoneNumberUtil.getInstance().getSupportedRegions())
                .map(s -> {
                    Country dto = new Country();
                    // A locale with an empty language and only a region yields the country's name
                    // in the device's default language.
                    dto.name = new Locale("", s).getDisplayName();
                    dto.callingCode = PhoneNumberUtil.getInstance().getCountryCodeForRegion(s);

                    // Chinese names are sorted and indexed by their pinyin form
                    Locale defaultLocale = Locale.getDefault();
                    // Chinese names get their pinyin as the sort key; every other language sorts
                    // by the name itself. In all cases the initial is the key's first character,
                    // uppercased with the default locale.
                    if ("en".equals(defaultLocale.getLanguage())) {
                        dto.sortKey = dto.name;
                        dto.initial = dto.sortKey.substring(0, 1).toUpperCase(defaultLocale);
                    } else if ("zh".equals(defaultLocale.getLanguage())) {
                        dto.sortKey = ChineseConverter.toPinyin(dto.name);
                        dto.initial = dto.sortKey.substring(0, 1).toUpperCase(defaultLocale);
                    } else {
                        dto.sortKey = dto.name;
                        dto.initial = dto.sortKey.substring(0, 1).toUpperCase(defaultLocale);
                    }

                    return dto;
                })
                .toSortedList((Comparator<Country>) (c1, c2) -> c1.sortKey.compareTo(c2.sortKey))
                .toObservable()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((List<Country> list) -> {
                    progressLayout.setVisibility(View.GONE);
                    adapter.setCountries(list);
                }, (Throwable throwable) -> throwable.printStackTrace());
    }

    @Override
    public void onCountrySelected(int position) {
        Country country = adapter.getCountry(position);
        // A position with no country is ignored and the screen stays open.
        if (country != null) {
            Intent data = new Intent();
            // The caller reads the chosen country from the result intent under the key data_obj.
            data.putExtra("data_obj", country);
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
