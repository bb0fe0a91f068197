/*
 * Checks an incoming launch intent, closes at once if its extras cannot be read, and for the
 * shortcut action re-sends the carried deeplink as a browsable VIEW intent before finishing.
 * onCreate first checks the intent through hasParseException and only then wraps it in SafeIntent
 * for reading. onPause reads the same intent again to decide whether the exit transition is
 * suppressed.
 */
package com.huawei.qgplayablebusiness.view.rpkloader;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.qgbase.log.QGLog;
import com.huawei.secure.android.common.intent.SafeIntent;

import g3.AdScheduleJsonAdapter;

public class RpkEntryActivity extends AdScheduleJsonAdapter {
    private static final String TAG = "RpkEntryActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QGLog.i(TAG, "RpkEntryActivity onCreate");
        Intent intent = getIntent();
        // The null check must come first because hasParseException reads an extra, and any failure
        // ends the activity before SafeIntent ever wraps the intent.
        if (intent == null || hasParseException(intent)) {
            QGLog.e(TAG, "getIntent() == null");
            finish();
            return;
        }
        SafeIntent safeIntent = new SafeIntent(intent, 0);
        if (TextUtils.equals(safeIntent.getAction(), "com.huawei.fastapp.app.RpkShortAction")) {
            String deeplink = safeIntent.getStringExtra("rpk_load_deeplink");
            Intent newIntent = new Intent().setAction("android.intent.action.VIEW");
            newIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            QGLog.i(TAG, "Start by deeplink:"+deeplink);
            newIntent.setData(Uri.parse(deeplink));
            startActivity(newIntent);
            finish();
        }
    }

    // Reading any extra forces the bundle to unparcel, exposing malformed intents.
    private boolean hasParseException(Intent intent) {
        if (intent == null) {
            return false;
        }
        try {
            intent.getStringExtra("TestIntent");
            return false;
        } catch (Throwable e) {
            QGLog.e(TAG, "intent has some error");
            return true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        SafeIntent safeIntent = new SafeIntent(this.getIntent());
        if (TextUtils.equals(safeIntent.getAction(), "com.huawei.fastapp.app.RpkShortAction")) {
            QGLog.e(TAG, "jump onPause");
        } else {
            // Launches that lack the shortcut action close with no exit animation, while shortcut
            // launches keep the default transition.
            overridePendingTransition(0, 0);
        }
    }
}
