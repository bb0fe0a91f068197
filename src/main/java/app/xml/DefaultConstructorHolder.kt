/*
 * Holds nothing; its constructor ignores the DefaultConstructorMarker it receives.
 */
package app.xml

import kotlin.jvm.internal.DefaultConstructorMarker

class DefaultConstructorHolder(defaultConstructorMarker: DefaultConstructorMarker?) {
}
