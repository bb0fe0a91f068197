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
}
