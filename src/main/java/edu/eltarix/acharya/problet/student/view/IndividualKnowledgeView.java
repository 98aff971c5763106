package edu.eltarix.acharya.problet.student.view;

import edu.eltarix.acharya.problet.knowledge.KnowledgeUnit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/**
 * Displays Knowledge Unit performance of student
 */
public class IndividualKnowledgeView extends JPanel {
	/**
	 * Constructs the view.
	 * 
	 * Creates a scrollpane and loop through the knowledge units related to all the learning objectives. Takes the number of problems solved and 
	 * creates a rectangle in proprtion to the number of problems, color is determined based on correct, "wrong" or partially wrong answer. Finds
	 * the longest view and adjusts the size of panel in which the views are contained to display all view.
	 * 
	 * Scroll bars are shown only if the size dictated by the views is more than the displayed scrollpane
	 *
	 */
	public IndividualKnowledgeView(Vector modelVector) {
		// Each row is one KnowledgeUnitView. The panel's preferred size below is computed from
		// those rows so the scroll pane can tell when the content outgrows the viewport.
		super();
		
		setBackground(Color.white);
		
		JPanel KUViewPanel = new JPanel();
		KUViewPanel.setBackground(Color.white);
		
		//Assuming all KnowledgeUnitView have the same height
		KUViewPanel.setLayout(new GridLayout(modelVector.size(),1));
		// Largest problem count over all units. It sets the panel width, so the longest bar fits
		// without clipping.
		int longestKUView = 0;
		
		//add all the KnowledgeUnitView's in the modelVector
		for (int index = 0; index < modelVector.size(); index++) {
			// Every element of modelVector must be a KnowledgeUnit, or this cast throws
			// ClassCastException.
			KnowledgeUnit KUModel = (KnowledgeUnit)modelVector.elementAt(index);
			KnowledgeUnitView KUView = new KnowledgeUnitView(KUModel);
			if (longestKUView < KUView.getSum()) 
				longestKUView = KUView.getSum();
			KUViewPanel.add(KUView);
		}
		
		//calculate the preferredSize upon the list
		KUViewPanel.setPreferredSize(new Dimension(longestKUView * KnowledgeUnitView.LENGTH_FACTOR, modelVector.size() * KnowledgeUnitView.PREFERRED_HEIGHT));
		
		// Scroll bars appear only when the preferred size set above is larger than the visible
		// viewport. For example, a longest sum of 4 gives 4*35 = 140 px, and 3 units give 3*40 =
		// 120 px.
		JScrollPane scrollPane = new JScrollPane(KUViewPanel,ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		setLayout(new BorderLayout());
		add(scrollPane);
	}
	
	/**
	 * @param args
	 */
	public static void main(String[] args) {
	}
}
