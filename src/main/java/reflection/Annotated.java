package reflection;

/** An element of the reflected model that can carry annotations. */
public interface Annotated {
}
