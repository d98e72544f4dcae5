package com.lanvilin.configuration.system_alerts;

import com.lanvilin.commons.util.Pair;
import com.lanvilin.dal.vo.systemEventLog.SystemEventVO;
import com.lanvilin.external.notification.ExecutionFailedException;
import com.lanvilin.external.notification.interfaces.Task;

import java.io.Serializable;
import java.util.Map;

/**
 * A Dummy Issue detection task:
 * Currently assuming 1 cron task for ALL issues that also performs all
 * issues alerts.
 */
public class SystemIssuesDetectorTask implements Task {

    /**
     * Params are accepted but ignored; every instance behaves the same.
     */
    public SystemIssuesDetectorTask(Map<String, Serializable> params) { }

    @Override
    public void execute() throws ExecutionFailedException {
        // Every scheduled run logs each found issue, mails the admins and writes an ERROR/SYSTEM
        // event-log entry.
        SystemAlertsManager.INSTANCE.analyzeSystemIssues(true,
                true, new Pair<>( SystemEventVO.Severity.ERROR,
                        SystemEventVO.Category.SYSTEM));
    }

    @Override
    public Map<String, Serializable> getParams() {
        return null;
    }
}
