/*
 * Listener for a Snapper client connection that logs open, error and close events, keeps the
 * connection's sid and push token in PushRepository, and turns incoming messages into items. When
 * the sid changes, the new sid is stored and then bound through MemberService. A message goes to a
 * parser chosen for it by MessageParserMapping and is parsed on the computation scheduler. Each
 * item in the result is handed on the main thread to the EventBus instance's c method.
 */
package com.lanvaza.lanvaza.snapper;

import com.lanvaza.logic.MemberService;
import com.lanvaza.logic.PushRepository;
import com.lanvaza.reactivex.RxSchedulers;
import com.lanvaza.snapper.SnapperClient;
import com.lanvaza.thoughts.model.SnapperMessage;
import com.lanvaza.util.event.EventBus;
import com.lanvaza.lanvaza.snapper.parser.MessageParser;
import com.lanvaza.utils.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

public class SnapperMessenger implements SnapperClient.Listener {
    private static final String TAG = SnapperMessenger.class.getSimpleName();

    private PushRepository userLogic;
    private MemberService projectLogic;

    public SnapperMessenger() {
        userLogic = new PushRepository();
        projectLogic = new MemberService();
    }

    public void onOpen(String sid) {
        // a null sid ends the call before anything is logged, refreshed or stored.
        if (sid == null)
            return;
        Logger.info("Snapper", "opened, sid = " + sid);
        SnapperAgent.refreshToken();

        // equals is called on the incoming sid, so a stored null still counts as a change. With
        // "s1" stored and "s1" arriving, nothing is stored or rebound, but the token refresh above
        // has still run.
        boolean firstSnapperAuth = !sid.equals(userLogic.getSnapperSid());
        if (firstSnapperAuth) {
            userLogic.setSnapperSid(sid);
            // the bind result is discarded through an empty observer, so nothing here reacts to
            // its outcome.
            projectLogic.bindSnapperSid(sid).subscribe(RxSchedulers.emptyObserver());
        }
    }

    public void onMessage(SnapperMessage message) {
        MessageParser parser = MessageParserMapping.get(message);
        // parse in the background, then post every parsed item on the main thread
        Observable.fromCallable((Callable<SnapperMessage>) () -> message)
                .subscribeOn(Schedulers.computation())
                .map(parser::parse)
                .flatMap((Function<Iterable, Observable>) Observable::fromIterable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(EventBus.getInstance()::c);
    }

    public void onRefreshToken(String newToken) {
        Logger.info(TAG, "onRefreshToken");
        // this local PushRepository shadows the field, so the token is saved and updated through a
        // fresh instance rather than userLogic.
        PushRepository userLogic = new PushRepository();
        userLogic.saveSnapperToken(newToken);
        userLogic.updateSnapperToken();
    }

    public void onError(Exception error) {
        Logger.error("Snapper", error.getMessage(), error.getCause());
    }

    public void onClose() {
        Logger.info("Snapper", "close");
    }
}
