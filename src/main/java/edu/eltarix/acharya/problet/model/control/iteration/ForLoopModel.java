package edu.eltarix.acharya.problet.model.control.iteration;

import edu.eltarix.acharya.problet.line.CodeLine;
import edu.eltarix.acharya.problet.line.ExplanationLine;
import edu.eltarix.acharya.problet.line.ExplanationPara;
import edu.eltarix.acharya.problet.model.control.abstraction.Statement;
import edu.eltarix.acharya.problet.model.control.abstraction.StatementSequence;
import edu.eltarix.acharya.problet.model.expression.Expression;
import edu.eltarix.acharya.problet.model.implement.ActivationRecord;
import edu.eltarix.acharya.problet.model.implement.HeapModel;
import edu.eltarix.acharya.problet.model.implement.StackModel;
import edu.eltarix.acharya.problet.model.input.InputStream;
import edu.eltarix.acharya.problet.model.output.OutputStream;
import edu.eltarix.acharya.problet.template.TemplateParser;

import java.util.Stack;
import java.util.Vector;

/**
This class represents the for statement of the C language. An example for statement is given below:
<br>
     for(<T Init <V I> = <L 0>;>; <V I> < <L 10>; <V I>++)<br>
          <BL>printf("\nHello World % i",<V I>);</BL><br>
The TemplateParser utilizes templates to analyze the basic syntax of the for statement and breaks 
them into three parts, namely Initialization, Condition, and Update. The condition is represented by 
a relational operation or an assignment returning a relational operation (a statement).<br>
<br>
Each part is linked up with an Expression Object. Scope of Initialization statement is for the immediate for loop.<br>
<br>
For loop is basically like a while loop with components added for Initialization and Update. The Scope of
both the For Loop Body (BL) and the Initialization statement is the for loop.<br>
<br>
For interactive execution, the initialization component and update component are handled like separate individual statements 
and the entire for loop is handled pretty much like a while loop. The initialization statement resides during the entire execution
of the for loop.
*/

public class ForLoopModel extends AbstractLoopModel 
{
  /**
   * Stored in id at the end of the constructor.
   */
  public static final int IDENTITY = 1700;
  protected Expression initial_exp;
  protected Vector updateExpObjects;

  private ActivationRecord initRecord;
  private ActivationRecord condRecord;

  /**
   * Builds the header parts and the body as nested scopes. A declared initialization gets its own
   * record. A declared condition hangs under it. The update and body are bound to the innermost
   * record that exists, so a variable declared in the header is visible in all later parts.
   */
  public ForLoopModel(ActivationRecord parent,HeapModel heap,String in_template,int in_scopeType)
  {
      super(in_template);
      // The loop test is iterations <= iterationLimit, starting from 0, so the MAX_ITERATIONS limit
      // of 100 allows at most 101 body runs.
      this.iterationLimit = MAX_ITERATIONS;
      this.loopName = "for loop";
      String header = extractCondition(template);
      // The header is also used below to find where the body template starts.
      parseHeader(header);
      // get Initial Statement as an expression object
      initialScope = null;
      initRecord = null;
      if(initial != null)
      {
           // A "<T" prefix marks a statement template, which gets its own Statement and activation
           // record.
           if(initial.startsWith("<T"))
           {
               initialScope = new Statement(parent,heap,initial);
               initRecord = initialScope.getActivationRecord();
               // extract the assignment part from the statement.
               // The first character of the assignment is '<V'. so if we extract a substring starting from '<V' to length-1
               // we should be able to get the assignment part.
               initial_exp = new Expression(initial.substring(initial.indexOf("<V"),initial.length()-1),initRecord);
           }
           else
          {
               // parseHeader keeps the terminating ';' on this part, so the last character is
               // dropped. No new record is made, so the expression binds to the parent.
               initial_exp = new Expression(initial.substring(0,initial.length()-1),parent);
          }
      }

      conditionScope= null;
      condRecord = null;
      ActivationRecord tempActivation = null;
      // A condition declared in the header must see variables declared in the initialization, so
      // the initialization record is preferred as its parent.
      if(initRecord != null)  tempActivation = initRecord;
      else  tempActivation = parent;
      // get Condition or create condition as an expression.
      if(condition != null)
      {
           if(condition.startsWith("<T"))
           {
               conditionScope = new Statement(tempActivation,heap,condition);
               condRecord = conditionScope.getActivationRecord();
               // The first character of the assignment is '<V'. so if we extract a substring starting from '<V' to length-1
               // we should be able to get the assignment part.
               condition_exp = new Expression(condition.substring(condition.indexOf("<V"),condition.length()-1),condRecord);
           }
           else
              condition_exp = new Expression(condition.substring(0,condition.length()-1),tempActivation);
      }
      else   //  There was no condition. So create a condition with value "true" or 1.
	{
           // With no condition the loop runs until a break or the iteration limit.
           condition_exp = new Expression("true",tempActivation);
	}

     tempActivation = null;
     // The update is bound to the innermost header record, so it can reach variables declared in
     // either the condition or the initialization.
     if(condRecord != null)     tempActivation = condRecord;
     else if(initRecord != null)  tempActivation = initRecord;
     else     tempActivation = parent;

     updateExpObjects = getUpdateExpObjects(update,tempActivation);

     loopScopeTemplate  = getPastPattern(template,header,'(');
     
     tempActivation = null;
     if(condRecord != null)     tempActivation = condRecord;
     else if(initRecord != null)  tempActivation = initRecord;
     else     tempActivation = parent;

     // A compound body "{a; b;}" becomes "a; b;" and is built as a StatementSequence. This assumes
     // the last character is the closing brace.
     if(loopScopeTemplate.startsWith("{"))
     {
          loopScopeTemplate = loopScopeTemplate.substring(1,loopScopeTemplate.length()-1);
          loopScope = new StatementSequence(tempActivation,heap,loopScopeTemplate);
     }
     else
	{
          loopScope = new Statement(tempActivation,heap,loopScopeTemplate);
	}

     id = IDENTITY;
  }

  /**
   * Parse the header of a for statement.
   * @param header String representing a for loop header.
   */
  public void parseHeader(String header)
  {
         //separate header to parts using semi-colons
         int headerIndex = 0;

         // get Initial part of Header
         initial = TemplateParser.getNextStatement(header,headerIndex);
         // getNextStatement trims, so the index moves past the part where it is found, blanks
         // before it included.
         headerIndex = header.indexOf(initial,headerIndex) + initial.length();
         initial = initial.trim();
         // A lone ';' means the part is empty. Callers test for null, not for ";".
         if(initial.equals(";"))  initial = null;

         // get Condition Part of Header
         condition = TemplateParser.getNextStatement(header,headerIndex);
         headerIndex = header.indexOf(condition,headerIndex) + condition.length();
         condition = condition.trim();
         if(condition.equals(";"))  condition = null;

         //Get Update Part of Header
         update = TemplateParser.getNextStatement(header,headerIndex);
         update = update.trim();
         // The update is the last part and is tested by length rather than against ";".
         if(update.length()<1)  update = null;

  }// end parseHeader()


  /**
   * Get Update Expressions for a for loop header.
   * Purpose is to be able to execute the update part.
   * @param update The update part of a for loop header.
   * @param parent Parent Activation record in which the comma expressions are to be executed.
   * @return Vector contains several Expression Objects of a update part of a for loop header.
   */
  private Vector getUpdateExpObjects(String update,ActivationRecord parent)
  {
	// A null update yields an empty vector, so the update loops below run zero times.
	Vector updateExpObjects = new Vector(2,1);
	if(update != null)
	{
          int currentPosIndex = 0;
          int prevPosIndex = 0;
          String updateSection = "";
          if(update.indexOf(",") == -1)                                                      // In case there is no comma.
          {
                updateExpObjects.addElement(new Expression(update,parent));
          }
          else
          { 
               // Example: for "i++,j--" the first pass finds the comma at 3, sets currentPosIndex
               // to 4 and adds "i++". The loop then stops, and the rest "j--" is added below.
               while( (update.indexOf(",",currentPosIndex)) != -1)
               {
                  prevPosIndex = currentPosIndex;                                        // record comma position
                  currentPosIndex = update.indexOf(",",prevPosIndex) + 1;          // move one token past comma and search for next
                  updateSection = update.substring(prevPosIndex,currentPosIndex-1);       // extract chunk from previous comma to here.
                  updateExpObjects.addElement(new Expression(updateSection,parent));
               }
               // The text after the last comma. Trailing spaces are kept here and trimmed only
               // when printed.
               updateSection = update.substring(currentPosIndex,update.length());
               updateExpObjects.addElement(new Expression(updateSection,parent));         // add rest of the update expression
          }
	}
	return updateExpObjects;
  }

  /**
   * getCode returns Code associated with the for loop from the template.
   * @param codeText Vector of CodeLine objects representing entire program text
   * @param output OutputStream of the program
   */
  public void getCode(Vector codeText,OutputStream output)
  {
	// totalSize first holds the line count before this loop, and the loop starts on the next
	// 1-based line. With 10 existing lines, the loop starts on line 11.
	totalSize = codeText.size();
	startLineNumber = totalSize + 1;

	String code ="";
      String token = "";
   	int index = 0;
	int templateIndex = 0;

      // The header always takes three lines: initialization on start, condition on start+1 and
      // update on start+2. explainProcess relies on these same offsets.
      int codeLineNumber = startLineNumber;

     //
     // Get Initialization Part.
     //
	String initCode = "";
	CodeLine currentCodeLine;
 	if(initial != null)
	{
	 	if(initial.startsWith("<T"))      // Init is a statement template
		{
 			// initCode statement
     			Vector initLoopText = new Vector(2,1);
			((Statement)initialScope).getCode(initLoopText,output,startLineNumber);
			// Only the first generated line of the initialization statement is used in the header.
			initCode = ((CodeLine)initLoopText.firstElement()).getLineCode();
		}
		else       // init is an expression
		{
			initCode = initial_exp.printExpression();
			initCode = initCode.trim();
			initCode =  initCode + ";";
		}
		initCode = "for( " + initCode;
                // create CodeLine Object and send it back
                currentCodeLine = new CodeLine(initCode,initial,codeLineNumber);
		currentCodeLine.addtoLineObjects(initial_exp.getExpressionVariables());
    		if(!initial.startsWith("<T"))                     // not a statement, since statement is local
      			currentCodeLine.addtoLineObjects(initial_exp);     // to loop and can change in parallel
	}
	else
	{
		// A placeholder line keeps the three-line header even when the part is empty, so the +1
		// and +2 offsets still hold.
		initCode = "for(   ;   ";
         currentCodeLine = new CodeLine(initCode,"",codeLineNumber);
	}
  	codeText.addElement(currentCodeLine);

     //
     // Get Condition Part
     //
	String condCode="";
  currentCodeLine = null;
	if(condition != null)
	{
 		if(condition.startsWith("<T"))      // Condition is a statement template
		{
			Vector condLoopText = new Vector(2,1);
			((Statement)conditionScope).getCode(condLoopText,output,codeLineNumber+1);
			condCode = "       "+((CodeLine)condLoopText.firstElement()).getLineCode();
		       currentCodeLine = new CodeLine(condCode,condition,codeLineNumber+1);
		      currentCodeLine.addtoLineObjects(condition_exp.getExpressionVariables());
	   	}
		else       // condition is an expression
		{
			condCode = condition_exp.printExpression();
			condCode = condCode.trim();
			condCode =  "       " + condCode + ";";
		       currentCodeLine = new CodeLine(condCode,condition,codeLineNumber+1);
		      currentCodeLine.addtoLineObjects(condition_exp);
		      currentCodeLine.addtoLineObjects(condition_exp.getExpressionVariables());
		}
	}
	else
	{
		condCode = "   ;   ";
        	currentCodeLine = new CodeLine(condCode,"",codeLineNumber+1);
	}
	codeText.addElement(currentCodeLine);

     //
     // Get Update Part
     //
	 String updateCode = "";
   currentCodeLine = null;
	if(update != null)
	{
		String tempUpdateCode = "";
            for(int i=0;i<updateExpObjects.size();i++)
            {
		// Expressions are joined with ", ", so "i++" and "j--" print as "i++, j--".
		if(i>0)    updateCode = updateCode + ", ";				// Add comma for subsequent expressions
		tempUpdateCode = ((Expression)updateExpObjects.elementAt(i)).printExpression();
		tempUpdateCode = tempUpdateCode.trim();
		updateCode = updateCode + tempUpdateCode;	// accumulate the actual updates
            }
		updateCode = "       " + updateCode + " )";
		currentCodeLine = new CodeLine(updateCode,update,codeLineNumber+2);
            for(int i=0;i<updateExpObjects.size();i++)
		{	// add all the expression objects.
			currentCodeLine.addtoLineObjects((Expression)updateExpObjects.elementAt(i));
		}
	}
	else
	{
		updateCode = "       )";
        	currentCodeLine = new CodeLine(updateCode,"",codeLineNumber+2);
	}
	codeText.addElement(currentCodeLine);

     //
     // Get Loop body part
     //
	if(loopScope instanceof StatementSequence)
	{
  		// For a compound body the "{" sits on start+3, the line passed to explainBody.
  		codeText.addElement(new CodeLine("{","{",codeLineNumber+3));

                // Indentation is raised only while the body prints, so every increment needs its
                // matching decrement.
                CodeLine.incrementIndentation();
                loopScope.getCode(codeText,output);
                CodeLine.decrementIndentation();
  		// The closing brace goes on the next free line, after all body lines.
  		codeText.addElement(
		new CodeLine("} // End of for loop from line "+startLineNumber,"}",(codeText.size()+1)));
	}
	else
	{
                CodeLine.incrementIndentation();
                loopScope.getCode(codeText,output);
                CodeLine.decrementIndentation();
	}

	// totalSize now becomes the number of lines this loop added. For example, 10 lines before and
	// 16 after gives 6.
	totalSize = codeText.size()-totalSize;
  }// end getCode()



  /**
   * Explains Initial part of the For Loop.
   * @param controlStack is the Control Stack of Current Execution.
   * @param stack is real models memory representations of Current Activation/Scope.
   * @param heap is real models memory representation of the running program.
   * @param input is real models representation of program input.
   * @param output is real models representation of program output, which will be updated during execution
   * @param explanation is very specific to real model. It holds all explanations of the statements executed.
   * @param errors Vector of error objects created in the process of executing that line.
   * @param stepFlag True if the user has not chosen smart step option. 
   * @param lineNumber line number in which the explanation begins.
   * @return int value representing execution state, which is one Break, continue, Return, or normal execution
   */
  public int explainInitial(Stack controlStack,StackModel stack,HeapModel heap,InputStream input,OutputStream output,
                                     Vector explanation,Vector errors, boolean stepFlag,int lineNumber)
  {
                // Only a statement-template initialization can change this. The expression and
                // empty cases return CONTINUE_EXECUTION.
                int status = CONTINUE_EXECUTION;
                String lineExplanation  = "<BD> Initialization: </BD>";
                          explanation.addElement(
                          new ExplanationLine(this,expINITIALIZATION,lineExplanation,lineNumber));

	     String Token = "";
          int ptrIndex = -1;
          int varIndex = -1;
          int templateIndex = -1;

	if(initial != null)
	{      // there is an initialization statement

		if(initial.startsWith("<T"))    // Test if initial Statement is :"a template"
		{
			// A deep clone of the initialization record is pushed, so each execution starts from
			// the template's own state. It stays on the stack until the endScope call in
			// endLoopExecution.
			stack.push(initialScope.getActivationRecord().deepClone());
                     status = initialScope.explainProcess(controlStack,stack,heap,input,output,explanation,errors,stepFlag);
		}
		else       // initial statement is an expression
		{
			// The expression is rebound to the record on top of the stack at run time, instead of
			// the parent used in the constructor.
			initial_exp = new Expression(initial.substring(0,initial.length()-1),(ActivationRecord)stack.peek());
     			initial_exp.explainProcess(stack,heap,input,output,explanation,errors,initial,expASSIGNMENT,lineNumber,true);
		}
	}
	else
	{
	  	lineExplanation = "This loop does not have an initialization statement.";
	  	explanation.addElement(
                      new ExplanationLine(this,expINITIALIZATION,lineExplanation,lineNumber));
	}
   	return status;
  }

  /**
   * Explains Update part of the For Loop.
   * @param stack is real models memory representations of Current Activation/Scope.
   * @param heap is real models memory representation of the running program.
   * @param input is real models representation of program input.
   * @param output is real models representation of program output, which will be updated during execution
   * @param explanation Vector of explanations that need to be made by this statement
   * @param errors Vector of error objects created in the process of executing that line.
   * @param lineNumber Line number in actual source code associated with this explanation
   */
  public int explainUpdate(StackModel stack,HeapModel heap,InputStream input,OutputStream output,
                                          Vector explanation,Vector errors,int lineNumber)
  {
                 int status = CONTINUE_EXECUTION;
                 String lineExplanation  = "<BD>Update: </BD>";
                 explanation.addElement(
                          new ExplanationLine(this,expUPDATE,lineExplanation,lineNumber));

                 if(update != null)
		 {
      		// Comma-separated updates run left to right in the order written.
      		for(int i=0;i<updateExpObjects.size();i++)
      		{
			((Expression)updateExpObjects.elementAt(i)).explainProcess(stack,heap,input,output,explanation,errors,update,expASSIGNMENT,lineNumber,true);
      		}
		}
		else
		{
	  		lineExplanation = "This loop does not have an update statement. ";
                 	explanation.addElement(
                             new ExplanationLine(this,expUPDATE,lineExplanation,lineNumber));
		}
                return status;
  }
 /**
   * Explains For Loop.
   * @return int value representing execution state, which is one Break, continue, Return, or normal execution
   * @param controlStack is the Control Stack of Current Execution.
   * @param stack is real models memory representations of Current Activation/Scope.
   * @param heap is real models memory representation of the running program.
   * @param input is real models representation of program input.
   * @param output is real models representation of program output, which will be updated during execution
   * @param globalExplanation is very specific to real model. It holds all explanations of the statements executed.
   * @param errors is Vector of error objects, which may hold errors in the error check process. 
   * @param stepFlag The user did not choose smart steps if this parameter is set to true. 
   */
  public int explainProcess(Stack controlStack,StackModel stack,HeapModel heap,InputStream input,OutputStream output,
                                         Vector globalExplanation,Vector errors,boolean stepFlag)
  {
	Vector explanation = new Vector(2,1);
      	// Line offsets follow getCode: condition on +1, update on +2 and body on +3.
      	int codeLineNumber = startLineNumber;
        String lineExplanation = "";
	
   	lineExplanation = "A for-loop is executed on line <RD>";
   	lineExplanation = lineExplanation + codeLineNumber + "</RD>.";
   	explanation.addElement(
		new ExplanationLine(this,expCALL,lineExplanation,codeLineNumber));

      	// The count is reset on every execution, so the limit applies per run of the loop.
      	iterations = 0;

	// Execute Initialization Part
     	int status = explainInitial(controlStack,stack,heap,input,output,explanation,errors,stepFlag,codeLineNumber);
  	// A result of zero or less stops the loop. The explanation gathered so far is still wrapped
  	// into one paragraph and kept.
  	if(status <= 0)
	{
		// there are errors in initialization
      		globalExplanation.addElement(
			new ExplanationPara(this,expEXECUTION,explanation,startLineNumber));
  		return status;
	}
    	// Execute Condition Part
     	lineExplanation  = "<BD> Condition: </BD>";
     	explanation.addElement(
        	new ExplanationLine(this,expCONDITION,lineExplanation,codeLineNumber+1));

   	// The condition is recreated against the current stack after initialization, so it sees any
   	// record just pushed.
   	condition_exp = recreateCondition(stack,condition,conditionScope);

     	status = explainIfVarDeclaration(controlStack,stack,heap,input,output,explanation,errors,stepFlag,condition,conditionScope);
      	if(status <= 0)
	{
      		globalExplanation.addElement(
			new ExplanationPara(this,expEXECUTION,explanation,startLineNumber));
		return status;
	}

     	status = explainConditionEvaluation(explanation,errors,iterations,codeLineNumber+1);
      	if(status <= 0)
	{
		//there errors in condition evaluation
      		globalExplanation.addElement(
			new ExplanationPara(this,expEXECUTION,explanation,startLineNumber));
		return status;
	}

      	// The update expressions are rebuilt against the record now on top of the stack, after the
      	// header records have been pushed.
      	updateExpObjects = getUpdateExpObjects(update,(ActivationRecord)stack.peek());

  	// The condition value checked here comes from the last explainConditionEvaluation call.
  	while(condition_exp.getRoot().getValue().getBooleanValue()
      	&& ((iterations <= iterationLimit)))
  	{
      		getLoopValues(condVarVector,condValueVector);
                 status = explainBody(controlStack,stack,heap,input,output,explanation,errors,stepFlag,iterations,codeLineNumber+3);
                  if(status <= 0)
		{
			// there is a loop break statement
			if(BREAK_EXECUTION == status)
			{
    				explanation.addElement(
                               		                         new ExplanationLine(this,expRETURN,
                                                        "This breaks out of the for loop from line <RD>"+startLineNumber+"</RD>",codeLineNumber));
        			// Pay attention to line number depending on loop type.
        			return endLoopExecution(stack,heap,input,output,globalExplanation,explanation,errors,true,codeLineNumber);
    			}
			else if(CONTINUE_EXECUTION != status)
			{
				// other control statements return here
				globalExplanation.addElement(new ExplanationPara(this,expEXECUTION,explanation,startLineNumber));
				return status;
			}
		}

                // The count is raised before the update and the re-test, so the condition is
                // evaluated with the number of finished body runs.
                iterations++;

		// Execute update part
     		status = explainUpdate(stack,heap,input,output,explanation,errors,codeLineNumber+2);
      		if(status <= 0)
		{
			// there is an error in explainUpdate
      			globalExplanation.addElement(
			new ExplanationPara(this,expEXECUTION,explanation,startLineNumber));
			return status;
		}
      		// lineExplanation still holds the Condition heading set before the loop, so every
      		// re-test is labeled the same way.
      		explanation.addElement(
                                           new ExplanationLine(this,expCONDITION,lineExplanation,codeLineNumber+1));


     		status = explainIfVarDeclaration(controlStack,stack,heap,input,output,explanation,errors,stepFlag,condition,conditionScope);
      		if(status <= 0)
		{
			//there is an error in explainIfVarDeclaration
      			globalExplanation.addElement(
			new ExplanationPara(this,expEXECUTION,explanation,startLineNumber));
			return status;
		}

                        status = explainConditionEvaluation(explanation,errors,iterations,codeLineNumber+1);
      			if(status <= 0)
			{
				//there is an error in explainConditionEvaluation
      				globalExplanation.addElement(
				new ExplanationPara(this,expEXECUTION,explanation,startLineNumber));
				return status;
			}

  	}
      	// Records the condition values once more after the final test.
      	getLoopValues(condVarVector,condValueVector);

	boolean loopEntered = false;
	if(iterations > 0) loopEntered = true;
    	return this.endLoopExecution(stack,heap,input,output,globalExplanation,explanation,errors,loopEntered,codeLineNumber);
  }

  /**
   * To end the loop execution of a for loop.
   */
  private int endLoopExecution(StackModel stack,HeapModel heap,InputStream input,OutputStream output,
                                                  Vector globalExplanation,Vector explanation,Vector errors,boolean loopEntered,int codeLineNumber)
  {
    		// Moves to the last line of the loop: start + totalSize - 1. For example, start 11 and
    		// totalSize 6 gives 16.
    		codeLineNumber += this.totalSize - 1;
    		// The body scope is ended only when the body ran at least once or a break occurred.
    		if(loopEntered)
		{
        		if(iterationLimit == MAX_INFINITE_ITERATIONS)	return INFINITE_EXECUTION;
        		if(iterationLimit != MAX_INFINITE_ITERATIONS)
               		{
                		endScope(stack, heap, input, output, explanation, errors,codeLineNumber,loopName);
               		}
		}

		// Scopes end innermost first: the condition record was pushed after the initialization
		// record, so it is closed before it.
		if(condition != null && condition.startsWith("<T"))
                {// End the Scope if condition has a scope
                      endScope(stack, heap, input, output, explanation, errors,codeLineNumber,"");
                }
		if(initial != null && initial.startsWith("<T"))
                {// End the Scope if initialization has a scope
                      endScope(stack, heap, input, output, explanation, errors,codeLineNumber,"");
                }
    		// The line right after the loop, where execution continues.
    		codeLineNumber = codeLineNumber+1;
    		// Pay attention to line number depending on loop type.
    		String lineExplanation  = "The remaining code continues execution";
    		lineExplanation += " from line <RD>" + codeLineNumber + "</RD>.";
    		explanation.addElement(
                	new ExplanationLine(this,expRETURN,lineExplanation,codeLineNumber));
    		globalExplanation.addElement(
			new ExplanationPara(this,expEXECUTION,explanation,startLineNumber));
    		return CONTINUE_EXECUTION;
  } 

  
  public static void main(String args[])
  {
  }
}
