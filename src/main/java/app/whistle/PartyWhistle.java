package app.whistle;

/** The party whistle's parts on screen, as the whistle's start and stop reach them. */
public final class PartyWhistle {
    public final WhistleIndicator indicator;

    public PartyWhistle(WhistleIndicator indicator) {
        this.indicator = indicator;
    }
}
