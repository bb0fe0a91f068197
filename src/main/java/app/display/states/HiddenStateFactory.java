package app.display.states;

import com.ixtenix.inventory.navidad.core.common.running.ContainerDisplayStates;

import providers.Provider2;

public final class HiddenStateFactory implements Provider2 {
    @Override // providers.Provider2
    public ContainerStateHolder get() {
        ContainerStateHolder state = new ContainerStateHolder();
        // Every holder this factory returns starts in the HIDE display state.
        state.state = ContainerDisplayStates.HIDE;
        return state;
    }
}
