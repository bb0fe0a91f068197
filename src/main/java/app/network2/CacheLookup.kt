package app.network2

/** A list of URLs that the config gives either as one string or as an array (see SingleOrListAdapter). */
class CacheLookup : ArrayList<String>()
