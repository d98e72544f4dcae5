/*
 * Callbacks through which the watch loop reports its mode, button images, unit status, errors and
 * end to its host.
 */
package jp.co.elbelio.str.diskarray;

public interface ObstacleListener {
    public void watchEnd();
    public void displayError(DiskArrayException exception);
    public void setWatchMode(int mode);
    public void changeButtonImage(int select);
    public void setUnitStatus(DFUnit unit, int alertCheck);
}
