/*
 * Loads a project's power-ups through FinderTaskAdapter, arranges them into groups with header
 * entries, and passes the result to a PowerUpView. A progress bar stays visible while the request
 * runs.
 */
package com.lanvaza.lanvaza.project;

import com.lanvaza.model.PowerUp;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.common.BasePresenter;

import core.FinderTaskAdapter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import schedulers.SchedulerProvider;

public class ProjectPowerUpPresenter extends BasePresenter {
    private PowerUpView view;
    private FinderTaskAdapter powerUpApi = new FinderTaskAdapter();

    public ProjectPowerUpPresenter(PowerUpView view) {
        this.view = view;
    }

    public void loadPowerUps(Project project) {

        // project must not be null. map runs before observeOn, so buildPowerUps executes on
        // whatever thread getPowerUps emits on, and only showPowerUps is moved to the main thread.
        // The progress bar is shown on subscription and dismissed by doOnTerminate on either
        // completion or error.
        powerUpApi.getPowerUps(project.get_id())
                .map(powerUps -> buildPowerUps(powerUps))
                .observeOn(SchedulerProvider.mainThread())
                .doOnNext(powerUps -> view.showPowerUps(powerUps))
                .doOnSubscribe(disposable -> showProgress(disposable))
                .doOnTerminate(() -> view.dismissProgressBar())
                .subscribe();

    }


    /**
     * Null or empty input gives an empty list. Otherwise the output is: navigation header, types 1 and 3,
     * integration header, type 0, then type 2 with no header. Any other type is dropped. Both
     * headers appear even when their group is empty.
     */
    private List<PowerUp> buildPowerUps(List<PowerUp> powerUps) {
        if (null == powerUps || powerUps.size() == 0) {
            return new ArrayList<PowerUp>();
        }

        List<PowerUp> temp = new ArrayList<PowerUp>();
        List<PowerUp> navigations = new ArrayList<PowerUp>();
        List<PowerUp> integrations = new ArrayList<PowerUp>();
        List<PowerUp> others = new ArrayList<PowerUp>();


        for (PowerUp powerUp : powerUps) {
            if (powerUp.getType() == 0) {
                integrations.add(powerUp);
            }
            if (powerUp.getType() == 1 || powerUp.getType() == 3) {
                navigations.add(powerUp);
            }

            if (powerUp.getType() == 2) {
                others.add(powerUp);
            }
        }

        // PowerUp.PowerUpIndexComparator decides the navigation order. Integrations put opened
        // entries first and otherwise keep their fetched order, because the sort is stable. Type 2
        // entries are left unsorted.
        Collections.sort(navigations, new PowerUp.PowerUpIndexComparator());
        Collections.sort(integrations, (o1, o2) -> compareOpened(o1, o2));

        PowerUpGroupTitle navigationGroupTitle = new PowerUpGroupTitle();
        navigationGroupTitle.setTitle3("navigation_application");
        temp.add(navigationGroupTitle);
        temp.addAll(navigations);

        PowerUpGroupTitle integrationGroupTitle = new PowerUpGroupTitle();
        integrationGroupTitle.setTitle3("integration_application");
        temp.add(integrationGroupTitle);
        temp.addAll(integrations);

        temp.addAll(others);

        return temp;
    }

    /**
     * Only shows the progress bar; the disposable is not kept here.
     */
    private void showProgress(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    /**
     * Opened entries sort before unopened ones, and two entries in the same state compare equal.
     * Example: [closed X, open Y] becomes [Y, X].
     */
    private static int compareOpened(PowerUp o1, PowerUp o2) {
        int result = 0;
        boolean open1 = o1.isOpend();
        boolean open2 = o2.isOpend();
        if (open1 == open2) {
            result = 0;
        } else if (open1) {
            result = -1;
        } else {
            result = 1;
        }
        return result;
    }

}
