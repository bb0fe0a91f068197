package android.support.v4.media.session;

/**
 * A media session's transport callback under the names the player overrides: b fast-forward, c
 * pause, d play, e rewind, f seek to a position in ms, g next item, h previous item, i a queue item
 * by index, j stop. Each does nothing unless overridden.
 */
public abstract class v_2 extends MediaSessionCompat.Callback {
    public void b() {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }

    public void f(long position) {
    }

    public void g() {
    }

    public void h() {
    }

    public void i(long index) {
    }

    public void j() {
    }

    @Override
    public void onFastForward() {
        b();
    }

    @Override
    public void onPause() {
        c();
    }

    @Override
    public void onPlay() {
        d();
    }

    @Override
    public void onRewind() {
        e();
    }

    @Override
    public void onSeekTo(long pos) {
        f(pos);
    }

    @Override
    public void onSkipToNext() {
        g();
    }

    @Override
    public void onSkipToPrevious() {
        h();
    }

    @Override
    public void onSkipToQueueItem(long id) {
        i(id);
    }

    @Override
    public void onStop() {
        j();
    }
}
