/*
 * Provider that gets the database from DatabaseProvider2 on every call and returns its event DAO
 * after a Checks.checkProvided check.
 */
package app.event2

import analytics.EventDao
import javax.inject.Provider
import util.Checks

class AnalyticsDaoProvider(
    private val database: DatabaseProvider2
) : Provider<EventDao> {

    override fun get(): EventDao {
        val eventDao = database.get().eventDao()
        Checks.checkProvided(eventDao)
        return eventDao
    }

}
