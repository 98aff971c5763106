package edu.eltarix.acharya.communication;

import edu.eltarix.acharya.input.AbstractInput;

import java.util.Vector;

/**
 * Sends the session data as XML: the record is encoded as an XML document and delivered as mail
 * through MailHandler (Email/Relay recording).
 */
public class xmlCommunication {

	/**
	 * Element 0 of the record is the header "topic/First Last/StageTitle", which is also the mail
	 * subject; the others are "Question - Answer" entries.
	 */
	public boolean sendMail(Vector record){
		String header = record.elementAt(0).toString();
		return(new MailHandler().deliverEmail(header, toXML(record)));
	}

	//One line per element, so no line of the mail holds a line break of an answer
	private Vector toXML(Vector record){
		Vector xml = new Vector();
		xml.addElement("<?xml version=\"1.0\"?>");
		xml.addElement("<record header=\"" + escape(record.elementAt(0).toString()) + "\">");
		for(int index=1;index<record.size();index++){
			String entry = record.elementAt(index).toString();
			int delimiter = entry.indexOf(AbstractInput.QA_DELIMITER);
			if(delimiter == -1){
				xml.addElement("<entry>" + escape(entry) + "</entry>");
			}
			else{
				xml.addElement("<entry question=\"" + escape(entry.substring(0, delimiter).trim()) + "\">"
					+ escape(entry.substring(delimiter + AbstractInput.QA_DELIMITER.length())) + "</entry>");
			}
		}
		xml.addElement("</record>");
		return(xml);
	}

	private static String escape(String text){
		return(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
			.replace("\r", "&#13;").replace("\n", "&#10;"));
	}
}
