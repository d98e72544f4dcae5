package com.lanvilin.commons.util;

import com.lanvilin.commons.settings.SystemSettings;

import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * this class is for time lines arithmetic issues
 * sample usage: A shall be taken only it is in B
 * c.merge_AND_style(d).getTimespans().size() 
 * 
 */
public class TimeLine {

	/**
	 * Kept sorted by start, then end, so unionTimespans can merge overlapping spans in a single
	 * pass.
	 */
	private TreeSet<Timespan> timeline= new TreeSet<Timespan>(new TimespanComparatorByStartDate());
	
	// Tolerance (milliseconds) applied to the timespan bounds when checking whether 
	// a date or a timespan lies inside the timeline. 
	private long TIME_DEVIATION = 1000;
	private final static String TIME_DEVIATION_PROPERTY = "timeline.time.deviation.ms"; 
	
	public TimeLine(){
		// Only this constructor reads the setting, with a default of 1000 ms. The other
		// constructors keep the 1000 set where the field is declared.
		TIME_DEVIATION  = SystemSettings.getLongProperty( TIME_DEVIATION_PROPERTY, 1000 );
	}
	public void setDeviation(long dev){
		TIME_DEVIATION = dev; 
	}
	
	
	/**
	 * Overlapping spans in the collection are united on entry.
	 */
	public TimeLine(Collection<Timespan> timeline){
		addAll(timeline);
	}
	
	/** Creates a TimeLine from a collection of TimeLine objects.
	 * 
	 * @param timelines  //a list of TimeLines to be merged
	 * @param OR_logic if true, then combines the TimeLines as if they are separated by 'OR', otherwise as if they are separated by 'AND'
	 */
	public TimeLine(Collection<TimeLine> timelines, boolean OR_logic){
		// OR keeps every span of every timeline and unites any overlaps. AND intersects the
		// timelines one after another, so an empty collection gives an empty timeline.
		if (OR_logic){
			for (TimeLine tl:timelines){
				addAll(tl.getTimespans());
			}
		}else{
			if (!timelines.isEmpty()){
				Iterator<TimeLine> it = timelines.iterator();
				addAll(it.next().getTimespans());
				
				while (it.hasNext()){
					// Each step replaces the set with the intersection of what has been
					// accumulated so far and the next timeline.
					timeline = merge_AND_style(it.next()).getTimespans();
				}
			}
		}
		
	}
	
	/** 
	 * puts the timespans of both timelines after shrinking the set to the time limits of otherTimeline.
	 * this does not change the current object (this), but returns the result;
	 * 
	 * @param otherTimeline
	 * @return new timeline object combining both timelines' timespans
	 */
	public TimeLine merge_AND_style(TimeLine otherTimeline)
	{
		// The HashSet drops duplicate intersections. The constructor below sorts and unites them.
		// In main, tl2 unites into [3,7],[10,13],[17,24],[38,100], and intersecting it with tl1
		// gives [3,7],[10,10],[20,24],[40,50].
		HashSet<Timespan> newSet = new HashSet<Timespan>();
		for (Timespan t1 : otherTimeline.getTimespans())
		{
			for (Timespan t2 : getTimespans())
			{
				//new combined timespan consists of intersection of the two:

				long from = t1.getFrom()>t2.getFrom() ? t1.getFrom():t2.getFrom();
				long to = t1.getTo()<t2.getTo() ? t1.getTo():t2.getTo();
				
				//if no intersection (from>to), continue
				if (from>to) continue;
				else{
					// A zero-length span is kept when two spans only touch, as in [0,10] with
					// [10,13].
					newSet.add(new Timespan(from,to));
				}
				
			}
			
		}
		
		return new TimeLine(newSet);
		 
	}
	
	public boolean isBeforeTimespan(Timespan t)
	{
		if (timeline.isEmpty()) return false;
		// Only the start of the earliest span is compared.
		return timeline.iterator().next().getFrom()<t.getFrom();
	}
	
	public boolean isAfterTimespan(Timespan t)
	{
		if (timeline.isEmpty()) return false;
		return timeline.iterator().next().getFrom()>t.getFrom();
	}
	
	/**
	 * returns a pointer to the timespans Tree set
	 * 
	 * @return
	 */
	public TreeSet<Timespan> getTimespans()
	{
		// This is the live set. add and addAll replace it with a new set, so a reference held from
		// here stops seeing later additions.
		return timeline;
	}
	
	public void add(Timespan timspan){
		timeline.add(timspan);
		// The set is re-united after every insert, using unionDeviationFactor as it stands at that
		// moment.
		timeline = unionTimespans(timeline, unionDeviationFactor);
	}
	
	/**
	 * @return returns the last element in the (sorted) timeline - null if empty.
	 */
	public Timespan last(){
		if (!timeline.isEmpty()){
			return timeline.last();
		}
		return null;
	}
	
	/**
	 * Spans overlapping [from, to] (both ends inclusive) are clipped to those bounds before being
	 * returned.
	 */
	public TreeSet<Timespan> getTimespanInPeriod(long from, long to){
		TreeSet<Timespan> result = new TreeSet<Timespan>(new TimespanComparatorByStartDate());
		for (Timespan timespan: timeline){
			Timespan temp = timespan;
			if (timespan.overlap(from, to)){
				if (temp.getFrom() < from)  temp = new Timespan(from, timespan.getTo());
				if (temp.getTo() > to) temp = new Timespan(temp.getFrom(), to);
				result.add(temp);
			}
		}
		return result;
	}
	
	public void addAll(Collection<Timespan> coll){
		timeline.addAll(coll);
		timeline = unionTimespans(timeline, unionDeviationFactor);
	}
	
	
	/**
	 * merge the two TimeLine types
	 * @param timeLine
	 */
	public void addAll(TimeLine timeLine){
		timeline.addAll(timeLine.timeline);
		timeline = unionTimespans(timeline, unionDeviationFactor);
	}
	
	public boolean isDateInsideTimeLine(Long date){
		
		Iterator<Timespan> timelineIterator = timeline.iterator();
		while (timelineIterator.hasNext()){
			Timespan timespan = timelineIterator.next();
			// Both ends are widened by TIME_DEVIATION. With a span [5000,8000] and a deviation of
			// 1000, any date from 4000 to 9000 counts as inside.
			if ((timespan.getFrom() - TIME_DEVIATION <= date) && (timespan.getTo() + TIME_DEVIATION  >= date)) return true;
		}
		return false;
	}
	
	public boolean isTimespanInsideTimeLine(Timespan timespan){
		
		long from = timespan.getFrom();
		long to = timespan.getTo();
		for (Timespan t : timeline){
			// The whole timespan must fit inside one widened span. It cannot be covered by
			// spanning two neighbouring spans.
			if (t.getFrom()- TIME_DEVIATION <= from && t.getTo()+ TIME_DEVIATION >= to) return true;
		}
		return false;
	}
	
	public boolean isEmpty(){
		return timeline.isEmpty();
	}
	
	public static void main(String[] args) 
	{
		HashSet<Timespan> a = new HashSet<Timespan>();
		a.add(new Timespan(3,7));
		a.add(new Timespan(10,13));
		a.add(new Timespan(17,24));
		a.add(new Timespan(38,50));
		a.add(new Timespan(40,100));
		
		TimeLine tl2 = new TimeLine(a);
		
		a = new HashSet<Timespan>();
		a.add(new Timespan(0,10));
		a.add(new Timespan(20,30));
		a.add(new Timespan(40,50));
		TimeLine tl1 = new TimeLine(a);
		
		for (Timespan f : tl1.merge_AND_style(tl2).getTimespans())
		{
			System.out.println(f.getFrom()+" - "+f.getTo());
		}
		
		
	}
	
	// this constant states the deviation factor that should be used in order to decide if two timespans should be merged.
	private long unionDeviationFactor =0;// currently set to 0. one might like to merge timespans even when there is alittle gap - might be a problem.
	
	/**
	 * A span merges into the current one when its start lies within the current span widened by
	 * deviationFactor. With a factor of 0, [38,50] and [40,100] become [38,100], and [3,7] and
	 * [7,9] merge, but [3,7] and [8,9] stay separate.
	 */
	private static TreeSet<Timespan> unionTimespans(TreeSet<Timespan> timestamps, long deviationFactor){
		TreeSet<Timespan> result = new TreeSet<Timespan>(new TimespanComparatorByStartDate());
		// result contains the timespans in 'timestamps' after all overlaps were united in bigger timespans.
		
		// if timestamps is empty, perform nothing.
		if (timestamps.isEmpty()) return result;
		
		Iterator<Timespan> it= timestamps.iterator();
		Timespan first = it.next();
		Timespan currentTimespan = first;
		while (it.hasNext()){
			Timespan next = it.next();
			if (currentTimespan.isDateInsideTimespan(next.getFrom(), deviationFactor)){
				//merge currenTimespan with the next timespan.
				currentTimespan = new Timespan(currentTimespan.getFrom(), Math.max(currentTimespan.getTo(), next.getTo()));
				
			}else{
				//add the union timespan into results 
				result.add(currentTimespan);
				//and set next timespan as the new 'currentTimespan'
				currentTimespan = next;
			}
		}
		
		result.add(currentTimespan);
		return result;
		
	}

	

	
	private static class TimespanComparatorByStartDate implements Comparator<Timespan>{
		public int compare(Timespan arg0, Timespan arg1){			
			// Ties on start are broken by end. Returning 0 would make the TreeSet drop one of two
			// distinct spans.
			int i = Long.valueOf(arg0.getFrom()).compareTo(Long.valueOf(arg1.getFrom()));
			return (i!=0 ? i : Long.valueOf(arg0.getTo()).compareTo(Long.valueOf(arg1.getTo())));
		}
	}
	
	/**
	 * The new factor affects only later add and addAll calls. Spans already stored are not
	 * re-merged.
	 */
	public void setUnionDeviationFactor(long unionDeviationFactor) {
		this.unionDeviationFactor = unionDeviationFactor;
	}
	
	
	

}
