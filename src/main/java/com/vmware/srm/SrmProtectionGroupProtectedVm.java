package com.vmware.srm;

/**
 * Axis bean. Each field is matched by name to an ElementDesc in the static block, so renaming a
 * field means renaming its fieldName there too.
 */
public class SrmProtectionGroupProtectedVm extends com.vmware.srm.DynamicData
        implements java.io.Serializable {

    /**
     * <pre>
     * The protected VM.
     * </pre>
     */
    private com.vmware.srm.ManagedObjectReference vm;

    /**
     * <pre>
     * The protected VM name on the primary site.
     * </pre>
     */
    private java.lang.String protectedVm;

    /**
     * <pre>
     * The protected VM name on the secondary site.
     * </pre>
     */
    private java.lang.String peerProtectedVm;

    /**
     * <pre>
     * The SRM protection state of the local VM.
     * </pre>
     */
    private com.vmware.srm.SrmProtectionGroupProtectionState state;

    /**
     * <pre>
     * SRM protection state of the VM on the peer site.
     * </pre>
     */
    private com.vmware.srm.SrmProtectionGroupProtectionState peerState;

    /**
     * <pre>
     * True when the VM is only partially configured.
     * </pre>
     */
    private boolean needsConfiguration;

    /**
     * The only element declared optional and repeating. Null here means no faults were sent.
     */
    private com.vmware.srm.LocalizedMethodFault[] faults;

    public SrmProtectionGroupProtectedVm() {
    }

    public SrmProtectionGroupProtectedVm(
            java.lang.String dynamicType,
            com.vmware.srm.DynamicProperty[] dynamicProperty,
            com.vmware.srm.ManagedObjectReference vm,
            java.lang.String protectedVm,
            java.lang.String peerProtectedVm,
            com.vmware.srm.SrmProtectionGroupProtectionState state,
            com.vmware.srm.SrmProtectionGroupProtectionState peerState,
            boolean needsConfiguration,
            com.vmware.srm.LocalizedMethodFault[] faults) {
        super(
                dynamicType,
                dynamicProperty);
        this.vm = vm;
        this.protectedVm = protectedVm;
        this.peerProtectedVm = peerProtectedVm;
        this.state = state;
        this.peerState = peerState;
        this.needsConfiguration = needsConfiguration;
        this.faults = faults;
    }

    /**
     * Gets the vm value for this SrmProtectionGroupProtectedVm.
     * 
     * @return vm   * The protected VM.
     */
    public com.vmware.srm.ManagedObjectReference getVm() {
        return vm;
    }


    /**
     * Sets the vm value for this SrmProtectionGroupProtectedVm.
     * 
     * @param vm   * The protected VM.
     */
    public void setVm(com.vmware.srm.ManagedObjectReference vm) {
        this.vm = vm;
    }


    /**
     * Gets the protectedVm value for this SrmProtectionGroupProtectedVm.
     * 
     * @return protectedVm   * The protected VM name on the primary site.
     */
    public java.lang.String getProtectedVm() {
        return protectedVm;
    }


    /**
     * Sets the protectedVm value for this SrmProtectionGroupProtectedVm.
     * 
     * @param protectedVm   * The protected VM name on the primary site.
     */
    public void setProtectedVm(java.lang.String protectedVm) {
        this.protectedVm = protectedVm;
    }


    /**
     * Gets the peerProtectedVm value for this SrmProtectionGroupProtectedVm.
     * 
     * @return peerProtectedVm   * The protected VM name on the secondary site.
     */
    public java.lang.String getPeerProtectedVm() {
        return peerProtectedVm;
    }


    /**
     * Sets the peerProtectedVm value for this SrmProtectionGroupProtectedVm.
     * 
     * @param peerProtectedVm   * The protected VM name on the secondary site.
     */
    public void setPeerProtectedVm(java.lang.String peerProtectedVm) {
        this.peerProtectedVm = peerProtectedVm;
    }


    /**
     * Gets the state value for this SrmProtectionGroupProtectedVm.
     * 
     * @return state   * The SRM protection state of the local VM.
     */
    public com.vmware.srm.SrmProtectionGroupProtectionState getState() {
        return state;
    }


    /**
     * Sets the state value for this SrmProtectionGroupProtectedVm.
     * 
     * @param state   * The SRM protection state of the local VM.
     */
    public void setState(com.vmware.srm.SrmProtectionGroupProtectionState state) {
        this.state = state;
    }


    /**
     * Gets the peerState value for this SrmProtectionGroupProtectedVm.
     * 
     * @return peerState   * SRM protection state of the VM on the peer site.
     */
    public com.vmware.srm.SrmProtectionGroupProtectionState getPeerState() {
        return peerState;
    }


    /**
     * Sets the peerState value for this SrmProtectionGroupProtectedVm.
     * 
     * @param peerState   * SRM protection state of the VM on the peer site.
     */
    public void setPeerState(com.vmware.srm.SrmProtectionGroupProtectionState peerState) {
        this.peerState = peerState;
    }


    /**
     * Gets the needsConfiguration value for this SrmProtectionGroupProtectedVm.
     * 
     * @return needsConfiguration   * True when the VM is only partially configured.
     */
    public boolean isNeedsConfiguration() {
        return needsConfiguration;
    }


    /**
     * Sets the needsConfiguration value for this SrmProtectionGroupProtectedVm.
     * 
     * @param needsConfiguration   * True when the VM is only partially configured.
     */
    public void setNeedsConfiguration(boolean needsConfiguration) {
        this.needsConfiguration = needsConfiguration;
    }


    /**
     * Gets the faults value for this SrmProtectionGroupProtectedVm.
     */
    public com.vmware.srm.LocalizedMethodFault[] getFaults() {
        return faults;
    }


    /**
     * Sets the faults value for this SrmProtectionGroupProtectedVm.
     */
    public void setFaults(com.vmware.srm.LocalizedMethodFault[] faults) {
        // Stores the caller's array itself, so later writes through setFaults(int, ...) also
        // change that array.
        this.faults = faults;
    }

    /**
     * Gets the faults for this SrmProtectionGroupProtectedVm
     * */
    public com.vmware.srm.LocalizedMethodFault getFaults(int i) {
        // Throws NullPointerException while faults is null, and ArrayIndexOutOfBoundsException
        // outside 0..length-1.
        return this.faults[i];
    }

    /**
     * Sets the  faults for this SrmProtectionGroupProtectedVm
     * */
    public void setFaults(int i,
                          com.vmware.srm.LocalizedMethodFault value) {
        // Writes into the existing array and never grows it. Call setFaults with an array of the
        // needed size first.
        this.faults[i] = value;
    }

    /**
     * Holds the object being compared while equals runs. A re-entrant call on the same instance
     * then answers by identity instead of recursing without end.
     */
    private java.lang.Object __equalsCalc = null;

    /**
     * Synchronized because the recursion guard is instance state that concurrent comparisons would
     * otherwise overwrite.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        // Null fails instanceof, so equals(null) is false before any cast.
        if (!(obj instanceof SrmProtectionGroupProtectedVm)) {
            return false;
        }
        SrmProtectionGroupProtectedVm other = (SrmProtectionGroupProtectedVm) obj;
        if (this == obj) {
            return true;
        }
        // Reached only on a nested call during an outer comparison: it is true for the same object
        // and false for any other.
        if (__equalsCalc != null) {
            if (__equalsCalc == obj) {
                return true;
            } else {
                return false;
            }
        }
        __equalsCalc = obj;
        boolean _equals;
        // Null-aware comparison of each field. Faults are compared element by element in order
        // with Arrays.equals.
        _equals = super.equals(obj) &&
                ((this.vm == null && other.getVm() == null) ||
                        (this.vm != null &&
                                this.vm.equals(other.getVm()))) &&
                ((this.protectedVm == null && other.getProtectedVm() == null) ||
                        (this.protectedVm != null &&
                                this.protectedVm.equals(other.getProtectedVm()))) &&
                ((this.peerProtectedVm == null && other.getPeerProtectedVm() == null) ||
                        (this.peerProtectedVm != null &&
                                this.peerProtectedVm.equals(other.getPeerProtectedVm()))) &&
                ((this.state == null && other.getState() == null) ||
                        (this.state != null &&
                                this.state.equals(other.getState()))) &&
                ((this.peerState == null && other.getPeerState() == null) ||
                        (this.peerState != null &&
                                this.peerState.equals(other.getPeerState()))) &&
                this.needsConfiguration == other.isNeedsConfiguration() &&
                ((this.faults == null && other.getFaults() == null) ||
                        (this.faults != null &&
                                java.util.Arrays.equals(this.faults, other.getFaults())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;

    /**
     * Synchronized for the same reason as equals. A re-entrant call while a hash is being built
     * returns 0, which breaks cycles in the object graph.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts from the superclass hash, matching the super.equals check in equals.
        int _hashCode = super.hashCode();
        if (getVm() != null) {
            _hashCode += getVm().hashCode();
        }
        if (getProtectedVm() != null) {
            _hashCode += getProtectedVm().hashCode();
        }
        if (getPeerProtectedVm() != null) {
            _hashCode += getPeerProtectedVm().hashCode();
        }
        if (getState() != null) {
            _hashCode += getState().hashCode();
        }
        if (getPeerState() != null) {
            _hashCode += getPeerState().hashCode();
        }
        // Boolean hashes are fixed: true adds 1231, false adds 1237.
        _hashCode += (isNeedsConfiguration() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        if (getFaults() != null) {
            // Faults are summed, so order does not matter. [a, b] and [b, a] hash the same
            // although equals tells them apart. Null entries and nested arrays add nothing.
            for (int i = 0;
                 i < java.lang.reflect.Array.getLength(getFaults());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getFaults(), i);
                if (obj != null &&
                        !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
            new org.apache.axis.description.TypeDesc(SrmProtectionGroupProtectedVm.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("urn:srm0", "SrmProtectionGroupProtectedVm"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("vm");
        elemField.setXmlName(new javax.xml.namespace.QName("urn:srm0", "vm"));
        // The element name is in urn:srm0, but its type comes from the urn:vim25 namespace.
        elemField.setXmlType(new javax.xml.namespace.QName("urn:vim25", "ManagedObjectReference"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("protectedVm");
        elemField.setXmlName(new javax.xml.namespace.QName("urn:srm0", "protectedVm"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("peerProtectedVm");
        elemField.setXmlName(new javax.xml.namespace.QName("urn:srm0", "peerProtectedVm"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("state");
        elemField.setXmlName(new javax.xml.namespace.QName("urn:srm0", "state"));
        elemField.setXmlType(new javax.xml.namespace.QName("urn:srm0", "SrmProtectionGroupProtectionState"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("peerState");
        elemField.setXmlName(new javax.xml.namespace.QName("urn:srm0", "peerState"));
        elemField.setXmlType(new javax.xml.namespace.QName("urn:srm0", "SrmProtectionGroupProtectionState"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("needsConfiguration");
        elemField.setXmlName(new javax.xml.namespace.QName("urn:srm0", "needsConfiguration"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("faults");
        elemField.setXmlName(new javax.xml.namespace.QName("urn:srm0", "faults"));
        elemField.setXmlType(new javax.xml.namespace.QName("urn:vim25", "LocalizedMethodFault"));
        // Unlike the other elements, faults may be absent or repeat any number of times.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        elemField.setMaxOccursUnbounded(true);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
            String mechType,
            Class _javaType,
            javax.xml.namespace.QName _xmlType) {
        // The bean serializer and deserializer follow typeDesc, so mapping changes belong in the
        // static block.
        return
                new org.apache.axis.encoding.ser.BeanSerializer(
                        _javaType, _xmlType, typeDesc);
    }

    /**
     * Get Custom Deserializer
     */
    public static org.apache.axis.encoding.Deserializer getDeserializer(
            String mechType,
            Class _javaType,
            javax.xml.namespace.QName _xmlType) {
        return
                new org.apache.axis.encoding.ser.BeanDeserializer(
                        _javaType, _xmlType, typeDesc);
    }

}
