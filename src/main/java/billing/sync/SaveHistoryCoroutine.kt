/*
 * Serializes the given history entries as a JSON list of PrefsEntry and writes it to the history
 * preferences key with a synchronous commit; it does not take the repository mutex itself.
 */
package billing.sync

import androidx.core.content.edit
import com.ixtenix.felis.billing.core.repository.HistoryRepository.PrefsEntry
import com.squareup.moshi.Types as Q_2
internal class SaveHistoryCoroutine(
    private val repository: HistoryRepository,
    private val history: List<PrefsEntry>,
) {

    suspend fun run() {
        val type = Q_2.newParameterizedType(List::class.java, PrefsEntry::class.java)
        val json = repository.jsonParser.toJsonType(
            type = type,
            value = history,
        )
        repository.cloudPreferences.get().edit(commit = true) {
            putString("HistoryRepository.history", json)
        }
    }
}
