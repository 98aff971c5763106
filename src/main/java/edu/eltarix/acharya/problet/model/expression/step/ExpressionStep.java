package edu.eltarix.acharya.problet.model.expression.step;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One line of the text explanation of an expression (Expression.explainObject), e.g.
 * "4  *  5  returns  20". The text is drawn by the TextFormatter.
 */
public class ExpressionStep extends AbstractExpressionStep {
    /** A TextFormatter tag such as <CD> or </CD>, or a single '<' or '>' that is not part of one */
    private static final Pattern TAG_OR_DELIMITER = Pattern.compile("(</?[A-Za-z0-9+-]+>)|<|>");

    /** the text of the step */
    protected String step;
    /** the result of the step, null if the step has none */
    protected String value;
    /** notes added to the step, already in TextFormatter form */
    protected String explanation = "";

    public ExpressionStep(String inStep, int inOrder) {
        this(inStep, inOrder, null);
    }

    public ExpressionStep(String inStep, int inOrder, String inValue) {
        super(inOrder);
        step = inStep;
        value = inValue;
    }

    /**
     * Returns the text to display: the step, its value and the added notes
     * @return the step in TextFormatter form
     */
    public String getStep() {
        String text = step;
        // Some steps (e.g. the bits of a bitwise operation) already say what they return
        if (value != null && !step.endsWith("returns  " + value))
            text += "  returns  " + value;
        return escapeOperators(text) + explanation;
    }

    public String getValue() {
        return value;
    }

    /**
     * Appends a note, as given, to the step
     * @param inExplanation the note in TextFormatter form, e.g. starting with <BR>
     */
    public void addExplanation(String inExplanation) {
        explanation += inExplanation;
    }

    /**
     * Compares two steps, ignoring their order
     * @param right the other step
     * @return true if both steps are of the same kind and say the same
     */
    public boolean equalsModuloOrder(ExpressionStep right) {
        return right != null && getClass() == right.getClass() && Objects.equals(step, right.step)
            && Objects.equals(value, right.value) && explanation.equals(right.explanation);
    }

    /**
     * Turns the '<' and '>' of a text into the TextFormatter's literals "<<>" and "<<<>"
     * @param text plain text, e.g. an expression
     * @return the text for the TextFormatter
     */
    public static String replaceTagDelimiters(String text) {
        StringBuilder buffer = new StringBuilder();
        for (int index = 0; index < text.length(); index++) {
            char c = text.charAt(index);
            if (c == '<')
                buffer.append("<<>");
            else if (c == '>')
                buffer.append("<<<>");
            else
                buffer.append(c);
        }
        return buffer.toString();
    }

    /**
     * Like replaceTagDelimiters, but keeps the TextFormatter tags (e.g. <CD>x</CD>) of the text
     */
    protected static String escapeOperators(String text) {
        Matcher matcher = TAG_OR_DELIMITER.matcher(text);
        StringBuffer buffer = new StringBuffer();
        while (matcher.find()) {
            String replacement = matcher.group(1) != null ? matcher.group() : replaceTagDelimiters(matcher.group());
            matcher.appendReplacement(buffer, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(buffer);
        return buffer.toString();
    }

    public String toString() {
        return order + ": " + getStep();
    }
}
