/*
 * A SingleDialog subclass with a public messageView that callers assign, since the constructor
 * leaves it unset.
 */
package app.listeners;

import android.content.Context;
import android.widget.TextView;

import app.dialog2.SingleDialog;

public final class MessageDialog extends SingleDialog {
    public TextView messageView;
    public MessageDialog(Context context) {
        super(context);
    }
}
