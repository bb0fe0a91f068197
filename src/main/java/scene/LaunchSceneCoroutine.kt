package scene

import androidx.fragment.app.FragmentActivity

internal class LaunchSceneCoroutine(
    private val configKey: String?,
    private val onFail: () -> Any?,
    private val activity: FragmentActivity,
    private val route: String?,
    private val listener: (String?) -> Any?,
) {
    suspend fun run(): Unit {
        // A blank key falls back to the id from the config.
        val qwe: String? =
            if (configKey != null && configKey.isBlank() == false) {
                configKey
            } else {
                // A null load() result leaves qwe null, which ends in onFail.
                SceneLauncher.config
                    .getVideoGallery()
                    ?.url
            }
        // onFail also runs when the factory gives no route for the id, through the Elvis operator.
        if (qwe != null) {
            SceneLauncher.factory
                .create(activity, qwe)
                ?.requestPermission(qwe, route, { listener(it) })
                ?: onFail.invoke()
        } else {
            onFail.invoke()
        }
    }
}
