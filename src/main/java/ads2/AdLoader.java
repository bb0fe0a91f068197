/*
 * Contract for one ad loader. awaitLoad suspends as a Kotlin coroutine on the passed Continuation,
 * load reports through a result callback, and destroy releases the loader.
 */
package ads2;

import android.app.Activity;

import ads.AdResultCallback;
import ads.format.AdRequestParams;
import channels.AdChannel;

import kotlin.coroutines.Continuation;

public interface AdLoader {
    void destroy();

    Object awaitLoad(Activity activity, AdCallback adCallback, Continuation continuation);
    void load(Activity activity, AdRequestParams adRequest, AdChannel adChannel, AdResultCallback adResultCallback);
}
