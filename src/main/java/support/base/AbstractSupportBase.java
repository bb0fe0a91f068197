/*
 * Abstract base that inherits everything from NetworkUtils and adds no members.
 */
package support.base;

import app.io2.NetworkUtils;

public abstract class AbstractSupportBase extends NetworkUtils {
}
