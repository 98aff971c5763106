/*
 * Builds a CodeModel from a Template holding a program, runs it with explain and joins the printed
 * lines into one string. The run is checked under several values of the static
 * Configuration.currentLanguage, and stepwise through init and fastForward. Because the language
 * is a static field, @After puts it back after each test.
 */
package edu.eltarix.acharya.problet.model;

import edu.eltarix.acharya.problet.line.ErrorLine;
import edu.eltarix.acharya.problet.model.output.LineOutput;
import edu.eltarix.acharya.problet.state.Configuration;
import edu.eltarix.acharya.problet.state.Constants;
import edu.eltarix.acharya.problet.template.Template;
import java.util.Vector;
import org.junit.After;
import org.junit.Test;
import static org.junit.Assert.*;

/** A program with a loop, an array, a pointer, a call with a parameter and a switch, run whole and stepwise. */
public class CodeModelTest
{
    /**
     * Expected output "4 5 6 7 4 10": the for loop prints the three initializers, the pointee
     * prints 7, the while loop brings V1 back to 0 so the call gets 0 + 2 and prints 2 * 2 = 4,
     * and the switch on 0 prints 10, then breaks.
     */
    static final String PROGRAM = "{<F1>(<T1#integer#><V5>){ <<<V5> * 2; }"
        + "<F0>(){<T1><V1> = 0;<T1><V2>[3] = {4, 5, 6};"
        + "for(<V1> = 0; <V1> < 3; <V1> = <V1> + 1) { <<<V2>[<V1>]; }"
        + "while(<V1> > 0) { <V1> = <V1> - 1; }"
        + "<T1><P1>;<P1> = new <T1>(7);<<*<P1>;delete <P1>;<F1>(<V1> + 2);"
        + "switch(<V1>){ case 0: <<10; break; case 1: <<11; default: <<12; }}}";

    /**
     * Calls getCode before explain, the order each helper here uses; each LineOutput's text is
     * joined with single spaces and trimmed, and the errors vector is filled by explain.
     */
    static String run(String template, Vector errors)
    {
        CodeModel model = new CodeModel(new Template(0, "", "", "", template, "output", 20));
        Vector code = new Vector(), explanation = new Vector(), output = new Vector();
        model.getCode(code);
        model.explain(explanation, errors, output);
        String result = "";
        for (int i = 0; i < output.size(); i++)
            result += ((LineOutput) output.elementAt(i)).getOutput() + " ";
        return result.trim();
    }

    @After
    public void restoreLanguage()
    {
        // Without this reset, a language set by one test would carry over to later tests in the
        // same JVM.
        Configuration.currentLanguage = Constants.DEFAULT_LANGUAGE;
    }

    @Test
    public void programComputesItsOutputInEachLanguage()
    {
        // The four language codes are used as they stand; the same output is expected for each.
        for (int language : new int[] { 11, 13, 17, 19 })
        {
            Configuration.currentLanguage = language;
            Vector errors = new Vector();
            assertEquals("language " + language, "4 5 6 7 4 10", run(PROGRAM, errors));
            // A first error equal to CODE_OK means the run found no error.
            assertTrue(((ErrorLine) errors.firstElement()).equals(ErrorLine.CODE_OK));
        }
    }

    @Test
    public void steppingGivesTheSameOutputAndEmptiesTheStacks()
    {
        CodeModel model = new CodeModel(new Template(0, "", "", "", PROGRAM, "output", 20));
        Vector explanation = new Vector(), errors = new Vector();
        // init followed by fastForward must reach the same six outputs as a whole run, end in the
        // done state and leave the stack empty.
        model.init(explanation, errors);
        model.fastForward(explanation, errors);
        assertEquals(6, model.getOutputStream().getOutput().size());
        assertEquals("10", ((LineOutput) model.getOutputStream().getOutput().lastElement()).getOutput());
        assertTrue(model.done());
        assertEquals(0, model.getStack().size());
    }

    @Test
    public void breakInANestedBlockLeavesTheLoop()
    {
        // On the first pass V1 becomes 1, the inner block prints it and breaks out of the while,
        // so 99 is never printed and the final print gives 1: "1 1".
        assertEquals("1 1", run("{<F0>(){<T1#integer#><V1> = 0;while(<V1> < 3) { <V1> = <V1> + 1; { <<<V1>; break; } <<99; } <<<V1>;}}", new Vector()));
    }

    @Test
    public void arrayWithEmptyBracketsIsSizedByItsInitializers()
    {
        Vector errors = new Vector();
        // The empty brackets take their size from the three initializers, so index 2 holds 6 and
        // no error is reported.
        assertEquals("6", run("{<F0>(){<T1#integer#><V2>[] = {4, 5, 6};<<<V2>[2];}}", errors));
        assertTrue(((ErrorLine) errors.firstElement()).equals(ErrorLine.CODE_OK));
    }
}
