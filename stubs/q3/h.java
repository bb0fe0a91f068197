// Stand-in for the IAB Open Measurement SDK (imported under renamed packages), which no registry serves:
// the measurement partner, a name and a version.
package q3;

public final class h {
    public final String name;
    public final String version;

    public h(String name, String version) {
        if (name == null || name.isEmpty()) throw new IllegalArgumentException("Name is null or empty");
        if (version == null || version.isEmpty()) throw new IllegalArgumentException("Version is null or empty");
        this.name = name;
        this.version = version;
    }
}
