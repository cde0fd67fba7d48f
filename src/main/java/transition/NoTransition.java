/*
 * A transition that does nothing, kept as one shared instance along with a factory that always
 * returns it. Both are stored with wildcard types and cast to the caller's type, which works
 * because transition never touches its data and simply returns false.
 */
package transition;

import com.bumptech.glide.load.DataSource;

public class NoTransition<R> implements Transition<R> {
    @SuppressWarnings("rawtypes")
    static final NoTransition<?> INSTANCE = new NoTransition();

    private static final EventPresenter<?> FACTORY =
            new NoTransitionFactory<Object>();

    @SuppressWarnings("unchecked")
    public static <R> Transition<R> noTransition() {
        return (Transition<R>) INSTANCE;
    }

    // Casting generic types to the generic type of the Factory when we know nothing is a safe cast.
    @SuppressWarnings({"unchecked", "CastToConcreteClass"})
    public static <R> EventPresenter<R> noTransitionFactory() {
        return (EventPresenter<R>) FACTORY;
    }

    @Override
    public boolean transition(Object data, DrawableTarget adapter) {
        // Unlike CrossFadeTransition, which returns true, this returns false because the target's
        // drawable is left unchanged.
        return false;
    }

    public static class NoTransitionFactory<R> implements EventPresenter<R> {

        @Override
        public Transition<R> build(DataSource dataSource, boolean isFirstResource) {
            return NoTransition.noTransition();
        }
    }
}
