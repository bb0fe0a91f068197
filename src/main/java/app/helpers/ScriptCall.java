package app.helpers;

import features.PlayerFeature;

/**
 * A named script call together with its feature arguments.
 */
public final class ScriptCall {

    public final String name;
    public final PlayerFeature[] args;

    /**
     * Stores the varargs array itself, so a caller that passes an explicit array shares it with
     * this call.
     */
    public ScriptCall(String name, PlayerFeature... args) {
        this.name = name;
        this.args = args;
    }
}
