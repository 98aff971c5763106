/*
 * Base for variable models that keep a list of assignees, starting with room for two and growing
 * by one.
 */
package edu.eltarix.acharya.problet.model.variable;

import edu.eltarix.acharya.problet.model.implement.ActivationRecord;

import java.util.Vector;

public abstract class AccessVarModel extends AbstractVarModel{
    protected Vector assigneeVector;

    public AccessVarModel(String inputType){
        super(inputType);
        assigneeVector = new Vector(2,1);
    }

    /**
     * Returns a copy of the vector, so callers cannot add or remove entries in this list.
     */
    public Vector getAssignees(){ return (Vector)assigneeVector.clone(); }
    public void addToAssignees(String name, ActivationRecord input){;}

    public static void main(String[] args){}
}
