/*
 * Exposes playback control to JavaScript in a WebView. Script commands do not run on the calling
 * thread: each one is wrapped in a task and posted to the handler, and an integer code in the task
 * picks the action. Some getters read the PlaybackController directly, getWebTickData waits for a
 * posted task to produce its answer, and the track and quality getters return fixed empty values.
 */
package app.dispatch;

import android.os.Handler;
import android.webkit.JavascriptInterface;

import app.helpers.CallbackTask;
import app.json.MediaSourceJsonAdapter;
import app.player3.PlayerManager;
import app.task.DispatchTask;
import player.javascript.events.EventDispatchTask;
import app.web.PlayerWebView;

import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebPlayerBridge implements PlayerBridge {
   /**
    * Every command method posts here, so commands run on the handler's looper thread in the order
    * script sent them.
    */
   public final Handler handler;
   public final PlaybackController player;

   public WebPlayerBridge(Handler handler, PlaybackController player, int playerId, PlayerWebView webView) {
      this.handler = handler;
      this.player = player;
      // Posted in the constructor, so this task is queued ahead of any command later posted by
      // this bridge.
      handler.post(new EventDispatchTask(this, webView, playerId, 1));
   }

   @JavascriptInterface
   public final void destroy() {
      // The integer picks the action: ControlTask 0 loads and 1 destroys, so one task class serves
      // several methods.
      this.handler.post(new ControlTask(this, 1));
   }

   @Override
   public final PlayerManager getSession() {
      // No PlayerManager is exposed, so callers of PlayerBridge.getSession must handle null.
      return null;
   }

   @JavascriptInterface
   public final String getAudioTracks() {
      // Always an empty JSON array, matching getCurrentAudioTrack's fixed 0.
      return "[]";
   }

   @JavascriptInterface
   public final int getBufferPercentage() {
      // Unlike commands, these reads go straight to the controller on the calling thread.
      return this.player.getBufferedPercent();
   }

   @JavascriptInterface
   public final int getCurrentAudioTrack() {
      return 0;
   }

   @JavascriptInterface
   public final float getCurrentPositionJS() {
      return this.player.getCurrentSeconds();
   }

   @JavascriptInterface
   public final float getDurationJS() {
      return this.player.getDurationSeconds();
   }

   @JavascriptInterface
   public final float getPositionJS() {
      return this.player.getBufferedSeconds();
   }

   @Override
   @JavascriptInterface
   public final String getProviderId() {
      return this.player.providerId;
   }

   @JavascriptInterface
   public final String getQualityLevels() {
      return "[]";
   }

   @JavascriptInterface
   public final int getTickInterval() {
      return 100;
   }

   @JavascriptInterface
   public final String getWebTickData() {
      PlaybackController controller = this.player;
      DispatchHandler tickHandler = new DispatchHandler(controller, 0);
      // The one-element array lets the posted task hand its string back. The latch counts down
      // once, when that task is done.
      String[] result = new String[1];
      CountDownLatch latch = new CountDownLatch(1);
      // The tick data is produced on the handler's thread; wait for it here.
      this.handler.post(new DispatchTask(result, 1, tickHandler, latch));

      try {
         // Calling this method on the handler's own thread would wait forever, because the posted
         // task could never run there. If the wait is interrupted, the stack trace is printed and
         // null may be returned.
         latch.await();
      } catch (InterruptedException e) {
         e.printStackTrace();
      }

      return result[0];
   }

   @JavascriptInterface
   public final void init(String first, String second, int value) {
      this.handler.post(new LoadTask(this, first, second, value));
   }

   @JavascriptInterface
   public final boolean isAudioFile() {
      return this.player.isLiveNow();
   }

   @JavascriptInterface
   public final void load() {
      this.handler.post(new ControlTask(this, 0));
   }

   @JavascriptInterface
   public final void mute(boolean muted) {
      // The full name is needed because app.task.DispatchTask, imported above, has the same simple
      // name.
      this.handler.post(new app.dispatch.DispatchTask(0, this, muted));
   }

   @JavascriptInterface
   public final void pause() {
      PlaybackController controller = this.player;
      // PlayerStateTask codes: 0 pauses, 1 stops and 2 plays.
      this.handler.post(new PlayerStateTask(controller, 0));
   }

   @JavascriptInterface
   public final void play() {
      PlaybackController controller = this.player;
      this.handler.post(new PlayerStateTask(controller, 2));
   }

   @JavascriptInterface
   public final void seek(float position) {
      // ValueTask codes: 0 sets the rate, 1 seeks and 2 sets the volume.
      this.handler.post(new ValueTask(this, position, 1));
   }

   @JavascriptInterface
   public final void setCurrentAudioTrack(int trackIndex) {
      // SubtitleTrackTask codes: 0 sets the audio track, 1 the subtitles and 2 the quality.
      this.handler.post(new SubtitleTrackTask(this, trackIndex, 0));
   }

   @JavascriptInterface
   public final void setCurrentQuality(int qualityIndex) {
      this.handler.post(new SubtitleTrackTask(this, qualityIndex, 2));
   }

   @JavascriptInterface
   public final void setPlaybackRate(float rate) {
      this.handler.post(new ValueTask(this, rate, 0));
   }

   @JavascriptInterface
   public final void setProviderId(String providerId) {
      this.handler.post(new CallbackTask(11, this, providerId));
   }

   @JavascriptInterface
   public final void setSource(String first, String second, String third, float startValue, boolean flag, float endValue) {
      this.handler.post(new CaptionLoadTask(this, first, second, third, startValue, flag, endValue));
   }

   @Override
   @JavascriptInterface
   public final void setSubtitlesTrack(int trackIndex) {
      this.handler.post(new SubtitleTrackTask(this, trackIndex, 1));
   }

   @JavascriptInterface
   public final void stop() {
      PlaybackController controller = this.player;
      this.handler.post(new PlayerStateTask(controller, 1));
   }

   @JavascriptInterface
   public final boolean supports(String json) {
      // Malformed JSON is caught, printed and answered with false rather than thrown back into
      // JavaScript.
      try {
         if (MediaSourceJsonAdapter.mediaSourceFromJson(new JSONObject(json)).f != 0) {
            return true;
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }

      return false;
   }

   @JavascriptInterface
   public final void volume(float level) {
      this.handler.post(new ValueTask(this, level, 2));
   }
}
