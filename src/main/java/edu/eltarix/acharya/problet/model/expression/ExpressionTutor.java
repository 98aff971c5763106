package edu.eltarix.acharya.problet.model.expression;

import edu.eltarix.acharya.problet.Library;
import edu.eltarix.acharya.problet.knowledge.KnowledgeUnit;
import edu.eltarix.acharya.problet.line.LogLine;
import edu.eltarix.acharya.problet.model.expression.node.NodeModel;
import edu.eltarix.acharya.problet.model.expression.node.operator.Operator;
import edu.eltarix.acharya.problet.model.expression.node.operator.misc.Parenthesis;
import edu.eltarix.acharya.problet.model.expression.step.ExpressionGradeStep;
import edu.eltarix.acharya.problet.model.expression.step.ExpressionViewStep;
import edu.eltarix.acharya.problet.state.Configuration;
import edu.eltarix.acharya.problet.student.StudentModel;
import edu.eltarix.acharya.problet.student.StudentRecord;
import edu.eltarix.acharya.problet.utilities.log.LogModel;

import java.util.Vector;

/**
 * This class models the expression tutor. 
 * It compares student answer with the actual answer and assigns grade to student
 */
public class ExpressionTutor {
    /** the student model */
    private StudentModel student;
    /** the student log  */
    private LogModel log;

    /**
     * Creates expression tutor model
     * @param inStudent student model
     * @param inLog student log
     */
    public ExpressionTutor(StudentModel inStudent, LogModel inLog) {
	// The student model supplies the answers in grade() and receives every credit update and the
	// final record.
	student = inStudent;
        log = inLog;
    }

    /**
     * Assigns grade to student based on evaluation order
     * Each learning objective of each operator and of each operator pair gets a grade.
     * @param actualAnswer the actual answer
     * @param studentGrade student grade as a vector of grade strings
     */
    public void grade(Vector actualAnswer, Vector studentGrade) {
        // One record per graded expression. It is filled in below and handed to the student model
        // at the end.
        StudentRecord studentRecord = new StudentRecord();
        // Associate a new learning object vector for each expression
        Vector gradeStepVector = new Vector(2,1);
        // Each expression step counts as two steps
        int actualSize = actualAnswer.size();
        // Each step counts twice: once for identifying it and once for calculating its result. For
        // example, 3 actual steps give 6.
        studentRecord.setActualSteps(actualSize*2);
        Vector studentAnswer = student.getAnswers();
        int studentSize = studentAnswer.size();
        studentRecord.setStudentSteps(studentSize*2);
        String tempLearnObj;
        int studentIndex, cmpIndex, actualIndex;
	LogModel.addToLog(actualAnswer, LogLine.ANSWER);
	LogModel.addToLog(studentAnswer, LogLine.RESPONSE);
	// Stops at the first step the student got wrong. For example, correct, correct, wrong leaves
	// studentIndex at 2.
	for (studentIndex=0; studentIndex<studentSize; studentIndex++)
	    if (!((ExpressionViewStep)studentAnswer.elementAt(studentIndex)).getStepCorrect()) break;
        // All elements from 0 to studentIndex previously correctly identified by student
        int correctExtent = studentIndex;
        // Grade vector is a set of grades the student attained for each learning object.
        // One of entry in gradeArray for each member of actualAnswer
        int [] gradeArray = new int[actualSize];
        // The order in which the student attempted each actual step, or -1 where it was never
        // attempted. It is used for the pair comparisons below.
        int [] studentOrder = new int[actualSize];
        // Iterate through all the steps already correctly identified by the student
        for (studentIndex=0; studentIndex<correctExtent; studentIndex++) {
            // CORRECT only ever fills the leading run of correct steps. This is why a step graded
            // INCORRECT or MISSED can never precede one graded CORRECT in the pair loop.
            gradeArray[studentIndex] = KnowledgeUnit.CORRECT;
            // A correctly identified step is taken as attempted in its own position.
            studentOrder[studentIndex] = studentIndex;
	}
            // Iterate through all the steps missed by the student
        for (actualIndex=studentIndex; actualIndex<actualSize; actualIndex++)  {
            // The loop starts at correctExtent, which is where the previous loop left
            // studentIndex.
            studentOrder[actualIndex] =
            ((ExpressionViewStep)actualAnswer.elementAt(actualIndex)).getAttemptedOrder(studentAnswer);
            // Steps never attempted get MISSED, and steps attempted out of order get INCORRECT.
            if (-1==studentOrder[actualIndex])
                gradeArray[actualIndex] = KnowledgeUnit.MISSED;
            else
                gradeArray[actualIndex] = KnowledgeUnit.INCORRECT;
        }
	if (Configuration.debug)
	    // Iterate through all the steps attempted by the student
	for (int temp=0; temp<actualSize; temp++)
	    System.out.println(" Step " + temp + " attempted in order " + studentOrder[temp] + " is " +
			       KnowledgeUnit.gradeText(gradeArray[temp]));

        // Compare the grade of learning object of all attempted steps
        // Count correctly calculated intermediate results
        int correctResultCount = 0;
        // For each step in the actual 
        for (studentIndex=0; studentIndex<actualSize; studentIndex++) {
            ExpressionViewStep step = (ExpressionViewStep)actualAnswer.elementAt(studentIndex);
            Operator node = (Operator)step.getNode();
	    // The operator's qualified learning object is the first part of every grade entry made for
	    // this step.
	    String symbol = node.getQualifiedLearningObject();
            // Get default learning objectives associated with the expertView
	    Vector tempLearnObjVector = new Vector(2,1);
	    // Collects the operator's own learning objectives. Each one receives the same grade for
	    // this step.
	    node.getLocalLearningObjectives(tempLearnObjVector);
	    // Update grades for each object given on parsing / view
	    // The student is awarded the same step default weight
            addAllLearnObj(gradeStepVector, tempLearnObjVector, symbol, KnowledgeUnit.GENERATED);
            // If no student answers, then all else is moot
	    if (studentSize<=0)
                addAllLearnObj(gradeStepVector, tempLearnObjVector, symbol, KnowledgeUnit.UNATTEMPTED);
            else
                switch (gradeArray[studentIndex]) {
                    // This case is reached only for indexes below correctExtent, which never
                    // exceeds studentSize, so the student answer at this index exists.
                    case KnowledgeUnit.CORRECT:
                        if (((ExpressionViewStep)studentAnswer.elementAt(studentIndex)).getResultCorrect()) {
                            addAllLearnObj(gradeStepVector, tempLearnObjVector, symbol, KnowledgeUnit.CORRECT);
                            // Counts only results calculated correctly in the correctly identified
                            // prefix. It feeds the second feedback line and the correct-step
                            // total.
                            correctResultCount++;
                        }
                        else addAllLearnObj(gradeStepVector, tempLearnObjVector, symbol, KnowledgeUnit.INCORRECT);
                        break;
                    case KnowledgeUnit.INCORRECT:
                        addAllLearnObj(gradeStepVector, tempLearnObjVector, symbol, KnowledgeUnit.INCORRECT);
                        break;
                    case KnowledgeUnit.MISSED:
                        addAllLearnObj(gradeStepVector, tempLearnObjVector, symbol, KnowledgeUnit.MISSED);
                        break;
                    default:
	    }
	}
        // Compare grade for every pair of operators
	// For each step in the actual answer
        int firstGrade=0, secondGrade=0;
        // Visits each unordered pair of actual steps once, earlier step first.
        for (studentIndex=0; studentIndex<actualSize; studentIndex++) {
            ExpressionViewStep step = (ExpressionViewStep)actualAnswer.elementAt(studentIndex);
            Operator node = (Operator)step.getNode();
            String symbol = node.getQualifiedLearningObject();
	    // Iterate through all later steps
            for (cmpIndex=studentIndex+1; cmpIndex<actualSize; cmpIndex++) {
                ExpressionViewStep cmpStep = (ExpressionViewStep)actualAnswer.elementAt(cmpIndex);
                Operator cmpNode = (Operator)cmpStep.getNode();
                String cmpSymbol = cmpNode.getQualifiedLearningObject();
		// Nodes at the same level of precedence test associativity, otherwise precedence
		if (node.getPrecedence()==cmpNode.getPrecedence())
		    tempLearnObj = "Associativity";
		else tempLearnObj = "Precedence";
                // If node and compareNode are the same operator, only award point once
                // If the operators for these two nodes are different, award Point for both
                boolean bothOperatorsSame = symbol.equals(cmpSymbol);
		// Updated here for each node given on parsing / view
                gradeStepVector.addElement(new ExpressionGradeStep(symbol, tempLearnObj, KnowledgeUnit.GENERATED));
                // When both steps use the same operator, a single entry stands for both. This
                // keeps the pair from crediting one learning object twice.
                if (!bothOperatorsSame)
		    gradeStepVector.addElement(new ExpressionGradeStep(cmpSymbol, tempLearnObj, KnowledgeUnit.GENERATED));
                // If no student answers, then all else is moot
		if (studentSize<=0) {
                    // With no answers at all, both operators get UNATTEMPTED for this pair, and
                    // gradeArray is not consulted.
                    gradeStepVector.addElement(new ExpressionGradeStep(symbol, tempLearnObj, KnowledgeUnit.UNATTEMPTED));
                    if (!bothOperatorsSame)
                        gradeStepVector.addElement(new ExpressionGradeStep(cmpSymbol, tempLearnObj, KnowledgeUnit.UNATTEMPTED));
                }
	        else {
                    // firstGrade goes to the earlier step's operator and secondGrade to the later
                    // one.
                    switch (gradeArray[studentIndex]) {
                        case KnowledgeUnit.CORRECT:
                                switch (gradeArray[cmpIndex]) {
                                    case KnowledgeUnit.CORRECT:
                                        // The earlier step was correct and the later one was at
                                        // least attempted, so the pair's order counts as
                                        // understood.
                                        firstGrade = KnowledgeUnit.CORRECT;
                                        secondGrade = KnowledgeUnit.CORRECT;
                                        break;
                                    case KnowledgeUnit.INCORRECT:
                                        firstGrade = KnowledgeUnit.CORRECT;
                                        secondGrade = KnowledgeUnit.CORRECT;
                                        break;
                                    case KnowledgeUnit.MISSED:
                                        // The earlier step was correct but the later one was never
                                        // attempted, so only the later operator loses credit.
                                        firstGrade = KnowledgeUnit.CORRECT;
                                        secondGrade = KnowledgeUnit.MISSED;
                                        break;
                                }
                                break;
                        case KnowledgeUnit.INCORRECT:
                                switch (gradeArray[cmpIndex]) {
                                        case KnowledgeUnit.CORRECT:
                                            // A step graded INCORRECT cannot come before one
                                            // graded CORRECT, because CORRECT fills only the
                                            // leading prefix.
                                            System.out.println("ExpressionTutor/Comparing Incorrect with Correct step error");
                                            break;
                                        case KnowledgeUnit.INCORRECT:
                                            // Both steps were attempted out of place. The pair is
                                            // still credited if the student did them in the same
                                            // relative order as the actual answer.
                                            if (studentOrder[studentIndex]<studentOrder[cmpIndex]) {
                                                firstGrade = KnowledgeUnit.CORRECT;
                                                secondGrade = KnowledgeUnit.CORRECT;
                                            }
                                            else {
                                                firstGrade = KnowledgeUnit.INCORRECT;
                                                secondGrade = KnowledgeUnit.INCORRECT;
                                            }
                                            break;
                                        case KnowledgeUnit.MISSED:
                                            firstGrade = KnowledgeUnit.CORRECT;
                                            secondGrade = KnowledgeUnit.MISSED;
                                            break;
                                        }
                                break;
                        case KnowledgeUnit.MISSED:
                                switch (gradeArray[cmpIndex]) {
                                    case KnowledgeUnit.CORRECT:
                                        System.out.println("ExpressionTutor/Comparing Missed with Correct step error");
                                        break;
                                    case KnowledgeUnit.INCORRECT:
                                        // The earlier step was missed and the later one attempted,
                                        // so the later one is graded as attempted out of order.
                                        firstGrade = KnowledgeUnit.MISSED;
                                        secondGrade = KnowledgeUnit.INCORRECT;
                                        break;
                                    case KnowledgeUnit.MISSED:
                                        firstGrade = KnowledgeUnit.MISSED;
                                        secondGrade = KnowledgeUnit.MISSED;
                                        break;
                                }
                                break;
                    }
                    gradeStepVector.addElement(new ExpressionGradeStep(symbol, tempLearnObj, firstGrade));
                    if (!bothOperatorsSame)
                        gradeStepVector.addElement(new ExpressionGradeStep(cmpSymbol, tempLearnObj, secondGrade));
                }
                }
            }
	// Adds the comparison-versus-arithmetic precedence objective, if the expression has one, to
	// the same vector before duplicates are removed.
	checkInterGroupPrecedence(actualAnswer, correctExtent, studentSize, gradeStepVector);
	if (Configuration.debug) {
            int printGradeSize = gradeStepVector.size();
            for (actualIndex=0; actualIndex<printGradeSize; actualIndex++) {
                ExpressionGradeStep printGradeStep = (ExpressionGradeStep)gradeStepVector.elementAt(actualIndex);
		System.out.println(printGradeStep.getLearningObjective() + " is " +
                KnowledgeUnit.gradeText(printGradeStep.getGrade()));
            }
	}

	// Every objective gets a GENERATED entry next to its real grade. Pairs and steps can also
	// repeat an identical entry, so duplicates are removed before crediting.
	int gradeSize = gradeStepVector.size();
	// Eliminate duplicates in learning objectives vector
	for (actualIndex=0; actualIndex<gradeSize; actualIndex++) {
	    ExpressionGradeStep gradeStep = (ExpressionGradeStep)gradeStepVector.elementAt(actualIndex);
	    if (gradeStep==null) continue;
	    // Duplicates are set to null rather than removed, so indexes stay valid. Both loops skip
	    // null entries.
	    for (cmpIndex=actualIndex+1; cmpIndex<gradeSize; cmpIndex++) {
		ExpressionGradeStep cmpGradeStep = (ExpressionGradeStep)gradeStepVector.elementAt(cmpIndex);
		if (cmpGradeStep==null) continue;
		if (gradeStep.equals(cmpGradeStep))
		    gradeStepVector.setElementAt(null, cmpIndex);
	    }
	}
	// Add up and sum grades;
	gradeSize = gradeStepVector.size();
	for (actualIndex=0; actualIndex<gradeSize; actualIndex++) {
	    ExpressionGradeStep gradeStep = (ExpressionGradeStep)gradeStepVector.elementAt(actualIndex);
	    if (gradeStep==null) continue;
	    // Credit is given once per distinct entry, in the order the entries were added.
	    student.updateCredit(gradeStep.getLearningObjective(), gradeStep.getGrade());
	    if (Configuration.debug)
		System.out.println(gradeStep.getLearningObjective() + " is " +
			       KnowledgeUnit.gradeText(gradeStep.getGrade()));
	}
	// Called once, after all credits for this expression have been applied.
	student.updateLearningObjectives();
	
        // The first feedback line describes identification of steps, and the second describes
        // calculated results.
        if (correctExtent==actualSize)
            if (1==correctExtent)
                studentGrade.addElement("You correctly identified the only step in the solution.");
            else
                studentGrade.addElement("You correctly identified all "+correctExtent+" steps in the solution.");
        else
            if (0==correctExtent)
                studentGrade.addElement("You did not identify any step correctly.");
            else
                if (1==correctExtent)
                    studentGrade.addElement("You correctly identified only the first step in the solution.");
                else
                    studentGrade.addElement("You correctly identified the first "+correctExtent+" steps in the solution.");

        if (correctResultCount==actualSize)
            if (1==correctResultCount)
                studentGrade.addElement("You correctly calculated the only intermediate result in the solution.");
            else
                studentGrade.addElement("You correctly calculated all "+correctResultCount+" intermediate results in the solution.");
        else
            if (0==correctResultCount)
                studentGrade.addElement("You did not calculate any intermediate result correctly.");
            else
                if (1==correctResultCount)
                    studentGrade.addElement("You correctly calculated one intermediate result in the solution.");
                else
                    studentGrade.addElement("You correctly calculated "+correctResultCount+" intermediate results in the solution.");

        // This is on the same two-per-step scale as setActualSteps. For example, 2 steps
        // identified plus 1 result calculated gives 3.
        studentRecord.setCorrectSteps(correctExtent+correctResultCount);
	student.addToGrades(studentRecord);
	// The log receives the same feedback lines that are shown to the student.
	LogModel.addToLog(studentGrade, LogLine.GRADE);
	return;
    }

    /**
     * Updated grades based on inter-group precedence order
     * @param actualAnswer the actual answer
     * @param correctExtent index of 1st wrong step
     * @param studentSize note if there are no student answers
     * @param gradeStepVector current grade vector
     */
    public void checkInterGroupPrecedence(Vector actualAnswer, int correctExtent, int studentSize,
                                          Vector gradeStepVector) {
        // Only steps inside the correctly identified prefix count toward the student's precedence
        // levels.
        int actualSize = actualAnswer.size();
        // With one step or none there is no order between operator groups to grade.
        if (actualSize<=1)
            return;
        // Indexed by precedence level minus one, so levels 1 through MAX_PRECEDENCE_LEVELS fit.
        int [] actualPrecedenceCounts = new int[Expression.MAX_PRECEDENCE_LEVELS];
        int [] studentPrecedenceCounts = new int[Expression.MAX_PRECEDENCE_LEVELS];
        for (int index=0; index<actualPrecedenceCounts.length; index++) {
            studentPrecedenceCounts[index] = 0;
            actualPrecedenceCounts[index] = 0;
        }
        // Find the actual and student precedence levels
        for (int index=0; index<actualSize; index++) {
            ExpressionViewStep step = (ExpressionViewStep)actualAnswer.elementAt(index);
            Operator node = (Operator)step.getNode();
            // getPrecedence is 1-based, so the value is shifted to index the count arrays.
            int precedence = node.getPrecedence()-1;
            actualPrecedenceCounts[precedence]++;
            // A step counts for the student only if it lies in the leading run of correctly
            // identified steps.
            if (index<correctExtent)
                studentPrecedenceCounts[precedence]++;
        }
        String learnObjPrefix = "Relational.Arithmetic";
        String tempLearnObj = "Unassigned";
        if (actualPrecedenceCounts[6]>0) // Lower precedence comparison is involved
            if (actualPrecedenceCounts[9]>0) // Lower precedence arithmetic
                tempLearnObj = "Low.Low.Precedence";
            else if (actualPrecedenceCounts[8]>0) // Higher precedence arithmetic
                tempLearnObj = "Low.High.Precedence";
            else ; // Do nothing as no arithmetic operator
        else if (actualPrecedenceCounts[5]>0) // Higher precedence comparison is involved
             if (actualPrecedenceCounts[9]>0) // Lower precedence arithmetic
                  tempLearnObj = "High.Low.Precedence";
             else if (actualPrecedenceCounts[8]>0) // Higher precedence arithmetic
                   tempLearnObj = "High.High.Precedence";
                    else ; // Do nothing as no arithmetic operator
            else ; // Do nothing as no comparison operator
        // Nothing is graded unless a comparison level and an arithmetic level both appear.
        if (!tempLearnObj.equals("Unassigned")) {
            gradeStepVector.addElement(new ExpressionGradeStep(learnObjPrefix, tempLearnObj, KnowledgeUnit.GENERATED));
	    if (studentSize<=0)
                gradeStepVector.addElement(new ExpressionGradeStep(learnObjPrefix, tempLearnObj, KnowledgeUnit.UNATTEMPTED));
	    else if ((actualPrecedenceCounts[6]==studentPrecedenceCounts[6]) && actualPrecedenceCounts[5]==studentPrecedenceCounts[5])
	             gradeStepVector.addElement(new ExpressionGradeStep(learnObjPrefix, tempLearnObj, KnowledgeUnit.CORRECT));
                 else // Comparison operators were not all identified correctly
	             gradeStepVector.addElement(new ExpressionGradeStep(learnObjPrefix, tempLearnObj, KnowledgeUnit.INCORRECT));
	}
    }

    /**
     * Explains the evaluation order of the operators in the expression
     * @param expression expression
     * @param explanation the actual explanation
     */
    public void explainEvaluationOrder(Expression expression, Vector explanation) {
        // Parentheses are explained only for the first precedence level that contains any. Later
        // levels are not searched.
        boolean parenthesisFound = false;
        // Each element is a vector of operators sharing one precedence level, and index 0 is the
        // highest level.
        Vector precedenceTable = expression.getOperatorPrecedenceTable();
        int precedenceLevels = precedenceTable.size();
        String tempString = "The operators in the expression are: " + expression.getOperatorListString();
        // A single operator gets no header or associativity line. Only its parentheses, if any,
        // are explained.
        if (1==precedenceLevels) {
            Vector nextPrecedenceVector = (Vector)precedenceTable.firstElement();
            if (expression.getNumOperators()>1) {
                explanation.addElement(tempString);
                tempString = "They are all at the same level of precedence, and are evaluated " +
                         ((Operator)nextPrecedenceVector.firstElement()).getAssociativity();
                explanation.addElement(tempString);
            }
            parenthesisFound = explainParentheses(nextPrecedenceVector, explanation);
        }
        else
            if (precedenceLevels>1) {
                explanation.addElement(tempString);
                tempString = "They are evaluated in the following order, based on their precedence and associativity:";
                explanation.addElement(tempString);
                for (int index=0; index<precedenceLevels; index++) {
                    Vector nextPrecedenceVector = (Vector)precedenceTable.elementAt(index);
                    String suffix = "";
                    if (0==index)
                        suffix += "        Highest Precedence";
                    else if (precedenceLevels-1==index)
                            suffix += "        Lowest Precedence ";
                    if (nextPrecedenceVector.size()>1)
                        suffix += "    (Evaluated "+
                              ((Operator)nextPrecedenceVector.firstElement()).getAssociativity()+")";
                    explanation.addElement(vector2String(nextPrecedenceVector)+suffix);
                    if (!parenthesisFound)
                        parenthesisFound  = explainParentheses(nextPrecedenceVector, explanation);
                }
            }
        // A blank line ends every explanation. explainOneParenthesis relies on it being the last
        // entry and drops it.
        explanation.addElement("");
    }
    
    /**
     * Converts vector of nodes to a string
     * @param data vector of nodes
     * @return string corresponding to vector of nodes
     */
    private static String vector2String(Vector data) {
        String operatorString = "";
        int size = data.size();
        for (int index= 0; index<size; index++)
            operatorString += "  " + ((NodeModel)data.elementAt(index)).getContent();
        return operatorString;
    }

    /**
     * Explains evaluation order within all parentheses
     * @param operatorVector vector of operators
     * @param explanation the actual explanation
     * @return true if parenthesis found
     */
    private boolean explainParentheses(Vector operatorVector, Vector explanation) {
        int numOperators = operatorVector.size();
        Vector parenthesisVector = new Vector(2,1);
        int parenthesisCount = 0;
        for (int index=0; index<numOperators; index++)
            if (operatorVector.elementAt(index) instanceof Parenthesis) {
                parenthesisVector.addElement(operatorVector.elementAt(index));
                parenthesisCount++;
            }
        if (0==parenthesisCount)
            return false;
        // Ordinals are 1-based and used only when a level holds more than one parenthesis. A lone
        // parenthesis gets an empty prefix.
        if (1==parenthesisCount)
            explainOneParenthesis((Parenthesis)parenthesisVector.firstElement(), explanation, "");
        else
            for (int index=0; index<parenthesisCount; index++)
                explainOneParenthesis((Parenthesis)parenthesisVector.elementAt(index), explanation,
                                      Library.getOrdinalString(index+1));
        return true;
    }

    /**
     * Explains evaluation order within one parenthesis
     * @param parenthesis the parenthesis
     * @param explanation the actual explanation
     * @param prefix ordinal prefix for the parenthesis in the header line
     */
    private void explainOneParenthesis(Parenthesis parenthesis, Vector explanation, String prefix) {
        Vector localExplanation = new Vector(2,1);
        // This is a recursive call, so nested parentheses are explained at further depth inside
        // their own header.
        explainEvaluationOrder(parenthesis.getExpression(), localExplanation);
        String indentation = "         ";
        int size = localExplanation.size();
        if (size>0) {
            String header = (String)localExplanation.firstElement();
            if (header.startsWith("The operators in the")) {
                // The header is renamed only if it is present, since a single-operator level
                // produces no header.
                header = header.replaceFirst("expression are", prefix+" parenthesis are");
                localExplanation.setElementAt(header, 0);
            }
            // Stops before the last entry, which is the blank terminator line added by
            // explainEvaluationOrder.
            for (int index=0; index<size-1; index++)
                explanation.addElement(indentation+(String)localExplanation.elementAt(index));
        }
    }
    
    /**
     * Add all learning objects in the vector with the specific grade
     * @param gradeStepVector learning object - grade vector
     * @param tempLearnObjVector learning objects in expression
     * @param symbol qualified learning object of the operator
     * @param grade grade
     */
    private void addAllLearnObj(Vector gradeStepVector, Vector tempLearnObjVector, String symbol, int grade) {
        // Adds one entry per learning objective. An empty vector adds nothing.
        int size = tempLearnObjVector.size();
        for (int index=0; index<size; index++)
            gradeStepVector.addElement(new ExpressionGradeStep(symbol, (String)tempLearnObjVector.elementAt(index), grade));
    }
}
