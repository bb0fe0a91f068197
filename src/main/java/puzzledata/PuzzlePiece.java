package puzzledata;

import android.content.res.Resources;
import android.graphics.BitmapFactory;

/**
 * One piece of the progress puzzle's 3 x 3 grid: its mask image, that image's size, and the share
 * of the image that its tabs reach over the neighbouring cells (cropRatioA up, cropRatioB left),
 * by which the piece view shifts the image back when it draws the piece in its cell.
 */
public class PuzzlePiece {
	public final int resourceId;
	public final int width;
	public final int height;
	public double cropRatioA;
	public double cropRatioB;

	public PuzzlePiece(Resources resources, int resourceId) {
		this.resourceId = resourceId;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(resources, resourceId, options);
		width = options.outWidth;
		height = options.outHeight;
	}
}
