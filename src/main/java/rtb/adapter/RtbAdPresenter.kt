package rtb.adapter

/** The RTB banner whose renderer AdDismissCoroutine shows the won creative in. */
typealias RtbAdPresenter = BannerAdapter

/** Hands the banner renderer's outcome to the ad's callback, as for the other RTB formats. */
typealias DismissListener = CreativeFailureListener
