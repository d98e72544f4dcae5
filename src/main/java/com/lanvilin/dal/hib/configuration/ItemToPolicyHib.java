package com.lanvilin.dal.hib.configuration;

import com.lanvilin.dal.hib.ir.IRItemHib;
import com.lanvilin.dal.so.configuration.Policy;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.vo.configuration.ItemToPolicyVO;

/**
 * The policy an item is governed by (ITEM_TO_POLICY: item_id, policy_id). An item has at most one
 * policy, so the item id is the key. The ids are the written columns: changing the policy of a
 * stored relation sets only policyId, so item and policy are read through the same columns.
 */
public class ItemToPolicyHib implements ItemToPolicyVO {

	private static final long serialVersionUID = 1L;

	private Integer itemId;
	private Integer policyId;
	private IRItemHib item;
	private PolicyHib policy;

	@Override
	public Integer getId() {
		return getItemId();
	}

	public Integer getItemId() {
		return this.itemId;
	}

	public void setItemId(Integer itemId) {
		this.itemId = itemId;
	}

	public Integer getPolicyId() {
		return this.policyId;
	}

	public void setPolicyId(Integer policyId) {
		this.policyId = policyId;
	}

	@Override
	public IRItem getItem() {
		return this.item;
	}

	public void setItem(IRItemHib item) {
		this.item = item;
	}

	@Override
	public Policy getPolicy() {
		return this.policy;
	}

	public void setPolicy(PolicyHib policy) {
		this.policy = policy;
	}

	@Override
	public String toString() {
		return "ItemToPolicy: item<" + getItemId() + "> policy<" + getPolicyId() + ">";
	}
}
