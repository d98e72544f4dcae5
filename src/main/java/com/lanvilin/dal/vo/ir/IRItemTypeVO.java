package com.lanvilin.dal.vo.ir;

import com.lanvilin.dal.so.ir.IREntityTypeVO;
import com.lanvilin.dal.vo.ValueObject;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Item type contract: which connection types may start or end at this type, and its subtypes.
 */
public interface IRItemTypeVO extends IREntityTypeVO, ValueObject {

	/**
	 * get the connection types from me to other items.
	 * 
	 * @return the connection types from me to other items.
	 */
	public Set<? extends IRConnectionTypeVO> getPossibleConnectionTypesFromMe();

	/**
	 * get the connection types from other items to me.
	 * 
	 * @return the connection types from other items to me.
	 */
	public Set<? extends IRConnectionTypeVO> getPossibleConnectionTypesToMe();

	/**
	 * returns a tree of subTypes (recursively) of this type.
	 */
	public Map<? extends IRItemTypeVO, Integer> getSubTypesTree();


	/**
	 * The result depends on the given connection type. These methods take it as an argument
	 * instead of listing every possibility.
	 */
	public List<? extends IRItemTypeVO> getPossibleItemFromOfConnectionTypeToMe(IRConnectionTypeVO connectionType);
	
	public List<? extends IRItemTypeVO> getPossibleItemToOfConnectionTypeFromMe(IRConnectionTypeVO connectionType);

	/**
	 * Overridden to narrow the element type to IRItemTypeVO.
	 */
	@Override
	public Set<? extends IRItemTypeVO> getSubTypes();
}
