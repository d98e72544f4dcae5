package com.lanvilin.dal.vo.configuration;

import com.lanvilin.dal.so.configuration.Probe;
import com.lanvilin.dal.vo.ValueObject;

/**
 * An object to represent Probe
 * 
 */
public interface ProbeVO extends Probe, ValueObject {}
