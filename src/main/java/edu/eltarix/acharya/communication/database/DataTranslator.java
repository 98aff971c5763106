/*
 * Turns attribute-dash-value lines from the tutor into per-table DatabaseRecords, using a
 * structure list whose lines map a tutor attribute to a table and a column. The constructor loads
 * that list and normalizes it with trimDataInVector. translate then parses the tutor lines through
 * parseVectorFromTutor and files each matching value under its table in the shared tables map.
 * getCommands and printTable render that map as one string per table, starting with the table
 * name.
 */
package edu.eltarix.acharya.communication.database;

import edu.eltarix.acharya.problet.Library;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 *A middleman class between the Tutor and the Database
 *
 */

public class DataTranslator {

	final String delimiter = "-";
	protected Vector structure;
        protected CommunicateDatabase testClass;
        /**
         * Keyed by table name and never cleared, so records build up across every translate call
         * on this instance.
         */
        protected HashMap tables;

	public DataTranslator(String structureFilename) {
		structure=Library.readFromFile("edu/eltarix/acharya/communication/database",structureFilename, "//");
		// Must run before translate, which compares against the trimmed first field of each
		// structure line.
		trimDataInVector();
		tables = new HashMap();
                
	}
        
	public Vector returnStructure() {
		return structure;
	}
        
        public Vector getCommands(){
            String tablesString = "";
            String valuesString = "";
            String commandString = "";
            Vector commandsVector = new Vector();
            // HashMap iteration order is unspecified, so the commands come out in no fixed table
            // order.
            for(Iterator it=tables.entrySet().iterator(); it.hasNext(); ) {
              Map.Entry entry = (Map.Entry)it.next();
              DatabaseRecord value = (DatabaseRecord)entry.getValue();
              String valueStr = value.getList();
              tablesString = (String)entry.getKey() + " ";
              commandString = tablesString + valueStr;
              commandsVector.addElement(commandString);
          }
            return commandsVector;
        }
                

    public HashMap translate(Vector vectorFromTutor) {
        DatabaseRecord databaseRecord = parseVectorFromTutor(vectorFromTutor);
        for (int index = 0; index < databaseRecord.getSize(); index++) {
            for (int indexAttributes = 0; indexAttributes < structure.size(); indexAttributes++) {
                DatabaseRecord newDatabaseRecord = new DatabaseRecord();
                // Structure lines read as attribute-table-column; an attribute listed under
                // several tables is added to each of them.
                String[] result = ((String) structure.elementAt(indexAttributes)).split("-");
                if (databaseRecord.getElement(index).getAttribute().trim().equals(result[0])) {
                    // Example: tutor line "name - Ann" with structure line
                    // "name-student-first_name" adds first_name=Ann under table student.
                    AttributeValue tempAV = new AttributeValue(result[2], databaseRecord.getElement(index).getValue());
                    newDatabaseRecord.addAttributeValue(tempAV);
                    if (tables.containsKey(result[1])==true){
                        // The existing table entry is replaced in the map by whatever
                        // addDatabaseRecord returns.
                        tables.put(result[1], ((DatabaseRecord)tables.get(result[1])).addDatabaseRecord(newDatabaseRecord));
                    }
                    else{
                        tables.put(result[1], newDatabaseRecord);

                    }

                }
            }
        }
        return tables;
    }
	 
    
    //Reads the contents of a file into a Vector
	public static Vector readFromLocalFile(String path, String fileName){
		Vector result = new Vector(2);
		BufferedReader bufferedReader = null;
		try {
			FileInputStream fileStream = new FileInputStream(path+"/"+fileName);
			bufferedReader= new BufferedReader(new InputStreamReader(fileStream));
			String entry;
			while ((entry = bufferedReader.readLine()) != null){
				//get rid of any bad characters and make sure its not a comment
				entry=entry.trim();
				if (!(entry.startsWith("//"))&&(!(entry.equals("")))){
					result.addElement(entry);
				}
			}
		} catch(FileNotFoundException x) {
			// A missing file prints a message and yields an empty vector; a read error keeps the
			// lines read before it.
			System.out.println(fileName + " was not found at the path "+ path);
		} catch (IOException x) {
			System.out.println("Error reading from the file " + fileName);
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException x) {
				}
			}
		}
		return result;
	}


        
	public void trimDataInVector() {
		String trimmedContents;
		for (int indexElement = 0; indexElement < structure.size(); indexElement++) {
			String[] result = ((String) structure.elementAt(indexElement)).split(delimiter);
			// Each line needs at least three dash-separated parts or this throws, and parts after
			// the third are dropped. Example: " name - student - first_name " becomes
			// "name-student-first_name".
			for (int i = 0; i < 3; i++)
				result[i] = result[i].trim();
			trimmedContents = new String(result[0] + "-" + result[1] + "-" + result[2]);
			structure.setElementAt(trimmedContents, indexElement);
		}
	}



    public AttributeValue parseElement(String a_element) {
        AttributeValue attribValue;
        // Only the first dash splits, so "phone - 555-1234" gives attribute phone and value
        // 555-1234; a line with no dash yields null.
        int indexDash = a_element.indexOf("-");
        if (indexDash == -1) {
            return null;
        }
        attribValue = new AttributeValue(a_element.substring(0, indexDash).trim(),a_element.substring(indexDash + 1).trim());
        return attribValue;
    }

    public DatabaseRecord parseVectorFromTutor(Vector vectorFromTutor) {
        DatabaseRecord databaseRecord = new DatabaseRecord();
        for (int i = 0; i < vectorFromTutor.size(); i++) {
            AttributeValue attributeValue = parseElement((String) vectorFromTutor.elementAt(i));
            // Lines without a dash are skipped rather than stored.
            if (attributeValue != null) {
                databaseRecord.addAttributeValue(attributeValue);
            }
        }
        return databaseRecord;
    }
    
        public void printTable(){
            Vector commands = getCommands();
            for (int index=0;index<commands.size();index++){
                System.out.println(commands.elementAt(index));
            }
        }

	public static void main(String [] argv) {
		Vector testVector = readFromLocalFile("./","registrationDataFromTutor.txt");
		DataTranslator dataTrans = new DataTranslator("structure.txt");
                // Demo: translates a local sample file and prints the resulting per-table
                // commands.
                dataTrans.translate(testVector).toString();
                dataTrans.printTable();
	}
}
