/*
 * Keeps a count, "iterations", of how many timelines are active over each stretch of time, as a
 * sorted set of AggregateTimespan. Each add method pools every span border through getAllDates and
 * cuts the borders into adjacent spans with buildNewTimeline. It then sets each new span's count
 * from the old set and the added timelines, swaps the field, and calls zipAggregateTimeLine to
 * merge neighbours with equal counts. Borders are millisecond longs that getAllDates cuts to whole
 * seconds. Because the add methods replace the field, a set obtained earlier from getTimespans
 * keeps the old data.
 */
package com.lanvilin.commons.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;

public class AggregateTimeLine  {

	/**
	 * Sorted by start, then end; two spans with equal start and end count as one, so the later add
	 * is dropped whatever its iterations.
	 */
	private TreeSet<AggregateTimespan> timeline = new TreeSet<AggregateTimespan>(
			new TimespanComparatorByStartDate());

	public AggregateTimeLine() {

	}

	/*
	 * this constructor create timeline saturate with data based on the
	 * parameters
	 */
	public AggregateTimeLine(long interval, long start, long end) {

		// Lays adjacent spans of width interval from start, each ending where the next begins; the
		// last may run past end. Example: interval 10, start 0, end 25 gives [0,10], [10,20],
		// [20,30], all with count 0. The interval must be positive, or from never advances.
		long from = start;
		long to = start + interval;
		while (from < end) {
			AggregateTimespan newAt = new AggregateTimespan(from, to, 0);
			timeline.add(newAt);
			from += interval;
			to += interval;
		}

	}

	public TreeSet<AggregateTimespan> getTimespans() {
		// Returns the live set, not a copy.
		return timeline;
	}

	public void add(AggregateTimeLine timeLine) {

		// Borders of both timelines are pooled, so the new cut has an edge wherever either one
		// changes.
		List<Timespan> timespans = new ArrayList<Timespan>(
				timeLine.getTimespans());
		timespans.addAll(getTimespans());
		TreeSet<Long> dates = getAllDates(timespans);
		TreeSet<AggregateTimespan> timeline = buildNewTimeline(dates);
		// need to set the number of iteration for each new timespan
		for (AggregateTimespan timespan : timeline) {
			// Each timeline's count is read at both ends of the new span, the larger is taken, and
			// the two results are summed; if this has 1 and the other has 2 there, the span gets
			// 3.
			timespan.setIterations((Math.max(
					this.getIterationsValueForDate(timespan.getFrom()),
					this.getIterationsValueForDate(timespan.getTo())))
					+ (Math.max(
							timeLine.getIterationsValueForDate(timespan
									.getFrom()), timeLine
									.getIterationsValueForDate(timespan.getTo()))));
		}
		this.timeline = timeline;
		zipAggregateTimeLine();
	}

	/*
	 * adding a regular timeline increases the iterations by one wherever the
	 * regular timeline is active
	 */
	public void add(TimeLine timeLine) {
		List<Timespan> timespans = new ArrayList<Timespan>(
				timeLine.getTimespans());
		timespans.addAll(getTimespans());
		TreeSet<Long> dates = getAllDates(timespans);
		TreeSet<AggregateTimespan> timeline = buildNewTimeline(dates);
		// need to set the number of iteration for each new timespan
		for (AggregateTimespan timespan : timeline) {
			// Keeps this timeline's count and adds one if the regular timeline reports either end
			// inside it; a span is counted once even when both ends are inside.
			timespan.setIterations(Math.max(
					this.getIterationsValueForDate(timespan.getFrom()),
					this.getIterationsValueForDate(timespan.getTo())));
			if (timeLine.isDateInsideTimeLine(timespan.getFrom())
					|| timeLine.isDateInsideTimeLine(timespan.getTo())) {
				timespan.addIterations();
			}
		}
		this.timeline = timeline;
		zipAggregateTimeLine();
	}

	/**
	 * Does the same as add(TimeLine) for many timelines with one rebuild; each timeline covering
	 * an end adds one, so three covering timelines raise the count by three.
	 */
	public void addAll(Collection<TimeLine> timeLines) {
		List<Timespan> timespans = new ArrayList<Timespan>();
		timespans.addAll(getTimespans());
		for (TimeLine timeLine : timeLines) {
			timespans.addAll(timeLine.getTimespans());
		}
		TreeSet<Long> dates = getAllDates(timespans);
		TreeSet<AggregateTimespan> timeline = buildNewTimeline(dates);
		// need to set the number of iteration for each new timespan
		for (AggregateTimespan timespan : timeline) {
			timespan.setIterations(Math.max(
					this.getIterationsValueForDate(timespan.getFrom()),
					this.getIterationsValueForDate(timespan.getTo())));
			// increase the iterations value
			for (TimeLine timeLine : timeLines) {
				if (timeLine.isDateInsideTimeLine(timespan.getFrom())
						|| timeLine.isDateInsideTimeLine(timespan.getTo())) {
					timespan.addIterations();
				}
			}
		}
		this.timeline = timeline;
		zipAggregateTimeLine();
	}

	public TreeSet<AggregateTimespan> buildNewTimeline(TreeSet<Long> dates) {
		TreeSet<AggregateTimespan> timeline = new TreeSet<AggregateTimespan>(
				new TimespanComparatorByStartDate());
		// Consecutive dates become spans that share their borders: dates 4000, 5000, 6000 give
		// [4000,5000] and [5000,6000] with count 0.
		Long lastDate = null;
		for (Long date : dates) {
			if (lastDate != null) {
				timeline.add(new AggregateTimespan(lastDate, date, 0));
			}
			lastDate = date;
		}
		// Because containDate includes both ends, shared borders count as overlap; removeOverlay
		// trims one pass at a time until none is left, giving for example [4000,4999] and
		// [5000,6000].
		while (isOverlay(timeline)) {
			timeline = removeOverlay(timeline);
		}
		return timeline;
	}

	// This function will zip all consecutive timespans with the same
	// iteration value to one timespan
	private void zipAggregateTimeLine() {
		TreeSet<AggregateTimespan> tempTimeline = new TreeSet<AggregateTimespan>(
				new TimespanComparatorByStartDate());
		// -1 marks that no span has been read yet.
		long from = -1;
		long to = -1;
		int iterations = -1;
		for (AggregateTimespan aggregateTimespan : timeline) {
			if (from == -1) {
				from = aggregateTimespan.getFrom();
				to = aggregateTimespan.getTo();
				iterations = aggregateTimespan.getIterations();
			}
			// The first span matches itself here. A span with the same count that starts no
			// earlier than one second before the running end extends the run, so [4000,4999] and
			// [5000,6000], both with count 1, become [4000,6000].
			if ((aggregateTimespan.getIterations() == iterations)
					&& (aggregateTimespan.getFrom() >= (to - 1000L))) {
				to = aggregateTimespan.getTo();
			} else {
				tempTimeline.add(new AggregateTimespan(from, to, iterations));
				from = aggregateTimespan.getFrom();
				to = aggregateTimespan.getTo();
				iterations = aggregateTimespan.getIterations();
			}
		}
		// Flushes the last run; an empty timeline stays empty.
		if (from != -1) {
			tempTimeline.add(new AggregateTimespan(from, to, iterations));
		}
		timeline = tempTimeline;
	}

	private boolean isOverlay(TreeSet<AggregateTimespan> timeline) {

		AggregateTimespan last = null;
		for (AggregateTimespan timespan : timeline) {
			// Only neighbours in start order are compared.
			if (last != null && last.containDate(timespan.getFrom())) {
				return true;
			}
			last = timespan;
		}
		return false;
	}

	private TreeSet<AggregateTimespan> removeOverlay(
			TreeSet<AggregateTimespan> timeline) {
		TreeSet<AggregateTimespan> newTimeline = new TreeSet<AggregateTimespan>(
				new TimespanComparatorByStartDate());
		AggregateTimespan last = null;
		for (AggregateTimespan timespan : timeline) {
			// skip the first one
			if (last != null) {
				// remove overlay
				if (last.containDate(timespan.getFrom())) {
					// A span with length is cut to end one millisecond before the next start; if
					// building that span throws, the old span is kept unchanged.
					if (last.getFrom() != last.getTo()) {
						try {
							AggregateTimespan temp = new AggregateTimespan(
									last.getFrom(), timespan.getFrom() - 1,
									last.getIterations());
							newTimeline.add(temp);
							last = timespan;
						} catch (Exception e) {
							// keep the previous timespan unchanged
							e.printStackTrace();
							newTimeline.add(last);
							last = timespan;
						}
					} else {
						AggregateTimespan temp = new AggregateTimespan(
								last.getFrom() + 1, last.getTo(),
								last.getIterations());
						newTimeline.add(last);
						last = temp;
					}

				} else {
					newTimeline.add(last);
					last = timespan;
				}
			} else {
				last = timespan;
			}
		}
		if (last != null) {
			newTimeline.add(last);
		}
		return newTimeline;
	}

	public TreeSet<Long> getAllDates(Collection<? extends Timespan> timeLine) {

		TreeSet<Long> timeLineCombineDates = new TreeSet<Long>(
				new Comparator<Long>() {

					@Override
					public int compare(Long date, Long date2) {
						return date.compareTo(date2);
					}
				});

		for (Timespan timespan : timeLine) {
			// make sure there are enough dates for the borders
			timeLineCombineDates.add(timespan.getFrom()
					- (timespan.getFrom() % 1000L)
					- 1000L);
			timeLineCombineDates.add(timespan.getFrom()
					- (timespan.getFrom() % 1000L));
			timeLineCombineDates.add(timespan.getFrom()
					- (timespan.getFrom() % 1000L)
					+ 1000L);
			timeLineCombineDates.add(timespan.getTo()
					- (timespan.getTo() % 1000L)
					- 1000L);
			timeLineCombineDates.add(timespan.getTo()
					- (timespan.getTo() % 1000L));
			timeLineCombineDates.add(timespan.getTo()
					- (timespan.getTo() % 1000L)
					+ 1000L);

			timeLineCombineDates.add(timespan.getTo()
					- (timespan.getTo() % 1000L)
					+ 1000L + 1000L);
		}

		return timeLineCombineDates;
	}

	private static class TimespanComparatorByStartDate implements
			Comparator<AggregateTimespan> {
		public int compare(AggregateTimespan arg0, AggregateTimespan arg1) {
			Long t1 = Long.valueOf(arg0.getFrom());
			Long t2 = Long.valueOf(arg1.getFrom());
			int i = t1.compareTo(t2);
			if (i == 0) {
				t1 = Long.valueOf(arg0.getTo());
				t2 = Long.valueOf(arg1.getTo());
				return t1.compareTo(t2);
			}
			return i;
		}
	}

	/**
	 * Returns the count of the first span in start order that contains the date, ends included, or
	 * 0 when none does.
	 */
	public int getIterationsValueForDate(Date date) {
		for (AggregateTimespan timespan : timeline) {
			if (timespan.containDate(date)) {
				return timespan.getIterations();
			}
		}
		return 0;
	}

	public int getIterationsValueForDate(long date) {
		for (AggregateTimespan timespan : timeline) {
			if (timespan.containDate(date)) {
				return timespan.getIterations();
			}
		}
		return 0;
	}

	public TreeSet<AggregateTimespan> getTimespanInPeriod(long from, long to) {

		TreeSet<AggregateTimespan> result = new TreeSet<AggregateTimespan>(
				new TimespanComparatorByStartDate());
		for (AggregateTimespan timespan : timeline) {
			AggregateTimespan temp = timespan;
			// Overlapping spans, ends included, are clipped to the period: [0,100] asked for 50 to
			// 200 gives [50,100] with the same count.
			if (timespan.overlap(from, to)) {
				if (temp.getFrom() < from)
					temp = new AggregateTimespan(from, temp.getTo(),
							temp.getIterations());
				if (temp.getTo() > to)
					temp = new AggregateTimespan(temp.getFrom(), to,
							temp.getIterations());
				result.add(temp);
			}

		}

		return result;

	}

	public void print() {
		for (AggregateTimespan at : timeline) {
			// Writes each span and its count to standard output.
			System.out.println(new Date(at.getFrom()) + "-"
					+ new Date(at.getTo()) + " : " + at.getIterations());
		}
	}
}
