package app.billing4

import app.billing4.InAppProductUtils.createInAppProduct
import com.ixtenix.felis.billing.api.InAppProduct.InAppProductType
import com.ixtenix.gingersbirthday.food.FoodPack
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InAppProductUtilsTest {

    @Test
    fun packIdsGiveTheirStoreProductType() {
        // Food packs are bought again and again; the infinite and puzzle packs are bought once.
        assertEquals(InAppProductType.Consumable, FoodPack.SMALL.id.createInAppProduct().type)
        assertEquals(InAppProductType.Consumable, FoodPack.BIG.id.createInAppProduct().type)
        assertEquals(InAppProductType.NonConsumable, FoodPack.INFINITY.id.createInAppProduct().type)
        assertEquals(InAppProductType.NonConsumable, FoodPack.UNLOCK.id.createInAppProduct().type)
        assertEquals(InAppProductType.Subscription, "gold.subscription.monthly".createInAppProduct().type)
        // "unlimited" makes a one-time product only without an underscore.
        assertEquals(InAppProductType.NonConsumable, "unlimited".createInAppProduct().type)
        assertEquals(InAppProductType.Consumable, "unlimited_food".createInAppProduct().type)
    }
}
