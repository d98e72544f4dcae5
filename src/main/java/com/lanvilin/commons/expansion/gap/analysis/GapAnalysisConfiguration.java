/*
 * Holds one gap-analysis definition and moves it to and from XML. The definition covers the
 * resource to read, an optional parser for its raw content, an analyzer test with named
 * parameters, and the text patterns, categories, areas, labels and severity attached to each
 * result. importFromElement reads a GapConfiguration element into the fields and hands the Parser
 * and Analyzer children to the nested classes; getTag writes the same structure back through Tag
 * objects. The enums list the analyzer kinds with their declared parameters and the parser kinds
 * with their attribute names, and those lists decide which parameters survive export and which
 * parser attributes are read on import. clone and applyOn copy one configuration onto another.
 */
package com.lanvilin.commons.expansion.gap.analysis;

import com.lanvilin.commons.expansion.ExpansionPackage.ExpansionParameter;
import com.lanvilin.commons.expansion.ExpansionPackage.ExpansionParameterType;
import com.lanvilin.commons.settings.ProductName;
import com.lanvilin.commons.util.DOMUtil;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.xml.XMLExportableUtils.Tag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.w3c.dom.Element;

/**
 * Implements Cloneable, but clone() never calls super.clone(); it builds a new instance through
 * the one-argument constructor and then applyOn.
 */
public class GapAnalysisConfiguration implements Cloneable {

    /**
     * Root element name written by getTag; importFromElement does not check the name of the
     * element it is given, only its attributes and children.
     */
    public static final String TAG_GAP_ANALYSIS_CONFIG = "GapConfiguration";

    private static final String TAG_ANALYZER = "Analyzer";

    private static final String ATT_TYPE = "type";

    private static final String ATT_IDENTIFIER = "identifier";

    private static final String TAG_RESOURCE = "Resource";

    private static final String ATT_COLLECTION_PACKAGE = "collectionPackage";

    private static final String ATT_IDENTIFIER_NAME = "identifierName";

    /**
     * Each of the four pattern elements is read with get(0) on import, so all four must be present
     * as direct children.
     */
    private static final String TAG_SUMMARY_PATTERN = "GapSummary";

    private static final String TAG_DESCRIPTION_PATTERN = "GapDescription";

    private static final String TAG_IMPACT_PATTERN = "GapImpact";

    private static final String TAG_RESOLUTION_PATTERN = "GapResolution";

    /**
     * Categories is required on import, while Areas and Labels may be absent; all three carry
     * comma-separated text.
     */
    private static final String TAG_CATEGORIES = "Categories";

    private static final String TAG_AREAS = "Areas";

    private static final String TAG_LABELS = "Labels";

    private static final String TAG_SEVERITY = "Severity";

    private static final String TAG_GAP_CLASS_NAME = "GapClassName";

    /**
     * SAPIQuery is the only text child whose absence is tolerated on import, through the catch
     * around its read.
     */
    private static final String TAG_SAPI_QUERY = "SAPIQuery";

    /**
     * Stored by constant name in the type attribute and read back with Enum.valueOf, so renaming a
     * constant makes previously exported XML fail to import; presentationName is display text
     * only.
     */
    public static enum GapAnalysisType {
        CUSTOM_COLLECTION_BASED("Custom Collection Based"),
        SAPI_QUERY_BASED("SAPI Query Based"),
        CUSTOM_GENERAL("Generic Java");

        private String presentationName;

        private GapAnalysisType(String presentationName) {
            this.presentationName = presentationName;
        }

        public String getPresentationName() {
            return presentationName;
        }
    }

    /**
     * Catalogue of analyzer kinds. Each constant carries a display name, a class name string, the
     * parameters it declares and a description, which for CUSTOM_JAVA is HTML. Analyzer.getTag
     * exports only the map entries whose names appear in this declared list, so a parameter must
     * be declared here before it can be persisted.
     */
    public static enum AnalyzerType {
        /**
         * ExpansionParameter.NONE is used for kinds without parameters, so Analyzer.getTag writes
         * no Parameter children for them whatever the map holds.
         */
        EMPTY(
            "Empty",
            "EmptyAnalyzer",
            ExpansionParameter.NONE,
            "The value of the configuration item is empty"),
        NOT_EMPTY(
            "Not empty",
            "NotEmptyAnalyzer",
            ExpansionParameter.NONE,
            "The value of the configuration item is not empty"),
        /**
         * EQUALS_TO, DIFFERENT_FROM, CONTAINS and DOESNT_CONTAIN each declare the same four
         * parameters, a text value plus three Yes/No options, built as separate instances for
         * every constant.
         */
        EQUALS_TO(
            "Equals to",
            "EqualsAnalyzer",
            Utils
                .asArrayList(
                    new ExpansionParameter("value",
                        ExpansionParameterType.TEXT, null, true, true),
                    new ExpansionParameter("caseSensitive",
                        ExpansionParameterType.ENUM,
                        Utils.asArrayList("Yes", "No"), true, true),
                    new ExpansionParameter("trimSpaces",
                        ExpansionParameterType.ENUM,
                        Utils.asArrayList("Yes", "No"), true, true),
                    new ExpansionParameter("ignoreLineBreaks",
                        ExpansionParameterType.ENUM,
                        Utils.asArrayList("Yes", "No"), true, true)),
            "The value of the configuration item equals to the provided parameter"),
        DIFFERENT_FROM(
            "Different from",
            "DifferentFromAnalyzer",
            Utils.asArrayList(
                new ExpansionParameter("value",
                    ExpansionParameterType.TEXT, null, true, true),
                new ExpansionParameter("caseSensitive",
                    ExpansionParameterType.ENUM,
                    Utils.asArrayList("Yes", "No"),
                    true, true),
                new ExpansionParameter("trimSpaces",
                    ExpansionParameterType.ENUM,
                    Utils.asArrayList("Yes", "No"),
                    true, true),
                new ExpansionParameter("ignoreLineBreaks",
                    ExpansionParameterType.ENUM,
                    Utils.asArrayList("Yes", "No"), true, true)),
            "The value of the configuration item is different than the value provided as parameter"),
        CONTAINS(
            "Contains",
            "ContainsAnalyzer",
            Utils
                .asArrayList(
                    new ExpansionParameter("value",
                        ExpansionParameterType.TEXT, null, true, true),
                    new ExpansionParameter("caseSensitive",
                        ExpansionParameterType.ENUM,
                        Utils.asArrayList("Yes", "No"), true, true),
                    new ExpansionParameter("trimSpaces",
                        ExpansionParameterType.ENUM,
                        Utils.asArrayList("Yes", "No"), true, true),
                    new ExpansionParameter("ignoreLineBreaks",
                        ExpansionParameterType.ENUM,
                        Utils.asArrayList("Yes", "No"), true, true)),
            "The value of the configuration item contains the string provided as parameter"),
        DOESNT_CONTAIN(
            "Does not contain",
            "DoesntContainAnalyzer",
            Utils
                .asArrayList(
                    new ExpansionParameter("value",
                        ExpansionParameterType.TEXT, null, true, true),
                    new ExpansionParameter("caseSensitive",
                        ExpansionParameterType.ENUM,
                        Utils.asArrayList("Yes", "No"), true, true),
                    new ExpansionParameter("trimSpaces",
                        ExpansionParameterType.ENUM,
                        Utils.asArrayList("Yes", "No"), true, true),
                    new ExpansionParameter("ignoreLineBreaks",
                        ExpansionParameterType.ENUM,
                        Utils.asArrayList("Yes", "No"), true, true)),
            "The value of the configuration item does not contain the string provided as parameter"),
        /**
         * Both regular-expression kinds declare a single text parameter named regularExpression.
         */
        MATCHES_REGEXP(
            "Matches",
            "MatchesRegexpAnalyzer",
            Utils
                .asArrayList(new ExpansionParameter("regularExpression",
                    ExpansionParameterType.TEXT, null, true, false)),
            "The value of the configuration item matches the regular expression provided as parameter"),
        DOESNT_MATCH_REGEXP(
            "Doesn't match",
            "DoesntMatchRegexpAnalyzer",
            Utils
                .asArrayList(new ExpansionParameter("regularExpression",
                    ExpansionParameterType.TEXT, null, true, false)),
            "The value of the configuration item does not match the regular expression provided as parameter"),
        /**
         * The numeric kinds declare their bounds as NUMERIC parameters; BETWEEN_VALUES and
         * NOT_BETWEEN_VALUES declare both minValue and maxValue.
         */
        GREATER_THAN(
            "Greater than",
            "GreaterThan",
            Utils.asArrayList(new ExpansionParameter(
                "value", ExpansionParameterType.NUMERIC,
                null, true, false)),
            "The value of the configuration item is greater than the value provided as parameter (numeric only)"),
        LESS_THAN(
            "Less than",
            "LessThanAnalyzer",
            Utils.asArrayList(new ExpansionParameter("value",
                ExpansionParameterType.NUMERIC, null, true, false)),
            "The value of the configuration item is less than the value provided as parameter (numeric only)"),
        BETWEEN_VALUES(
            "Between",
            "BetweenAnalyzer",
            Utils.asArrayList(new ExpansionParameter(
                "minValue", ExpansionParameterType.NUMERIC,
                null, true, false), new ExpansionParameter(
                "maxValue", ExpansionParameterType.NUMERIC,
                null, true, false)),
            "The value of the configuration item is inside the range provided by the minimum/maximum parameters (numeric only)"),
        NOT_BETWEEN_VALUES(
            "Not between",
            "NotBetweenAnalyzer",
            Utils.asArrayList(new ExpansionParameter(
                "minValue", ExpansionParameterType.NUMERIC,
                null, true, false), new ExpansionParameter(
                "maxValue", ExpansionParameterType.NUMERIC,
                null, true, false)),
            "The value of the configuration item is not inside the range provided by the minimum/maximum parameters (numeric only)"),
        REGISTRY_KEY_EXISTENCE(
            "Registry key existence",
            "RegistryKeyExistenceAnalyzer",
            Utils.asArrayList(new ExpansionParameter(
                "registryKeyRegularExpression", ExpansionParameterType.TEXT,
                null, true, false)),
            "The registry key provided as parameter does not exist"),
        /**
         * Combines a key pattern, a value name, a comparison picked from four fixed options, a
         * comparison value and a Yes/No case option.
         */
        REGISTRY_VALUE(
            "Registry value",
            "RegistryValueAnalyzer",
            Utils
                .asArrayList(
                    new ExpansionParameter("registryKeyRegularExpression",
                        ExpansionParameterType.TEXT, null, true, false),
                    new ExpansionParameter("registryValueName",
                        ExpansionParameterType.TEXT, null, true, false),
                    new ExpansionParameter("openTicketIf",
                        ExpansionParameterType.ENUM,
                        Utils
                            .asArrayList(
                                "Registry value equals to",
                                "Registry value different from",
                                "Registry value greater than",
                                "Registry value less than"),
                        true,
                        false),
                    new ExpansionParameter("value",
                        ExpansionParameterType.TEXT, null, false, false),
                    new ExpansionParameter("caseSensitive",
                        ExpansionParameterType.ENUM,
                        Utils.asArrayList("Yes", "No"), true, false)),
            "The value of the registry key provided matches the defined criteria"),
        /**
         * The description is assembled once, when the enum is initialised, embedding
         * ProductName.getLibDir() and getShortAppName() into an HTML sample; later changes to what
         * those return are not reflected in it.
         */
        CUSTOM_JAVA(
            "Custom Java Analyzer",
            "CustomeJavaClassAnalyzer",
            Utils.asArrayList(new ExpansionParameter(
                "className",
                ExpansionParameterType.TEXT, null, true, false)),
            "You can use your own Java class: <br/> "
                + "Create and compile a Java class that complies with the following format, "
                + "using Java 6. Export a jar file and copy it to <nobr><i>${TOMCAT_HOME}/"
                + ProductName.getLibDir()
                + "</i></nobr> on "
                + ProductName.getShortAppName()
                + " server.<br/>The required format is illustrated by the following sample:"
                + "<br/><br/><div class=\"javacode\">"
                + "<nobr><span class=\"keyword\">public class</span> MyCustomGapAnalysis {</nobr><br/>"
                + "<nobr>&nbsp;&nbsp;&nbsp;&nbsp;<span class=\"keyword\">public boolean</span> shouldOpenTicket(String hostname, String value) {</nobr><br/>"
                +
                "<nobr>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<span class=\"comment\">// <span class=\"javatodo\">TODO</span> - check if value is not OK...</span></nobr><br/>"
                + "&nbsp;&nbsp;&nbsp;&nbsp;}</br>" + "}<br>" + "</div>"
                + "<br> To use your code, provide the full class name"
                + " (including package name) in the <i>Java Class Name</i> section."),
        /**
         * The QUERY_ kinds work on query result sets; every one of them except QUERY_EMPTY
         * declares columnsForTopology and tableHeader text parameters.
         */
        QUERY_EMPTY(
            "Empty result set",
            "EmptyResultSetAnalyzer",
            ExpansionParameter.NONE,
            "Opens a ticket when the query is returned empty"
        ),
        QUERY_NOT_EMPTY(
            "Not empty result set",
            "NotEmptyResultSetAnalyzer",
            Utils.asArrayList(
                    new ExpansionParameter("columnsForTopology",
                            ExpansionParameterType.TEXT, null, false, false),
                    new ExpansionParameter("tableHeader",
                            ExpansionParameterType.TEXT, null, false, false)),
            "Opens a ticket when the query returns results"
        ),
        QUERY_PER_ROW(
            "Ticket per row",
            "TicketPerRowAnalyzer",
            Utils.asArrayList(
                    new ExpansionParameter("columnsForTopology",
                            ExpansionParameterType.TEXT, null, false, false),
                    new ExpansionParameter("tableHeader",
                            ExpansionParameterType.TEXT, null, false, false)),
            "Opens a ticket for each row returned from the query"
        ),
        /**
         * Pairs a comparison chosen from three options with a numeric row count.
         */
        QUERY_NUM_OF_ROWS(
            "Number of rows",
            "NumberOfRowsAnalyzer",
            Utils.asArrayList(
                    new ExpansionParameter("test",
                            ExpansionParameterType.ENUM,
                            Utils.asArrayList("Greater than", "Less than", "Equals to"), true, false),
                    new ExpansionParameter("numberOfRows",
                            ExpansionParameterType.NUMERIC, null, true, false),
                    new ExpansionParameter("columnsForTopology",
                            ExpansionParameterType.TEXT, null, false, false),
                    new ExpansionParameter("tableHeader",
                            ExpansionParameterType.TEXT, null, false, false)),
            "Opens a ticket if the number of rows returned from the query matches the provided criteria"
        ),
        QUERY_KEY_COLUMN(
            "Key column",
            "KeyColumnResultSetAnalyzer",
            Utils.asArrayList(
                    new ExpansionParameter("keyColumnName",
                            ExpansionParameterType.TEXT, null, true, false),
                    new ExpansionParameter("columnsForTopology",
                            ExpansionParameterType.TEXT, null, false, false),
                    new ExpansionParameter("tableHeader",
                            ExpansionParameterType.TEXT, null, false, false)),
            "Opens a ticket for each group of rows, according to the specified column"
        );

        private String analyzerClassName;

        private String presentationName;

        /**
         * Held by reference from the constructor argument; getParameterTypes hands out a new list
         * each call, so callers cannot add or remove the parameters a kind declares.
         */
        private List<ExpansionParameter> parameterTypes;

        private String description;

        private AnalyzerType(String presentationName,
                String analyzerClassName,
                List<ExpansionParameter> parameterTypes,
                String description) {
            this.presentationName = presentationName;
            this.analyzerClassName = analyzerClassName;
            this.parameterTypes = parameterTypes;
            this.description = description;
        }

        public String getPresentationName() {
            return presentationName;
        }

        public List<ExpansionParameter> getParameterTypes() {
            return new ArrayList<ExpansionParameter>(parameterTypes);
        }

        public String getAnalyzerClassName() {
            return analyzerClassName;
        }

        /**
         * Returns the constant name, because toString is not overridden; this is the same string
         * getTag writes and Enum.valueOf reads back.
         */
        public String getId() {
            return toString();
        }

        public String getDescription() {
            return description;
        }
    }

    /**
     * Runs the no-argument constructor first, so the default Analyzer exists and the field
     * initialisers, including type = null, have run before type is assigned.
     */
    public GapAnalysisConfiguration(GapAnalysisType type) {
        this();
        this.type = type;
    }

    /**
     * Every configuration starts with an Analyzer of type EQUALS_TO and an empty parameter map;
     * importFromElement replaces it with a fresh one.
     */
    public GapAnalysisConfiguration() {
        this.analyzer = new Analyzer();
    }

    /**
     * getTag calls toString on this, so a configuration built with the no-argument constructor
     * must have setType called before export.
     */
    private GapAnalysisType type = null;

    /**
     * Optional; when null no Parser element is written by getTag.
     */
    private Parser parser;

    private String identifier;

    private Analyzer analyzer;

    private String collectionPackName;

    private String resourceIdentifier;

    private String className;

    private String query;

    private String summaryPattern;

    private String descriptionPattern;

    private String impactPattern;

    private String resolutionPattern;

    private String severity;

    /**
     * The three sets start empty and are exposed directly by their getters, so callers can add to
     * them in place, while the setters swap in another instance.
     */
    private Set<String> categories = new HashSet<String>();

    private Set<String> areas = new HashSet<String>();

    private Set<String> labels = new HashSet<String>();

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setAnalyzer(Analyzer analyzer) {
        this.analyzer = analyzer;
    }

    public Analyzer getAnalyzer() {
        return analyzer;
    }

    public String getCollectionPackName() {
        return collectionPackName;
    }

    public void setCollectionPackName(String collectionPackName) {
        this.collectionPackName = collectionPackName;
    }

    public String getResourceIdentifier() {
        return resourceIdentifier;
    }

    public void setResourceIdentifier(String resourceIdentifier) {
        this.resourceIdentifier = resourceIdentifier;
    }

    public String getSummaryPattern() {
        return summaryPattern;
    }

    public void setSummaryPattern(String summaryPattern) {
        this.summaryPattern = summaryPattern;
    }

    public String getDescriptionPattern() {
        return descriptionPattern;
    }

    public void setDescriptionPattern(String descriptionPattern) {
        this.descriptionPattern = descriptionPattern;
    }

    public String getImpactPattern() {
        return impactPattern;
    }

    public void setImpactPattern(String impactPattern) {
        this.impactPattern = impactPattern;
    }

    public String getResolutionPattern() {
        return resolutionPattern;
    }

    public void setResolutionPattern(String resolutionPattern) {
        this.resolutionPattern = resolutionPattern;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public Parser getParser() {
        return parser;
    }

    public void setParser(Parser parser) {
        this.parser = parser;
    }

    /**
     * Fills this object from a GapConfiguration element. The type attribute must be a
     * GapAnalysisType constant name or Enum.valueOf throws IllegalArgumentException. Resource,
     * Analyzer, GapClassName, the four patterns, Categories and Severity are each taken with
     * get(0), so a missing one stops the import with an exception, leaving the fields assigned
     * before it already changed. Only direct children are searched, so their order in the element
     * does not matter.
     */
    public void importFromElement(Element logicConfElement) {
        this.identifier = logicConfElement.getAttribute(ATT_IDENTIFIER);
        this.type = Enum.valueOf(GapAnalysisType.class, logicConfElement.getAttribute(ATT_TYPE));
        List<Element> elements = DOMUtil
            .getOneLevelElementsByTagName(logicConfElement, TAG_RESOURCE);
        // Only the first Resource child is used; any further ones are ignored.
        Element resourceElement = elements.get(0);
        this.collectionPackName = resourceElement.getAttribute(ATT_COLLECTION_PACKAGE);
        this.resourceIdentifier = resourceElement.getAttribute(ATT_IDENTIFIER_NAME);

        // Read parser element (if present)
        elements = DOMUtil.getOneLevelElementsByTagName(logicConfElement,
            Parser.TAG_PARSER);
        // When no Parser child exists the parser field keeps its previous value rather than being
        // cleared.
        if (!elements.isEmpty()) {
            this.parser = new Parser();
            this.parser.importFromElement(elements.iterator().next());
        }

        // Read analyzer element
        elements = DOMUtil.getOneLevelElementsByTagName(logicConfElement, TAG_ANALYZER);
        Element analyzerElement = elements.get(0);
        // A fresh Analyzer is created so parameters from an earlier import or setParameters call
        // do not mix in, since Analyzer.importFromElement adds to its map without clearing it.
        this.analyzer = new Analyzer();
        this.analyzer.importFromElement(analyzerElement);
        // Read expansion properties
        this.className = DOMUtil.getOneLevelElementsByTagName(logicConfElement, TAG_GAP_CLASS_NAME).get(0).getTextContent();

        // Any failure while reading the query, including a missing SAPIQuery child, leaves query
        // null. getTag always writes a SAPIQuery element, so after an export and re-import this
        // catch is not reached.
        try {
            this.query = DOMUtil.getOneLevelElementsByTagName(logicConfElement, TAG_SAPI_QUERY).get(0).getTextContent();
        } catch(Throwable e) {
            this.query = null;
        }

        this.summaryPattern = DOMUtil.getOneLevelElementsByTagName(logicConfElement, TAG_SUMMARY_PATTERN).get(0).getTextContent();
        this.descriptionPattern = DOMUtil.getOneLevelElementsByTagName(logicConfElement, TAG_DESCRIPTION_PATTERN).get(0).getTextContent();
        this.impactPattern = DOMUtil.getOneLevelElementsByTagName(logicConfElement, TAG_IMPACT_PATTERN).get(0).getTextContent();
        this.resolutionPattern = DOMUtil.getOneLevelElementsByTagName(logicConfElement, TAG_RESOLUTION_PATTERN).get(0).getTextContent();
        // Splits on commas and skips blank pieces, but stores each piece untrimmed and adds to the
        // existing set without clearing it: the text "a, b,," yields "a" and " b".
        for (String category : DOMUtil.getOneLevelElementsByTagName(logicConfElement, TAG_CATEGORIES).get(0).getTextContent().split(",")) {
            if (!category.trim().isEmpty()) {
                this.categories.add(category);
            }
        }

        // When the Areas element is absent the set keeps whatever it held before; Labels below
        // follows the same rule.
        List<Element> areaElements = DOMUtil.getOneLevelElementsByTagName(logicConfElement, TAG_AREAS);
        if (!areaElements.isEmpty()) {
            for (String area : areaElements.get(0).getTextContent().split(",")) {
                if (!area.trim().isEmpty()) {
                    this.areas.add(area);
                }
            }
        }

        List<Element> labelElements = DOMUtil.getOneLevelElementsByTagName(logicConfElement, TAG_LABELS);
        if (!labelElements.isEmpty()) {
            for (String label : labelElements.get(0).getTextContent().split(",")) {
                if (!label.trim().isEmpty()) {
                    this.labels.add(label);
                }
            }
        }

        // Severity is stored as raw text with no check against any list of levels.
        this.severity = DOMUtil.getOneLevelElementsByTagName(logicConfElement, TAG_SEVERITY).get(0).getTextContent();
    }

    /**
     * Builds the XML form that importFromElement reads. The Resource and text elements are created
     * with tag passed as the second Tag constructor argument, while the parser and analyzer tags
     * are built on their own and attached with addChild. Children come out as Resource, the
     * optional Parser, Analyzer, then the text elements; import finds each by name, so it does not
     * rely on this order.
     */
    public Tag getTag() {
        Tag tag = new Tag(TAG_GAP_ANALYSIS_CONFIG);
        tag.setAttribute(ATT_TYPE, getType().toString());
        tag.setAttribute(ATT_IDENTIFIER, identifier);

        Tag resTag = new Tag(TAG_RESOURCE, tag);
        // Null resource fields go through Utils.nvl with an empty-string default before being set
        // as attributes.
        resTag.setAttribute(ATT_COLLECTION_PACKAGE, Utils.nvl(collectionPackName, ""));
        resTag.setAttribute(ATT_IDENTIFIER_NAME, Utils.nvl(resourceIdentifier, ""));
        if (parser != null) {
            tag.addChild(parser.getTag());
        }

        tag.addChild(analyzer.getTag());
        // Add expansion properties
        new Tag(TAG_GAP_CLASS_NAME, tag).setTextContent(Utils.nvl(className, ""), true);
        new Tag(TAG_SAPI_QUERY, tag).setTextContent(Utils.nvl(query, ""), true);
        new Tag(TAG_SUMMARY_PATTERN, tag).setTextContent(Utils.nvl(summaryPattern, ""), true);
        new Tag(TAG_DESCRIPTION_PATTERN, tag).setTextContent(Utils.nvl(descriptionPattern, ""), true);
        new Tag(TAG_IMPACT_PATTERN, tag).setTextContent(Utils.nvl(impactPattern, ""), true);
        new Tag(TAG_RESOLUTION_PATTERN, tag).setTextContent(Utils.nvl(resolutionPattern, ""), true);
        // Each set is joined into one text value, which importFromElement later splits on commas.
        new Tag(TAG_CATEGORIES, tag).setTextContent(Utils.join(categories, 0), true);
        new Tag(TAG_AREAS, tag).setTextContent(Utils.join(areas, 0), true);
        new Tag(TAG_LABELS, tag).setTextContent(Utils.join(labels, 0), true);
        // A null severity is exported as WARNING, so a round trip turns an unset severity into
        // WARNING.
        new Tag(TAG_SEVERITY, tag).setTextContent(Utils.nvl(severity, "WARNING"), true);

        return tag;
    }

    public Set<String> getCategories() {
        return categories;
    }

    public Set<String> getAreas() {
        return areas;
    }

    public void setAreas(Set<String> areas) {
        this.areas = areas;
    }

    public Set<String> getLabels() {
        return labels;
    }

    public void setLabels(Set<String> labels) {
        this.labels = labels;
    }

    public String getSeverity() {
        return severity;
    }

    public void setSeverity(String severity) {
        this.severity = severity;
    }

    public void setCategories(Set<String> categories) {
        this.categories = categories;
    }

    public GapAnalysisType getType() {
        return type;
    }

    public void setType(GapAnalysisType type) {
        this.type = type;
    }

    /**
     * Holds an analyzer kind and its parameter values as name-to-string pairs. The map may hold
     * names the kind does not declare; getTag drops those.
     */
    public static class Analyzer {

        private static final String TAG_PARAMETER = "Parameter";

        private static final String ATT_TYPE = "type";

        private static final String ATT_PARAMETER_NAME = "name";

        private Map<String, String> parameters = new HashMap<String, String>();

        private AnalyzerType type = AnalyzerType.EQUALS_TO;

        public Map<String, String> getParameters() {
            return parameters;
        }

        /**
         * Reads every direct Parameter child into the map whatever the kind declares, without
         * clearing existing entries; a repeated name keeps the last value read. The type attribute
         * must be an AnalyzerType constant name.
         */
        public void importFromElement(Element analyzerElement) {
            this.type = Enum.valueOf(AnalyzerType.class, analyzerElement.getAttribute(ATT_TYPE));
            for (Element param: DOMUtil.getOneLevelElementsByTagName(analyzerElement, TAG_PARAMETER)) {
                String name = param.getAttribute(ATT_PARAMETER_NAME);
                String value = param.getTextContent();
                parameters.put(name, value);
            }
        }

        /**
         * Walks the kind's declared parameters in declaration order and writes only those whose
         * name is a key in the map. Example: for EQUALS_TO with the map {value=x, trimSpaces=Yes,
         * extra=1}, the output holds Parameter value, then trimSpaces, and extra is dropped. A key
         * mapped to null is still written, through Utils.nvl with an empty-string default.
         */
        public Tag getTag() {
            Tag tag = new Tag(TAG_ANALYZER);
            tag.setAttribute(ATT_TYPE, type.toString());
            for (ExpansionParameter paramName : getType().getParameterTypes()) {
                if (parameters.containsKey(paramName.name)) {
                    Tag param = new Tag(TAG_PARAMETER, tag);
                    param.setAttribute(ATT_PARAMETER_NAME, paramName.name);
                    param.setTextContent(Utils.nvl(parameters.get(paramName.name), ""), true);
                }
            }
            return tag;
        }

        /**
         * Keeps the caller's map by reference, so later changes to it show up in this analyzer and
         * its export.
         */
        public void setParameters(Map<String, String> parameters) {
            this.parameters = parameters;
        }

        public AnalyzerType getType() {
            return type;
        }

        public void setType(AnalyzerType type) {
            this.type = type;
        }
    }

    /**
     * Because applyOn passes the Analyzer and the three sets by reference, changing the clone's
     * analyzer parameters, categories, areas or labels also changes this object.
     */
    @Override
    public GapAnalysisConfiguration clone() {
        GapAnalysisConfiguration newConfig = new GapAnalysisConfiguration(type);

        applyOn(newConfig);

        return newConfig;
    }

    /**
     * Copies every field onto anotherConfig. The Analyzer and the category, area and label sets
     * are passed by reference, so the target shares them with this object. Only the parser is
     * rebuilt, from its type, content and parameters.
     */
    public void applyOn(GapAnalysisConfiguration anotherConfig) {
        anotherConfig.setIdentifier(getIdentifier());
        // type is set again even though clone already passed it to the constructor, because
        // applyOn is public and may target any configuration.
        anotherConfig.setType(getType());
        anotherConfig.setAnalyzer(analyzer);
        anotherConfig.setClassName(getClassName());
        anotherConfig.setQuery(getQuery());
        anotherConfig.setCollectionPackName(getCollectionPackName());
        anotherConfig.setResourceIdentifier(getResourceIdentifier());
        anotherConfig.setSummaryPattern(getSummaryPattern());
        anotherConfig.setImpactPattern(getImpactPattern());
        anotherConfig.setResolutionPattern(getResolutionPattern());
        anotherConfig.setDescriptionPattern(getDescriptionPattern());
        anotherConfig.setSeverity(getSeverity());
        anotherConfig.setCategories(getCategories());
        anotherConfig.setAreas(getAreas());
        anotherConfig.setLabels(getLabels());
        // When this parser is null the target's parser is left untouched, so applying onto a
        // configuration that already has a parser does not remove it.
        if (this.parser != null) {
            Parser newParser = new Parser(this.parser.getType(), this.parser.getContent());
            // The private parameters map of the nested class is reachable directly from the
            // enclosing class.
            newParser.parameters.putAll(this.parser.parameters);
            anotherConfig.setParser(newParser);
        }
    }

    /**
     * Each constant lists the attribute names Parser.importFromElement reads back: Awk and Perl
     * declare none, Java declares className and arguments. getParameterTypes returns a fresh copy
     * of the set.
     */
    public static enum ParserType {
        Awk(new HashSet<String>(0)),
        Perl(new HashSet<String>(0)),
        Java(Utils.asHashSet("className", "arguments"));

        private Set<String> parameterTypes;

        private ParserType(Set<String> parameterTypes) {
            this.parameterTypes = parameterTypes;
        }

        public Set<String> getParameterTypes() {
            return new HashSet<String>(parameterTypes);
        }
    }

    /**
     * A parser kind, its body text and its parameters, which are written as attributes of the
     * Parser element.
     */
    public static class Parser {

        private static final String TAG_PARSER = "Parser";

        private static final String ATT_PARSER_TYPE = "type";

        private ParserType type;

        /**
         * Sized for two entries, the number of names the Java kind declares.
         */
        private Map<String, String> parameters = new HashMap<String, String>(2);

        private String content;

        public Parser() {

        }

        public Parser(ParserType type, String content) {
            this.type = type;
            this.content = content;
        }

        /**
         * Writes type and every map entry as attributes of the Parser tag, with content as its
         * text; type must be set, since toString is called on it.
         */
        public Tag getTag() {
            Tag tag = new Tag(TAG_PARSER);
            tag.setAttribute(ATT_PARSER_TYPE, type.toString());
            // Keys are not checked against the kind's declared names, so a key set through
            // setParameter but not declared is exported yet skipped on import.
            for (Entry<String, String> parameter : parameters.entrySet()) {
                tag.setAttribute(parameter.getKey(), parameter.getValue());
            }

            tag.setTextContent(content, true);

            return tag;
        }

        public ParserType getType() {
            return type;
        }

        public void setType(ParserType type) {
            this.type = type;
        }

        public void setParameter(String name, String value) {
            parameters.put(name, value);
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Unlike Analyzer.importFromElement, this clears the map first and then reads only the
         * attributes the kind declares, so a Java parser gets className and arguments and Awk or
         * Perl get none. Each declared name is put in the map even when the attribute is absent,
         * with whatever getAttribute returns for it.
         */
        public void importFromElement(Element parserElement) {
            this.type = Enum.valueOf(ParserType.class, parserElement.getAttribute(ATT_PARSER_TYPE));
            this.content = parserElement.getTextContent();
            this.parameters.clear();
            for (String parameterType : this.type.getParameterTypes()) {
                String value = parserElement.getAttribute(parameterType);
                parameters.put(parameterType, value);
            }
        }
    }
}
