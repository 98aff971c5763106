package edu.eltarix.acharya.problet.model.control.abstraction;

import edu.eltarix.acharya.problet.model.control.ControlModel;
import edu.eltarix.acharya.problet.model.implement.ActivationRecord;
import edu.eltarix.acharya.problet.model.implement.CodeSegment;
import edu.eltarix.acharya.problet.model.implement.HeapModel;
import edu.eltarix.acharya.problet.model.implement.StackModel;
import edu.eltarix.acharya.problet.model.input.InputStream;
import edu.eltarix.acharya.problet.model.output.OutputStream;
import edu.eltarix.acharya.problet.template.ProcessedTemplate;

import java.util.Stack;
import java.util.Vector;

/**
 * This class handles a sequence of statements.
 */
public class StatementSequence extends Scope
{
	/**
	 * Holds all the Block children of this object. A StatementSequence may
	 * contain multiple children.
	 */
	protected Vector children;

	/**
	 * Constructor: Initializes the StatementSequence class object. First it
	 * calls the constructor of the superclass. Then each processed template
	 * is turned into its executing object. If a statement starts with "{", a
	 * Block object is created, added to the children vector and assigned as
	 * the "executor" of the template.
	 */
	public StatementSequence(ActivationRecord parentActivationRecord, HeapModel heap, String inTemplate)
	{
		// Must run before templateVector is read below.
		super(parentActivationRecord, heap,inTemplate);
		// Must exist before the loop below, because processForObject adds each Block child to it.
		children = new Vector(5);

		int templateVectorSize = templateVector.size();
		for (int templateVectorIndex=0; templateVectorIndex<templateVectorSize; templateVectorIndex++)
		{
		    ProcessedTemplate procTemplate = (ProcessedTemplate)templateVector.elementAt(templateVectorIndex);
			// Each template gets its executor here, once, so getCode and explainProcess can later
			// fetch it with getExecutor instead of rebuilding it.
			processForObject(procTemplate, heap);
		}
	}

	/**
	 * This method is called by the constructor for each element of
	 * templateVector. The statement is analyzed to be either a Block or an
	 * ordinary Statement. If the statement starts with "{", then a new Block
	 * object is created and used. Otherwise Scope's processForObject method is
	 * used.
	 * 
	 * @param procTemplate
	 *            ProcessedTemplate object holding the statement
	 * @param heap
	 *            The dynamically allocated heap memory
	 */
	protected void processForObject(ProcessedTemplate procTemplate, HeapModel heap)
	{
		Scope child;
		String statement = procTemplate.getTemplate();

		// This "{" test must match the ones in processForCode and processForExplanation, which
		// cast the executor set here to Scope.
		if (statement.startsWith("{"))
		{
			// The block is built on this sequence's activation record, so it resolves names
			// through it.
			child = new Block(activationRecord,heap, statement);
			children.addElement(child);

			//Now associate this child scope with this ProcessedTemplate
			procTemplate.setExecutor(child);
		}
		else
		{
			super.processForObject(procTemplate, heap);
		}
	}

	/**
	 * This method gets the textual code for this object. Each statement is
	 * handled by processForCode, and the next line number is cached for use
	 * by the next statement.
	 */
	public void getCode(Vector codeText,OutputStream output)
	{
		// Line numbers are 1-based: with 10 lines already in codeText, this sequence starts on
		// line 11.
		startLineNumber = codeText.size() + 1;
		int codeLineNumber = startLineNumber;

		int templateVectorSize = templateVector.size();
		for (int templateVectorIndex=0; templateVectorIndex<templateVectorSize; templateVectorIndex++)
		{
		    ProcessedTemplate procTemplate = (ProcessedTemplate)templateVector.elementAt(templateVectorIndex);
            // Each statement returns the next free line number, which the following statement
            // starts from.
            codeLineNumber = processForCode(procTemplate, codeLineNumber, codeText, output); 		
		}

		// Counts only the lines this call appended: starting at line 11 with 15 lines at the end
		// gives 5.
		totalSize =codeText.size()-startLineNumber+1;
	}

	/**
	 * This method is called by getCode() in this class. This method carries the
	 * processing for one statement. For a Block, the executor of the template
	 * writes its own code; otherwise getCode in the superclass is used.
	 * 
	 * @param procTemplate
	 *            ProcessedTemplate object which holds one statement
	 * @return The line number for holding after this statement is processed
	 */
	protected int processForCode(ProcessedTemplate procTemplate,int codeLineNumber, Vector codeText,OutputStream output)
	{
		Scope child;
		
		String statement = procTemplate.getTemplate();

		// Set before branching so blocks and ordinary statements both record their first line.
		procTemplate.setLineNumber(codeLineNumber);		

		if (statement.startsWith("{"))
		{
			child = (Scope) procTemplate.getExecutor();

			child.getCode(codeText,output);
			// A block starting on line 11 that writes 4 lines makes the next statement start on
			// line 15.
			codeLineNumber = codeLineNumber + child.getCodeLength();
			return codeLineNumber;
		}
		else
		{
			return (super.processForCode( procTemplate, codeLineNumber, codeText, output));
		}
	}

	/**
	 * This method gets explanation of control flow of this construct. This
	 * method takes care of statement sequence constructs. Here, each statement
	 * and the code sequence block is treated similarly. Only one level of
	 * recursion occurs, as a block knows how to explain itself.
	 * 
	 * @param controlStack
	 * 			Stack representing the chain of command for the resumable
	 * 			code segments in the current program
	 * 
	 * @param stack
	 *            The runtime activation record stack
	 * @param heap
	 *            The dynamically allocated heap memory
	 * @param input
	 *            Input stream for keyboard input
	 * @param output
	 *            Output stream for display
	 * @param explanation
	 *            Vector object containing explanation of execution
	 * @param errors
	 *            Vector object containing errors found during run
	 * @param stepFlag
	 *            boolean representing whether a step mode is used for resumable
	 *            execution
	 * 
	 * @return An integer value that represents the status of execution
	 */
	public int explainProcess(Stack controlStack,StackModel stack, HeapModel heap,
							  InputStream input, OutputStream output,
							  Vector explanation, Vector errors, boolean stepFlag)
	{
		ProcessedTemplate procTemplate;
		// CONTINUE_EXECUTION is the normal status; in non-step mode an empty sequence returns it
		// unchanged.
		int status = CONTINUE_EXECUTION;		
		int templateVectorSize = templateVector.size();
				
				
		// In step mode one statement runs per call, and the position is kept in a CodeSegment on
		// controlStack so the next call resumes there.
		if(stepFlag)
		{
			ControlModel nextObject;
			CodeSegment codeSegment = null;
			int nextStatus, nextStatement;
				
			
			//This happens only in the first call to statement sequence. 
			if(controlStack.empty() || (codeSegment = (CodeSegment)controlStack.peek()).getControlStatement()!=this)
			{
				// A new segment is pushed whenever the top of the stack belongs to another
				// construct.
				codeSegment = new CodeSegment(this);
				controlStack.push(codeSegment); 
			}
		
			// A nested segment that ended with status <= 0 stored that status here before popping
			// itself.
			nextStatus = codeSegment.getStatus();
						
			// Unwinds one level per call, passing the status up to the enclosing segment.
			if(0 >= nextStatus)
			{
				controlStack.pop();
				
				if(!controlStack.empty())
				{
					((CodeSegment)controlStack.peek()).setStatus(nextStatus);					
				}				

				return nextStatus;
			}
			
			nextStatement = codeSegment.getInstructionPointer();
			
			// Past the last statement, this segment is finished and the enclosing construct
			// resumes in this same call. An empty stack means the outermost sequence has ended, so
			// END_EXECUTION is returned.
			if(nextStatement>= templateVectorSize)
			{
				controlStack.pop();
								
				if(!controlStack.empty())
				{
					nextObject = ((CodeSegment)controlStack.peek()).getControlStatement();
				
					return nextObject.explainProcess(controlStack, stack, heap, input, output,
											 explanation, errors, true);
				}
				else
				{
					//This is the start symbol. It has ended where it should.
					return END_EXECUTION;
				}
			}
			
			procTemplate = (ProcessedTemplate)templateVector.elementAt(nextStatement);
			// The pointer is advanced before the statement runs, so the next resume starts with
			// the following statement.
			codeSegment.incrementInstructionPointer();
			
			status = processForExplanation(procTemplate, controlStack,stack, heap,
												input, output, explanation, errors, stepFlag);
			
			// The same unwinding as above, triggered by the statement just run.
			if (status <= 0)
			{
				controlStack.pop();
								
				if(!controlStack.empty())
				{
					((CodeSegment)controlStack.peek()).setStatus(status);					
				}				

				return status;
			}
		}
		else
		{
			// Without step mode, all statements run in one call, stopping at the first status <=
			// 0.
			for (int templateVectorIndex=0; templateVectorIndex<templateVectorSize; templateVectorIndex++)
			{
				procTemplate = (ProcessedTemplate)templateVector.elementAt(templateVectorIndex);
									
				status = processForExplanation(procTemplate, controlStack,stack, heap,
												input, output, explanation, errors, stepFlag);
				
				if (status <= 0)
				{
					return status;
				}
			}
		}
				
		return status;
	}

	/**
	 * This is a helper method that takes care of explanation generation of one
	 * statement. For a Block, the executor of the template is found and its
	 * explainProcess() method executed. Otherwise, the normal processing is
	 * done for normal statements.
	 * 
	 * @param procTemplate
	 *            ProcessedTemplate object representing the current statement
	 * @param controlStack
	 * 			Reference of a control stack for resumable code segments
	 * @param stack
	 *            The runtime activation record stack
	 * @param heap
	 *            The dynamically allocated heap memory
	 * @param input
	 *            Input stream for keyboard input
	 * @param output
	 *            Output stream for display
	 * @param explanation
	 *            Vector object containing explanation of execution
	 * @param errors
	 *            Vector object containing errors found during run
	 * 
	 * @param stepFlag
	 * 			if true, the program runs in a step mode only					
	 *						
	 * @return An integer value that represents the status of execution
	 */
	protected int processForExplanation(ProcessedTemplate procTemplate,
								  		Stack controlStack, StackModel stack, HeapModel heap,
										InputStream input, OutputStream output,
										Vector explanation, Vector errors, boolean stepFlag)
	{
		Scope child;
		String template;


		template = procTemplate.getTemplate();

		if (template.startsWith("{"))
		{
			child = (Scope) procTemplate.getExecutor();

			// Without step mode the block's own status is passed on
			int blockStatus = child.explainProcess(controlStack, stack, heap, input, output,
									explanation, errors, stepFlag);
			if (!stepFlag)
			{
				return blockStatus;
			}
			// In step mode CONTINUE_EXECUTION is returned here, so the loops in explainProcess go on
			// to the statement after any block.
			return CONTINUE_EXECUTION;			
		}
		else
		{
			return (super.processForExplanation(procTemplate,
									  controlStack, stack, heap, input, output,
									  explanation, errors, stepFlag));
		}
	}

	/**
	 * Empty main routine.
	 */
	public static void main(String[] args)
	{
	}
}
