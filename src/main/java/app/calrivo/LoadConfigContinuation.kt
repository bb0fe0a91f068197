package app.calrivo

import com.ixtenix.felis.core.config.domain.IxbeNiaConfig
import com.ixtenix.felis.core.config.domain.LayoutSetting
import com.squareup.moshi.Types

internal suspend fun IxbeNiaManager.loadConfig(): Unit? {
    val type = Types.newParameterizedType(MutableList::class.java, LayoutSetting::class.java)
    // If there is no asset JSON, this returns null and leaves ixbeNiaConfig unchanged. JSON that
    // parses to null gives an empty layout list.
    return getJsonDataFromAsset()?.let {
        ixbeNiaConfig = IxbeNiaConfig(
            layoutSettings = (settings.fromJsonType(type, it) ?: emptyList<LayoutSetting>()) as List<LayoutSetting>
        )
    }
}
