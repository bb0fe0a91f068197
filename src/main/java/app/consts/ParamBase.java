/*
 * Abstract subclass of MathRounder that adds no members of its own.
 */
package app.consts;

public abstract class ParamBase extends MathRounder {
}
