package scene

/** A screen that records clips: whether a recording is running now. */
interface RecordingFlag {
    var isRecordingActive: Boolean
}
