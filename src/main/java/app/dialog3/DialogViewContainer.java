/*
 * A DialogInterface that also exposes the View holding its content.
 */
package app.dialog3;

import android.content.DialogInterface;
import android.view.View;

public interface DialogViewContainer extends DialogInterface {

    View getDialogView();
}
