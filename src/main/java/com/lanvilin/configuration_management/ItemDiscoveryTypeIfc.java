/*
 * Contract for a discoverable item kind: vendor and product naming, the probe type that discovers
 * it, discovery flags and options, and a TypeIfc category that supplies display, plural and icon
 * names.
 */
package com.lanvilin.configuration_management;

import com.lanvilin.dal.so.configuration.Probe;

import java.util.List;

public interface ItemDiscoveryTypeIfc {
  public String getVendor();

  public String getTypeProductName();

  public String getTypeDisplayName();

  public String getUniqueName();

  public String getProbeTypeName();

  public boolean isDirectConnectionDiscovery();

  public boolean doesSupportDiscoveryAction();

  public boolean doesSupportLocalDiscoveryOption();

  public List<Probe.DiscoveryOptionEnum> getDiscoveryOptions();

  public TypeIfc getItemAbstractType();

  public interface TypeIfc {
    String getDisplayName();

    String getDisplayNameLowerCase();

    String getPluralName();

    String getPluralNameLowerCase();

    String getIconPrefix();
  }
}
