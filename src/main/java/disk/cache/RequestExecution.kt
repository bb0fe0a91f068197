package disk.cache

/** The type the trimming file cache is handed on as. */
interface RequestExecution
