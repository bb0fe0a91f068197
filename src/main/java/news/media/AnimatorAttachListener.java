/*
 * Ties an AnimatorSet to its view's window attachment: attaching the view starts the set and
 * detaching it cancels the set.
 */
package news.media;

import android.animation.AnimatorSet;
import android.view.View;

public final class AnimatorAttachListener implements View.OnAttachStateChangeListener {
    public final AnimatorSet animatorSet;

    public AnimatorAttachListener(AnimatorSet animatorSet) {
        this.animatorSet = animatorSet;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        this.animatorSet.start();
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        this.animatorSet.cancel();
    }
}
