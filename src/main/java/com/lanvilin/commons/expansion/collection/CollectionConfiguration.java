package com.lanvilin.commons.expansion.collection;

import com.lanvilin.commons.expansion.ExpansionPackage.ExpansionParameter;
import com.lanvilin.commons.expansion.ExpansionPackage.ExpansionParameterType;
import com.lanvilin.commons.expansion.collection.CollectionExpansionPack.CollectionExpansionPackPlatform;
import com.lanvilin.commons.settings.ProductName;
import com.lanvilin.commons.util.DOMUtil;
import com.lanvilin.commons.util.MapsUtils;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.xml.XMLExportableUtils;
import com.lanvilin.commons.xml.XMLExportableUtils.Tag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.regex.Matcher;

import org.w3c.dom.Element;

public class CollectionConfiguration {

  protected static final String TAG_COLLECTION_CONFIG = "CollectionConfiguration";

  /**
   * Each constant holds the attribute names its parser reads from and writes to XML: Java uses
   * className and arguments, while Awk and Perl take no extra attributes.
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
      // Returns a copy, so callers cannot change the set shared by every use of the constant.
      return new HashSet<String>(parameterTypes);
    }
  }

  public static enum CollectionExpansionType {
    FileMetaData("File Meta Data", true, false, CollectionExpansionPackPlatform.getAllPlatforms(), Utils.asArrayList(
            new ExpansionParameter("fileName", ExpansionParameterType.TEXT, null, true, false)), "document_preferences.png", "Read permissions on file [fileName]", "Contains the file privileges, ownership, create/modify date, checksum and size."),
    FileContent("File Content", false, true, CollectionExpansionPackPlatform.getAllPlatforms(), Utils.asArrayList(
            new ExpansionParameter("fileName", ExpansionParameterType.TEXT, null, true, false)), "document_text.png", "Read permissions on file [fileName]", "Text file content. You can configure an 'awk' (after the famous Unix utility) parser that will be applied to the content before storing it in the "+ProductName.getShortAppName()+" database."),
    DirectoryStructure("Directory Structure", true, false, CollectionExpansionPackPlatform.getAllPlatforms(), Utils.asArrayList(
            new ExpansionParameter("directoryName", ExpansionParameterType.TEXT, null, true, false),
            new ExpansionParameter("recursive", ExpansionParameterType.ENUM, Utils.asArrayList("Not Recursive", "Recursive"), true, false)), "folders.png", "Read permissions on directory [directoryName]", "Directory structure and meta-data."),
    CommandExecution("Command", false, true, CollectionExpansionPackPlatform.getAllPlatforms(), Utils.asArrayList(
            new ExpansionParameter("command", ExpansionParameterType.TEXT, null, true, false),
            new ExpansionParameter("commandArguments", ExpansionParameterType.TEXT, null, false, false)), "console.png", "Execute premissions for [command] [commandArguments]", "Executes the specified command and command arguments, and captures the output. Note that the specified command must be installed on your servers, in the specified path. You can also configure an 'awk' parser that will be applied to the output before saving it in the "+ProductName.getShortAppName()+" database."),
    RegistryEntry("Registry Entry", true, false, CollectionExpansionPackPlatform.getAllWindowsPlatforms(), Utils.asArrayList(
            new ExpansionParameter("registryKey", ExpansionParameterType.TEXT, null, true, false)), "registry.png", "Windows administrator privileges", "Registry entry values for the entries that match the pattern provided in the \"Registry Key\" parameter."),
    WMIQuery("WMI Query", false, false, CollectionExpansionPackPlatform.getAllWindowsPlatforms(), Utils.asArrayList(
            new ExpansionParameter("namespace", ExpansionParameterType.TEXT, null, false, false),
            new ExpansionParameter("query", ExpansionParameterType.TEXT, null, true, true)), "tables.png", "Windows administrator privileges", "Collect data from WMI using a query statement."),
    VBScript("VB Script", false, true, CollectionExpansionPackPlatform.getAllWindowsPlatforms(), Utils.asArrayList(
            new ExpansionParameter("script", ExpansionParameterType.TEXT, null, true, true)), "console.png", "Execute/Read permissions on all commands/files involved in the following script:\n--------------------------------------------------------------------------------\n[script]\n--------------------------------------------------------------------------------\n", "Provide VB script that will be executed on the Windows host. You can configure an 'awk' (after the famous Unix utility) parser that will be applied to the content before storing it in the "+ProductName.getShortAppName()+" database."),
    ShellScript("Shell Script", false, true, CollectionExpansionPackPlatform.getAllUNIXPlatforms(), Utils.asArrayList(
            new ExpansionParameter("script", ExpansionParameterType.TEXT, null, true, true)), "console.png", "Execute/Read permissions on all commands/files involved in the following script:\n--------------------------------------------------------------------------------\n[script]\n--------------------------------------------------------------------------------\n", "Provide shell script that will be executed on the Unix host. You can configure an 'awk' (after the famous Unix utility) parser that will be applied to the content before storing it in the "+ProductName.getShortAppName()+" database.");
    /**
     * Filled once by the static block below, which lists each type under every platform it
     * supports. For example, RegistryEntry appears only under WINDOWS and FileContent under both.
     * The getter returns this map itself, not a copy.
     */
    private static Map<CollectionExpansionPackPlatform, Set<CollectionExpansionType>> supportMap = new HashMap<CollectionExpansionPackPlatform, Set<CollectionExpansionType>>();

    /**
     * Works from the given config's type and parameter values rather than from the constant it is
     * called on. It returns null when that type has no template.
     */
    public String getPrivileges(CollectionConfiguration config) {
        if (config.getType().privilegesPattern == null) {
            return null;
        }
        String pattern = config.getType().privilegesPattern;
        for (ExpansionParameter param: config.getType().getParameterTypes()) {
            // The escaped brackets match a literal [name] placeholder. quoteReplacement keeps any
            // $ or \ in a value literal, and a missing value becomes empty. For example,
            // FileMetaData with fileName=/etc/hosts yields "Read permissions on file /etc/hosts".
            pattern = pattern.replaceAll("\\["+param.name+"\\]", Matcher.quoteReplacement(Utils.nvl(config.getParameters().get(param.name),"")));
        }
        return pattern;
    }

    static {
      for (CollectionExpansionType t : CollectionExpansionType.values()) {
        for (CollectionExpansionPackPlatform platform : t.getPlatforms()) {
          MapsUtils.putInMultiMap(supportMap, platform, t);
        }
      }
    }

    public static Map<CollectionExpansionPackPlatform, Set<CollectionExpansionType>> getSupportMap() {
      return supportMap;
    }
    private String presentationName;
    private boolean isIdentifierAutoGenerater;
    private Set<CollectionExpansionPackPlatform> platforms;
    private List<ExpansionParameter> parameterTypes;
    private String icon;
    private boolean parsable;
    private String privilegesPattern;
    private String description;

    CollectionExpansionType(String presentationName, boolean isIdentifierAutoGenerater, boolean parsable, Set<CollectionExpansionPackPlatform> platforms, List<ExpansionParameter> parameterTypes, String icon, String privilegesPattern, String description) {
      this.presentationName = presentationName;
      this.isIdentifierAutoGenerater = isIdentifierAutoGenerater;
      this.parsable = parsable;
      this.platforms = platforms;
      this.parameterTypes = parameterTypes;
      // Stored names are prefixed with the images folder, so getIcon returns a relative path such
      // as images/general/software/console.png.
      this.icon = "images/general/software/" + icon;
      this.privilegesPattern = privilegesPattern;
      this.description = description;
    }

    public String getId() {
      return toString();
    }

    public String getPresentationName() {
      return presentationName;
    }

    public boolean isIdentifierAutoGenerater() {
      return isIdentifierAutoGenerater;
    }

    public Set<CollectionExpansionPackPlatform> getPlatforms() {
      return new HashSet<CollectionExpansionPackPlatform>(platforms);
    }

    /**
     * Joins presentation names with commas and no spaces, trimming the trailing comma. The order
     * follows HashSet iteration, so it can be "Unix,Windows" or "Windows,Unix".
     */
    public String getSupportedPlatformsAsString() {
      StringBuilder sb = new StringBuilder();
      for (CollectionExpansionPackPlatform s : platforms) {
        sb.append(s.getPresentationName() + ",");
      }
      if (sb.length() > 0) {
        sb.setLength(sb.length() - 1);
      }
      return sb.toString();
    }

    public String getIcon() {
      return icon;
    }

    public boolean isParsable() {
      return parsable;
    }

    public List<ExpansionParameter> getParameterTypes() {
      return new ArrayList<ExpansionParameter>(parameterTypes);
    }

    public String getDescription() {
      return description;
    }

    public static String generateIdentifier(CollectionExpansionType type, Map<String, String> parameters, String defaultIdentifier) {
      if (type.isIdentifierAutoGenerater()) {
        String result = type.getPresentationName() + ":";
        List<ExpansionParameter> types = new ArrayList<ExpansionParameter>(type.getParameterTypes());
        for (ExpansionParameter param : types) {
          result += " " + Utils.nvl(parameters.get(param.name), "");
        }
        return result;
      } else {
        return defaultIdentifier;
      }
    }
  }

  /**
   * Optional post-processing of collected output: a parser type, free text content such as a
   * script, and the extra attributes that type declares.
   */
  public static class Parser {

    private static final String TAG_PARSER = "Parser";
    private static final String ATT_PARSER_TYPE = "type";
    private ParserType type;
    private Map<String, String> parameters = new HashMap<String, String>(2);
    private String content;

    public Parser() {
    }

    public Parser(ParserType type, String content) {
      this.type = type;
      this.content = content;
    }

    /**
     * The type must be set before calling this. The type and each stored parameter are written as
     * attributes, and the content is written as the element's text.
     */
    public Tag getTag() {
      Tag tag = new Tag(TAG_PARSER);
      tag.setAttribute(ATT_PARSER_TYPE, type.toString());
      for (Entry<String, String> parameter : this.parameters.entrySet()) {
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
     * valueOf throws IllegalArgumentException if the type attribute is missing or unknown. Only
     * attribute names declared by the parsed type are read, and an absent one is stored as an
     * empty string.
     */
    public void importFromElement(Element parserElement) {
      this.type = ParserType.valueOf(parserElement.getAttribute(ATT_PARSER_TYPE));
      this.content = parserElement.getTextContent();
      this.parameters.clear();
      for (String parameterType : this.type.getParameterTypes()) {
        String value = parserElement.getAttribute(parameterType);
        this.parameters.put(parameterType, value);
      }
    }
  }
  private static final String TAG_PARAMETER = "Parameter";
  private static final String ATT_TYPE = "type";
  private static final String ATT_IDENTIFIER = "identifier";
  private static final String ATT_PARAM_NAME = "name";
  private CollectionExpansionType type;
  private String identifier;
  /**
   * Holds values keyed by parameter name; it may contain names the type does not declare.
   */
  private Map<String, String> parameters = new HashMap<String, String>();
  private Parser parser;

  protected CollectionConfiguration(CollectionExpansionType type, String identifier, Map<String, String> parameters, Parser parser) {
    this.type = type;
    this.parameters.putAll(parameters);
    this.parser = parser;
    this.identifier = identifier;
    this.identifier = getIdentifier();
  }

  /**
   * The identifier stays null until refreshIdentifier, getTag or setIdentifier is called.
   */
  public CollectionConfiguration(CollectionExpansionType type) {
    this.type = type;
  }

  /**
   * Used before importFromElement, which fills every field.
   */
  protected CollectionConfiguration() {
  }

  public CollectionExpansionType getType() {
    return type;
  }

  public void setType(CollectionExpansionType type) {
    this.type = type;
  }

  public Parser getParser() {
    return parser;
  }

  public void setParser(Parser parser) {
    this.parser = parser;
  }

  public void setIdentifier(String identifier) {
    this.identifier = identifier;
  }

  /**
   * Returns the stored value without regenerating it, unlike getTag.
   */
  public String getIdentifierRaw() {
    return identifier;
  }

  private String getIdentifier() {
    refreshIdentifier();
    return identifier;
  }

  /**
   * The identifier is regenerated first so the exported attribute matches the current parameters.
   * Only parameters declared by the type are written, in declared order; keys the type does not
   * declare are left out, and missing values become empty text.
   */
  public XMLExportableUtils.Tag getTag() {
    identifier = getIdentifier();
    Tag tag = new Tag(TAG_COLLECTION_CONFIG);
    tag.setAttribute(ATT_TYPE, type.toString());
    tag.setAttribute(ATT_IDENTIFIER, identifier);
    for (ExpansionParameter parameterType : type.getParameterTypes()) {
      Tag param = new Tag(TAG_PARAMETER, tag);
      param.setAttribute(ATT_PARAM_NAME, parameterType.name);
      param.setTextContent(Utils.nvl(parameters.get(parameterType.name), ""), true);
    }
    if (parser != null) {
      tag.addChild(parser.getTag());
    }
    return tag;
  }

  public void setParameter(String name, String value) {
    parameters.put(name, value);
  }

  /**
   * Merges into the existing values instead of replacing them; call clearParameters first to
   * replace them. The identifier is not refreshed here.
   */
  public void setParameters(Map<String, String> parameterMap) {
    parameters.putAll(parameterMap);
  }

  public void refreshIdentifier() {
    identifier = CollectionExpansionType.generateIdentifier(type, parameters, identifier);
  }

  /**
   * Returns the live map, so changes made through it affect this configuration and its next
   * generated identifier.
   */
  public Map<String, String> getParameters() {
    return parameters;
  }

  public String getParameter(String parameterName) {
    return (parameters.get(parameterName));
  }

  /**
   * The type is resolved with valueOf, which throws on an unknown name. The identifier is taken as
   * written and is not regenerated until refreshIdentifier or getTag runs.
   */
  public void importFromElement(Element collectionConfElement) {
    this.type = CollectionExpansionType.valueOf(collectionConfElement.getAttribute(ATT_TYPE));
    this.identifier = collectionConfElement.getAttribute(ATT_IDENTIFIER);
    this.parameters.clear();
    // Only direct Parameter children are read, and every name is kept, including names the type
    // does not declare.
    for (Element paramElement : DOMUtil.getOneLevelElementsByTagName(collectionConfElement, TAG_PARAMETER)) {
      String name = paramElement.getAttribute(ATT_PARAM_NAME);
      String value = paramElement.getTextContent();
      this.parameters.put(name, value);
    }
    List<Element> nl = DOMUtil.getOneLevelElementsByTagName(collectionConfElement, Parser.TAG_PARSER);
    // Only the first direct Parser child is used. When there is none, the current parser is left
    // as it was.
    if (!nl.isEmpty()) {
      this.parser = new Parser();
      this.parser.importFromElement(nl.iterator().next());
    }

  }

  public void clearParameters() {
    this.parameters.clear();
  }
}
