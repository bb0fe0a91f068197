package app.graphics;

import app.dialog.CompositeHelper;

import app.helpers.ScriptRunner;

import app.cache.jobs.ApiException2;
import app.cache.jobs.ErrorListener;

import app.navigation2.Enableable;

import app.network2.ErrorUtils;

/**
 * Methods that switch on kind choose their behaviour by it, and the rest act the same for every
 * kind.
 */
// Dropped, library internals that no app code creates or calls, naming classes no file holds:
// a compliance evaluator filter (accept), fastjson's Time cast (apply), Glide's digest and channel
// factories (create), kotlinx's SharingStarted.Lazily (command, toString of kind 24), Picasso/Volley's
// no-op bitmap cache (clear/set/get/put/maxSize/size), Gson's collection constructors (construct),
// Play services' ads dynamite module version lookup (loadModuleVersion) and Glide's
// MediaMetadataRetriever initializers (initialize).
public class TypeAdapter implements ErrorListener, Enableable {
    public static TypeAdapter instance;
    public final int kind;

    public TypeAdapter(int i) {
        this.kind = i;
    }

    @Override
    public void onError(int i, ApiException2 apiException2) {
        ErrorUtils.describeError(apiException2);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    public TypeAdapter(ScriptRunner blankJSGeneratorHandler) {
        this.kind = 12;
    }

    public TypeAdapter(String str, String str2, CompositeHelper compositeHelper) {
        this.kind = 28;
    }
}
