/*
 * Class whose constructor takes a nullable DefaultConstructorMarker and keeps nothing.
 */
package app.calrivo

import kotlin.jvm.internal.DefaultConstructorMarker

class SyntheticConstructorMarker(marker: DefaultConstructorMarker?)
