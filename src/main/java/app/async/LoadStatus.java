/*
 * Outcome states of a load, each carrying a lowercase, hyphenated string form.
 */
package app.async;

public enum LoadStatus {

    FINISHED_FILL("finished-fill"),
    FINISHED_NO_FILL("finished-no-fill"),
    FINISHED_TIMEOUT("finished-timeout"),
    FINISHED_FAIL("finished-fail"),
    FINISHED_INTERRUPTED("finished-interrupted"),
    NOT_FINISHED_LOADING("not-finished-loading"),
    NO_ADAPTERS("no-adapters");

    /**
     * Hyphenated text for the constant, such as "finished-fill", fixed when the constant is built.
     */
    public final String value;

    LoadStatus(String string) {
        this.value = string;
    }
}
