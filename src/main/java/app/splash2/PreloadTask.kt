/*
 * Runs one of three preload steps when posted to a handler, chosen by id. Id 0 starts a new thread
 * running id 2. Id 1 starts a DispatchRunnable thread, but only when a named string resource
 * exists. Any other id hands a SwitchAction to the local-notifications task runner.
 */
package app.splash2

import android.content.Context
import app.animation.DispatchRunnable
import ellaro.screen.SwitchAction
import app.graphics.TypeAdapter
import app.services2.ComponentHolder

class PreloadTask(private val owner: TypeAdapter, private val context: Context, private val id: Int) : Runnable {

    override fun run() {
        val context = context
        when (id) {
            0 -> {
                // Re-dispatching as id 2 makes the else branch run off the posting thread.
                Thread(PreloadTask(owner, context, 2)).start()
                return
            }
            1 -> {
                val ins = DispatchRunnable(owner, 11)
                if (context.resources.getIdentifier(
                        "o7inventory_implementation_version", "string",
                        context.packageName
                    ) != 0
                ) {
                    Thread(ins).start()
                }
                return
            }
            else -> {
                ComponentHolder.getLocalNotifications().runTask(
                    "PreloadPlayServices",
                    SwitchAction(5, owner, context)
                )
                return
            }
        }
    }
}
