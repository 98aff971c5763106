/*
 * Abstract base for variables that hold a list of elements in a Vector, read and written by index.
 * getElement checks the index and falls back to the last element. setElement does not check the
 * index. clone gives each copy its own Vector.
 */
package edu.eltarix.acharya.problet.model.variable.aggregate;

import edu.eltarix.acharya.problet.model.variable.AbstractVarModel;

import java.util.Vector;

/**
 * 
 * This is a superclass that stores common information for aggregate typed
 * variables.
 */
public abstract class AggregateVarModel extends AbstractVarModel
{
	protected Vector data = new Vector();
	
	public AggregateVarModel( int index, String inputType )
	{
		super( inputType );
	}

	public AggregateVarModel( String inputType )
	{
		super( inputType );
	}

    /**
     *  Randomly chooses a name for the variable.
     */
    protected void randomizeName( int index )
    {
        super.randomizeName( index );
    } 
	
    public Object clone() 
    {
        // Vector.clone is shallow: the copy gets its own list, but the element objects are shared
        // with the original.
        Vector v = (Vector) data.clone();
        AggregateVarModel temp = (AggregateVarModel) super.clone();
        temp.setData( v );
        return temp;
    }

	public Object getElement( int index )
    {
		// Example: with 3 elements and index 5, a warning is printed and element 2 is returned;
		// with no elements, data.get(-1) throws.
		if( inBounds( index ) )
			return data.get( index );
        else
        {
            System.out.println( "Warning: Out of bounds index passed to AggregateVarModel.getElement( int )." );
            return data.get( data.size() - 1 );
        }
    }

	public int getSize() { return data.size(); }

	public boolean setElement( int index, Object element ) 
    {
		// No bounds check here: Vector.set throws for a bad index, and otherwise the method always
		// returns true.
		data.set( index, element );
		return true;
    }

	public void setData( Vector values ) { data = values; }
    public void setName( String inputName ) { name = inputName; }

	public boolean inBounds( int index )
	{
		if( index < data.size() && index >= 0 ) return true;
		else return false;
	}
	
	public void print()
	{
		for( int count = 0; count < getSize(); count++ )
            System.out.println( data.get( count ).toString() );
	}

	public static void main(String[] args)
	{
	}
}
