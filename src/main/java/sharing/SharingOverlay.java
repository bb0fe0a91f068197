/*
 * Presents a share sheet inside a container view. showInternal builds the ACTION_SEND intent, asks
 * the PackageManager which activities handle it, filters them against a stored list, and adds
 * buttons for the share targets and the gallery. Button taps, back presses and cancel go through
 * the StateMachine to ShareActionHandler, which calls back into closeGalleryIfOpen, hide and
 * shareFile. shareFile saves the file once per showing (storageReady), defers a share-target
 * action in pendingAction, and, when storage permission is missing, remembers its argument so
 * onPermissionResult can retry. updateInsets offsets the close button and status view by the safe
 * area plus the banner height.
 */
package sharing;

import app.permission.PermissionRequestResult;
import app.permission.PermissionState;
import app.permission.PermissionType;

import kotlinx.coroutines.flow.StateFlow;

import app.billing4.AnalyticsLogger;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.core.content.FileProvider;

import app.lifecycle2.FlavorUtils;

import app.ads10.GameActivityBase;
import app.banner2.ObstructionController;
import app.banner2.SafeArea;
import app.media.MediaSaver;
import app.task.DispatchTask;
import ads3.AdPreferences;
import app.ui.handlers.ButtonActionTouchListener;

import com.ixtenix.talkingfriends.gui.O7ImageButton;
import com.ixtenix.talkingfriends.gui.view.sharinglist.ImageSharingAction;
import com.ixtenix.talkingfriends.gui.view.sharinglist.SharingListObject;
import com.ixtenix.talkingfriends.gui.view.sharinglist.SharingListStatusView;
import com.ixtenix.talkingfriends.gui.view.sharinglist.SharingListView;
import com.ixtenix.talkingfriends.view.puzzle.progress.ProgressPuzzleOverlay;

import friends.permissions.ShareOverlayHost;

import views.BannerAdView;

import app.remoteconfig.AppConfig;

import ui.state.StateMachine;

import callback.ActionCallback;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedList;

/**
 * Share-dialog overlay - the "sharing list" screen with one button per installed share target
 * and a "Gallery" button.
 *
 * <p>{@link #showWithContent} sets the content (file, title, text, "image/jpeg") and shows the
 * overlay; it throws when {@link #canShow()} fails. {@code showInternal} inflates the list into
 * the container and starts the {@link StateMachine} with a {@link ShareActionHandler}.</p>
 */
public abstract class SharingOverlay extends BannerAdView implements ShareOverlayHost {

    public final GameActivityBase activity;
    public final ViewGroup container;

    /** Status text resource shown after a gallery save; -1 selects the default text. */
    public final int statusTextRes = -1;

    /**
     * Rebuilt by buildShareIntent from title, text, mimeType and fileUri; showInternal rebuilds it
     * before querying activities.
     */
    public Intent shareIntent;
    public String title;
    public String text;
    public Uri fileUri;
    public String mimeType;
    /**
     * Loaded from prefs on the first showInternal and reused on later showings.
     */
    public LinkedList imageList;
    public Uri savedUri;
    /**
     * True once the file has been saved during the current showing, which lets the gallery path
     * skip a second save; showInternal resets it.
     */
    public boolean storageReady = false;
    /**
     * Added to the safe-area top inset in updateInsets.
     */
    public int bannerHeight = 0;
    /**
     * Copied from the remote sharing setting on each showInternal; when it is false, the GALLERY
     * entry is the only one that gets a button.
     */
    public boolean galleryEnabled = true;

    /**
     * Read here only to load imageList.
     */
    public final SharedPreferences prefs;

    public SharingListStatusView statusView;

    public View mainView;

    public LinearLayout buttonsView;

    public ScrollView scrollView;

    public SharingListView listView;

    /** Deferred share-target action; run by {@link #shareFile} once the file is saved. */
    public DispatchTask pendingAction;

    /**
     * Used to query share activities and to load their labels and icons.
     */
    public final PackageManager packageManager;

    /**
     * Carries ImageSharingAction values to actionHandler, starting with START on the first
     * showInternal.
     */
    public final StateMachine actionDispatcher;

    public final ShareActionHandler actionHandler;

    /** Callback handed to the gallery save. */
    public final ActionCallback storageCallback;

    /**
     * The activity must implement base.PlayerUiData, or the cast at the dialog-controller
     * registration throws.
     */
    public SharingOverlay(GameActivityBase activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
        this.prefs = AdPreferences.getLegacyPreferences(activity.getApplicationContext());
        this.packageManager = activity.getPackageManager();
        this.actionDispatcher = new StateMachine();
        this.actionHandler = new ShareActionHandler();
        // Every concrete subclass must be a ProgressPuzzleOverlay, or this cast throws
        // ClassCastException.
        ProgressPuzzleOverlay overlay = (ProgressPuzzleOverlay) this;
        this.actionHandler.host = overlay;
        // No content is set yet, so fileUri is null and the intent takes the branch without
        // FileProvider.
        buildShareIntent();
        // Passed to every saveToGallery call in shareFile.
        this.storageCallback = new ActionCallback(overlay, 4);
        ((base.PlayerUiData) activity).getDialogController().getListeners().add(this);
    }

    /**
     * Refresh top + right margins on the close button plus status-view padding
     * from the safe area and {@link #bannerHeight}.
     *
     * <h3>Math</h3>
     * <pre>
     *   topInset = SafeArea.top + bannerHeight
     *   right    = SafeArea.right
     *   sideInset = Math.max(SafeArea.left, SafeArea.right)
     *
     *   buttonCloseLp.setMargins(0, topInset, right, 0)
     *   statusView.setPadding(sideInset, topInset, sideInset, SafeArea.bottom)
     * </pre>
     */
    public final void updateInsets() {
        ObstructionController ctrl = (ObstructionController) activity.lifecycleHelper;
        SafeArea safeArea =
                (SafeArea) ((StateFlow) ctrl.getSafeAreaFlow()).getValue();
        int topInset = safeArea.top + bannerHeight;
        SharingListView lv = listView;
        // Returns before touching any view when showInternal has not yet inflated the list, for
        // example when the banner height changes before the first show.
        if (lv == null) return;
        RelativeLayout.LayoutParams lp =
                (RelativeLayout.LayoutParams) lv.getButtonClose().getLayoutParams();
        // Example: a safe-area top of 24 and a banner of 50 give the close button a top margin of
        // 74.
        lp.setMargins(0, topInset, safeArea.right, 0);
        listView.getButtonClose().setLayoutParams(lp);
        // Both sides use the larger inset, so left 0 and right 48 pad 48 on each side.
        int sideInset = Math.max(safeArea.left, safeArea.right);
        listView.getStatusView().setPadding(sideInset, topInset, sideInset, safeArea.bottom);
    }

    /**
     * Returns whether it handled the call, which lets BACK close only the status view; statusView
     * must already have been set by showInternal.
     */
    public final boolean closeGalleryIfOpen() {
        if (statusView.isShown()) {
            statusView.setVisibility(View.GONE);
            statusView.sharingListStatusInviteLayout.setVisibility(View.GONE);
            mainView.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    @Override
    public final void onBannerHeightChange(int newHeight) {
        // Stored before updateInsets, which adds it to the top inset.
        bannerHeight = newHeight;
        updateInsets();
    }

    // Saves the file to the gallery and shows the status, or runs the pending share action once the
    // file is saved. Without the storage permission it asks for it and retries on the grant.
    public final void shareFile(boolean viaGallery) {
        GameActivityBase hw = activity;
        boolean granted = AnalyticsLogger.hasStoragePermission(hw);
        if (!granted) {
            ((base.PlayerUiData) hw).getDialogController().requestStorage();
            // Remembered so that onPermissionResult can repeat this call with the same argument
            // after a grant.
            this.pendingPermissionResult = Boolean.valueOf(viaGallery);
            return;
        }
        boolean alreadySaved = storageReady;
        // Share-target path on a first call: the file is only saved here, and pendingAction is not
        // run in this call.
        if (!alreadySaved && !viaGallery) {
            // MediaSaver is created lazily and shared through its static field by both save paths.
            if (MediaSaver.cachedInstance == null)
                MediaSaver.cachedInstance = new MediaSaver(17);
            storageReady = MediaSaver.cachedInstance.saveToGallery(hw,
                    new File(fileUri.getPath()), 2, storageCallback);
            // A failed save replaces the list with the failed status; a successful save keeps the
            // list visible and clears the status text.
            if (!storageReady) {
                statusView.setVisibility(View.VISIBLE);
                mainView.setVisibility(View.GONE);
                statusView.setStatusText(R.string.sharing_status_failed);
            } else {
                statusView.setVisibility(View.GONE);
                mainView.setVisibility(View.VISIBLE);
                statusView.setStatusText(null);
            }
        } else if (viaGallery) {
            boolean saved;
            // A save made earlier in this showing counts as success, so the gallery button after a
            // share-target tap does not save again.
            if (!alreadySaved) {
                if (MediaSaver.cachedInstance == null)
                    MediaSaver.cachedInstance = new MediaSaver(17);
                saved = MediaSaver.cachedInstance.saveToGallery(hw,
                        new File(fileUri.getPath()), 2, storageCallback);
            } else {
                saved = true;
            }
            if (saved) {
                storageReady = true;
                int statusRes = statusTextRes;
                if (statusRes == -1) statusRes = 2132018298;
                statusView.setStatusText(statusRes);
            } else {
                statusView.setStatusText(R.string.sharing_status_failed);
            }
            // Both outcomes show the save icon in the status view in place of the list.
            statusView.setStatusIcon(R.drawable.ic_baseline_save_alt_24);
            statusView.setVisibility(View.VISIBLE);
            mainView.setVisibility(View.GONE);
        } else {
            // file already saved - run the deferred share-target action.
            DispatchTask action = pendingAction;
            // pendingAction is null after showInternal until a BUTTON_DEFAULT sets it, and in that
            // case this path does nothing.
            if (action != null) action.run();
        }
    }

    /**
     * Rebuilds shareIntent from the current fields on every call, so it must run after they are
     * set; text fills the title, text and sms_body extras, and title fills the subject.
     */
    public final void buildShareIntent() {
        Intent in = new Intent(Intent.ACTION_SEND);
        shareIntent = in;
        in.putExtra(Intent.EXTRA_SUBJECT, title);
        in.putExtra(Intent.EXTRA_TITLE, text);
        in.putExtra(Intent.EXTRA_TEXT, text);
        in.putExtra("sms_body", text);
        in.setType(mimeType);
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        // The file path becomes a content URI under the package name plus a fixed suffix as
        // authority, with read permission granted; FileProvider.getUriForFile throws
        // IllegalArgumentException for a path outside the provider's configured roots.
        if (fileUri != null) {
            in.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri provided = FileProvider.getUriForFile(
                    activity,
                    activity.getPackageName() + ".o7funnetwork.fileprovider",
                    new File(fileUri.getPath()));
            in.putExtra(Intent.EXTRA_STREAM, provided);
        } else {
            in.putExtra(Intent.EXTRA_STREAM, fileUri);
        }
    }

    /**
     * check showing is possible.
     *
     * @return true - everything is ok to show
     * false - cant not showing a dialog, content isn't provided
     */
    @Override
    public final boolean canShowInternal() {
        // True only when all four content fields are non-null; the non-short-circuit & gives the
        // same result as &&.
        return title != null & text != null & fileUri != null & mimeType != null;
    }

    @Override
    public final void cancelInternal() {
        // Cancel goes through the state machine as CLOSE, so ShareActionHandler closes the status
        // view and hides the overlay.
        actionDispatcher.fire(ImageSharingAction.CLOSE);
    }

    @Override
    public final void showInternal() {
        // Read on every showing, so a changed remote setting takes effect the next time the
        // overlay opens.
        galleryEnabled = AppConfig.Companion.getInstance().remoteSettings().sharingSettings().getAllPlatformsEnabled();

        // The list view is inflated once and reused, and its child views are fetched again below.
        if (listView == null)
            listView = (SharingListView) View.inflate(activity, R.layout.sharing_list_view, null);

        statusView = listView.getStatusView();
        mainView = listView.getSharingListMainView();
        buttonsView = listView.getButtonsListView();
        scrollView = listView.getSharingListScrollView();

        if (imageList == null)
            imageList = SharingListObject.getImageListFromGridDataOrUseFallback(prefs);

        buildShareIntent();
        // Buttons from an earlier showing are removed before the list is rebuilt.
        buttonsView.removeAllViews();

        // Maps each key pair to its resolved activity; a null value marks an entry without one,
        // and such an entry gets a button only when its first element is GALLERY.
        LinkedHashMap<Pair<String, String>, ResolveInfo> result =
                SharingListObject.filterByIntentsList(imageList, packageManager.queryIntentActivities(shareIntent, 0));

        for (Pair<String, String> item : result.keySet()) {
            String className = item.first;
            // In the China general flavor, only keys listed in CN_SHARING_PACKAGES are kept, and
            // this applies to the gallery entry too.
            if (FlavorUtils.isChinaGeneral(activity)) {
                if (!Arrays.asList(SharingListObject.CN_SHARING_PACKAGES).contains(className))
                    continue;
            }
            ResolveInfo res = result.get(item);
            if (res == null) {
                // insert "Save to Gallery" button
                String type = item.first;
                if (galleryEnabled || type.equalsIgnoreCase("GALLERY")) {
                    O7ImageButton galleryButton = null;
                    if (type.equalsIgnoreCase("GALLERY")) {
                        galleryButton = (O7ImageButton) activity.getLayoutInflater().inflate(R.layout.sharing_button, null);
                        galleryButton.setTextAndDrawable(R.string.sharing_gallery_button_text, R.drawable.ic_baseline_save_alt_24);
                        // Mode 1 of SharingTouchListener fires BUTTON_HARDCODED_GALLERY only while
                        // the button is enabled.
                        galleryButton.setOnTouchListener(new SharingTouchListener(this, type));
                    }
                    if (galleryButton != null) buttonsView.addView(galleryButton);
                }
                continue;
            }
            // insert button for the resolved share target
            if (galleryEnabled) {
                String buttonTextTmp;
                buttonTextTmp = res.loadLabel(packageManager).toString();
                Drawable buttonImageTmp = res.loadIcon(packageManager);
                ImageSharingAction action = ImageSharingAction.BUTTON_DEFAULT;
                // The ShareTarget carries the ResolveInfo that ShareActionHandler turns into a
                // package and activity name for the deferred DispatchTask.
                ShareTarget cmd = new ShareTarget();
                cmd.label = buttonTextTmp;
                cmd.icon = buttonImageTmp;
                cmd.action = action;
                cmd.resolveInfo = res;
                String type = item.first;

                O7ImageButton button = (O7ImageButton) (activity.getLayoutInflater()).inflate(R.layout.sharing_button, null);
                button.setText(buttonTextTmp);
                Rect rect = AnalyticsLogger.getBounds(button.getBackground());
                // setCompoundDrawables needs the drawable's bounds already set, so they come from
                // the button background first.
                buttonImageTmp.setBounds(rect);
                button.setCompoundDrawables(buttonImageTmp, null, null, null);
                button.setOnTouchListener(new ButtonActionTouchListener(3, this, cmd));
                buttonsView.addView(button);
            }
        }

        // Mode 0 of SharingTouchListener behaves like back, so BACK closes the status view first
        // and then the overlay.
        listView.getButtonClose().setOnTouchListener(new SharingTouchListener(this));

        // reset the status view, scroll position and pending state.
        statusView.setVisibility(View.GONE);
        // Each showing starts with the list scrolled to the top, no pending share action and no
        // saved file, so the file is saved again.
        scrollView.scrollTo(0, 0);
        pendingAction = null;
        storageReady = false;

        // state machine is started only the first time
        if (actionDispatcher.current == null) {
            actionDispatcher.dispatch(ImageSharingAction.START, actionHandler, null);
        }

        // The reused listView must be detached from its parent before the next showing, because
        // addView throws IllegalStateException for a view that already has a parent.
        container.addView(listView);
        // Runs after listView exists, so the early return in updateInsets does not apply here.
        updateInsets();
    }

    /**
     * Sets the content to share as a JPEG image and shows the overlay.
     *
     * @throws IllegalArgumentException when the overlay can't be shown
     */
    public final void showWithContent(Uri fileUri, String title, String text) {
        this.title = title;
        this.text = text;
        this.fileUri = fileUri;
        // The mime type is fixed to JPEG before the check.
        this.mimeType = "image/jpeg";
        boolean canShow = canShow();
        Boolean titleMissing = title == null;
        Boolean textMissing = text == null;
        Boolean fileUriMissing = fileUri == null;
        Boolean mimeTypeMissing = false;
        // The content fields stay set even when this throws.
        if (!canShow) {
            throw new IllegalArgumentException(com.bumptech.glide.e.p("Image sharing view can't be shown; title == null: %s , text == null: %s, fileUri == null: %s, mimeType == null: %s",
                    titleMissing, textMissing, fileUriMissing, mimeTypeMissing));
        }
        super.show();
    }

    @Override
    public final boolean onBackPressedInternal() {
        // Always reports back as handled; BACK closes the status view if it is open, and otherwise
        // the overlay.
        actionDispatcher.fire(ImageSharingAction.BACK);
        return true;
    }

    @Override
    public final void onPermissionResult(PermissionRequestResult result) {
        // Only storage-permission results count; any such result clears the remembered argument,
        // so after a denial a later grant does not replay the share.
        if (result.getPermission() == PermissionType.WRITE_EXTERNAL_STORAGE) {
            // The retry runs only when the overlay is still shown and the permission was granted.
            if (isShown() && pendingPermissionResult != null
                    && result.getPermissionState() == PermissionState.GRANTED) {
                shareFile(pendingPermissionResult.booleanValue());
            }
            pendingPermissionResult = null;
        }
    }

    /** Argument of a {@link #shareFile} call that waits for the storage permission. */
    public Boolean pendingPermissionResult;
}
