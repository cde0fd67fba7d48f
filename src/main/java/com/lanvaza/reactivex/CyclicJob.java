package com.lanvaza.reactivex;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

/**
 * Pages a source in a cycle: loads the page at the current offset, works out the next offset from
 * that page, and loads again from there. The cycle ends when the resolver throws
 * TerminateException, finds no new offset, or a load yields nothing; the terminator's items are
 * then what the job emits (the pages themselves are not emitted).
 *
 * @param <T> the offset type (e.g. a date to load from)
 * @param <R> the type of a loaded page
 */
public class CyclicJob<T, R> {

    /** Loads the page at an offset. */
    public interface Loader<T, R> {
        ObservableSource<? extends R> load(T offset) throws Exception;
    }

    /** The offset to load next after a page; throws TerminateException to end the cycle. */
    public interface OffsetResolver<T, R> {
        T resolve(R page) throws Exception;
    }

    /** What the job emits once the cycle ends, given the last page loaded (null if none). */
    public interface Terminator<O, R> {
        ObservableSource<? extends O> terminate(R lastPage) throws Exception;
    }

    private final T loadOffset;
    private Loader<T, R> loader;
    private OffsetResolver<T, R> offsetResolver;
    private Terminator<?, R> terminator;

    public CyclicJob(T loadOffset) {
        this.loadOffset = loadOffset;
    }

    public static <T, R> CyclicJob<T, R> create(T loadOffset) {
        return CyclicJobFactory.getInstance().createJob(loadOffset);
    }

    public void setLoader(Loader<T, R> loader) {
        this.loader = loader;
    }

    public void setOffsetResolver(OffsetResolver<T, R> offsetResolver) {
        this.offsetResolver = offsetResolver;
    }

    public void setTerminator(Terminator<?, R> terminator) {
        this.terminator = terminator;
    }

    /** Runs the cycle from the first offset on each subscription. */
    public Observable<Object> toObservable() {
        return Observable.defer(() -> step(loadOffset));
    }

    private Observable<Object> step(final T offset) throws Exception {
        return step(offset, null);
    }

    @SuppressWarnings("unchecked")
    private Observable<Object> step(final T offset, final R lastPage) throws Exception {
        if (loader == null) {
            return terminate(lastPage);
        }
        return Observable.<R>wrap((ObservableSource<R>) loader.load(offset))
                .toList()
                .flatMapObservable((List<R> pages) -> pages.isEmpty()
                        ? terminate(lastPage)
                        : next(offset, pages.get(pages.size() - 1)));
    }

    private Observable<Object> next(T offset, R page) throws Exception {
        if (offsetResolver == null) {
            return terminate(page);
        }
        T nextOffset;
        try {
            nextOffset = offsetResolver.resolve(page);
        } catch (TerminateException e) {
            return terminate(page);
        }
        if (nextOffset == null || nextOffset.equals(offset)) {
            return terminate(page);
        }
        return step(nextOffset, page);
    }

    @SuppressWarnings("unchecked")
    private Observable<Object> terminate(R lastPage) throws Exception {
        if (terminator == null) {
            return Observable.empty();
        }
        return Observable.wrap((ObservableSource<Object>) terminator.terminate(lastPage));
    }
}
