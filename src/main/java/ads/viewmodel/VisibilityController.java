/*
 * Derives an isVisible LiveData for the controls that stays false unless both the active path and
 * the controls-visible path allow it. It also mirrors ControlsVisibleEvent into isConnected and
 * holds chapter LiveData for the controlbar. subscribe and unsubscribe add and remove its
 * FULLSCREEN listener on the view bus, and release drops the bus and the data source.
 */
package ads.viewmodel;

import app.ad.listener.EventDispatcher;
import app.player.type.FullscreenEvent;
import app.player.action.ControlsVisibleEvent;
import app.bookmark.BookmarkBridge;
import app.thumbnail.ThumbnailManager;
import player.control.JsPlayerController;
import related.listener.AdViewListener;

import androidx.lifecycle.MutableLiveData;

import com.jwplayer.pub.api.configuration.PlayerConfig;

public final class VisibilityController extends ControlsPlugin implements AdViewListener {
  public final JsPlayerController controller;
  public EventDispatcher bus;
  public ThumbnailManager dataSource;
  public final BookmarkBridge resourceLoader;
  public final MutableLiveData isVisible;
  public final MutableLiveData isConnected;
  /** The chapters of the item, the current chapter's title and whether there are chapters. */
  public final ChapterData chapterData = new ChapterData();

  /** The chapters state the controlbar reads. */
  public static final class ChapterData {
    /**
     * Created without an initial value, unlike the two fields below, so observers receive nothing
     * until chapters are set.
     */
    public final MutableLiveData chapters = new MutableLiveData();
    public final MutableLiveData chapterTitle = new MutableLiveData("");
    public final MutableLiveData chaptersAvailable = new MutableLiveData(false);
  }

  public VisibilityController(EventDispatcher controlsBus, EventDispatcher viewBus, BookmarkBridge resourceLoader, ThumbnailManager dataSource, JsPlayerController controller) {
    super(controlsBus);
    // Both start false, so observers see a value before any event arrives.
    this.isConnected = new MutableLiveData(false);
    this.isVisible = new MutableLiveData(false);
    this.bus = viewBus;
    this.resourceLoader = resourceLoader;
    this.dataSource = dataSource;
    this.controller = controller;
  }

  @Override
  public final void subscribe(PlayerConfig config) {
    super.subscribe(config);
    this.bus.addListener(FullscreenEvent.FULLSCREEN, this);
  }

  @Override
  public final void onControlsVisible(ControlsVisibleEvent event) {
    this.isConnected.setValue(event.visible);
  }

  @Override
  public final void setControlsVisible(Boolean visible) {
    // Reads the base class visibleState before super updates it, with null counting as false.
    // Example: visible true and visibleState never set gives isVisible false.
    Boolean current = (Boolean) this.visibleState.getValue();
    boolean wasActive = current != null && current.booleanValue();
    if (!visible) {
      this.isVisible.setValue(false);
    } else {
      this.isVisible.setValue(wasActive);
    }
    super.setControlsVisible(visible);
  }

  @Override
  public final void unsubscribe() {
    super.unsubscribe();
    this.bus.removeListener(FullscreenEvent.FULLSCREEN, this);
  }

  @Override
  public final void release() {
    super.release();
    this.bus = null;
    this.dataSource = null;
  }

  @Override
  public final void setActive(Boolean active) {
    Boolean current = (Boolean) this.controlsVisible.getValue();
    // Here a controlsVisible that was never set counts as shown, unlike visibleState in
    // setControlsVisible. Example: controlsVisible null and active true gives isVisible true.
    boolean controlsShown = current == null || current.booleanValue();
    if (!controlsShown) {
      this.isVisible.setValue(false);
    } else {
      this.isVisible.setValue(active);
    }
    super.setActive(active);
  }
}
