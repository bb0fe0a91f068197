package ad.block

// Carries no state of its own.
class ConstructorHelper private constructor()
