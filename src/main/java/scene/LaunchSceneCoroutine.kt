package scene

import androidx.fragment.app.FragmentActivity

internal class LaunchSceneCoroutine(
    private val configKey: String?,
    private val onFail: () -> Unit,
    private val activity: FragmentActivity,
    private val route: String?,
    private val listener: (Boolean) -> Unit,
) {
    suspend fun run(): Unit {
        // A blank key falls back to the id from the config.
        val qwe: String? =
            if (configKey != null && configKey.isBlank() == false) {
                configKey
            } else {
                // A null load() result leaves qwe null, which ends in onFail.
                SceneLauncher.config
                    .load()
                    ?.id
            }
        // onFail also runs when the factory returns null or isGranted yields null, through the
        // Elvis operator.
        if (qwe != null) {
            SceneLauncher.factory
                .create(activity, qwe)
                ?.isGranted(qwe, route, listener)
                ?: onFail.invoke()
        } else {
            onFail.invoke()
        }
    }
}
