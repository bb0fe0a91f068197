/*
 * Three states of IBA: not yet set, set to false, set to true.
 */
package ad.adapter.callback;

public enum IbaState {
	IBA_NOT_SET,
	IBA_SET_TO_FALSE,
	IBA_SET_TO_TRUE
}
