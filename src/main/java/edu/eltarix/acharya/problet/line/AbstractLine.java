package edu.eltarix.acharya.problet.line;

/**
 * AbstractLine abstracts out the common features from the different
 * type of Lines used in this program.
 *
 */
public abstract class AbstractLine implements Cloneable {

    /**
     * Marks a line that has no position yet.
     */
    public static final int UNASSIGNED_LINE = -1;
    
    protected int lineNumber;  // the line number associated with this line

    /**
     * Shallow copy: every field is copied by reference. Subclasses holding mutable objects must
     * copy them after calling this.
     */
    public Object clone(){
        try{
            AbstractLine temp = (AbstractLine) super.clone();
            return temp;
        }
        catch ( CloneNotSupportedException temp){
            // Cannot happen while the class implements Cloneable, so the checked exception is
            // turned into an unchecked error.
            throw new InternalError("Problem cloning AbstractLine object");
        }
    }

    /**
     * Returns the line number associated with this line.
     * 
     * @return The line number associated with this line
     */
    public int getLineNumber() {
	return lineNumber;
    }

    /**
     * Updates the line number associated with this line.
     *
     * @param inLineNumber The new line number associated with this line
     */
    public void setLineNumber(int inLineNumber) {
        lineNumber = inLineNumber;
    }
        
    /**
     * Returns a string representation of the line object.
     * 
     * @return A string representation of the line object.
     */
    public abstract String toString();

    /**
     * Prints a string representation of the line object.
     */
    public abstract void print();

}
