package edu.eltarix.acharya.problet.knowledge;

import edu.eltarix.acharya.communication.database.AttributeValue;
import edu.eltarix.acharya.problet.state.Configuration;

import java.util.StringTokenizer;
import java.util.Vector;

// IMPORTANT ASSUMPTION: All the grade types are SEPARATE integers, with no ordering implied

public class KnowledgeUnit implements Cloneable
{
    // The constants used to index the elements of the problemCount array
    public static final int GENERATED = 0;
    public static final int CORRECT = 1;
    public static final int PARTIAL = 2;
    public static final int INCORRECT = 3;
    public static final int MISSED = 4;
    public static final int UNATTEMPTED = 5;
    /**
     * TOTAL_STATS is the length of problemCount; the grade constants 0 to 5 index into it.
     */
    public static final int TOTAL_STATS = 6;
    public static final String STATS_HEADER = "Generated Correct Partial Wrong Missed Not Attempted";
    
    /**
     * A reference model stores CORRECT as a percentage. A value of 80 means at least 80 / 100.0 =
     * 0.8 of attempted problems must be correct.
     */
    public static final double DIVISOR_CORRECT = 100.0;
    public static final String DEFAULT_EXPLANATION = "Self-explanatory";
    
    // The prefix of the line containing the content
    public static final String NUM_PREFIX = "#";
    public static final String EXPLN_PREFIX = "@";
    
    // Contains the content of this KnowledgeUnit
    private String content;
    
    // Pointer to the parent KnowledgeUnit
    private KnowledgeUnit parent;
    
    // Vector of all the children KnowledgeUnits
    private Vector children;
    
    // Explanation of this KnowledgeUnit to be displayed to the user
    private String explanation;
    
    // Stores statistics about the user's responses - one for each grade credit
    private int[] problemCount;
    
    /**
     * Constructs an empty KnowledgeUnit; typically used for constructing the root.
     *
     * @parameter inParent The parent of this KnowledgeUnit. Use null for root.
     * @parameter inContent The content of this KnowledgeUnit. Use "dummy" for root.
     *
     */
    public KnowledgeUnit (KnowledgeUnit inParent, String inContent)
    {
        parent = inParent;
        content = new String (inContent);
        explanation = "";
        problemCount = new int[TOTAL_STATS];
        children = new Vector(2,1);
    }
    
    /**
     * Constructs a KnowledgeUnit from a sequence represented as a vector.
     *
     * @param   inParent parent from which the KnowledgeUnit was constructed.
     * Use null for a top-level KnowledgeUnit
     *
     * @param   knowledgeTaxonomy   Vector of strings from which the KnowledgeUnit
     * is constructed; the consumed elements are removed from it.
     *
     * The explanation of the KnowledgeUnit itself is affected by the optional
     * lines at the begining of the knowledgeTaxonomy. Each line that starts with
     * "@" prefix is considered part of the explanation for the unit i.e. all
     * the text that follows the prefix. If no line has the prefix, the
     * explanation will be instantiated to DEFAULT_EXPLANATION.
     *
     */
    public KnowledgeUnit (KnowledgeUnit inParent, Vector knowledgeTaxonomy)
    {
        // Consumes one unit from the front of knowledgeTaxonomy. Expected layout: a content line,
        // optional "@" explanation lines, an optional "#" stats line, then "{", the children in
        // the same layout, and "}". Every unit needs its own brace pair; "{" directly followed by
        // "}" gives a leaf.
        parent = inParent;
        content = new String ((String)knowledgeTaxonomy.elementAt(0));
        children = new Vector(2,1);

        int index = 0;
        // index stays 0, so this removes from the front, including the content line read above. It
        // stops at a line that is "{" or starts with "#" or "@".
        while ((index < knowledgeTaxonomy.size()) && !((String)knowledgeTaxonomy.elementAt(index)).equals("{") &&
	     !((String)knowledgeTaxonomy.elementAt(index)).startsWith(NUM_PREFIX) &&
	     !((String)knowledgeTaxonomy.elementAt(index)).startsWith(EXPLN_PREFIX))
	    knowledgeTaxonomy.removeElementAt(index);
        
        String entry = (String)knowledgeTaxonomy.elementAt(index);
        
        // Collect the explanation from the first several entries, if any
        explanation = "";
        // Explanation lines are read in place, not removed; the brace-skipping loop below removes
        // them. A line "@ Adds two numbers" contributes "Adds two numbers ".
        while (entry.startsWith(EXPLN_PREFIX))
        {
            explanation = explanation + entry.substring(1).trim() + " ";
            entry = (String)knowledgeTaxonomy.elementAt(++index);
        }
        if ((null == explanation) || explanation.trim().equals(""))
            explanation = DEFAULT_EXPLANATION;
        
        problemCount = new int[TOTAL_STATS];
        
        // "#5 80" gives problemCount {5, 80, 0, 0, 0, 0}. Tokens beyond six are ignored and
        // missing ones become zero. A non-numeric token makes Integer.parseInt throw
        // NumberFormatException.
        if (entry.startsWith(NUM_PREFIX))
        {
            int next = 0; // Will point to the next problemCount element to fill in
            entry = entry.substring(1);
            // Extract the content of the statistics, putting it into problemCount
            StringTokenizer stringTokenizer = new StringTokenizer (entry, " ");
            while (stringTokenizer.hasMoreTokens() && next < TOTAL_STATS) {
                String tempToken = new String (stringTokenizer.nextToken());
                tempToken = tempToken.trim();
                problemCount[next] = Integer.parseInt (tempToken);
                next++;
            }
            // Zero out the remaining array in case too few given
            while (next < TOTAL_STATS)
            problemCount[next++] = 0;
        }
        else // No given statistics: either copy from parent or insert 0
        {
            // Without a stats line a unit inherits its parent's counts. A threshold given once on
            // a parent in a reference model therefore applies to all its descendants.
            if (parent != null)
                for (index = 0; index < TOTAL_STATS; index++)
                problemCount[index] = parent.problemCount[index];
            else
                resetAllCounts();
        }
        
        // Removes the stats line and anything else up to and including "{".
        index = 0;
        // Skip up to and including the opening brace of the children
        while (index < knowledgeTaxonomy.size() && !((String)knowledgeTaxonomy.elementAt(index)).equals("{"))
            knowledgeTaxonomy.removeElementAt(index);
        if (index < knowledgeTaxonomy.size())
            knowledgeTaxonomy.removeElementAt(index);
        
        // Recursively build the contents of this KnowledgeUnit
        while ((index<knowledgeTaxonomy.size()) && !((String)knowledgeTaxonomy.elementAt(index)).equals("}"))
        {
            KnowledgeUnit child = new KnowledgeUnit (this, knowledgeTaxonomy);
            children.addElement (child);
        }
        
        // Removes this unit's closing "}", leaving the next sibling at the front.
        knowledgeTaxonomy.removeElementAt(index);
    }
    
    /**
     * Helps in determining whether this KnowledgeUnit, belonging to an
     * individual's knowledge model, has met the learning objectives
     * represented by the standard, which is the correct knowledge model.
     *
     * @param   standard   KnowledgeUnit of the correct knowledge model.
     *
     * @return  true if the criterion is met; otherwise returns false.
     *
     */
    public boolean learningObjectiveDone (KnowledgeUnit standard)
    {
	// In the standard, GENERATED is the number of attempts required and CORRECT the percentage
	// needed. With standard {5, 80}, 7 generated, 1 unattempted and 5 correct give 6 attempts and
	// 5/6 = 0.83, so the objective is done. With 4 correct the ratio is 0.67, so it is not done.
	int studentAttempts, studentCorrect;

    if (Configuration.debug)
    System.out.println("KU/" + content + " - " + problemCount[GENERATED] + " - " + problemCount[CORRECT] + "/" + standard.problemCount[GENERATED] + " - " + standard.problemCount[CORRECT]);

        // Presume that the absence of standard represents not-taken test
        if (standard.problemCount[GENERATED] <= 0)
            return true;

	// Unattempted problems were generated but do not count as attempts.
	studentAttempts = problemCount[GENERATED] - problemCount[UNATTEMPTED];

	// If sufficient number of problems not attempted, we are not done with this objective
	if (studentAttempts < standard.problemCount[GENERATED])
	    return false;

	// If too few correct ones, we are not done with this objective
	studentCorrect = problemCount[CORRECT];
	// Remember to allow for division by zero: only attempted problems count
	if (studentAttempts > 0 && ((double) studentCorrect/studentAttempts) < (standard.problemCount[CORRECT] / DIVISOR_CORRECT))
            return false;

	return true;
    }
    
    /**
     * Get a copy of the content of this KnowledgeUnit. 
     *
     * @return  A String that contains the content of this KnowledgeUnit.
     *
     */
    public String getContent()
    {
        return new String (content);
    }
    
    /**
     * Get the explanation for this KnowledgeUnit.
     *
     * @return  A String that contains the explanation of this KnowledgeUnit.
     *
     */
    public String getExplanation()
    {
        return explanation;
    }
    
    /**
     * Get the concept-explanation pairs for all concepts (whether leaf nodes are not). These are returned in the explanationList.
     *
     */
    public void getConceptExplanationPairs(String learnObjSoFar, Vector explanationList, boolean leafOnly)
    {
        int size = children.size();
        String learnObj = learnObjSoFar + content;
        
        // Leaves are always added; inner nodes are added only when leafOnly is false. The third
        // AttributeValue argument is true only for leaves.
        if (0 == size) // This node doesn't have any children: it's a leaf
            explanationList.addElement(new AttributeValue(learnObj, explanation, true));
        else
        {
            if (!leafOnly)
                explanationList.addElement(new AttributeValue(learnObj, explanation, false));
            
            // Update the learning objective content so far with the delimiters
            learnObj = learnObj + ".";
            
            for (int index = 0; index < size; index++)
                ((KnowledgeUnit)children.elementAt(index)).getConceptExplanationPairs(learnObj, explanationList, leafOnly);
        }
    }
    
    /**
     * Creates a deep copy of this KnowledgeUnit and returns it as an Object.
     * Notice, everything is duplicated in the deep copy. This shares no data
     * with the original.
     *
     * This includes duplicating the children, but this modifies the child to point
     * to the parent of the clone, not the original.
     *
     * Note that this method returns an Object ONLY.
     *
     * @return  An Object of type KnowledgeUnit
     *
     */
    public Object clone()
    {
        try {
            // super.clone copies the parent reference, so the top of a clone still points at the
            // original's parent. Only the copied children are re-parented to the copy, and
            // explanation is shared.
            KnowledgeUnit myCopy = (KnowledgeUnit)super.clone();
            myCopy.content = new String(content);
            myCopy.problemCount = problemCount.clone();
            // This cloned vector still holds the original children; the loop below replaces each
            // slot with a deep copy.
            myCopy.children = (Vector)children.clone();
            
            int size = children.size();
            if (0 != size) {
                for (int index = 0; index < size; index++) {
                    KnowledgeUnit myChildCopy = (KnowledgeUnit)((KnowledgeUnit)children.elementAt(index)).clone();
                    
                    myChildCopy.setParent(myCopy);
                    myCopy.children.setElementAt(myChildCopy, index);
                }
            }
            return (Object)myCopy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(); // should never happen
        }
    }
    
    /**
     * Clones the given kUnit and then clears all statistics.
     * This is typically used for the student model.
     *
     * @return  A KnowledgeUnit
     *
     */
    public KnowledgeUnit cleanClone()
    {
        KnowledgeUnit myCopy = (KnowledgeUnit)clone();
        // Zeroes the counts in the whole copied subtree, so a student model starts with no stats
        // and no inherited thresholds.
        myCopy.recursiveResetAllCounts();
        return myCopy;
    }
    
    /**
     * Get all the leavenodes that are represented in the structure of the unit.
     *
     * @param   leafVector vector of leafnodes that is being manipulated by the function.
     *
     */
    public void getLeafNodes (Vector leafVector)
    {
        // Leaves are collected depth-first, left to right. Both the student and reference models
        // rely on this order to pair leaves by index.
        int size = children.size();
        
        if (0 == size) // This node doesn't have any children: it's a leaf
            leafVector.addElement(this);
        else
            for (int index = 0; index < size; index++)
                ((KnowledgeUnit)children.elementAt(index)).getLeafNodes (leafVector);
    }
    
    /**
     * Get the leavenodes that are represented in the structure of the unit and match the desired concepts.
     *
     * @param   leafVector vector of leafnodes that is being manipulated by the function.
     * @param   desiredConcepts vector of strings representing the concepts that the leaf nodes need to represent.
     *
     */
    public void getLeafNodes(Vector leafVector, String learnObjSoFar, Vector desiredConcepts)
    {
        int size;
        // Paths are lowercased, trimmed and joined with '.', e.g. "arithmetic.+". A concept
        // matches when the path ends with it, with no check for a '.' boundary.
        String learnObj = learnObjSoFar + content.toLowerCase().trim();
        
        // Check if the cumulative concept matches any of the ones desired
        size = desiredConcepts.size();
        for (int desiredConceptIndex = 0; desiredConceptIndex < size; desiredConceptIndex++) {
            if (learnObj.endsWith((String)desiredConcepts.elementAt(desiredConceptIndex))) { // A match with a desired concept
                // On a match, all leaves below are taken and the descent stops. A leaf is
                // therefore not added twice when several concepts match along one branch.
                getLeafNodes (leafVector);
                return;
            }
        }
        
        size = children.size();
        if (0 == size) // This node doesn't have any children: it's a leaf
            return;
        
        // Update the learning objective content so far with the delimiters
        learnObj = learnObj + ".";
        
        for (int index = 0; index < size; index++)
            ((KnowledgeUnit)children.elementAt(index)).getLeafNodes (leafVector, learnObj, desiredConcepts);
    }
    
    /**
     * Create the learning objective based on the position in the model.
     *
     */
    public String getLearningObjective ()
    {
        // Recurses up to the root. A child "+" under root "Arithmetic" gives "Arithmetic.+",
        // keeping the original case.
        KnowledgeUnit ancestor = parent;
        String learningObjective = new String(content);
        
        if (ancestor != null)
            learningObjective = ancestor.getLearningObjective () + "." + learningObjective;
        
        return learningObjective;
    }
    
    /**
     * Get the parent of this KnowledgeUnit.
     *
     * @return  A KnowledgeUnit representing the parent of this KnowledgeUnit
     *
     */
    public KnowledgeUnit getParent ()
    {
        return parent;
    }
    
    /**
     * Get the countString of this KnowledgeUnit. The countString always represents the:
     * Generated, Correct, Partial, Incorrect, Missed and Unattempted
     * grade credits.
     *
     * @return  A String representing the stats of this KnowledgeUnit
     *
     */
    public String getCountString()
    {
        String returnString = Integer.toString(problemCount[GENERATED]);
        
        // Counts in grade-constant order, e.g. "5/3/1/1/0/0".
        for (int index = 1; index < TOTAL_STATS; index++)
            returnString += "/" + problemCount[index];
        
        return returnString;
    }
    
    public int[] getStats()
    {
        // Returns a copy, so callers cannot change the stored counts.
        return problemCount.clone();
    }
    
    /**
     * Get the children vector of this KnowledgeUnit. This is a reference to the
     * children vector itself, not to the copy.
     *
     * @return  A Vector of KnowledgeUnit's that are children of this KnowledgeUnit
     *
     */
    public Vector getChildren()
    {
        return children;
    }
    
    /**
     * Return the grade type correspondiong to the grade-number.
     *
     * @param   gradeNum The number which represents the grade type, or the grade credit.
     *
     * @return  A String describing the particular grade name.
     *
     */
    public static String gradeText(int gradeNum)
    {
        String result = "";
        
        switch (gradeNum)
        {
            case GENERATED: result = "Generated"; break;
            case CORRECT: result = "Correct"; break;
            case PARTIAL: result = "Partial"; break;
            case INCORRECT: result = "Incorrect"; break;
            case MISSED: result = "Missed"; break;
            case UNATTEMPTED: result = "Unattempted"; break;
            default: result = "Unknown!"; break;
        }

        return result;
    }
    
    /**
     * Set the parent of this KnowledgeUnit. Use carefully so as to not destroy
     * the references when replacing the KnowledgeUnit that the parent is pointing
     * to.
     *
     * @param   inParent The KnowledgeUnit that has to become the parent of this
     * KnowledgeUnit.
     *
     */
    public void setParent (KnowledgeUnit inParent)
    {
        parent = inParent;
    }
    
    /**
     * Remove (set to 0) the stored credit counts of this KnowledgeUnit.
     *
     */
    public void resetAllCounts()
    {
        for (int index = 0; index < TOTAL_STATS; index++)
            problemCount[index] = 0;
    }
    
    /**
     * Remove (set to 0) the stored credit counts of this KnowledgeUnit
     * and all the KnowledgeUnit's below it.
     *
     */
    public void recursiveResetAllCounts()
    {
        resetAllCounts();
        
        int size = children.size();
        for (int index = 0; index < size; index++)
            ((KnowledgeUnit)children.elementAt(index)).recursiveResetAllCounts();
    }
    
    /**
     * Increments the stored credit counts of this KnowledgeUnit based on the incoming grade.
     *
     * @param   gradeType The type of grade, as defined by the constants in the class.
     *
     */
    public void incrementCount(int gradeType)
    {
        try {
            // An index outside 0 to TOTAL_STATS-1 is logged and ignored instead of being
            // propagated.
            problemCount[gradeType]++;
        } catch (ArrayIndexOutOfBoundsException e) {
            System.out.println(e.toString());
            System.out.println("Ignoring attempt to increment (" + gradeType + ") " + content);
        }
    }
    
    public static void main(String[] args)
    {
    }

    /**
     * Print this KnowledgeUnit and all of its children with correct tabbing.
     *
     * @param   inPrefix prefix for the printing, typically a bunch of tabs.
     *
     */
    public void printKnowledgeUnit (String inPrefix)
    {
        String prefix = inPrefix + "  ";
        
        System.out.println (prefix + problemCount [GENERATED] + "/" + problemCount [CORRECT] + "/" + problemCount [PARTIAL] + "/" + problemCount [INCORRECT] + "/" + problemCount [MISSED] + "/" + problemCount [UNATTEMPTED] + " - " + content);
        
        int size = children.size();
        
        if (0 != size)
        {
            for (int index = 0; index < size; index++)
                ((KnowledgeUnit)children.elementAt(index)).printKnowledgeUnit (prefix);
        }
    }
    
    /**
     * Override Object.toString() to return the learning objective.
     *
     */
    public String toString () {
        return getLearningObjective();
    }

}
