package ui.hooks;

public interface ShareEventSink {

    void onStart();

    void onStop();

    void onOpen();

    void onClose();

    /**
     * onSelect and onTargetError both receive the target's package name.
     */
    void onSelect(String packageName);

    void onTargetError(String packageName);

    void onTrack(String category, String action);

    // A renderer's results (ResultHandler) under the names above: loaded is onStart, a failed load
    // onStop, shown onOpen, a click onClose, a close onTrack with its error code and message ("" for
    // none), a show error onSelect and a load error onTargetError, each with the message.

    default void onLoaded() {
        onStart();
    }

    default void onLoadFailed() {
        onStop();
    }

    default void onShown() {
        onOpen();
    }

    default void onClicked() {
        onClose();
    }

    default void onClosed() {
        onTrack("", "");
    }

    default void onClosedWithError(String errorCode, String errorMessage) {
        onTrack(errorCode, errorMessage == null ? "" : errorMessage);
    }

    default void onShowError(String message) {
        onSelect(message);
    }

    default void onLoadError(String message) {
        onTargetError(message);
    }
}
