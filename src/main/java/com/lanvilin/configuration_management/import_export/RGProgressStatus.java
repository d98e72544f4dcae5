/*
 * Mutable holder pairing a percentage with a text message, filled through either constructor or
 * the setters and handed to RGProgressBar.setProgress.
 */
package com.lanvilin.configuration_management.import_export;

public class RGProgressStatus {
    private int precentage = 0;
    private String text;

    public RGProgressStatus(int precentage, String text) {
        super();
        this.precentage = precentage;
        this.text = text;
    }

    /**
     * The no-argument form starts at zero percent with empty rather than null text.
     */
    public RGProgressStatus() {
        this.precentage = 0;
        this.text = "";
    }

    public int getPrecentage() {
        return precentage;
    }
    public void setPrecentage(int progress) {
        this.precentage = progress;
    }
    public String getText() {
        return text;
    }
    public void setText(String text) {
        this.text = text;
    }
}
