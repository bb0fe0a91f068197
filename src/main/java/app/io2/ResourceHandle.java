/*
 * AutoCloseable marker, so handles work in try-with-resources blocks.
 */
package app.io2;

public interface ResourceHandle extends AutoCloseable {
}
