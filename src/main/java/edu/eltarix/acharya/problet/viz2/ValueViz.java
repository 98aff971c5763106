package edu.eltarix.acharya.problet.viz2;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.util.Vector;

/**
 * Shows a value history left to right between two scroll boxes; older values are gray and struck
 * through in red, the latest is black.
 */
public class ValueViz extends BaseViz{
	private int scrollerBoxWidth = 25;//in pixels(width of left and right boxes for scrollers)
	private int fontSize = 17;
	private int spaceBetweenValues = 6;
	
	Vector valueList;
	int currentValueIndex;		//int which denotes which value of all the values is being displayed first
	
	//flags to determine whether arrows are needed  
	boolean needRightScroller;
	boolean needLeftScroller;
	
	//constructors
	public ValueViz (String str){
		valueList = new Vector (2, 1);
		valueList.addElement (str);
		currentValueIndex = 0;				//starts at the valueVector pos 0.
		needLeftScroller = false;
		needRightScroller = false;
	}
	
	// initiliase with the default value of Unassigned
	// This is the case of values without assignment
	public ValueViz () {
		this ("Unassigned");
	}
	
	//This method draws the value visualisation	
	public void draw(Graphics g,int x, int y, int width, int height){
		
		this.x = x;
		this.y = y;
		this.width=width;
		this.height=height;
	
		//the following three chunks draw the scroller.
		g.setColor (Color.black);
		g.drawRoundRect(this.x,this.y,this.width,this.height, 10, 10);
		g.drawLine (this.x+scrollerBoxWidth, this.y, this.x+scrollerBoxWidth, this.y+this.height);
		g.drawLine (this.x+this.width-scrollerBoxWidth, this.y, this.x+this.width-scrollerBoxWidth, this.y+this.height);
		
		//set font to Bold and Black
		g.setFont( new Font("",Font.BOLD,fontSize));
		g.setColor(Color.black);
		int ascent = g.getFontMetrics().getAscent();

		String str;
		int strWidth;
		int nextXPosition = x + scrollerBoxWidth + spaceBetweenValues;
		// Reset before each layout, so it is true only when some value fails to fit.
		needRightScroller = false;
		for (int i=currentValueIndex; i<valueList.size(); i++){
			str = (String) valueList.elementAt(i);
			strWidth = g.getFontMetrics().stringWidth(str);
			
			// The cutoff leaves room for two scroll boxes and two gaps; e.g. x=10 and width=230
			// give 240-12-50=178.
			if (nextXPosition >= x+width-2*spaceBetweenValues-scrollerBoxWidth*2
					|| nextXPosition+strWidth > x+width-scrollerBoxWidth-spaceBetweenValues){
				needRightScroller = true;
				break;			
			}
	            		
			// Only the list's last element counts as the current value, even when scrolled.
			if (i!=valueList.size()-1) { //!= latest val, drawn gray and struck through
				g.setColor(Color.gray);
				g.drawString(str, nextXPosition,y+height/2+(int)(ascent*0.48));
				g.setColor(Color.red);
				// A one-pixel red bar at mid-height strikes through the old value.
				g.fillRect(nextXPosition,y+height/2,strWidth,1);
				g.setColor(Color.black);
			}
	        	else {		// last(latest) is black
				g.setColor(Color.black);
				g.drawString(str, nextXPosition,y+height/2+(int)(ascent*0.45));
			}
		nextXPosition += strWidth+spaceBetweenValues;
		}
	        
		//now plot the arrow for it 
		int X[] = new int[3];
		int Y[] = new int[3];
		// The left triangle points left and spans the middle half of the box height; the right one
		// reuses Y and mirrors X.
		X[0]=this.x+scrollerBoxWidth/4; Y[0]=1+this.y+this.height/2;
		X[1]=this.x+scrollerBoxWidth*2/3; Y[1]=1+this.y+this.height/4;
		X[2]=this.x+scrollerBoxWidth*2/3; Y[2]=1+this.y+this.height*3/4;
		if (needLeftScroller){
			g.setColor (Color.black);
			g.fillPolygon (X, Y, 3);
		}
		else{
			g.setColor (Color.lightGray);
			g.fillPolygon (X, Y, 3);
		}
		X[0]=this.x+this.width-scrollerBoxWidth/4; 
		X[1]=this.x+this.width-scrollerBoxWidth*2/3;
		X[2]=this.x+this.width-scrollerBoxWidth*2/3; 
		if (needRightScroller){
			g.setColor (Color.black);
			g.fillPolygon (X, Y, 3);
		}
		else{
			g.setColor (Color.lightGray);
			g.fillPolygon (X, Y, 3);
		}
	}

	public void respond(int mx, int my){
		//left arrow pressed:
        	if (needLeftScroller){
        		// A click in the left box shows one earlier value; the arrow goes inactive once
        		// the first value is shown.
        		if (mx>x && mx<x+scrollerBoxWidth && my>y && my<y+height){
        			currentValueIndex--;
			    	if (currentValueIndex == 0)
			    		needLeftScroller = false;
	        	}
        	}
	        	
		//right arrow pressed	
	    	if (needRightScroller){
			if (mx>x+width-scrollerBoxWidth && mx<x+width && my> y && my<y+height){
				// A click in the right box shows one later value and enables scrolling back left.
				currentValueIndex ++;
				needLeftScroller = true;
	        	}
        	}
    	}



	//adds the value only if it differs from the latest one
	public void update(String valStr){
		// Repeated values are dropped, so the list holds only changes; valStr must not be null.
		if (valueList.size()==0 || !valStr.equals((String)valueList.lastElement()))
			valueList.addElement (valStr);
	}

}
