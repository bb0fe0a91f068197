package ad.providers

import app.services2.ComponentHolder
import factory.Provider2

public class ComponentAccessor : Provider2 {
    override fun get(): Any {
        // Each call reads ComponentHolder.component again and returns its installed apps' scanner.
        val lateInit = ComponentHolder.component as app.component.CoreComponent
        return lateInit.getLocalNotifications()
    }
}
