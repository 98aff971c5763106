/*
 * Holds one attribute name and its value, the unit that DataTranslator parses tutor lines into and
 * that Database turns into column = 'value' pairs.
 */
package edu.eltarix.acharya.communication.database;

public class AttributeValue{
	protected String attribute;
	protected String value;
	protected boolean flag;
	
	public AttributeValue(String attribute, String value){
		this.attribute=attribute;
		this.value=value;
		// The two-argument constructor always leaves flag false.
		flag=false;
	}

	public AttributeValue(String attribute, String value, boolean flag){
		this.attribute=attribute;
		this.value=value;
		this.flag=flag;
	}

	public String getAttribute(){
		return attribute;
	}

	public String getValue(){
		return value;
	}

	public boolean getFlag(){
		return flag;
	}

	public static void main(String argv[]){
	}
}
