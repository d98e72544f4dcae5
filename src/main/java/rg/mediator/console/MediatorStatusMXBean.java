package rg.mediator.console;

/**
 * The mediator's status as the JMX console "rg.mediator.console:type=MediatorConsole" shows it.
 */
public interface MediatorStatusMXBean {

	public enum Status {
		STOP, IDLE, SCANNING
	}

	public Status getStatus();
}
