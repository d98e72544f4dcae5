/*
 * Links one mediator to one item. It exposes both ends through the VO interfaces while storing the
 * concrete Hib types, and it keeps a separate id object.
 */
package com.lanvilin.dal.hib.topology;

import com.lanvilin.dal.hib.ir.IRItemHib;
import com.lanvilin.dal.vo.ir.IRItemVO;
import com.lanvilin.dal.vo.topology.MediatorToItemVO;
import com.lanvilin.dal.vo.topology.MediatorVO;

/**
 * Mediator to item link table.
 */
public class MediatorToItemHib implements MediatorToItemVO {

    /**
	 * Generated serial version UID.
	 */
	private static final long serialVersionUID = -1709321706411066839L;

	private MediatorHib mediator;

    private IRItemHib item;

    private MediatorToItemIdHib id;

    @Override
    public MediatorVO getMediator() {
        return mediator;
    }

    @Override
    public void setMediator(MediatorVO mediatorVO) {
        // Only a MediatorHib is accepted; any other MediatorVO implementation throws
        // ClassCastException, and null passes through.
        this.mediator = (MediatorHib) mediatorVO;
    }

    @Override
    public IRItemVO getItem() {
        return item;
    }

    @Override
    public void setItem(IRItemVO itemVO) {
        // Any IRItemVO that is not an IRItemHib throws ClassCastException here.
        this.item = (IRItemHib) itemVO;
    }

    @Override
    public MediatorToItemIdHib getId() {
        return id;
    }

    /**
     * The id is set on its own; setMediator and setItem do not update it.
     */
    public void setId(MediatorToItemIdHib id) {
        this.id = id;
    }
}
