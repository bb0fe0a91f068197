package player.controls;

/**
 * A controls view model that the auto-hide controller shows and hides (its listeners list): active
 * while shown.
 */
public interface AdLayoutListener {
    void activate();

    void deactivate();
}
