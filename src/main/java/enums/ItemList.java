/*
 * Interface joining a raw List with MappedMarker, adding no methods.
 */
package enums;

import java.util.List;

import markers.MappedMarker;

public interface ItemList extends List, MappedMarker {
}
