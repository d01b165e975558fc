/*
 * Plays a new view Animation, made by its AnimationFactory, on the holder's view each time
 * transition is called.
 */
package app.transition;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

public class ViewAnimationTransition<R> implements Transition<R> {

    private final AnimationFactory animationFactory;

    ViewAnimationTransition(AnimationFactory animationFactory) {
        this.animationFactory = animationFactory;
    }

    @Override
    public boolean transition(R current, ViewHolder viewHolder) {
        View view = viewHolder.getView();
        // A null view is skipped, and clearing first stops any running animation so the new one
        // starts fresh. The method always returns false.
        if (view != null) {
            view.clearAnimation();
            view.startAnimation(animationFactory.create(view.getContext()));
        }
        return false;
    }

    interface AnimationFactory {
        Animation create(Context context);
    }
}
