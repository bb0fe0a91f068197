package ads.adapter;

/**
 * The mediation modules the ad units' selectors are built with (ModuleFactory makes a new one for
 * SelectorFactories.modules). It holds no state, and no selector reads anything from it.
 */
public final class StopConditionFactory {
}
