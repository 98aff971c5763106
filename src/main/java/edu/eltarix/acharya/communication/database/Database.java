/*
 * Builds SQL statement text from table names and DatabaseRecord contents and runs it over a
 * CommunicateDatabase connection opened by the constructor. Reading methods return the ResultSet
 * from CommunicateDatabase.query, which is null when a query fails. Writing methods go through
 * CommunicateDatabase.update. In delete and update each value is wrapped in single quotes after
 * escapeValue, while table names, column names and the condition text from DatabaseRecord go into
 * the statement unchanged. The connection stays open until disconnectDatabase is called.
 */
package edu.eltarix.acharya.communication.database;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class Database {
    
    // Connection info
    protected static final String host = System.getProperty("acharya.dbHost", "localhost:3306");
    /**
     * Connection settings are read once at class load from system properties, each with a built-in
     * default.
     */
    protected static final String username = System.getProperty("acharya.dbUser", "tutor");
    protected static final String password = System.getProperty("acharya.dbPassword", "tutor");
    /**
     * Default database and structure file names used by the demo mains.
     */
    public static final String DATABASE_NAME = "probletTest" ;
    public static final String DATABASE_TRANSLATION_FILE = "structure.txt";

    protected CommunicateDatabase communicateDatabase;

    public Database(String databaseName) {
        // New connection
        communicateDatabase = new CommunicateDatabase(host, databaseName, username, password);
    }


    //Returns a Resultset of the table specified. All columns are selected.
    public ResultSet select(String tableName) {
        // Produces text like " SELECT  *  FROM t ;" for table t.
        StringBuffer command = new StringBuffer(" SELECT ");
        command.append(" * ").append(" FROM ").append(tableName).append(" ;");
        return communicateDatabase.query(command.toString());
    }


    //Allows the user to select fields from the database with conditions as specified by the operator.
    public ResultSet select(String tableName, DatabaseRecord fields, DatabaseRecord conditions, String operator) {
        StringBuffer command = new StringBuffer(" SELECT ");
        // The column list and the WHERE clause text come from the DatabaseRecord methods
        // getAttributesList and getConditions, with operator handed to getConditions.
        command.append(fields.getAttributesList());
        command.append(" FROM ").append(tableName).append(" WHERE ");
        command.append(conditions.getConditions(operator)).append(";");
        return communicateDatabase.query(command.toString());
    }


    //Retrieves a list of the tables from database that is connected to. The list is returned as a vector.
    public Vector getTables() {
        Vector tablesNames = new Vector();
        ResultSet tables = communicateDatabase.query("SHOW TABLES;");
        try {
            // Column 1 of each SHOW TABLES row is a table name; an SQLException while reading
            // returns null instead of a partial list.
            while (tables.next()) {
                tablesNames.addElement(tables.getString(1));
            }

            return tablesNames;
        } catch (SQLException e) {
            System.err.println("Exception: " + e.getMessage());
        }
        return null;
    }


    //Retrieves the fields of a specified table in the database.
    public Vector getFields(String tableName) {
        Vector fieldNames = new Vector();
        ResultSet fields = communicateDatabase.query(" DESCRIBE " + tableName + ";");
        try {
            // DESCRIBE gives one row per column with the column name first; a failed query (null
            // ResultSet) gives an empty vector.
            while (fields != null && fields.next()) {
                fieldNames.addElement(fields.getString(1));
            }
            return fieldNames;
        } catch (SQLException e) {
            System.err.println("Exception: " + e.getMessage());
        }
        return null;
    }


    //Creates a new database with the name specified in method call
    public void create(String databaseName) {
        String createDatabaseCommand = new String("CREATE DATABASE " + databaseName + ";");
        communicateDatabase.update(createDatabaseCommand);
    }


    //Creates a table with the given column definitions.
    public void create(String tableName, Vector structure) {
        String command = new String(" CREATE TABLE " + tableName + "(");
        for (int index = 0; index < structure.size(); index++) {
            // Each element is a full column definition, and ", " follows each one until the last
            // is cut off. Example: ["a INT", "b TEXT"] gives " CREATE TABLE t(a INT, b TEXT);".
            // With an empty vector the cut removes the parenthesis and the last character of the
            // name instead.
            command = command + structure.elementAt(index) + ", ";
        }
        command = command.substring(0, command.length() - 2) + ");";
        communicateDatabase.update(command);
    }


    //Drops a specified table from user's current working database
    public void drop(String tableName) {
        String command = new String(" DROP TABLE IF EXISTS " + tableName + ";");
        communicateDatabase.update(command);
    }


    //Deletes from the current working database based on values requested in passed DatabaseRecord.
    public void delete(String tableName, DatabaseRecord conditions) {
        String command = new String(" DELETE FROM " + tableName + " WHERE ");
        for (int index = 0; index < conditions.getSize(); index++) {
            AttributeValue tempAV;
            tempAV = conditions.getElement(index);
            command = command + tempAV.getAttribute() + " = " + "'" + escapeValue(tempAV.getValue()) + "'" + " AND ";
        }
        // Cutting 4 characters removes "AND " from the trailing " AND " but keeps its leading
        // space, so "a = 'x' AND " becomes "a = 'x' ;". An empty conditions record has no trailing
        // AND, so the cut eats into " WHERE " instead.
        command = command.substring(0, command.length() - 4) + ";";
        System.out.println(command);
        communicateDatabase.update(command);
    }


    //Inserts the records of each table in the translation table.
    public void insert(HashMap translationTable) {
        String tablesString="";
        String valuesString="";
        for (Iterator it=translationTable.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry)it.next();
            DatabaseRecord value = (DatabaseRecord)entry.getValue();
            String valueString = value.getList();
            tablesString = (String)entry.getKey() + " ";
            // One INSERT per table: the map key is the table name and getList supplies the rest of
            // the statement text.
            String statementString = " INSERT INTO " + tablesString + valueString;
            System.out.println("Database/"+statementString);
            communicateDatabase.update(statementString);
        }
    }


    //Updates value at specified field/column in the database.
    public void update(String tableName, DatabaseRecord newValues, DatabaseRecord conditions) {
        String command = new String(" UPDATE " + tableName + " SET ");
        for (int index = 0; index < newValues.getSize(); index++) {
            AttributeValue tempAV;
            tempAV = newValues.getElement(index);
            command = command + tempAV.getAttribute() + " = " + "'" + escapeValue(tempAV.getValue()) + "'" + " , ";
        }
        // SET pairs end in " , ", and cutting 2 characters leaves a space, so "a = '1' , b = '2' ,
        // " becomes "a = '1' , b = '2'  WHERE ".
        command = command.substring(0, command.length() - 2) + " WHERE ";
        for (int index = 0; index < conditions.getSize(); index++) {
            AttributeValue tempAV;
            tempAV = conditions.getElement(index);
            command = command + tempAV.getAttribute() + " = " + "'" + escapeValue(tempAV.getValue()) + "'" + " AND ";
        }
        // Same trailing-AND trim as in delete.
        command = command.substring(0, command.length() - 4) + ";";
        System.out.println(command);
        communicateDatabase.update(command);
    }
    

    //Escapes a value for use inside a single-quoted SQL string literal.
    private static String escapeValue(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes and single quotes are doubled so the value stays inside its quotes: O'Brien
        // becomes O''Brien. A null value returns null, which string concatenation writes as
        // 'null'.
        return value.replace("\\", "\\\\").replace("'", "''");
    }


    //Disconnects the database
    public void disconnectDatabase() {
        // Closes the statement and connection held by the CommunicateDatabase.
        communicateDatabase.disconnect();
    }

    public static void main(String[] argv) {
        DataTranslator.readFromLocalFile("./","registrationDataFromTutor.txt");

        // Demo: connects to the default database and prints the fields of table personal; the
        // finally block disconnects even if getFields throws.
        Database database = new Database(DATABASE_NAME);

        DataTranslator dataTranslator = new DataTranslator(DATABASE_TRANSLATION_FILE);

        Vector tableData = new Vector();
        tableData.addElement("user_id INT NOT NULL PRIMARY KEY AUTO_INCREMENT");
        tableData.addElement("first_name TINYTEXT NOT NULL");

        DatabaseRecord testDatabaseRecord = new DatabaseRecord();
        testDatabaseRecord.addAttributeValue(new AttributeValue("lastName","Doe"));

        DatabaseRecord newDatabaseRecord = new DatabaseRecord();
        newDatabaseRecord.addAttributeValue(new AttributeValue("lastName","The Great"));

        try{
        	Vector fields = database.getFields("personal");
        	if (fields != null) {
        	    System.out.println(fields.toString());
        	}
            
        }
        finally{
            database.disconnectDatabase();
        }
    }

}
