package rg.mediator.console;

import rg.mediator.dal.MediatorConfiguration;

public class MediatorStatus implements MediatorStatusMXBean {

	@Override
	public Status getStatus() {
		return MediatorConfiguration.getStatus();
	}
}
