/*
 * Drives the event detail screen. Each public method sends one or two calls to the remote API,
 * mirrors the reply into the local event store through EventDataManager, then reports to the
 * EventDetailView on the Android main thread. In most methods the store write sits in doOnNext or
 * map, before observeOn, so it runs on the thread where the API observable emits and finishes
 * before the view is told. Most writes load the cached Event, copy only the changed fields onto it
 * and save it again, so the other cached fields keep their values. The recurrence methods also
 * rewrite iCalendar RRULE and EXDATE lines before sending them, to cut one occurrence or all later
 * ones out of a series.
 */
package com.lanvaza.lanvaza.presenter;

import android.os.Bundle;

import com.google.ical.compat.javautil.DateIterator;
import com.google.ical.compat.javautil.DateIteratorFactory;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.Client;
import com.lanvaza.lanvaza.client.data.EventData;
import com.lanvaza.lanvaza.client.request.EventDateRequest;
import com.lanvaza.lanvaza.client.request.EventLocationRequest;
import com.lanvaza.lanvaza.client.request.EventNoteRequest;
import com.lanvaza.lanvaza.client.request.EventTitleRequest;
import com.lanvaza.lanvaza.client.request.InvolveFollowerRequest;
import com.lanvaza.lanvaza.client.request.RecurrenceRequest;
import com.lanvaza.lanvaza.client.request.ReminderRequest;
import com.lanvaza.lanvaza.client.request.RepeatEventCommentRequest;
import com.lanvaza.lanvaza.client.request.RepeatEventLikeRequest;
import com.lanvaza.lanvaza.client.request.UpdateTagRequest;
import com.lanvaza.lanvaza.client.request.VisiableRequest;
import com.lanvaza.lanvaza.client.response.FavoriteData;
import com.lanvaza.lanvaza.client.response.LikeData;
import com.lanvaza.lanvaza.client.response.RepeatCommentResponse;
import com.lanvaza.lanvaza.client.response.RepeatEventLikeResponse;
import com.lanvaza.lanvaza.client.response.UpdateTagResponse;
import com.lanvaza.model.Event;
import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.realm.RealmProvider;
import com.lanvaza.lanvaza.realm.manager.EventDataManager;
import com.lanvaza.lanvaza.realm.object.RealmEvent;
import com.lanvaza.lanvaza.util.Logger;
import com.lanvaza.lanvaza.util.RruleUtil;
import com.lanvaza.lanvaza.view.EventDetailView;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Each method starts its own subscription and drops the returned handle. Replies therefore arrive
 * independently, and a later call does not cancel an earlier one still in flight.
 */
public class EventDetailPresenter extends DetailBasePresenter {

    /**
     * Held with its own type so the detail-specific callbacks, such as getEventSuc, setNoteSuc and
     * archiveCallBack, can be called here.
     */
    private EventDetailView callBack;
    /**
     * Local event store used by every method; each presenter creates its own manager.
     */
    private EventDataManager dataManager;

    /**
     * The same view is passed to the base presenter and kept in callBack.
     */
    public EventDetailPresenter(EventDetailView callBack) {
        super(callBack);
        this.callBack = callBack;
        this.dataManager = new EventDataManager();
    }

    /**
     * Loads the event from the server and replaces the cached copy with the whole reply, unlike
     * the field-by-field merges below. The progress bar is shown first and dismissed on both
     * success and error.
     */
    public void getEventById(String eventId) {
        callBack.showProgressBar();
        api.getEventById(eventId).doOnNext(new Action1<Event>() {
            @Override
            public void call(Event event) {
                // Saving before observeOn means the store already holds the fresh event when
                // getEventSuc runs on the main thread.
                dataManager.insertOrUpdate(event);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Event>() {
            @Override
            public void call(Event event) {
                callBack.dismissProgressBar();
                callBack.getEventSuc(event);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                callBack.dismissProgressBar();
                callBack.onPrompt(R.string.load_event_failed);
            }
        });
    }

    /**
     * Sends the new note text. The content returned by the server, not the argument, is what gets
     * cached and shown.
     */
    public void setEventNote(String eventId, String content) {
        callBack.showProgressBar();
        api.setEventNote(eventId, new EventNoteRequest(content)).doOnNext(new Action1<Event>() {
            @Override
            public void call(Event event) {
                // Looked up by the id in the reply. When no cached copy exists nothing is stored,
                // but the view is still updated below.
                Event cacheEvent = dataManager.getEventById(event.get_id());
                if (cacheEvent != null) {
                    cacheEvent.setContent(event.getContent());
                    dataManager.insertOrUpdate(cacheEvent);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Event>() {
            @Override
            public void call(Event event) {
                callBack.dismissProgressBar();
                callBack.setNoteSuc(event.getContent());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On failure only the progress bar is cleared and the error logged; the view gets
                // no prompt.
                callBack.dismissProgressBar();
                Logger.e("EventDetailPresenter", "modify event note failed", throwable);
            }
        });
    }

    /**
     * Same flow as setEventNote, applied to the title field.
     */
    public void setEventTitle(String eventId, String title) {
        callBack.showProgressBar();
        api.setEventTitle(eventId, new EventTitleRequest(title)).doOnNext(new Action1<Event>() {
            @Override
            public void call(Event event) {
                // As with the note, a missing cached copy is not created; only an existing one
                // gets the new title.
                Event cacheEvent = dataManager.getEventById(event.get_id());
                if (cacheEvent != null) {
                    cacheEvent.setTitle(event.getTitle());
                    dataManager.insertOrUpdate(cacheEvent);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Event>() {
            @Override
            public void call(Event event) {
                callBack.dismissProgressBar();
                callBack.setTitleSuc(event.getTitle());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                callBack.dismissProgressBar();
                Logger.e("EventDetailPresenter", "modify event title failed", throwable);
            }
        });
    }

    /**
     * Fetches like state and copies its three parts onto a cached event if one exists: the liked
     * flag, the count and the group. The LikeData itself then goes to the view.
     */
    public void getEventLikeData(final String eventId) {
        callBack.showProgressBar();
        api.getEventLikeData(eventId).doOnNext(new Action1<LikeData>() {
            @Override
            public void call(LikeData likeData) {
                // Uses the captured eventId argument rather than anything in the reply, which is
                // why the parameter is final.
                Event event = dataManager.getEventById(eventId);
                if (event != null) {
                    event.setLike(likeData.isLike());
                    event.setLikesCount(likeData.getLikesCount());
                    event.setLikesGroup(likeData.getLikesGroup());
                    dataManager.insertOrUpdate(event);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<LikeData>() {
            @Override
            public void call(LikeData likeData) {
                callBack.dismissProgressBar();
                callBack.getEventLikeData(likeData);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                callBack.dismissProgressBar();
                callBack.onPrompt(R.string.load_like_data_failed);
            }
        });
    }

    /**
     * Shows no progress bar. The result goes to the same getEventLikeData callback as the fetch,
     * so the view redraws from the server's counts rather than a local guess.
     */
    public void setEventLike(final String eventId) {
        api.likeEvent(eventId).doOnNext(new Action1<LikeData>() {
            @Override
            public void call(LikeData likeData) {
                Event event = dataManager.getEventById(eventId);
                if (event != null) {
                    event.setLike(likeData.isLike());
                    event.setLikesCount(likeData.getLikesCount());
                    event.setLikesGroup(likeData.getLikesGroup());
                    dataManager.insertOrUpdate(event);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<LikeData>() {
            @Override
            public void call(LikeData likeData) {
                // The success prompt comes before the view redraws with the new like data.
                callBack.onPrompt(R.string.like_suc);
                callBack.getEventLikeData(likeData);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                callBack.onPrompt(R.string.like_failed);
            }
        });
    }

    /**
     * Mirror of setEventLike through unLikeEvent, with the unlike prompts; the cache takes
     * whatever like state the server returns.
     */
    public void setEventUnlike(final String eventId) {
        api.unLikeEvent(eventId).doOnNext(new Action1<LikeData>() {
            @Override
            public void call(LikeData likeData) {
                Event event = dataManager.getEventById(eventId);
                if (event != null) {
                    event.setLike(likeData.isLike());
                    event.setLikesCount(likeData.getLikesCount());
                    event.setLikesGroup(likeData.getLikesGroup());
                    dataManager.insertOrUpdate(event);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<LikeData>() {
            @Override
            public void call(LikeData likeData) {
                callBack.onPrompt(R.string.unlike_suc);
                callBack.getEventLikeData(likeData);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                callBack.onPrompt(R.string.unlike_failed);
            }
        });
    }

    /**
     * Deletes the event on the server, then removes the cached copy by id. It passes null to
     * notifyEventChanged because no event remains to show.
     */
    public void deleteEvent(final String eventId) {
        callBack.showProgressBar();
        api.deleteEvent(eventId).doOnNext(new Action1<Event>() {
            @Override
            public void call(Event event) {
                // Deleted by the argument id, so this works whatever the reply body holds.
                dataManager.deleteEventById(eventId);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Event>() {
            @Override
            public void call(Event event) {
                callBack.dismissProgressBar();
                callBack.onPrompt(R.string.delete_event_suc);
                callBack.notifyEventChanged(null);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                callBack.dismissProgressBar();
                callBack.onPrompt(R.string.delete_event_failed);
            }
        });
    }

    /**
     * Removes one occurrence from a repeating event by adding its start time as an exclusion date
     * to the recurrence lines.
     */
    public void deleteOnlyEventInRecurrence(final Event event) {
        // Events with a null or empty recurrence return at once, before the progress bar is shown,
        // so no view callback fires.
        if (event.getRecurrence() == null || event.getRecurrence().length == 0) return;
        callBack.showProgressBar();
        // The occurrence to drop is identified by the event's start date, formatted as a UTC stamp
        // in the pattern yyyyMMdd'T'HHmmss'Z'.
        Date now = event.getStartDate();
        SimpleDateFormat sdfUtc = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
        sdfUtc.setTimeZone(TimeZone.getTimeZone("UTC"));
        String utcNow = sdfUtc.format(now);
        // Copied into an ArrayList so lines can be replaced and added; the event's own recurrence
        // array is not changed here.
        ArrayList<String> recurrence = new ArrayList<>(Arrays.asList(event.getRecurrence()));
        int size = recurrence.size();
        String rRuleStr;
        boolean needAddExdate = true;
        // The stamp goes onto the first EXDATE line that does not already contain it. For example,
        // "EXDATE:A" becomes "EXDATE:A,B". The loop stops after that single change.
        for (int i = 0; i < size; i++) {
            rRuleStr = recurrence.get(i);
            if (rRuleStr.startsWith("EXDATE") && !rRuleStr.contains(utcNow)) {
                rRuleStr = rRuleStr + "," + utcNow;
                recurrence.set(i, rRuleStr);
                needAddExdate = false;
                break;
            }
        }
        // Reached when there is no EXDATE line, or when every EXDATE line already holds the stamp.
        // A new line "EXDATE:" plus the stamp is then appended.
        if (needAddExdate) {
            rRuleStr = String.format("EXDATE:%s", utcNow);
            recurrence.add(rRuleStr);
        }
        // The whole rewritten list replaces the recurrence on the server. The cache then takes
        // both the updated time and the recurrence from the reply.
        api.setEventRepeat(event.get_id(), new RecurrenceRequest(recurrence.toArray(new String[recurrence.size()]))).doOnNext(new Action1<Event>() {
            @Override
            public void call(Event event) {
                Event cacheEvent = dataManager.getEventById(event.get_id());
                if (cacheEvent != null) {
                    cacheEvent.setUpdated(event.getUpdated());
                    cacheEvent.setRecurrence(event.getRecurrence());
                    dataManager.insertOrUpdate(cacheEvent);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Event>() {
            @Override
            public void call(Event event) {
                callBack.dismissProgressBar();
                callBack.onPrompt(R.string.delete_event_suc);
                callBack.deleteEventInRecurrenceSuc();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                callBack.dismissProgressBar();
                callBack.onPrompt(R.string.delete_event_failed);
            }
        });
    }

    /**
     * Ends a series just before this occurrence by setting UNTIL on its RRULE lines to the
     * previous occurrence's time. If this occurrence is the series start, the whole event is
     * deleted instead. Events without recurrence return at once.
     */
    public void deleteFollowingEventsInRecurrence(final Event event) {
        if (event.getRecurrence() == null || event.getRecurrence().length == 0) return;
        callBack.showProgressBar();
        SimpleDateFormat sdfUtc = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
        sdfUtc.setTimeZone(TimeZone.getTimeZone("UTC"));
        // now is this occurrence's start. untilDate ends up holding the series start read from
        // DTSTART; it is compared and used as the iteration start, never sent as UNTIL.
        Date now = event.getStartDate();
        Date untilDate = null;
        ArrayList<String> recurrence = new ArrayList<>(Arrays.asList(event.getRecurrence()));
        StringBuilder sb = new StringBuilder();
        try {
            int size = recurrence.size();
            for (int i = 0; i < size; i++) {
                String rRuleStr = recurrence.get(i);
                // The DTSTART value of each RRULE line is parsed as a UTC stamp, and with several
                // RRULE lines the last one wins. The pattern \w+ stops at the next ';', so only
                // the stamp is taken.
                if (rRuleStr.startsWith("RRULE")) {
                    Pattern p = Pattern.compile("DTSTART=(\\w+)");
                    Matcher m = p.matcher(rRuleStr);
                    if (m.find()) {
                        String matchStr = m.group(1);
                        untilDate = sdfUtc.parse(matchStr);
                    }
                }
                // Rebuilds the same lines without ";DTSTART=..." and joins them with newlines.
                // That text goes to the date iterator, with the start date passed separately.
                if (i == 0) {
                    sb.append(rRuleStr.replaceFirst(";DTSTART=(\\w+)", ""));
                } else {
                    sb.append("\n" + rRuleStr.replaceFirst(";DTSTART=(\\w+)", ""));
                }
            }
            // When this occurrence is the series start, no earlier occurrence would remain. The
            // full deleteEvent path then runs, and its callbacks take over the progress bar.
            if (now.equals(untilDate)) {
                deleteEvent(event.get_id());
                return;
            }
            if (untilDate != null) {
                // Walks occurrences in UTC, starting from the series start; the last argument asks
                // the iCalendar library for strict parsing.
                DateIterator dateIterator = DateIteratorFactory.createDateIterator(sb.toString(), untilDate, TimeZone.getTimeZone("UTC"), true);
                Date oldTime = null;
                // Occurrences before now are remembered in oldTime. The first one at or after now
                // triggers the rewrite using the occurrence just before it. For example, in a
                // daily series with now on the third day, oldTime is the second day and UNTIL gets
                // that stamp.
                while (dateIterator.hasNext()) {
                    Date date = dateIterator.next();
                    // A negative compareTo means strictly earlier, so an occurrence equal to now
                    // counts as reached and is not kept in oldTime.
                    if (date.compareTo(now) < 0) {
                        oldTime = date;
                        continue;
                    }
                    // A null oldTime means no occurrence came before this event, so the walk
                    // stops without a request.
                    if (oldTime == null) break;
                    // Formatted with the same UTC pattern as the parsed DTSTART, so UNTIL and
                    // DTSTART share one format.
                    String oldTimeStr = sdfUtc.format(oldTime);
                    String rRuleStr;
                    boolean isReplaceRecurrence = false;
                    // Every RRULE line gets the new UNTIL. It is appended when absent, or the
                    // value after "UNTIL=" is replaced up to the next non-word character.
                    size = recurrence.size();
                    for (int i = 0; i < size; i++) {
                        rRuleStr = recurrence.get(i);
                        if (rRuleStr.startsWith("RRULE")) {
                            if (!rRuleStr.contains("UNTIL")) {
                                rRuleStr += ";UNTIL=" + oldTimeStr;
                                recurrence.set(i, rRuleStr);
                            } else {
                                Pattern p = Pattern.compile("UNTIL=(\\w+)");
                                Matcher m = p.matcher(rRuleStr);
                                rRuleStr = m.replaceFirst("UNTIL=" + oldTimeStr);
                                recurrence.set(i, rRuleStr);
                            }
                            // Set once any RRULE line has been rewritten, whichever branch ran.
                            isReplaceRecurrence = true;
                        }
                    }
                    // Stops without a request when no RRULE line exists to shorten.
                    if (!isReplaceRecurrence) break;
                    // The request is started and the method returns at once; these callbacks
                    // handle the progress bar and the prompt.
                    api.setEventRepeat(event.get_id(), new RecurrenceRequest(recurrence.toArray(new String[recurrence.size()]))).doOnNext(new Action1<Event>() {
                        @Override
                        public void call(Event event) {
                            Event cacheEvent = dataManager.getEventById(event.get_id());
                            if (cacheEvent != null) {
                                cacheEvent.setUpdated(event.getUpdated());
                                cacheEvent.setRecurrence(event.getRecurrence());
                                dataManager.insertOrUpdate(cacheEvent);
                            }
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Event>() {
                        @Override
                        public void call(Event event) {
                            callBack.dismissProgressBar();
                            callBack.onPrompt(R.string.delete_event_suc);
                            callBack.deleteFollowingEventsInRecurrence();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            callBack.dismissProgressBar();
                            callBack.onPrompt(R.string.delete_event_failed);
                        }
                    });
                    return;
                }
            }
            // Reached when no RRULE carried a DTSTART, when no occurrence falls at or after now,
            // or when one of the breaks above ran.
            callBack.dismissProgressBar();
            callBack.onPrompt(R.string.delete_event_failed);
        } catch (Exception e) {
            e.printStackTrace();
            callBack.dismissProgressBar();
        }
    }

    /**
     * Archiving removes the event from the local store entirely rather than flagging it.
     * archiveCallBack(true) then tells the view the new state.
     */
    public void archiveEvent(final String eventId) {
        callBack.showProgressBar();
        api.archiveEvent(eventId).doOnNext(new Action1<Event>() {
            @Override
            public void call(Event event) {
                dataManager.deleteEventById(eventId);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Event>() {
            @Override
            public void call(Event event) {
                callBack.dismissProgressBar();
                callBack.onPrompt(R.string.archive_success);
                callBack.archiveCallBack(true);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                callBack.dismissProgressBar();
                callBack.onPrompt(R.string.archive_failed);
            }
        });
    }

    /**
     * Unarchiving clears the archived flag on a cached copy; a missing copy is not re-created.
     */
    public void unArchiveEvent(final String eventId) {
        callBack.showProgressBar();
        api.unArchiveEvent(eventId).doOnNext(new Action1<Event>() {
            @Override
            public void call(Event event1) {
                Event event = dataManager.getEventById(eventId);
                if (event != null) {
                    event.setIsArchived(false);
                    dataManager.insertOrUpdate(event);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Event>() {
            @Override
            public void call(Event event) {
                callBack.dismissProgressBar();
                callBack.onPrompt(R.string.unarchive_success);
                callBack.archiveCallBack(false);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                callBack.dismissProgressBar();
                callBack.onPrompt(R.string.unarchive_failed);
            }
        });
    }

    /**
     * Replaces the involved-member list. map returns the event as saved in the store, so the view
     * receives the cached copy with only involveMembers changed.
     */
    public void upDateInvolver(final String eventId, ArrayList<String> involveMembers) {
        callBack.showProgressBar();
        InvolveFollowerRequest involveRequest = new InvolveFollowerRequest(involveMembers);
        Observable<Event> involveObservable = api.setEventInvolver(eventId, involveRequest).map(new Func1<Event, Event>() {
            @Override
            public Event call(Event event) {
                Event localEvent = dataManager.getEventById(eventId);
                if (localEvent != null) {
                    localEvent.setInvolveMembers(event.getInvolveMembers());
                    dataManager.insertOrUpdate(localEvent);
                } else {
                    event.set_id(eventId);
                    dataManager.insertOrUpdate(event);
                    localEvent = event;
                }
                return localEvent;
            }
        });
        involveObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Event>() {
            @Override
            public void call(Event event) {
                // The view is notified of the changed event before the progress bar is dismissed
                // and the prompt shown.
                callBack.notifyEventChanged(event);
                callBack.dismissProgressBar();
                callBack.onPrompt(R.string.update_involve_member_suc);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                callBack.dismissProgressBar();
                callBack.onPrompt(R.string.update_involve_member_failed);
            }
        });
    }

    /**
     * Updates involved members and, when needVisible is true, visibility as well; both results are
     * merged into one cached event.
     */
    public void setInvolver(final String eventId, boolean needVisible, final String visiableStatus, final ArrayList<String> involveMembers) {
        callBack.showProgressBar();
        VisiableRequest visiableRequest = new VisiableRequest(visiableStatus);
        InvolveFollowerRequest involveRequest = new InvolveFollowerRequest(involveMembers);
        if (needVisible) {
            // zip sends both requests and combines their replies into one Event. If either fails,
            // the error callback runs and the zip function never writes to the store.
            Observable<Event> oldObservable = api.setEventVisiable(eventId, visiableRequest);
            Observable<Event> involveObservable = api.setEventInvolver(eventId, involveRequest);
            Observable.zip(oldObservable, involveObservable, new Func2<Event, Event, Event>() {
                @Override
                public Event call(Event event1, Event event2) {
                    // A missing cached copy is replaced by a new Event carrying only the id, then
                    // filled from whichever replies are non-null.
                    Event localEvent = dataManager.getEventById(eventId);
                    if (localEvent == null) {
                        localEvent = new Event();
                        localEvent.set_id(eventId);
                    }
                    if (event1 != null) {
                        localEvent.setVisiable(event1.getVisiable());
                    }
                    if (event2 != null) {
                        localEvent.setInvolveMembers(event2.getInvolveMembers());
                    }
                    dataManager.insertOrUpdate(localEvent);
                    return localEvent;
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Event>() {
                        @Override
                        public void call(Event event) {
                            callBack.dismissProgressBar();
                            if (event != null) {
                                callBack.notifyEventChanged(event);
                                callBack.updateInvolvedMembersSuc();
                                callBack.onPrompt(R.string.update_involve_member_suc);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            callBack.dismissProgressBar();
                            callBack.onPrompt(R.string.update_involve_member_failed);
                        }
                    });
        } else {
            // Without visibility only the member request is sent. A null reply leaves the store
            // untouched and maps to null, so the view only loses its progress bar.
            Observable<Event> involveObservable = api.setEventInvolver(eventId, involveRequest).map(new Func1<Event, Event>() {
                @Override
                public Event call(Event event) {
                    Event localEvent = dataManager.getEventById(eventId);
                    if (event != null) {
                        if (localEvent == null) {
                            localEvent = new Event();
                            localEvent.set_id(eventId);
                        }
                        localEvent.setInvolveMembers(event.getInvolveMembers());
                        dataManager.insertOrUpdate(localEvent);
                    } else {
                        localEvent = null;
                    }
                    return localEvent;
                }
            });
            involveObservable.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Event>() {
                        @Override
                        public void call(Event event) {
                            callBack.dismissProgressBar();
                            if (event != null) {
                                callBack.notifyEventChanged(event);
                                callBack.updateInvolvedMembersSuc();
                                callBack.onPrompt(R.string.update_involve_member_suc);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            callBack.dismissProgressBar();
                            callBack.onPrompt(R.string.update_involve_member_failed);
                        }
                    });
        }
    }

    /**
     * Sets recurrence through Client's getApiWithSerizlizeNulls API instead of the inherited api,
     * then reports the reply event to updateRecurrenceSuc.
     */
    public void setEventRepeat(String eventId, RecurrenceRequest data) {
        callBack.showProgressBar();
        Client.getInstance().getApiWithSerizlizeNulls().setEventRepeat(eventId, data).doOnNext(new Action1<Event>() {
            @Override
            public void call(Event event) {
                // An existing copy takes only the new recurrence; otherwise the whole reply is
                // stored.
                Event storeEvent = dataManager.getEventById(event.get_id());
                if (storeEvent != null) {
                    storeEvent.setRecurrence(event.getRecurrence());
                    dataManager.insertOrUpdate(storeEvent);
                } else {
                    dataManager.insertOrUpdate(event);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Event>() {
            @Override
            public void call(Event event) {
                callBack.dismissProgressBar();
                callBack.onPrompt(R.string.set_event_recurrence_suc);
                callBack.updateRecurrenceSuc(event);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                callBack.dismissProgressBar();
                callBack.onPrompt(R.string.set_event_recurrence_failed);
            }
        });
    }

    /**
     * Changes one occurrence of a series. The old event's rules are replaced by what
     * RruleUtil.addExdateForRecurrence returns for the original start, and eventData is created as
     * a separate event. Both requests run together through zip.
     */
    public void editRecurrenceOnly(final String oldEventId, String[] originRRules, Date originStartDate, EventData eventData) {
        callBack.showProgressBar();
        String[] newStringArray = RruleUtil.addExdateForRecurrence(originRRules, originStartDate);
        final RecurrenceRequest editRecurrenceData = new RecurrenceRequest(newStringArray);
        Observable.zip(Client.getInstance().getApiWithSerizlizeNulls().setEventRepeat(oldEventId, editRecurrenceData), api.addEvent(eventData),
                new Func2<Event, Event, Bundle>() {
                    @Override
                    public Bundle call(Event event, Event newEvent) {
                        Event eventFromDB = dataManager.getEventById(oldEventId);
                        if (eventFromDB != null && event != null) {
                            eventFromDB.setRecurrence(event.getRecurrence());
                            dataManager.insertOrUpdate(eventFromDB);
                        }
                        if (newEvent != null) {
                            dataManager.insertOrUpdate(newEvent);
                        }
                        // The Bundle carries both reply events to the main thread. Event goes
                        // through putSerializable, so the keys written here must match the reads
                        // in the subscriber.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("event", event);
                        bundle.putSerializable("newEvent", newEvent);
                        return bundle;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Bundle>() {
            @Override
            public void call(Bundle bundle) {
                // Keys "event" and "newEvent" must match those written in the zip function; either
                // value may be null if the server returned none.
                Event event = (Event) bundle.getSerializable("event");
                Event newEvent = (Event) bundle.getSerializable("newEvent");
                callBack.dismissProgressBar();
                callBack.updateRecurrenceSuc(event, newEvent);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                callBack.dismissProgressBar();
                callBack.onPrompt(R.string.set_event_recurrence_failed);
            }
        });
    }

    /**
     * Same two-request flow as editRecurrenceOnly. Here the old event's rules come from
     * RruleUtil.addUntilForRecurrence with the original start, and eventData is added as a new
     * event.
     */
    public void editRecurrenceFollowing(final String oldEventId, String[] originRRules, Date originStartDate, EventData eventData) {
        callBack.showProgressBar();
        String[] newStringArray = RruleUtil.addUntilForRecurrence(originRRules, originStartDate);
        final RecurrenceRequest editRecurrenceData = new RecurrenceRequest(newStringArray);
        Observable.zip(Client.getInstance().getApiWithSerizlizeNulls().setEventRepeat(oldEventId, editRecurrenceData), api.addEvent(eventData),
                new Func2<Event, Event, Bundle>() {
                    @Override
                    public Bundle call(Event event, Event newEvent) {
                        Event eventFromDB = dataManager.getEventById(oldEventId);
                        if (eventFromDB != null && event != null) {
                            // A null recurrence in the reply is stored as an empty array;
                            // editRecurrenceOnly stores the reply's value as is.
                            eventFromDB.setRecurrence(event.getRecurrence() == null ? new String[0] : event.getRecurrence());
                            dataManager.insertOrUpdate(eventFromDB);
                        }
                        if (newEvent != null) {
                            dataManager.insertOrUpdate(newEvent);
                        }
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("event", event);
                        bundle.putSerializable("newEvent", newEvent);
                        return bundle;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Bundle>() {
                @Override
                public void call(Bundle bundle) {
                    Event event = (Event) bundle.getSerializable("event");
                    Event newEvent = (Event) bundle.getSerializable("newEvent");
                    callBack.dismissProgressBar();
                    callBack.updateRecurrenceSuc(event, newEvent);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    callBack.dismissProgressBar();
                    callBack.onPrompt(R.string.set_event_recurrence_failed);
                }
            });
    }

    /**
     * Reminders also go through getApiWithSerizlizeNulls. An existing copy takes only the
     * reminders; otherwise the whole reply is stored.
     */
    public void setEventReminder(String eventId, ReminderRequest data) {
        callBack.showProgressBar();
        Client.getInstance().getApiWithSerizlizeNulls().setEventReminder(eventId, data).doOnNext(new Action1<Event>() {
            @Override
            public void call(Event event) {
                Event cacheEvent = dataManager.getEventById(event.get_id());
                if (cacheEvent != null) {
                    cacheEvent.setReminders(event.getReminders());
                    dataManager.insertOrUpdate(cacheEvent);
                } else {
                    dataManager.insertOrUpdate(event);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Event>() {
           @Override
            public void call(Event event) {
               callBack.dismissProgressBar();
               callBack.onPrompt(R.string.set_event_reminder_suc);
               callBack.setReminderSuc(event);
           }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                callBack.dismissProgressBar();
                callBack.onPrompt(R.string.set_event_reminder_failed);
            }
        });
    }

    /**
     * Reads the cached event asynchronously and hands it to notifyEventChanged; no network call is
     * made.
     */
    public void queryEvent(String eventId) {
        // The Realm instance stays open while the async query runs and is closed in both
        // callbacks, since the query is built on it.
        final Realm realm = RealmProvider.getRealm();
        RealmQuery<RealmEvent> query = realm.where(RealmEvent.class).equalTo("_id", eventId);
        dataManager.querySingleAsync(query).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Event>() {
                    @Override
                    public void call(Event event) {
                        callBack.notifyEventChanged(event);
                        realm.close();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        realm.close();
                    }
                });
    }

    /**
     * Posts a comment on a repeating event. The reply holds a new event and a repeat record, and
     * both are stored. Here the store writes run in the main-thread subscriber, after the progress
     * bar is dismissed.
     */
    public void postRepeatComment(String eventId, RepeatEventCommentRequest data, final List<Member> memberNames) {
        callBack.showProgressBar();
        api.postRepeatEventComment(eventId, data).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RepeatCommentResponse>() {
                    @Override
                    public void call(RepeatCommentResponse repeatCommentResponse) {
                        callBack.dismissProgressBar();
                        dataManager.insertOrUpdate(repeatCommentResponse.getNewEvent());
                        dataManager.insertOrUpdate(repeatCommentResponse.getRepeat());
                        callBack.postRepeatCommentSuc(repeatCommentResponse, memberNames);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure only the progress bar is cleared; no prompt is shown.
                        callBack.dismissProgressBar();
                    }
                });
    }

    /**
     * Likes a repeat without a progress bar. The reply's like state is copied onto the returned
     * new event before it is stored and passed to setRepeatLikeSuc, and the repeat record is
     * stored too.
     */
    public void setRepeatLike(String eventId, RepeatEventLikeRequest data) {
        api.setRepeatEventLike(eventId, data).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RepeatEventLikeResponse>() {
                    @Override
                    public void call(RepeatEventLikeResponse repeatEventLikeResponse) {
                        LikeData likeData = repeatEventLikeResponse.getLike();
                        Event newEvent = repeatEventLikeResponse.getNewEvent();
                        newEvent.setLike(likeData.isLike());
                        newEvent.setLikesCount(likeData.getLikesCount());
                        newEvent.setLikesGroup(likeData.getLikesGroup());
                        dataManager.insertOrUpdate(newEvent);
                        dataManager.insertOrUpdate(repeatEventLikeResponse.getRepeat());
                        callBack.setRepeatLikeSuc(newEvent);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.onPrompt(R.string.like_failed);
                    }
                });
    }

    /**
     * Favoriting sets the cached flag to true directly; the FavoriteData reply is used only as the
     * success signal.
     */
    public void setEventFavorite(final String eventId) {
        callBack.showProgressBar();
        api.favoriteEvent(eventId).doOnNext(new Action1<FavoriteData>() {
            @Override
            public void call(FavoriteData favoriteData) {
                Event event = dataManager.getEventById(eventId);
                if (event != null) {
                    event.setIsFavorite(true);
                    dataManager.insertOrUpdate(event);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<FavoriteData>() {
            @Override
            public void call(FavoriteData favoriteData) {
                callBack.dismissProgressBar();
                callBack.onPrompt(R.string.favorite_suc);
                callBack.changeEventFavorite();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                callBack.dismissProgressBar();
                callBack.onPrompt(R.string.favorite_failed);
            }
        });
    }

    /**
     * Mirror of setEventFavorite; the cached flag is set to false directly.
     */
    public void setEventUnFavorite(final String eventId) {
        callBack.showProgressBar();
        api.cancelFavoriteEvent(eventId).doOnNext(new Action1<FavoriteData>() {
            @Override
            public void call(FavoriteData favoriteData) {
                Event event = dataManager.getEventById(eventId);
                if (event != null) {
                    event.setIsFavorite(false);
                    dataManager.insertOrUpdate(event);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<FavoriteData>() {
            @Override
            public void call(FavoriteData favoriteData) {
                callBack.dismissProgressBar();
                callBack.onPrompt(R.string.cancel_favorite_suc);
                callBack.changeEventFavorite();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                callBack.dismissProgressBar();
                callBack.onPrompt(R.string.cancel_favorite_failed);
            }
        });
    }

    /**
     * Stores the reply's tag id list on a cached copy and passes it to the view. On failure the
     * progress bar is cleared with no prompt or log.
     */
    public void updateEventTags(final String eventId, UpdateTagRequest request) {
        callBack.showProgressBar();
        api.updateEventTags(eventId, request).doOnNext(new Action1<UpdateTagResponse>() {
            @Override
            public void call(UpdateTagResponse updateTagResponse) {
                Event event = dataManager.getEventById(eventId);
                if (event != null) {
                    event.setTagIds(updateTagResponse.getTagIds());
                    dataManager.insertOrUpdate(event);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UpdateTagResponse>() {
            @Override
            public void call(UpdateTagResponse updateTagResponse) {
                callBack.dismissProgressBar();
                callBack.updateTagsSuc(updateTagResponse.getTagIds());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                callBack.dismissProgressBar();
            }
        });
    }

    /**
     * Location update. A missing cached copy is filled by storing the whole reply, unlike the note
     * and title updates.
     */
    public void setEventLocation(String eventId, String location) {
        callBack.showProgressBar();
        api.setEventLocation(eventId, new EventLocationRequest(location)).doOnNext(new Action1<Event>() {
            @Override
            public void call(Event event) {
                Event cacheEvent = dataManager.getEventById(event.get_id());
                if (cacheEvent != null) {
                    cacheEvent.setLocation(event.getLocation());
                    dataManager.insertOrUpdate(cacheEvent);
                }else{
                    dataManager.insertOrUpdate(event);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Event>() {
            @Override
            public void call(Event event) {
                callBack.dismissProgressBar();
                callBack.setLocationSuc(event.getLocation());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                callBack.dismissProgressBar();
                Logger.e("EventDetailPresenter", "modify event location failed", throwable);
            }
        });
    }

    /**
     * Updates start and end dates without a progress bar. Null dates in the reply leave the cached
     * values as they were.
     */
    public void setEventStartAndEndDate(final String eventId, final Date startDate, Date endEvent) {
        api.setEventStartAndEndDate(eventId, new EventDateRequest(startDate, endEvent))
                .doOnNext(new Action1<Event>() {
                    @Override
                    public void call(Event event) {
                        Event cacheEvent = dataManager.getEventById(event.get_id());
                        if (cacheEvent != null) {
                            if (event.getStartDate() != null) {
                                cacheEvent.setStartDate(event.getStartDate());
                            }
                            if (event.getEndDate() != null) {
                                cacheEvent.setEndDate(event.getEndDate());
                            }
                            dataManager.insertOrUpdate(cacheEvent);
                        }else{
                            dataManager.insertOrUpdate(event);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Event>() {
                    @Override
                    public void call(Event event) {
                        // The reply event goes to the view, not the merged cache copy.
                        callBack.setDateSuc(event);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure is only logged; the view is not told.
                        Logger.e("EventDetailPresenter", "modify event Date failed", throwable);
                    }
                });
    }
}
