package app.storage;

import app.helpers.ScriptRunner;

/**
 * The player page's script runner as the player's lifecycle listener and page loader are handed it
 * (the player assembler builds it on the runner it calls its cache repository).
 */
public final class CacheAccessor {
    public final ScriptRunner scriptRunner;

    public CacheAccessor(ScriptRunner scriptRunner) {
        this.scriptRunner = scriptRunner;
    }
}
