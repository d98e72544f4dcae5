/*
 * Persists the state of one data analysis task run and converts between its stored strings and
 * typed views. The two-argument constructor starts a task as TRIGGERED and not completed.
 * updateStatus later moves it on, and for terminal statuses it also sets the completed flag and
 * the end date. Stage results build up through updateStageStatus as semicolon-separated
 * "STATUS:number" entries, which getTaskExecutionResults parses back. Ticket counts are kept in
 * info, which getTicketExecutionResults reads as comma-separated values.
 */
package com.lanvilin.dal.hib.schedule;

import com.lanvilin.commons.util.Pair;
import com.lanvilin.commons.util.Triplet;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.so.schedule.DataAnalysisTaskDetail.DataAnalysisTaskStatus;
import com.lanvilin.dal.vo.schedule.DataAnalysisTaskDetailVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DataAnalysisTaskDetailHib implements DataAnalysisTaskDetailVO
{
	// Constants --------------------------------------------------------------------------------------------------------------------------------------

    private static final long serialVersionUID = 5784201566553159748L;

	private static final ContLogger  logger  = ContLogger.getLogger(DataAnalysisTaskDetailHib.class);

    // Properties -------------------------------------------------------------------------------------------------------------------------------------

    private Integer id;
    private String taskName;
    private String createdBy;
    private String status;
	/**
	 * Stored as 0 or 1. isCompleted() treats only the value 1 as true, so null reads as not
	 * completed.
	 */
	private Integer isCompleted;
    private Date   startDate; 
    /**
     * Stage results such as "FAILED:2;TIMED_OUT:1", written by updateStageStatus and parsed by
     * getTaskExecutionResults.
     */
    private String executionResults;
    private Date   endDate;
    private String info;
	
    // Constructors -----------------------------------------------------------------------------------------------------------------------------------

    public DataAnalysisTaskDetailHib(){}

    /**
     * The start time is taken at construction, and endDate stays null until updateStatus reaches a
     * terminal status. executionResults starts empty, so the first stage appended gets no leading
     * separator.
     */
    public DataAnalysisTaskDetailHib( String taskName, String creator )
    { 
        this.taskName = taskName;
        this.createdBy = creator;
        this.status = DataAnalysisTaskStatus.TRIGGERED.toString();
		this.isCompleted = 0;
        this.startDate = new Date( System.currentTimeMillis() );
        this.executionResults = "";
    }

    // Property-access methods ------------------------------------------------------------------------------------------------------------------------

    @Override
	public Integer getId(){
		return id;
	}
	public void setId( Integer id ){
		this.id = id;
	}

    @Override
	public String getCreatedBy(){
		return createdBy;
	}
	public void setCreatedBy( String createdBy ){
		this.createdBy = createdBy;
	}

    @Override
	public String getTaskName(){
		return taskName;
	}
	public void setTaskName( String taskName ){
		this.taskName = taskName;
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
    public void setStartDate( Date startDate ){
		this.startDate = startDate;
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

	public String getInfo(){
		return info;
	}
	public void setInfo( String info ){
		this.info = info;
	}

	// Business methods ------------------------------------------------------------------------------------------------------------------------------

	@Override
	public DataAnalysisTaskStatus getTaskStatus()
	{
		// Stored text that is null or is not a DataAnalysisTaskStatus constant name maps to
		// UNKNOWN instead of throwing.
		try{
			return DataAnalysisTaskStatus.valueOf( getStatus() );
		}
		catch( Throwable t ) {
			return DataAnalysisTaskStatus.UNKNOWN;
		}
	}

	@Override
	public List<Pair<DataAnalysisTaskStatus, Integer>> getTaskExecutionResults()
	{
		List<Pair<DataAnalysisTaskStatus, Integer>> result = new ArrayList<Pair<DataAnalysisTaskStatus, Integer>>();

		// results string format is ( "status:number[;status:number]" )
		String er = getExecutionResults();
		// Only null returns early. An empty string splits into one empty entry, which fails the
		// parse below, so it too ends with an empty list after the alert is logged.
		if( er == null ){
			return result;
		}
		// Parsing stops at the first malformed entry: pairs read before it stay in the result and
		// the rest are dropped. For example, "FAILED:2;bad;TIMED_OUT:1" yields only (FAILED, 2).
		try{
			for( String str : er.split(";") ) {
				String s[] = str.split(":");
				Pair<DataAnalysisTaskStatus,Integer> pair = new Pair<DataAnalysisTaskStatus, Integer>( DataAnalysisTaskStatus.valueOf(s[0]), Integer.valueOf(s[1]) );
				result.add( pair );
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
		// Comparing from the constant's side keeps a null flag from throwing.
		return Integer.valueOf(1).equals(getIsCompleted());
	}

	@Override
	public void updateStatus(DataAnalysisTaskStatus newStatus)
	{
		setStatus(newStatus.toString());
		 // Only these seven statuses are terminal. Each call with one of them sets endDate to now
		 // again, so a later terminal update overwrites the earlier end time. Any other status
		 // changes only the status string.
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
	public void updateStageStatus(DataAnalysisTaskStatus stage, int status)
	{
		// status string format is ( "status:number[;status:number]" )
		String curResults = Utils.nvl( getExecutionResults(), "" );  
		// Entries are appended and never replaced. Two calls for FAILED with 1 and then 2 give
		// "FAILED:1;FAILED:2", and getTaskExecutionResults returns both pairs.
		curResults += (curResults.isEmpty() ? "" : ";") + stage.toString() + ":" + status;
		setExecutionResults(curResults);
	}
    
	@Override
	public void setTicketExecutionStatus( int openTickets, int updTickets, int closeTickets )
	{
		// The order is open, updated, closed, matching the first, second and third slots that
		// getTicketExecutionResults reads back.
		setInfo( Utils.joinCollection( Utils.asArrayList( new Integer[]{openTickets, updTickets, closeTickets} ) ) );
	}

	@Override
	public Triplet<Integer,Integer,Integer> getTicketExecutionResults()
	{
		// Zero stays in any slot the parse does not reach. A null info gives (0,0,0), "4,2" gives
		// (4,2,0), and "4,x,1" gives (4,0,0).
		Triplet<Integer,Integer,Integer> t = new Triplet<Integer, Integer, Integer>( 0, 0, 0 );
		try{
			String[] strs = getInfo().split(",");
			t.setFirst( Integer.valueOf( strs[0] ) );
			t.setSecond( Integer.valueOf( strs[1] ) );
			t.setThird( Integer.valueOf( strs[2] ) );
		}
		catch( Throwable tr ) { }
		
		return t;
	}

}
