/*
 * Callback contract for receiving progress updates carried as RGProgressStatus objects.
 */
package com.lanvilin.configuration_management.import_export;

public interface RGProgressBar {
    void setProgress(RGProgressStatus RGProgressStatus);
}
