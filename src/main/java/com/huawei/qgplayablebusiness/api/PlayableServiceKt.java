/*
 * Holds package-visible lists of two sub suffixes and two orientations, plus private names for a
 * manifest file, a ".wm" suffix, a main page and a log tag.
 */
package com.huawei.qgplayablebusiness.api;

import java.util.List;

import app.collections.ArrayUtils;

public final class PlayableServiceKt {

    final static List<String> INDEPENDENT_SUB_SUFFIX_LIST = ArrayUtils.listOf(new String[]{"wm", "rt"});
    final static List<String> INDEPENDENT_SUB_PLAYABLE_ORIENTATION_LIST = ArrayUtils.listOf(new String[]{"portrait", "landscape"});
    private static final String MANIFEST_FILE_NAME = "manifest.json";
    private static final String WM_SUFFIX = ".wm";
    private static final String MAIN_PAGE = "index.html";
    private static final String TAG = "PlayableService";
}
