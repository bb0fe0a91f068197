/*
 * Holds one shared ObjectFactory that hands out EvaluatorFactory instances.
 */
package compliance5;

public abstract class Factories {
    public static final ObjectFactory FACTORY = new ObjectFactory();
}
