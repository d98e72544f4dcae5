package rg.mediator.interfaces;

/**
 * The callback to use for providing live progress feedback
 *
 */
public interface ProgressCallBack {
	/**
	 * Reports current steps done out of total; no range is checked here.
	 */
	public void setProgress(int current, int total);
	public void notifyOnError(String msg);
}
