/*
 * Startup step that prepares the default presentation layer file, then loads the layer and its
 * formatting, all inside a transaction scope that is rolled back at the end. When the startup
 * setting is on, the current default_layer.xml is set aside as default_layer.old.xml (unless a
 * backup already exists), and a fresh default layer is generated. When the setting is off, an
 * existing backup is moved back into place. A failure in any step is logged as critical and does
 * not stop the steps after it.
 */
package com.lanvilin.presentation.implementation;

import com.lanvilin.commons.entities.ContentTypeHolder;
import com.lanvilin.commons.initializer.InitializerInterface;
import com.lanvilin.commons.settings.ProductName;
import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.presentation.exceptions.PresentationLayerConfigurationException;
import com.lanvilin.presentation.layer.PresentationLayer;
import com.lanvilin.presentation.layer.PresentationLayerManager;
import com.lanvilin.presentation.test.DefaultLayerGenerator;

import java.io.File;

/**
 * Initializer for the presentation layer.
 */
public class PresentationInitializer implements InitializerInterface {

    private static final ContLogger logger = ContLogger.getLogger(PresentationInitializer.class);
    private PresentationLayer defaultLayer;

    /*
     * (non-Javadoc)
     * 
     * @see com.lanvilin.commons.initializer.InitializerInterface#initialize()
     */
    @Override
    public void initialize() {
        // Rolled back in the finally block, so work done during initialization is never committed.
        TransactionScope transactionScope = new TransactionScope();
        try {
            // Regenerate the default layer if configured to, otherwise restore a backed-up default layer
            if (SystemSettings.getBooleanProperty("application.init.default.layer.on.startup", Boolean.FALSE)) {
                try {
                    // An existing backup is never overwritten, so repeated regenerations keep the
                    // earliest saved layer file.
                    if (!(new File(ProductName.getConfDir() + "/presentation-layer/default_layer.old.xml").exists())) {
                        (new File(ProductName.getConfDir() + "/presentation-layer/default_layer.xml")).renameTo(new File(ProductName.getConfDir() + "/presentation-layer/default_layer.old.xml"));
                    }
                    DefaultLayerGenerator.recreateDefaultLayer();
                } catch (Throwable e) {
                    logger.critical("Error in generating default layer: " + e.getMessage(), e);
                }
            } else if (new File(ProductName.getConfDir() + "/presentation-layer/default_layer.old.xml").exists()) {
                (new File(ProductName.getConfDir() + "/presentation-layer/default_layer.xml")).delete();
                (new File(ProductName.getConfDir() + "/presentation-layer/default_layer.old.xml")).renameTo(new File(ProductName.getConfDir() + "/presentation-layer/default_layer.xml"));
            }

            try {
                    // The loaded layer is kept in the defaultLayer field; a configuration error
                    // leaves that field null.
                    defaultLayer = PresentationLayerManager.getDefaultLayer();
            } catch (PresentationLayerConfigurationException e) {
                logger.critical("Error in loading presentation layer: " + e.getMessage(), e);
            }
            try {
                // Loads the layer formatting using a content holder of undefined type;
                // configuration errors are logged as critical.
                PresentationLayerManager.format(null, new ContentTypeHolder(ContentTypeHolder.Content.UNDEFINED, null, null));
            } catch (PresentationLayerConfigurationException e) {
                logger.critical("Error in loading presentation layer formatting: " + e.getMessage(), e);
            }
        } finally {
            transactionScope.rollback();
        }
    }
}
