package records

/** A source of records and the reader that reads them. */
interface RecordSource {
    val reader: Any?
}
