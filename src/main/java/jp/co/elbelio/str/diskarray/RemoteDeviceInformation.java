/*
 * Holds a remote device's serial number and equipment ID with a validity flag. copy builds a new
 * object that refers to the same strings. A single static instance is created lazily by makeDummy
 * or setDummy, whichever runs first, and the other then leaves it as it is.
 */
package jp.co.elbelio.str.diskarray;

public class RemoteDeviceInformation extends ApiData {


  private int valid;

	private String serial;

	private String equipment_id;

	public static final int REMOTE_INFO_UNDEFINED = 0;

	public static final int REMOTE_INFO_DEFINED = 1;

	public static final int SERIALNO_MAX_LEN = 8;
	public static final int EQUIPMENTID_MAX_LEN = 4;


	public static RemoteDeviceInformation makeDummy(){
		if (null == dummy){
			dummy = new RemoteDeviceInformation();
			dummy.valid = REMOTE_INFO_DEFINED;
			dummy.serial = "12345678";
			dummy.equipment_id = "9999";
		}
		return dummy;
	}

	/**
	 * Has effect only while no shared instance exists; afterwards `info` is ignored.
	 */
	public static void setDummy(RemoteDeviceInformation info){
		if (null == dummy){
			dummy = new RemoteDeviceInformation();
			dummy.valid = info.valid;
			dummy.serial = info.serial;
			dummy.equipment_id = info.equipment_id;
		}
	}


	public RemoteDeviceInformation copy() {
		RemoteDeviceInformation remotedeviceinformation = new RemoteDeviceInformation();

		remotedeviceinformation.valid = this.valid;
		remotedeviceinformation.serial = this.serial;
		remotedeviceinformation.equipment_id = this.equipment_id;

		return remotedeviceinformation;
  }

  /**
   * Tests only the REMOTE_INFO_DEFINED bit, so any other bits in `valid` do not matter.
   */
  public boolean isSerialAndEquipmentIDValid() {
    return (this.valid & REMOTE_INFO_DEFINED) == REMOTE_INFO_DEFINED;
  }

  public String getSerial() {
    return this.serial;
  }

  public String getEquipmentID() {
    return this.equipment_id;
  }


	public void setSerial(String serial) {
		this.serial = serial;
	}


	public void setEquipmentID(String equipment_id) {
		this.equipment_id = equipment_id;
	}


	private static RemoteDeviceInformation dummy; 

}
