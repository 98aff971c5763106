/*
 * Shows one variable of a function as a box whose top border carries its "type name" title and
 * whose inside holds a ValueViz listing the variable's values. The value strip starts with the
 * model's current value, or the ValueViz default when unassigned. Draw stores the bounds that
 * later clicks are tested against.
 */
package edu.eltarix.acharya.problet.viz2;

import edu.eltarix.acharya.problet.model.variable.VarModel;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

public class VarViz extends BaseViz {

	private int fontSize = 14;
	private int titleStringOffset = 10;
	private int whiteLineMargin = 4;
	private int cellPadding = 5;
	private ValueViz valueViz;
	private String type;
	private String name;
	private boolean active;
	/**
	 * FunctionViz sets this true only for variables it drew on its last draw, so hidden ones
	 * ignore clicks.
	 */
	void setActive(boolean active){ this.active = active; }
	
	
	private VarModel symConst;		//reference to the variable model
	
	 
	VarViz (VarModel symConst){
	
		this.symConst = symConst;
		name = this.symConst.getName();
		type = this.symConst.getType();
		
		//ValueObject is Assigned
	    if (this.symConst.getAssigned()){		
	    	valueViz = new ValueViz (this.symConst.getValue().getValue());
	    }
	    //ValueObject unassigned
		else{
			valueViz = new ValueViz();
		}
	}
	

	public void draw(Graphics g,int x, int y, int width, int height){
		
		this.x = x;
		this.y = y;
		this.width=width;
		this.height=height;
		
    	/** Create a rectagle to contain everything */
    	g.setColor(Color.black); 
    	g.drawRect (this.x, this.y, this.width, this.height);

    	/*Draw var title */
	    //next have a string called "type name" placed on the top border
    	g.setFont (new Font ("SansSerif", Font.PLAIN, fontSize));
	    int ascent = g.getFontMetrics().getAscent();
	    String str = type+" "+name;
	    int strWidth = g.getFontMetrics().stringWidth (str);

	    g.setColor (Color.white);
	    // Painting white over the top border behind the title, 4 pixels wider on each side, lets
	    // the title sit on the line.
	    g.drawLine (this.x+titleStringOffset-whiteLineMargin, this.y, this.x+titleStringOffset+strWidth+whiteLineMargin, this.y );
	    g.setColor (Color.black);
	    g.drawString (str, this.x+titleStringOffset, this.y+ascent/3 );


	    int valX = this.x+cellPadding;
	    int valY = this.y+ascent/3 +cellPadding;
	    int valWidth = this.width - 2*cellPadding;
	    // With height 40 and ascent 12: valY is y+9 and valHeight is 40-4-10 = 26.
	    int valHeight = this.height - ascent/3 - 2*cellPadding;
	    valueViz.draw (g, valX, valY, valWidth, valHeight);
	}

	public void respond (int x, int y){
		if (active)
			valueViz.respond (x,y);
	}
	
	/**
	 * ValueViz appends only when this value differs from the latest one, so repeated calls without
	 * a change add nothing.
	 */
	public void update() {
		String str = symConst.getValue().getValue();
		valueViz.update(str);
	}
}
