/*
 * Accepts names ending in .jpg, .png, .jpg.sd or .png.sd, ignoring case; loadAnimation uses it to
 * list frame images.
 */
package app.animation3;

import java.io.File;
import java.io.FilenameFilter;

public final class ImageFileFilter implements FilenameFilter
{
	@Override
	public final boolean accept(File dir, String name)
	{
		if (name.toLowerCase().endsWith(".jpg.sd"))
			return true;

		if (name.toLowerCase().endsWith(".jpg"))
			return true;

		if (name.toLowerCase().endsWith(".png.sd"))
			return true;

		if (name.toLowerCase().endsWith(".png"))
			return true;

		return false;
	}
}
