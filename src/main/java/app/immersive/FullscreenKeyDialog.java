/*
 * A non-cancelable dialog with a full-screen, title-less black theme that hands every key event to
 * the activity it was built with.
 */
package app.immersive;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

public final class FullscreenKeyDialog extends Dialog implements DialogInterface.OnKeyListener {
   public final Activity activity;

   public FullscreenKeyDialog(Activity activity, Context context) {
      super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
      this.activity = activity;
      this.setCancelable(false);
      this.setOnKeyListener(this);
   }

   @Override
   public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
      // Returning the activity's result means the dialog consumes a key only when the activity
      // handled it.
      return this.activity.dispatchKeyEvent(event);
   }
}
