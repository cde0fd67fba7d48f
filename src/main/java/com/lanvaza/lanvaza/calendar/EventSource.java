/*
 * Supplies calendar events for a followed list of members, teams and projects, merging several
 * queries, caching the expanded result per query for five minutes, and answering relevance and
 * ownership checks. updateAttention sorts the followed items into member, team and project lists
 * that getEvents queries. collectIds separately resolves member ids (including the members of
 * followed teams) and project ids for isRelevant. acquire and release count users, and the last
 * release clears all lists and caches. All of this state sits in plain collections on one shared
 * instance.
 */
package com.lanvaza.lanvaza.calendar;

import com.lanvaza.logic.EventLogic;
import com.lanvaza.logic.MemberLogic;
import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.logic.ProjectLogic;
import com.lanvaza.model.Event;
import com.lanvaza.model.Member;
import com.lanvaza.model.PermissionBinding;
import com.lanvaza.model.Project;
import com.lanvaza.model.Team;
import com.lanvaza.model.calendar.AttentionShowInfo;
import com.lanvaza.lanvaza.account.AccountAgent;
import com.lanvaza.lanvaza.calendar.etar.EventProvider;
import com.lanvaza.utils.CollectionUtils;
import com.lanvaza.utils.Logger;
import com.lanvaza.utils.StringUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class EventSource implements EventProvider {
    private final static String TAG = "EventSource";
    /**
     * Filled by updateAttentions and read by getEvents to build its queries.
     */
    private final List<Member> members = new ArrayList<>();
    private final List<Team> teams = new ArrayList<>();
    private final List<Project> projects = new ArrayList<>();
    /**
     * Filled by collectIds and read by isRelevant.
     */
    private Set<String> memberIds = new HashSet<>();
    private Set<String> projectIds = new HashSet<>();
    /**
     * Maps an event id to the name of its first involved member; filled by prepareEvent and read
     * by getMemberName.
     */
    private Map<String, String> memberNames = new HashMap<>();

    /**
     * Keyed by the hash of (start, end, floatTimezone); cacheTimes holds the epoch milliseconds at
     * which each key was stored.
     */
    private Map<Integer, List<Event>> eventCache = new HashMap<>();
    private Map<Integer, Long> cacheTimes = new HashMap<>();
    private AtomicInteger refCount = new AtomicInteger(0);

    private static EventSource instance = new EventSource();

    private EventSource() {
    }

    public static EventSource getInstance() {
        return instance;
    }

    private void clearCaches() {
        members.clear();
        teams.clear();
        projects.clear();

        memberIds.clear();
        projectIds.clear();
        memberNames.clear();
        eventCache.clear();
        cacheTimes.clear();
    }

    /**
     * On a parse failure it logs and returns the unexpanded list.
     */
    private List<Event> queryEvents(EventLogic logic, List<Event> events, Date start, Date end) {
        try {
            events = logic.expandRecurrences(events, start, end);
        } catch (ParseException e) {
            Logger.error(TAG, e, e);
        }
        return events;
    }

    /**
     * Stores the expanded list and its timestamp under key, then returns the expanded list.
     */
    private List cacheEvents(EventLogic logic, Date start, Date end, int key, List<Event> events) throws Exception {
        events = queryEvents(logic, events, start, end);
        eventCache.put(key, events);
        cacheTimes.put(key, System.currentTimeMillis());
        return events;
    }

    // Attaches the permission binding of the event's project to the event
    static Event attachPermission(List<PermissionBinding> bindings, Event event) {
        PermissionBinding binding = CollectionUtils.find(bindings,
                item -> Objects.equals(item.get_projectId(), event.get_projectId()));
        Project project = new Project();
        project.set_id(event.get_projectId());
        project.setPermissionBinding(binding);
        event.setProject(project);
        return event;
    }

    /**
     * An event without an id gets one from its hashCode, the same fallback the distinct step in
     * getEvents uses, so both use the same key.
     */
    private void prepareEvent(Event event) throws Exception {

        if (StringUtils.isEmpty(event.get_id())) {
            event.set_id(String.valueOf(event.hashCode()));
        }

        // One event may involve many members, just find the first one for now.
        if (event.getInvolveMembers() != null && event.getInvolveMembers().length > 0) {
            String member = event.getInvolveMembers()[0];
            Member memberValue = CollectionUtils.find(members, p -> StringUtils.isEqual(member, p.get_id()));
            if (memberValue != null) {
                memberNames.put(event.get_id(), memberValue.getName());
            }
        }
    }

    /**
     * Null leaves the lists untouched; otherwise all three are replaced, and items of any other
     * type are dropped.
     */
    private void updateAttentions(List<AttentionShowInfo> attentions) throws Exception {
        if (attentions != null) {
            members.clear();
            projects.clear();
            teams.clear();
            for (AttentionShowInfo show :
                    attentions) {
                if (show instanceof Member) {
                    members.add(((Member) show));
                } else if (show instanceof Project) {
                    projects.add(((Project) show));
                } else if (show instanceof Team) {
                    teams.add(((Team) show));
                }
            }
        }
    }

    private void addMemberIds(List<String> ids) throws Exception {
        memberIds.addAll(ids);
    }

    private void addProjectIds(List<String> ids) throws Exception {
        projectIds.addAll(ids);
    }

    private void clearIds() throws Exception {
        memberIds.clear();
        projectIds.clear();
    }

    /**
     * Each acquire needs one matching release; clearing happens only when the count reaches
     * exactly zero.
     */
    public void acquire() {
        refCount.getAndIncrement();
    }

    public void release() {
        int count = refCount.decrementAndGet();
        if (count == 0) {
            clearCaches();
        }
    }

    /**
     * Deferred: the lists change only when the Completable is subscribed.
     */
    public Completable updateAttention(List<AttentionShowInfo> attention) {
        return Completable.fromAction(() -> updateAttentions(attention));
    }

    /**
     * Null attention completes without clearing existing ids. Otherwise team ids are expanded
     * through getTeamMembers into member ids and merged with direct member ids.
     */
    public Completable collectIds(List<AttentionShowInfo> attention) {
        if (attention == null) {
            return Completable.complete();
        }
        MemberLogic logic = new MemberLogic();
        Completable members = Observable.merge(
                Observable.fromIterable(attention).ofType(Member.class).map(Member::get_id),
                Observable.fromIterable(attention).ofType(Team.class).map(Team::get_id)
                        .flatMap(logic::getTeamMembers).flatMap(Observable::fromIterable).map(Member::get_id))
                .toList().toObservable()
                .doOnNext(this::addMemberIds).ignoreElements();

        Completable projects = Observable.fromIterable(attention).ofType(Project.class).map(Project::get_id)
                .toList().toObservable().doOnNext(this::addProjectIds).ignoreElements();

        // concatArray runs clearIds to completion before the member and project collections start,
        // so old ids never mix with new ones.
        return Completable.concatArray(Completable.fromAction(this::clearIds), Completable.mergeArray(members, projects));
    }

    @Override
    public CharSequence getMemberName(Event event) {
        return memberNames.get(event.get_id());
    }

    @Override
    public Observable<Event> getEvents(Date start, Date end, boolean floatTimezone) {
        ProjectLogic projectLogic = new ProjectLogic();
        EventLogic eventLogic = new EventLogic();

        int key = Objects.hash(start, end, floatTimezone);


        // With no stored time it subtracts 0, so the age equals the current epoch time and is far
        // past the limit.
        long cacheTime = System.currentTimeMillis() - (cacheTimes.containsKey(key) ? cacheTimes.get(key) : 0);

        // 5 * 60 * 1000 = 300000 ms. A hit replays the cached expanded list through the same end
        // filter.
        if (cacheTime < 5 * 60 * 1000 && eventCache.containsKey(key)) {
            return Observable.fromIterable(eventCache.get(key))
                    .filter(event -> event.isAllDay() || start.compareTo(event.getEndDate()) < 0);
        }

        List<String> memberIdsList = CollectionUtils.map(members, Member::get_id);
        // Merges four queries: events with the flag true, with permission bindings attached;
        // events with the flag false, each passed through prepareEvent; team tag events; and
        // events for followed projects.
        return Observable.merge(
                eventLogic.getEventsByTagsInRange(start, end, memberIdsList, floatTimezone, true).toObservable()
                        .flatMap(events -> {
                            List<String> projectIds = CollectionUtils.map(events, Event::get_projectId);
                            new OrganizationLogic();
                            String currentOrg = OrganizationLogic.getCurrentOrganizationId();
                            // Skips the permission lookup when there are no events or the current
                            // organization is personal.
                            if (projectIds.isEmpty() || OrganizationLogic.isPersonalOrganization(currentOrg)) {
                                return Observable.just(events);
                            }

                            // Zip pairs the single event list with the single bindings result.
                            return Observable.zip(
                                    Observable.just(events),
                                    projectLogic.getPermissionBindings(projectIds, currentOrg).toObservable(),
                                    (evts, permitProjects) -> CollectionUtils.map(evts,
                                            event -> attachPermission(permitProjects, event)));
                        }),
                eventLogic.getEventsByTagsInRange(start, end, memberIdsList, floatTimezone, false).toObservable()
                        .flatMap(Observable::fromIterable)
                        .doOnNext(this::prepareEvent)
                        .toList().toObservable(),
                eventLogic.getTagEvents(start, end, CollectionUtils.map(teams, Team::get_id), floatTimezone).toObservable(),
                eventLogic.getEventsByIds(start, end, CollectionUtils.map(projects, Project::get_id), floatTimezone).toObservable())
                .flatMap(Observable::fromIterable)
                .distinct(event -> {
                    String _id = event.get_id();
                    if (StringUtils.isEmpty(event.get_id())) {
                        _id = String.valueOf(event.hashCode());
                    }
                    return _id;
                })
                .toList().toObservable()
                .map(events -> cacheEvents(eventLogic, start, end, key, events))
                .flatMap(Observable::fromIterable)
                // Keep all-day events and events ending after the start of the range
                .filter(event -> event.isAllDay() || start.compareTo(event.getEndDate()) < 0);
    }

    @Override
    public boolean isRelevant(Event event) {
        // An event is relevant when its project id was collected or any involved member id was
        // collected.
        return projectIds.contains(event.get_projectId())
                || CollectionUtils.any(Arrays.asList(event.getInvolveMembers()),
                memberIds::contains);
    }

    @Override
    public boolean isMine(Event event) {
        // Delegates to EventLogic with the current account's access token.
        return EventLogic.canAccessEvent(event, AccountAgent.getInstance().getAccessToken());
    }

    /**
     * Clears only the event cache, keeping the followed lists and ids.
     */
    public void clearEventCache() {
        eventCache.clear();
        cacheTimes.clear();
    }
}
