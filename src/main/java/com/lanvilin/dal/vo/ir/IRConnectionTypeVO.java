/*
 * Connection type contract: which from and to item types a connection may join, given as pairs or
 * as separate sets, which item types act as keys on either end, and the subtype tree, with each
 * subtype mapped to an integer.
 */
package com.lanvilin.dal.vo.ir;

import com.lanvilin.commons.util.Pair;
import com.lanvilin.dal.so.ir.IREntityTypeVO;

import java.util.Map;
import java.util.Set;

public interface IRConnectionTypeVO extends IREntityTypeVO {

  boolean isKeyOfFrom(IRItemTypeVO fromType, IRItemTypeVO toType);
  
  boolean isKeyOfTo(IRItemTypeVO fromType, IRItemTypeVO toType);

	Set<Pair<IRItemTypeVO, IRItemTypeVO>> getPossibleConnections();

	Set<? extends IRItemTypeVO> getPossibleItemTypesFrom();

	Set<? extends IRItemTypeVO> getPossibleItemTypesTo();

	Map<? extends IRConnectionTypeVO, Integer> getSubTypesTree();

	Set<? extends IRItemTypeVO> getKeyTypesOfFrom(IRItemTypeVO fromType);

	Set<? extends IRItemTypeVO> getKeyTypesOfTo(IRItemTypeVO toType);

	Set<? extends IRItemTypeVO> getKeyedTypes();

	boolean isPossibleConnection(IRItemTypeVO fromType, IRItemTypeVO toType);
}
