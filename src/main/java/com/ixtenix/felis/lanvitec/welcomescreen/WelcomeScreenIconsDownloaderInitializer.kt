/*
 * Registers with androidx startup to get the welcome ad holder from the icons component and start
 * its icon download without blocking startup.
 */
package com.ixtenix.felis.lanvitec.welcomescreen

import android.content.Context
import androidx.startup.Initializer
import kotlinx.coroutines.launch
import welcome.WelcomeAdHolder
import app.ads9.WelcomeIconsHolder

class WelcomeScreenIconsDownloaderInitializer : Initializer<WelcomeAdHolder> {

    override fun create(context: Context): WelcomeAdHolder {
        return WelcomeIconsHolder.component.value.iconsDownloaderProvider.get().apply {
            // Downloads the icons in the background on the holder's own scope.
            scope.launch(dispatcher) {
                downloadIcons()
            }
        }
    }

    /**
     * No dependencies, so this may run before any other initializer.
     */
    override fun dependencies(): List<Class<out Initializer<*>?>> {
        return emptyList()
    }
}
