package edu.eltarix.acharya.problet.template;

import edu.eltarix.acharya.problet.Library;
import edu.eltarix.acharya.problet.state.Configuration;

import java.util.Vector;

// This class parses hook templates. There is a great deal of 
// possibility to create errors at this stage. Hence, greater care
// is taken here to handle errors.

// Errors are as much as possible taken care of automatically by the 
// system as well as reported. The main report is to be found in the
// System.out stream.

public class TemplateParser {
	/**
	 * Returns the first run of decimal digits in the token as an int, e.g. "<V12>" gives 12 and
	 * "<V1x3>" gives 1. A token with no digit gives -1.
	 */
	public static int getOrdinality(String token) {
		int index = 0;
		int ordinality = 0;
		int size = token.length();
		// Skip to the first numerical character
		while (index < size && !Character.isDigit(token.charAt(index)))
			index++;
		if (index >= size)
			return -1; // Conventional symbol for error
		while (index < size && Character.isDigit(token.charAt(index))) {
			ordinality =
				(ordinality * 10) + Character.digit(token.charAt(index), 10);
			index++;
		}
		return ordinality;
	}
	public static String getNextToken(String template) {
		return getNextToken(template, 0);
	}
	/**
	 * Returns the next token from index on, after skipping spaces. A token starting with '<' runs
	 * through its closing '>' inclusive. Any other token runs up to, but not including, the next
	 * '<' or ';'.
	 */
	public static String getNextToken(String template, int index) {
		// Returns the next symbol or token from a string ignoring Whitespace
		final int MAX_TOKEN_LENGTH = 20;
		char[] token;
		char tempCharacter;
		int size = template.length();

		//  We return an empty symbol if the index is already out of bound
		if (index >= size)
			return new String("");
		token = new char[Math.max(MAX_TOKEN_LENGTH, size)];
		int length = 0; // The current length of token

		//Bypass Spaces
		while (index < size && template.charAt(index) == ' ')
			index++;
		if (index >= size)
			return new String("");

		//An obvious token always starts with < and ends with >
		if ((tempCharacter = template.charAt(index)) == '<') {
			do {
				token[length] = tempCharacter;
				index++; length++;
			} while ((index < size)
				&& ((tempCharacter = template.charAt(index)) != '>'));
			if (tempCharacter == '>')
				token[length] = tempCharacter;
		} else {
			do {
				token[length] = tempCharacter;
				index++; length++;
			} while ((index < size)
				&& ((tempCharacter = template.charAt(index)) != '<')
				&& ((tempCharacter = template.charAt(index)) != ';'));
		}
		return new String(token).trim();
	}
	/**
	 * A statement ends at the first ';' preceded by an even number of '#', and the ';' is kept.
	 * Semicolons between a pair of '#' do not end it, e.g. "a#;#b;c" gives "a#;#b;".
	 */
	public static String getNextStatement(String masterTemplate, int start) {
		int index = start;
		int size = masterTemplate.length();
		if (index >= size)
			return "";
		int hashCount = 0;
		char nextChar;
		while (index < size) {
			nextChar = masterTemplate.charAt(index);
			if (';'==nextChar) {
				if (hashCount%2==0) {
					index++;
					break;
				}
			} else
				if ('#'==nextChar)
					hashCount++;
			index++;
		}
		return masterTemplate.substring(start,index).trim();
	}
	public static int getIndexOfBalancingChar(String template, int index) {
		return getIndexOfBalancingChar(template,index,false);
	}
	/**
	 * Returns the index of the character that balances the one at index, counting nested openers,
	 * e.g. "(a(b)c)" from 0 gives 6. With handleHash, text between two '#' is skipped, so brackets
	 * inside it are not counted.
	 */
	public static int getIndexOfBalancingChar(String template, int index, boolean handleHash) {
		char tempCharacter;
		int size = template.length();
		int charCount = 1;
		char openingChar = '{';
		char closingChar = '}';
		openingChar = template.charAt(index);
		if ('{' == openingChar) {
			closingChar = '}';
		} else if ('(' == openingChar) {
			closingChar = ')';
		} else if ('[' == openingChar) {
			closingChar = ']';
		} else if ('<' == openingChar) {
			closingChar = '>';
		}
		try {
			do {
				index++;
				tempCharacter = template.charAt(index);
				if (openingChar == tempCharacter) {
					charCount++;
				} else if (closingChar == tempCharacter) {
					charCount--;
				} else if ( (handleHash) && (tempCharacter=='#') ) {
					// Skip everything up to the closing hash
					index++;
					while (index < size) {
						tempCharacter = template.charAt(index);
						if (tempCharacter=='#') {
							break;
						}
						index++;
					}
				}
			} while (index < size && charCount != 0);
		} catch (StringIndexOutOfBoundsException e) {
			// Running past the end reports the problem and returns the last index instead of
			// throwing.
			System.out.println("Out of string bounds in Template.getIndexOfBalancingChar()");
			index = size -1;
		}
		return index;
	}
	/**
	 * Splits a template into statements, each wrapped in a ProcessedTemplate, in source order. An
	 * optional leading function header comes first, then the outer "{" alone. A closing "}" is
	 * always an element of its own.
	 */
	public static Vector parseTemplate(String templateString) {
		templateString = templateString.trim();
		Vector templateVector = new Vector(2, 1);
		int endIndex, tempIndex;
		int index = 0; // Current index Pointing at the current position
					   // for tokenization
		int size = templateString.length();

		// Extract the mutator function header, if any, from the start of the template
		if (templateString.startsWith("<F", index)) {
			// The header is two balanced groups, the "<F...>" token followed by its parenthesised
			// parameter list.
			endIndex = getIndexOfBalancingChar(templateString, index);
			// Bypass Spaces
			tempIndex = endIndex + 1;
			while (tempIndex < size	&& Character.isWhitespace(templateString.charAt(tempIndex)))
				tempIndex++;
			endIndex = getIndexOfBalancingChar(templateString, tempIndex);
			endIndex++;
			String statement = templateString.substring(0,endIndex);
			templateVector.addElement(new ProcessedTemplate(statement));
			index += statement.length();
			while (index < size	&& Character.isWhitespace(templateString.charAt(index)))
				index++;
		}
		if ('{'==templateString.charAt(index)) {
			String statement = "{";
			templateVector.addElement(new ProcessedTemplate(statement));
			index++;
		}
		//Bypass Spaces
		while ((index < size)
			&& Character.isWhitespace(templateString.charAt(index)))
			index++;
		while (index < size) {
			String statement;
			// A nested function is header, parameters, then either ';' or a balanced body.
			if (templateString.startsWith("<F", index)) {
				endIndex = getIndexOfBalancingChar(templateString, index);
				// Bypass Spaces
				endIndex++;
				while (endIndex < size
					&& Character.isWhitespace(templateString.charAt(endIndex)))
					endIndex++;
				endIndex = getIndexOfBalancingChar(templateString, endIndex);
				endIndex++;
				while (endIndex < size
					&& Character.isWhitespace(templateString.charAt(endIndex)))
					endIndex++;
				if (';'==templateString.charAt(endIndex)) {
					endIndex++;
				} else {
					endIndex = 1 + getIndexOfBalancingChar(templateString, endIndex);
				}
				statement = templateString.substring(index, endIndex);
			} else if ('{'==templateString.charAt(index)) {
				endIndex = getIndexOfBalancingChar(templateString, index);
				statement = templateString.substring(index,endIndex+1);
			} else if ('}'==templateString.charAt(index)) {
				statement = "}";
			} else if (templateString.startsWith("while",index) || 
						templateString.startsWith("iwhile",index) ||
						templateString.startsWith("for",index)   ||
						templateString.startsWith("ifor",index)  ||
						templateString.startsWith("switch",index)) {
				// This branch is tested before the "if" branch, so "ifor" and "iwhile" are not
				// taken for an if. The statement is the balanced condition followed by a braced
				// body or a single statement.
				endIndex = templateString.indexOf("(",index);
				endIndex = getIndexOfBalancingChar(templateString, endIndex);
				endIndex++;
				while ((endIndex < size)
					&& Character.isWhitespace(templateString.charAt(endIndex)))
					endIndex++;
				if ('{'==templateString.charAt(endIndex)) {
					endIndex = getIndexOfBalancingChar(templateString, endIndex);
				} else {
					String tempStatement = getNextStatement(templateString, endIndex);
					// The minus 1 makes endIndex inclusive, matching substring(index, endIndex+1)
					// below.
					endIndex = endIndex + tempStatement.length() -1;
				}
				statement = templateString.substring(index, endIndex+1);
			} else if (templateString.startsWith("do",index) || 
						templateString.startsWith("ido",index)) {
				// A do loop is the body, then the condition in parentheses after it, then ';'.
				tempIndex = templateString.indexOf("{",index);
				tempIndex = getIndexOfBalancingChar(templateString, tempIndex);
				tempIndex = templateString.indexOf("(",tempIndex+1);
				tempIndex = getIndexOfBalancingChar(templateString, tempIndex);
				endIndex = templateString.indexOf(";",tempIndex+1);
				statement = templateString.substring(index, endIndex+1);
			} else	if (templateString.startsWith("if",index)) { 
				// First extract the condition
				endIndex = templateString.indexOf("(",index);
				endIndex = getIndexOfBalancingChar(templateString, endIndex);
				endIndex++;
				while ((endIndex < size)
					&& Character.isWhitespace(templateString.charAt(endIndex)))
					endIndex++;
				if ('{'==templateString.charAt(endIndex)) {
					endIndex = getIndexOfBalancingChar(templateString, endIndex);
				} else {
					String tempStatement = getNextStatement(templateString, endIndex);
					endIndex = endIndex + tempStatement.length() -1;
				}
				endIndex++;
				while ((endIndex < size)
					&& Character.isWhitespace(templateString.charAt(endIndex)))
					endIndex++;
				if (endIndex < size) {
					// If there is an else clause, the else clause has to
					// be included along with the if clause.
					if (templateString.startsWith("else",endIndex)) {
						// Skip past the "else" keyword, hence
						// we move endIndex by 4.
						tempIndex = endIndex + 4; 
						while ((tempIndex < size)
							&& Character.isWhitespace(templateString.charAt(tempIndex)))
							tempIndex++;
						if ('{'==templateString.charAt(tempIndex)) {
							endIndex = getIndexOfBalancingChar(templateString, tempIndex);
						} else {
							String tempStatement = getNextStatement(templateString, tempIndex);
							endIndex = tempIndex + tempStatement.length() -1;
						}
						// The "ifls" prefix marks an if that has an else. The source text that
						// follows includes both branches.
						statement = "ifls" + 
									templateString.substring(index, endIndex+1);
					} else {
						statement = templateString.substring(index, endIndex);						
					}
				} else {
					statement = templateString.substring(index); 
				}
			} else {
				statement = getNextStatement(templateString,index);
			}
			
			templateVector.addElement(new ProcessedTemplate(statement));
			// The "ifls" prefix is not part of the template text
			if (statement.startsWith("ifls")) {
				// Only the source text is consumed, so the 4 characters of the prefix are not
				// counted.
				index += statement.length() -4;				
			} else {
				index += statement.length();
			}
			// Bypass Spaces
			while ((index < size)
				&& Character.isWhitespace(templateString.charAt(index)))
				index++;
		} // Iterating through the entire template
		// Print the parsed template in debug mode.
		if (Configuration.debug) Library.printAnyVector("Template", templateVector);
		return templateVector;
	}

	/**
	 * Copies the scope that starts at index into scopeTemplate and adds a terminating 0. It
	 * returns the copied length, so the array needs at least that length plus one slot.
	 */
	public static int getScopeExtent(
		String masterTemplate,
		char[] scopeTemplate,
		int index) {
		int endIndex, tempIndex;
		endIndex = getIndexOfBalancingChar(masterTemplate, index);
		if ('{' != masterTemplate.charAt(index)) {
			// It should be a simple loop or if or a single statement,
			// here enclosed in an if
			// Go to the ')' character after the if
			endIndex = masterTemplate.indexOf('(', index);
			endIndex = getIndexOfBalancingChar(masterTemplate, endIndex);
			endIndex++; // Equals the ';' character
			if (';' != masterTemplate.charAt(endIndex)) {
				// This is an if loop or compound statement
				// enclosed within braces {}.
				endIndex = getIndexOfBalancingChar(masterTemplate, endIndex);
			}
		}
		for (tempIndex = index; tempIndex <= endIndex; tempIndex++) {
			scopeTemplate[tempIndex - index] = masterTemplate.charAt(tempIndex);
		}
		scopeTemplate[tempIndex - index] = 0;
		return tempIndex - index;
	}
	
	// Extract the condition for loops (do, while, for, if, switch)
	// The condition of a loop/if/switch is specified within the first
	// pair of parentheses, or the first pair after the body for do loops.
	public static String extractCondition(String template) {
		int endIndex;
		int startBrace=0, startParentheses=0;
		String code = "";
		startBrace = template.indexOf("{");
		startParentheses = template.indexOf("(");
		if (startBrace < 0 || startParentheses < startBrace) {
			endIndex = getIndexOfBalancingChar(template, startParentheses);
			code = template.substring(startParentheses+1, endIndex);
			code = code.trim();
			if (code.length() < 1) code = null;
		} else {
			endIndex = getIndexOfBalancingChar(template, startBrace);
			startParentheses = template.indexOf("(",endIndex);
			endIndex = getIndexOfBalancingChar(template, startParentheses);
			code = template.substring(startParentheses+1, endIndex);
			code = code.trim();
			if (code.length() < 1) code = null;
		}
		return code;
	}

	/**
	 * Returns the text from the first '{' through its balancing '}' inclusive.
	 */
	public static String extractScopeTemplate(String template) {
		int start = 0, end = 0;
		String scopeTemplate = "";
		start = template.indexOf("{");
		end = getIndexOfBalancingChar(template, start);
		scopeTemplate = template.substring(start,end+1);
		return scopeTemplate;
	}
	
	public static void main(String[] args) {
		String template = "<F0>(){<T1><V1>=<R1>;<T1><V2>=<R2>;<<<V1>;{if(<V1> == <V2>)<<'T';else<T1><V3>;<<<V3>;}if(<V1> == <V2>){<<'T';<<<V3>;}else{<T1><V3>;<<<V3>;}}";
		System.out.println("The template is:");
		System.out.println(template);
		Vector result = parseTemplate(template);
		Library.printAnyVector("Template Vector",result);
	}
}
