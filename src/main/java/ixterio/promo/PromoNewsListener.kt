package ixterio.promo

/** What the promo news drivers tell the game screen: news open, auto news skipped or closed, the news title. */
interface PromoNewsListener {
    fun setNewsOpen(open: Boolean)

    fun setSkipAutoNews(skip: Boolean)

    /** neutral is true for a close that the user did not cause (a failure or a manual news close). */
    fun onAutoNewsClosed(neutral: Boolean)

    /** A null url hides the title. */
    fun showNewsTitle(url: String?)
}
