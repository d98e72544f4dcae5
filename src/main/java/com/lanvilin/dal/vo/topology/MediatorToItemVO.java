package com.lanvilin.dal.vo.topology;

import com.lanvilin.dal.vo.ValueObject;
import com.lanvilin.dal.vo.ir.IRItemVO;

/**
 * Persisted link pairing one MediatorVO with one IRItemVO; each side is set separately.
 */
public interface MediatorToItemVO extends ValueObject {

	/**
	 * @return the mediator
	 */
	public MediatorVO getMediator();

	/**
	 * @param mediator the mediator to set
	 */
	public void setMediator(MediatorVO mediator);

	/**
	 * @return the item
	 */
	public IRItemVO getItem();

	/**
	 * @param item the item to set
	 */
	public void setItem(IRItemVO item);
}
