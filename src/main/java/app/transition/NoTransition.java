/*
 * Provides a transition that does nothing and returns false, plus a factory that always hands out
 * that same shared instance.
 */
package app.transition;

import com.bumptech.glide.load.DataSource;

public class NoTransition<R> implements Transition<R> {
    /**
     * One instance serves every type parameter, and the casts below work because it never reads
     * its data argument.
     */
    static final NoTransition<?> NO_OP_TRANSITION = new NoTransition<>();

    private static final TransitionFactory<?> NO_OP_FACTORY = new NoOpTransitionFactory<>();

    @SuppressWarnings({"unchecked"})
    public static <R> Transition<R> getNoOpTransition() {
        return (Transition<R>) NO_OP_TRANSITION;
    }

    @SuppressWarnings({"unchecked"})
    public static <R> TransitionFactory<R> getNoOpFactory() {
        return (TransitionFactory<R>) NO_OP_FACTORY;
    }

    @Override
    public boolean transition(Object data, ViewHolder viewHolder) {
        // Leaves the view untouched.
        return false;
    }

    public static class NoOpTransitionFactory<R> implements TransitionFactory<R> {
        @SuppressWarnings({"unchecked"})
        @Override
        public Transition<R> build(DataSource dataSource, boolean isFirstResource) {
            return (Transition<R>) NO_OP_TRANSITION;
        }
    }
}
