/*
 * A single-choice question shown as a non-editable drop-down whose first entry is the NOT_ANSWERED
 * placeholder, followed by the option labels in order.
 */
package edu.eltarix.acharya.input;

import java.awt.Color;
import java.lang.reflect.Array;

import javax.swing.JComboBox;

public class ComboBoxInput extends AbstractInput
{
  private JComboBox   comboBox;
  private int         numberOfOptions;
  
  public ComboBoxInput  ( String inQuestion, String [] optionLabels, Color color )
  {
    super ( inQuestion, color );
    numberOfOptions = Array.getLength ( optionLabels );
    comboBox = new JComboBox ( );
    comboBox.setEditable ( false );
    comboBox.setBackground ( color );
    comboBox.setFont ( regularFont );
    // Added first, and JComboBox selects the first item added, so an untouched box reports
    // "question - Not Answered".
    comboBox.addItem ( new String ( NOT_ANSWERED ) );
    for ( int index = 0 ; index < numberOfOptions ; index++ )
    {
      comboBox.addItem ( new String ( optionLabels [ index ] ) );
    }
    this.add ( comboBox );
  }

  public String getResultString ( )
  {
    return ( question + QA_DELIMITER+ ( String ) comboBox.getSelectedItem ( ) );
  }
}
