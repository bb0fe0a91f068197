/*
 * Its only constructor is private, so code outside it cannot create instances.
 */
package analytics

class NoInstances private constructor()
