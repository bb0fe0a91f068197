package com.ixtenix.inventory.navidad.core.common.running

/**
 * The display state of an ad container and the requests that move it: HIDE, DISPLAYING and PAUSE
 * are where a container stands; SHOW and RESUME are asked of it.
 */
enum class ContainerDisplayStates {
    HIDE,
    SHOW,
    DISPLAYING,
    PAUSE,
    RESUME;

    /** The state after [request]: a hidden container shows, a shown one pauses and resumes, and any hides. */
    fun next(request: ContainerDisplayStates): ContainerDisplayStates = when (request) {
        HIDE -> HIDE
        SHOW, DISPLAYING -> if (this == PAUSE) PAUSE else DISPLAYING
        PAUSE -> if (this == DISPLAYING || this == PAUSE) PAUSE else this
        RESUME -> if (this == PAUSE || this == DISPLAYING) DISPLAYING else this
    }
}
