package edu.eltarix.acharya.problet.view;

import edu.eltarix.acharya.problet.line.CodeLine;
import edu.eltarix.acharya.problet.line.ErrorLine;
import edu.eltarix.acharya.problet.line.LogLine;
import edu.eltarix.acharya.problet.model.CodeModel;
import edu.eltarix.acharya.problet.model.control.abstraction.Function;
import edu.eltarix.acharya.problet.model.expression.Expression;
import edu.eltarix.acharya.problet.model.output.LineOutput;
import edu.eltarix.acharya.problet.model.output.OutputStream;
import edu.eltarix.acharya.problet.model.variable.AbstractVarModel;
import edu.eltarix.acharya.problet.model.variable.AnonVarModel;
import edu.eltarix.acharya.problet.state.Configuration;
import edu.eltarix.acharya.problet.state.ProblemEvent;
import edu.eltarix.acharya.problet.state.ProblemState;
import edu.eltarix.acharya.problet.student.StudentModel;
import edu.eltarix.acharya.problet.utilities.log.LogModel;
import edu.eltarix.acharya.problet.view.output.AddOutputDialog;
import edu.eltarix.acharya.problet.view.output.EditOutputDialog;
import edu.eltarix.acharya.problet.view.output.MultiOutputDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.Array;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * This class displays a view of the code objects, which may contain
 * errors that need to be identified by the student
 */
public class CodeView extends AbstractView implements MouseListener, ComponentListener {
	
  // the starting x position
  private final int X_START = 25;
  
  // the starting y position
  private final int Y_START = 20;
  
  // the x offset between code entries
  private final int X_OFFSET = 20;
  
  // the y offset between code lines
  public final static int Y_OFFSET = 15;
  
  // the width of the column showing the line number
  private final int LINE_NUMBER_WIDTH = 65;
  
  // the code object
  private CodeModel code;
  
  // the student model object
  private StudentModel student;
  
  // the parent of this AbstractView object
  private ActionListener parent;
  
  // the vector of codelines
  private Vector codeText;

  // the size of the code
  private int CodeSize = 0;

  // the width of the code panel
  private int codeWidth = 400;

  // the highlighted line number
  private int highlightedLine;
  
  // the current mistake being studied
  private ErrorLine currentError;
  
  // the line being studied
  private int currentLineNumber;

  // the log model object
  LogModel log;

  // the popup menu shown for a code line, with a submenu for each object on the line
  private JPopupMenu popupMainMenu;
  private JPopupMenu[] popupSubMenuList;
  boolean enablePopup;  
  
  // the regular Font
  private Font RegFont;

  // the font metric for regular font
  private FontMetrics RegFontMetric;

  // the bold Font
  private Font BoldFont;

  // the font metric for bold font
  private FontMetrics BoldFontMetric;

  // the background color
  private Color backgroundColor;

  // the color for the button
  private Color buttonColor;
  
  /**
   * Constructor sets the passed code object, student model object,
   * log model object and AbstractView parent to references of new
   * objects. The code vector is read in, and is added to the log.
   * The current error is set.
   * @param in_code THe code object
   * @param in_student the student model object
   * @param inLog the Log Model
   * @param inParent the parent of this AbstractView object
   */
  public CodeView( CodeModel in_code, StudentModel in_student, LogModel inLog, ActionListener inParent ) {

    code 	= in_code;
    student = in_student;
    log = inLog;
    parent = inParent;
    codeText = new Vector( 5 );
    currentError = new ErrorLine();
    
    // getCode fills the passed vector. Each element is read as a CodeLine when painting and
    // building menus.
    code.getCode( codeText );
    log.addToLog( new StringBuffer().append( "Using Template # " ).append( code.getTemplate().getTemplateNumber() ).toString(), LogLine.CODE );
    log.addToLog( codeText, LogLine.CODE );
    enablePopup=true;
    addMouseListener( this );    
    // The preferred size is fixed at 400 by 3000 pixels. The height does not follow the number of
    // code lines.
    setPreferredSize( new Dimension( 400, 3000 ) );
  } // end of CodeView( CodeModel in_code ) 

  /**
   * Paints each code line panel
   */
  public void paintComponent( Graphics g ) {
  	// The width is read on every paint, so the line-number column and click area follow the
  	// current width. This also overrides any value given to setWidth.
  	codeWidth = getWidth();
 	setBackground( Color.white );
    super.paintComponent( g );	
    // Fonts are built lazily here because font metrics need a Graphics object.
    setFontData( g );
    boolean green = true;
    CodeLine codeLine;
    int x = X_START, y = Y_START, size = codeText.size();


    // draw each code line, with its line number if configured
    for( int i = 0; i < size; ++i ) {
      // check if highlighting of line is needed, else set color of characters to black
      if( Configuration.animateFeedback && ( i == ( highlightedLine - 1 ) ) )
        g.setColor( Color.red );
      else
        g.setColor( Color.black.darker().darker().darker() );
      codeLine = ((CodeLine)( codeText.elementAt( i ) ));
      // x starts at X_START and grows with indentation, so an indentation of 0 draws at x = 25.
      // For example, an indentation of 2 draws at x = 65.
      x = X_START + X_OFFSET * ( codeLine.getIndentation() );
      g.drawString( codeLine.getLineCode(), x, y );
      if( Configuration.currentCodeLineNumbered )
  	    insertLineNumber( g, ( codeWidth - LINE_NUMBER_WIDTH ), y, i );
      // Baselines are 20, 35, 50, ... for lines 1, 2, 3.
      y += Y_OFFSET;
      if( Configuration.currentCodeLined ) {
        // every other line gets a band in the background color
        if( green ) {
          g.setColor( backgroundColor );
          // For a line drawn at baseline b, the band fills rows b+1 to b+15. The colour is
          // translucent, so the band is drawn over what is already there. Bands start with the
          // first line, so lines 1, 3, 5, ... get one.
          for( int line_y = y; line_y > ( y - Y_OFFSET ); --line_y )	  
            g.drawLine( 0, line_y, codeWidth, line_y );
        }
        green = !green;
      } 
    }

    // This is the baseline of the last line. For example, 3 lines end with y = 65, giving 50.
    // CodeSize stays 0 until the first paint, which limits clicks to y <= 0 until then.
    CodeSize = y - Y_OFFSET; 
  } // end of public void paintComponent( Graphics g ) 

  /**
   * Prepares the line number to be inserted into the display (next to the code).
   * @param g the graphics buffer
   * @param x the x position
   * @param y the y position
   * @param number the line number
   */
  private void insertLineNumber( Graphics g, int x, int y, int number ) {
    String output;

    // Converts to 1-based numbering. Numbers below 10 get an extra space so they line up with
    // two-digit ones: index 0 gives "// Line  1" and index 9 gives "// Line 10".
    if( ++number < 10 )
      output = new String( new StringBuffer().append( "// Line  " ).append( number ).toString() );
    else
      output = new String( new StringBuffer().append( "// Line " ).append( number ).toString() );
    
    g.drawString( output, x, y );
  } // end of void insertLineNumber()

  /**
   * Prepares the font data for display. Sets up the fonts and colors for later use.
   * @param g the graphics buffer
   */
  public void setFontData( Graphics g ) {
  
    // Fonts and colours are created once. Later changes to Configuration.fontName have no effect.
    if ( null == RegFont ) {
      RegFont = new Font( Configuration.fontName, Font.PLAIN, Configuration.fontSize );
      RegFontMetric = g.getFontMetrics( RegFont );
      BoldFont = new Font( Configuration.fontName, Font.BOLD, Configuration.fontSize );
      BoldFontMetric = g.getFontMetrics( BoldFont );
      backgroundColor   = new Color( 171, 255, 171, 120 );
      buttonColor   = new Color( 120, 166, 74, 120 );
      
    } // end of IF
    g.setFont( RegFont );
  } // end of setFontData()

  /**
   * Ignores mouse pressed action
   */
  public void mousePressed( MouseEvent e ) {}

  /**
   * Ignores mouse RELEASED action
   */
  public void mouseReleased( MouseEvent e ) {}

  /**
   * Ignores mouse entered behavior
   */
  public void mouseEntered( MouseEvent e ) {}
  
  /**
   * When the mouse leaves a main menu entry, records the class name and
   * object name of that entry in the current error.
   */
  public void mouseExited( MouseEvent e ) {
  	if( e.getSource() instanceof JMenu ) {
      JMenu source = (JMenu) e.getSource();
      String tempString = source.getActionCommand();
      // The action command is "className/objectName", built in createPopupMenus, so it always
      // contains a "/". The checkbox handler uses the class and object name stored here, so they
      // come from the last main entry the mouse left.
      int index = tempString.lastIndexOf( "/" );
      // index gives the position of the "/" separating the object name
      currentError.setClassName( tempString.substring( 0, index ) );
      currentError.setObjectName( tempString.substring( index+1 ) );
  	}		
  }
  
  /**
   * When the line number area is clicked while answering is open,
   * shows the popup menu of choices for that line.
   */
  public void mouseClicked( MouseEvent e ) {
    int lineNumber;
    // check whether source of action is this component
  	if( e.getSource() == this ) {
      int x = e.getX();
      int y = e.getY();
      // check that the x, y positions occur in the area used for the line number
      if( x >= ( codeWidth - LINE_NUMBER_WIDTH ) && ( x < codeWidth ) && ( y <= CodeSize ) ) {
        currentLineNumber = lineNumber = getLine( y );
        currentError.setLineNumber( lineNumber );
        // The line number is recorded in any state, but the menu opens only in the PROBLEM_STARTED
        // and ANSWER_ATTEMPTED states.
        if( ( ProblemState.PROBLEM_STARTED == ProblemState.state ) || ( ProblemState.ANSWER_ATTEMPTED == ProblemState.state ) )
          displayErrorChoices( e, lineNumber );
      }
    }
  }
  
  private void displayErrorChoices( MouseEvent e, int lineNumber ) {
    // The menu is rebuilt on every click so that checkboxes reflect the answers given so far.
    createPopupMenus( lineNumber );
    popupMainMenu.show( e.getComponent(), e.getX(), e.getY() );
  }

  /**
   * This method responds to actions on JCheckBoxMenuItems and JMenuItems.
   * For JCheckBoxMenuItems, the checked or unchecked error is added to the
   * student's answer. For JMenuItems, a dialog box is opened to
   * add a new output, add multiple outputs, or to edit an existing output.
   * Once the popup menu is used, ANSWER ATTEMPTED is passed to the parent,
   * and the repaint method is called.
   */
  public void actionPerformed( ActionEvent evt ) {

    if( Configuration.debug )
      System.out.println( new StringBuffer().append( "CodeView/Trace: " ).append( evt.getActionCommand() ).toString() );
    Object source = evt.getSource();

    // JCheckBoxMenuItem is a subclass of JMenuItem, so this test must come before the JMenuItem
    // branch.
    if( source instanceof JCheckBoxMenuItem ) {
      // handle error check box items
      currentError.setErrorName( ((JCheckBoxMenuItem)source ).getActionCommand() );
      currentError.setStatus( ((JCheckBoxMenuItem)source ).getState() );
      if( Configuration.debug )
        currentError.print();
      student.addtoAnswer( currentError );
      // The same ErrorLine object is reused for the next choice once it has been reset.
      currentError.reset();
    }
    else if( source instanceof JMenuItem ) {
      // handle ActionEvents from JMenuItems
      if( ( (JMenuItem)source ).getText().equalsIgnoreCase("Add new output") ) {
        // if source is an add submenu item, open an add dialog box
        Vector answersSoFar = student.getAnswersForLine( currentLineNumber );
        Vector resultVector = new Vector( 2, 1 );

        // open an Add dialog; its result is placed in resultVector
        new AddOutputDialog( currentLineNumber,
                              answersSoFar,
                               resultVector );

        // if an output was received, add it to the student's answer
        if( resultVector.size() > 0 )
          student.addtoAnswer( (LineOutput)( resultVector.firstElement() ) );
      } // end of IF 'add new answer' clicked
      else if( ( (JMenuItem)source ).getText().equalsIgnoreCase("Add multiple outputs") ) {
        // if source is an add submenu item, open an add dialog box
        Vector answersSoFar = student.getAnswersForLine( currentLineNumber );
        Vector resultVector = new Vector( 2, 1 );

        // open a MultiOutput dialog; it updates answersSoFar and
        // places the new outputs in resultVector
        new MultiOutputDialog( currentLineNumber,
                                answersSoFar,
                                 resultVector );
        // pass an updated list to the student model (replacing the old)
        student.updateAnswersForLine( currentLineNumber, answersSoFar );

        // then, add just the new outputs as answers
        int resultSize = resultVector.size();														
        for( int i = 0 ; i < resultSize ; i++ )
          student.addtoAnswer( ( (LineOutput)resultVector.elementAt( i ) ) );
      } // end of IF 'add multiple answers' clicked
      else if( ( (JMenuItem)source ).getText().equalsIgnoreCase("Edit existing Output") ) {
        // if source is an edit submenu item, open an edit dialog box
        Vector answersSoFar = student.getAnswersForLine( currentLineNumber );

        // first, ensure that something can indeed be edited
        if( answersSoFar.size() > 0 ) {
          // then, open an Edit dialog
          new EditOutputDialog( currentLineNumber, answersSoFar );
          student.updateAnswersForLine( currentLineNumber, answersSoFar );
        } // end of IF should create an edit dialog
      } // end of IF submenu item was the edit option
    }

    // send a signal to ResponseManager to enable Submit button as needed
    parent.actionPerformed( new ProblemEvent( this, ProblemEvent.ANSWER_ATTEMPTED ) );
    repaint();
  } // end of actionPerformed( ActionEvent evt )

  /**
   * This method creates the main and sub menus that appear when a menu is popped up,
   * based on the line number chosen. The submenus depend on what is found in each
   * codeline (returned by getLineObjects). If the object selected is a variable node,
   * then the submenu lists the variable's possible errors. If it is a function, it lists
   * the function's possible errors. If the node on the codeline is an expression,
   * then the menu becomes a list of Expression specific choices (such as changing operators).
   * If it is an OutputStream, the OutputStream specific choices are listed.
   * @param lineNumber the line number for the main menus and sub menus to be created for
   */
  private void createPopupMenus( int lineNumber ) {

    Color menuColor = new Color( 247, 248, 186 );
    String mainMenuString, subMenuString;
    String[] subMenu = new String[2];
    JMenuItem textEntry;
    Vector errorVector = student.getAnswersForLine( lineNumber );
    int errorSize = errorVector.size();
    // lineNumber is 1-based, hence the -1.
    Vector mainMenu = ( (CodeLine)codeText.elementAt( lineNumber-1 ) ).getLineObjects();

    popupMainMenu = new JPopupMenu();

    // create a main menu entry for each object on the line,
    // whose visibility depends on the problem type
    int size = mainMenu.size();

    for( int i = 0; i < size; ++i ) {
      Object currentObject = mainMenu.elementAt( i );
      // get the class associated with the current object and strip it of its package specification
      String className = new String( ( mainMenu.elementAt( i ) ).getClass().getName() );
      // The package is stripped, so for example "a.b.Foo" becomes "Foo".
      int lastIndex = className.lastIndexOf( '.' );
      // if it has a package specification, chop off all but the class name
      if( -1 != lastIndex )
        className = className.substring( lastIndex + 1 );
      System.out.println( className );
      // get the object name, based on class
      String objectName = new String( "" );
      if( currentObject instanceof AbstractVarModel ) {
        objectName = new String( ((AbstractVarModel)(mainMenu.elementAt( i ) )).getName() );
        subMenu = ((AbstractVarModel)(mainMenu.elementAt( i ) )).getPossibleErrors();
      }
      else if( currentObject instanceof Function ) {
        objectName = new String( ((Function)(mainMenu.elementAt( i ) )).getName());
        subMenu = ((Function)(mainMenu.elementAt( i ) )).getPossibleErrors();
      }
      else if( currentObject instanceof Expression ) {
        objectName = new String( "Expression" );
        subMenu = Expression.getPossibleErrors();
      }
      else if( currentObject instanceof OutputStream ) {
        objectName = new String( "Output" );
        subMenu = OutputStream.getPossibleErrors();
      }
      // each mainMenu item carries a classname/objectname action command
      mainMenuString = new StringBuffer().append( className ).append( "/" ).append( objectName ).toString();
      // decorate the main menu item as needed
      String menuName = objectName;
      if( ( currentObject instanceof AnonVarModel ) && ( ((AnonVarModel)mainMenu.elementAt(i)).getValue().toString() != null ) && ( !( ((AnonVarModel)mainMenu.elementAt(i)).getValue().toString().equals("unassigned" ) ) ) )
        menuName = new StringBuffer().append( objectName ).append( " (" ).append(((AnonVarModel)mainMenu.elementAt(i)).getValue().toString()).append(")").toString();
      
      JMenu mainentry = new JMenu( menuName );
      mainentry.setBackground( menuColor );
      mainentry.setActionCommand( mainMenuString ); 
      popupMainMenu.add( mainentry );
      
      // for output problems show only the output stream entries, for debug
      // problems show all entries that are not output streams
      String problemType = code.getTemplate().getProblemType().toLowerCase();
      if( problemType.equals( "output" ) ) {
        if( currentObject instanceof OutputStream )
          mainentry.setVisible( true );
        else
          mainentry.setVisible( false );
      } // end of output type 
      else if( problemType.equals( "debug" ) ) {
        if( currentObject instanceof OutputStream )
          mainentry.setVisible( false );
        else
          mainentry.setVisible( true );
      } // end of IF problem is of type debug
      // Counts the errors already marked for this object on this line. Only ErrorLine answers are
      // counted.
      int errorIndex = 0, errorCount = 0;
      for( ; errorIndex < errorSize; errorIndex++ )
        if( errorVector.elementAt( errorIndex ) instanceof ErrorLine )	{
          if( ( (ErrorLine)errorVector.elementAt( errorIndex ) ).getObjectName().equalsIgnoreCase( objectName ) )
            errorCount++;
        }	
      // CREATE SUBMENU OPTION FOR EACH SUB-MENU ENTRY
      int sub_size = Array.getLength( subMenu );
      /* For every submenu entry, add an item. Error entries are
       * checkboxes; a checkbox is selected if the student has
       * already marked that error for this object.
       */
      for( int sub_index = 0; sub_index < sub_size; ++sub_index ) {
        subMenuString = subMenu[ sub_index ];
        // MAKE SURE CHECKBOX MATCHES INCORRECT ANSWERS        
        if( subMenuString.equalsIgnoreCase( "Add new output" ) )	{
          // create a JMenuItem, and add a listener object to it
          textEntry = new JMenuItem( subMenuString );
          textEntry.setBackground( menuColor );
          textEntry.addActionListener( this );
          mainentry.add( textEntry );
        }
        else if( subMenuString.equalsIgnoreCase( "Add multiple outputs" ) ) {
          // create a JMenuItem, and add a listener object to it
          textEntry = new JMenuItem( subMenuString );
          textEntry.setBackground( menuColor );
          textEntry.addActionListener( this );
          mainentry.add( textEntry );
        }
        else if( subMenuString.equalsIgnoreCase( "Edit existing Output" ) )
        {
          // create a JMenuItem, and add a listener object to it
          textEntry = new JMenuItem( subMenuString );
          textEntry.setBackground( menuColor );
          textEntry.addActionListener( this );
          mainentry.add( textEntry );		
        }
        else {
          JCheckBoxMenuItem entry = new JCheckBoxMenuItem( subMenuString );
          entry.setActionCommand( subMenuString );
          entry.setBackground( menuColor );
          entry.setSelected( false );
          mainentry.add( entry );
          entry.addActionListener( this );
          // The log listens as well, so every toggle also reaches it.
          entry.addActionListener( log );
          // Each matching marked error ticks the checkbox and lowers the count.
          if( errorCount > 0 )	{
            for( errorIndex = 0; errorIndex < errorSize; errorIndex++) {
              if( !( errorVector.elementAt( errorIndex ) instanceof ErrorLine ) )
                continue;
              ErrorLine currentErrorLine = (ErrorLine)errorVector.elementAt(errorIndex);
              if( currentErrorLine.getObjectName().equalsIgnoreCase( objectName ) ) {
                if( currentErrorLine.getErrorName().equalsIgnoreCase( subMenuString ) ) {
                  entry.setSelected( true );
                  errorCount--;
                }
              }
            }
          }
        }
      } // end of FOR list of errors
      mainentry.addMouseListener( this );
      // The log also receives the entry's mouse events.
      mainentry.addMouseListener( log );
    }
  }

  /**
   * Repaints the code based on its new size.
   */
  public void componentResized( ComponentEvent e ) {
    repaint();
  }

  /**
   * Ignores the component Hidden event.
   */
  public void componentHidden( ComponentEvent e ) {
  }

  /**
   * Ignores the component Moved event.
   */
  public void componentMoved( ComponentEvent e ) {
  }

  /**
   * Ignores the component Shown event.
   */
  public void componentShown( ComponentEvent e ) {
  }

  /**
   * Returns the code line number for the passed y position 
   * @param y the y position 
   * @return the code line number
   */
  public int getLine( int y ) {
    // This works out to (y - 5) / 15 + 1, and integer division truncates toward zero. So y from 0
    // to 19 gives line 1, and y from 20 to 34 gives line 2.
    return( ( ( y - Y_START + Y_OFFSET ) / Y_OFFSET ) + 1 );
  }

  /**
   * Gets the problem type
   * @return the problem type
   */
  public String getProblemType() {
    return code.getTemplate().getProblemType();
  }

  /**
   * Updates the codeText variable from the code model and adds the information to the log.
   */
  public void update() {
    // The vector is cleared before refilling so old lines do not remain. No repaint is triggered
    // here.
    codeText.removeAllElements();
    code.getCode( codeText );
    log.addToLog( new StringBuffer().append( "Using Template # " ).append( code.getTemplate().getTemplateNumber() ).toString(), LogLine.CODE );
    log.addToLog( codeText, LogLine.CODE );
	} // end of update()

  /**
   * Sets the codeWidth to the passed width
   * @param width the new width
   */
  public void setWidth( int width ) {
    
    if( Configuration.debug )
      System.out.println( new StringBuffer().append( "The new width of CodeView is " ).append( width ).toString() );  
    
    // The next paint replaces this value with getWidth().
    codeWidth = width;
  } // end of void setWidth( int width ) 

  /**
   * sets the highlighted line to the passed line number and repaints
   * @param inLine the line to be highlighted
   */
  public void setHighlightedLine( int inLine ) {
    highlightedLine = inLine;
    repaint();
  }
	
  /**
   * Resets the value of the highlighted line
   */
  public void resetHighlightedLine() {
    // Nothing is repainted here, so the old highlight stays until the next paint.
    highlightedLine = -1;
  }

  /**
   * Prints the code to the console, as it is shown in the code viewer.
   */
  private void consolePrintCode() {
    int size = codeText.size();
    String prefixString = "";
    
    for( int i=0 ; i<size ; i++ ) {
      if( ( (CodeLine)(codeText.elementAt(i)) ).getLineCode().startsWith("}" ) )
        prefixString = prefixString.substring(0,(prefixString.length()-3));
      System.out.println( new StringBuffer().append( prefixString ).append( ((CodeLine)(codeText.elementAt(i))).getLineCode() ).toString() );
      if( ((CodeLine)(codeText.elementAt(i))).getLineCode().equals("{") )
        prefixString = new StringBuffer().append( prefixString ).append( "   " ).toString();
    }	
  } // end of consolePrintCode()
}
