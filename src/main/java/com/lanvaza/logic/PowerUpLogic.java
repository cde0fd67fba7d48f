/*
 * Builds the list of power-ups shown for a project by combining two repository streams: the
 * project's application settings and the full power-up list. getPowerUps zips them, and
 * buildPowerUps first drops the rating entry and copies each matching application's order onto its
 * power-up, then passes the list through normalizeOnlinePowerUps. A non-empty list and its
 * power-up objects are changed in place and returned, not copied.
 */
package com.lanvaza.logic;

import com.lanvaza.model.PowerUp;
import com.lanvaza.model.Project;
import com.lanvaza.model.response.ApplicationResponse;
import com.lanvaza.repo.PowerUpRepo;
import com.lanvaza.repo.RepoFactory;
import com.lanvaza.utils.CollectionUtils;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class PowerUpLogic {
    /**
     * Obtained once per instance from the factory; both repository calls in getPowerUps go through
     * it.
     */
    private PowerUpRepo powerUpRepo = RepoFactory.getPowerUpRepo();

    /**
     * True only when an entry named exactly "tasklist" is found and marked opened; a list without
     * one gives false.
     */
    public static boolean isTaskListOpened(List<PowerUp> powerUps) {
        PowerUp tasklist = CollectionUtils.find(powerUps, powerUp -> "tasklist".equals(powerUp.getName()));
        return tasklist != null && tasklist.isOpend();
    }

    // Merges the project's enabled applications into the power-up list
    private List buildPowerUps(Project project, ApplicationResponse response, List powerUps) throws Exception {
        // The rating entry is removed and application orders are applied before normalizing, so
        // normalization sees the final list. An empty result comes back as an empty list.
        powerUps = applyApplicationOrders(response, powerUps, project);
        powerUps = normalizeOnlinePowerUps(powerUps);
        return powerUps;
    }

    /**
     * Returns an empty list when given nothing. Only entries whose status is
     * "online" are touched; others pass through unchanged.
     */
    private List<PowerUp> normalizeOnlinePowerUps(List<PowerUp> powerUps) {
        if (powerUps == null || powerUps.size() == 0) {
            return Collections.emptyList();
        }
        for (PowerUp powerUp : powerUps) {
            if ("online".equals(powerUp.getStatus())) {
                powerUp.setName(powerUp.getName());
                powerUp.setWriteTime(powerUp.getWriteTime());
                powerUp.setType(powerUp.getType());
                powerUp.set_id(powerUp.get_id());
                powerUp.setOrder(powerUp.getOrder());
                powerUp.setStatus("online");
                powerUp.setTitle(powerUp.getTitle());
                powerUp.setIsOpend(powerUp.isOpend());
            }
        }
        return powerUps;
    }

    /**
     * Removes at most one "rating" entry, because the loop stops at the first match. Each power-up
     * then takes the order of the first application with the same name and is marked opened;
     * power-ups without a match keep their order and opened flag. Every power-up needs a non-null
     * name, and the response must be non-null.
     */
    private List<PowerUp> applyApplicationOrders(ApplicationResponse response, List<PowerUp> powerUps, Project project) {
        if (powerUps == null || powerUps.size() == 0) {
            powerUps = Collections.emptyList();
        }
        // The immutable empty list still passes this loop, because there is no element to reach
        // remove.
        Iterator<PowerUp> iterator = powerUps.iterator();
        while (iterator.hasNext()){
            PowerUp powerUp = iterator.next();
            if ("rating".equals(powerUp.getName())){
                iterator.remove();
                break;
            }
        }
        List<ApplicationResponse.ApplicationsEntity> applications = response.getApplications();
        if (applications != null && applications.size() > 0) {
            for (PowerUp powerUp : powerUps) {
                for (ApplicationResponse.ApplicationsEntity application : applications) {
                    if (powerUp.getName().equals(application.getName())) {
                        powerUp.setOrder(application.getOrder());
                        powerUp.setIsOpend(true);
                        break;
                    }
                }
            }
        }
        return powerUps;
    }

    public Observable<List<PowerUp>> getPowerUps(Project project) {
        // zip pairs the first emission of each source, so the built list is emitted only once both
        // have emitted; an error from either source or from buildPowerUps ends the stream.
        return Observable.zip(powerUpRepo.getApplication(project.get_id()), powerUpRepo.getPowerUps(), (response, powerUps) -> buildPowerUps(project, response, powerUps));
    }
}
