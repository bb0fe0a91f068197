/*
 * Holds a purchasable pack as public mutable fields: its id, an item map, price, click URL and
 * payload. toString lists them in that fixed order and hands the builder, the payload and the
 * closing bracket to c.u.
 */
package iap.model;

import androidx.compose.animation.c;

import java.util.LinkedHashMap;

public final class IapPack {
    public String clickUrl;
    public String id;
    public LinkedHashMap itemMap;
    public String payload;
    public String price;

    @Override
    public final String toString() {
        return c.u(new StringBuilder("IapPack [id=").append(this.id).append(", itemMap=").append(this.itemMap).append(", price=").append(this.price).append(", clickUrl=").append(this.clickUrl).append(", payload="), this.payload, "]");
    }
}
