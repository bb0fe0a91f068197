/*
 * Reads and writes a whole file at one path as a byte array. Both methods lock on the instance, so
 * reads and writes through the same CacheFile object run one after another.
 */
package app.cache2;

import app.json.io.XmlElementReader;

import com.bumptech.glide.GlideUtilsKt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public final class CacheFile {
    public final String path;

    public CacheFile(String str) {
        GlideUtilsKt.checkNotEmpty(str, "filePath must not be empty");
        this.path = str;
    }

    public final byte[] readBytes() throws FileNotFoundException {
        synchronized (this) {
            String str = this.path;
            if (!new File(str).exists()) {
                // A missing file gives null rather than an exception, so callers must check for
                // null before using the result.
                return null;
            }
            File file = new File(str);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(file));
            // 4096 is only the starting capacity; the buffer grows to the full file size while the
            // stream is copied.
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(4096);
            XmlElementReader.copyStream(bufferedInputStream, byteArrayOutputStream);
            return byteArrayOutputStream.toByteArray();
        }
    }

    public final void writeBytes(byte[] bArr) throws FileNotFoundException {
        synchronized (this) {
            File file = new File(this.path);
            String parent = file.getParent();
            // Missing parent directories are created before the FileOutputStream opens the path;
            // an existing directory is fine because the result of mkdirs is not checked.
            new File(parent).mkdirs();
            String str = this.path;
            int length = bArr.length;
            File file2 = new File(str);
            XmlElementReader.copyStream(new ByteArrayInputStream(bArr), new BufferedOutputStream(new FileOutputStream(file2)));
        }
    }
}
