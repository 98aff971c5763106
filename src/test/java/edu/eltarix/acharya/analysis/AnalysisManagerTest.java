/*
 * Runs the analysis program in a separate JVM with src/main/resources as its working directory,
 * feeding scripted answers to its prompts through standard input. After a zero exit it reads the
 * result files written for example.log, checks one instructor-results line common to every run and
 * returns the design results for each test to check; the files are deleted after each test.
 */
package edu.eltarix.acharya.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;

/**
 * Runs the analysis program as its user does: from src/main/resources (the data root), answering
 * its prompts, on the shipped example log.
 */
public class AnalysisManagerTest
{
    private static final File ROOT = new File( "src/main/resources" );
    private static final File OUTPUT = new File( ROOT, AnalysisManager.RESULTS_PATH );

    private List<String> run( String answers ) throws Exception
    {
        // The answer to the file prompt: the 1-based position of example.log in the data directory
        // listing; if the file is absent, indexOf gives -1 and the answer becomes 0.
        String fileNumber = "" + ( 1 + Arrays.asList( new File( ROOT, AnalysisManager.DATA_PATH ).list() ).indexOf( "example.log" ) );
        // The child runs in ROOT, so every class path entry is made absolute; a relative entry
        // would resolve against ROOT instead of the build directory.
        String classPath = ".";
        for( String entry : System.getProperty( "java.class.path" ).split( File.pathSeparator ) )
            classPath += File.pathSeparator + new File( entry ).getAbsolutePath();

        // The program's prompts and output are discarded, so a full output pipe cannot stall the
        // child while the test waits for it.
        Process process = new ProcessBuilder( System.getProperty( "java.home" ) + "/bin/java", "-cp", classPath,
            AnalysisManager.class.getName() ).directory( ROOT ).redirectErrorStream( true )
            .redirectOutput( ProcessBuilder.Redirect.DISCARD ).start();
        // Closing standard input after the write marks the end of the answers for the child.
        try( OutputStream in = process.getOutputStream() )
        {
            in.write( ( "n\n" + fileNumber + "\n1\n" + answers ).getBytes() );
        }
        assertEquals( 0, process.waitFor() );
        // This instructor line is the same for every set of answers, so each run checks it.
        assertTrue( Files.readAllLines( new File( OUTPUT, "example.log.instr.res" ).toPath() )
                    .contains( "2 / 0.50 / 0.25   /   2 / 2.00 / 1.00   /   Ann Lee" ) );
        return Files.readAllLines( new File( OUTPUT, "example.log.design.res" ).toPath() );
    }

    @After
    public void removeResults()
    {
        // Deleting the results after each test keeps one test from reading another's files.
        new File( OUTPUT, "example.log.instr.res" ).delete();
        new File( OUTPUT, "example.log.design.res" ).delete();
    }

    @Test
    public void analyzesTheExampleLog() throws Exception
    {
        List<String> design = run( "n\n" );

        assertTrue( design.contains( "\tSmith - 1" ) );
        assertTrue( design.contains( "Average per-problem score of students 0.50 / 4 = 0.13" ) );
        assertTrue( design.contains( "2 / 0.00 / 0.00   /   2 / 1.50 / 0.75   /   2 / 1.50 / 0.75   /   Bo Chan" ) );
        assertTrue( design.contains( "   Average Score : 0.0138" ) );
        assertTrue( design.contains( "   Pretest Ave Score : 0.5000" ) );
    }

    @Test
    public void criteriaSelectTheStudentsOfOneInstructor() throws Exception
    {
        // by criteria, stage Registration; no Status, Year or Languages; Instructor: Smith
        List<String> design = run( "y\nn\n1\n-1\n-1\n-1\n1\n-1\n" );

        assertTrue( design.contains( "\tSmith - 1" ) );
        assertTrue( design.contains( "\tJones - 0" ) );
        assertTrue( design.contains( "Bo Chan" ) );
    }

    @Test
    public void criteriaSelectTheStudentsByARadioButtonAnswer() throws Exception
    {
        // by criteria, stage Registration; Status: Student; no Year, Languages or Instructor
        List<String> design = run( "y\nn\n1\n1\n-1\n-1\n-1\n-1\n" );

        assertTrue( design.contains( "\tStudent - 2" ) );
    }

    @Test
    public void aBlankOrMistypedAnswerIsAskedAgain() throws Exception
    {
        // as criteriaSelectTheStudentsOfOneInstructor, after a blank yes/no answer and a mistyped stage number
        List<String> design = run( "\ny\nn\n1x\n1\n-1\n-1\n-1\n1\n-1\n" );

        assertTrue( design.contains( "\tJones - 0" ) );
    }
}
