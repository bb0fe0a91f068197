package ads.rtb;

import kotlin.coroutines.Continuation;

/**
 * The RTB rewarded renderer's own steps around a show: prepare before it (a suspending step that
 * may give a result at once) and load (AbstractAdAdapter's step of that name), which drops the
 * renderer after it.
 */
public interface RtbComponentLifecycle {
    Object prepare(Continuation continuation);

    void load();
}
