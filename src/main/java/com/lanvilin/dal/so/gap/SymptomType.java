/*
 * Contract for a symptom type: its names and description templates, the key entity definitions its
 * symptoms carry, its detector, suppression with an expiration date plus a warning and warning
 * type, and its place in a parent/child hierarchy.
 */
package com.lanvilin.dal.so.gap;

import com.lanvilin.dal.so.ServiceObject;

import java.util.Date;
import java.util.Set;

public interface SymptomType extends ServiceObject
{
	enum SuppressionWarningType
	{INFO,WARNING,ERROR};

	public Integer getId();
	public String getName();
	public String getPresentationName();
	public String getDescriptionTemplate();
	public String getLongDescriptionTemplate();
	public Set<SymptomKeyEntityDefinition> getKeyEntityDefinitions();
	public String getSymptomDetector();
	public boolean isSymptomTypeSuppressed();
	public void suppress(Date expirationDate);
	public void unsuppress();
	public Date getSuppressionExpirationDate();
	public String getSuppressionWarning();
	public SuppressionWarningType getSuppressionWarningType();
	public boolean isAbstract();
	public SymptomType getParent();
	public Set<SymptomType> getChildren();
}
