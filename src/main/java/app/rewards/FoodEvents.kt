package app.rewards

import app.analytics2.AnalyticsEvent

/**
 * The food grants the reward handler reports: [data] (none so far), the pack id (or the offer
 * provider's id), the food the pack gave and the stock after it (params 1, 3 and 4).
 */
class FirstInstallFoodEvent(data: String?, packId: String, amount: Long, total: Long) :
    AnalyticsEvent("food", "first-install", data = data, param1 = packId, param3 = amount, param4 = total)

class FoodPurchaseEvent(data: String?, packId: String, amount: Long, total: Long) :
    AnalyticsEvent("food", "purchase", data = data, param1 = packId, param3 = amount, param4 = total)

/** A food offer's reward (the puzzle screen's free food), as the offer callback reports it. */
class RewardEvent(data: String?, offerId: String, amount: Long, total: Long) :
    AnalyticsEvent("food", "reward", data = data, param1 = offerId, param3 = amount, param4 = total)
