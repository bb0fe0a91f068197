/*
 * Pairs one of four kinds of content (a View, a text string, an MraidWebController or a
 * VideoAdController) with RendererSettings; because the class is sealed, a when over it can cover
 * every subclass.
 */
package com.ixtenix.inventory.renderer.common

import android.view.View
import app.mraid.MraidWebController
import ads.video.renderer.VideoAdController

/**
 * A subclass built without settings gets a new RendererSettings() built from its constructor
 * defaults.
 */
sealed class RendererContent(val settings: RendererSettings) {

    class ViewContent(
        val view: View,
        settings: RendererSettings = RendererSettings()
    ) : RendererContent(settings)

    class TextContent(
        val text: String,
        settings: RendererSettings = RendererSettings()
    ) : RendererContent(settings)

    class DataContent(
        val data: MraidWebController,
        settings: RendererSettings = RendererSettings()
    ) : RendererContent(settings)

    class ResourceContent(
        val resource: VideoAdController,
        settings: RendererSettings = RendererSettings()
    ) : RendererContent(settings)
}
