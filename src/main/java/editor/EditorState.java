/*
 * Mutable holder pairing an EditorInfo with a flag for a pending action.
 */
package editor;

import android.view.inputmethod.EditorInfo;

public final class EditorState {

    public boolean actionPending;
    public EditorInfo editorInfo;
}
