/*
 * Pairs the list of ObstructionArea rectangles with the isOverrideSdkApi flag, nested under
 * DeviceInfo.
 */
package app.config

data class DisplayObstructions(
    val obstructionAreas: List<ObstructionArea>,  // required
    val isOverrideSdkApi: Boolean  // required
)
