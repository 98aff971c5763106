package edu.eltarix.acharya.analysis.stage.result.aggregate;

import edu.eltarix.acharya.analysis.stage.result.BaseResult;
import edu.eltarix.acharya.analysis.stage.result.ProblemResult;
import edu.eltarix.acharya.problet.Library;

import java.util.Vector;

/**
 * The results of one student on one learning objective over the pretest (stage 0), practice
 * (stage 1) and posttest (stage 2), one ProblemResult per problem of that objective.
 */
public class LearnObjResult extends BaseResult{

	/** Fewer problems attempted in the pretest or posttest leave the result out of the groups */
	public static int MIN_PROBLEMS_ATTEMPTED = 1;

	/** A pretest score (in percent) at least this high puts the result in "Already Knows" */
	public static double MIN_PERCENTAGE_CORRECT = 80;

	public static final double NOT_ENOUGH_DATA = 10.0;
	public static final double ALREADY_KNOWS = 20.0;
	public static final double CONTROL = 30.0;
	public static final double TEST = 40.0;

	private static final String[] STAGE_NAMES = { "Pretest", "Practice", "Posttest" };

	/** The student's name */
	protected String name;

	/** The explanation of the learning objective */
	protected String explanation;

	/** The ProblemResults of each stage */
	protected Vector[] problems;

	public LearnObjResult(String inName, String inLearnObj, String inExplanation){
		super(inLearnObj);
		name = inName;
		explanation = inExplanation;
		problems = new Vector[STAGE_NAMES.length];
		for (int i = 0; i < problems.length; i++)
			problems[i] = new Vector(2, 1);
	}

	/** @param stage 0 pretest, 1 practice, 2 posttest */
	public void add(ProblemResult result, int stage){
		problems[stage].addElement(result);
	}

	public String getName(){ return name; }

	/** Number of problems attempted in the stage */
	private int getAttempted(int stage){
		int count = 0;
		for (int i = 0; i < problems[stage].size(); i++)
			if (((ProblemResult) problems[stage].elementAt(i)).getAttempted())
				count++;
		return count;
	}

	/** Average score of the attempted problems of the stage, 0 if none */
	private double getScore(int stage){
		double sum = 0;
		for (int i = 0; i < problems[stage].size(); i++)
			if (((ProblemResult) problems[stage].elementAt(i)).getAttempted())
				sum += ((ProblemResult) problems[stage].elementAt(i)).getScore();
		int count = getAttempted(stage);
		return (0 == count) ? 0 : sum / count;
	}

	/**
	 * Group, then Pre-P, Pre-S, Prac-P, Prac-S, Post-P, Post-S, Chng-P, Chng-S: P is the number of
	 * problems attempted, S their average score, Chng is posttest minus pretest. The group is
	 * Already Knows (20) for a high pretest score, else Test (40) if the objective was practised,
	 * else Control (30); 10 when too few problems were attempted.
	 */
	public double[] getStats(){
		double[] stats = new double[9];
		for (int stage = 0; stage < 3; stage++){
			stats[1 + 2 * stage] = getAttempted(stage);
			stats[2 + 2 * stage] = getScore(stage);
		}
		stats[7] = stats[5] - stats[1];
		stats[8] = stats[6] - stats[2];

		if (stats[1] < MIN_PROBLEMS_ATTEMPTED || stats[5] < MIN_PROBLEMS_ATTEMPTED)
			stats[0] = NOT_ENOUGH_DATA;
		else if (100 * stats[2] >= MIN_PERCENTAGE_CORRECT)
			stats[0] = ALREADY_KNOWS;
		else if (stats[3] >= MIN_PROBLEMS_ATTEMPTED)
			stats[0] = TEST;
		else
			stats[0] = CONTROL;
		return stats;
	}

	/**
	 * For example "Basics.Output: Pretest 1 / 0.50   Practice 0 / 0.00   Posttest 1 / 1.00",
	 * problems attempted / average score per stage
	 */
	public String getAbbreviated(boolean needExplanation){
		double[] stats = getStats();
		StringBuffer result = new StringBuffer(needExplanation ? explanation : question).append(":");
		for (int stage = 0; stage < 3; stage++)
			result.append(" ").append(STAGE_NAMES[stage]).append(" ")
				  .append((int) stats[1 + 2 * stage]).append(" / ")
				  .append(Library.toPrecision(stats[2 + 2 * stage], 2)).append("  ");
		return result.toString().trim();
	}

	public String getAbbreviated(){
		return getAbbreviated(true);
	}

	/** The abbreviated line, then each problem of each stage */
	public String getDetailed(boolean needExplanation){
		StringBuffer result = new StringBuffer(getAbbreviated(needExplanation));
		for (int stage = 0; stage < 3; stage++)
			for (int i = 0; i < problems[stage].size(); i++)
				result.append("\n   ").append(STAGE_NAMES[stage]).append(": ")
					  .append(((ProblemResult) problems[stage].elementAt(i)).getAbbreviated());
		return result.toString();
	}
}
