// Stand-in for Google DataTransport's event priority (imported under a renamed package, which no
// registry serves under this name): the three priorities an event is sent with.
package n1;

public enum b_2 {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
