/*
 * A radio-button question whose choices are always the fixed five-point agreement scale; the
 * one-argument constructor uses a white background.
 */
package edu.eltarix.acharya.input;

import java.awt.Color;

public class LikertInput extends RadioButtonInput {
    public static final String[] optionLabels =
        new String[] {"Strongly Agree", "Agree", "Neutral", "Disagree", "Strongly Disagree"};
    
    public LikertInput(String question) {
    	super(question, optionLabels, Color.white);
    }
    
    public LikertInput(String question, Color color) {
    	super(question, optionLabels, color);
    }

}
