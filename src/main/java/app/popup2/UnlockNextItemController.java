/*
 * Shows the unlock-next-item popup with the pending icon drawn into a frame bitmap, and hides it
 * again on touch or after 10 s. scheduleShow stamps lastShowTime, builds a fresh AppMetadata as
 * loader, inflates the popup and posts event -801. hide posts -800, detaches the popup and
 * recycles the bitmaps recorded in loader. The show time ties the two together: a hide carrying an
 * older time does nothing, so a delayed hide from an earlier show cannot close a newer popup.
 */
package app.popup2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import app.ads10.GameActivityBase;
import app.billing4.RewardPopupManager;
import events.EventRegistry;
import app.json.io.XmlElementReader;
import app.metadata.AppMetadata;
import com.ixtenix.gingersbirthday.GingersBirthdayApplication;
import com.ixtenix.gingersbirthday.Main;
import com.ixtenix.gingersbirthday.view.UnlockNextItemPopup;
import java.util.HashMap;
import java.util.Iterator;

public final class UnlockNextItemController extends RewardPopupManager {
    public UnlockNextItemPopup popup;
    public Bitmap iconBitmap;
    public EventRegistry eventRegistry;
    /**
     * Chooses the render path: true masks the icon into the candle shape, and false scales the raw
     * icon straight into the frame.
     */
    public boolean candleIcon;

    public UnlockNextItemController(GameActivityBase activity, boolean flag) {
        super(activity, flag);
    }

    @Override  // app.billing4.RewardPopupManager
    public final void scheduleShow() {
        long showTime = System.currentTimeMillis();
        this.lastShowTime = showTime;
        AppMetadata metadata = new AppMetadata();
        metadata.bitmaps = new HashMap();
        this.loader = metadata;
        this.popup = (UnlockNextItemPopup) View.inflate(this.activity, 2131624344, null);
        this.eventRegistry.post(-801, null);
        this.popup.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        UnlockNextItemPopup popup = this.popup;
        Bitmap icon = this.iconBitmap;
        if(this.candleIcon) {
            // Mask the icon into the candle shape, put it on the candle background and fit that into the frame
            ImageView iconView = popup.iconView;
            Paint maskPaint = new Paint();
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            Paint filterPaint = new Paint();
            filterPaint.setFilterBitmap(true);
            Bitmap maskAsset = XmlElementReader.loadAssetBitmap("zalrirel/" + "candle_icon_mask");
            // Asset and resource bitmaps are first copied as mutable, because a Canvas can only
            // draw into a mutable bitmap.
            Bitmap maskedIcon = maskAsset.copy(maskAsset.getConfig(), true);
            // SRC_IN keeps icon pixels only where the mask copy is opaque, taking the mask's
            // alpha.
            new Canvas(maskedIcon).drawBitmap(icon, 0f, 0f, maskPaint);
            Bitmap backgroundAsset = XmlElementReader.loadAssetBitmap("zalrirel/" + "candle_icon_bg");
            Bitmap candleBitmap = backgroundAsset.copy(backgroundAsset.getConfig(), true);
            new Canvas(candleBitmap).drawBitmap(maskedIcon, 0f, 0f, null);
            int flag = GingersBirthdayApplication.defaultFlag;
            Bitmap frame = BitmapFactory.decodeResource(((Main) GingersBirthdayApplication.appContext).getResources(), 2131230899);

            if(frame != null) {
                Bitmap.Config config = frame.getConfig();
                // copy needs a non-null config, so a missing one falls back to ARGB_8888.
                if(config == null) {
                    config = Bitmap.Config.ARGB_8888;
                }

                frame = frame.copy(config, true);
            }
            else {
                // Without the frame resource, a blank bitmap half the masked icon's size in each
                // dimension is used, for example 256x256 for a 512x512 mask.
                frame = Bitmap.createBitmap(maskedIcon.getWidth() / 2, maskedIcon.getHeight() / 2, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(frame);
            // CLEAR mode wipes the frame to fully transparent whatever colour is passed, so only
            // what is drawn next remains.
            canvas.drawColor(16777215, PorterDuff.Mode.CLEAR);
            Matrix matrix = new Matrix();
            // The bitmap is scaled to the frame's width and moved down so its bottom edge meets
            // the frame's. For example, a 400x400 candle in a 200x300 frame scales by 0.5 to
            // 200x200 and starts at y 100. A result taller than the frame loses its top to
            // clipping.
            float scale = ((float)frame.getWidth()) / ((float)candleBitmap.getWidth());
            matrix.setScale(scale, scale);
            matrix.postTranslate(0f, ((float)frame.getHeight()) - (((float)candleBitmap.getHeight())) * scale);
            canvas.drawBitmap(candleBitmap, matrix, filterPaint);
            iconView.setImageBitmap(frame);
        }
        else {
            ImageView iconView = popup.iconView;
            Paint filterPaint = new Paint();
            filterPaint.setFilterBitmap(true);
            int flag = GingersBirthdayApplication.defaultFlag;
            Bitmap frameAsset = BitmapFactory.decodeResource(((Main) GingersBirthdayApplication.appContext).getResources(), 2131230899);
            Bitmap frame = frameAsset.copy(frameAsset.getConfig(), true);
            Canvas canvas = new Canvas(frame);
            canvas.drawColor(16777215, PorterDuff.Mode.CLEAR);
            Matrix matrix = new Matrix();
            // Same width fit and bottom alignment, applied to the unmasked icon.
            float scale = ((float)frame.getWidth()) / ((float)icon.getWidth());
            matrix.setScale(scale, scale);
            matrix.postTranslate(0f, ((float)frame.getHeight()) - (((float)icon.getHeight())) * scale);
            canvas.drawBitmap(icon, matrix, filterPaint);
            iconView.setImageBitmap(frame);
        }

        popup.iconView.setVisibility(View.VISIBLE);
        // The UI task posted here (app.tasks.UiTask kind 6: a class no file holds, and nothing in the tree shows its work) deleted.
        // Cleared so a later show cannot reuse this icon.
        this.iconBitmap = null;
        this.popup.setAnimateWindowOnShowView(2130772022);
        this.popup.showPopup();
        // The listener carries this show's time, so a touch hides the popup only while this show
        // is still the latest.
        this.popup.setOnTouchListener(new PopupTouchListener(this, showTime));
        this.activity.runOnUiThread(new androidx.window.area.b_2(this, 12));
        // Hides itself 10 s after this show, unless a later show took over (hide checks showTime).
        this.popup.postDelayed(() -> hide(showTime, false), 10000);
    }

    @Override  // app.billing4.RewardPopupManager
    public final void hide(long showTime, boolean fromTouch) {
        // A showTime of 0 hides whatever popup is current, whichever show it came from.
        if(showTime == this.lastShowTime || showTime == 0) {
            if(this.popup == null) {
                return;
            }

            UnlockNextItemPopup popup = this.popup;
            // Visibility 8 is View.GONE. The popup's child views are then emptied and their
            // references dropped.
            popup.contentView.setVisibility(8);
            popup.contentView.setBackgroundResource(0);
            popup.iconView.setImageBitmap(null);
            popup.popupText.setTypeface(null);
            popup.popupText = null;
            popup.contentView = null;
            popup.iconView = null;
            this.eventRegistry.post(-800, null);
            // A popup without a parent returns here, so this.popup stays set and loader's bitmaps
            // are not recycled.
            if(this.popup.getParent() == null) {
                return;
            }

            ((ViewGroup)this.popup.getParent()).removeView(this.popup);
            // Nulling the field makes any later hide return at the null check above.
            this.popup = null;
            AppMetadata metadata = this.loader;
            synchronized(metadata) {
                Iterator iterator = metadata.bitmaps.keySet().iterator();
                while(iterator.hasNext()) {
                    Object view = iterator.next();
                    // Each key is taken as an ImageView. Its drawable is cleared before its bitmap
                    // is recycled, so the view is not left showing a recycled bitmap.
                    Bitmap bitmap = ((Bitmap)metadata.bitmaps.get(((ImageView)view)));
                    ((ImageView)view).setImageDrawable(null);
                    if(bitmap != null) {
                        bitmap.recycle();
                    }
                }

                // Cleared afterwards. The map belongs to this show's AppMetadata, and the next
                // show makes a new one.
                metadata.bitmaps.clear();
            }
        }
    }
}
