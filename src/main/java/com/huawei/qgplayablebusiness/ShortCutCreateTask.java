/*
 * Runnable that asks the launcher to pin a shortcut whose intent views the game's deeplink. The
 * shortcut's id is the package name and its label is the game name, or the package name when the
 * name is empty.
 */
package com.huawei.qgplayablebusiness;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;

import com.huawei.qgbase.log.QGLog;

/** Asks the launcher to pin a desktop shortcut that opens the game's deeplink. */
public class ShortCutCreateTask implements Runnable {
    private static final String TAG = "ShortCutCreateTask";

    private final Context context;
    private final ShortCutGameInfo info;

    public ShortCutCreateTask(Context context, ShortCutGameInfo info) {
        // Keeping the application context means a queued task never holds on to an activity.
        this.context = context.getApplicationContext();
        this.info = info;
    }

    @Override
    public void run() {
        // When the launcher cannot pin shortcuts, nothing is requested and only a warning is
        // logged.
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            QGLog.w(TAG, "the launcher does not pin shortcuts");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.deeplink));
        // Using pkgName as the shortcut id means repeated requests for one game target the same
        // shortcut.
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, info.pkgName)
                .setShortLabel(info.name == null || info.name.isEmpty() ? info.pkgName : info.name)
                .setIntent(intent)
                .build();
        // True only means the launcher took the request. The user may still decline the pin.
        boolean requested = ShortcutManagerCompat.requestPinShortcut(context, shortcut, null);
        QGLog.i(TAG, "pin shortcut for " + info.pkgName + " requested: " + requested);
    }
}
