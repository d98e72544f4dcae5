package com.lanvilin.dal.hib.schedule;

import com.lanvilin.commons.util.Pair;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.so.schedule.ScanTaskDetail.ScanTaskStatus;
import com.lanvilin.dal.vo.schedule.ScanTaskDetailVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Persistent record of one scan task run (SCAN_TASK_DETAIL), in the same form as
 * DataAnalysisTaskDetailHib: the status is kept as the enum constant name, completion as 0 or 1,
 * and the stages passed as "STAGE:timeout" entries joined by ';'.
 */
public class ScanTaskDetailHib implements ScanTaskDetailVO
{
    private static final long serialVersionUID = 1L;

	private static final ContLogger  logger  = ContLogger.getLogger(ScanTaskDetailHib.class);

    private Integer id;
    private String taskName;
    private String createdBy;
    private String status;
	private Integer isCompleted;
    private Date   startDate;
    private Date   expirationDate;
    private String executionResults;
    private Date   endDate;
    private String config;

    public ScanTaskDetailHib(){}

    /**
     * Starts the task in TRIGGERED state, not completed, with the start time set to now and no
     * stage results.
     */
    public ScanTaskDetailHib( String taskName, String createdBy, Date expirationDate, String config )
    {
        this.taskName = taskName;
        this.createdBy = createdBy;
        this.expirationDate = expirationDate;
        this.config = config;
        this.status = ScanTaskStatus.TRIGGERED.toString();
		this.isCompleted = 0;
        this.startDate = new Date( System.currentTimeMillis() );
        this.executionResults = "";
    }

    @Override
	public Integer getId(){
		return id;
	}

    @Override
	public String getCreatedBy(){
		return createdBy;
	}

    @Override
	public String getTaskName(){
		return taskName;
	}

    public String getStatus(){
		return status;
	}
    public void setStatus( String status ){
		this.status = status;
	}

    public Integer getIsCompleted(){
		return isCompleted;
	}
    public void setIsCompleted( Integer isCompleted ){
		this.isCompleted = isCompleted;
	}

    @Override
	public Date getStartDate(){
		return startDate;
	}

    @Override
	public Date getExpirationDate(){
		return expirationDate;
	}

    @Override
	public Date getEndDate(){
		return endDate;
	}
    public void setEndDate( Date endDate ){
		this.endDate = endDate;
	}

    public void setExecutionResults( String executionResults ){
    	this.executionResults = executionResults;
    }

    public String getExecutionResults(){
    	return this.executionResults;
    }

    @Override
	public String getConfig(){
		return config;
	}

	@Override
	public ScanTaskStatus getTaskStatus()
	{
		try{
			return ScanTaskStatus.valueOf( getStatus() );
		}
		catch( Throwable t ) {
			return ScanTaskStatus.UNKNOWN;
		}
	}

	/**
	 * The last stage passed, or the task status when no stage is recorded.
	 */
	@Override
	public ScanTaskStatus getLastTaskStatus()
	{
		List<Pair<ScanTaskStatus, Integer>> results = getTaskExecutionResults();
		if( results.isEmpty() ){
			return getTaskStatus();
		}
		return results.get( results.size() - 1 ).getFirst();
	}

	@Override
	public List<Pair<ScanTaskStatus, Integer>> getTaskExecutionResults()
	{
		List<Pair<ScanTaskStatus, Integer>> result = new ArrayList<Pair<ScanTaskStatus, Integer>>();
		String er = getExecutionResults();
		if( er == null || er.isEmpty() ){
			return result;
		}
		try{
			for( String str : er.split(";") ) {
				String s[] = str.split(":");
				result.add( new Pair<ScanTaskStatus, Integer>( ScanTaskStatus.valueOf(s[0]), Integer.valueOf(s[1]) ) );
			}
		}
		catch( Throwable t ) {
			logger.alert( "Failed to get task execution results for task " + this.id, t );
		}
		return result;
	}

	@Override
	public boolean isCompleted()
	{
		return Integer.valueOf(1).equals(getIsCompleted());
	}

	@Override
	public void updateStatus(ScanTaskStatus newStatus)
	{
		setStatus(newStatus.toString());
		switch(newStatus) {
			case FINISHED_SUCCESSFULLY:
			case FINISHED_WITH_ERRORS:
			case FAILED:
			case FAILED_UNEXPECTEDLY:
			case TIMED_OUT:
			case TERMINATED_BY_USER:
			case TERMINATED_BY_SYSTEM:
				setIsCompleted(1);
				setEndDate(new Date());
				break;
			default:
				break;
		}
	}

	@Override
	public void updateStageStatus(ScanTaskStatus stage, int nextStatusTimeout)
	{
		String curResults = Utils.nvl( getExecutionResults(), "" );
		curResults += (curResults.isEmpty() ? "" : ";") + stage.toString() + ":" + nextStatusTimeout;
		setExecutionResults(curResults);
	}
}
