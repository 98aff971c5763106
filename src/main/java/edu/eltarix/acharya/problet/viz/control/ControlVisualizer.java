/*
 * Swing view that shows the code model as a flowchart. The constructor pulls the program lines
 * from the CodeModel, strips // comments, joins them into one string, and builds a ProgramViz from
 * it using the plain font's metrics. paintComponent paints that ProgramViz, while a mouse click or
 * an action event only triggers a repaint. setFontData must run before the ProgramViz is built,
 * since the ProgramViz is measured with regFontMetric.
 */
package edu.eltarix.acharya.problet.viz.control;

import edu.eltarix.acharya.output.text.Animatable;
import edu.eltarix.acharya.problet.Library;
import edu.eltarix.acharya.problet.model.CodeModel;
import edu.eltarix.acharya.problet.state.Configuration;
import edu.eltarix.acharya.problet.view.AbstractView;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

public class ControlVisualizer extends AbstractView implements MouseListener, Animatable {

	public final static Color BACKGROUND_COLOR = Color.white;

	/**
	 * The code model being processed.
	 */
	private CodeModel code;

	protected Vector explanation, errors;
	protected int vizSteps;

	// VIZ STUFF
	private ProgramViz programViz;
	private FontMetrics fontMetrics;
	protected int width, height;

	private ActionListener root;

	/**
	 * Fonts and their metrics.
	 */
	private Font regFont;
	private FontMetrics regFontMetric;
	private Font boldFont;
	private FontMetrics boldFontMetric;

	public ControlVisualizer( CodeModel inCode, ActionListener inRoot, int inWidth, int inHeight ) {
		width = inWidth;
		height = inHeight;
        root = inRoot;
		code = inCode;
		setFontData();

		Vector program = new Vector(2, 1);
		code.getCode(program);
		// Program lines are printed to standard output before conversion.
		Library.printAnyVector("Program text", program);
		System.out.println(program.toString());

		programViz = new ProgramViz(0, 0, convert2String(program), regFontMetric);
		addMouseListener(this);

		setPreferredSize(new Dimension(width, height * 10));

	}
    /**
     * Each line is trimmed and cut at its first "//", and the lines are then joined with no
     * separator, so "int a; // x" and "  a++;" give "int a;a++;".
     */
    private String convert2String(Vector program) {
        int max = program.size() ;
        int index ;
        String tmp, result = "" ;
        for (int i=0; i < max; i++) {
            tmp = program.elementAt(i).toString() ;
            tmp = tmp.trim() ;
            if ((index = tmp.indexOf("//")) != -1) {
                tmp = tmp.substring(0, index) ;
            }
            result += tmp ;
        }
        return result ;
    }

	public void paintComponent( Graphics g ) {
		super.paintComponent(g);
		setBackground(BACKGROUND_COLOR);

		programViz.paint(g, regFontMetric);
	}

	private void setFontData() {
        // Allocate fonts and metrics.
        if(null == regFont)
		{	
			regFont = new Font(Configuration.fontName, Font.PLAIN, 14);
        	regFontMetric = getFontMetrics(regFont);
		
			boldFont = new Font(Configuration.fontName, Font.BOLD, 14);
        	boldFontMetric = getFontMetrics(boldFont);
		}	
	}

	public void actionPerformed( ActionEvent evt ) {
		repaint();
	}

	public void mouseClicked( MouseEvent me ) {
		repaint();
	}
	public void mouseExited( MouseEvent me ) { }
	public void mouseEntered( MouseEvent me ) { }
	public void mouseReleased( MouseEvent me ) { }
	public void mousePressed( MouseEvent me ) { }

	public boolean isAtStart() {
		return(0 == vizSteps);
	}

	/**
	 * The end is reached when the code model reports done; vizSteps plays no part in it.
	 */
	public boolean isAtEnd() {
		return code.done() ;
	}

	private void initVisualizers() {
		vizSteps = 0;
	}


	public static void main(String[] args) {
	}
}
