/*
 * Holds one questionnaire entry: a type string, a required flag, a prompt and optional answer
 * options. The Vector constructor parses a flat list in the order type, an optional "Required"
 * keyword (matched ignoring case), the prompt, then any number of options. Getters and setters
 * then expose those values.
 */
package edu.eltarix.acharya.input;

import java.lang.reflect.Array;
import java.util.Vector;

/*
 * note that this is not a problet.   This is more like a set of java beans.
 */
public class InputItem {
    private String type;
    private boolean required;
    private String prompt;
    private String[] options;
    
    public InputItem(String inType) {
        type = inType;
        required = false;
        prompt = null;
        options = null;
    }
    
    /**
     * The vector needs at least two elements, and three when the second is "Required", or
     * elementAt throws; every element after the prompt becomes an option.
     */
    public InputItem(Vector contents) {
        int index = 0;
        
        type = (String) contents.elementAt(index++);
        if (((String) contents.elementAt(index)).equalsIgnoreCase("Required")) {
            required = true;
            index++;
        } else {
            required = false;
        }
        
        prompt = (String) contents.elementAt(index++);
        
        // With main's list (RadioButton, Required, prompt, Alpha, Beta, Gamma), index is 3 after
        // the prompt, so answerSize = 6 - 3 = 3 options.
        int answerSize = contents.size() - index;
        if (answerSize > 0){
            options = new String[answerSize];
            for (int ii = 0; ii < answerSize; ii++) { 
                options[ii] = (String)contents.elementAt(ii + index);
            }
        } else {
            options = null;
        }
        
    }
    
    public String getType() {
        return type;
    }
        
    public boolean getRequired() {
        return required;
    }
    
    public String getPrompt() {
        return prompt;
    }
    
    /**
     * Returns a copy so callers cannot change the stored array; options is null when none were
     * given, and clone then throws NullPointerException.
     */
    public String[] getOptions() {
        return options.clone();
    }
    
    public void setRequired() {
        required = true;
    }
    
    public void resetRequired() {
        required = false;
    }
    
    public void setPrompt(String inPrompt) {
        prompt = inPrompt;
    }
    
    public void setOptions(String[] inOptions) {
        // Copies the input so later changes to the caller's array do not affect this item.
        options = inOptions.clone();
    }
    
    public void print() {
        System.out.println("Question Type: " + type);
        System.out.println("Question Text: " + prompt);
        
        if (options != null) {
            System.out.println("Answering options: ");
            int answerOptionCount = Array.getLength(options);
            for (int ii = 0; ii < answerOptionCount; ii++) {
                System.out.println("      " + options[ii]);
            }
        }
    }

    public static void main(String argv[]) {
        Vector data = new Vector(2,1);
        
        data.addElement("RadioButton");
        data.addElement("Required");
        data.addElement("This is a test");
        data.addElement("Alpha");
        data.addElement("Beta");
        data.addElement("Gamma");
       
        InputItem item = new InputItem(data);
        item.print();
    }

}
