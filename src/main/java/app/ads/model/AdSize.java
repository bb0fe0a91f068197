package app.ads.model;

import java.io.Serializable;

/**
 * Named width/height pair.
 */
public final class AdSize implements Serializable {

	public final String adSizeName;
	public final int width;
	public final int height;

	/** The third argument is not used; the height is taken from the fourth. */
	public AdSize(String adSizeName, Integer width, Integer ignored, Integer height) {
		this.adSizeName = adSizeName;
		// Auto-unboxing means a null width or height throws NullPointerException. A null third
		// argument does not.
		this.width = width;
		this.height = height;
	}

	/** A size without a name, as the RTB loaders give it. */
	public AdSize(int width, int height) {
		this(null, width, null, height);
	}
}
