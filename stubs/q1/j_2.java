// Stand-in for Google DataTransport's transport context (imported under a renamed package, which no
// registry serves under this name): the backend an event goes to, its extras and its priority.
package q1;

import java.util.Arrays;
import java.util.Objects;

public final class j_2 {
    public final String a;
    public final byte[] b;
    public final n1.b_2 c;

    public j_2(String backendName, byte[] extras, n1.b_2 priority) {
        this.a = backendName;
        this.b = extras;
        this.c = priority;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof j_2)) {
            return false;
        }
        j_2 that = (j_2) other;
        return Objects.equals(a, that.a) && Arrays.equals(b, that.b) && c == that.c;
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, Arrays.hashCode(b), c);
    }
}
