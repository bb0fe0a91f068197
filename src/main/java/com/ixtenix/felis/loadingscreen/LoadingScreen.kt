package com.ixtenix.felis.loadingscreen

interface LoadingScreen {
    /**
     * Set the progress text of the loading-screen
     *
     * @param text the progress text
     */
    fun setProgressText(text: String, marginTop: Int = -1, marginLeft: Int = -1)
}
