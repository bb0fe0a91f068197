package permissions

import app.activity.ServiceProvider
import app.component.AppComponentImpl
import app.permission.StoreFactory
import com.google.android.gms.internal.atv_ads_framework.s0_2
import dagger.internal.DoubleCheck
import permissionsdi.PermissionsComponent
import permissionsdi.PermissionsModule

/**
 * The permissions feature's entry: its component, made once from the app component. The module's providers
 * give the permission store (one, on the session, the app's preferences and the default dispatcher) and the
 * analytics that the permission events go to.
 */
object PermissionsApi {
    val component: Any by lazy {
        val app = AppComponentImpl.getInstance()
        val store = DoubleCheck.provider(
            StoreFactory(ServiceProvider(app, 10), ServiceProvider(app, 25), ServiceProvider(app, 21))
        )
        PermissionsComponent(PermissionsComponent.Holder(PermissionsModule(s0_2(store, ServiceProvider(app, 8)))))
    }
}
