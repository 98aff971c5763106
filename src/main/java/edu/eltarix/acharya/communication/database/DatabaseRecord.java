/*
 * Holds an ordered list of AttributeValue pairs and renders it as SQL text: a column list, a
 * quoted value list, a combined "(columns) VALUES (values);" string, an AND-joined condition
 * clause, and a value list reordered by requested attribute names. Every value goes through
 * quoteLiteral before it is placed in the text. Pairs keep insertion order, and every reader casts
 * elements back to AttributeValue.
 */
package edu.eltarix.acharya.communication.database;

import java.util.Objects;
import java.util.Vector;

/** 
 *
 * Container for AttributeValues.
 */

public class DatabaseRecord
{
  /**
   * Raw Vector, so nothing checks element types on insert. Every reader casts elements to
   * AttributeValue, so only AttributeValue objects may be stored here, including through the
   * Vector overload of addAttributeValue.
   */
  protected Vector  databaseRecord   = new Vector ( );

  public DatabaseRecord ( )
  {
  }

  /**
   * Wraps the value's string form in single quotes and doubles any embedded quote, so O'Brien
   * becomes 'O''Brien'. A null value becomes 'null' through String.valueOf.
   */
  private static String quoteLiteral ( Object value )
  {
    return ( "'" + String.valueOf ( value ).replace ( "'", "''" ) + "'" );
  }

  /**
   * Quoted values in insertion order, closed by ");" unlike getAttributesList. For Jane and Doe it
   * gives ('Jane', 'Doe'); and an empty record gives ();.
   */
  public String getAttributeValueList ( )
  {
    String  attributeValueList  = "(";

    for ( int index = 0 ; index < databaseRecord.size ( ) ; index++ )
    {
      attributeValueList += quoteLiteral ( ( ( AttributeValue ) databaseRecord.elementAt (index ) ).getValue ( ) );
      if ( index != ( databaseRecord.size ( ) - 1 ) )
      {
        attributeValueList  += ", ";
      }
    }
    attributeValueList  += ");";

    return ( attributeValueList );
  }

  public String getAttributesList ( )
  {
    String  attributeList  = "(";

    for ( int index = 0 ; index < databaseRecord.size ( ) ; index++ )
    {
      attributeList += ( ( AttributeValue ) databaseRecord.elementAt (index ) ).getAttribute ( );
      if ( index != ( databaseRecord.size ( ) - 1 ) )
      {
        attributeList  += ", ";
      }
    }
    attributeList  += ")";

    return ( attributeList );
  }

  public String getList ( )
  {
    String  attributeValueList  = "(";

    for ( int index = 0 ; index < databaseRecord.size ( ) ; index++ )
    {
      attributeValueList += ( ( AttributeValue ) databaseRecord.elementAt (index ) ).getAttribute ( );
      if ( index != ( databaseRecord.size ( ) - 1 ) )
      {
        attributeValueList  += ", ";
      }
    }
    attributeValueList  += ") VALUES (";

    for ( int index = 0 ; index < databaseRecord.size ( ) ; index++ )
    {
      attributeValueList += quoteLiteral ( ( ( AttributeValue ) databaseRecord.elementAt (index ) ).getValue ( ) );
      if ( index != ( databaseRecord.size ( ) - 1 ) )
      {
        attributeValueList  += ", ";
      }
    }
    attributeValueList  += ");";
    // The returned text joins the two list methods, e.g. (firstName, lastName) VALUES ('Jane',
    // 'Doe');.
    return ( getAttributesList ( ) + " VALUES " + getAttributeValueList ( ) );
  }

  public int getSize ( )
  {
    return ( databaseRecord.size ( ) );
  }

  public AttributeValue getElement ( int index )
  {
    return ( (AttributeValue ) databaseRecord.elementAt ( index ) );
  }

  /**
   * Builds one "attribute operator value" term per pair, joined by AND inside parentheses. An
   * empty record returns an empty string rather than ().
   */
  public String getConditions ( String operator )
  {
    if ( databaseRecord.size ( ) == 0 )
    {
      return ( "" );
    }
    StringBuffer  conditions  = new StringBuffer ( "(" );

    for ( int index = 0 ; index < databaseRecord.size ( ) ; index++ )
    {
      conditions.append ( getElement ( index ).getAttribute ( ) );
      conditions.append ( " " ).append ( operator ).append ( " " );
      conditions.append ( quoteLiteral ( getElement ( index ).getValue ( ) ) );
      conditions.append ( " AND " );
      System.out.println ( index + " " + conditions.toString ( ) );
    }
    // Removes the characters from length-5 to length-2, which is the last " AND", and keeps the
    // final space. One pair with "=" therefore gives (firstName = 'Jane' ).
    conditions.delete ( conditions.length ( ) - 5, conditions.length ( ) - 1 );
    conditions.append ( ")" );

    return ( conditions.toString ( ) );
  }

  public void addAttributeValue ( AttributeValue attributeValue )
  {
    databaseRecord.addElement ( attributeValue );
  }

  /**
   * Appends the given elements in order without type checks, so a non-AttributeValue element fails
   * only when a later method casts it.
   */
  public void addAttributeValue ( Vector attributeValue )
  {
    for ( int i = 0 ; i < attributeValue.size ( ) ; i++ )
    {
      databaseRecord.addElement ( attributeValue.elementAt ( i ) );
    }
  }

  /**
   * Adds only the first pair of the other record and returns this for chaining. An empty argument
   * record makes getElement(0) throw ArrayIndexOutOfBoundsException.
   */
  public DatabaseRecord addDatabaseRecord ( DatabaseRecord a_DatabaseRecord )
  {
    addAttributeValue ( a_DatabaseRecord.getElement ( 0 ) );
    return ( this );
  }

  /**
   * Orders quoted values by the requested attribute names rather than by insertion order. Each
   * name gets the values of all pairs whose attribute equals it, concatenated with no separator. A
   * name with no match leaves an empty slot, so [age, firstName] gives (, 'Jane'). With the demo
   * record, [lastName, firstName] gives ('Doe', 'Jane').
   */
  public String query ( Vector attributes )
  {
    String  valuesString  = "(";

    for ( int indexAttributes = 0 ; indexAttributes < attributes.size ( ) ; indexAttributes ++ )
    {
      for ( int index = 0 ; index < databaseRecord.size ( ) ; index++ )
      {
        if ( Objects.equals ( ( ( AttributeValue ) ( databaseRecord.elementAt ( index ) ) ).getAttribute ( ), attributes.elementAt ( indexAttributes ) ) )
        {
          valuesString  += quoteLiteral ( ( ( AttributeValue ) ( databaseRecord.elementAt ( index ) ) ).getValue ( ) );
        }
      }
      if ( indexAttributes < ( attributes.size ( ) - 1 ) )
      {
        valuesString  += ", ";
      }
    }
    valuesString  += ")";

    return ( valuesString );
  }

  /**
   * Prints each attribute and its raw value on its own line, then the quoted value list.
   */
  public void printDatabaseRecord ( )
  {
    for ( int i = 0 ; i < databaseRecord.size ( ) ; i++ )
    {
      System.out.println ( ( ( AttributeValue ) databaseRecord.elementAt ( i ) ).getAttribute ( ) + " " + ( ( AttributeValue ) databaseRecord.elementAt ( i ) ).getValue ( ) );
    }
    System.out.println ( getAttributeValueList ( ) );
  }

  public static void main ( String [] args)
  {
    AttributeValue  attributeValue  = new AttributeValue ( "firstName", "Jane" );
    DatabaseRecord  databaseRecord  = new DatabaseRecord ( );
    databaseRecord.addAttributeValue ( attributeValue );
    attributeValue  = new AttributeValue ( "lastName", "Doe" );
    databaseRecord.addAttributeValue ( attributeValue );
    databaseRecord.printDatabaseRecord ( );
    Vector  attributes  = new Vector ( );
    attributes.addElement ( "lastName" );
    attributes.addElement ( "firstName" );
    String  values = databaseRecord.query ( attributes );
    System.out.println ( values );
  }
}
