/*
 * Reads the bundled changelog.json asset on an I/O thread, parses it with Gson into change log
 * entries, and hands the list to the listener on the main thread. load builds the Observable.
 * emitChangeLog does the reading and parsing through readChangeLogJson and ChangeLogTypeToken, and
 * emits at most one list.
 */
package com.lanvaza.lanvaza.setting.applock;

import android.content.Context;

import com.google.gson.Gson;
import com.lanvaza.utils.LogUtils;

import io.reactivex.schedulers.Schedulers;
import schedulers.SchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class ChangeLogLoader {

    private final ChangeLogListener listener;

    public ChangeLogLoader(ChangeLogListener l) {
        this.listener = l;
    }

    public void load(Context context) {
        // Each call starts a fresh read. The subscription is not kept, so it cannot be cancelled
        // from here.
        Observable.<List<ChangeLogListener.ChangeLogEntry>>create(emitter -> emitChangeLog(context, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(listener::onChangeLogLoaded);
    }

    private void emitChangeLog(Context context, ObservableEmitter<List<ChangeLogListener.ChangeLogEntry>> emitter) throws Exception {
        String content = readChangeLogJson(context);
        // When the asset cannot be read, nothing is emitted and the stream never completes, so the
        // listener is simply not called.
        if (content != null) {
            Gson gson = new Gson();
            ChangeLogTypeToken token = new ChangeLogTypeToken(ChangeLogLoader.this);
            List<ChangeLogListener.ChangeLogEntry> entries = gson.fromJson(content, token.getType());
            emitter.onNext(entries);
            emitter.onComplete();
        }
    }

    private String readChangeLogJson(Context context) {
        InputStream is = null;
        BufferedReader br = null;
        String content = null;
        try {
            is = context.getAssets().open("changelog.json");
            br = new BufferedReader(new InputStreamReader(is));
            String line;
            StringBuilder buf = new StringBuilder();
            while ((line = br.readLine()) != null) buf.append(line);
            content = buf.toString();
        } catch (IOException e) {
            LogUtils.error("ChangeLog", "read log failed", e);
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    LogUtils.error("ChangeLog", "close failed", e);
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return content;
    }
}
