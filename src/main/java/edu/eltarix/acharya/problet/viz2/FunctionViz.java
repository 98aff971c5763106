package edu.eltarix.acharya.problet.viz2;

import edu.eltarix.acharya.problet.model.control.abstraction.Function;
import edu.eltarix.acharya.problet.model.implement.ActivationRecord;
import edu.eltarix.acharya.problet.model.variable.VarModel;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.util.Vector;

/**
 * Shows a function's variables as a vertical list, with up and down scroll arrows in the top-right
 * and bottom-right corners.
 */
public class FunctionViz extends BaseViz{

	private int fontSize = 14;
	private int titleStringOffset = 10;
	private int whiteLineMargin = 4;
	private int cellPadding = 5;
	private int scrollerSide = 20;
	private int prefSizeOfVar = 40;
	private boolean active;
	void setActive(boolean active) { this.active = active; }

	private Function model;					//reference to the function model
	private String name;					//name of function
	private String funcRetType; //type of the function's return type
	Vector varVizVector;
	
	private int currentValueIndex; //this index is shared among all vars(in this function);
	private int numVars;

	VarViz tmpVarViz; //just a temp placeholder
	
	
	//Constructor for a FunctionViz Object: builds a VarViz for each variable of the activation record
	FunctionViz (Function model) {
		this.model = model;
		name = this.model.getName();
		// Both arrows start inactive; draw and respond change them as the list scrolls.
		needUpScroller = false;
		needDownScroller = false;
		currentValueIndex = 0;  // first value in the list;
		
		ActivationRecord activationRecord = this.model.getActivationRecord();
		Vector temp;
		temp = new Vector(5);	
		// Fills temp with the record's variables; one VarViz is made for each entry, in the same
		// order.
		activationRecord.getAllVariableReferences(temp);
		int size = temp.size ();
		varVizVector = new Vector (2,1);
		for (int i=0; i<size; i++)
			varVizVector.addElement (new VarViz((VarModel)temp.elementAt(i)));
		
		numVars = varVizVector.size();
		// The title always shows void as the return type.
		funcRetType = "void";
	}

	//flags for whether the up and down scroller arrows are active
	boolean needUpScroller;
	boolean needDownScroller;


	/**
	 * Stores the bounds so respond can hit-test against the area drawn last.
	 */
	public void draw(Graphics g,int x, int y, int width, int height){
		
		this.x = x;
		this.y = y;
		this.width=width;
		this.height=height;

		/** Create a rectagle to contain everything */
		g.setColor (Color.black);
		g.drawRoundRect(this.x,this.y,this.width,this.height, 10, 10);

		g.drawRoundRect (this.x+this.width-scrollerSide,this.y, scrollerSide, scrollerSide, 10, 10);
		g.drawRoundRect (this.x+this.width-scrollerSide,this.y +this.height - scrollerSide, scrollerSide, scrollerSide, 10, 10);
	
		g.setFont (new Font ("SansSerif", Font.PLAIN, fontSize));
		int ascent = g.getFontMetrics().getAscent(); 
		String str = funcRetType+" "+name+" ()";
		int strWidth = g.getFontMetrics().stringWidth (str);
		g.setColor (Color.white);
		// A white line over the border behind the title leaves a gap, so the text sits on the
		// frame line.
		g.drawLine (this.x+titleStringOffset-whiteLineMargin, this.y, this.x+titleStringOffset+strWidth+whiteLineMargin, this.y );
		g.setColor (Color.black);
		// Raising the baseline to a third of the ascent centres the text roughly on the top
		// border.
		g.drawString (str, this.x+titleStringOffset, this.y+ascent/3 );
		
		

		int yOfNextVar = this.y + scrollerSide+cellPadding ;
		// Every variable is marked inactive first; only the ones drawn below are made active
		// again.
		for (int i=0; i<numVars; i++)
			((VarViz) varVizVector.elementAt(i)).setActive(false);
		for (int i=currentValueIndex; i<numVars; i++){		//i starts from currentValueIndex,not from 0;
			tmpVarViz = (VarViz) varVizVector.elementAt(i);
			// Stops once another cell would reach the bottom arrow box; e.g. y=0 and height=250
			// give a limit of 225, so a 40-pixel cell may start only below 185.
			if (yOfNextVar + prefSizeOfVar >= this.y+this.height-scrollerSide-cellPadding){
				// The first variable that does not fit is marked inactive so it ignores clicks,
				// like every other variable that is not drawn.
				tmpVarViz.setActive(false);
				needDownScroller = true;
				break;
			}
			
			tmpVarViz.draw (g, this.x+cellPadding, yOfNextVar, this.width-2*cellPadding, prefSizeOfVar);
			tmpVarViz.setActive(true);
			yOfNextVar += prefSizeOfVar+cellPadding+ascent/3;
			// Reset after every drawn cell, so the flag ends true only when the loop breaks early.
			needDownScroller = false;
		}

		setScrollerArrows(g);
	}

	/**
	 * Each triangle is black when scrolling that way is possible, and light gray otherwise.
	 */
	public void setScrollerArrows(Graphics g){
		
		int[] X = new int[3];
		int[] Y = new int[3];

		//for the up arrow
		X[0]=x+width -scrollerSide/2;
		Y[0]=y+scrollerSide*1/4;
		
		X[1]=x+width-scrollerSide*3/4;
		Y[1]=y+scrollerSide*3/4;
		
		X[2]=x+width-scrollerSide*1/4;
		Y[2]=y+scrollerSide*3/4;
		
		if (needUpScroller){
			g.setColor (Color.black);
			g.fillPolygon (X, Y, 3);
		}
		else{
			g.setColor (Color.lightGray);
			g.fillPolygon (X, Y, 3);
		}
		
		//for the down arrow
		X[0]=x+width-scrollerSide/2;
		Y[0]=y+height-scrollerSide*1/4+0;
		
		X[1]=x+width-scrollerSide*3/4;
		Y[1]=y+height-scrollerSide*3/4+1;
		
		X[2]=x+width-scrollerSide*1/4;
		Y[2]=y+height-scrollerSide*3/4+1;
		
		if (needDownScroller){
			g.setColor (Color.black);
			g.fillPolygon (X, Y, 3);
		}
		else{
			g.setColor (Color.lightGray);
			g.fillPolygon (X, Y, 3);
		}
	}


    //takes the click event, handles the scrollers and passes it on to all of its children.
    public void respond(int x, int y){
    	
    	// Clicks are ignored entirely until setActive(true) has been called.
    	if (active){

			if (needUpScroller){
				// The click must fall strictly inside the top-right arrow box.
				if (x>this.x+this.width-scrollerSide && x<this.x+this.width && y>this.y && y< this.y+scrollerSide){
					// Index changes show only on the next draw.
					currentValueIndex--;
					if (currentValueIndex == 0)
						needUpScroller = false;
		    	}
			}
	
			if (needDownScroller){
				if (x>this.x+this.width-scrollerSide && x<this.x+this.width && y>this.y+this.height-scrollerSide && y< this.y+this.height){
					currentValueIndex++;
					needUpScroller = true;
		    	}
			}
	
			// Every variable receives the click; each one checks its own active flag and bounds.
			for (int i=0; i<numVars; i++){
			    tmpVarViz = (VarViz) varVizVector.elementAt(i);
			    tmpVarViz.respond(x, y); 
			}
    	}
    }
 
}
