/*
 * Builds a dummy CTU status holding two ENC entries, one executing and one normal, each with main,
 * boot and E-CTL revisions marked valid.
 */
package jp.co.elbelio.str.diskarray;

public class ENCCTUStatus
	extends ENCUnitStatus
{
	static public ENCCTUStatus makeDummyCTU()
	{
		ENCCTUStatus dummy = new ENCCTUStatus();
		dummy.enc = new ENCStatus[2];
		dummy.enc[0] = ENCStatus.makeDummy(
			ENCStatus.ENC_STATUS_EXECUTING,
			7,
			"2A","20","02", "", "");
		dummy.enc[1] = ENCStatus.makeDummy(
				ENCStatus.ENC_STATUS_NORMAL,
			7,
			"2B","21","03", "", "");

		return dummy;
	}
}
