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

import java.util.Stack;
import java.util.Vector;

/**  This class represents the while statement of the C language. An example while statement is given below:
Code Template Example:<br>
      while(<T Condition <V a> < <V b>>)<br>
      <BL>printf("\nLength = %f",<V length>);</BL><br>
<br>
The template shown above will be matched against codes like "while(i<len)" and "while(printLen<len)" 
A temporary activation record is created to hold any variable declarations in the condition statement.
Scope of the assignment part of the condition statement is the while loop along 
the entire execution.<br>
While Loop is very similar to Do While Loop except that the Condition is evaluated before the Body is executed.
**/

public class WhileModel extends AbstractLoopModel 
{
     /**
      * Stored in id at the end of the constructor.
      */
     public static final int IDENTITY = 1500;
     private ActivationRecord condRecord;

  /**
   * A declared condition gets its own record, and the body is bound under it so it sees the
   * declared variable.
   */
  public WhileModel(ActivationRecord parent,HeapModel heap,String in_template,int in_scopeType)
  {
        super(in_template);  // This template is used to extract the condition
        loopName = "while loop";
        // The loop test is iterations <= iterationLimit from 0, so the MAX_ITERATIONS limit of 100
        // allows up to 101 body runs.
        iterationLimit = MAX_ITERATIONS;
        condition = extractCondition(template);
        condRecord = null;
        if (condition != null)
        {
           if (!condition.startsWith("<T"))
           {
              // Unlike the for header, this condition has no trailing ';', so the whole string is
              // used.
              condition_exp = new Expression(condition, parent);
           }
           else
           {
              // A ';' is appended before the Statement is built, because the condition extracted
              // here has none.
              conditionScope = new Statement(parent, heap,
                      condition + ";");
              condRecord = conditionScope.getActivationRecord();
              // Runs from "<V" to the end. No character is dropped, because the condition string
              // carries no ';'.
              String assignCond = condition.substring(condition.indexOf("<V"));
              condition_exp = new Expression(assignCond, condRecord);
           }
        }
        else //  There was no condition. So create a condition with value "true" or 1.
        {
           // With no condition the loop runs until a break or the iteration limit.
           condition_exp = new Expression("true", parent);
        }
        loopScopeTemplate  = getPastPattern(template,condition,'(');
	     ActivationRecord tempActivation = null;
        if(condRecord != null)  tempActivation = condRecord;
        else   tempActivation = parent;
        if(loopScopeTemplate.startsWith("{"))  // if its a compound statement do the following
        {
              // A body like "{a; b;}" becomes "a; b;". This assumes the last character is the
              // closing brace.
              loopScopeTemplate = loopScopeTemplate.substring(1,loopScopeTemplate.length()-1);
              loopScope = new StatementSequence(tempActivation,heap,loopScopeTemplate);
        }
        else    // not a compound statement. so no need to filter the sides for the scope
        {
              loopScope = new Statement(tempActivation,heap,loopScopeTemplate);
        }
        id = IDENTITY;
  }//end WhileModel()
  
  /**
   * getCode converts the template body from Template language to Actual C Code
   * and adds the resulting lines to codeText.
   * @param codeText Vector of CodeLine objects that holds the accumulated code.
   * @param output is the OutputStream object that holds output information and associated stuff.
   */
  public void getCode(Vector codeText,OutputStream output)
  {
	// totalSize first holds the line count before the loop, and the loop starts on the next
	// 1-based line.
	totalSize = codeText.size();
	startLineNumber = totalSize + 1;

	String code = "";
      int codeLineNumber = startLineNumber;

	// build the first line of code using the template
	if(condition != null)
	{
		if(condition.startsWith("<T"))
		{
			Vector condLoopText = new Vector(2,1);
			((Statement)conditionScope).getCode(condLoopText,output,codeLineNumber);
        		code = "while(" + ((CodeLine)condLoopText.firstElement()).getLineCode();
        		// Drops the statement line's last character so that ')' closes the header in its
        		// place.
        		code = code.substring(0,code.length()-1);
        		code = code + ")";
                          CodeLine currentCodeLine = new CodeLine(code,condition,codeLineNumber);
                currentCodeLine.addtoLineObjects(condition_exp.getExpressionVariables());
                codeText.addElement(currentCodeLine);
		}
		else
		{
        		code = "while(" + condition_exp.printExpression() + ")";
                  CodeLine currentCodeLine = new CodeLine(code,condition,codeLineNumber);
                  currentCodeLine.addtoLineObjects(condition_exp);
                  currentCodeLine.addtoLineObjects(condition_exp.getExpressionVariables());
                  codeText.addElement(currentCodeLine);
		}
	}
	else
	{	// there is no condition
		code = "while( )";
                 CodeLine currentCodeLine = new CodeLine(code,"",codeLineNumber);
                 codeText.addElement(currentCodeLine);
	}

	// build the body template(it could be a very simple statement) of code
	if(loopScope instanceof StatementSequence)
	{
      		// A compound body puts "{" on start+1, the same line passed to explainBody.
      		codeText.addElement(new CodeLine("{","{",codeLineNumber+1));
		  
                 // The increment and decrement must stay paired around the body.
                 CodeLine.incrementIndentation();
                 loopScope.getCode(codeText,output);
                 CodeLine.decrementIndentation();
		 codeText.addElement(
		 new CodeLine("} // End of while loop from line "+startLineNumber,"}",(codeText.size()+1)));
	}
	else
	{
                 CodeLine.incrementIndentation();
                 loopScope.getCode(codeText,output);
                 CodeLine.decrementIndentation();
	}

	// totalSize becomes the number of lines this loop added.
	totalSize = codeText.size()-totalSize;
  }// end getCode()

  /**
   * Explains While Loop.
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
      	int codeLineNumber = startLineNumber;
        String lineExplanation = "";

   	lineExplanation = "A while loop is executed on line ";
   	lineExplanation =  lineExplanation + "<RD>" + codeLineNumber + "</RD>.";
        explanation.addElement(
                new ExplanationLine(this,expCALL,lineExplanation,codeLineNumber));

      	// The count is reset on every execution, so the limit applies per run.
      	iterations = 0;

        // The condition is recreated against the current stack before any declaration in it is
        // explained.
        condition_exp = recreateCondition(stack,condition,conditionScope);
	int status = explainIfVarDeclaration(controlStack,stack,heap,input,output,explanation,errors,stepFlag,condition,conditionScope);
        // A result of zero or less stops. The explanation so far is still wrapped into one
        // paragraph.
        if(status <= 0)
	{
 		globalExplanation.addElement(
			new ExplanationPara(this,expEXECUTION,explanation,startLineNumber));      
              	return status;
	}

       	status = explainConditionEvaluation(explanation,errors,iterations,codeLineNumber);
       	if(status <= 0)
	{
  		globalExplanation.addElement(
		new ExplanationPara(this,expEXECUTION,explanation,startLineNumber));
		return status;
	}

     	while(condition_exp.getRoot().getValue().getBooleanValue() && ((iterations <= iterationLimit)))
  	{
       		getLoopValues(condVarVector,condValueVector);
                 status = explainBody(controlStack,stack,heap,input,output,explanation,errors,stepFlag,iterations,codeLineNumber+1);
                 if(status <= 0)
		{
			// A break ends the loop through endLoopExecution with loopEntered true, so the body
			// scope is closed.
			if(BREAK_EXECUTION == status)
			{
            			explanation.addElement(
			      new ExplanationLine(this,expRETURN,"This breaks out of the while loop from line <RD>"+startLineNumber+"</RD>",codeLineNumber));
            			return endLoopExecution(stack,heap,input,output,globalExplanation,explanation,errors,true,codeLineNumber);
         		}
			else if(CONTINUE_EXECUTION != status)
			{
				globalExplanation.addElement(new ExplanationPara(this,expEXECUTION,explanation,startLineNumber));          
				return status;
			}
		}

		// The count is raised before the re-test, so the condition evaluation sees the number of
		// finished body runs.
		iterations++;
      		status = explainIfVarDeclaration(controlStack,stack,heap,input,output,explanation,errors,stepFlag,condition,conditionScope);
      		if(status <= 0)
		{
                 	globalExplanation.addElement(
                                   		new ExplanationPara(this,expEXECUTION,explanation,startLineNumber));
  			return status;
		}
                          	status = explainConditionEvaluation(explanation,errors,iterations,codeLineNumber);
                          	if(status <= 0)
			{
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

  private int endLoopExecution(StackModel stack,HeapModel heap,InputStream input,OutputStream output,
                                                  Vector globalExplanation,Vector explanation,Vector errors,boolean loopEntered,int codeLineNumber)
  {
        	 // Moves to the last line of the loop. For example, start 11 and totalSize 4 gives 14,
        	 // and the next line is 15.
        	 codeLineNumber += totalSize-1;
                 // The body scope is ended only when the body ran at least once or a break
                 // occurred.
                 if(loopEntered)
		{
                 	if(iterationLimit == MAX_INFINITE_ITERATIONS)	return INFINITE_EXECUTION;
               		endScope(stack, heap, input, output, explanation, errors,codeLineNumber,loopName);
		}
		// The condition record is closed after the body scope, innermost first.
		if(condition != null && condition.indexOf("<T") != -1)
               	{
               		endScope(stack, heap, input, output, explanation, errors,codeLineNumber,"");
                 }
                 codeLineNumber = codeLineNumber+1;

		String lineExplanation = "The remaining code continues execution ";
                 lineExplanation += "on line <RD>" + codeLineNumber + "</RD>.";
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
