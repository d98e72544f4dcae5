package jp.co.elbelio.str.diskarray;

public class PerformanceCSVInfo extends ApiData {

	private PerformanceTime fromtime; // From measured time
	private PerformanceTime totime;  // To measured time
	private int fromDataNum; // From sample number of output
	private int toDataNum; // To sample number of output
	private PerformanceCSVOutputOpt opt[]; // performance CSV output option
	private String dirname; // Directory name of storing CSV files
	
	public PerformanceCSVInfo() {
		opt = new PerformanceCSVOutputOpt[2];
		for(int i=0; i<opt.length; i++) {
			opt[i] = new PerformanceCSVOutputOpt();
		}
		fromtime = new PerformanceTime();
		totime = new PerformanceTime();
		// dirname starts as an empty string, never null.
		dirname = new String();
	}

	/**
	 * Shallow copy: the times and option objects are shared with the original, so changing one
	 * changes both. fromDataNum and toDataNum are not copied and stay 0.
	 */
	public PerformanceCSVInfo copy() {
		
		PerformanceCSVInfo copyout = new PerformanceCSVInfo();
		copyout.fromtime = this.fromtime;
		copyout.totime = this.totime;
		for(int i=0;i<copyout.getOutputOpts().length;i++) {
			copyout.setOutputOpts(i,opt[i]);
		}
		copyout.dirname = dirname;
		
		return copyout;
	}

	public PerformanceTime getFromTime() { return fromtime; }
	public PerformanceTime getToTime() { return totime; }
	public void setFromDataNum(int from) { fromDataNum = from; }
	public void setToDataNum(int to) { toDataNum = to; }
	public PerformanceCSVOutputOpt getOutputOpt(int idx) { return opt[idx]; }
	public PerformanceCSVOutputOpt[] getOutputOpts() { return opt; }
	/**
	 * idx must be 0 or 1; the array holds two options.
	 */
	public void setOutputOpts(int idx, PerformanceCSVOutputOpt in) { opt[idx] = in; }
	public String getDirname() { return dirname; }
	public void setDirName(String in) { dirname = in; }

	/**
	 * The demo's CSV output: for each controller whose ports are chosen, the port figures of the
	 * samples fromDataNum to toDataNum, one a minute from fromtime, in CTL<n>_Port.csv under
	 * dirname. Sample 0 starts the file; the next chunks add to it.
	 */
	void outputDummy() throws DiskArrayException {
		for (int ctl = 0; ctl < opt.length; ctl++) {
			if (opt[ctl].getPortValue() == 0) {
				continue;
			}
			try (java.io.PrintWriter out = new java.io.PrintWriter(new java.io.FileWriter(dirname + "CTL" + ctl + "_Port.csv", fromDataNum != 0))) {
				if (fromDataNum == 0) {
					out.println("No.,Time,Port,IO Rate,Read Rate,Write Rate,Read Hit,Write Hit,Trans Rate");
				}
				java.util.GregorianCalendar time = fromtime.getGregorianCalendarMinute();
				time.add(java.util.Calendar.MINUTE, fromDataNum);
				for (int n = fromDataNum; n <= toDataNum; n++, time.add(java.util.Calendar.MINUTE, 1)) {
					for (int port = 0; port < 4; port++) {
						PerformanceCollectGraphPort p = PerformanceCollectGraphPort.makeDummy(port);
						out.println(n + "," + String.format("%tY/%<tm/%<td %<tH:%<tM", time) + "," + port + "," + p.getIoRateString() + ","
							+ p.getReadRateString() + "," + p.getWriteRateString() + "," + p.getReadHitString() + ","
							+ p.getWriteHitString() + "," + p.getTransRateString());
					}
				}
			} catch (java.io.IOException e) {
				throw new DiskArrayException(DiskArrayException.BCH_FILE_OPEN_ERROR);
			}
		}
	}

}
