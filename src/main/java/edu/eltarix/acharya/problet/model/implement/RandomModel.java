/*
 * Builds one random value for a template placeholder and keeps it for later reads through
 * getValue. The constructor takes the text after the first "#" as a list of constraints, each
 * ending in ";". Each constraint is either a data type name or a bounds expression such as
 * 25<=R1<=50. With no bounds it calls the one-argument getRandomValue, which uses the type's own
 * generator. With bounds it calls the three-argument form, which parses the limits, draws from
 * CInteger or CReal and wraps the text in the matching type. The type is taken from a type
 * constraint first, then a valid context type, then int.
 */
package edu.eltarix.acharya.problet.model.implement;

import edu.eltarix.acharya.problet.model.datatype.CBool;
import edu.eltarix.acharya.problet.model.datatype.CChar;
import edu.eltarix.acharya.problet.model.datatype.CDouble;
import edu.eltarix.acharya.problet.model.datatype.CFloat;
import edu.eltarix.acharya.problet.model.datatype.CInt;
import edu.eltarix.acharya.problet.model.datatype.CInteger;
import edu.eltarix.acharya.problet.model.datatype.CLong;
import edu.eltarix.acharya.problet.model.datatype.CLongDouble;
import edu.eltarix.acharya.problet.model.datatype.CReal;
import edu.eltarix.acharya.problet.model.datatype.CShort;
import edu.eltarix.acharya.problet.model.datatype.CUnsignedInt;
import edu.eltarix.acharya.problet.model.datatype.CUnsignedLong;
import edu.eltarix.acharya.problet.model.datatype.CUnsignedShort;
import edu.eltarix.acharya.problet.model.datatype.ErrorValue;
import edu.eltarix.acharya.problet.model.datatype.Value;
import edu.eltarix.acharya.problet.state.Configuration;
import edu.eltarix.acharya.problet.template.TemplateParser;

public class RandomModel {

	public static final String DEFAULT_DATA_TYPE = "int";

	private Value randomValue;
	
	public RandomModel(String template, String contextDataType) {
	
		int loop, total;
		String dataType = DEFAULT_DATA_TYPE;
		int startConstraints;
		
		if ((startConstraints = template.indexOf("#", 0)) == -1) {
			// No constraints were specified; use a random value of the
			// context data type, or of the default type
			if ((contextDataType != null) && (Value.isValidDataType(contextDataType)))
				dataType = contextDataType;
			randomValue = getRandomValue(dataType);
		} else {
			// The constraints' boundaries are at "#"
			int endConstraints = template.indexOf("#", startConstraints+1);
			// Without a closing "#", the constraints run up to but not including the template's
			// last character.
			if (endConstraints == -1)
				endConstraints = template.length()-1;
			
			// The constraints reside between start and end, excluding boundaries
			String constraints = template.substring(startConstraints+1, endConstraints);
			if (Configuration.debug)
				System.out.println("The set of constraints is "+constraints);
			
			// Look for a specified data type or a range of values
			loop = 0;
			total = constraints.length();
			String bounds = "";
			// From the context, use the inferred data type, if any (first choice)
			if ((contextDataType != null) && (Value.isValidDataType(contextDataType)))
				dataType = contextDataType;
			// Otherwise use the default data type (second choice)
			else
				dataType = DEFAULT_DATA_TYPE;
				
			
			// For "<R1#25<=R1<=50;#>" the constraints string is "25<=R1<=50;", so a single pass
			// reads "25<=R1<=50" as bounds. Later constraints of the same kind replace earlier
			// ones.
			while (loop < total) {
				// Get next constraint, and skip over it, to the next constraint
				String nextConstraint = constraints.substring(loop, constraints.indexOf(";", loop+1));
				// Each constraint must end with ";": it runs up to that semicolon, and this step
				// moves loop to the first character of the next constraint.
				loop += nextConstraint.length()+1;
				
				if (Configuration.debug)
					System.out.println("Processing constraint: "+nextConstraint);

				// Constraint is either a range of values or a data type
				if (Value.isValidDataType(nextConstraint))
					dataType = nextConstraint;
				else
					bounds = nextConstraint;
			}

			if (bounds.equals("")) {
				randomValue = getRandomValue(dataType);
			} else {
				// "R" plus the placeholder's ordinality must appear in the bounds text, as R1 does
				// in 25<=R1<=50, because the bounds are split around that name.
				int ordinality = TemplateParser.getOrdinality(template);
				randomValue = getRandomValue(dataType, "R"+ordinality, bounds);
			}
		}
	}

	/**
	 * Draws an unconstrained value from each type's own static generator. A name outside the
	 * eleven listed types yields an ErrorValue instead of an exception.
	 */
	public Value getRandomValue(String dataType) {
		if (dataType.equals("int")) {
			return new CInt(CInt.getRandomValue());
		} else if (dataType.equals("double")) {
			return new CDouble(CDouble.getRandomValue());
		} else if (dataType.equals("bool")) {
			return new CBool(CBool.getRandomValue());
		} else if (dataType.equals("char")) {
			return new CChar(CChar.getRandomValue());
		} else if (dataType.equals("unsigned")) {
			return new CUnsignedInt(CUnsignedInt.getRandomValue());
		} else if (dataType.equals("short")) {
			return new CShort(CShort.getRandomValue());
		} else if (dataType.equals("long")) {
			return new CLong(CLong.getRandomValue());
		} else if (dataType.equals("unsigned short")) {
			return new CUnsignedShort(CUnsignedShort.getRandomValue());
		} else if (dataType.equals("unsigned long")) {
			return new CUnsignedLong(CUnsignedLong.getRandomValue());
		} else if (dataType.equals("float")) {
			return new CFloat(CFloat.getRandomValue());
		} else if (dataType.equals("long double")) {
			return new CLongDouble(CLongDouble.getRandomValue());
		} else {
			return new ErrorValue();
		}
	}
	
	/**
	 * Parses bounds of the form min <(=) constant <(=) max, where either side may be missing, and
	 * draws a value within them. For "25<=R1<=50" the constant is at 4 and the first "<" at 2, so
	 * "25" is the lower bound, inclusive because "=" follows. The next "<" after the constant is
	 * at 6; its "=" moves the index to 7, so "50" is the upper bound. A type outside the listed
	 * groups keeps the ErrorValue.
	 */
	public Value getRandomValue(String dataType, String randomConstant, String bounds) {
		Value returnValue = new ErrorValue();
		int index = 0;
		int size = bounds.length();
		int operatorIndex, randomConstantIndex;
		
		String lowerBound = "";
		String upperBound = "";
		boolean lowerInclusive = false;
		boolean upperInclusive = false;

		randomConstantIndex = bounds.indexOf(randomConstant, 0);
		operatorIndex = bounds.indexOf("<", 0);
		// A "<" before the constant marks a lower bound. For "5<R1" no second "<" follows, so
		// operatorIndex becomes -1 and the upper bound stays empty.
		if (operatorIndex < randomConstantIndex) {
			// Used for min <(=) randomConstant ...
			lowerBound = bounds.substring(0, operatorIndex);
			if ('=' == bounds.charAt(operatorIndex+1))
				lowerInclusive = true;

			// A second less than could be the upper bound
			operatorIndex = bounds.indexOf("<", randomConstantIndex+1);
		}

		// Also reached directly for "R1<10", where the only "<" follows the constant and the upper
		// bound is "10", exclusive.
		if (operatorIndex > randomConstantIndex) {
			// Used for ... randomConstant <(=) max
			if ('=' == bounds.charAt(operatorIndex+1)) {
				upperInclusive = true;
				// Stepping past "=" keeps it out of the upper bound text.
				operatorIndex++;
			}
			upperBound = bounds.substring(operatorIndex+1);
		}

		if (Configuration.debug)
			System.out.println("Lower bound is "+lowerBound+
							" and upper bound is "+upperBound);

		// Generate random value of int type of data
		if (dataType.equals("short") ||
			dataType.equals("int") ||
			dataType.equals("long") ||
			dataType.equals("unsigned short") ||
			dataType.equals("unsigned") ||
			dataType.equals("unsigned long") ||
			dataType.equals("char")) {

			// The enclosing test admits only the seven types below, so one branch always replaces
			// these defaults.
			int minimum = -1000;
			int maximum = 1000;

			// Set minimum and maximum to a generic type's bounds
			if (dataType.equals("short")) {
				minimum = CShort.MINIMUM;
				maximum = CShort.MAXIMUM;
			} else if (dataType.equals("int")) {
				minimum = CInt.MINIMUM;
				maximum = CInt.MAXIMUM;
			} else if (dataType.equals("long")) {
				minimum = CLong.MINIMUM;
				maximum = CLong.MAXIMUM;
			} else if (dataType.equals("unsigned short")) {
				minimum = CUnsignedShort.MINIMUM;
				maximum = CUnsignedShort.MAXIMUM;
			} else if (dataType.equals("unsigned")) {
				minimum = CUnsignedInt.MINIMUM;
				maximum = CUnsignedInt.MAXIMUM;
			} else if (dataType.equals("unsigned long")) {
				minimum = CUnsignedLong.MINIMUM;
				maximum = CUnsignedLong.MAXIMUM;
			} else if (dataType.equals("char")) {
				minimum = CChar.MINIMUM;
				maximum = CChar.MAXIMUM;
			}
			
			// Explicit bounds replace the type's limits, and a strict bound is narrowed by one to
			// make it inclusive. "5<R1" gives a minimum of 6 and "R1<10" a maximum of 9. Bound
			// text that is not an integer makes Integer.parseInt throw NumberFormatException.
			if (!lowerBound.equals("")) {
				minimum = Integer.parseInt(lowerBound);
				if (!lowerInclusive)
					minimum++;
			}
			
			if (!upperBound.equals("")) {
				maximum = Integer.parseInt(upperBound);
				if (!upperInclusive)
					maximum--;
			}
			
			if (Configuration.debug)
				System.out.println("Value is in the bounds "+minimum+" to "+maximum);

			String tempValue = CInteger.generateRandomValue(minimum, maximum);

			// Wrap the generated value in the matching data type
			if (dataType.equals("int"))
				returnValue = new CInt(tempValue);
			else if (dataType.equals("unsigned"))
				returnValue = new CUnsignedInt(tempValue);
			else if (dataType.equals("short"))
				returnValue = new CShort(tempValue);
			else if (dataType.equals("long"))
				returnValue = new CLong(tempValue);
			else if (dataType.equals("unsigned short"))
				returnValue = new CUnsignedShort(tempValue);
			else if (dataType.equals("unsigned long"))
				returnValue = new CUnsignedLong(tempValue);
			else if (dataType.equals("char"))
				returnValue = new CChar(tempValue);
			
		} else if (dataType.equals("float") ||
			dataType.equals("long double") ||
			dataType.equals("double")) {

			double minimum = -1000;
			double maximum = 1000;
			double epsilon = 1;
			int precision = 2;

			// Set minimum and maximum to a generic type's bounds
			if (dataType.equals("float")) {
				minimum = CFloat.MINIMUM;
				maximum = CFloat.MAXIMUM;
				precision = CFloat.PRECISION;
			} else if (dataType.equals("double")) {
				minimum = CDouble.MINIMUM;
				maximum = CDouble.MAXIMUM;
				precision = CDouble.PRECISION;
			} else if (dataType.equals("long double")) {
				minimum = CLongDouble.MINIMUM;
				maximum = CLongDouble.MAXIMUM;
				precision = CLongDouble.PRECISION;
			}
			
			// epsilon becomes ten to the power minus precision, the smallest step at that
			// precision. With precision 2 it is 0.01, so "0<R1<1" gives bounds 0.01 to 0.99.
			for (int counter = 0; counter < precision; counter++)
				epsilon /= 10;
			
			if (!lowerBound.equals("")) {
				minimum = Double.parseDouble(lowerBound);
				if (!lowerInclusive)
					minimum += epsilon;
			}
			
			if (!upperBound.equals("")) {
				maximum = Double.parseDouble(upperBound);
				if (!upperInclusive)
					maximum -= epsilon;
			}

			if (Configuration.debug)
				System.out.println("Value is in the bounds "+minimum+" to "+maximum);

			String tempValue = CReal.generateRandomValue(minimum, maximum, precision);

			// Wrap the generated value in the matching data type
			if (dataType.equals("float"))
				returnValue = new CFloat(tempValue);
			else if (dataType.equals("double"))
				returnValue = new CDouble(tempValue);
			else if (dataType.equals("long double"))
				returnValue = new CLongDouble(tempValue);
			
		} else if (dataType.equals("bool")) {

			// Ignore the bounds on boolean values, as there are just two
			returnValue = new CBool(CBool.getRandomValue());

		}

		return returnValue;
	}

	/**
	 * Returns the value drawn once in the constructor, so repeated calls give the same object.
	 */
	public Value getValue() {
		return randomValue;
	}
	
	public void print() {

		System.out.println("Random object of "+randomValue.getClass().getName()+
					" type with value "+randomValue.getValue());
	}

	/**
	 * Draws ten values for a placeholder with no context type, so they default to int, bounded
	 * inclusively by 25 and 50, and prints each.
	 */
	public static void main(final String[] args) {
		String template = "<R1#25<=R1<=50;#>";
		String contextDataType = null;
		RandomModel value;
		int loop;
		
		for (loop = 0; loop < 10; loop++) {
			value = new RandomModel(template, contextDataType);
			value.print();
		}
	}
	
}
