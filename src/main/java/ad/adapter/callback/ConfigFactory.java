/*
 * Supplies one of two values on invoke, chosen by kind. Kind 0 builds a CallbackVerification from
 * fixed flags plus the adapter's network name and ad units; any other kind returns the parameters
 * of the adapter's current adResponse.
 */
package ad.adapter.callback;

import app.functional.NoArgFunction;

import ad.selection.SelectionState2;

import app.async.CallbackVerification;

public final class ConfigFactory implements NoArgFunction {
	public final int kind;
	public final AbstractAdAdapter controller;

	public ConfigFactory(AbstractAdAdapter controller, int kind) {
		this.kind = kind;
		this.controller = controller;
	}

	@Override
	public final Object invoke() {
		switch (this.kind) {
			case 0:
				AbstractAdAdapter adapter = this.controller;
				// The six flags take the data class's defaults (the compiled call's mask 63).
				return new CallbackVerification(
					false,
					true,
					true,
					true,
					true,
					true,
					adapter.adNetworkName,
					adapter.adUnits);
			// Returns null while the adapter has no adResponse.
			default:
				SelectionState2 adRequest = this.controller.adResponse;
				if (adRequest != null) {
					return adRequest.getParameters();
				}
				return null;
		}
	}
}
