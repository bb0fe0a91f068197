package eventtype;

import app.eventtypes.NamedEvent;

/**
 * Caption events of the web player, by the name it reports them under.
 */
public enum CaptionEvent implements NamedEvent {
    CAPTIONS_LIST("captionsList"),
    CAPTIONS_CHANGED("captionsChanged"),
    CAPTION_TEXT("captionText");

    private final String eventName;

    CaptionEvent(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String getEventName() {
        return eventName;
    }
}
