/*
 * Marks a loader whose input is an Android Context; it declares no members of its own.
 */
package ads.contract;

import android.content.Context;

import loader.Loader;

public interface AdsContract extends Loader<Context> {
}
