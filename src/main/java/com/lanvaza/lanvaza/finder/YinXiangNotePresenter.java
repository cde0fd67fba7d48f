/*
 * Shows one linked note. Creator name, creation date and title go to the view at once. The note's
 * HTML has its img tags stripped and is parsed to Spanned on the computation scheduler, then
 * delivered on the main thread, with the progress bar shown while this runs.
 */
package com.lanvaza.lanvaza.finder;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import com.lanvaza.model.ObjectLink;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.integration.YinXiangBiJi;
import com.lanvaza.utils.DateKt;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.util.Date;

import app.schedulers.AppSchedulers;

import schedulers.SchedulerProvider;

public class YinXiangNotePresenter {
    private YinXiangNoteView view;

    public YinXiangNotePresenter(YinXiangNoteView view) {
        this.view = view;
    }

    private void showProgress(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    @SuppressWarnings("deprecation")
    private Spanned getSpannedContent(String s) {
        // The two-argument fromHtml with compact mode exists only from API 24, so older devices
        // use the one-argument form.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return Html.fromHtml(s);
        }
        return Html.fromHtml(s, Html.FROM_HTML_MODE_COMPACT);
    }

    // Removes img tags from the note's HTML.
    protected String stripImages(String content) {
        // The match is case-insensitive and covers opening and closing img tags with any
        // attributes: "a<IMG src=x/>b" becomes "ab".
        return content.replaceAll("(?i)</?img[^>]*>", "");
    }

    public void loadNote(ObjectLink link) {
        // A null link, or one carrying other data, is ignored; the creator must be non-null
        // because its name is read.
        if (link != null && link.getData() instanceof YinXiangBiJi) {
            YinXiangBiJi data = (YinXiangBiJi) link.getData();
            SimpleUser creator = link.getCreator();
            Date createdDate = DateKt.parseIsoDate(data.getCreated());
            view.showCreatedInfo(createdDate, creator.getName());
            view.setTitle(data.getTitle());
            Single.just(data.getContent())
                    .subscribeOn(AppSchedulers.computation())
                    .map(this::stripImages)
                    .map(this::getSpannedContent)
                    .observeOn(SchedulerProvider.mainThread())
                    .doOnSubscribe(this::showProgress)
                    .doAfterTerminate(view::dismissProgressBar)
                    .doOnSuccess(view::showContent)
                    .subscribe();
        }
    }
}
