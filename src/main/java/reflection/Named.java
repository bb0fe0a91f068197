package reflection;

/** An element of the reflected model that has a name. */
public interface Named {
    String getName();
}
