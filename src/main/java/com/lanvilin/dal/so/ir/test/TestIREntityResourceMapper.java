/*
 * A console check run from main that opens a transaction and creates items by type name through
 * IRItemFactory. test1 prints the resource mapper's label and icon. test2 prints the name of the
 * topmost type reached by walking supertypes. main runs only test2.
 */
package com.lanvilin.dal.so.ir.test;

import com.lanvilin.commons.exception.ir.FailedValidationException;
import com.lanvilin.dal.management.TransactionManager;
import com.lanvilin.dal.so.ir.IREntity;
import com.lanvilin.dal.so.ir.IREntityResourceMapper;
import com.lanvilin.dal.so.ir.IREntityType;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemFactory;

public class TestIREntityResourceMapper {
    

    public static void main(String[] args) {
        test2();
    
    }

    private static void test1() {
        TransactionManager.begin();
        IRItem item =null;
        try {
            // If creation throws, the trace is printed, item stays null, and it is still handed to
            // the mapper.
            item = IRItemFactory.create("PSV");
        } catch (FailedValidationException e) {
            e.printStackTrace();
        }
        System.out.println("PSV label:"+IREntityResourceMapper.getLocalizedLabel(item));
        System.out.println("PSV icon: "+IREntityResourceMapper.getIconURL(item));
        

        try {
            // The variable is reused, so if this creation fails, the PSV item from before is
            // printed under the "Item" headings.
            item = IRItemFactory.create("Item");
        } catch (FailedValidationException e) {
            e.printStackTrace();
        }
        System.out.println("Item label:"+IREntityResourceMapper.getLocalizedLabel(item));
        System.out.println("Item icon: "+IREntityResourceMapper.getIconURL(item));
        
        
    }
    
    private static void test2() {
        TransactionManager.begin();
        IRItem item =null;
        try {
            item = IRItemFactory.create("PSV");
        } catch (FailedValidationException e) {
            e.printStackTrace();
        }
        if (item == null) {
            System.err.println("nununll PSV");
        }
        System.err.println(item);
        // The label and icon lines both print testMainLoop's result, the root type name, rather
        // than mapper output.
        System.out.println("PSV label: (should be item)"+testMainLoop(item));
        System.out.println("PSV icon: (should be item)"+testMainLoop(item));
        

        try {
            item = IRItemFactory.create("PItem");
        } catch (FailedValidationException e) {
            e.printStackTrace();
        }
        System.err.println(item);
        if (item == null) {
            System.err.println("nununll PItem");
        }
        System.out.println("PItem label:"+testMainLoop(item));
        System.out.println("PItem icon: "+testMainLoop(item));
        
    }

    /**
     * Follows getSuperType until it reaches null and returns the last name seen. A chain X→Y→Z
     * returns Z's name, and a type with no supertype returns its own name. The do-while runs at
     * least once.
     */
    private static String testMainLoop(IREntity entity) {
        IREntityType currentEntityLevel = (IREntityType) entity.getType();
        String currentEntityType = null;
        do {
            currentEntityType = currentEntityLevel.getName();
            currentEntityLevel = currentEntityLevel.getSuperType();
        } while (currentEntityLevel != null);
        return currentEntityType;
    }
}
