/*
 * Loads the signed-in user's upcoming events and keeps a Realm cache of them in step with the
 * server. A normal load reads the cache; a refresh fetches events from today's midnight onward and
 * rewrites the cache in the background. Both paths expand recurring events and filter and sort
 * them with EventLogicHelper before calling getMyEventsSuc. Favorite, unfavorite, archive and
 * delete each call the server first and change the cached row only after a successful response,
 * then report to the MyEventView on the main thread. classifyEvents is a static helper that splits
 * a list into today's and later events.
 */
package com.lanvaza.lanvaza.presenter;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.response.FavoriteData;
import com.lanvaza.model.Event;
import com.lanvaza.lanvaza.realm.RealmProvider;
import com.lanvaza.lanvaza.realm.manager.EventDataManager;
import com.lanvaza.lanvaza.realm.object.RealmEvent;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.lanvaza.common.EventLogicHelper;
import com.lanvaza.lanvaza.util.DateUtil;
import com.lanvaza.lanvaza.view.MyEventView;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyEventPresenter extends BasePresenter {
    /**
     * View that receives the event lists, progress calls and prompts.
     */
    private MyEventView callBack;
    /**
     * Realm-backed store for events, shared by the cache writes and reads and by the per-event
     * update and delete steps.
     */
    private EventDataManager dataManager;

    public MyEventPresenter(MyEventView callBack) {
        this.callBack = callBack;
        this.dataManager = new EventDataManager();
    }

    /**
     * With isRefresh false the cache is read and a spinner is shown. With isRefresh true the
     * server is asked directly, and no spinner is shown on that path.
     */
    public void getMyEvents(final boolean isRefresh) {
        // Today at local midnight, with every time field zeroed, used as the lower bound of the
        // server query.
        final Calendar date = new GregorianCalendar();
        date.set(Calendar.HOUR_OF_DAY, 0);
        date.set(Calendar.MINUTE, 0);
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);

        String dateFormat = DateUtil.formatISO8601(date.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        if (!isRefresh) {
            callBack.showProgressBar();
            queryMyEventsFromDB();
        } else {
            // The server result is processed the same way as the cached one, so both paths give
            // the view lists in the same shape.
            api.getMyEvents(dateFormat)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ArrayList<Event>>() {
                                   @Override
                                   public void call(ArrayList<Event> events) {
                                       // The cache rewrite is started first on its own background
                                       // stream and does not delay processing or the view update.
                                       insertMyEventsToDB(events);
                                       ArrayList<Event> handledEvents = null;
                                       // The helpers may throw on bad event data; the catch turns
                                       // that into the load-failed prompt instead of an error
                                       // inside the subscriber.
                                       try {
                                           handledEvents = EventLogicHelper.handleRecurrenceEvents(events, false);
                                           handledEvents = EventLogicHelper.filterAndSortEvents(handledEvents);
                                           callBack.getMyEventsSuc(handledEvents);
                                       } catch (Exception e) {
                                           e.printStackTrace();
                                           callBack.onPrompt(R.string.load_my_event_failed);
                                       }
                                   }
                               },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    callBack.dismissProgressBar();
                                    callBack.onPrompt(R.string.load_my_event_failed);
                                }
                            });
        }
    }

    /**
     * An empty or null list returns early, so a refresh that brings no events leaves the old cache
     * in place.
     */
    private void insertMyEventsToDB(final ArrayList<Event> myEvents) {
        if (myEvents == null || myEvents.size() == 0)
            return;
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                Realm realm = RealmProvider.getRealm();
                // Removes every cached event involving the current user before inserting, so
                // events the server no longer returns disappear from the cache.
                dataManager.deleteAll(realm, realm.where(RealmEvent.class).equalTo("involveMembers.value", MainApp.getUSER().get_id()));
                dataManager.batchInsertOrUpdate(myEvents);
                // The Realm is opened and closed inside the same IO-thread call, since a Realm
                // instance belongs to the thread that opened it.
                realm.close();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * Runs the Realm query and the recurrence handling on the IO thread, then delivers the list on
     * the main thread, where the spinner from getMyEvents is dismissed.
     */
    public void queryMyEventsFromDB() {
        Observable.create(new Observable.OnSubscribe<ArrayList<Event>>() {
            @Override
            public void call(Subscriber<? super ArrayList<Event>> subscriber) {
                try {
                    final Calendar date = new GregorianCalendar();
                    date.set(Calendar.HOUR_OF_DAY, 0);
                    date.set(Calendar.MINUTE, 0);
                    date.set(Calendar.SECOND, 0);
                    date.set(Calendar.MILLISECOND, 0);
                    Realm realm = RealmProvider.getRealm();
                    ArrayList<Event> myEvents;
                    try {
                        // Keeps events that involve the current user and either have a recurrence
                        // or start at or after today's midnight, ordered by startDate. A one-off
                        // event that started yesterday is dropped, while a recurring event first
                        // held last month is kept so the helper can expand its later dates.
                        myEvents = dataManager.querySorted(realm.where(RealmEvent.class)
                                .equalTo("involveMembers.value", MainApp.getUSER().get_id())
                                .beginGroup()
                                .not().isEmpty("recurrence").or()
                                .greaterThanOrEqualTo("startDate", date.getTime().getTime())
                                .endGroup(), "startDate");
                    } finally {
                        // The Realm is closed even when the query throws; the exception then
                        // reaches the outer catch.
                        realm.close();
                    }
                    // Recurrences are expanded before filtering and sorting, so each generated
                    // occurrence is filtered and ordered like a normal event.
                    myEvents = EventLogicHelper.handleRecurrenceEvents(myEvents, false);
                    myEvents = EventLogicHelper.filterAndSortEvents(myEvents);
                    subscriber.onNext(myEvents);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure reaches the error action below, which dismisses the progress bar
                    // shown by getMyEvents and prompts the view.
                    subscriber.onError(e);
                }

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<Event>>() {
                    @Override
                    public void call(ArrayList<Event> events) {
                        callBack.dismissProgressBar();
                        callBack.getMyEventsSuc(events);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.load_my_event_failed);
                    }
                });
    }

    /**
     * Events with a null start date, or one before today, are skipped. Either output list may be
     * null, in which case matches for it are discarded.
     */
    public static void classifyEvents(List<Event> allEvents, List<Event> todayEvents, List<Event> futureEvents) {
        for (Event event : allEvents) {
            // Today is tested first, so an event starting later today goes to todayEvents and is
            // never counted as a future event.
            if (event.getStartDate() != null && DateUtil.isToday(event.getStartDate())) {
                if (todayEvents != null) todayEvents.add(event);
            } else if (event.getStartDate() != null && DateUtil.isAfterToday(event.getStartDate())) {
                if (futureEvents != null) futureEvents.add(event);
            }
        }
    }

    public void setEventFavorite(final Event event) {
        final String eventId = event.get_id();
        callBack.showProgressBar();
        api.favoriteEvent(eventId)
                .doOnNext(new Action1<FavoriteData>() {
                    @Override
                    public void call(FavoriteData favoriteData) {
                        Event dbEvent = dataManager.getEventById(eventId);
                        if (dbEvent != null) {
                            dbEvent.setIsFavorite(true);
                            dataManager.insertOrUpdate(dbEvent);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FavoriteData>() {
                               @Override
                               public void call(FavoriteData message) {
                                   callBack.dismissProgressBar();
                                   callBack.onPrompt(R.string.favorite_suc);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                callBack.dismissProgressBar();
                                callBack.onPrompt(R.string.favorite_failed);
                            }
                        });
    }

    /**
     * Mirrors setEventFavorite: the server call comes first, then the cached flag is cleared to
     * false, then the view is prompted.
     */
    public void setEventUnFavorite(final Event event) {
        final String eventId = event.get_id();
        callBack.showProgressBar();
        api.cancelFavoriteEvent(eventId)
                .doOnNext(new Action1<FavoriteData>() {
                    @Override
                    public void call(FavoriteData favoriteData) {
                        Event dbEvent = dataManager.getEventById(eventId);
                        if (dbEvent != null) {
                            dbEvent.setIsFavorite(false);
                            dataManager.insertOrUpdate(dbEvent);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FavoriteData>() {
                               @Override
                               public void call(FavoriteData message) {
                                   callBack.dismissProgressBar();
                                   callBack.onPrompt(R.string.cancel_favorite_suc);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                callBack.dismissProgressBar();
                                callBack.onPrompt(R.string.cancel_favorite_failed);
                            }
                        });
    }

    /**
     * Archiving takes the event out of the cache as well, so the next cache-based load no longer
     * lists it.
     */
    public void archiveEvent(final Event event) {
        final String eventId = event.get_id();
        callBack.showProgressBar();
        api.archiveEvent(eventId)
                .doOnNext(new Action1<Event>() {
                    @Override
                    public void call(Event event) {
                        dataManager.deleteEventById(eventId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Event>() {
                               @Override
                               public void call(Event message) {
                                   callBack.dismissProgressBar();
                                   callBack.onPrompt(R.string.archive_success);
                                   callBack.archiveEventSuc();
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                callBack.dismissProgressBar();
                                callBack.onPrompt(R.string.archive_failed);
                            }
                        });
    }

    /**
     * Same sequence as archiveEvent, with the delete prompts and deleteEventSuc.
     */
    public void deleteEvent(final Event event) {
        final String eventId = event.get_id();
        callBack.showProgressBar();
        api.deleteEvent(eventId)
                .doOnNext(new Action1<Event>() {
                    @Override
                    public void call(Event event) {
                      dataManager.deleteEventById(eventId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Event>() {
                               @Override
                               public void call(Event message) {
                                   callBack.dismissProgressBar();
                                   callBack.onPrompt(R.string.delete_event_suc);
                                   callBack.deleteEventSuc();
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                callBack.dismissProgressBar();
                                callBack.onPrompt(R.string.delete_event_failed);
                            }
                        });
    }

}
