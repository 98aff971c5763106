package edu.eltarix.acharya.problet.viz2;

import edu.eltarix.acharya.problet.model.control.abstraction.Function;
import edu.eltarix.acharya.problet.model.implement.HeapModel;
import edu.eltarix.acharya.problet.view.AbstractView;

import java.awt.Graphics;
import java.awt.event.ActionEvent;

/**
 * The view for the problet.
 */
public class Visualizer extends AbstractView {

	private Function function;
	private FunctionViz functionViz;

	public Visualizer()
	{
		HeapModel hm = new HeapModel();
		// Builds a fixed sample function from a template string, with no first argument and its
		// own heap.
		function = new Function (null, hm, "<F0>(){<T1><V1>=<R1>;<T1><V2>=<R2>;<T1><V3>=<R1>;<T1><V4>=<R2>;<T1><V5>=<R3>;}");
		functionViz = new FunctionViz(function);
	}
	
	/*
	 * Actually displays the drawing.
	 */
	public void paintComponent (Graphics g) {
	
	// Always drawn as a 250 by 250 box at the top left, whatever the component size.
	functionViz.draw (g, 0,0,250,250);
	}
	
	/**
	 * Any action event simply triggers an update.
	 */	
	public void actionPerformed(ActionEvent event_) 
	{
		// An event only repaints; no model state is advanced here.
		update();
	}

	/**
	 * Call repaint which eventually will cause the Component to paintComponent
	 */	
	public void update() 
	{
		this.repaint();
	}
}
