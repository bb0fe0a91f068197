/*
 * View binding for a ConstraintLayout root that holds a player view, its container, an ImageView
 * and a Button.
 */
package bindings;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jwplayer.pub.view.JWPlayerView;

public final class PlayerLayoutBinding implements ViewBinding {
    public final ConstraintLayout container;

    public final JWPlayerView player;
    public final ImageView imageView;
    public final Button button;
    public final ConstraintLayout rootView;

    /**
     * quizResume is stored as button and quizStart as imageView, so the field names differ from
     * the argument names.
     */
    public PlayerLayoutBinding(ConstraintLayout rootView, Button quizResume, JWPlayerView player,
                               ConstraintLayout container, ImageView quizStart) {
        this.rootView = rootView;
        this.button = quizResume;
        this.player = player;
        this.container = container;
        this.imageView = quizStart;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
