/*
 * Defines an effect run on a holder's view when data R arrives.
 */
package app.transition;

import android.view.View;

public interface Transition<R> {

    interface ViewHolder {
        View getView();
    }

    boolean transition(R current, ViewHolder adapter);
}
