/*
 * A multiple-choice question that lets the user tick any number of options, one JCheckBox per
 * label. The boxes sit in an inner panel. Horizontally that panel follows the question label with
 * a 10-pixel gap between boxes. Vertically it is a one-column grid with the label on top.
 * getResultString joins the ticked labels after the question, and reset unticks them all.
 */
package edu.eltarix.acharya.input;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.lang.reflect.Array;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class CheckBoxInput extends AbstractInput
{
  private final int       HGAP              = 10;
  protected JCheckBox []  checkBoxList;
  protected int           numberOfOptions;
  /**
   * Placed between ticked option labels in the result string.
   */
  public static final String ANSWER_SEPARATOR         = " & ";

  public CheckBoxInput  ( String inQuestion, String [] optionLabels, Color color )
  {
    this ( inQuestion, optionLabels, color, false );
  }
  public CheckBoxInput  ( String inQuestion, String [] optionLabels, Color color, boolean verticalAlign )
  {
    super ( inQuestion, color, verticalAlign );
    // Must be set before setupVerticalAlign runs, because that method sizes its grid from this
    // field.
    numberOfOptions = Array.getLength ( optionLabels );
    // create a panel for displaying options
    JPanel  optionPanel = new JPanel ( );
    optionPanel.setBackground ( color );
    if ( verticalAlign )
    {
      setupVerticalAlign ( optionPanel );
    }
    else
    {
      setupHorizontalAlign ( optionPanel );
    }
    checkBoxList = getCheckBoxList ( numberOfOptions, optionLabels, color );
    for ( int index = 0 ; index < numberOfOptions ; index++ )
    {
      optionPanel.add ( checkBoxList [ index ] );
    }
    this.add ( optionPanel );
  }

  private void setupHorizontalAlign ( JPanel panel )
  {
    FlowLayout flowLayout = new FlowLayout ( );
    flowLayout.setHgap ( HGAP );
    panel.setLayout ( flowLayout );
  }

  private void setupVerticalAlign ( JPanel panel )
  {
    // One row for the label plus one per option, so three options give a 4-by-1 grid. The label is
    // added here because the superclass skipped adding it in vertical mode.
    GridLayout gridLayout = new GridLayout ( ( this.numberOfOptions + 1 ), 1 );
    panel.setLayout ( gridLayout );
    panel.add ( questionLabel );
  }

  /**
   * optionLabels must hold at least numberOfOptions entries. Every box starts unticked and uses
   * the shared colour and regular font.
   */
  protected JCheckBox [] getCheckBoxList ( int numberOfOptions, String[] optionLabels, Color color )
  {
    JCheckBox []  result  = new JCheckBox [ numberOfOptions ];
    for ( int index = 0 ; index < numberOfOptions ; index ++ )
    {
      result [ index ]  = new JCheckBox ( optionLabels [ index ], false );
      result [ index ].setBackground ( color );
      result [ index ].setFont ( regularFont );
    }

    return ( result );
  }

  /**
   * Joins the ticked labels in option order. With A and C of A, B, C ticked it returns "question -
   * A & C". With none ticked it returns "question - Not Answered".
   */
  public String getResultString ( )
  {
    String  result  = null;
    for ( int index = 0 ; index < numberOfOptions ; index++ )
    {
      if ( checkBoxList [ index ].isSelected ( ) )
      {
        if ( null == result )
        {
          result  = checkBoxList [ index ].getText ( );
        }
        else
        {
          result    = result + ANSWER_SEPARATOR + checkBoxList [ index ].getText ( );
        }
      }
    }
    if ( null == result )
    {
      return ( question + QA_DELIMITER + NOT_ANSWERED );
    }
    else
    {
      return ( question + QA_DELIMITER+ result );
    }
  }

  public void reset ( )
  {
    for ( int index = 0 ; index < numberOfOptions ; index++ )
    {
      checkBoxList [ index ].setSelected ( false );
    }
  }
}
