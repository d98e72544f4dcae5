package com.lanvilin.commons.rgtask;

import com.lanvilin.commons.util.DOMUtil;
import com.lanvilin.commons.util.DurationFormatter;

import java.util.Date;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * When a task runs: first at the start time (milliseconds since the epoch), then every interval
 * milliseconds, or only once when the interval is 0. A new schedule has start 0 and never runs.
 */
public class RGSchedule implements RGConfigExportable {

	private long start = 0;
	private long interval = 0;

	/**
	 * True when a run time falls in the tolerance before now, (now - tolerance, now].
	 */
	public boolean meets(long now, long tolerance) {
		if (start <= 0 || now < start) {
			return false;
		}
		long sinceLastRun = interval > 0 ? (now - start) % interval : now - start;
		return sinceLastRun < tolerance;
	}

	public String getShortDescription() {
		if (start <= 0) {
			return "Not scheduled";
		}
		return (interval > 0 ? "Every " + interval / DurationFormatter.MS_IN_MIN + " minutes from " : "Once at ") + new Date(start);
	}

	@Override
	public Element exportConfig(Document dom, Element parentElement) {
		Element schedule = RGExpoertableUtil.createElement(dom, parentElement, "schedule", null);
		RGExpoertableUtil.createElement(dom, schedule, "start", String.valueOf(start));
		RGExpoertableUtil.createElement(dom, schedule, "interval", String.valueOf(interval));
		return schedule;
	}

	@Override
	public void importConfig(Element config) {
		start = readLong(config, "start");
		interval = readLong(config, "interval");
	}

	private static long readLong(Element config, String tag) {
		List<Element> elements = DOMUtil.getOneLevelElementsByTagName(config, tag);
		return elements.isEmpty() ? 0 : Long.parseLong(elements.get(0).getTextContent().trim());
	}
}
