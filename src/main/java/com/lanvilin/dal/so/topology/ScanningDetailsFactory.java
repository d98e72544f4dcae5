/*
 * Static entry point for ScanningDetails records. Every method forwards to
 * ScanningDetailsVOFactory. Save and delete cast their argument to ScanningDetailsVO, so they
 * accept only objects built by that layer, such as those returned by create.
 */
package com.lanvilin.dal.so.topology;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.vo.topology.ScanningDetailsVO;
import com.lanvilin.dal.vo.topology.ScanningDetailsVOFactory;

import java.util.List;

public abstract class ScanningDetailsFactory {


    public static ScanningDetails create() {
        return ScanningDetailsVOFactory.create();
    }

    public static ScanningDetails create(String type, String key, String value) {
        return ScanningDetailsVOFactory.create(type, key, value);
    }

    public static void save(ScanningDetails systemSetting) {
        ScanningDetailsVOFactory.save((ScanningDetailsVO) systemSetting);
    }

    public static void delete(ScanningDetails systemSetting) {
        ScanningDetailsVOFactory.delete((ScanningDetailsVO) systemSetting);
    }

    public static ScanningDetails findById(Integer id) throws ObjectNotFoundException {
        return ScanningDetailsVOFactory.findById(id);
    }

    public static List<? extends ScanningDetails> findAll() {
        return ScanningDetailsVOFactory.findAll();
    }

    /**
     * Returns a single record for the type and key pair rather than a list.
     */
    public static ScanningDetails findByTypeAndKey(String type, String key) {
        return ScanningDetailsVOFactory.findByTypeAndKey(type, key);
    }
}
