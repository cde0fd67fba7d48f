/*
 * Shows one or more Work items in a swipeable ViewPager, fed from the Intent in one of three ways:
 * a "workList" with a starting index, a single "work", or an id loaded through WorkDataService.
 * Whichever source supplies the data, initWorks copies it into works, saves it through
 * WorkDataService on an io thread and only then builds the pager, so the pager does not exist
 * until data is present. onCreate also starts and binds DownloadService and exposes it through
 * getDownloadService once connected. For two launch categories, back returns to HomeActivity.
 * Otherwise an open comment input on the current page keeps the screen, and anything else finishes
 * with RESULT_OK.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.error.NetworkErrors;
import com.lanvaza.lanvaza.data.WorkDataService;
import com.lanvaza.lanvaza.client.ApiException;
import com.lanvaza.lanvaza.client.response.ErrorData;
import com.lanvaza.model.Work;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.lanvaza.fragment.WorkFileFragment;
import com.lanvaza.lanvaza.lanvaza.fragment.WorkImageFragment;
import com.lanvaza.lanvaza.lanvaza.service.DownloadBinder;
import com.lanvaza.lanvaza.lanvaza.service.DownloadService;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class WorkDetailActivity extends BaseActivity {

    private WorkPagerAdapter pagerAdapter;
    /**
     * Page shown first: taken from "current_index" for a list, and 0 for a single work or one
     * loaded by id.
     */
    private int currentIndex;
    @InjectView(R.id.work_content_pager)
    ViewPager viewPager;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    boolean isComment;
    /**
     * Created once in parseIntent and never reassigned afterwards; initWorks clears and refills
     * it, and updateWork replaces single entries in place.
     */
    ArrayList<Work> works;
    private String category;
    WorkDataService workRepository;
    /**
     * Null until onServiceConnected runs and again after a disconnect, so callers of
     * getDownloadService must handle null.
     */
    DownloadService downloadService;
    /**
     * Held so onDestroy can cancel a load by id that is still in flight; it stays null when the
     * Intent carries the works.
     */
    private Subscription loadWorkSubscription;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            DownloadBinder binder = (DownloadBinder) service;
            downloadService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            downloadService = null;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_detail);
        ButterKnife.inject(this);
        workRepository = new WorkDataService();
        parseIntent();

        //start downloadService and bind to it
        Intent intent = new Intent(this, DownloadService.class);
        // Starting the service as well as binding it keeps the service running after unbindService
        // in onDestroy, so it is not tied to this screen's lifetime.
        startService(intent);
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the bindService call in onCreate.
        unbindService(serviceConnection);
        if (loadWorkSubscription != null) {
            // Stops a pending loadWorkById callback from calling initWorks or finish on a
            // destroyed activity.
            loadWorkSubscription.unsubscribe();
        }
    }

    public DownloadService getDownloadService() {
        return downloadService;
    }

    @Override
    public void onBackPressed() {
        // When the screen was launched with either of these categories, back opens HomeActivity
        // with the same category and closes this screen, skipping the page checks below.
        if ("category_me_widgets".equals(category) || "category_work".equals(category)) {
            Intent i = new Intent(WorkDetailActivity.this, HomeActivity.class);
            i.addCategory(category);
            startActivity(i);
            finish();
            return;
        }

        // pagerAdapter is null until works arrive, and in that case pageFragment stays null and
        // the screen just finishes.
        Fragment pageFragment = null;
        if (pagerAdapter != null) {
            pageFragment = pagerAdapter.getFragment(viewPager.getCurrentItem());
        }
        if (pageFragment != null && pageFragment instanceof WorkFileFragment) {
            // An open comment input swallows the back press: the method returns without finishing.
            if (((WorkFileFragment) pageFragment).isCommentInputShown()) {
                return;
            }
        } else if (pageFragment != null && ((WorkImageFragment)pageFragment).isCommentSendViewOpen()) {
            // Any page that is not a WorkFileFragment is cast to WorkImageFragment, and an open
            // comment send view there also keeps the activity open.
            return;
        }
        // RESULT_OK marks a normal close, unlike the RESULT_CANCELED that loadWorkById sets on a
        // network error.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home goes through the same checks as the back key.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return super.onMenuOpened(featureId, menu);
    }

    private void parseIntent() {
        // Created before any branch runs so that initWorks can clear and fill it.
        works = new ArrayList<>();
        // category stays null unless one of these categories is on the Intent; if both are
        // present, category_me_widgets wins.
        if (getIntent().getCategories() != null && getIntent().getCategories().contains("category_me_widgets")) {
            category = "category_me_widgets";
        } else if (getIntent().getCategories() != null && getIntent().getCategories().contains("category_work")) {
            category = "category_work";
        }
        isComment = getIntent().getBooleanExtra("isComment", false);
        // Sources are tried in order: workList, then work, then the data_obj_id lookup, and only
        // the first one present is used.
        if (getIntent().getSerializableExtra("workList") != null) {
            currentIndex = getIntent().getIntExtra("current_index", 0);
            ArrayList<Work> list = (ArrayList) getIntent().getSerializableExtra("workList");
            initWorks(currentIndex, list);

        } else if (getIntent().getSerializableExtra("work") != null) {
            Work work = (Work) getIntent().getSerializableExtra("work");
            List<Work> list = new ArrayList<>();
            list.add(work);
            showWorks(list);

        } else {
            // Asynchronous: the pager is built later, in the subscriber, and a null id is passed
            // on unchanged.
            loadWorkById(getIntent().getStringExtra("data_obj_id"));
        }

        // Keeps currentIndex at 0 or above once parsing is done.
        if (currentIndex < 0) currentIndex = 0;
    }

    /**
     * Runs only after works holds data. It sets up the toolbar, attaches a new WorkPagerAdapter
     * and jumps to currentIndex.
     */
    private void setupViewPager() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayShowTitleEnabled(false);
        pagerAdapter = new WorkPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentIndex);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // With a single page there is nothing to swipe, so the keyboard is left alone.
                if (works == null || works.size() == 1)
                    return;
                // Once a swipe settles, any soft keyboard still open from the previous page is
                // hidden.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(viewPager.getWindowToken(), 0);
                }
            }
        });
    }

    private void loadWorkById(String id) {
        // The result is delivered on the main thread because initWorks ends in setupViewPager,
        // which touches views.
        loadWorkSubscription = workRepository.getWork(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Work>() {
                    @Override
                    public void call(Work work) {
                        // The loaded work becomes a one-item list shown at index 0.
                        List<Work> list = new ArrayList<>();
                        list.add(work);
                        initWorks(0, list);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On a network error the screen closes with RESULT_CANCELED and puts the
                        // throwable in the "throwable" extra for the caller.
                        if (NetworkErrors.isNetworkError(throwable)) {
                            Intent intent = new Intent();
                            intent.putExtra("throwable", throwable);
                            setResult(Activity.RESULT_CANCELED, intent);
                            finish();
                        } else {
                            // Other errors leave the activity open with no pages. An
                            // ApiException's message is shown as a toast, and any other error
                            // shows load_file_failed.
                            ErrorData error = null;
                            if (throwable instanceof ApiException) {
                                error = new ErrorData();
                                error.code = ((ApiException) throwable).getCode();
                                error.message = throwable.getMessage();
                            }
                            if (error != null) {
                                MainApp.showToast(error.message);
                            } else {
                                MainApp.showToastRes(R.string.load_file_failed);
                            }
                        }
                    }
                });
    }

    private void showWorks(List<Work> workList) {
        initWorks(0, workList);
    }

    private void initWorks(int index, List<Work> pWorkList) {
        // A null or empty list closes the screen instead of showing an empty pager.
        if (pWorkList == null || pWorkList.size() == 0) {
            finish();
        } else {
            currentIndex = index;
            works.clear();
            works.addAll(pWorkList);
            // The save runs on an io thread, so it does not hold up building the pager.
            saveWorks(works);
            setupViewPager();
        }
    }

    public void saveWorks(final ArrayList<Work> list) {
        if (list == null || list.size() == 0) return;
        // workRepository.saveWorks runs on the io scheduler; the subscription passes no callbacks.
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> s) {
                workRepository.saveWorks(list);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    public void updateWork(int index, Work work) {
        // Accepts indexes 0 to size-1. With three works, indexes 0, 1 and 2 replace an entry and
        // refresh the pager, and any other index is ignored.
        if (index >= 0 && index <= works.size() - 1) {
            works.set(index, work);
            pagerAdapter.notifyDataSetChanged();
        }
    }

    public View getToolbarShadow() {
        // Looked up on each call; findViewById returns null if the layout has no toolbar_shadow
        // view.
        return findViewById(R.id.toolbar_shadow);
    }

}
