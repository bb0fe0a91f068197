// Stand-in for JW Player's fullscreen handler interface (obfuscated name), which no registry
// serves: the player asks it to enter (e) and leave (d) fullscreen and to update the layout (b).
package W3;

import android.view.ViewGroup;

public interface c {
    void a();

    void b(ViewGroup.LayoutParams layoutParams);

    void c();

    void d();

    void e();
}
