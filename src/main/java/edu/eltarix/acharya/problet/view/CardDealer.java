package edu.eltarix.acharya.problet.view;

import java.awt.CardLayout;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Panel that shows one of its views at a time through a CardLayout. Each card is named by its
 * index as a string.
 */
public class CardDealer extends JPanel {

  /**
   * Held by reference, so later changes to the vector affect getViewCount and show but not the
   * cards already added.
   */
  private Vector views;
  private CardLayout cardLayout;

  //*********************************************************************************************************************
  // THE CONSTRUCTION
  //*********************************************************************************************************************
  public CardDealer( Vector in_views ) {
 
    setup( in_views );
    
  } // end of CardDealer( Vector in_views )

  public CardDealer( JPanel view_1, JPanel view_2 ) {
 
    Vector v = new Vector( 2, 1 );
    v.addElement( view_1 );
    v.addElement( view_2 );
    setup( v );
  } // end of CardDealer( JPanel view_1, JPanel view_2 )

  private void setup( Vector in_views ) {

    String s;

    views = in_views;
    cardLayout = new CardLayout();
    setLayout( cardLayout );

    int size = views.size();
    for( int i = 0; i < size; ++i ) {
      // Card names are "0", "1", ... and show(int) relies on this naming.
      s = Integer.toString( i );
      // Every element must be a JPanel, or the cast throws ClassCastException.
      add( (JPanel)( views.elementAt( i ) ), s );
    } // end of FOR

    cardLayout.first( this );
 
  } // end of void setup( Vector in_views )

  public int getViewCount() {
    return( views.size() );
  } // end of int getViewCount()

  public void show( int i ) {
    // An index at or beyond the view count falls back to the first card. A negative index matches
    // no card name, so CardLayout leaves the shown card unchanged.
    if( i < views.size() )
      cardLayout.show( this, Integer.toString( i ) );
    else
      cardLayout.first( this );
  }

  public void showFirst() {
    cardLayout.first( this );
  }

  public void showPrevious() {
    // CardLayout wraps around, so previous from the first card shows the last.
    cardLayout.previous( this );
  }

  public void showNext() {
    // Wraps from the last card back to the first.
    cardLayout.next( this );
  }

  public void showLast() {
    cardLayout.last( this );
  }


  //*********************************************************************************************************************
  // THE TOP LEVEL METHOD
  //*********************************************************************************************************************
  public static void main( String[] args ) {
  } // end of main()

} // end of class CardDealer
