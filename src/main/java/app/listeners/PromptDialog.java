package app.listeners;

import android.content.Context;

import app.dialog2.SingleDialog;

public final class PromptDialog extends SingleDialog {

    // The variant selects the layout; variant 1 also wires up the hint button
    public PromptDialog(Context context, int variant) {
        super(context);
        // Every variant other than 1, including 0 and negatives, gets the hint layout.
        switch (variant) {
            case 1:
                setContentView(R.layout.dialog_error);
                // The listener is attached after setContentView, because findViewById searches
                // only the inflated layout.
                findViewById(R.id.hint).setOnClickListener(new ClickHandler(this, 10));
                return;
            default:
                setContentView(R.layout.dialog_hint);
                return;
        }
    }
}
