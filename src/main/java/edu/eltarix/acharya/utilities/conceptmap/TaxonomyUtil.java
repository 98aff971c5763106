package edu.eltarix.acharya.utilities.conceptmap;

import java.util.Vector;

/** TaxonomyUtil.java
 * A class of utility functions which can be used by Taxonomy* classes
 **/

public class TaxonomyUtil 
{

  /**
   * An empty vector gives capacity -1, which Vector rejects with IllegalArgumentException;
   * cloneAndRemoveFirst does the same.
   */
  public static Vector cloneAndRemoveLast ( Vector inv ) {
    Vector outv = new Vector ( inv.size() - 1 );
    for(int i=0; i < (inv.size() - 1); i++) {
      outv.addElement( inv.elementAt(i) );
    }
    return outv;
  }

  public static Vector cloneAndRemoveFirst ( Vector inv ) {
    Vector outv = new Vector ( inv.size() - 1 );
    for(int i=1; i < (inv.size()); i++) {
      outv.addElement( inv.elementAt(i) );
    }
    return outv;
    
  }

  /**
   * Puts "." between items: ["A","B","C"] gives "A.B.C"; an empty vector gives "". Items must be
   * Strings.
   */
  public static String convertFullNameToText( Vector namev ) {
    String text = new String("");
    for(int i=0; i < namev.size(); i++) {
      text = text + (String) namev.elementAt(i);
      if (i != (namev.size() - 1)) {
	text = text + new String(".");
      }
    }
    return text;
  }

  /**
   * Splits on every '.', so "A+B.C+" gives ["AB", "C+"]; a trailing '.' adds an empty last item.
   */
  public static Vector convertTextToFullName(String text) {
    // "+" in "A+B" should be converted to null String;
    // a "+" at the end of an item is kept
    Vector vec = new Vector ( 10 );
    String sub = new String();
    char c;
    for(int i=0; i < text.length(); i++) {
      c = text.charAt(i);
      if (c == '.') {
	vec.addElement( sub );
	sub = "";
      }
      else if (c == '+') {
	if ( text.length() == (i+1)) {
	  sub = sub + c;
	}
	else if (text.charAt(i+1) == '.') {
	  sub = sub + c;
	}
      }
      else {
	sub = sub + c;
      }
    }
    vec.addElement( sub );
    return vec;
  }

  /**
   * True only when a '+' follows the last '.', so "A.B+C" is true and "A+.B" is false.
   */
  public static boolean isTextItemAnAnd(String s) {
    boolean b = false;
    char cc;
    for(int i=0; i < s.length(); i++) {
      cc = s.charAt(i);
      if (cc == '.') {
	b = false;
      } 
      else if (cc == '+') {
	b = true;
      }
    }
    return b;
  }

  // Replaces every '<' with "<<>" for the text formatter
  public static String prepareStringForTextFormatter(String s) {
    String texts = new String();
    for(int i=0; i < s.length(); i++) {
      switch(s.charAt(i)) {
      case '<': texts = texts.concat("<<>"); break;
      default:  texts = texts + s.charAt(i);
      }
    }
    return texts;
  }

}

/* END OF CODE */
