package channels

import ads2.UiState

/** Receives the state an ad loader reports while it loads. */
fun interface AdChannel {
    operator fun invoke(state: UiState)
}

typealias ResultCallback = AdChannel

/** The same channel under the name the RTB interstitial adapter takes it by. */
typealias ResultHandler = AdChannel
