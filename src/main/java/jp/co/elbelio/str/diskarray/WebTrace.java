package jp.co.elbelio.str.diskarray;

/**
 * The web server trace of a unit: one text per controller and one common to both.
 */
public class WebTrace extends ApiData
{
	private String ctl0;
	private String ctl1;
	private String common;

	public WebTrace()
	{
	}

	public String getCtl0()
	{
		return ctl0;
	}

	public String getCtl1()
	{
		return ctl1;
	}

	public String getCommon()
	{
		return common;
	}

	static WebTrace makeDummy()
	{
		WebTrace trace = new WebTrace();
		String now = new DFTime().getTimeString();
		trace.ctl0 = now + " CTL0 GET /index.html 200\n";
		trace.ctl1 = now + " CTL1 GET /index.html 200\n";
		trace.common = now + " web server started\n";
		return trace;
	}
}
