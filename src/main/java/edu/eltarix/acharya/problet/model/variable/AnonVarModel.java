/*
 * Models an anonymous variable created on the heap and reached only through pointers, which
 * register through setPointer. isAccessible and getPointerName scan that pointer list.
 * explainProcess appends a line describing what an event did, writes the value out for a print,
 * then calls explainObject. explainObject checks allocation, reachability and assignment in that
 * order, adding a syntax, runtime or semantic error line plus an ErrorLine to errors when a check
 * fails. explainProcess passes true for flagged, so its own description replaces the step-by-step
 * preamble.
 */
package edu.eltarix.acharya.problet.model.variable;

import edu.eltarix.acharya.problet.Library;
import edu.eltarix.acharya.problet.line.ErrorLine;
import edu.eltarix.acharya.problet.line.ExplanationLine;
import edu.eltarix.acharya.problet.model.implement.HeapModel;
import edu.eltarix.acharya.problet.model.implement.StackModel;
import edu.eltarix.acharya.problet.model.input.InputStream;
import edu.eltarix.acharya.problet.model.output.LineOutput;
import edu.eltarix.acharya.problet.model.output.OutputStream;

import java.util.Vector;

public class AnonVarModel extends AbstractVarModel {
    public final static int IDENTITY = 700;
    private final static String[] nameChoices = {"anonymous"};
    private final static String SYNTAX_ERROR = "Syntax Error", SEMANTIC_ERROR = "Semantic Error", LOST_OBJECT = "Lost Object";
    public final static String NOT_ALLOCATED = "Syntax Error: Accessing anonymous variable before allocating it",
                               OUT_OF_SCOPE = "Syntax Error: Referencing anonymous variable out of its scope",
                               NOT_INITIALIZED = "Semantic Error: Referencing anonymous variable before initializing its value",
                               NOT_POINTED_TO = "Lost Object: No pointer pointing to the anonymous variable";
    /**
     * getPossibleErrors returns this array itself, not a copy.
     */
    private final static String[] ERRORS = {NOT_INITIALIZED, NOT_POINTED_TO};

    /**
     * Holds every pointer passed to setPointer, in call order and with repeats kept; no code here
     * removes entries.
     */
    private Vector pointerList; //lists the pointers that can access the anonymous variable

    public AnonVarModel(String input_type){
        super(input_type);
        name = new String(nameChoices[0]);
        id = IDENTITY; //assign a type id to this anonymous variable
        pointerList = new Vector(3,1); //listing the pointers that can be used to access this anonymous variable.
    }

    /**
     * True as soon as one registered pointer reports getDynamicallyAllocated, and an empty list
     * gives false. Unlike getPointerName, it does not check that the pointer's lvalue is this
     * object.
     */
    public boolean isAccessible(){
        boolean flag = false;
        for(int i=0, limit=pointerList.size(); i<limit && !flag; i++){
            flag = flag || ((PtrModel)pointerList.elementAt(i)).getDynamicallyAllocated();
        }
        return flag;
    }
    /**
     * Returns the name of the first pointer that is allocated, dynamically allocated and whose
     * lvalue is this very object (compared by identity). It returns null when none qualifies, so
     * callers must allow for null.
     */
    public String getPointerName(){
        boolean flag = false;
        int limit = pointerList.size();
        String name=null;
        for(int i=0; i<limit && !flag; i++){
            PtrModel temp = (PtrModel)pointerList.elementAt(i);
            if(temp.getAllocated() && temp.getDynamicallyAllocated()){
                if(temp.getLValue() == this){
                    flag = true;
                    name = new String(temp.getName());
                }
            }
        }
        return name;
    }

    public void getCode(Vector code_text, String code_type, String target, int line_number){}
    public String[] getPossibleErrors(){ return ERRORS; }
    /**
     * Each call appends the pointer again even if it is already listed.
     */
    public void setPointer(PtrModel pointer){
        pointerList.addElement(pointer);
    }

    public void explainProcess(StackModel stack, HeapModel heap, InputStream input, OutputStream output, Vector exp_vector, Vector errors, String
                               statement, int event_type_understood, int event_id){
        // event_id is what appears as the line number inside the RD tags of each message.
        String strTime = new String(" on line <RD>" + event_id + "</RD>");
        // Event types not listed here add no description but still go through explainObject.
        switch(event_type_understood){
            case expINITIALIZATION:
                exp_vector.addElement(new ExplanationLine(this, event_type_understood, "An anonymous variable is allocated" + strTime +
                                     ". <BR>It is initialized during declaration to " + value, event_id));
                break;
            case expASSIGNMENT:
                exp_vector.addElement(new ExplanationLine(this, event_type_understood, value + "is assigned to the anonymous variable " +
                                     strTime, event_id));
                break;
            case expREFERENCING:
                exp_vector.addElement(new ExplanationLine(this, event_type_understood, "The anonymous variable is referenced, " + value +
                                     " is returned" + strTime, event_id));
                break;
            case expDYNAMIC_ALLOCATION:
                exp_vector.addElement(new ExplanationLine(this, event_type_understood, "An anonymous variable is allocated" + strTime +
                                      ". <BR>But, it has not been assigned a value yet.", event_id));
                break;
            case expDYNAMIC_DEALLOCATION:
                exp_vector.addElement(new ExplanationLine(this, event_type_understood, "The anonymous variable is explicitly deallocated" +
                                      strTime, event_id));
                break;
            case expPRINT:
                exp_vector.addElement(new ExplanationLine(this, event_type_understood, "The value of the anonymous variable, i.e., " + value +
                                     " is printed" + strTime, event_id));
                // A print also writes the value's text to the output stream, so value must not be
                // null on this path.
                output.addToOutput(new LineOutput(value.toString(), event_id));
                break;
        }
        // Passing true stops explainObject from copying its preamble, so after the description
        // above only error lines, if any, are added.
        this.explainObject(stack, heap, exp_vector, errors, statement, event_type_understood, event_id, true);
    }
    public void explainObject(StackModel stack, HeapModel heap, Vector exp_vector, Vector errors, String statement, int event_type_understood, int
                              event_id, boolean flagged){
        // vect gathers preamble lines; they reach exp_vector only when flagged is false and a
        // verdict is reached.
        Vector vect = new Vector(5); //a temporary vector that stores the explanation so far, before determining the error
        //adds the explanation to the vector
        switch(event_type_understood){
            case expINITIALIZATION:
                vect.addElement(new ExplanationLine(this, expQUESTIONABLE, "At the statement where the anonymous variable is being " +
                                     "allocated and initialized:", event_id));
                break;
            case expASSIGNMENT:
                vect.addElement(new ExplanationLine(this, expQUESTIONABLE, "At the statement where the anonymous variable is " +
                                      "being assigned: ", event_id));
                break;
            case expREFERENCING:
                vect.addElement(new ExplanationLine(this, expQUESTIONABLE, "At the statement where the value of the anonymous " +
                                      "variable is being referenced: ", event_id));
                break;
            case expDYNAMIC_ALLOCATION:
                vect.addElement(new ExplanationLine(this, expQUESTIONABLE, "At the statement where the anonymous variable is " +
                                      "being allocated:", event_id));
                break;
            case expDYNAMIC_DEALLOCATION:
                vect.addElement(new ExplanationLine(this, expQUESTIONABLE, "At the statement where the anonymous variable is " +
                                      "being deallocated: ", event_id));
                break;
            case expPRINT:
                vect.addElement(new ExplanationLine(this, expQUESTIONABLE, "At the statement where the value of the anonymous " +
                                      "variable is being printed: ", event_id));
                break;
        }
        // For allocation events on an unallocated variable, nothing is added at all.
        if(!allocated){
            // Assignment, reading, printing or deallocating before allocation is a syntax error;
            // with flagged false the statement line from vect is copied in front of the error.
            if(expASSIGNMENT == event_type_understood || expREFERENCING == event_type_understood ||
                    expPRINT == event_type_understood || expDYNAMIC_DEALLOCATION == event_type_understood){
                if(!flagged)
                    Library.copyExplanationVector(vect, exp_vector);
                exp_vector.addElement(new ExplanationLine(this, expSYNTAX_ERROR, "The anonymous variable has not yet been allocated. <BR>" +
                                     "This is a syntax error.<BR>", event_id));
                errors.addElement(new ErrorLine("AnonVarModel", name, NOT_ALLOCATED, event_id));
            }
        }
        else{
            vect.addElement(new ExplanationLine(this, expQUESTIONABLE, "The anonymous variable has been allocated.", event_id));
            // first determine whether or not the anonymous variable is accessible
            if(!isAccessible()){
                if(!flagged)
                    Library.copyExplanationVector(vect, exp_vector);
                exp_vector.addElement(new ExplanationLine(this, expRUNTIME_ERROR, "But, no pointer is pointing to the anonymous " +
                                     "variable. <BR>This is a lost object.<BR>", event_id));
                errors.addElement(new ErrorLine("AnonVarModel", name, NOT_POINTED_TO, event_id));
            }
            // now determine whether an access to the anonymous variable was invalid, i.e., an access to an unassigned anonymous variable
            else{
                vect.addElement(new ExplanationLine(this, expQUESTIONABLE, "The anonymous variable can be accessed through a pointer.",
                                     event_id));
                // Only reads and prints of an unassigned value are errors. Other events add
                // nothing on this path.
                if(!assigned){
                    // Example: the variable is allocated, reachable and unassigned, the event is
                    // expREFERENCING and flagged is false. exp_vector then gets the statement,
                    // allocated and accessible lines followed by the semantic error, and errors
                    // gets one NOT_INITIALIZED entry.
                    if(expPRINT == event_type_understood ||
                            expREFERENCING == event_type_understood){
                        if(!flagged)
                            Library.copyExplanationVector(vect, exp_vector);
                        exp_vector.addElement(new ExplanationLine(this, expSEMANTIC_ERROR, "But, the anonymous variable has not yet " +
                                     "been assigned a value. <BR>This is a semantic error.<BR>", event_id));
                        errors.addElement(new ErrorLine("AnonVarModel", name, NOT_INITIALIZED, event_id));
                    }
                }
                else{
                    // This correctness line is added only when every check has passed, and it is
                    // shown only when flagged is false because it goes through vect.
                    vect.addElement(new ExplanationLine(this, expQUESTIONABLE, "The anonymous variable was assigned the value " +
                                     value + ".<BR>Therefore " + getIdName(event_type_understood) + " statement for the " +
                                     "anonymous variable is correct.", event_id));
                    if(!flagged)
                        Library.copyExplanationVector(vect, exp_vector);
                }
            }
        }
    }

    public static void main(String[] args){}

    /**
     * Prints a declaration-like line followed by the flag comment from printFlags; it ends in "
     * //  DAS" once the variable is declared, allocated and assigned.
     */
    public void print(){
        String flags = this.printFlags();
        System.out.println(type + " " + name + " = " + value + ";" + flags);
    }
}
