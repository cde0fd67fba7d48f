/*
 * Wraps the calendar service's attention endpoints: adding and removing followed users, teams or
 * projects, and reading everything followed as one flat list. Add and remove both pass the id
 * array through createDeleteBody, which picks the body class from the type string, and then wrap
 * that same body in their own request. The list read moves the response onto the default scheduler
 * before merging its three groups.
 */
package app.core;

import androidx.annotation.NonNull;

import com.lanvaza.model.calendar.AttentionData;
import com.lanvaza.model.calendar.AttentionShowInfo;
import com.lanvaza.model.request.AddCalendarAttentionRequest;
import com.lanvaza.model.request.DelCalendarAttentionRequest;

import schedulers.SchedulerProvider;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import api2.CalendarService;
import api2.ServiceLocator;

public class AttentionRepository {

    /**
     * Taken once, when the repository is built, from ServiceLocator.
     */
    private CalendarService attentionApi = ServiceLocator.getCalendarService();

    @NonNull
    private Object createDeleteBody(String[] tmpIds, String tmpType) {
        Object body;
        // The type string picks the body: "projects" and "teams" must match exactly, and any other
        // value, including a misspelled one, gets the users body. A null type throws
        // NullPointerException, because a switch on a String calls hashCode on it.
        switch (tmpType) {
            case "projects":
                body = new DelCalendarAttentionRequest.BodyProject(tmpIds);
                break;
            case "teams":
                body = new DelCalendarAttentionRequest.BodyTeam(tmpIds);
                break;
            default:
                body = new DelCalendarAttentionRequest.BodyUsers(tmpIds);
                break;
        }
        return body;
    }

    public Completable addCalendarAttention(String[] attentionIds, String type) {
        Object body = createDeleteBody(attentionIds, type);
        return attentionApi.addCalendarAttention(new AddCalendarAttentionRequest<Object>(body));
    }

    public Completable removeAttention(String[] attentionIds, String type) {
        Object body = createDeleteBody(attentionIds, type);
        return attentionApi.removeCalendarAttention(new DelCalendarAttentionRequest<Object>(body));
    }

    public Observable<List<AttentionShowInfo>> getAttentionList() {
        // Each emission gets a list of its own, ordered users, then teams, then projects.
        return attentionApi.getCalendarAttention()
                .observeOn(SchedulerProvider.defaultScheduler())
                .map(data -> {
                    // getBody and each of its three lists must be non-null; addAll on a null list
                    // throws, and RxJava turns that into an error on the stream.
                    AttentionData.BodyBean body = data.getBody();
                    List<AttentionShowInfo> attentionList = new ArrayList<>();
                    attentionList.addAll(body.getUsers());
                    attentionList.addAll(body.getTeams());
                    attentionList.addAll(body.getProjects());
                    return attentionList;
                });
    }
}
