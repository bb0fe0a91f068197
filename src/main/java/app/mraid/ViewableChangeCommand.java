/*
 * Builds one of two MRAID scripts depending on which constructor was used. The no-argument form
 * sets type 1 and yields mraid.fireViewableChangeEvent(true). The boolean form sets type 0 and
 * yields a log level assignment, DEBUG when the flag is true and NONE otherwise, for example
 * mraid.logLevel = mraid.LogLevelEnum.NONE; for false.
 */
package app.mraid;

public final class ViewableChangeCommand extends ScriptCommand {

	public final boolean enabled;
    public final int type;

    public ViewableChangeCommand() {
        super(null);
        type = 1;
        enabled = true;
    }

    public ViewableChangeCommand(boolean flag) {
        super(null);
        type = 0;
        enabled = flag;
    }

    @Override
    public final String buildScript() {
        switch (type) {
            case 0:
            {
                StringBuilder stringbuilder = new StringBuilder("mraid.logLevel = mraid.LogLevelEnum.");
                String s;
                if (enabled)
                {
                    s = "DEBUG";
                } else
                {
                    s = "NONE";
                }
                return stringbuilder.append(s).append(';').toString();
            }
            default:
                return new StringBuilder("mraid.fireViewableChangeEvent(").append(enabled).append(')').toString();
        }
    }
}
