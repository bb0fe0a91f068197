package app.task2;

import app.gameflow.SceneRef;

import com.google.android.gms.internal.atv_ads_framework.s0_2;

import app.animation3.AnimationTask;

// Base class for tree nodes with an `enabled` flag and a `setMode` hook.
// For kind 0, toString() reports the simple class name.
public abstract class TreeNode {
    public boolean enabled;
    public final int kind;

    public TreeNode(int kind) {
        this.kind = kind;
        // Every node starts disabled regardless of kind.
        this.enabled = false;
    }

    public abstract boolean isReady();

    /**
     * Subclasses override this to react to a mode change. The base version ignores the value.
     */
    public void setMode(int mode) {
        // no-op by default
    }

    public abstract SceneRef createSecondaryRenderer();

    public abstract s0_2 getRegistry();

    public abstract SceneRef createRenderer();

    public abstract AnimationTask getEventSink();

    public abstract TreeNode findChild(int index);

    public abstract void attachChild(Integer index, TreeNode child);

    public abstract void detachChild(Integer index, TreeNode child);

    @Override
    public String toString() {
        switch (kind) {
            case 0:
                return getClass().getSimpleName();
            // Any kind other than 0 falls back to Object.toString, which gives the class name plus
            // hash code.
            default:
                return super.toString();
        }
    }
}
