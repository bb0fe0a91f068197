/*
 * Base ad provider fixed to network "DSP" and never ready; subclasses cannot override either
 * method because both are final.
 */
package rtb.adapter;

import ads2.AdProvider;

public abstract class DspAdapter implements AdProvider {
    @Override
    public final String getNetwork() {
        return "DSP";
    }

    @Override
    public final boolean isReady() {
        return false;
    }
}
