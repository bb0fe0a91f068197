/*
 * Builds a Moshi JSON adapter for one of two DspCreative classes, chosen by the kind fixed at
 * construction. Each invoke asks Moshi for the adapter again, and this class keeps no result
 * between calls.
 */
package app.creatives;

import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.DspCreative;

import com.squareup.moshi.Moshi;

public final class CreativeClassSupplier implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Moshi locator;

    @Override
    public final Object invoke() {
        // Kind 0 resolves the TalbeVio class. Any other value resolves DreamBubble.
        switch (this.kind) {
            case 0:
                return this.locator.adapter(DspCreative.TalbeVio.class);
            default:
                return this.locator.adapter(DspCreative.DreamBubble.class);
        }
    }

    public CreativeClassSupplier(Moshi locator, int i) {
        this.kind = i;
        this.locator = locator;
    }
}
