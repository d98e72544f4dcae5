package com.lanvilin.commons.entities;

/**
 * Basic interface for all kinds of Items. The main goal of Item is helping
 * other objects (usually Connection) have access to item possibilities.
 */
public interface Item extends Entity {
}
