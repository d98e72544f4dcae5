/*
 * Holds one remote-verification path: its status and the controller and port numbers on both
 * sides. The controller getters collapse any nonzero value to CTL1. makeDummy keeps two cached
 * instances: one for the normal status and one for every other status.
 */
package jp.co.elbelio.str.diskarray;

public class RvrfSrcPath extends ApiData {

	private int path_status;

	private int self_ctl_no;

	private int self_port_no;

	private int other_ctl_no;

	private int other_port_no;

  public int getPathStatus() {
    return this.path_status;
  }

  public void setSelfCtl(int self_ctl_no) {
    this.self_ctl_no = self_ctl_no;
  }

  public int getSelfCtl() {
    if (this.self_ctl_no == 0) {
      return RvrfSrcInfo.RVRFSRC_PATH_CTL0;
    } else {
      return RvrfSrcInfo.RVRFSRC_PATH_CTL1;
    }
  }

  public void setSelfPort(int self_port_no) {
    this.self_port_no = self_port_no;
  }

  public int getSelfPort() {
    return this.self_port_no;
  }

  public void setOtherCtl(int other_ctl_no) {
    this.other_ctl_no = other_ctl_no;
  }

  public int getOtherCtl() {
    if (this.other_ctl_no == 0) {
      return RvrfSrcInfo.RVRFSRC_PATH_CTL0;
    } else {
      return RvrfSrcInfo.RVRFSRC_PATH_CTL1;
    }
  }

  public void setOtherPort(int other_port_no) {
    this.other_port_no = other_port_no;
  }

	public int getOtherPort() {
		return this.other_port_no;
	}

	/**
	 * NORMAL returns dummy0; any other status returns dummy1. dummy1 keeps the status from the
	 * call that created it, so TRANSIENT followed by ABNORMAL still gives status 3.
	 */
	public static RvrfSrcPath makeDummy(int path_status){

		if (RvrfSrcInfo.RVRFSRC_PATH_STATUS_NORMAL == path_status){
			if (null == dummy0){
				dummy0 = new RvrfSrcPath();

				dummy0.path_status = path_status;
				// Controller 1, read back through getSelfCtl as RVRFSRC_PATH_CTL1.
				dummy0.self_ctl_no = 1;
				dummy0.self_port_no = RvrfSrcInfo.RVRFSRC_PATH_PORTA;
				dummy0.other_ctl_no = RvrfSrcInfo.RVRFSRC_PATH_CTL0;
				dummy0.other_port_no = RvrfSrcInfo.RVRFSRC_PATH_PORTA;
				
			}
			return dummy0;
		}else{
			if (null == dummy1){
				dummy1 = new RvrfSrcPath();

				dummy1.path_status = path_status;
				dummy1.self_ctl_no = RvrfSrcInfo.RVRFSRC_PATH_CTL0;
				dummy1.self_port_no = RvrfSrcInfo.RVRFSRC_PATH_PORTA;
				dummy1.other_ctl_no = RvrfSrcInfo.RVRFSRC_PATH_CTL0;
				dummy1.other_port_no = RvrfSrcInfo.RVRFSRC_PATH_PORTA;
				
			}
			return dummy1;
			
		}
		

	}


	static RvrfSrcPath dummy0;
	static RvrfSrcPath dummy1;

}
