package app.ads7;

import ad.adapter.callback.IbaState;
import adslot.AdSlotCallback;

/**
 * Plain mutable holder with public fields, no validation and no synchronization.
 */
public final class AdSlotData {
    public int width;
    public int height;
    public String imageUrl;
    public String label;
    public String link;
    public IbaState position;
    public int priority;
    public int duration;
    public boolean enabled;
    public boolean visible;
    public AdSlotCallback callback;
    /** Per-network switches that the network adapters turn off (kidoz, bidmachine, bytedance). */
    public boolean shouldAutoCache = true;
    public boolean shouldOverrideClickAction = true;
}
