package ad.providers

import app.services2.ComponentHolder
import javax.inject.Provider

public class ComponentAccessor : Provider<Any> {
    override fun get(): Any {
        // Each call reads ComponentHolder.component again and returns its installed apps' scanner.
        val lateInit = ComponentHolder.component as app.component.CoreComponent
        return lateInit.getLocalNotifications()
    }
}
