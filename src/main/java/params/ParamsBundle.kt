package params

/** Named values handed on as one bundle. */
class ParamsBundle(@JvmField val values: Map<String, Any?>)
