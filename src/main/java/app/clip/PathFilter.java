/*
 * File filter that accepts only non-directory files whose absolute path starts with the given
 * prefix and ends with the given suffix, so the prefix must be written as an absolute path; the
 * comparison is case-sensitive.
 */
package app.clip;

import java.io.File;
import java.io.FileFilter;

public final class PathFilter implements FileFilter {
    public final String prefix;
    public final String suffix;

    public PathFilter(String prefix, String suffix) {
        this.prefix = prefix;
        this.suffix = suffix;
    }

    @Override // java.io.FileFilter
    public final boolean accept(File file) {
        if (!file.isDirectory()) {
            String absolutePath = file.getAbsolutePath();
            if (absolutePath.startsWith(this.prefix) && absolutePath.endsWith(this.suffix)) {
                return true;
            }
        }
        return false;
    }
}
