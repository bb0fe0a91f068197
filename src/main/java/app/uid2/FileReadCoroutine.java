/*
 * Coroutine body that reads a user ID from the content URI carried by a returned intent. It opens
 * the URI read-only through the host's content resolver and reads the stream with
 * SdkUtils.readStream. The descriptor is closed whether the read succeeds or throws. A failure to
 * open or read, a null descriptor, or an empty result is sent to the host's tracker as a
 * FileProvider event and gives null. Each event carries the caller prefix, the request code and
 * the reportErrors flag. FileReadHandler runs this body on its IO dispatcher.
 */
package app.uid2;

import kotlinx.coroutines.CoroutineScope;

import android.content.Intent;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Objects;

import app.analytics.TrackerManager;
import app.connectivity.AnalyticsEvent;
import app.json.io.SdkUtils;
import app.json.io.XmlElementReader;
import app.launch.AppHelper;
import app.validation.RequestValidator;

/**
 * create copies these four values into a new instance for each run, so one template can start many
 * runs.
 */
public final class FileReadCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Intent intent;
    public final FileReadHandler host;
    public final int requestCode;
    public final boolean reportErrors;

    public FileReadCoroutine(FileReadHandler host, Intent intent, int requestCode, boolean reportErrors, kotlin.coroutines.Continuation continuation) {
        // Arity 2 matches the scope and continuation that invoke receives.
        super(2, continuation);
        this.intent = intent;
        this.host = host;
        this.requestCode = requestCode;
        this.reportErrors = reportErrors;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        FileReadCoroutine coroutine = new FileReadCoroutine(this.host, this.intent, this.requestCode, this.reportErrors, continuation);
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a new coroutine through create and runs it at once, with Unit as the
        // resume value.
        return ((FileReadCoroutine) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2;
        AnalyticsEvent analyticsEvent;
        FileReadHandler fileReadHandler = this.host;
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelper.throwOnFailure(obj);
        Uri data = this.intent.getData();
        // With no data URI there is nothing to read, so the body returns null and sends no report.
        if (data == null) {
            return null;
        }
        // Example: action a.b.ACTION_RETURN_FILE gives the prefix a.b. A null action, or one with
        // any other ending, gives unknown.
        String action = this.intent.getAction();
        // The part of the action before ".ACTION_RETURN_FILE" identifies the caller.
        String callerPrefix = (action == null || !action.endsWith(".ACTION_RETURN_FILE")) ? "unknown" : action.replace(".ACTION_RETURN_FILE", "");
        Objects.toString(this.intent.getData());
        try {
            // Opens read-only. FileNotFoundException and SecurityException from the resolver are
            // caught below.
            ParcelFileDescriptor openFileDescriptor = fileReadHandler.context.getContentResolver().openFileDescriptor(data, "r");
            // A null descriptor leaves the result null, and this is later reported as an empty
            // uid.
            if (openFileDescriptor == null) {
                obj2 = null;
            } else {
                try {
                    obj2 = SdkUtils.readStream(new FileInputStream(openFileDescriptor.getFileDescriptor()), new RequestValidator(8));
                } catch (Throwable th) {
                    // The read error is rethrown so the descriptor can be closed with the error
                    // attached. The error then reaches the outer Throwable catch and is reported.
                    try {
                        throw th;
                    } catch (Throwable th2) {
                        XmlElementReader.Companion.closeSafely(openFileDescriptor, th);
                        throw th2;
                    }
                }
                // On success the descriptor is closed with no pending error.
                XmlElementReader.Companion.closeSafely(openFileDescriptor, null);
            }
        } catch (FileNotFoundException e) {
            // Each kind of failure sends the same event, with the exception attached and no
            // message, and then returns null.
            analyticsEvent = new AnalyticsEvent(callerPrefix, "FileProvider", null, e, this.requestCode, this.reportErrors);
            ((TrackerManager) fileReadHandler.reporter).sendSnapshot(analyticsEvent);
            return null;
        } catch (SecurityException e2) {
            analyticsEvent = new AnalyticsEvent(callerPrefix, "FileProvider", null, e2, this.requestCode, this.reportErrors);
            ((TrackerManager) fileReadHandler.reporter).sendSnapshot(analyticsEvent);
            return null;
        } catch (Throwable e3) {
            // Catches everything else, including errors rethrown from the read above.
            analyticsEvent = new AnalyticsEvent(callerPrefix, "FileProvider", null, e3, this.requestCode, this.reportErrors);
            ((TrackerManager) fileReadHandler.reporter).sendSnapshot(analyticsEvent);
            return null;
        }
        // The cast assumes readStream returned a String. Any other type throws ClassCastException
        // here, outside the try.
        String userId = (String) obj2;
        // Only a non-empty string counts as a uid. A null or empty value is reported with a
        // message and no exception, and the body returns null.
        if (userId != null && userId.length() > 0) {
            return obj2;
        }
        ((TrackerManager) fileReadHandler.reporter).sendSnapshot(new AnalyticsEvent(callerPrefix, "FileProvider", "uid is null or empty", null, this.requestCode, this.reportErrors));
        return null;
    }
}
