/*
 * Loading screen state that, when shown, saves the external movie file to the gallery and reports
 * success or failure on its message view. It reuses one MediaSaver cached in a static field,
 * tracks the event through the app's analytics helper, and makes the whole view clickable through
 * ClickHandler. Hiding it undoes both the visibility and the listener.
 */
package loading;

import android.view.View;
import android.widget.TextView;

import app.ads10.SharingOverlay;
import app.listeners.ClickHandler;
import app.media.MediaSaver;
import base.PlayerUiData;

import com.ixtenix.gingersbirthday.GingersBirthdayApplication;
import com.ixtenix.gingersbirthday.Main;
import com.ixtenix.gingersbirthday.R;

import java.io.File;

public final class AssetCheckState extends LoadingState{
    public final SharingOverlay host;
    public final Main activity;

    public AssetCheckState(SharingOverlay controller){
        this.host = controller;
        this.activity = controller.activity;
        this.v = activity.findViewById(R.id.assetCheckView);
        // index receives the drawable id named by the share_checkAssetsIcon string; getIdentifier
        // returns 0 if no such drawable exists.
        this.index = activity.getResources().getIdentifier(activity.getString(R.string.share_checkAssetsIcon), "drawable", activity.getPackageName());
    }

    @Override
    public final boolean onShow(){
        // Created lazily on the first show and then shared through MediaSaver.cachedInstance.
        if(MediaSaver.cachedInstance == null){
            MediaSaver.cachedInstance = new MediaSaver(17);
        }
        MediaSaver mediaSaver = MediaSaver.cachedInstance;
        File file = GingersBirthdayApplication.getExternalMovieFile(false);

        boolean isReady = mediaSaver.saveToGallery(this.activity, file, 1, null);
        TextView msg = (TextView) this.v.findViewById(R.id.assetCheckMessage);
        if(isReady){
            msg.setText(R.string.share_successSave);
        }else{
            msg.setText(R.string.share_errorMessage);
        }

        ((PlayerUiData) GingersBirthdayApplication.appContext).getAnalyticsHelper().track();

        this.v.setOnClickListener(new ClickHandler(this, 28));

        this.v.setVisibility(View.VISIBLE);
        // Always returns true, so activate marks this state active even when saving failed.
        return true;
    }

    @Override
    public final void onHide(){
        this.v.setVisibility(View.GONE);
        this.v.setOnClickListener(null);
    }
}
