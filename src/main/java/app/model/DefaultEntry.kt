/*
 * Subclasses AnalyticsEvent with no additions and passes all thirteen constructor arguments
 * straight through in the same order. Only groupId and eventId must be supplied; the rest take
 * defaults.
 */
package app.model

import app.analytics2.AnalyticsEvent

class DefaultEntry
constructor(
  groupId: String,
  eventId: String,
  timeStamp: Long = 0,
  elapsedTime: Long? = null,
  alwaysEnabled: Boolean = false,
  sessionTime: Long? = null,
  data: String? = null,
  param1: String? = null,
  param2: String? = null,
  param3: Long? = null,
  param4: Long? = null,
  param5: String? = null,
  immediate: Boolean = false
) : AnalyticsEvent(
	groupId,
	eventId,
	timeStamp,
	elapsedTime,
	alwaysEnabled,
	sessionTime,
	data,
	param1,
	param2,
	param3,
	param4,
	param5,
	immediate
)
