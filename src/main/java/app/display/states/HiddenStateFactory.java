/*
 * Provides a new ContainerStateHolder on each get, already set to the HIDE display state.
 */
package app.display.states;

import com.ixtenix.inventory.navidad.core.common.running.ContainerDisplayStates;

import javax.inject.Provider;

public final class HiddenStateFactory implements Provider {
    @Override // javax.inject.Provider
    public ContainerStateHolder get() {
        ContainerStateHolder state = new ContainerStateHolder();
        state.state = ContainerDisplayStates.HIDE;
        return state;
    }
}
