/*
 * SoundPool load-complete callback that reads SoundCache.defaultId and does nothing more.
 */
package app.sound;

import android.media.SoundPool;

public final class LoadListener implements SoundPool.OnLoadCompleteListener {
	@Override
	public final void onLoadComplete(SoundPool sPool, int sampleId, int status) {
		int id = SoundCache.defaultId;
	}

}
