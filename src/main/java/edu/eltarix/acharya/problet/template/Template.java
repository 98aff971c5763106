package edu.eltarix.acharya.problet.template;

import java.util.Vector;

/**
 * This class contains all the information contained in a Template.
 * 
 * This does not contain the particulars of an instantiated template, which are
 * dependent on a ControlModel instance.
 */
public class Template implements Cloneable {

	//identifier
	private int templateNumber;
	
	//the real antecedent string
	private String antecedent;
	
	//learning objectives for correct answer
	private String ifCorrect;
	
	//learning objectives for wrong answer
	private String ifWrong;
	
	//raw template 
	private String template;
	
	//specify the type for template
	private String problemType;

	//hardness of the problem 
	private int hardness;
	
	
	/**
	 * Constructor
	 */
	public Template(int inTemplateNumber, String inAntecedent, String inIfCorrect,
			String inIfWrong, String inTemplate, String inProblemType, int inHardness) {
		
		templateNumber = inTemplateNumber;
		antecedent = inAntecedent;
		ifCorrect = inIfCorrect;
		ifWrong = inIfWrong;
		template = inTemplate;
		// Trim problem type to remove whitespace. 
		problemType = inProblemType.trim();
		hardness = inHardness;
	}

	
	/** Overriding Object's clone() method
	 * A field-by-field copy, so each user can hold a distinct Template instance.
	 */
	public Object clone() {
		try {
			// The copy is shallow. The String fields are shared, but String is immutable, and
			// setTemplate on one copy changes only that copy's field.
			final Template myCopy = (Template) super.clone(); 
			return myCopy; 
			}
			catch (CloneNotSupportedException e) { 
			// Unreachable in practice, because this class implements Cloneable.
			throw new InternalError();
	}
	}
	
	/**
	 * getter method
	 */
	public int getTemplateNumber() {
		return templateNumber;
	}
	
	/**
	 * getter method
	 */
	public String getAntecedent() {
		return antecedent;
	}

	/**
	 * getter method
	 */
	public String getTemplate() {
		return template;
	}

	/**
	 * getter method
	 */
	public String getIfCorrect() {
		return ifCorrect;
	}

	/**
	 * getter method
	 */
	public String getIfWrong() {
		return ifWrong;
	}

	/**
	 * getter method
	 */
	public String getProblemType() {
		return problemType;
	}

	/**
	 * getter method
	 */
	public int getHardness() {
		return hardness;
	}

	/**
	 * This function will return "true" if the antecedent (lhs) matches the
	 * learning objective (rhs), ignoring case. Top level matching function.
	 */
	public static boolean match(String lhs, String rhs) {
		// Both sides are lowercased here, so the case-sensitive startsWith and charAt checks
		// further down behave as case-insensitive.
		final String newLhs = lhs.toLowerCase();
		final String newRhs = rhs.toLowerCase();
		return matchDisjuncts(newLhs, newRhs);
	}

	
	/**
	 * Method to match all the disjuncts in a partial message with the learning
	 * objective RHS.
	 * 
	 * @param antecedent
	 *            The input string
	 * @param learnObj
	 *            The learning objective string.
	 * @return true if learning objective RHS matches any one of the patterns in
	 *         the antecedent, false otherwise
	 */
	public static boolean matchDisjuncts(String antecedent,
			String learnObj) {
		// get a vector of all disjuncts.
		final Vector disjuncts = splitDisjuncts(antecedent);

		final int size = disjuncts.size();
		for (int index = 0; index < size; index++) {
			// matchConjuncts the disjunct.
			if (matchConjuncts((String) disjuncts.elementAt(index), learnObj))
				// return success if there is a match for any one of the
				// disjuncts.
				return true;
		}

		return false;
	}

	/**
	 * Method to match all the conjuncts in a partial message with the learning
	 * objective RHS.
	 * 
	 * @param antecedent
	 *            The input string
	 * @param learnObj
	 *            The learning objective string
	 * @return true if learnObj RHS matches any one of the patterns in the
	 *         antecedent, false otherwise
	 */
	public static boolean matchConjuncts(String antecedent,
			String learnObj) {

		//get the leading word in the learnObj
		String learnObjStart = "";
		// The learning objective is matched one dot-separated word at a time. For "alpha.beta",
		// learnObjStart is "alpha" and learnObjIndex is 5.
		final int learnObjIndex = learnObj.indexOf(".");
		if (learnObjIndex != -1) {
			learnObjStart = learnObj.substring(0, learnObjIndex);
		}

		if (learnObjIndex == -1) {
			// no more words in learnObj - try matching ALL of antecedent 
			if (antecedent.equalsIgnoreCase(learnObj)) {
				return true;
				
			//matching against first arg
				
			} else if (antecedent.startsWith(learnObj)
					&& antecedent.charAt(learnObj.length()) == '.') {
				// The antecedent names a more specific objective than learnObj, such as
				// "alpha.beta" against "alpha", so it does not match.
				return false;
				
			//attempt to match against second incomplete arg (ie, self-embedded arg)
				
			} else if (antecedent.startsWith("{")) {
				// A braced group is unwrapped by dropping its first and last characters, then
				// matched as its own list of alternatives.
				final String newAntecedent = antecedent.substring(1, antecedent
						.length() - 1);
				return matchDisjuncts(newAntecedent, learnObj);
			} else {
				return false;
			}
		} else {
			// words yet to be matched in learnObj.
			if (antecedent.equalsIgnoreCase(learnObjStart)) {
				// The antecedent ends where learnObj still has words left, such as "alpha" against
				// "alpha.beta", so it does not match.
				return false;
			} else if (antecedent.startsWith(learnObjStart)
					&& antecedent.charAt(learnObjIndex) == '.') {
				// Both strings drop their shared first word and recurse. For example,
				// "alpha.{beta,gamma}" with "alpha.beta" goes on as "{beta,gamma}" with "beta",
				// which then matches.
				return matchConjuncts(antecedent.substring(learnObjIndex + 1),
						learnObj.substring(learnObjIndex + 1));
			} else if (antecedent.startsWith("{")) {
				final String newAntecedent = antecedent.substring(1, antecedent
						.length() - 1);
				return matchDisjuncts(newAntecedent, learnObj);
			} else {
				return false;
			}
		}
	}

	/**
	 * Helper method used by matchDisjuncts(). The antecedent is split on all the
	 * commas which are NOT embedded inside curly braces.
	 * 
	 * @param antecedent
	 *            String of disjuncts.
	 * @return Vector containing the boolean "disjuncts" of this antecedent.
	 */
	private static Vector splitDisjuncts(String antecedent) {
		/** Returned to calling function by reference */
		final Vector disjuncts = new Vector(2, 1);

		int startIndex = 0;
		int endIndex;
		// Commas inside a brace group must not split it. A group closing after the comma is kept
		// whole. For example, "a.{b,c},d" gives "a.{b,c}" and "d".
		while (-1 != (endIndex = antecedent.indexOf(",", startIndex))) {
			int openBraceIndex;
			if (!(   (-1 != (openBraceIndex = antecedent.indexOf("{", startIndex)))
					  && (openBraceIndex < endIndex) )) {
				disjuncts.addElement(antecedent.substring(startIndex, endIndex));
				startIndex = endIndex + 1;
			} else {
				int closeBraceIndex = TemplateParser.getIndexOfBalancingChar(
						antecedent, openBraceIndex); 
				// This brace group closes before the comma, so the comma is a top-level separator.
				if (closeBraceIndex < endIndex) {
					disjuncts.addElement(antecedent.substring(startIndex,
							endIndex));
					startIndex = endIndex + 1;
				} else {
					disjuncts.addElement(antecedent.substring(startIndex,
							closeBraceIndex + 1));
					// Skips the closing brace and the character after it, which is taken to be the
					// separating comma.
					startIndex = closeBraceIndex + 2;
				}
			}
		}
		// The text after the last top-level comma is the final disjunct. A trailing comma adds
		// nothing more.
		if (startIndex < antecedent.length()) {
			disjuncts.addElement(antecedent.substring(startIndex));
		}
		return disjuncts;
	}

	/**
	 * return a vector of disjuncts in this antecedent, taking care of any
	 * embedded commas
	 * 
	 * @param antecedent
	 *            An antecedent.
	 * @return Vector of disjuncts.
	 */
	public static Vector getDisjuncts(String antecedent) {
		/**
		 * Returned to calling function by reference.
		 */
		final Vector returnVector = new Vector(2, 1);

		/**
		 * Disjuncts is the temporary vector used in the function.
		 */
		final Vector disjuncts = splitDisjuncts(antecedent);

		final int disjunctSize = disjuncts.size();
		for (int disjunctIndex = 0; disjunctIndex < disjunctSize; disjunctIndex++) {
			final Vector conjuncts = getConjuncts((String) disjuncts
					.elementAt(disjunctIndex));

			int conjunctSize = conjuncts.size();
			for (int conjunctIndex = 0; conjunctIndex < conjunctSize; conjunctIndex++) {
				returnVector.addElement(conjuncts.elementAt(conjunctIndex));
			}
		}
		return returnVector;
	}

	/**
	 * return a vector of all the conjuncts of this antecedent
	 * 
	 * @param antecedent
	 *            An antecedent.
	 * @return Vector of conjuncts.
	 */
	public static Vector getConjuncts(String antecedent) {
		String prefix = "";
		/**
		 * Returned to calling function by reference.
		 */
		final Vector conjuncts = new Vector(2, 1);

		int openBraceIndex;
		if ((openBraceIndex = antecedent.indexOf("{")) == -1) {
			conjuncts.addElement(antecedent);
		} else {
			// The words before the brace are put in front of every inner alternative. For example,
			// "alpha.{beta,gamma}" gives "alpha.beta" and "alpha.gamma".
			prefix = antecedent.substring(0, openBraceIndex);
			
			//create newAntecedent to delete all the boundary { }
			final String newAntecedent = antecedent.substring(openBraceIndex + 1, antecedent
					.length() - 1);
			// Recursion through getDisjuncts flattens nested groups, so every element returned has
			// no braces.
			final Vector disjuncts = getDisjuncts(newAntecedent);
			final int size = disjuncts.size();

			for (int index = 0; index < size; index++) {
				conjuncts.addElement(prefix
						+ (String) disjuncts.elementAt(index));
			}
		}
		return conjuncts;
	}

	/**
	 * setter method
	 */
	public void setTemplate(String inTemplate) {
		template = inTemplate;
	}
	
	/**
	 * Print the template and all of its components for diagnostic purposes.
	 */
	public void printTemplate() 
	{
	    System.out.println("Template No. " + templateNumber  + " / " +
			"Hardness: " + hardness + " / " +
			"Type: " + problemType);
	    System.out.println("Template is: " + template);
	    System.out.println("Antecedent : "+antecedent);
	    System.out.println("If Correct : "+ifCorrect);
	    System.out.println("If Wrong   : "+ifWrong);
	    System.out.println("-----------------------------------");
	}
	
	/**
	 * test code
	 */
	public static void main(String[] args) {
		// populate all antecedents
		final String antList[] = new String[10];

		antList[0] = "alpha";
		antList[1] = "alpha,beta,gamma,delta";
		antList[2] = "alpha.beta.gamma.delta";
		antList[3] = "alpha.beta.gamma.delta,eta.theta.delta";
		antList[4] = "alpha.{beta.gamma.phi,delta.theta.phi}";
		antList[5] = "alpha.eta.psi.{beta.gamma.phi,delta.{theta,phi}}";
		antList[6] = "alpha.beta.{beta.gamma,delta.theta},epsilon.alpha.{rho.phi,tau},tau";
		antList[7] = "alpha.{beta.{gamma,delta.{epsilon,tau},phi},rho},eta.{beta,theta.rho.{psi,tau.tau}}";
		antList[8] = "alpha.beta.{\"beta beta\".gamma,\"delta delta\".theta},epsilon.\"alpha alpha\".{rho.\"phi phi\",tau},\"tau tau\"";
	}
}
