package view.pressfeedback;

/**
 * Callbacks for a component being activated or deactivated.
 */
public interface Deactivatable {
    /**
     * Paired with onDeactivate; this interface fixes no call order between them.
     */
    void onActivate();

    void onDeactivate();
}
