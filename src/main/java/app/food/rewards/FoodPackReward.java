/*
 * An immutable reward of one FoodPack; FoodRewardHandler looks up its amount by pack id and then
 * grants it or queues it.
 */
package app.food.rewards;

import androidx.annotation.NonNull;

import com.ixtenix.gingersbirthday.food.FoodPack;

public final class FoodPackReward {

    @NonNull
    public final FoodPack foodPack;

    public FoodPackReward(@NonNull FoodPack foodPack) {
        com.bumptech.glide.e.f(foodPack, "foodPack must not be null");
        this.foodPack = foodPack;
    }

    public final String toString() {
        return "FoodPackReward [foodPack=" + this.foodPack + "]";
    }
}
