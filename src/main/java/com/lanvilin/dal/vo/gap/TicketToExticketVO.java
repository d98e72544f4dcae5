/*
 * Declares no members of its own beyond those of ValueObject.
 */
package com.lanvilin.dal.vo.gap;

import com.lanvilin.dal.vo.ValueObject;

public interface TicketToExticketVO extends ValueObject
{

}
