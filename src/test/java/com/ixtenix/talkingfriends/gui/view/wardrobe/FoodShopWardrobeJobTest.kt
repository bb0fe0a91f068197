/*
 * Reaches the game, taps the base scene's shop button and steps until the food buy view is
 * attached. It then compares the header's balance text with the food state's number, formatted by
 * the default-locale NumberFormat. A change of 5 made through the panel's state holder must reach
 * the text within the stepped wait.
 */
package com.ixtenix.talkingfriends.gui.view.wardrobe

import app.banners.BaseSceneView
import com.ixtenix.gingersbirthday.GameJobs
import com.ixtenix.gingersbirthday.food.FoodState
import java.text.NumberFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The shop button opens the food shop (FoodBuyPanel): its wardrobe header shows the player's coin balance
 * (the food stock); a change of the stock reaches the header's balance.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class FoodShopWardrobeJobTest {
    @Test
    fun theShopHeaderShowsTheCoinBalance() {
        val main = GameJobs.reachGame()
        val shop = main.foodBuyPanel!!
        GameJobs.tap((main.scenes.baseScene as BaseSceneView).shopButton)
        assertTrue("the food shop shows", GameJobs.stepUntil(main, 10) { shop.foodBuyView?.isAttachedToWindow == true })

        val balance = { shop.foodBuyView.headerView.balanceTextView.text.toString() }
        // The number is read once, before the change, so the expected text afterwards is this
        // value plus 5: 120 becomes 125.
        val food = (main.food.state as FoodState).number
        assertEquals(NumberFormat.getInstance().format(food), balance())

        shop.foodStateHolder.changeNumber(5, true)
        assertTrue("the balance follows the stock", GameJobs.stepUntil(main, 5) { balance() == NumberFormat.getInstance().format(food + 5) })
    }
}
