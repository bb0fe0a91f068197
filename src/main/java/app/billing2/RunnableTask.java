/*
 * Runnable that does one of three jobs chosen by kind. Kinds 0 and 1, from the PurchaseQueue
 * constructor, notify the entries of the queue's tasks list through a ProductEventInvoker; any
 * other kind, which the image constructor always sets to 2, decodes cached image bytes into a
 * NewsItemPresenter's bitmap slot and then posts follow-up work to the UI thread. The fields are
 * typed Object because the two constructors store different types in them.
 */
package app.billing2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.widget.ImageView;

import app.cache2.ImageCacheEntry;
import app.lifecycle2.SynchronizedListUtils;
import com.ixtenix.felis.billing.core.domain.InAppProductDetails;
import news.media.NewsItemPresenter;
import app.billing.ProductDescriptor;
import app.billing3.PurchaseImpl;
import app.packages.TaskRunnable;

import java.util.ArrayList;

public final class RunnableTask implements Runnable {
  public final Object payload;
  public final Object source;
  public final Object target;
  public final boolean flag;
  public final int kind;

  /**
   * Expects kind 0 or 1; other values send run() to the image branch, whose casts need the second
   * constructor's types.
   */
  public  RunnableTask(PurchaseQueue purchaseQueue, ProductDescriptor productDescriptor, PurchaseImpl purchaseImpl, boolean z, int i) {
    this.kind = i;
    this.source = purchaseQueue;
    this.payload = productDescriptor;
    this.target = purchaseImpl;
    this.flag = z;
  }

  public  RunnableTask(NewsItemPresenter newsItemPresenter, ImageCacheEntry imageCacheEntry, boolean  z, ImageView imageView) {
    this.kind = 2;
    this.target = newsItemPresenter;
    this.source = imageCacheEntry;
    this.flag= z;
    this.payload = imageView;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 0: {
        ArrayList tasks = ((PurchaseQueue) this.source).tasks;
        PurchaseImpl purchase = (PurchaseImpl) this.target;
        ProductDescriptor descriptor = (ProductDescriptor) this.payload;
        SynchronizedListUtils.forEachSynchronized(new ProductEventInvoker(descriptor, purchase, flag, 0), tasks);
        return;
      }
      case 1: {
        ArrayList tasks = ((PurchaseQueue) this.source).tasks;
        PurchaseImpl purchase = (PurchaseImpl) this.target;
        InAppProductDetails details = (InAppProductDetails) this.payload;
        SynchronizedListUtils.forEachSynchronized(new ProductEventInvoker(details, purchase, flag, 3), tasks);
        return;
      }
      default:
        NewsItemPresenter newsItemPresenter = (NewsItemPresenter) this.target;
        try {
          Bitmap[] bitmaps = newsItemPresenter.currentBitmap;
          byte[] data = ((ImageCacheEntry) this.source).data;
          // RGB_565 uses 2 bytes per pixel instead of 4, so a 1000×1000 image takes about 2 MB
          // rather than 4 MB; inScaled false keeps the decoded size equal to the source size.
          BitmapFactory.Options options = new BitmapFactory.Options();
          options.inPurgeable = true;
          options.inInputShareable = true;
          options.inPreferredConfig = Bitmap.Config.RGB_565;
          options.inDither = true;
          options.inScaled = false;
          bitmaps[0] = BitmapFactory.decodeByteArray(data, 0, data.length, options);
          if (newsItemPresenter.currentBitmap[0] != null && Build.VERSION.SDK_INT >= 24) {
            newsItemPresenter.currentBitmap[0].prepareToDraw();
          }
        } catch (Throwable unused) {
          // Any Throwable, including OutOfMemoryError, leaves the slot null rather than escaping
          // run().
          newsItemPresenter.currentBitmap[0] = null;
        }

        Activity context = newsItemPresenter.context;
        // The UI step is skipped when the presenter has no activity, so the bitmap stays stored
        // but no follow-up runs.
        if (context != null)
            context.runOnUiThread(new TaskRunnable(this, 25));
        return;
    }
  }
}
