package app.rewards

import app.analytics2.AnalyticsEvent

/**
 * The food grants the reward handler reports: [data] (none so far), the pack id, the food the pack
 * gave and the stock after it (params 1, 3 and 4).
 */
class FirstInstallFoodEvent(data: String?, packId: String, amount: Long, total: Long) :
    AnalyticsEvent("food", "first-install", data = data, param1 = packId, param3 = amount, param4 = total)

class FoodPurchaseEvent(data: String?, packId: String, amount: Long, total: Long) :
    AnalyticsEvent("food", "purchase", data = data, param1 = packId, param3 = amount, param4 = total)
