/*
 * Fetches calendar events for the attended members, teams and projects, merges and de-duplicates
 * them, expands recurrences within the requested range, and caches the result for five minutes for
 * each combination of start, end and all. Only one eagerly created instance exists. acquire and
 * release keep a reference count, and the release that brings it to zero clears every list, id
 * set, name and cache entry. updateAttentionsAsync sets the lists that decide whose events are
 * fetched, while loadAttentionIdsAsync fills the id sets that isRelevantEvent checks, so the two
 * are updated separately.
 */
package com.lanvaza.lanvaza.calendar;

import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.Event;
import com.lanvaza.model.Member;
import com.lanvaza.model.PermissionBinding;
import com.lanvaza.model.Project;
import com.lanvaza.model.Team;
import com.lanvaza.model.calendar.AttentionShowInfo;
import com.lanvaza.lanvaza.account.AccountManager2;
import com.lanvaza.lanvaza.calendar.etar.EventProvider;
import com.lanvaza.utils.IterableKt;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.StringUtils;

import app.core.EventLogic;
import app.core.MemberHelper;
import app.core.ProjectGroup;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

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

public class EventRepository implements EventProvider {

    private static EventRepository instance = new EventRepository();
    private static final String TAG = "u2";

    /**
     * Attention lists filled by setAttentionLists; getEvents requests events for their ids.
     */
    private final List<Member> members;
    private final List<Team> teams;
    private final List<Project> projects;

    /**
     * Ids of attended members plus every member of attended teams, and the attended project ids;
     * isRelevantEvent reads both.
     */
    private Set<String> memberIds;
    private Set<String> projectIds;
    /**
     * Maps an event id to the name of the event's first involved member; filled while fetching and
     * read by getEventMemberName.
     */
    private Map<String, String> eventMemberNames;
    // use hash of startTime, endTime and all as the key
    private Map<Integer, List<Event>> eventCache;
    /**
     * When each cache key was last stored, in epoch milliseconds, for the five-minute expiry.
     */
    private Map<Integer, Long> cacheTimes;

    /**
     * Number of acquire calls not yet matched by release.
     */
    private AtomicInteger refCount;

    private EventRepository() {
        members = new ArrayList<>();
        teams = new ArrayList<>();
        projects = new ArrayList<>();

        memberIds = new HashSet<>();
        projectIds = new HashSet<>();
        eventMemberNames = new HashMap<>();

        eventCache = new HashMap<>();
        cacheTimes = new HashMap<>();

        refCount = new AtomicInteger(0);
    }

    public static EventRepository getInstance() {
        return instance;
    }

    public void acquire() {
        refCount.getAndIncrement();
    }

    public void release() {
        if (refCount.decrementAndGet() == 0) {
            clearAll();
        }
    }

    public Completable updateAttentionsAsync(List<AttentionShowInfo> attentions) {
        return Completable.fromAction(() -> setAttentionLists(attentions));
    }

    /**
     * A null list completes without touching the id sets. Otherwise the sets are cleared first and
     * then both loads run, with team entries expanded to their members through listOrgMembers.
     * Example: [member m1, team t1 with m2 and m3, project p1] leaves memberIds {m1, m2, m3} and
     * projectIds {p1}.
     */
    public Completable loadAttentionIdsAsync(List<AttentionShowInfo> attentions) {
        if (attentions == null) {
            return Completable.complete();
        }
        MemberHelper memberRepository = new MemberHelper();

        Completable loadMemberIds = Observable.merge(
                Observable.fromIterable(attentions).ofType(Member.class).map(Member::get_id),
                Observable.fromIterable(attentions).ofType(Team.class).map(Team::get_id)
                        .flatMap(memberRepository::listOrgMembers).flatMap(Observable::fromIterable)
                        .map(Member::get_id)
        )
                .toList()
                .toObservable()
                .doOnNext(this::addMemberIds)
                .ignoreElements();

        Completable loadProjectIds = Observable.fromIterable(attentions).ofType(Project.class)
                .map(Project::get_id)
                .toList()
                .toObservable()
                .doOnNext(this::addProjectIds)
                .ignoreElements();
        // concatArray subscribes to the merge only after clearIds completes, so the adds always
        // follow the clear.
        return Completable.concatArray(
                Completable.fromAction(this::clearIds),
                Completable.mergeArray(loadMemberIds, loadProjectIds)
        );
    }

    public void clearCache() {
        eventCache.clear();
        cacheTimes.clear();
    }

    @Override
    public Observable<Event> getEvents(Date startTime, Date endTime, boolean all) {
        final ProjectGroup projectAPI = new ProjectGroup();
        final EventLogic eventAPI = new EventLogic();
        // The key depends on the two dates and all, so calls that differ only in all get separate entries.
        final int cacheKey = Objects.hash(startTime, endTime, all);
        final long currentTime = System.currentTimeMillis();
        // A key with no stored time counts as time 0 and so always misses. Example: stored at T, a
        // call at T+4 min gives 240000 < 300000 and hits, while a call at T+6 min refetches and
        // overwrites the entry.
        final long cacheTime = cacheTimes.containsKey(cacheKey) ? cacheTimes.get(cacheKey) : 0;
        if (currentTime - cacheTime < 5 * 60 * 1000 && eventCache.containsKey(cacheKey)) {
            return Observable.fromIterable(eventCache.get(cacheKey))
                    .filter(event -> isEventInRange(startTime, event));
        } else {
            // Uses the members list, not memberIds, so members of attended teams are not requested
            // here.
            List<String> memberIdsForLoad = IterableKt.map(members, Member::get_id);
            // distinct keeps the first event per key, so an event returned by several sources is
            // emitted once. The whole recurrence-expanded list is cached, and the range filter
            // runs afterwards, on cache hits as well.
            return Observable.merge(
                    eventAPI.getEventsByMembers(startTime, endTime, memberIdsForLoad, all, true)
                            .toObservable()
                            .flatMap(list -> attachPermissions(projectAPI, list)),
                    eventAPI.getEventsByMembers(startTime, endTime, memberIdsForLoad, all, false)
                            .toObservable()
                            .flatMap(Observable::fromIterable)
                            .doOnNext(this::fillEventMemberName)
                            .toList()
                            .toObservable(),
                    eventAPI.fetchRelatedEvents(startTime, endTime, IterableKt.map(teams, Team::get_id), all)
                            .toObservable(),
                    eventAPI.fetchTaggedEvents(startTime, endTime, IterableKt.map(projects, Project::get_id), all)
                            .toObservable()
            )
                    .flatMap(Observable::fromIterable)
                    .distinct(EventRepository::eventKey)
                    .toList()
                    .toObservable()
                    .map(list -> cacheEvents(eventAPI, startTime, endTime, cacheKey, list))
                    .flatMap(Observable::fromIterable)
                    .filter(event -> isEventInRange(startTime, event));
        }
    }

    @Override
    public boolean isRelevantEvent(Event event) {
        return projectIds.contains(event.get_projectId()) ||
                (event.getInvolveMembers() != null
                        && IterableKt.any(Arrays.asList(event.getInvolveMembers()), memberIds::contains));
    }

    @Override
    public boolean isVisibleToUser(Event event) {
        // Decided by EventLogic against the current account's access token.
        return EventLogic.canAccessEvent(event, AccountManager2.getInstance().getAccessToken());
    }

    @Override
    public CharSequence getEventMemberName(Event event) {
        return eventMemberNames.get(event.get_id());
    }

    private void clearAll() {
        members.clear();
        teams.clear();
        projects.clear();
        memberIds.clear();
        projectIds.clear();
        eventMemberNames.clear();
        eventCache.clear();
        cacheTimes.clear();
    }

    /**
     * On ParseException the error is logged and the unexpanded list is returned.
     */
    private List<Event> fetchEventsInRange(EventLogic eventAPI, List<Event> eventList,
            Date startTime, Date endTime) {
        try {
            eventList = eventAPI.generateRecurrences(
                    eventList,
                    startTime,
                    endTime
            );
        } catch (ParseException e) {
            LogUtils.error(TAG, e, e);
        }
        return eventList;
    }

    /**
     * Events without an id are keyed by their hashCode as a string.
     */
    private static String eventKey(Event event) throws Exception {
        String eventId = event.get_id();
        if (StringUtils.isEmpty(event.get_id())) {
            eventId = String.valueOf(event.hashCode());
        }
        return eventId;
    }

    /**
     * Stores the recurrence-expanded list before range filtering, so every later read filters it
     * again.
     */
    private List<Event> cacheEvents(EventLogic eventAPI, Date startTime, Date endTime, int cacheKey,
            List<Event> list) throws Exception {
        final List<Event> eventList = fetchEventsInRange(eventAPI, list, startTime, endTime);
        eventCache.put(cacheKey, eventList);
        cacheTimes.put(cacheKey, System.currentTimeMillis());
        return eventList;
    }

    /**
     * An event ending exactly at startTime compares equal and is dropped unless it is all-day.
     */
    private static boolean isEventInRange(Date startTime, Event event) throws Exception {
        boolean isAllDay = event.isAllDay();
        // keep all-day events and events that end after the query start
        return isAllDay || startTime.compareTo(event.getEndDate()) < 0;
    }

    /**
     * With no events or a personal workspace the list passes through unchanged; otherwise
     * permission bindings for the events' projects in the last workspace are fetched and zipped
     * onto the list.
     */
    private static ObservableSource<List<Event>> attachPermissions(ProjectGroup projectAPI, List<Event> list)
            throws Exception {
        List<String> projectIds = IterableKt.map(list, Event::get_projectId);
        new OrganizationLogic();
        String orgId = OrganizationLogic.getLastWorkspaceId();
        if (projectIds.isEmpty() || OrganizationLogic.isPersonalWorkspaceId(orgId)) {
            return Observable.just(list);
        } else {
            return Observable.zip(Observable.just(list),
                    projectAPI.getProjectPermissionBindings(projectIds, orgId).toObservable(),
                    EventRepository::attachProjects);
        }
    }

    private static Boolean isMemberMatch(String involveMember, Member member) {
        return StringUtils.isEqual(involveMember, member.get_id());
    }

    /**
     * An event without an id gets its hashCode as its id, so the name map has a key for it. A name
     * is recorded only when the first involved member's id is found in members.
     */
    private void fillEventMemberName(Event event) throws Exception {
        if (StringUtils.isEmpty(event.get_id())) {
            event.set_id(String.valueOf(event.hashCode()));
        }
        // remember the name of the first involved member for this event
        if (event.getInvolveMembers() != null && event.getInvolveMembers().length > 0) {
            String invitee = event.getInvolveMembers()[0];
            Member sender = IterableKt.findFirst(members, m -> isMemberMatch(invitee, m));
            if (sender != null) {
                eventMemberNames.put(event.get_id(), sender.getName());
            }
        }
    }

    private static Boolean isSameProject(Event event, PermissionBinding p) {
        return Objects.equals(p.get_projectId(), event.get_projectId());
    }

    /**
     * Each event gets a new Project holding only its project id and the first binding with that
     * id, or null when none matches.
     */
    private static Event attachProject(List<PermissionBinding> bindingList, Event event) {
        PermissionBinding permissionBinding = IterableKt.findFirst(bindingList,
                p -> isSameProject(event, p));
        Project project = new Project();
        project.set_id(event.get_projectId());
        project.setPermissionBinding(permissionBinding);
        event.setProject(project);
        return event;
    }

    private static List<Event> attachProjects(List<Event> list, List<PermissionBinding> projectsPermissions) throws Exception {
        return IterableKt.map(list, event -> attachProject(projectsPermissions, event));
    }

    /**
     * A null list leaves the three lists as they were; otherwise they are rebuilt and entries of
     * any other type are skipped. Every element must be an AttentionShowInfo, or the cast throws.
     */
    private void setAttentionLists(List attentions) throws Exception {
        if (attentions == null) {
            return;
        }
        members.clear();
        projects.clear();
        teams.clear();
        for (Object obj : attentions) {
            AttentionShowInfo info = (AttentionShowInfo) obj;
            if (info instanceof Member) {
                members.add((Member) info);
            } else if (info instanceof Project) {
                projects.add((Project) info);
            } else if (info instanceof Team) {
                teams.add((Team) info);
            }
        }
    }

    /**
     * Adds to the set rather than replacing it; loadAttentionIdsAsync runs clearIds first.
     */
    private void addMemberIds(List ids) throws Exception {
        memberIds.addAll(ids);
    }

    private void addProjectIds(List ids) throws Exception {
        projectIds.addAll(ids);
    }

    private void clearIds() throws Exception {
        memberIds.clear();
        projectIds.clear();
    }
}
