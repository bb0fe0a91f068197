/*
 * Wraps a parameter map and, when invoked, builds Huawei placement data or payload data from it,
 * depending on kind.
 */
package app.ads.huawei;

import app.functional.NoArgFunction;
import com.ixtenix.inventory.navidad.adapters.huawei.HuaweiPayloadData;
import com.ixtenix.inventory.navidad.adapters.huawei.HuaweiPlacementData;

import java.util.Map;

public final class HuaweiDataSupplier implements NoArgFunction {
    public final int kind;
    public final Map params;

    public HuaweiDataSupplier(int i, Map map) {
        this.kind = i;
        this.params = map;
    }

    @Override
    public final Object invoke() {
        // Kind 0 gives HuaweiPlacementData; every other value gives HuaweiPayloadData.
        switch (this.kind) {
            case 0:
                return HuaweiPlacementData.Companion.fromMap(this.params);
            default:
                return HuaweiPayloadData.Companion.fromMap(this.params);
        }
    }
}
