// Stand-in for JW Player's AdBreak.Builder, which no registry serves.
package ads;

import java.util.HashMap;
import java.util.List;

public class AdBreakBuilder {
    public String offset;
    public List<String> tags;
    public HashMap<String, String> customParams;
}
