package com.lanvilin.dal.so.settings;

import java.io.File;
import java.io.PrintWriter;

/**
 * A class to generate SQL query to insert all the features into the DB.
 */
public class FunctionalitiesSQLGenerator {

    /**
     * SQL file path and name.
     */
    private static final String SQL_FILE = "static_content\\db\\init_Functionality_Table.sql";

    /**
     * COMMIT statement.
     */
    private static final String COMMINT_STMT = "COMMIT;";

    /**
     * The file's header comment.
     */
    private static final String HEADER_COMMENT = "--\n-- Functionalities insertion - GENERATED\n--";

    /**
     * Main.
     *
     * @param args Not in use.
     */
    public static void main(String[] args) {
        try {
            // Any failure is only printed, so a partly written file can remain.
            new FunctionalitiesSQLGenerator();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Constructor.
     * @throws Exception In case of a failure generating the file.
     */
    FunctionalitiesSQLGenerator() throws Exception {
        // The path is resolved against the working directory the generator runs from.
        File sqlFile = new File(SQL_FILE);
        PrintWriter writer = new PrintWriter(sqlFile);

        writer.println(HEADER_COMMENT);
        // Constants are written in declaration order. A child's parent_id is a subselect on its
        // parent's name, so each parent row must already exist, which declaration order
        // guarantees.
        for (FunctionalityEnum func : FunctionalityEnum.values()) {
            writer.println(getInsertStatement(func));
        }
        writer.print("\n");
        writer.print(COMMINT_STMT);
        writer.close();
    }

    /**
     * Returns the insert statement.
     *
     * @param func The function from which to generate the insert statement.
     * @return The generated query.
     */
    private String getInsertStatement(FunctionalityEnum func) {
        StringBuilder stmt = new StringBuilder();

        // The id comes from FUNCTIONALITY_SEQ. The name column gets the enum constant's name and
        // ui_name gets the display name.
        stmt.append("INSERT INTO FUNCTIONALITY (id, name, ui_name, parent_id, default_value) VALUES (FUNCTIONALITY_SEQ.nextVal, '");
        stmt.append(func.name());
        stmt.append("', '");
        stmt.append(func.getFuncName());
        stmt.append("', ");
        if (func.getFuncParent() == null) {
            stmt.append("null, ");
        } else {
            stmt.append("(SELECT id FROM FUNCTIONALITY WHERE name = '");
            stmt.append(func.getFuncParent().name());
            stmt.append("'), ");
        }
        // The boolean default is written as 1 or 0.
        stmt.append(func.getDefaultValue() ? 1 : 0);
        stmt.append(");");

        return stmt.toString();
    }
}
