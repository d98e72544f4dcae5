/*
 * Holds one collected performance sample for graphs: two time stamps plus port, LU, cache,
 * backend, drive, processor, drive-operation, RG and cache2 entries. The time constructor creates
 * empty entries, and makeDummy fills every slot with demo values. The getters return the live
 * arrays, so callers that change them change this object.
 */
package jp.co.elbelio.str.diskarray;

public class PerformanceCollectGraph extends ApiData {	
	public PerformanceCollectGraph() {}
	
	/**
	 * Every slot gets an empty entry, and both mtime slots get the same time. With the no-argument
	 * constructor, the arrays stay null and only cache, processor and cache2 exist.
	 */
	public PerformanceCollectGraph(long time) {
		this();
		/* Prepare empty entries */
		for(int idx=0; idx < mtime.length; idx++) {
			mtime[idx] = new DFTime(time);
		}
		for(int idx=0; idx < port.length; idx++) {
			port[idx] = new PerformanceCollectGraphPort();
		}
		for(int idx=0; idx < lu.length; idx++) {
			lu[idx] = new PerformanceCollectGraphLU();
		}
		for(int idx=0; idx < backend.length; idx++) {
			backend[idx] = new PerformanceCollectGraphBackend();
		}
		for(int idx=0; idx < drive.length; idx++) {
			for(int jdx=0; jdx < drive[idx].length; jdx++) {
				drive[idx][jdx] = new PerformanceCollectGraphDrive();
			}
		}
		// driveopr has the same 30 by 15 shape as drive, but each is filled separately; one loop
		// cannot cover both.
		for(int idx=0; idx < driveopr.length; idx++) {
			for(int jdx=0; jdx < driveopr[idx].length; jdx++) {
				driveopr[idx][jdx] = new PerformanceCollectGraphDriveOpr();
			}
		}
		for(int idx=0; idx < rg.length; idx++) {
			rg[idx] = new PerformanceCollectGraphRG();
		}		
	}

	// methods
	public DFTime getTime(int type) { 
		if ( type == 0 ) {
			return mtime[0];
		} else {
			return mtime[1];
		}
	}
	public PerformanceCollectGraphPort[] getPortInfo() { return port; }
	public PerformanceCollectGraphLU[] getLuInfo() { return lu; }
	public PerformanceCollectGraphCache getCacheInfo() { return cache; } 
	public PerformanceCollectGraphBackend[] getBkendInfo() { return backend; }
	public PerformanceCollectGraphDrive[][] getDriveInfo() { return drive; }
	public PerformanceCollectGraphProcessor getProcessorInfo() { return processor; }
	public PerformanceCollectGraphDriveOpr[][] getDrvOprInfo() { return driveopr; }
	public PerformanceCollectGraphRG[] getRGInfo() { return rg; }
	public PerformanceCollectGraphCache2 getCache2Info() { return cache2; }
    // for debug
	public static PerformanceCollectGraph makeDummy() {
		/* Prepare DummyInstance */
		dummyGraph = new PerformanceCollectGraph();

		/* Set Dummy Value */
		dummyGraph.mtime[0] = new DFTime(System.currentTimeMillis());
		dummyGraph.mtime[1] = new DFTime(System.currentTimeMillis()+1000);
		for(int idx=0; idx < dummyGraph.port.length; idx++) {
			dummyGraph.port[idx] = PerformanceCollectGraphPort.makeDummy(idx);
		}
		for(int idx=0; idx < dummyGraph.lu.length; idx++) {
			dummyGraph.lu[idx] = PerformanceCollectGraphLU.makeDummy(idx);
		}
		dummyGraph.cache = PerformanceCollectGraphCache.makeDummy();
		for(int idx=0; idx < dummyGraph.backend.length; idx++) {
			dummyGraph.backend[idx] = PerformanceCollectGraphBackend.makeDummy();
		}
		for(int idx=0; idx < dummyGraph.drive.length; idx++) {
			for(int jdx=0; jdx < dummyGraph.drive[idx].length; jdx++) {
				dummyGraph.drive[idx][jdx] = PerformanceCollectGraphDrive.makeDummy();
			}
		}
		dummyGraph.processor = PerformanceCollectGraphProcessor.makeDummy();
		for(int idx=0; idx < dummyGraph.driveopr.length; idx++) {
			for(int jdx=0; jdx < dummyGraph.driveopr[idx].length; jdx++) {
				dummyGraph.driveopr[idx][jdx] = PerformanceCollectGraphDriveOpr.makeDummy();
			}
		}
		for(int idx=0; idx < dummyGraph.rg.length; idx++) {
			dummyGraph.rg[idx] = PerformanceCollectGraphRG.makeDummy(idx);
		}
		dummyGraph.cache2 = PerformanceCollectGraphCache2.makeDummy();
		return dummyGraph;
	}
	
	// value
	private DFTime mtime[] = new DFTime[2];/* Measured time */
	private PerformanceCollectGraphPort port[] = new PerformanceCollectGraphPort[4];
	/**
	 * These sizes match PerformanceAll: 4 ports, 2048 LUs, 8 backends, 30 by 15 drives and 90 RGs.
	 */
	private PerformanceCollectGraphLU lu[] = new PerformanceCollectGraphLU[2048];
	private PerformanceCollectGraphCache cache = new PerformanceCollectGraphCache();
	private PerformanceCollectGraphBackend backend[] = new PerformanceCollectGraphBackend[8];
	private PerformanceCollectGraphDrive drive[][] = new PerformanceCollectGraphDrive[30][15];
	private PerformanceCollectGraphProcessor processor = new PerformanceCollectGraphProcessor();
	private PerformanceCollectGraphDriveOpr driveopr[][] = new PerformanceCollectGraphDriveOpr[30][15];
	private PerformanceCollectGraphRG rg[] = new PerformanceCollectGraphRG[90];
	private PerformanceCollectGraphCache2 cache2 = new PerformanceCollectGraphCache2();
	
	private static PerformanceCollectGraph dummyGraph = null;
}
