package rtb.adapter

import app.ads.bidding.AdBridge

/** The rewarded ad's renderer events, as AdBridge hands them to a RewardedAdapter (its remaining kind). */
fun RewardedEventListener(adapter: RewardedAdapter) = AdBridge(adapter, 9)

/** The TalbeVio ad's renderer events, as AdBridge hands them to a TalbeVioAdapter. */
fun TalbeVioEventListener(adapter: TalbeVioAdapter) = AdBridge(adapter, 8)
