/*
 * Registers for Cast session lifecycle callbacks but gives each of the nine SessionManagerListener
 * methods an empty body, so every start, resume, suspend and end event is received and ignored.
 */
package ads.viewmodel;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;

public final class CastSessionListener implements SessionManagerListener<CastSession> {

    /**
     * The int is the Cast failure or reason code, which is dropped like everything else.
     */
    @Override
    public void onSessionResumeFailed(CastSession castSession, int i) {

    }

    @Override
    public void onSessionSuspended(CastSession castSession, int i) {

    }

    @Override
    public void onSessionEnding(CastSession castSession) {

    }

    @Override
    public void onSessionStartFailed(CastSession castSession, int i) {

    }

    @Override
    public void onSessionEnded(CastSession castSession, int i) {

    }

    @Override
    public void onSessionResuming(CastSession castSession, String s) {

    }

    @Override
    public void onSessionStarted(CastSession castSession, String s) {

    }

    @Override
    public void onSessionResumed(CastSession castSession, boolean b) {

    }

    @Override
    public void onSessionStarting(CastSession castSession) {

    }
}
