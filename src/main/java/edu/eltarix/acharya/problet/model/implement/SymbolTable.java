package edu.eltarix.acharya.problet.model.implement;

import edu.eltarix.acharya.problet.Library;
import edu.eltarix.acharya.problet.state.Configuration;
import edu.eltarix.acharya.problet.template.TemplateParser;

import java.lang.reflect.Array;
import java.util.Vector;

/**
 * Shared static tables indexed by ordinality. dataTypes keeps "void" at 0, so type ordinality n is
 * at index n.
 */
public class SymbolTable {

	private static final int SIZE = 5;
	public static final String NOTFOUND = "Unknown";
	private static final String DATA_TYPES[] = {
		"bool", "char", "short", "int",
		"long", "float", "double"
	};

	private static Vector pointers = new Vector(SIZE);
	private static Vector variables = new Vector(SIZE);
	private static Vector functions = new Vector(SIZE);
	private static Vector dataTypes;
	private static Vector randomValues = new Vector(SIZE);

	static {
		// Function 0 is always "main".
		functions.addElement("main");
		randomizeDataTypes();
	}

	public static String getName(String type, int index) {
		String result = null;

		if (type.equalsIgnoreCase("Pointer")) {
			result = getNameRobust(pointers, index);
		} else if (type.equalsIgnoreCase("Variable")) {
			result = getNameRobust(variables, index);
		} else if (type.equalsIgnoreCase("Function")) {
			result = getNameRobust(functions, index);
		} else if (type.equalsIgnoreCase("DataType")) {
			result = getNameRobust(dataTypes, index);
		}

		return result;
	}

	public static boolean exists(String type, String name) {
		boolean result = false;

		if (type.equalsIgnoreCase("Pointer")) {
			result = pointers.contains(name);
		} else if (type.equalsIgnoreCase("Variable")) {
			result = variables.contains(name);
		} else if (type.equalsIgnoreCase("Function")) {
			result = functions.contains(name);
		}

		return result;
	}

	/**
	 * Creates the RandomModel for an ordinality on first request. Later requests with the same
	 * ordinality return that same object, whatever the template or context.
	 */
	public static RandomModel getRandomValue(String template, String contextDataType) {

		int size = randomValues.size();
		int index = TemplateParser.getOrdinality(template);

		if (Configuration.debug)
			System.out.println("SymbolTable looking for random "+index+
					" of type "+contextDataType+" out of "+size);

		// Pad with placeholder Strings until index is valid. A String slot means no value has been
		// made yet.
		for (; index >= size; size = randomValues.size()) {
			randomValues.addElement("Unknown");
		}
		if (randomValues.elementAt(index) instanceof String) {
			randomValues.setElementAt(new RandomModel(template, contextDataType), index);
			if (Configuration.debug)
				System.out.println("SymbolTable added "+
							((RandomModel) randomValues.elementAt(index)).getValue().toString()+
						" for index "+index);
		}

		return (RandomModel) randomValues.elementAt(index);
	}

	/**
	 * The index must already have been filled by the other overload, or the access or the cast
	 * fails.
	 */
	public static RandomModel getRandomValue(int index) {

		return (RandomModel) randomValues.elementAt(index);
	}

	public static void addNameAt(String type, String name, int index) {

		if (type.equalsIgnoreCase("Pointer")) {
			setNameRobust(pointers, name, index);
		} else if (type.equalsIgnoreCase("Variable")) {
			setNameRobust(variables, name, index);
		} else if (type.equalsIgnoreCase("Function")) {
			setNameRobust(functions, name, index);
		}

	}

	/**
	 * dataTypes is replaced only when the template has "<T" tokens; otherwise the previous
	 * ordering is kept.
	 */
	public static void reset(String template) {
		pointers = new Vector(SIZE);
		variables = new Vector(SIZE);
		functions = new Vector(SIZE);
		randomValues = new Vector(SIZE);
		functions.addElement("main");
		selectDataTypes(template);		// Changes data types for new template
	}

	// Utility routines
	public static void randomizeDataTypes() {
		int size = Array.getLength(DATA_TYPES);
		int next;

		// Create a new Vector of the same size
		dataTypes = new Vector(size+1);
		dataTypes.addElement("void");	// Void type is not randomized
		Vector tempVector = new Vector(size);

		// Copy values into tempVector
		int count = 0;
		for (count = 0; count < size; count++)
			tempVector.addElement(DATA_TYPES[count]);

		// Now move tempVector elements randomly to dataTypes
		for (count = 0; count < size; count++) {
			// Moves one type at a time from a random position, so each of the seven types appears
			// exactly once after "void".
			next = (int) (Math.random()*tempVector.size());
			dataTypes.addElement((String) tempVector.elementAt(next));
			tempVector.removeElementAt(next);
		}

		if (Configuration.debug)
			Library.printVector("Data types in Symbol Table",dataTypes);
	}

	private static String getNameRobust(Vector nameVector, int index) {
		String result;
		int size = nameVector.size();
		
		if (index < size)
			result = new String((String) nameVector.elementAt(index));
		else
			result = new String(NOTFOUND);
		return result;
	}

	// Insert an element of a vector of indefinite size
	private static void setNameRobust(Vector nameVector, String name, int index) {
		int size = nameVector.size();
		
		if (index < size) {
			if (((String) nameVector.elementAt(index)).equals(NOTFOUND))
				nameVector.setElementAt(name, index);
			else
				System.out.println("Error in SymbolTable - overwriting "+
					nameVector.elementAt(index)+" with "+name);
		} else {
			for (; index > size; size = nameVector.size())
				nameVector.addElement(NOTFOUND);
			nameVector.insertElementAt(name, index);
		}
	}

	// Keeps track of types in the template. Vector goes from 1..n but
	// DATA_TYPES goes from 0..n-1
	private static void selectDataTypes(String template) {
		Vector typesNeeded = new Vector(2, 1);
		int posIndex;
		int maxSize = Array.getLength(DATA_TYPES);
		short[] processedTypes = new short[maxSize];
		final short NOT_PROCESSED = -1;

		// Initialize
		for (int index = 0; index < maxSize; index++)
			processedTypes[index] = NOT_PROCESSED;

		// Go through the template to determine which data types are needed
		posIndex = template.indexOf("<T", 0);
		while (posIndex != -1) {
			String typeToken = TemplateParser.getNextToken(template, posIndex);
			int ordinality = TemplateParser.getOrdinality(typeToken);
			if (0 == ordinality) {
				;		// Do nothing
			} else if (ordinality <= maxSize) {
				// If this data type has not already been written to
				if (processedTypes[ordinality-1] == NOT_PROCESSED) {
					// Remembers where this ordinality's token sits in typesNeeded, so that a later
					// constrained token can replace it.
					processedTypes[ordinality-1] = (short) typesNeeded.size();
					typesNeeded.addElement(typeToken);
				} else {		// Already written to; constrain it
					// A constrained token replaces an unconstrained one
					if (typeToken.indexOf("#", 0) != -1) {
						String previousEntry =
								(String) typesNeeded.elementAt(processedTypes[ordinality-1]);
						if (previousEntry.indexOf("#", 0) != -1) {
							System.out.println("SymbolTable/Specified more than one constraint for the same data type!");
							System.out.println("Using only the first constraint");
						} else {
							typesNeeded.setElementAt(typeToken, processedTypes[ordinality-1]);
						}
					}
				}
			}
			posIndex = template.indexOf("<T", posIndex+1);
		}		

		int size = typesNeeded.size();

		boolean repeatable = false;
		if (0 == size) {
			// No data types really need to be selected/returned
		} else {

			if (size > maxSize) {
				System.out.println("SymbolTable/More data types requested than exist - repeating types");
				repeatable = true;
			}
			// Add the most explicitly specified types first
			dataTypes = new Vector(maxSize+1);
			dataTypes.addElement("void");	// Ordinality number 1 maps to 1
			int index = 0;
			
			while (index < size) {
				String typeToken = (String) typesNeeded.elementAt(index);
				// Only constrained data types, ignore intersections for now
				if (typeToken.indexOf("#", 0) != -1) {
					constrainDataType(dataTypes, typeToken, repeatable);
					// The data type for that token is now determined
					typesNeeded.removeElementAt(index);
					// Removing the entry shifts the next one into index, so index is not advanced.
					size--;
				} else {
					index++;
				}
			}

			// Now add all unconstrained data types
			for (index = 0; index < size; index++) {
				String typeToken = (String) typesNeeded.elementAt(index);
				// An unconstrained type may take any remaining data type
				typeToken = typeToken.substring(0, typeToken.indexOf(">"))+"#rest#>";
				constrainDataType(dataTypes, typeToken, repeatable);
			}

		}

		// Data types not needed in this template are untouched
	}

	// Data types are handled as strings
	private static void constrainDataType(Vector dataTypes, String typeToken, boolean repeatable) {

		int maxSize = Array.getLength(DATA_TYPES);
		int ordinality = TemplateParser.getOrdinality(typeToken);
		if (0 == ordinality)	// No template data type to select
			return;

		// Get the constraint
		int start = typeToken.indexOf("#", 0)+1;
		int end = typeToken.indexOf("#", start+1);
		// The constraint sits between the first two '#' marks: "<T1#real#>" gives "real".
		String constraint = typeToken.substring(start, end);


		Vector optionVector = new Vector(3, 1);		// Contains valid options

		// If legal value for constraints, add it to the list of supported types
		if (constraint.equalsIgnoreCase("integer")) {
			optionVector.addElement("short");
			optionVector.addElement("int");
			optionVector.addElement("long");
		} else if (constraint.equalsIgnoreCase("signed")) {
			optionVector.addElement("short");
			optionVector.addElement("int");
			optionVector.addElement("long");
		} else if (constraint.equalsIgnoreCase("real")) {
			optionVector.addElement("float");
			optionVector.addElement("double");
		} else if (constraint.equalsIgnoreCase("rest")) {
			for (int index = 0; index < maxSize; index++)
				optionVector.addElement(DATA_TYPES[index]);
		} else {
			String lowerType = constraint.toLowerCase();
			boolean valid = false;
			for (int index = 0; index < maxSize; index++) {
				if (DATA_TYPES[index].equals(lowerType)) {
					valid = true;
					break;
				}
			}
			if (valid) {
				optionVector.addElement(lowerType);
			} else {
				System.out.println("SymbolTable/"+lowerType+
					" data type not in language. Choosing a data type randomly.");
				for (int index = 0; index < maxSize; index++)
					optionVector.addElement(DATA_TYPES[index]);
			}
		}

		// Save a copy in case all options have been used up,
		// and repeats are not allowed
		Vector originalOptionVector = (Vector) optionVector.clone();

		// Unless repeats are allowed, drop the data types already in use
		if (!repeatable) {
			int size = optionVector.size();
			int index = 0;
			while (index < size) {
				if (dataTypes.contains(optionVector.elementAt(index))) {
					optionVector.removeElementAt(index);
					size--;
				} else {
					index++;
				}
			}
		}

		// When every option is already in use, repeats are allowed from the full option list.
		if (0 == optionVector.size()) {
			System.out.println("SymbolTable/No valid data types remain for this template! Repeating data types");
			optionVector = originalOptionVector;
		}

		// Now select from the optionVector randomly
		int next = (int) (Math.random()*optionVector.size());
		String newDataType = (String) optionVector.elementAt(next);
		// Stored at the ordinality because "void" occupies index 0. A slot already filled is kept,
		// and an error is printed.
		setNameRobust(dataTypes, newDataType, ordinality);

	}

	public static void print() {
		int size = dataTypes.size();
		System.out.println("The data types are:");
		for (int index = 0; index < size; index++) {
			System.out.println(index+": "+dataTypes.elementAt(index));
		}
	}

	public static void main(final String[] args) {
	}
}
