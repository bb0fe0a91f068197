package listeners

import app.food.rewards.FoodOfferReward
import app.roulette.view.BaseSliceView
import com.ixtenix.gingersbirthday.Main
import com.ixtenix.talkingfriends.view.roulette.slice.RouletteValueSlice
import spin.OnSpinStoppedListener

/**
 * Grants what the daily wheel stopped on (Main hands it in with kind 3, the wheel's): a value
 * slice gives that much food through the food reward handler, with its bubble; an empty slice
 * gives nothing.
 */
class SpinStoppedListener(private val main: Main, private val kind: Int) : OnSpinStoppedListener {
    override fun onSpinStopped(slice: BaseSliceView) {
        if (slice is RouletteValueSlice) {
            main.foodRewardHandler!!.handleFoodOfferReward(FoodOfferReward("dailyWheel", slice.value, true), true)
        }
    }
}
