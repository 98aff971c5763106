/*
 * Callback given an item's full name as text and its selection flag.
 */
package edu.eltarix.acharya.utilities.conceptmap;

public interface TaxonomyModelObserver {

	public void notifyOfSelection(String fItemFullName, boolean fSelected);
	
}
