package ads.mediation

/** The mediation an ad unit's selector runs, by the [id] its config and notifications use. */
enum class MediationType(val id: String) : BlockMediationType, HybridMediationType {
    DYNAMIC_MEDIATION_01("dynamic-mediation-01"),
    BLOCK_MEDIATION_MAX_PRICE_01("block-mediation-max-price-01"),
    HYBRID_MEDIATION_01("hybrid-mediation-01"),
    OPTIMIZED_HYBRID_MEDIATION_01("optimized-hybrid-mediation-01"),
}

/** A mediation type that a block mediation selector runs. */
interface BlockMediationType

/** A mediation type that a hybrid mediation selector runs. */
interface HybridMediationType
