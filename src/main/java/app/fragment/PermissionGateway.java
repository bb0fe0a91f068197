/*
 * Checks whether a permission string is granted and requests one, with a callback that receives a
 * String.
 */
package app.fragment;

import app.functional.OneArgFunction;

public interface PermissionGateway {
    boolean isGranted(String str);

    void requestPermission(String str, String str2, kotlin.jvm.functions.Function1<String, kotlin.Unit> oneArgFunction);
}
