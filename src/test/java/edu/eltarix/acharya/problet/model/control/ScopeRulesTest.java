/*
 * Runs small templates through CodeModel and checks the printed output, the explanation text or
 * the first error for switch fall-through, loop naming, a deleted pointer and a data type
 * constraint. run() replaces all three vectors on each call, and the tests read them afterwards.
 */
package edu.eltarix.acharya.problet.model.control;

import edu.eltarix.acharya.problet.line.AbstractExplanationLine;
import edu.eltarix.acharya.problet.line.ErrorLine;
import edu.eltarix.acharya.problet.line.ExplanationPara;
import edu.eltarix.acharya.problet.model.CodeModel;
import edu.eltarix.acharya.problet.model.implement.SymbolTable;
import edu.eltarix.acharya.problet.model.variable.PtrModel;
import edu.eltarix.acharya.problet.template.Template;
import java.util.Vector;
import org.junit.Test;
import static org.junit.Assert.*;

public class ScopeRulesTest
{
    /**
     * These fields are refilled by every run() call; they stay null until the first call.
     */
    private Vector explanation, errors, output;

    private void run(String template)
    {
        explanation = new Vector();
        errors = new Vector();
        output = new Vector();
        CodeModel model = new CodeModel(new Template(0, "", "", "", template, "output", 20));
        model.getCode(new Vector());
        model.explain(explanation, errors, output);
    }

    /**
     * Flattens nested ExplanationPara entries recursively, writing one line for each other entry
     * using its toString.
     */
    private String text(Vector lines)
    {
        String result = "";
        for (int i = 0; i < lines.size(); i++)
            result += (lines.elementAt(i) instanceof ExplanationPara)
                ? text(((ExplanationPara) lines.elementAt(i)).getExplanation())
                : lines.elementAt(i).toString() + "\n";
        return result;
    }

    @Test
    public void switchFallsThroughFromTheMatchingCase()
    {
        run("{<F0>(){<T1#integer#><V1> = 2;switch(<V1>){ case 1: <<11; case 2: <<12; default: <<13; } <<<V1>;}}");
        // V1 = 2 matches case 2, which prints 12; with no break, default then prints 13, and the
        // final print gives 2. The regex strips the " is printed on line N" suffix from each
        // entry's text.
        assertEquals("[12, 13, 2]", output.toString().replaceAll(" is printed on line \\d+", ""));
    }

    @Test
    public void eachLoopIsExplainedUnderItsOwnName()
    {
        run("{<F0>(){<T1#integer#><V1>;for(<V1> = 0; <V1> < 1; <V1> = <V1> + 1) <<<V1>; while(<V1> > 0) <V1> = <V1> - 1;}}");
        String all = text(explanation);
        // Passing the whole text as the message shows it when the assertion fails.
        assertTrue(all, all.contains("The for loop condition"));
        assertTrue(all, all.contains("The while loop condition"));
    }

    @Test
    public void printingThroughADeletedPointerIsADanglingPointer()
    {
        run("{<F0>(){<T1#integer#><P1> = new <T1>(5);<<*<P1>;delete <P1>;<<*<P1>;}}");
        // Only the print before the delete produces output; the print after it yields the
        // POINTEE_DEALLOCATED error instead.
        assertEquals(1, output.size());
        assertEquals(PtrModel.POINTEE_DEALLOCATED, ((ErrorLine) errors.firstElement()).getErrorName());
    }

    @Test
    public void seventhDataTypeKeepsItsConstraint()
    {
        // After reset with a template constrained by #real#, the seventh data type name must be
        // one of the two accepted names.
        SymbolTable.reset("<T7#real#><V1>");
        String type = SymbolTable.getName("DataType", 7);
        assertTrue(type, type.equals("float") || type.equals("double"));
    }
}
