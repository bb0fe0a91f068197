package anim;

import app.animation.AnimationCallback;

/** The puzzle page's picture animation (AnimationCallback kind 1) under the name the puzzle view gives it. */
public final class ItemAnimationListener extends AnimationCallback {
    public ItemAnimationListener(Object target, int kind) {
        super(target, kind);
    }
}
