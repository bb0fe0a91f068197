/*
 * AsyncTask base that shares a ConsentRecord and, after each run, passes its String result to
 * onResult. onResult clears the helper's secondary slot and starts the helper's next task when a
 * helper is set.
 */
package tasks;

import android.os.AsyncTask;

import app.helpers.AppHelper;
import consent.ConsentRecord;

public abstract class BaseAsyncTask extends AsyncTask{
    public final ConsentRecord store;
    public AppHelper callback;

    public BaseAsyncTask(ConsentRecord consentRecord){
        this.store = consentRecord;
    }

    public void onResult(String result) {
        AppHelper helper = callback;
        if(helper!=null){
            helper.secondary = null;
            helper.runNextTask();
        }
    }

    @Override
    public void onPostExecute(Object o) {
        // A subclass's doInBackground must return a String or null, or this cast throws.
        this.onResult((String)o);
    }
}
