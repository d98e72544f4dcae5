/*
 * Combines the RGExpansionPack contract and ValueObject into one interface, adding no members.
 */
package com.lanvilin.dal.vo.expansion;

import com.lanvilin.dal.so.expansion.RGExpansionPack;
import com.lanvilin.dal.vo.ValueObject;

public interface RGExpansionPackVO extends RGExpansionPack, ValueObject {}
