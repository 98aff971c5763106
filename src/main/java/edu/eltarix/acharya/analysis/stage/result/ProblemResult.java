package edu.eltarix.acharya.analysis.stage.result;

/**
 * Stores the actual data received from a problem
 */
public class ProblemResult extends BaseResult{
	
	/** The current problem number */
	protected int problemNumber;
	
	/** The template number of the problem */
	protected int templateNumber;
	
	/** How many steps the student had in their answer */
	protected int studentSteps;
	
	/** TRUE if the student actually attempted the problem */
	protected boolean attempted;
	
	/** How many steps of the student answer were correct */
	protected int correctSteps;
	
	/** How many steps the actual/ideal answer has */
	protected int actualSteps;
	
	/** Amount of time spent, in seconds, on the problem */
	protected int time;

	public ProblemResult(String inLearningObjective, int inProblemNumber, int inTemplateNumber, 
						   boolean inAttempted, int inStudentSteps, int inCorrectSteps, int inActualSteps, int inTime){
		
		super(inLearningObjective);
		problemNumber = inProblemNumber;
		templateNumber = inTemplateNumber;
		studentSteps = inStudentSteps;
		attempted = inAttempted;
		correctSteps = inCorrectSteps;
		actualSteps = inActualSteps;
		time = inTime;
	}
	
	/**
	 * Overrides the basic class and 
	 * retuns a string like this:
	 * On problem 1 (Template 101), entered 3 steps, correctly solved 2/3 steps in 30 seconds
	 * or
	 * On problem 1 (Template 101),  did not attempt the problem
	 */
	public String getAbbreviated(){
		String result = "";
		if (attempted)
			result = new StringBuffer("On problem ").append(problemNumber)
								   .append(" ")
								   .append("(Template ")
								   .append(templateNumber)
								   .append("), ")
								   .append("entered ")
								   .append(studentSteps)
								   .append(" steps, ")
								   .append("correctly solved ")
								   .append(correctSteps)
								   .append("/")
								   .append(actualSteps)
								   .append(" steps in ")
								   .append(time)
								   .append(" seconds").toString();
		else
			result = new StringBuffer("On problem ").append(problemNumber)
								   .append(" ")
								   .append("(Template ")
								   .append(templateNumber)
								   .append("), ")
								   .append(" did not attempt the problem").toString();
		return result;
	}
	
	public String getDetailed(){
		String result = "";
		if (attempted)
			result = new StringBuffer("For ").append(question).append("\n")
									.append("On problem ")
								   .append(problemNumber)
								   .append(" ")
								   .append("(Template ")
								   .append(templateNumber)
								   .append("), ")
								   .append("entered ")
								   .append(studentSteps)
								   .append(" steps, ")
								   .append("correctly solved ")
								   .append(correctSteps)
								   .append("/")
								   .append(actualSteps)
								   .append(" steps in ")
								   .append(time)
								   .append(" seconds").toString();
		else
			result = new StringBuffer("For ").append(question).append("\n")
									.append("On problem ")
								   .append(problemNumber)
								   .append(" ")
								   .append("(Template ")
								   .append(templateNumber)
								   .append("), ")
								   .append(" did not attempt the problem").toString();
		return result;
	}
	/**
	 * Wraps it all up and turns it into a single number.
	 * Extra steps entered by the student are subtracted from the correct steps.
	 * @return [0..1]
	 */
	public double getScore(){
		if (studentSteps>actualSteps){
			if (studentSteps-actualSteps>correctSteps)
			   return 0;
			else
			   return (double) (correctSteps-(studentSteps-actualSteps))/actualSteps;
		}
		else
			return (double) correctSteps/actualSteps;
	}
	
	public boolean getAttempted(){ return attempted; }
	
	public int getTemplateNumber(){ return templateNumber; }
	
	/** Convenience method for printing out the problem details */
	public void print(){
		System.out.println(new StringBuffer("Problem Number  ").append(problemNumber).toString());
		System.out.println(new StringBuffer("Template Number ").append(templateNumber).toString());
		System.out.println(new StringBuffer("Actual Answer has ").append(actualSteps).append(" steps").toString());
		System.out.println(new StringBuffer("Student Answer has ").append(studentSteps).append(" steps").toString());
		System.out.println(new StringBuffer("Student got ").append((double) correctSteps/actualSteps).append(" percentage correct").toString());
		System.out.println(new StringBuffer("Time spent on the problem ").append(time).append(" seconds").toString());
	}
	
	public static void main(String argv[]){
	
	}
}
