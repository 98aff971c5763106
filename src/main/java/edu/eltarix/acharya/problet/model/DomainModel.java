/*
 * DomainModel is the common base for the program's models: it gives each one an integer id, a
 * shallow clone, shared error-category labels and the explanation event codes, and getIdName turns
 * one of those codes into a readable name. Subclasses replace the id; CodeModel, for example, sets
 * 2500 in its constructor. Explanation lines store the model that produced them together with an
 * event code, and getExplainerId reads the id back from that model.
 */
package edu.eltarix.acharya.problet.model;

/**
 * DomainModel is the abstraction used for defining the common
 * properties for the different models used in this program.
 */
public abstract class DomainModel implements Cloneable {

  //
  // ERROR TYPES
  //
  public final static String SYNTAX_ERROR = "Syntax Error";
  public final static String SEMANTIC_ERROR = "Semantic Error";
  public final static String RUNTIME_ERROR = "Runtime Error";
  public final static String WARNING = "Warning";
  //
  // OBJECT TYPE IDENTITIES
  //
  public final static int IDENTITY = 1000;
  /**
   * Range for object identity values; CodeModel's 2500 falls inside it.
   */
  public final static int MIN_OBJECT_IDENTITY = 0;
  public final static int MAX_OBJECT_IDENTITY = 5000;
  //
  // EXPLANATION CONSTANTS
  //
  public final static int expDECLARATION = 3;
  /**
   * Event codes are stored as the event of explanation lines; each one is distinct so getIdName
   * can switch on it, and a new code needs its own case there or it is reported as "unknown".
   */
  public final static int expINITIALIZATION = 6;
  public final static int expASSIGNMENT = 9;
  public final static int expREFERENCING = 12;
  public final static int expAUTO_DEALLOCATION = 15;
  public final static int expDYNAMIC_ALLOCATION = 18;
  public final static int expDYNAMIC_ALLOCATION_INITIALIZATION = 21;
  public final static int expDYNAMIC_DEALLOCATION = 24;
  public final static int expDEREFERENCING = 27;
  public final static int expCONDITION = 30;
  public final static int expIF_CLAUSE = 33;
  public final static int expELSE_CLAUSE = 36;

  public final static int expUPDATE = 39;
  public final static int expACTION = 42;
  public final static int expCALL = 45;
  public final static int expPARAMETER_PASSING = 48;
  public final static int expRETURN = 51;
  public final static int expINPUT = 60;
  public final static int expPRINT = 63;
  public final static int expEXECUTION = 75;
  public final static int expQUESTIONABLE = 87;
  public final static int expERROR = 90;
  public final static int expSYNTAX_ERROR = 93;
  public final static int expSEMANTIC_ERROR = 96;
  public final static int expRUNTIME_ERROR = 99;

  /**
   * Used to store identity of an object  to a more specific type.
   */
  protected int id = IDENTITY;

  /**
   * Object.clone gives a shallow copy of id and any subclass fields. Because the class implements
   * Cloneable, the checked exception should not arise, and it is rethrown as InternalError so
   * callers need no throws clause.
   */
  public Object clone() {
    try{
      DomainModel temp = (DomainModel) super.clone();
      return temp;
    }
    catch ( CloneNotSupportedException temp){
      throw new InternalError();
    }
  }

  /**
   * Returns the 'id' for the object.
   *
   * @return The 'id' for the object.
   */
  public int getId(){
    // Returns 1000 unless a subclass has assigned its own id.
    return id;
  }

  /**
   * Converts the int to its name.
   *
   * @param id The int to convert
   */
  public String getIdName(int id) {
    // Any value without a case keeps this default. For example, getIdName(45) returns "function
    // call", while getIdName(1000) returns "unknown".
    String result = "unknown";
    switch (id) {
      case expDECLARATION:  result = "declaration"; break;
      case expINITIALIZATION:  result = "initialization"; break;
      case expASSIGNMENT:  result = "assignment"; break;
      case expREFERENCING:  result = "referencing"; break;
      case expAUTO_DEALLOCATION:  result = "deallocation"; break;
      case expDYNAMIC_ALLOCATION:  result = "dynamic allocation"; break;
      case expDYNAMIC_ALLOCATION_INITIALIZATION :  result = "dynamic allocation and intiliazation"; break;
      case expDYNAMIC_DEALLOCATION:  result = "dynamic deallocation"; break;
      case expDEREFERENCING:  result = "dereferencing"; break;
      case expCONDITION:  result = "condition"; break;
      case expIF_CLAUSE:  result = "if clause"; break;
      case expELSE_CLAUSE:  result = "else clause"; break;
      case expUPDATE:  result = "update"; break;
      case expACTION:  result = "action"; break;
      case expCALL:  result = "function call"; break;
      case expPARAMETER_PASSING:  result = "parameter passing"; break;
      case expRETURN:  result = "function return"; break;
      case expINPUT:  result = "input"; break;
      case expPRINT:  result = "output"; break;
      case expEXECUTION:  result = "execution"; break;
      case expQUESTIONABLE:  result = "no"; break;
      case expERROR:  result = "error"; break;
      case expSYNTAX_ERROR:  result = "syntax error"; break;
      case expSEMANTIC_ERROR:  result = "semantic error"; break;
      case expRUNTIME_ERROR:  result = "runtime error"; break;
    }
    return result;
  }
}
