/*
 * Signed integer base that passes its text unchanged to CInteger.
 */
package edu.eltarix.acharya.problet.model.datatype;

public class CSigned extends CInteger
{

    public CSigned( String inValue )
    {
        super( inValue );
    }
}
