package com.ixtenix.gingersbirthday;

import android.content.res.AssetManager;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * An assets folder listed as Android lists it: AssetManager.list(path) gives the names directly in the folder,
 * each sub-folder once by its name. Robolectric's listing of the APK's assets gives each file below the folder by
 * its path under it ("1/1.jpg" for the file 1.jpg of the sub-folder 1) and no sub-folder, as the resource APK holds
 * no entries for folders; the puzzle screen lists its picture sets ("puzzles") and then each set's pictures.
 */
@Implements(value = AssetManager.class, minSdk = 34)
public class AssetListShadow extends ShadowArscAssetManager14 {
    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        String[] names = ShadowArscAssetManager14.nativeList(ptr, path);
        if (names == null) return null;
        Set<String> children = new LinkedHashSet<>();
        for (String name : names) {
            int slash = name.indexOf('/');
            children.add(slash < 0 ? name : name.substring(0, slash));
        }
        return children.toArray(new String[0]);
    }
}
