package edu.eltarix.acharya.problet.viz.control;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import org.junit.Test;
import static org.junit.Assert.*;

public class LineDrawerTest
{
    @Test
    public void theArrowHeadSitsAtTheEndPointAndPointsAlongTheLine()
    {
        BufferedImage image = new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(Color.white);
        LineDrawer.drawArrowLine(g, 30, 5, 30, 50);
        LineDrawer.drawArrowLine(g, 10, 10, 10, 10);
        int white = Color.white.getRGB();
        // The head is wider than the line just before the end point, and only there.
        assertEquals(white, image.getRGB(28, 44));
        assertEquals(white, image.getRGB(32, 44));
        assertNotEquals(white, image.getRGB(28, 10));
        assertEquals(white, image.getRGB(30, 10));
    }
}
