/*
 * Collects per-student records into a cohort keyed by name, compared ignoring case, and turns them
 * into email lists and text summaries. addData and addEmail find or create the matching Student
 * and pass the record on. getCulledEmail first runs cull, then splits every email by its culled
 * flag. The two setAnalyzed methods and selectByStudent set or clear each student's analyzed state
 * before summarize runs. summarize appends each student's summary, then adds learning-objective
 * statistics (means, standard deviations and t-test p-values per student, per objective and for
 * the whole class) and test scores, depending on AnalysisManager.currentSummaryTarget.
 */
package edu.eltarix.acharya.analysis.cohort;

import edu.eltarix.acharya.analysis.AnalysisManager;
import edu.eltarix.acharya.analysis.Email;
import edu.eltarix.acharya.analysis.cohort.student.Student;
import edu.eltarix.acharya.analysis.stage.StageResult;
import edu.eltarix.acharya.analysis.stage.result.aggregate.LearnObjResult;
import edu.eltarix.acharya.analysis.stats.TTest;
import edu.eltarix.acharya.input.AbstractInput;
import edu.eltarix.acharya.problet.Library;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.util.Vector;

public class
			Cohort
{
	private static final String
			EXCEL_STRING_DELIMITER = "\"";

	private String
			context;
	/**
	 * Holds Student objects in order of first appearance; addData and addEmail keep at most one
	 * entry per name, compared ignoring case.
	 */
	private Vector
			roster;


	//*****************************************************//
	//*****************************************************//


	public
			Cohort( String inContext )
	{
		context = inContext;
		// Starts with room for five students and grows one slot at a time.
		roster = new Vector( 5, 1 );
	}


	//*****************************************************//
	//*****************************************************//


	public Vector
			getEmailList( boolean sanitize )
	{
		Vector
			studentData;

		Vector
			result = new Vector( 2, 1 );

		int
			index, size;

		// Concatenates each student's emails in roster order; the sanitize flag is passed through
		// to every Student unchanged.
		size = roster.size();
		for ( index = 0 ; index < size ; index++ )
		{
			studentData = ((Student) roster.elementAt(index)).getEmailList( sanitize);

			result.addAll( studentData );
		}

		return result;
	}


	//*****************************************************//
	//*****************************************************//


	public Vector
			getEmailList( String attribute )
	{
		Vector
			result0, result, localRoster;
		Student
			student;
		String
			currentValue;

		// Works on a clone so removals below shrink only the local copy and leave the roster
		// itself untouched.
		localRoster = (Vector) roster.clone();
		result = new Vector( 2, 2 );

		// Each pass takes the first remaining student's value for the attribute, collects every
		// student sharing it and removes them, so the first student is always removed and the loop
		// ends. The result alternates a value with a Vector of emails, e.g. students A(x), B(y),
		// C(x) give [x, emails of A and C, y, emails of B].
		while ( 0 < localRoster.size() )
		{
			currentValue = ((Student) localRoster.firstElement()).get( attribute );

			result0 = new Vector( 2, 1 );

			int
				index, size;

			size = localRoster.size();
			index = 0;
			while ( index < size )
			{
				student = ((Student) localRoster.elementAt(index));

				// Matching students are removed, so the same index is examined again
				if ( student.get( attribute ).equals( currentValue ) )
				{
					result0.addAll( student.getEmailList( false ) );
					localRoster.removeElementAt( index );

					size --;
				}
				else
					index ++;
			}

			result.addElement( currentValue );
			result.addElement( result0 );
		}
		return result;
	}


	//*****************************************************//
	//*****************************************************//


	public Vector
			getEmailByStages( Vector stages )
	{
		Vector
			studentData;

		Vector
			result = new Vector( 2, 1 );

		int
			index, size;

		// Concatenates each student's stage-filtered emails in roster order.
		size = roster.size();
		for ( index = 0 ; index < size ; index++ )
		{
			studentData = ((Student) roster.elementAt(index)).getEmailByStages( stages);

			result.addAll( studentData );
		}

		return result;
	}


	//*****************************************************//
	//*****************************************************//


	private void
			getTestScores( Vector summary )
	{
		int
			index, size;

		// A heading line, then one entry per student in roster order.
		summary.addElement( "Pretest, Practice and Post-test Summary" );
		size = roster.size();
		for ( index = 0 ; index < size ; index++ )
			summary.addElement( ((Student) roster.elementAt(index)).getTestScores() );
	}


	//*****************************************************//
	//*****************************************************//


	public void
			addData( StageResult data, String name )
	{
		Student
			student;

		int
			index, size;

		// Linear search by name ignoring case, so "Ann" and "ANN" share one Student; index ends
		// equal to size when no match is found.
		index = 0;
		size = roster.size();
		while ( index < size )
		{
			if ( ((Student) roster.elementAt(index)).getName().equalsIgnoreCase( name ) )
				break;
			else
				index ++;
		}

		// A name seen for the first time gets a new Student, appended to the end of the roster
		// after it receives its first record.
		if ( index >= size )
		{
			student = new Student( name );
			student.addData( data );

			roster.addElement( student );
		}
		else
			((Student) roster.elementAt(index)).addData( data );
	}


	//*****************************************************//
	//*****************************************************//


	public void
			addEmail( Email data )
	{
		Student
			student;
		int
			index, size;
		String
			name = data.getName();

		// Names that both begin and end with the NOT_ANSWERED marker are skipped, so no Student is
		// created for them.
		if ( name.startsWith( AbstractInput.NOT_ANSWERED ) && name.endsWith( AbstractInput.NOT_ANSWERED ) )
			return;

		// Same find-or-create search as addData, so emails and stage results for one name land in
		// the same Student.
		index = 0;
		size = roster.size();
		while ( index < size )
		{
			if ( ((Student) roster.elementAt(index)).getName().equalsIgnoreCase( name ) )
				break;
			else
				index ++;
		}

		if ( index >= size )
		{
			student = new Student( name );

			student.addEmail( data );
			roster.addElement( student );
		}
		else
			((Student) roster.elementAt(index)).addEmail( data );
	}


	//*****************************************************//
	//*****************************************************//


	public Vector
			getCulledEmail()
	{
		Vector
			studentData;
		Vector
			result, cleanEmail, discardEmail;

		Email
			email;

		int
			studentIndex, studentSize, rosterIndex, rosterSize;


		// cull must run first so each email's culled flag is set before the split below.
		cull();

		rosterSize = roster.size();
		// Capacity assumes about five emails per student; the Vector grows if there are more.
		cleanEmail = new Vector( rosterSize * 5, 5 );
		discardEmail = new Vector( 4, 2 );

		for ( rosterIndex = 0 ; rosterIndex < rosterSize ; rosterIndex++ )
		{
			studentData = ((Student) roster.elementAt(rosterIndex)).getEmailList( false );

			studentSize = studentData.size();
			for ( studentIndex = 0 ; studentIndex < studentSize ; studentIndex++ )
			{
				email = (Email) studentData.elementAt(studentIndex);

				if ( email.getCulled() )
					discardEmail.addElement( email );
				else
					cleanEmail.addElement( email );
			}
		}

		// Result has four elements: the label "Clean", the kept emails, the label "Discard", the
		// culled emails.
		result = new Vector( 4 );
		result.addElement( "Clean" );
		result.addElement( cleanEmail );
		result.addElement( "Discard" );
		result.addElement( discardEmail );

		return result;
	}


	//*****************************************************//
	//*****************************************************//


	private void
			cull()
	{
		Student
			student;
		int
			index, size;
		int[]
			bins;
		int
			maxNum, acceptedStage, totalStudents;
		int
			MAX_STAGES = 100;


		// Histogram indexed by each student's email count; a student with 100 or more emails would
		// index past the array and throw ArrayIndexOutOfBoundsException.
		bins = new int[MAX_STAGES];

		for ( index = 0 ; index < MAX_STAGES ; index++ )
			bins[index] = 0;

		size = roster.size();
		for ( index = 0 ; index < size ; index++ )
			bins[ ((Student) roster.elementAt(index)).getEmailSize() ] ++;

		//================

		maxNum = 0;
		// Picks the most common email count. The strict greater-than keeps the first, smallest
		// count on a tie: with bins[3] = 5 and bins[4] = 5, acceptedStage is 3. An empty roster
		// leaves acceptedStage and maxNum at 0.
		acceptedStage = 0;
		totalStudents = 0;
		for ( index = 0 ; index < MAX_STAGES ; index++ )
		{
			if ( bins[index] > maxNum )
			{
				maxNum = bins[index];
				acceptedStage = index;
			}

			// Every student adds one to exactly one bin, so totalStudents equals the roster size.
			totalStudents += bins[index];
		}

		System.out.println( "The correct number of stages was " + acceptedStage );
		System.out.println( "It was attempted by " + maxNum + " students" );
		System.out.println( "A total of " + totalStudents + " students participated" );


		//================
		//================

		for ( index = 0 ; index < size ; index++ )
		{
			student = (Student) roster.elementAt(index);

			if ( acceptedStage != student.getEmailSize() )
				student.cull();
			else if ( student.shouldCull() )
				student.cull();
		}
	}


	//*****************************************************//
	//*****************************************************//


	public void
			selectByStudent()
	{
		Student
			student;
		int
			index, size;
		BufferedReader
			input;
		boolean
			analyze;

		// Uses the shared standard input reader so the prompts read from the same stream as the
		// rest of the program.
		input = AnalysisManager.standardInput;

		size = roster.size();
		for ( index = 0 ; index < size ; index++ )
		{
			student = (Student) roster.elementAt(index);

			// Answering no clears that student's analyzed state; answering yes leaves whatever
			// state the student already had.
			analyze = Library.getYesNo( input, "Do you want to analyze the data for " + student.getName() + "?" );

			if ( ! analyze  )
				student.resetAnalyzed();
		}
	}


	//*****************************************************//
	//*****************************************************//


	public void
			setAnalyzed( String stageName, Vector criteriaVector )
	{
		Vector
			criterion;
		int
			criteriaIndex, criteriaSize, rosterIndex, rosterSize;


		// Each criterion is a Vector whose first element is a String name, printed before the
		// criterion is applied to every student. Criteria are applied one after another, so a
		// student stays analyzed only if it passes all of them.
		criteriaSize = criteriaVector.size();
		for ( criteriaIndex = 0 ; criteriaIndex < criteriaSize ; criteriaIndex++ )
		{
			criterion = (Vector) criteriaVector.elementAt( criteriaIndex );
			System.out.println( "Applying " + (String) criterion.firstElement() );

			rosterSize = roster.size();
			for ( rosterIndex = 0 ; rosterIndex < rosterSize ; rosterIndex++ )

			   // This is ANDed with the current value
				((Student) roster.elementAt(rosterIndex)).setAndAnalyzed( stageName, criterion );
		}
	}


	//*****************************************************//
	//*****************************************************//


	public void
			setAnalyzed()
	{
		int
			rosterIndex, rosterSize;

		// Calls setAnalyzed on every student in roster order.
		rosterSize = roster.size();
		for ( rosterIndex = 0 ; rosterIndex < rosterSize ; rosterIndex++ )
			((Student) roster.elementAt(rosterIndex)).setAnalyzed();
	}


	//*****************************************************//
	//*****************************************************//


	public void
			summarize( Vector summary )
	{
		Student
			student;
		int
			index, size;

		// Per-student summaries always come first, in roster order.
		size = roster.size();
		for ( index = 0 ; index < size ; index++ )
		{
			student = (Student) roster.elementAt(index);
			student.summarize( summary );
		}

		// Thresholds are cumulative: a target of 30 or more adds learning-objective statistics and
		// then test scores, 20 to 29 adds only test scores (e.g. 25), and below 20 adds neither.
		if ( AnalysisManager.currentSummaryTarget >= 30 )
			compareLearningObjectives( summary );

		if ( AnalysisManager.currentSummaryTarget >= 20 )
			getTestScores( summary );
	}


	//*****************************************************//
	//*****************************************************//


	public void
			compareLearningObjectives( Vector summary )
	{
		Vector
			oneStudentVector, byStudentVector;
		Student
			student;
		int
			index, size;
		Vector
			oneLearnObjVector, byLearnObjVector;


		// One Vector of LearnObjResult items per student, appended in roster order, so entry i of
		// byStudentVector belongs to roster student i; the name lookup below relies on that.
		byStudentVector = new Vector( 10, 3 );
		size = roster.size();
		for ( index = 0 ; index < size ; index++ )
		{
			student = (Student) roster.elementAt(index);

			oneStudentVector = new Vector( 2, 1 );
			student.compareLearningObjectives( new Vector(), oneStudentVector );

			byStudentVector.addElement( oneStudentVector );
		}

		// Cross correlate stages by problems

		byLearnObjVector = new Vector( 4, 2 );
		// Regroups the same items by question, so each entry of byLearnObjVector holds every
		// student's result for one learning objective.
		crossCorrelate( byStudentVector, byLearnObjVector );


		// comparative statistics by individual students

		size = byStudentVector.size();
		if ( size != roster.size() )
			System.out.println( "Cohort/POTENTIAL MISMATCH between names and statistics!" );
		// Statistics for each student are labelled with that student's name, taken from the roster
		// at the same index.
		for ( index = 0 ; index < size ; index++ )
			calculateStats( summary, (Vector) byStudentVector.elementAt(index), ((Student) roster.elementAt(index)).getName() );


		// comparative statistics by problem
		// shall be identified by problem name

		size = byLearnObjVector.size();
		for ( index = 0 ; index < size ; index++ )
		{
			oneLearnObjVector = (Vector) byLearnObjVector.elementAt(index);
			// Empty groups are skipped because the label comes from the first item's question.
			if ( 0 == oneLearnObjVector.size() )
				continue;

			calculateStats( summary, oneLearnObjVector, ((LearnObjResult) oneLearnObjVector.firstElement()).getQuestion() );
		}


		// comparative statistics for the entire class

		Vector
			aggregateVector;

		// The whole class is every student's items joined into one list, so statistics across all
		// students and objectives are computed together.
		aggregateVector = new Vector( 10, 5 );
		aggregate( byStudentVector, aggregateVector );
		calculateStats( summary, aggregateVector, "Entire class combined" );
	}


	//*****************************************************//
	//*****************************************************//


	private void
			crossCorrelate( Vector byStudentVector, Vector byLearnObjVector )
	{
		int
			byLearnObjSize, byLearnObjIndex,
			byStudentSize, byStudentIndex,
			oneStudentSize, oneStudentIndex;

		Vector
			oneLearnObjVector, oneStudentVector;
		LearnObjResult
			studentItem;
		String
			learnObjective;


		// Walks every item of every student and files it under its question, compared with equals
		// and so case-sensitive; groups appear in order of first occurrence.
		byStudentSize = byStudentVector.size();
		for ( byStudentIndex = 0 ; byStudentIndex < byStudentSize ; byStudentIndex++ )
		{
			oneStudentVector = (Vector) byStudentVector.elementAt(byStudentIndex);

			oneStudentSize = oneStudentVector.size();
			for ( oneStudentIndex = 0 ; oneStudentIndex < oneStudentSize ; oneStudentIndex++ )
			{
				studentItem = (LearnObjResult) oneStudentVector.elementAt(oneStudentIndex);

				learnObjective = studentItem.getQuestion();

				// 1. first check whether this learning objective is in byLearnObjVector

				byLearnObjSize = byLearnObjVector.size();
				// A linear search over the existing groups, matching against each group's first
				// item, which shares its question with the rest of the group.
				for ( byLearnObjIndex = 0 ; byLearnObjIndex < byLearnObjSize ; byLearnObjIndex++ )
				{
					oneLearnObjVector = (Vector) byLearnObjVector.elementAt(byLearnObjIndex);
					if ( learnObjective.equals( ((LearnObjResult) oneLearnObjVector.firstElement()).getQuestion() ) )
						break;
				}

				// 2. create a new oneLearnObjVector if not found

				if ( byLearnObjIndex == byLearnObjSize )
					byLearnObjVector.addElement( new Vector( 4, 1 ) );

				// 3. Insert the item

				((Vector) byLearnObjVector.elementAt( byLearnObjIndex )).addElement( studentItem );
			}
		}
	}


	//*****************************************************//
	//*****************************************************//


	private void
			aggregate( Vector byStudentVector, Vector aggregateVector )
	{
		Vector
			oneStudentVector;

		int
			byStudentIndex, byStudentSize;



		// Flattens the per-student lists into one, preserving student order and then item order.
		byStudentSize = byStudentVector.size();
		for ( byStudentIndex = 0 ; byStudentIndex < byStudentSize ; byStudentIndex++ )
		{
			oneStudentVector = (Vector) byStudentVector.elementAt(byStudentIndex);

			aggregateVector.addAll( oneStudentVector );
		}
	}


	//*****************************************************//
	//*****************************************************//


	private void
			calculateStats( Vector summary, Vector originalData, String criterion )
	{
		int
			originalIndex, originalSize;
		double[]
			itemStats;
		LearnObjResult
			item;

		Vector
			controlData, testData, knowsData, allData;
		Vector
			controlResults, testResults, knowsResults, allResults;


		originalSize = originalData.size();
		// Fewer than two items writes nothing at all to the summary for this criterion.
		if ( originalSize < 2 )
			return;

		controlData = new Vector( 10, 2 );
		testData = new Vector( 10, 2 );
		knowsData = new Vector( 10, 2 );
		allData = new Vector( 10, 2 );

		// Items whose first statistic is 30 go to the control list and 40 to the test list, both
		// also joining the combined list; 20 goes only to the already-knows list, and any other
		// value is dropped.
		for ( originalIndex = 0 ; originalIndex < originalSize ; originalIndex++ )
		{
			item = (LearnObjResult) originalData.elementAt(originalIndex);

			itemStats = item.getStats();

			// The first statistic identifies the group of the item
			if ( 30.0 == itemStats[0] )
			{
				controlData.addElement( item );
				allData.addElement( item );
			}
			else if ( 40.0 == itemStats[0] )
			{
				testData.addElement( item );
				allData.addElement( item );
			}
			else if ( 20.0 == itemStats[0] )
				knowsData.addElement( item );
		}

		// Each result Vector receives a mean array and a standard-deviation array, or stays empty
		// when its group has fewer than two items.
		controlResults = new Vector( 2, 1 );
		calculateMeanStDev( controlData, controlResults );
		testResults = new Vector( 2, 1 );
		calculateMeanStDev( testData, testResults );
		knowsResults = new Vector( 2, 1 );
		calculateMeanStDev( knowsData, knowsResults );
		allResults = new Vector( 2, 1 );
		calculateMeanStDev( allData, allResults );

		summary.addElement( "For : " + criterion );
		// Columns after the first group value line up with this header: index 1 Pre-P, 2 Pre-S, 3
		// Prac-P, 4 Prac-S, 5 Post-P, 6 Post-S, 7 Chng-P, 8 Chng-S; the t-tests below pick columns
		// by these indexes.
		summary.addElement( "Category Pre-P   Pre-S   Prac-P  Prac-S  Post-P  Post-S  Chng-P  Chng-S" );
		summary.addElement( "Control: N = " + controlData.size() );
		listStats( summary, controlData, controlResults );
		summary.addElement( "Test: N = " + testData.size() );
		listStats( summary, testData, testResults );
		summary.addElement( "Already Knows: N = " + knowsData.size() );
		listStats( summary, knowsData, knowsResults );

		// The combined block is listed only when both control and test groups have items, since
		// otherwise it would repeat one of them.
		if ( 0 != controlData.size() && 0 != testData.size() )
		{
			summary.addElement( "Combined: N = " + allData.size() );
			listStats( summary, allData, allResults );
		}

		// The progress lines go to the console, not the summary; each begins with a double-quote
		// character.
		System.out.println( "\"Calculating within-subject differences for " + criterion );
		System.out.println( "\"Control data" );
		withinStatSignificance( summary, controlData, "control group" );
		System.out.println( "\"Test data" );
		withinStatSignificance( summary, testData, "test group" );
		System.out.println( "\"Already knows data" );
		withinStatSignificance( summary, knowsData, "knows group" );
		System.out.println( "\"Control + Test data" );
		withinStatSignificance( summary, allData, "control + test group" );

		System.out.println( "\"Calculating between-subject differences for " + criterion );
		betweenStatSignificance( summary, controlData, testData );

		summary.addElement( "--------------------------------------------------------\n" );
	}


	//*****************************************************//
	//*****************************************************//


	private void
			withinStatSignificance( Vector summary, Vector learnObjData, String context )
	{
		Vector
			newData[];
		TTest
			problemStatSig, aveScoreStatSig;


		// An empty group writes nothing; the guard also keeps preprocess from returning null,
		// which would fail at the array indexing below.
		if ( 0 == learnObjData.size() )
			return;

		newData = preprocess( learnObjData );

		summary.addElement( "Pretest-Post-test difference for " + context + ":" );
		// Pairs pretest columns with post-test columns of the same group: column 1 against 5 for
		// problems, 2 against 6 for average score, each p-value rounded to four digits.
		problemStatSig = new TTest( newData[ 1 ], newData[ 5 ], 2, 1);
		summary.addElement( "   Problems      : " + edu.eltarix.acharya.problet.Library.toPrecision( problemStatSig.getPValue(), 4 ) );
		aveScoreStatSig = new TTest( newData[ 2 ], newData[ 6 ], 2, 1 );
		summary.addElement( "   Average Score : " + edu.eltarix.acharya.problet.Library.toPrecision( aveScoreStatSig.getPValue(), 4 ) );
	}


	//*****************************************************//
	//*****************************************************//


	private void
			betweenStatSignificance( Vector summary, Vector controlLearnObjData, Vector testLearnObjData )
	{
		Vector
			controlData[], testData[];
		TTest
			pretestProblemSig, pretestAveScoreSig, posttestProblemSig, posttestAveScoreSig, changeProblemSig, changeAveScoreSig;


		// Both groups must have items; otherwise no between-group comparison is written.
		if ( 0 == controlLearnObjData.size() || 0 == testLearnObjData.size() )
			return;

		System.out.println( "\"Control data" );
		controlData = preprocess( controlLearnObjData );

		System.out.println( "\"Test data" );
		testData = preprocess( testLearnObjData );

		summary.addElement( "Control Vs Test group differences: " );
		// Compares control against test on the same column: 1 and 2 for pretest, 5 and 6 for
		// post-test, 7 and 8 for change, problems before average score in each pair.
		pretestProblemSig = new TTest( controlData[ 1 ], testData[ 1 ], 2, 3);
		summary.addElement( "   Pretest Problems  : " + edu.eltarix.acharya.problet.Library.toPrecision( pretestProblemSig.getPValue(), 4 ) );
		pretestAveScoreSig = new TTest( controlData[ 2 ], testData[ 2 ], 2, 3 );
		summary.addElement( "   Pretest Ave Score : " + edu.eltarix.acharya.problet.Library.toPrecision( pretestAveScoreSig.getPValue(), 4 ) );

		posttestProblemSig = new TTest( controlData[ 5 ], testData[ 5 ], 2, 3);
		summary.addElement( "   Posttest Problems  : " + edu.eltarix.acharya.problet.Library.toPrecision( posttestProblemSig.getPValue(), 4 ) );
		posttestAveScoreSig = new TTest( controlData[ 6 ], testData[ 6 ], 2, 3 );
		summary.addElement( "   Posttest Ave Score : " + edu.eltarix.acharya.problet.Library.toPrecision( posttestAveScoreSig.getPValue(), 4 ) );

		changeProblemSig = new TTest( controlData[ 7 ], testData[ 7 ], 2, 3);
		summary.addElement( "   Pre-Post Change in Problems  : " + edu.eltarix.acharya.problet.Library.toPrecision( changeProblemSig.getPValue(), 4 ) );
		changeAveScoreSig = new TTest( controlData[ 8 ], testData[ 8 ], 2, 3 );
		summary.addElement( "   Pre-Post Change in Ave Score : " + edu.eltarix.acharya.problet.Library.toPrecision( changeAveScoreSig.getPValue(), 4 ) );
	}


	//*****************************************************//
	//*****************************************************//


	private Vector[]
			preprocess( Vector learnObjData )
	{
		Vector
			statsData;
		LearnObjResult
			item;
		int
			index, size;

		// Echoes the raw statistics to the console before converting them.
		printLearnObjStats(	learnObjData );

		size = learnObjData.size();
		// Collects each item's statistics array as one row, so the caller receives one Vector per
		// statistic.
		statsData = new Vector( size );
		for ( index = 0 ; index < size ; index++ )
		{
			item = (LearnObjResult) learnObjData.elementAt(index);

			statsData.addElement( item.getStats() );
		}

		return rowToColumnMajor( statsData );
	}


	//*****************************************************//
	//*****************************************************//


	private Vector[]
			rowToColumnMajor( Vector data )
	{
		Vector
			ans[];
		int
			rowCount, columnCount;
		double[]
			rowData;

 		rowCount = data.size();
		// Returns null for no rows; every caller checks for an empty list before calling.
		if ( 0 == rowCount )
			return null;

		// The first row sets the column count, so every row is expected to have at least that many
		// values.
		columnCount = Array.getLength( (double[]) data.firstElement() );

		ans = new Vector[ columnCount ];
		for ( int column = 0 ; column < columnCount ; column ++ )
			ans[column] = new Vector( 2, 1 );

		// Transposes rows into columns of boxed Doubles, e.g. rows [30, 1, 2] and [40, 3, 4]
		// become columns [30, 40], [1, 3] and [2, 4].
		for ( int rowIndex = 0 ; rowIndex < rowCount ; rowIndex++ )
		{
			rowData = (double[]) data.elementAt( rowIndex );

			for ( int index = 0 ; index < columnCount ; index++ )
				ans[index].addElement( new Double( rowData[index] ) );
		}

		return ans;
	}


	//*****************************************************//
	//*****************************************************//


	private void
			calculateMeanStDev( Vector data, Vector results )
	{
		double[]
			sum, sumSquare;
		double[]
			item;
		double[]
			mean, stdev;
		double
			size;

		int
			rowIndex, rowCount, index, columnCount;

		rowCount = data.size();
		// With fewer than two rows results stays empty, because the n-1 divisor below would be
		// zero; listStats then prints nothing for the group.
		if ( rowCount < 2 )
			return;


		columnCount = Array.getLength( ((LearnObjResult) data.firstElement()).getStats() );
		sum = new double[ columnCount ];
		sumSquare = new double[ columnCount ];

		for ( index = 0 ; index < columnCount ; index++ )
		{
			sum[index] = 0.0;
			sumSquare[index] = 0.0;
		}

		// Accumulates per-column sums and sums of squares in one pass over the rows.
		for ( rowIndex = 0 ; rowIndex < rowCount ; rowIndex++ )
		{
			item = ((LearnObjResult) data.elementAt(rowIndex)).getStats();

			for ( index = 0 ; index < columnCount ; index++ )
			{
				sum[ index ] += item[ index ];
				sumSquare[ index ] += Math.pow( item[ index ], 2 );
			}
		}



		mean = new double[ columnCount ];
		stdev = new double[ columnCount ];

		size = (double) rowCount;
		for ( index = 0 ; index < columnCount ; index++ )
		{
			mean[index] = sum[index] / size;
			// Sample standard deviation as (mean of squares minus square of mean) times n/(n-1),
			// then square root. E.g. values 2 and 4: mean 3, mean of squares 10, 10 - 9 = 1, times
			// 2/1 = 2, so stdev is about 1.414.
			stdev[index] = Math.sqrt( ( sumSquare[index]/size - Math.pow( mean[index], 2.0 ) ) * ( size/(size-1) ) );
		}

		results.addElement( mean );
		results.addElement( stdev );
	}


	//*****************************************************//
	//*****************************************************//


	private void
			listStats( Vector summary, Vector data, Vector stats )
	{


		double[]
			dataItem;


int
	rowIndex, rowCount, columnCount;
double[]
	mean, stdev;
String
	result;

		// stats holds the mean and standard deviation only when calculateMeanStDev had at least
		// two rows, so smaller groups print only their N line.
		if ( stats.size() < 2 )
			return;

		rowCount = data.size();
		columnCount = Array.getLength( ((LearnObjResult) data.firstElement()).getStats() );

		// One line per item with each statistic to two digits followed by the item's name.
		for ( rowIndex = 0 ; rowIndex < rowCount ; rowIndex++ )
		{
			dataItem = ((LearnObjResult) data.elementAt(rowIndex)).getStats();

			result = "";
			for ( int index = 0 ; index < columnCount ; index++ )
				result += edu.eltarix.acharya.problet.Library.toPrecision( dataItem[index], 2 ) + "    ";

			result += ((LearnObjResult) data.elementAt(rowIndex)).getName();
			summary.addElement( result );
		}

		// Then a Mean line and a Std-Dev line, each value to four digits, aligned with the header
		// columns.
		mean = (double[]) stats.firstElement();
		columnCount = Array.getLength( mean );
		result = "";
		for ( int index = 0 ; index < columnCount ; index++ )
			result += edu.eltarix.acharya.problet.Library.toPrecision( mean[index], 4 ) + "  ";

		result +=  "Mean";
		summary.addElement( result );


		stdev = (double[]) stats.elementAt(1);

		result = "";

		for ( int index = 0 ; index < columnCount ; index++ )
			result += edu.eltarix.acharya.problet.Library.toPrecision( stdev[index], 4 ) + "  ";

		result += "Std-Dev";
		summary.addElement( result );
	}


	//*****************************************************//
	//*****************************************************//


	private void
			printCohort( Vector cohortData )
	{
		Vector
			studentData;
		LearnObjResult
			learnObjResult;
		int
			cohortIndex, cohortSize, studentIndex, studentSize;


		// Prints each result's abbreviated form to the console, walking students and then their
		// items.
		cohortSize = cohortData.size();
		for ( cohortIndex = 0 ; cohortIndex < cohortSize ; cohortIndex ++ )
		{
			studentData = (Vector) cohortData.elementAt(cohortIndex);

			studentSize = studentData.size();
			for ( studentIndex = 0 ; studentIndex < studentSize ; studentIndex++ )
			{
				learnObjResult = (LearnObjResult) studentData.elementAt(studentIndex);

				System.out.println(  learnObjResult.getAbbreviated() );
			}
		}
	}


	//*****************************************************//
	//*****************************************************//


	private void
			printLearnObjStats(	Vector learnObjData )
	{
		LearnObjResult
			item;
		double[]
			stats;
		int
			rowIndex, rowCount, columnCount;

		rowCount = learnObjData.size();
		if ( 0 == rowCount )
			return;

		item = (LearnObjResult) learnObjData.firstElement();
		columnCount = Array.getLength( item.getStats() );

		// A header giving the row and column counts, then each item's statistics on its own line
		// to two digits.
		System.out.println( "\"---------------" + rowCount + " X " + columnCount + "-----------------------" );

		for ( rowIndex = 0 ; rowIndex < rowCount ; rowIndex++ )
		{
			stats = ((LearnObjResult) learnObjData.elementAt(rowIndex)).getStats();

			for ( int colIndex = 0 ; colIndex < columnCount ; colIndex++ )
				System.out.print( edu.eltarix.acharya.problet.Library.toPrecision( stats[ colIndex ], 2 ) + "  " );

			System.out.print( "\n" );
		}
	}


	public static void
	 main ( String args [] )
  {
  }


}
