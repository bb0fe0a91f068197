package app.quavivel;

/**
 * A puzzle cell's drop rule: while a cell has one, it takes only the piece of its own cell number.
 */
public interface CacheLookup {
}
