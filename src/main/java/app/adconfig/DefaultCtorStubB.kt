/*
 * Empty class whose only constructor takes and ignores a DefaultConstructorMarker.
 */
package app.adconfig

import kotlin.jvm.internal.DefaultConstructorMarker

class DefaultCtorStubB(marker: DefaultConstructorMarker?)
