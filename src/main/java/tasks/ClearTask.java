/*
 * Clears the record's stored analytics JSON in the background and returns null, so the helper
 * chain simply moves on.
 */
package tasks;

import consent.ConsentRecord;

public final class ClearTask extends BaseAsyncTask {
    @Override
    public final Object doInBackground(Object[] voids) {
        super.store.analytics = null;
        return null;
    }

    public ClearTask(ConsentRecord consentRecord){
        super(consentRecord);
    }
}
