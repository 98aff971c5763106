package edu.eltarix.acharya.output;

/**
	This object holds the name, value and range of a progress bar, so that
	values can be displayed for comparative purposes.	
*/

public class ProgressBarModel
	{
	/**
	 * The default range is 0 to 10, the same as ProgressBarView's own range.
	 */
	public static final int DEFAULT_MINIMUM	= 0;
	public static final int DEFAULT_MAXIMUM	= 10;
	
	private String	name;
	private int		value;
	private int		minimum;
	private int		maximum;
	
	/**
	 * This constructor keeps inValue as given, with no clamping, so it may lie outside 0..10.
	 */
	public ProgressBarModel(String inName, int inValue)
		{
		name	= inName;
		value	= inValue;
		minimum	= DEFAULT_MINIMUM;
		maximum	= DEFAULT_MAXIMUM;
		}
		
	public ProgressBarModel(String inName, int inValue, int inMinimum, int inMaximum)
		{
		name	= inName;
		// An empty or reversed range (minimum >= maximum) falls back to 0..10.
		if( inMinimum < inMaximum )	
			{
			minimum	= inMinimum;
			maximum	= inMaximum;
			}
		else
			{
			minimum	= DEFAULT_MINIMUM;
			maximum	= DEFAULT_MAXIMUM;
			}
		// Values below the minimum are raised to it, e.g. -3 with 0..10 becomes 0.
		value = (inValue >= minimum)?(inValue):(minimum );	// Truncate from bottom..
		
		if( 	maximum < value	)	// Grow maximum..
			{	
			// The maximum rises to the next multiple of 10 above the value, e.g. 23 gives 30 and
			// 30 gives 40.
			maximum = (value/DEFAULT_MAXIMUM + 1)* DEFAULT_MAXIMUM ;
			}
		}
		
	public String getName()
		{
		return(name);
		}
		
	public int getValue()
		{
		return(value);
		}

	public void setValue(int inValue)
		{	
		// A value below the minimum is ignored and the previous value kept, unlike the
		// constructor, which clamps.
		value = (inValue >= minimum)?(inValue):(value );	// Ignore values below minimum..
		
		if( 	maximum < value	)	// Grow maximum..
			{	
			maximum = (value/DEFAULT_MAXIMUM + 1)* DEFAULT_MAXIMUM ;
			}
		}

	
	public void setMaximum(int inMaximum)
		{
		// The maximum only grows; smaller values are ignored.
		if(inMaximum > maximum)
			{
			maximum = inMaximum;
			}
		}
		
	public static void main(String args[])
		{
		}
	}
