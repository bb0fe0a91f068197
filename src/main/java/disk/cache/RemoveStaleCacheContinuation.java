/*
 * Keeps the state of a suspended stale-entry removal in TrimmingFileCache: the stale keys, the
 * iterator position, the current key and its timestamp. invokeSuspend saves the result, sets
 * label's sign bit, and re-enters removeStaleCache with this object.
 */
package disk.cache;

import java.util.ArrayList;
import java.util.Iterator;

import ad.coroutines.SuspendLambdaBase;

import kotlin.coroutines.Continuation;

public final class RemoveStaleCacheContinuation extends SuspendLambdaBase {
    public ArrayList staleKeys;
    public Iterator keyIterator;
    public String key;
    public long timestamp;
    public Object rawResult;
    public Object result;
    public TrimmingFileCache cache;
    public int label;
    public final TrimmingFileCache outer;

    public RemoveStaleCacheContinuation(TrimmingFileCache outer, Continuation continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.rawResult = obj;
        this.label |= Integer.MIN_VALUE;
        return TrimmingFileCache._access$removeStaleCache(outer, this);
    }
}
