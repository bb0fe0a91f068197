package app.sound;

import android.content.res.AssetManager;
import android.media.SoundPool;

import com.ixtenix.gingersbirthday.GingersBirthdayApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.HashMap;

/* 
 * Loads sounds from the assets and caches them by name.
 */

public final class SoundCache {
    public static final int defaultId = 0;

    public HashMap sounds;

    static {
        new SoundPool(100, 3, 0).setOnLoadCompleteListener(new LoadListener());
    }

    /**
     * Reads a stream.
     *
     * @param is	    the stream.
     * @param estSize	the number of bytes to read, or -1 to read to the end.
     *
     * @return the read bytes.
     * @throws IOException if reading fails.
     */
    public static byte[] readAll(InputStream is, int estSize)
            throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // With an estimate, reading stops at exactly estSize bytes. Short reads repeat until that
        // count is reached, and the final call asks for 0 bytes.
        int chunk = estSize != -1 ? estSize : 16384;
        try {
            byte[] buffer = new byte[chunk];
            int total = 0;
            while (true) {
                int bytesRead = is.read(buffer, 0,
                        estSize != -1 ? chunk - total : chunk);
                if (bytesRead == -1 || estSize != -1 && total >= estSize) {
                    return bos.toByteArray();
                }
                bos.write(buffer, 0, bytesRead);
                total += bytesRead;
            }
        } finally {
            bos.close();
        }
    }

    /**
     * Returns a sound with the given name. The items are cached.
     *
     * @param name	the name of the sound.
     *
     * @return the sound.
     */
    public final synchronized Sound getSound(String name) {
        Sound sound = (ResourceRequest) this.sounds.get(name);
        if (sound == null) {
            AssetManager am = GingersBirthdayApplication.appContext.getAssets();
            try {
                // The plain name is tried first. The ".ram" variant is only tried if that yields
                // nothing. Read failures are swallowed.
                try {
                    this.loadSound(am, name + ".wav");
                } catch (IOException e) {
                }
                if (this.sounds.get(name) == null) {
                    this.loadSound(am, name + ".ram.wav");
                }
            } catch (IOException e) {
            }

            sound = (ResourceRequest) this.sounds.get(name);
            if (sound == null) {
                // A missing sound yields a new empty ResourceRequest each time. It is never
                // cached.
                sound = new ResourceRequest();
                return sound;
            }
        }
        return sound.newInstance();
    }

    /**
     * Loads a sound from the assets.
     *
     * @param am	the AssetManager.
     * @param name	the asset file name, ending in .wav or .ram.wav.
     *
     * @throws IOException if the asset cannot be read.
     */
    public final void loadSound(AssetManager am, String name)
            throws IOException {
        byte bytes2[];
        boolean memory = false;
        int flag = GingersBirthdayApplication.defaultFlag;
        synchronized (this) {
            // Strips ".wav" and then ".ram", so "pop.ram.wav" is cached as "pop" with memory set.
            String key = name.substring(0, name.length() - 4);
            if (key.endsWith(".ram")) {
                memory = true;
                key = key.substring(0, key.length() - 4);
            }
            // The check happens under the lock so each key is read from assets at most once.
            if (this.sounds.get(key) == null) {
                InputStream is = am.open("sounds/16000/" + name);
                try {
                    // Skip the WAV header.
                    readAll(is, 44);
                    byte[] bytes1 = readAll(is, -1);
                    if (GingersBirthdayApplication.videoHeight != 1) {
                        // Keeps every videoHeight-th 16-bit sample. For example, with videoHeight
                        // 2, 1000 bytes become 500, built from bytes 0–1, 4–5, 8–9 and so on. A
                        // trailing odd byte stays zero.
                        bytes2 = new byte[bytes1.length / GingersBirthdayApplication.videoHeight];
                        int i = 0;
                        while (i + 1 < bytes2.length) {
                            bytes2[i] = bytes1[GingersBirthdayApplication.videoHeight * i];
                            bytes2[i + 1] = bytes1[(GingersBirthdayApplication.videoHeight * i) + 1];
                            i += 2;
                        }
                    } else {
                        bytes2 = bytes1;
                    }
                    ByteBuffer byteBuffer = ByteBuffer.allocateDirect(bytes2.length);
                    byteBuffer.put(bytes2);
                    byteBuffer.rewind();
                    // WAV PCM data is little-endian.
                    ShortBuffer sBuff = byteBuffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
                    BufferSound sound = new BufferSound();
                    sound.buffer = sBuff;
                    if (memory) {
                        // ".ram" sounds decode their samples at load time.
                        sound.loadBuffer();
                    }
                    this.sounds.put(key, sound);
                } finally {
                    is.close();
                }
            }
        }
    }
}
