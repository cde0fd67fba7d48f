/*
 * Shows the regions known to PhoneNumberUtil with their calling codes and returns the chosen one
 * to the caller. initCountries builds one CountryModel per region on the computation scheduler,
 * giving each a sort key and a one-letter group for sticky headers, then hands the sorted list to
 * the adapter on the main thread. A selected row is returned as RESULT_OK under "data_obj"; the
 * back arrow returns RESULT_CANCELED.
 */
package com.lanvaza.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.reactivex.RxSchedulers;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.lanvaza.account.base.AccountBaseActivity;
import com.lanvaza.account.model.CountryModel;
import com.lanvaza.utils.PinyinUtils;
import com.lanvaza.utils.ValidationUtils;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.Locale;

import schedulers.SchedulerProvider;

public class SelectCountryActivity extends AccountBaseActivity implements
  SelectCountryAdapter.OnSelectCountryListener {

  /**
   * These three views are looked up in onCreate before initCountries uses progressLayout.
   */
  Toolbar toolbar;
  RecyclerView countryRecyclerView;
  View progressLayout;
  private SelectCountryAdapter adapter;
  /**
   * Set by initCountries and disposed in onDestroy.
   */
  private Disposable disposable;

  public void initCountries() {
    progressLayout.setVisibility(View.VISIBLE);
    disposable = Observable
      .fromIterable(PhoneNumberUtil.getInstance().getSupportedRegions())
      .map(s -> {
        // A Locale with an empty language and region s, so getDisplayName gives the region name in
        // the default locale.
        Locale locale = new Locale("", s);
        CountryModel model = new CountryModel();
        // HK, MO and TW take their names from string resources instead of from the locale.
        if ("HK".equals(s)) {
          //特殊处理之国家群名称
          model.setCountryName(getString(R.string.account_country_HK));
        } else if ("MO".equals(s)) {
          model.setCountryName(getString(R.string.account_country_MO));
        } else if ("TW".equals(s)) {
          model.setCountryName(getString(R.string.account_country_TW));
        } else {
          model.setCountryName(locale.getDisplayName());
        }
        model.setCallingCode(PhoneNumberUtil.getInstance().getCountryCodeForRegion(s));

        final Locale systemLocale = Locale.getDefault();

        // In English the name is its own sort key and its first letter upper-cased is the group,
        // e.g. "France" goes under "F".
        if (Locale.ENGLISH.getLanguage().equals(systemLocale.getLanguage())) {
          model.setPinyin(model.getCountryName());
          model.setGroupName(model.getPinyin().substring(0, 1).toUpperCase(systemLocale));
        } else if (Locale.SIMPLIFIED_CHINESE.getLanguage()
          .equals(systemLocale.getLanguage())) {
          model.setPinyin(PinyinUtils.toPinyin(model.getCountryName()));
          if (ValidationUtils.isEmpty(model.getPinyin())) {
            //转换拼音为空的情况
            model.setGroupName("#");
          } else {
            model.setGroupName(model.getPinyin().substring(0, 1).toUpperCase(systemLocale));
          }
        } else {
          // Other languages use the name as the sort key; substring(0, 1) requires a non-empty
          // name.
          model.setPinyin(model.getCountryName());
          model.setGroupName(model.getPinyin().substring(0, 1).toUpperCase(systemLocale));
        }
        return model;
      })
      .toSortedList((first, second) -> first.getPinyin().compareTo(second.getPinyin()))
      .subscribeOn(RxSchedulers.computation())
      .observeOn(SchedulerProvider.mainThread())
      .subscribe(countryModels -> {
        progressLayout.setVisibility(View.GONE);
        adapter.setCountries(countryModels);
      }, Throwable::printStackTrace);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.account_activity_select_country);
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    countryRecyclerView = (RecyclerView) findViewById(R.id.country_recyclerview);
    progressLayout = findViewById(R.id.progressBarLayout);

    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeAsUpIndicator(R.drawable.account_ic_back);
    getSupportActionBar().setTitle(R.string.account_select_country);
    adapter = new SelectCountryAdapter(this, this);
    countryRecyclerView.setAdapter(adapter);
    countryRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    countryRecyclerView.setItemAnimator(new DefaultItemAnimator());
    countryRecyclerView.addItemDecoration(new StickyHeaderDecoration(adapter));
    initCountries();
  }

  @Override
  protected void onDestroy() {
    disposable.dispose();
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      // The back arrow finishes with RESULT_CANCELED and an empty intent.
      setResult(RESULT_CANCELED, new Intent());
      finish();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onSelectCountry(int position) {
    // A position with no model leaves the screen open and sets no result.
    CountryModel model = adapter.getItem(position);
    if (model != null) {
      Intent intent = new Intent();
      intent.putExtra("data_obj", model);
      setResult(RESULT_OK, intent);
      finish();
    }
  }
}
