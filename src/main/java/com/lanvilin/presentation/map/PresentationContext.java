package com.lanvilin.presentation.map;

import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.presentation.exceptions.PresentationLayerConfigurationException;
import com.lanvilin.presentation.exceptions.PresentationLayerConversionException;
import com.lanvilin.presentation.exceptions.PresentationLayerInternalException;
import com.lanvilin.presentation.layer.PresentationLayerManager;
import com.lanvilin.presentation.utils.RGFileLoader;
import com.lanvilin.presentation.utils.VelocityLogger;

import java.io.StringWriter;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Vector;
import java.util.regex.Pattern;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.exception.MethodInvocationException;
import org.apache.velocity.exception.ParseErrorException;
import org.apache.velocity.exception.ResourceNotFoundException;

/**
 * This class stands out as a context of Velocity.
 * The purpose of this class is to calculate a variety of Velocity Template Language expressions.
 */
public class PresentationContext {

    private static final ContLogger logger = ContLogger.getLogger(PresentationContext.class);
    /**
     * Matches '(' or '$'. Either one marks an expression as non-constant, so "f(1)" counts as
     * non-constant even though it has no variable.
     */
    private static final Pattern variableCharacters = Pattern.compile("[\\($]");

    private VelocityContext context;
    private VelocityEngine engine;

    /**
     * Creates a Velocity context and set his relevant properties, such as log system and resource loader.
     */
    public PresentationContext(String fileName) throws PresentationLayerConfigurationException {
        engine = new VelocityEngine();
        VelocityLogger velocityLogger = new VelocityLogger();
        engine.setProperty(VelocityEngine.RUNTIME_LOG_LOGSYSTEM, velocityLogger);
        engine.setProperty("file.resource.loader.class", RGFileLoader.class.getName());
        String macroFileName = fileName;
        // Derives the macro file by swapping the last extension, e.g. "net.map.xml" gives
        // "net.map.vm". A name with no '.' makes lastIndexOf return -1, and substring then throws.
        macroFileName = macroFileName.substring(0, macroFileName.lastIndexOf('.'))+".vm";
        final String defaultMacrosFile = SystemSettings.getProperty("presentation.layer.defaultMacrosFile");
        // The HashSet drops the duplicate when the derived file equals the default macros file, so
        // the library lists it once. A HashSet has no fixed order, so the load order of the two
        // files is not defined.
        engine.setProperty(VelocityEngine.VM_LIBRARY,
                new Vector<String>(new HashSet<String>(
                        Arrays.asList(new String[]{macroFileName, defaultMacrosFile}))));
        // Macros defined inline in an evaluated expression stay local to that template and do not
        // replace library macros for later evaluations.
        engine.setProperty(VelocityEngine.VM_PERM_INLINE_LOCAL, true);
        try {
            // Any init failure is logged and rethrown wrapped, so the constructor never returns a
            // half-initialised engine.
            engine.init();
        } catch (Exception e) {
            logger.critical("Velocity error: " + e.getMessage());
            throw new PresentationLayerInternalException(e);
        }
        // Set only after init succeeds, so the logger sees every message emitted during init
        // before this flag changes.
        velocityLogger.setInitializeFinished(true);
        // Shared base context. Values added through addVariable stay visible to every later
        // evaluation.
        context = new VelocityContext();
    }

    public void addVariable(String variableName, Object variable) {
        context.put(variableName, variable);
    }

    /**
     * Generic method that incorporate velocity on the preferred way.
     */
    private String callVelocity(String expression, VelocityContext derivedContext) throws PresentationLayerConversionException {
        StringWriter stringWriter = new StringWriter();
        boolean isSuccess = false;
        try {
            // The class name serves as the log tag in Velocity messages. A false result is not an
            // exception and is handled below.
            isSuccess = engine
                    .evaluate(derivedContext, stringWriter, PresentationContext.class.getName(), expression);
        } catch (ParseErrorException e) {
            logger.critical("The interpretation of " + expression + " as VTL code failed due to parsing error: " +
                    e.getMessage());
            throw new PresentationLayerConversionException("The interpretation of " + expression +
                    " as VTL code failed due to parsing error: " + e.getMessage());
        } catch (MethodInvocationException e) {
            logger.critical("The interpretation of " + expression + " as VTL code failed due to method invocation error: " +
                    e.getMessage());
            throw new PresentationLayerConversionException("The interpretation of " + expression +
                    " as VTL code failed due to method invocation error: " + e.getMessage());
        } catch (ResourceNotFoundException e) {
            logger.critical("The interpretation of " + expression + " as VTL code failed because resource not found: " +
                    e.getMessage());
            throw new PresentationLayerConversionException("The interpretation of " + expression +
                    " as VTL code failed because resource not found: " + e.getMessage());
        }
        if (!isSuccess) {
            logger.critical("The interpretation of " + expression + " as VTL code failed");
            throw new PresentationLayerConversionException("The interpretation of " + expression +
                    " as VTL code failed");
        }
        if (logger.isLowDebugEnabled()) {
            logger.low(expression.trim() + "\t" + stringWriter.toString().trim());
        }
        // Returns the raw output. Only the debug log line is trimmed.
        return stringWriter.toString();
    }

    /**
     * In debug mode, checks that number of variables and variables names are equal.
     */
    private void checkVariables(String[] variablesNames, Object[] variables, String expressionName) throws PresentationLayerConversionException {
        // Outside debug mode a mismatch is not reported here. Extra values are ignored, and fewer
        // values than names throw ArrayIndexOutOfBoundsException while the context is filled.
        if (!PresentationLayerManager.isDebugMode()) {
            return;
        }
        // Both arrays null passes. Names null with values present counts as too many.
        if ((variablesNames == null && variables != null) ||
                (variablesNames != null && variables != null && variables.length > variablesNames.length)) {
            logger.critical(expressionName + " has too much variables");
            throw new PresentationLayerConversionException(expressionName + " has too much variables");
        } else if ((variablesNames != null && variables == null) ||
                (variablesNames != null && variables != null && variables.length < variablesNames.length)) {
            logger.critical(expressionName + " has insufficient variables");
            throw new PresentationLayerConversionException(expressionName + " has insufficient variables");
        }
    }

    /**
     * Evaluates the value of the input expression, using the Velocity engine.
     * The expression sent (that actually represents a value), may contain some variables, represented also by expressions that
     * represents their concrete value.
     *
     * @param expression     a Velocity expression to calculate.
     * @param variablesNames the names of the variables contained in the expression.
     * @param variables      the values of the variables contained in the expression.
     * @param expressionName the name of the expression, used in error messages.
     * @return an evaluated expression.
     */
    public String evaluates(String expression, String[] variablesNames, Object[] variables, String expressionName) throws PresentationLayerConversionException {
        checkVariables(variablesNames, variables, expressionName);
        // Chains to the shared context. Variables put here shadow base ones of the same name and
        // are dropped after the call, so the shared context is left unchanged.
        VelocityContext derivedContext = new VelocityContext(context);
        putVariablesInContext(variablesNames, variables, derivedContext);

        if (logger.isLowDebugEnabled()) {
            logger.low(Arrays.deepToString(variablesNames) + "\t" + Arrays.deepToString(variables));
        }
        return callVelocity(expression, derivedContext);
    }

    /**
     * Indicates if the input expression is a constant string or not.
     */
    public boolean isConstant(String expression) {
        // True only when the expression has no '(' and no '$'.
        return !variableCharacters.matcher(expression).find();
    }

    /**
     * Puts the variables in the context.
     */
    private void putVariablesInContext(String[] variablesNames, Object[] variables, VelocityContext derivedContext) {
        // If either array is null, nothing is added and the expression sees only the shared
        // variables.
        if (variablesNames == null || variables == null) {
            return;
        }
        // Bounded by the names, so variables must be at least as long as variablesNames.
        for (int i = 0; i < variablesNames.length; i++) {
            derivedContext.put(variablesNames[i], variables[i]);
        }
    }
}
