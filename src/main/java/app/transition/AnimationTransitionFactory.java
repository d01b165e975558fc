/*
 * Gives load transitions that play a view animation resource, but only for the first resource of a
 * load not served from memory cache.
 */
package app.transition;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bumptech.glide.load.DataSource;

public class AnimationTransitionFactory<R> implements TransitionFactory<R> {

    private final ViewAnimationTransition.AnimationFactory animationFactory;
    private Transition<R> transition;

    public AnimationTransitionFactory(int animationId) {
        this(new AnimationResFactory(animationId));
    }

    @Override
    public Transition<R> build(DataSource dataSource, boolean isFirstResource) {
        // Memory-cache hits and resources after the first get the shared no-op transition, so they
        // appear without animating.
        return dataSource == DataSource.MEMORY_CACHE || !isFirstResource
                ? NoTransition.<R>getNoOpTransition() : getTransition();
    }

    /**
     * Package-private so other code here can plug in any AnimationFactory.
     */
    AnimationTransitionFactory(ViewAnimationTransition.AnimationFactory animationFactory) {
        this.animationFactory = animationFactory;
    }

    private Transition<R> getTransition() {
        // The transition is built lazily on first need and then reused for every later load
        // through this factory.
        if (transition == null) {
            transition = new ViewAnimationTransition<>(animationFactory);
        }
        return transition;
    }

    private static class AnimationResFactory implements ViewAnimationTransition.AnimationFactory {
        private final int animationId;

        AnimationResFactory(int animationId) {
            this.animationId = animationId;
        }

        @Override
        public Animation create(Context context) {
            return AnimationUtils.loadAnimation(context, animationId);
        }
    }
}
