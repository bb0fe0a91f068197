/*
 * Describes one image for the renderer and decodes it to a Bitmap, either through the native
 * engine by asset name and frame number into the shared SurfaceRenderer buffer, or by reading an
 * asset file and decoding it with BitmapFactory. The constructor picks the route: frameIndex stays
 * -1 for file decoders and is the frame number for native ones. The other public fields are set by
 * callers such as AnimationTask and read when drawing.
 */
package app.animation3;

import app.json.io.SdkUtils;

import app.billing4.AnalyticsLogger;

import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.clip.SurfaceRenderer;

import app.json.io.XmlElementReader;

import com.ixtenix.engine.JEngineJNI;
import com.ixtenix.gingersbirthday.GingersBirthdayApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;

public final class FrameDecoder
{
	public String path;
	public int subLayer;
	public int tag;
	public int repeatCount;
	public int drawOrder;
	public final int frameIndex;
	public AnimationTask owner;
	public boolean cacheable;
	public float scaleY;  // default 1.0f
	public float scaleX;  // default 1.0f
	public long requestId;

	// Native JEngineJNI integration
	public String assetPath;  // filename or folder path for native decoding
	public boolean unloaded;

	public FrameDecoder(String filename)
	{
		frameIndex = -1;
		cacheable = true;
		scaleX = 1.0f;
		scaleY = 1.0f;
		// A blank file name is rejected; the native constructor has no such check and leaves path
		// null.
		if (!SdkUtils.isNotBlank(filename))
		{
			throw new IllegalArgumentException("filename must not be empty");
		}
		this.path = filename;
	}

	// Native construction: assetPath (folder) + frameIndex (specific frame)
	public FrameDecoder(String assetPath, int frameIndex)
	{
		this.cacheable = true;
		this.scaleX = 1.0f;
		this.scaleY = 1.0f;
		this.assetPath = assetPath;
		this.frameIndex = frameIndex;
	}

	/**
	 * File decoders ignore target and decode afresh. Native decoding holds the class lock because
	 * every decoder shares one buffer; a nonzero engine result gives null, and the rewind makes
	 * the copy start at the buffer's first byte.
	 */
	public final Bitmap decodeInto(ContextWrapper ctx, Bitmap target) throws IOException
	{
		if (frameIndex < 0)
			return decode(ctx, false);

		synchronized (FrameDecoder.class)
		{
			final int result = JEngineJNI.decodeFrame(assetPath, frameIndex);

			if (result != 0)
				return null;

			((Buffer)SurfaceRenderer.buffer).rewind();
			target.copyPixelsFromBuffer(SurfaceRenderer.buffer);
			return target;
		}
	}

	/**
	 * The native route allocates an RGB_565 bitmap at the renderer's size. The file route reads
	 * the whole asset into one array, turns off density scaling, and closes the stream even when
	 * reading fails.
	 */
	public final Bitmap decode(ContextWrapper ctx, boolean useCache) throws IOException
	{
		if (frameIndex >= 0 && SurfaceRenderer.buffer != null)
		{
			int defaultFlag = GingersBirthdayApplication.defaultFlag;
			Bitmap bmp = Bitmap.createBitmap(SurfaceRenderer.bitmapWidth, SurfaceRenderer.bitmapHeight,
					Bitmap.Config.RGB_565);
			return decodeInto(ctx, bmp);
		}

		int frameCount = 0;
		File assetsDir = GingersBirthdayApplication.getAssetsDirectoryFor(ctx);
		InputStream inputStream = null;

		Bitmap bitmap;
		try
		{
			inputStream = AnalyticsLogger.openAsset(assetsDir, ctx.getAssets(), path);
			frameCount = inputStream.available();
			byte[] buffer = new byte[frameCount];
			inputStream.read(buffer);
			BitmapFactory.Options opts = XmlElementReader.createBitmapOptions();
			opts.inScaled = false;
			bitmap = BitmapFactory.decodeByteArray(buffer, 0, frameCount, opts);
		}
		finally
		{
			if (inputStream != null)
			{
				inputStream.close();
			}
		}

		return bitmap;
	}
}
