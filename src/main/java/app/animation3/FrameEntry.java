/*
 * One animation step: frame name plus optional sound started there.
 */
package app.animation3;

import app.sound.ResourceRequest;

public final class FrameEntry
{
	public String name;
	public String path;
	public ResourceRequest source;
	public int index;

	@Override
	public final String toString()
	{
		return name;
	}
}
