/*
 * Draws one activation record and its nested records as a tree of boxes. Each block draws its
 * record's visualizer, then its children indented below it, and outlines the whole area only when
 * it holds data or belongs to a function. New blocks are attached by addChild, which follows
 * parent links in the records. deleteChild removes the newest block along the chain of last
 * children, so blocks behave like a stack of nested scopes.
 */
package edu.eltarix.acharya.problet.viz.data.control.abstraction;

import edu.eltarix.acharya.problet.model.control.abstraction.Function;
import edu.eltarix.acharya.problet.model.implement.ActivationRecord;
import edu.eltarix.acharya.problet.viz.data.AggregateBaseViz;
import edu.eltarix.acharya.problet.viz.data.implement.ActivationRecViz;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

public class BlockViz extends AggregateBaseViz {
  private static final int CELL_PADDING = 5;
  // the model it represents
  protected ActivationRecord model;
  protected ActivationRecViz activationRecViz;
  private AggregateBaseViz parentViz;
  /**
   * Nested blocks whose records have this block's record as parent, kept in the order they were
   * added.
   */
  private Vector childrenVizVector;
  //	to determine whether or not the model is displayable 
  //	- is there is any data
  private Vector containedVars;
  private Vector containedPtrs;

  public BlockViz( ActivationRecord inModel, AggregateBaseViz inParentViz ) {
    model = inModel;
    parentViz = inParentViz;
    activationRecViz = new ActivationRecViz( model, this );
    childrenVizVector = new Vector( 2, 1 );
    containedVars = new Vector( 2, 1 );
    containedPtrs = new Vector( 2, 1 );
  }

  public int draw( Graphics g, Font regFont, FontMetrics regFontMetric, int inTopLeftX, int inTopLeftY, int inMaxWidth ) {
    //	set datamembers as always -------------------------
    model.getAllVariableReferences( containedVars );
    model.getAllPointerReferences( containedPtrs );

    topLeftX = inTopLeftX;
    topLeftY = inTopLeftY;

    int retHeight = activationRecViz.draw( g, regFont, regFontMetric, topLeftX, topLeftY, inMaxWidth );
    // currentY tracks the next free row; each drawn part is followed by CELL_PADDING pixels of
    // space.
    int currentY = topLeftY + retHeight + CELL_PADDING;
    //	children are drawn indented below the activation record
    for ( int index = 0;index < childrenVizVector.size();index++ ) {
      // Example: at x 10 with width 200, a child is drawn at x 15 with width 190, which keeps it 5
      // pixels inside each side of this box.
      retHeight = ( ( BlockViz ) childrenVizVector.elementAt( index ) ).draw( g, regFont, regFontMetric, topLeftX + CELL_PADDING, currentY, inMaxWidth - ( CELL_PADDING * 2 ) );
      currentY = currentY + retHeight + CELL_PADDING;
    }

    // A hidden block still lets its children draw, but it reports height 0, so its parent places
    // the next sibling as if it took no space.
    if ( shouldDisplay() ) {
      g.setColor( Color.blue );
      g.drawRoundRect( topLeftX, topLeftY, inMaxWidth, currentY - topLeftY, 10, 10 );
      g.setColor( Color.black );
      return currentY - topLeftY;
    } else {
        return 0;
      }
  }
  /** register a user click */
  public void respond( int xMouse, int yMouse ) {
  }

  //  get the actvation rec viz
  public ActivationRecViz getActivationRecViz() {
    return activationRecViz;
  }

  public ActivationRecord getAR() {
    return model;
  }

  public void update() {
    activationRecViz.update();
    for ( int index = 0;index < childrenVizVector.size();index++ ) {
      ( ( BlockViz ) childrenVizVector.elementAt( index ) ).update();
    }
  }
  /** adds the viz under the block whose record is its parent */
  public boolean addChild( BlockViz tmpBlockViz ) {
    // When this block's record is not the parent, the search continues only down the first child,
    // so the parent must lie on that chain; with no children, firstElement throws
    // NoSuchElementException.
    if ( tmpBlockViz.getAR().getParent() == model ) {
      childrenVizVector.add( tmpBlockViz );
      return true;
    } else {
        return ( ( BlockViz ) childrenVizVector.firstElement() ).addChild( tmpBlockViz );
      }
  }

  public boolean deleteChild( ActivationRecord tmpActRec ) {
    // Matching the record removes its newest child, the last one added; otherwise the search goes
    // down through the last child, and it returns false when the chain ends without a match.
    if ( model == tmpActRec ) {
      if ( childrenVizVector.size() != 0 ) {
        childrenVizVector.removeElementAt( childrenVizVector.size() - 1 );
        return true;
      } else {
          return false;
        }
    } else {
        if ( childrenVizVector.size() != 0 ) {
          BlockViz tmpBlck = ( BlockViz ) childrenVizVector.elementAt( childrenVizVector.size() - 1 );
          return tmpBlck.deleteChild( tmpActRec );
        } else {
            return false;
          }
      }
  }

  protected boolean shouldDisplay() {
    // Function blocks are always outlined, even when they hold no data.
    if ( model.getScopeModel() instanceof Function )
      return true;

    //	if any  variable or any pointer is there, should be displayed 
    //	as there is data that is being displayed
    if ( containedVars.size() != 0 )
      return true;
    if ( containedPtrs.size() != 0 )
      return true;

    if ( childrenVizVector.size() == 0 ) {
      return false;
    } else {
        // Visible if any descendant block holds data, checked depth-first.
        for ( int index = 0;index < childrenVizVector.size();index++ )
          if ( ( ( BlockViz ) childrenVizVector.elementAt( index ) ).shouldDisplay() )
            return true;
        return false;
      }
  }

  public static void main( String[] args ) {
  }
}
