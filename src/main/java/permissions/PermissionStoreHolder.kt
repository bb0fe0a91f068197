package permissions

import app.permission.PermissionDialogController
import dagger.internal.DoubleCheck
import javax.inject.Provider

/** The permission request store that the activity's permission dialogs share, made once. */
object PermissionStoreHolder {
    @JvmField
    val provider: Provider<PermissionDialogController> = DoubleCheck.provider(Provider { PermissionDialogController() })
}
