/*
 * Checks that two formatters draw within the horizontal bounds they are given. Both are reached
 * through one functional interface. Each test repaints a shared 1000x200 image white with blank(),
 * lets a formatter draw on it, then scans pixel columns with inked() to find where ink landed. The
 * value formatText returns is read as the y coordinate below the drawn text, which lets the tests
 * work out the line height.
 */
package edu.eltarix.acharya.output;

import edu.eltarix.acharya.utilities.conceptmap.TaxonomyTextFormatter;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import org.junit.Test;
import static org.junit.Assert.*;

/** The tutor's text formatter and the concept map's copy of it, drawn into an image. */
public class TextFormatterTest
{
    /**
     * The single abstract method matches both formatters' formatText, so method references from
     * two unrelated classes can share one array.
     */
    interface Formatter { int formatText(Graphics g, int x, int y, int width, String text); }

    /**
     * Each test loops over both entries, so the two formatters must behave the same for a test to
     * pass.
     */
    private static final Formatter[] FORMATTERS = { new TextFormatter()::formatText, new TaxonomyTextFormatter()::formatText };

    /**
     * JUnit builds a new test instance for each test method, so every test gets its own image.
     */
    private final BufferedImage image = new BufferedImage(1000, 200, BufferedImage.TYPE_INT_RGB);

    private Graphics blank()
    {
        // Each call takes a fresh Graphics from the same image; filling the whole image white
        // wipes earlier drawing, so inked() sees only what the next formatText call draws.
        Graphics g = image.getGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 1000, 200);
        g.setColor(Color.black);
        return g;
    }

    /** True when some pixel in columns [fromX, toX) is not white. */
    private boolean inked(int fromX, int toX)
    {
        // getRGB returns ARGB, so the mask drops the alpha byte before comparing with white; toX
        // is exclusive, and an empty range returns false.
        for (int x = fromX; x < toX; x++)
            for (int y = 0; y < 200; y++)
                if ((image.getRGB(x, y) & 0xFFFFFF) != 0xFFFFFF)
                    return true;
        return false;
    }

    @Test
    public void aHardRuleStaysBetweenTheStartAndTheDisplayWidth()
    {
        for (Formatter formatter : FORMATTERS)
        {
            formatter.formatText(blank(), 100, 20, 400, "<HR>");
            // With start 100 and width 400, ink must lie in [100, 400) and nowhere from x=400 on,
            // so the width acts as the right edge, not as a length (100 + 400 = 500 would be
            // inked).
            assertTrue(inked(100, 400));
            assertFalse(inked(400, 1000));
            // A width of -1 must still draw nothing left of the start x.
            formatter.formatText(blank(), 100, 20, -1, "<HR>");
            assertFalse(inked(0, 100));
        }
    }

    @Test
    public void aFinalWordPastTheDisplayWidthGoesOnTheNextLine()
    {
        for (Formatter formatter : FORMATTERS)
        {
            Graphics g = blank();
            // With no width limit, one word takes one line, so the returned y minus the start 20
            // is one line height; a return of 36 would give 16.
            int lineHeight = formatter.formatText(g, 0, 20, -1, "aaaa") - 20;
            // Two words plus 32 pixels of slack fit on a line, but a third word does not.
            int width = g.getFontMetrics().stringWidth("aaaa bbbb") + 32;
            // Two lines are expected: "cccc" wraps to the second line, so the returned y is 20 + 2
            // * lineHeight.
            assertEquals(20 + 2 * lineHeight, formatter.formatText(blank(), 0, 20, width, "aaaa bbbb cccc"));
            assertFalse(inked(width, 1000));
        }
    }
}
