/*
 * Accepts a file when its name, lowercased, ends with a dot followed by the given extension; for
 * "xml", "Data.XML" passes but a file named "xml" does not.
 */
package edu.eltarix.acharya.utilities;

import java.io.File;
import java.io.FileFilter;

public class MyFileFilter implements FileFilter  {
	
	private String extension;
	
	public MyFileFilter(	String inExtension ) {
		extension =  new StringBuffer().append(".").append(inExtension).toString();	
	}
	/* File.getName  String.toLowerCase  String.endsWith */
	public boolean accept( File file ) {	
		if( file.getName().toLowerCase().endsWith(extension) ) {
			return true;
		}
		return false;
	}
}
