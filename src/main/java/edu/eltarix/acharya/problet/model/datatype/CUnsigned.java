/*
 * Unsigned integer base that passes its text unchanged to CInteger.
 */
package edu.eltarix.acharya.problet.model.datatype;

public class CUnsigned extends CInteger
{

    public CUnsigned( String inValue )
    {
        super( inValue );
    }
}
