package jp.co.elbelio.str.diskarray;

/**
 * RGDriveクラス。DiskDriveと所属するRAIDグループの情報を保持する。
 *
 */
public class RGDrive {
	// --- member fields ---
	private DiskDrive drive;

	private int rgNumber;
	private int rgLevel;
	private int unit;
	private int hdu;

	/**
	 * Don't call constructor. use createRGDrives function.
	 * @param drive DiskDrive class
	 */
	private RGDrive(DiskDrive drive) {
		// -1 for both the number and the level marks a drive that belongs to no RAID group.
		this(drive, -1, -1);
	}

	/**
	 * Don't call constructor. use createRGDrives function.
	 * @param drive DiskDrive class
	 * @param rgNumber RAID Group number -1:when not installed
	 * @param rgLevel RAID Group Level -1:when not installed
	 */
	public RGDrive(DiskDrive drive, int rgNumber, int rgLevel) {
		this.drive = drive;
		// unit comes from the drive's row and hdu from its port. These are the grid coordinates
		// used by createRGDrives.
		this.unit = drive.getRow();
		this.hdu = drive.getPort();

		this.rgNumber = rgNumber;
		this.rgLevel = rgLevel;
	}

	/**
	 * <p>createRGDrives.</p>
	 *
	 * @param unit a {@link jp.co.elbelio.str.diskarray.DFUnit} object.
	 * @param drives an array of {@link jp.co.elbelio.str.diskarray.DiskDrive} objects.
	 * @param groups an array of {@link jp.co.elbelio.str.diskarray.RaidGroup} objects.
	 * @return an array of jp.co.elbelio.str.diskarray.RGDrive objects.
	 */
	public static RGDrive[][] createRGDrives(DFUnit unit, DiskDrive[] drives, RaidGroup[] groups) {
		int mDU = unit.getMaxDriveUnit();
		int mDH = unit.getMaxDriveHDU();

		// Grid indexed as [unit][hdu], with mDU rows of mDH drives each.
		RGDrive[][] result = new RGDrive[mDU][mDH];

		// 2.1. create RGDrive from DiskDrive information
		for (int i = 0; i < drives.length; i++) {
			DiskDrive drive = drives[i];
			int row = drive.getRow();
			int hdu = drive.getPort();

			// Row and port must lie inside the grid, or this throws. A later drive at the same
			// position overwrites an earlier one.
			result[row][hdu] = new RGDrive(drive);
		}

		// 2.2. create empty RGDrive
		for (int i = 0; i < result.length; i++) {
			for (int j = 0; j < result[i].length; j++) {
				// Fills unoccupied slots with a placeholder drive (attr 0, state 0), so every grid
				// cell is non-null before groups are applied.
				if (result[i][j] == null) {
					DiskDrive drive = new DiskDrive();
					drive.setAttr(0);
					drive.setDiskState(0);
					drive.setRowPort(i, j);
					result[i][j] = new RGDrive(drive);
				}
			}
		}
		
		// 2.3. append RAID group information for diskdrive
		for (int i = 0; i < groups.length; i++) {
			RaidGroup rg = groups[i];
			// Null entries in groups are skipped.
			if (rg == null) {
				continue;
			}
			int rgNumber = rg.getNo();
			int raidLevel = rg.getLevel();
			int startHDU = rg.getPort();
			int startUnit = rg.getRow();
			int numOfDrive = unit.getRGDriveCellCount(startHDU, startUnit, rg.getWidth(), rg.getDepth());

			// Compare by converting row, port pair to DriveIndex as follows:
			// 	- driveIndex = unit * mDH + hdu
			int driveIndex = startUnit * mDH + startHDU;
			// Stops after numOfDrive cells or at the grid's end, whichever comes first. Walking
			// row-major, a group that runs past the last HDU continues at HDU 0 of the next unit.
			for (int j = 0; j < numOfDrive && driveIndex < mDU * mDH; j++, ++driveIndex) {
				int u = driveIndex / mDH;
				int h = driveIndex % mDH;
				// The grid cell at driveIndex holds the drive for that unit and hdu.
				// Invalid drives keep -1.
				if (result[u][h].drive.isValidDrive() == false) {
					continue;
				}

				// If groups overlap, the later group in the array wins.
				result[u][h].rgLevel = raidLevel;

				result[u][h].rgNumber = rgNumber;
			}
		}

		return result;
	}

	/**
	 * <p>Getter for the field <code>unit</code>.</p>
	 *
	 * @return the unit
	 */
	public int getUnit() {
		return this.unit;
	}

	/**
	 * <p>Getter for the field <code>hdu</code>.</p>
	 *
	 * @return the hdu
	 */
	public int getHDU() {
		return this.hdu;
	}

	/**
	 * <p>Getter for the field <code>rgLevel</code>.</p>
	 *
	 * @return the rgLevel
	 */
	public int getRaidLevel() {
		return rgLevel;
	}

	/**
	 * <p>Getter for the field <code>rgNumber</code>.</p>
	 *
	 * @return the rgNumber
	 */
	public int getRGNumber() {
		return rgNumber;
	}

	/**
	 * <p>Getter for the field <code>drive</code>.</p>
	 *
	 * @return the drive
	 */
	public DiskDrive getDiskDrive() {
		return drive;
	}
}
