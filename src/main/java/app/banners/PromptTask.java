/*
 * Animation task that plays a sound chosen by mode. Mode 0 fetches the "ting_ting" sound in
 * onStart with a 1500 ms delay and keeps it in payload, so cancel and onFinished can release it.
 * Other modes expect payload to already hold a sound name and play that sound after 500 ms. Only
 * mode 0 changes cancel and onFinished; the other modes defer to PlaybackTask.
 */
package app.banners;

import app.animation3.PlaybackTask;
import app.sound.Sound;
import app.clip.SurfaceRenderer;

public final class PromptTask extends PlaybackTask {
    /**
     * For mode 0, the Sound fetched in onStart, null until then. For other modes, the sound name
     * read in onStart.
     */
    public Object payload;
    public final int mode;

    public PromptTask(final int mode) {
        this.mode = mode;
    }

    @Override
    public void cancel() {
        switch (this.mode) {
            default: {
                super.cancel();
                return;
            }
            case 0: {
                this.cancelled = true;
                final Sound sound = (Sound) this.payload;
                if (sound != null) {
                    sound.release();
                }
                return;
            }
        }
    }

    @Override
    public final void onStart() {
        switch (this.mode) {
            default: {
                final Sound sound2 = SurfaceRenderer.getInstance().renderer.getSound((String) this.payload);
                sound2.delayMillis = 500L;
                this.setRequest(sound2);
                return;
            }
            case 0: {
                final Sound sound = SurfaceRenderer.getInstance().renderer.getSound("ting_ting");
                this.payload = sound;
                sound.delayMillis = 1500L;
                this.setRequest(sound);
                return;
            }
        }
    }

    @Override
    public void onFinished() {
        switch (this.mode) {
            default: {
                super.onFinished();
                return;
            }
            case 0: {
                super.onFinished();
                ((Sound) this.payload).release();
                return;
            }
        }
    }
}
