/*
 * Handler for reading a user ID. readFile switches to the main dispatcher and runs a PackageProbe
 * built with this handler. _access$readFile switches to the IO dispatcher and runs a
 * FileReadCoroutine for one intent, which returns the ID or null. The handler holds the settings,
 * context, result callbacks, reporter and both dispatchers that these steps share.
 */
package app.uid2;

import kotlinx.coroutines.CoroutineDispatcher;

import android.content.Context;
import android.content.Intent;

import app.analytics.Analytics;
import app.compliance.scanner.ComplianceHook;
import app.factory.ApplicationState;

public final class FileReadHandler implements FileReader2 {
    public final ApplicationState settings;
    public final Context context;
    public final ResultCallbacks resultCallbacks;
    public final ComplianceHook repository;
    public final Analytics reporter;
    public final CoroutineDispatcher mainDispatcher;
    public final CoroutineDispatcher ioDispatcher;

    public FileReadHandler(ApplicationState applicationState, Context context, ResultCallbacks resultCallbacks, ComplianceHook repository, Analytics reporter, CoroutineDispatcher mainDispatcher, CoroutineDispatcher ioDispatcher) {
        this.settings = applicationState;
        this.context = context;
        this.resultCallbacks = resultCallbacks;
        this.repository = repository;
        this.reporter = reporter;
        this.mainDispatcher = mainDispatcher;
        this.ioDispatcher = ioDispatcher;
    }

    public static final Object _access$readFile(FileReadHandler handler, Intent intent, int requestCode, boolean reportErrors, kotlin.coroutines.Continuation continuation) {
        // The null continuation only serves as a template. invoke makes a new copy through create,
        // bound to the continuation that withContext supplies.
        FileReadCoroutine coroutine = new FileReadCoroutine(handler, intent, requestCode, reportErrors, null);
        // Suspends the caller until the read finishes on ioDispatcher, then returns its result.
        return kotlinx.coroutines.BuildersKt.withContext(handler.ioDispatcher, coroutine, continuation);
    }

    @Override
    public final Object readFile(kotlin.coroutines.Continuation continuation) {
        // The probe always starts on the main dispatcher, whatever context the caller is in.
        return kotlinx.coroutines.BuildersKt.withContext(this.mainDispatcher, new PackageProbe(this, null), continuation);
    }
}
