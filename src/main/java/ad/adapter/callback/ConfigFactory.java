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

	/**
	 * Kind 0 builds a fresh verification record on every call; any other kind reads the current ad
	 * response.
	 */
	@Override
	public final Object invoke() {
		switch (this.kind) {
			case 0:
				AbstractAdAdapter adapter = this.controller;
				return new CallbackVerification(
					false,
					false,
					false,
					false,
					false,
					false,
					adapter.adNetworkName,
					adapter.adUnits,
					63,
					null);
			default:
				SelectionState2 adRequest = this.controller.adResponse;
				if (adRequest != null) {
					return adRequest.getParameters();
				}
				// Returns null while the adapter has no ad response yet.
				return null;
		}
	}
}
