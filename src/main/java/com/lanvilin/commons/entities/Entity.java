package com.lanvilin.commons.entities;

/**
 * Basic class for entities, which may contain some properties as simple
 * children. For enabling property container functionality there are following
 * parent functions: <br>
 * 1. getProperties <br>
 * 2. getPropertiesMap <br>
 * These functions would be enabled by PropertyContainer functionality
 */
public interface Entity extends PropertyContainer {

}
