/*
 * Holds the state common to the variable models: a name, a type string, a value and three
 * lifecycle flags (declared, allocated, assigned). A new variable starts with every flag false and
 * an ErrorValue in place of a value. setValue stores a value and raises the assigned flag, while
 * the public set/reset methods move the declared and allocated flags. Subclasses supply code
 * generation, error lists, event explanations and printing. They may call randomizeName with their
 * own nameTable to draw a name that SymbolTable keeps unique per classToken.
 */
package edu.eltarix.acharya.problet.model.variable;

import edu.eltarix.acharya.problet.model.DomainModel;
import edu.eltarix.acharya.problet.model.datatype.CBool;
import edu.eltarix.acharya.problet.model.datatype.CChar;
import edu.eltarix.acharya.problet.model.datatype.CDouble;
import edu.eltarix.acharya.problet.model.datatype.CFloat;
import edu.eltarix.acharya.problet.model.datatype.CInt;
import edu.eltarix.acharya.problet.model.datatype.CLong;
import edu.eltarix.acharya.problet.model.datatype.CLongDouble;
import edu.eltarix.acharya.problet.model.datatype.CShort;
import edu.eltarix.acharya.problet.model.datatype.ErrorValue;
import edu.eltarix.acharya.problet.model.datatype.Value;
import edu.eltarix.acharya.problet.model.implement.HeapModel;
import edu.eltarix.acharya.problet.model.implement.StackModel;
import edu.eltarix.acharya.problet.model.implement.SymbolTable;
import edu.eltarix.acharya.problet.model.input.InputStream;
import edu.eltarix.acharya.problet.model.output.OutputStream;

import java.lang.reflect.Array;
import java.util.Vector;

public abstract class AbstractVarModel extends DomainModel implements Cloneable {
    /**
     * Being static, one array is shared by every subclass that assigns it; randomizeName reads it,
     * so it must be filled before that call.
     */
    protected static String[] nameTable; //stores the name choices
    protected String name; //name of variable
    protected String type; //type of variable
    protected Object value; //variables once its value is set can assume a value or null. If it's not set, then it's in an error state
    protected boolean declared; //whether or not the variable has been declared
    protected boolean allocated; //whether or not memory for the variable has been allocated
    protected boolean assigned; //whether or not a value has been assigned to the variable
    /**
     * Key under which SymbolTable groups names, so a name only has to be unique among variables
     * with the same classToken.
     */
    protected String classToken; //stores a class token

    public AbstractVarModel(String input_type){
        // The type string is copied, then the flags are cleared and the value set to an error
        // marker, so a fresh variable reads as not declared, not allocated and not assigned.
        super(); this.type = new String(input_type);
        this.resetFlags();
        this.value = new ErrorValue("unassigned");
    }

    public Object clone(){
        AbstractVarModel temp = (AbstractVarModel) super.clone();
        return temp;
    }

    /**
     * Reuses the name already recorded for this classToken and index. Only when SymbolTable
     * answers "Unknown" does it draw random entries from nameTable until one is not yet taken for
     * the classToken, then records it at index so later calls with the same index get the same
     * name.
     */
    protected void randomizeName(int index){
        name = SymbolTable.getName(this.classToken, index);
        if(name.equals("Unknown")){
            int size = Array.getLength(nameTable);
            do{
                // Math.random() is below 1, so the index lies in 0..size-1; with four names it is
                // one of 0, 1, 2 or 3.
                int name_index = (int)(Math.random() * size);
                name = new String(nameTable[name_index]);
            }while(SymbolTable.exists(this.classToken, name));
            SymbolTable.addNameAt(this.classToken, name, index);
        }
    }
    /**
     * Picks one of the given type strings with equal chance; an empty vector makes elementAt
     * throw, and a non-String element makes the cast fail.
     */
    private void randomizeType(Vector type_choices){
        int type_index = (int)(Math.random() * type_choices.size());
        type = new String((String)type_choices.elementAt(type_index));
    }
    /**
     * Builds a random value of the C type named by the type string; a type matching none of the
     * branches leaves value as it was.
     */
    private void randomizeValue(){
        System.out.println("In AbstractVarModel.randomize_value() with type " + type);
        if(type.equals("short")){
            value = new CShort(CShort.getRandomValue());
        }
        else if(type.equals("int")){
            value = new CInt(CInt.getRandomValue());
        }
        else if(type.equals("long")){
            value = new CLong(CLong.getRandomValue());
        }
        else if(type.equals("bool")){
            value = new CBool(CBool.getRandomValue());
        }
        else if(type.equals("char")){
            value = new CChar(CChar.getRandomValue());
        }
        else if(type.equals("float")){
            value = new CFloat(CFloat.getRandomValue());
        }
        else if(type.equals("double")){
            value = new CDouble(CDouble.getRandomValue());
        }
        else if(type.equals("long double")){
            value = new CLongDouble(CLongDouble.getRandomValue());
        }
    }

    public String getName(){
        return name;
    }
    public String getType(){
        return type;
    }

    /**
     * The field is held as Object, so anything other than a Value passed to setValue makes this
     * cast throw ClassCastException.
     */
    public Value getValue(){
        return (Value)value;
    }

    public boolean getDeclared(){
        return declared;
    }
    public boolean getAllocated(){
        return allocated;
    }
    public boolean getAssigned(){
        return assigned;
    }

    public abstract void getCode(Vector code_text, String code_type, String target, int line_number);
    public abstract String[] getPossibleErrors();

    /**
     * Marks the variable assigned whatever is passed, null included; the declared and allocated
     * flags are left as they are.
     */
    public void setValue(Object in_value){
        value = in_value;
        assigned = true;
    }

    /**
     * Called by the constructor; clears all three flags without touching the value.
     */
    public void resetFlags(){declared=false; allocated=false; assigned=false;}
    public void setDeclared(){declared=true;}
    public void resetDeclared(){declared=false;}
    public void setAllocated(){allocated=true;}
    public void resetAllocated(){allocated=false;}
    private void setAssigned(){assigned=true;}
    private void resetAssigned(){assigned=false;}

    public abstract void explainProcess(StackModel stack, HeapModel heap, InputStream input, OutputStream output, Vector exp_vector, Vector errors, String
                                        statement, int event_type_understood, int event_id);
    public abstract void explainObject(StackModel stack, HeapModel heap, Vector exp_vector, Vector errors, String statement, int event_type_understood, int
                                        event_id, boolean accumulate);


    protected void debugPrint(String nameOfFunction){
        System.out.println("In the " + nameOfFunction + " function");
        if(this.declared){ System.out.println(this.name + "was set to declared"); }
        else{ System.out.println(this.name + "was set to NOT declared"); }
        if(this.allocated){ System.out.println(this.name + "was set to allocated"); }
        else{ System.out.println(this.name + "was set to NOT allocated"); }
        if(this.assigned){ System.out.println(this.name + "was set to assigned"); }
        else{ System.out.println(this.name + "was set to NOT assigned"); }
    }

    public abstract void print();
    /**
     * Encodes the flags as a trailing comment: D for declared, A for allocated, S for assigned,
     * and * for each missing letter. The nested ifs count a letter only when the ones before it
     * are set, so a declared and allocated but unassigned variable gives "  //  DA*", while an
     * undeclared one gives "  //  ***" even if it is allocated.
     */
    protected String printFlags(){
        String flags;
        if(declared)
            if(allocated)
                if(assigned)
                    flags = new String("  //  DAS");
                else
                    flags = new String("  //  DA*");
            else
                flags = new String("  //  D**");
        else
            flags = new String("  //  ***");
        return flags;
    }
}
