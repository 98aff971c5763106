package edu.eltarix.acharya.problet.model.expression.node;

import edu.eltarix.acharya.problet.model.expression.node.operator.OperatorView;
import edu.eltarix.acharya.problet.state.Configuration;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

/**
 * On-screen form of a NodeModel. It records the x coordinates from typesetting, which are later
 * used to judge a student's underbrace.
 */
public class NodeView
	implements Cloneable
{
	protected NodeModel 	node;
	protected NodeView left;
    protected	NodeView right;

    // Added for the underbracing area
    // to verify correctness of the underbrace
    // The two values would be the same for original Nodes
    // But different for student Nodes
    protected int leftX;
    protected int rightX;
    
    // The backup values are to be used when restoring the selected node to
    // its original form
    protected int backupLeftX;
    protected int backupRightX;
    
    // Added for the underbracing area
    protected int leftMin;
    protected int leftMax;
    protected int rightMin;
    protected int rightMax;

    // Added for the underbracing area
    // The width of the content
    protected int contentWidth;

    protected FontMetrics fontMetrics;

    public NodeView(NodeModel inNode)
    {
    	node = inNode;
    	right = null;
    	left = null;
    }

    public Object clone()
    {
        try
        {
        	NodeView temp = (NodeView) super.clone();
            return temp;
        }
        catch (CloneNotSupportedException temp)
        {
            // Cannot happen, since this class implements Cloneable.
            throw new InternalError();
        }
    }

    // Painting an expression
    public void paintExpression(Graphics g, int y)
    {
        if (left != null) {
            left.paintExpression(g, y);
        }
        
        String content = node.getContent();

        // Drawn at backupLeftX, the typeset position, because a student node's leftX holds the end
        // of the student's brace.
        g.drawString(content, backupLeftX, y);
        	
        if (right != null) {
            right.paintExpression(g, y);
        }
    }

    // Typesetting a view
    public int typeset(Graphics g, FontMetrics inFontMetrics, int x, int y, int spacing)
    {
        // In-order layout: each node takes spacing, its text width, then spacing. With x=10,
        // spacing=5 and width 8: leftMin=5, leftX=15, rightX=23, and 28 is returned. The accepted
        // ranges are 5..15 on the left and 23..33 on the right.
        fontMetrics = inFontMetrics;

        String content = node.getContent();

        // Check if a left child exists -- NodeView has null left child only for operand
        if (left != null) {
            x = left.typeset(g, fontMetrics, x, y, spacing);
        }

        // The accepted left end reaches back one spacing from where this node's slot starts.
        leftMin = x - spacing;

        // Compute the coordinate where the node will be placed
        x += spacing; 

        leftMax = x;
        leftX = x;
        backupLeftX = x;

        contentWidth = fontMetrics.stringWidth(content);

        // The x advances as much as the width of the variable content
        x += fontMetrics.stringWidth(content);
        
        rightMin = x;
        rightX = x;
        backupRightX = x;
        
        // Adding another spacing
        x += spacing;

        // The right range extends by one more spacing
        rightMax = x + spacing;

        // Check if a right child exists -- NodeView has null right child only for operand
        if (right != null) {                
            x = right.typeset(g, fontMetrics, x, y, spacing);
        }

        return x;
    }
    
    public int getLeftX() 
    {
    	return leftX;
    }
    
    public int getRightX() 
    {
    	return rightX;
    }
    
    // Used for verifying correctness
    public int getLeftMin() 
    {
    	return leftMin;
    }
    
    public int getLeftMax() 
    {
    	return leftMax;
    }

    public int getRightMin() 
    {
    	return rightMin;
    }
    
    public int getRightMax() 
    {
    	return rightMax;
    }

    public String getContent() 
    {
    	return node.getContent();
    }
    
    // Needed for the operator comparisons
    public NodeModel getNode() 
    {
    	return node;
    }

    // getValue is overridden by StudentNodeView 
    public String getValue() 
    {
    	return node.getValue().getValue();
    }

    public int getContentWidth() 
    {
    	return contentWidth;
    }
    
    // -------------------------------------------------------------------------
    // Classify the nodes into operators and operands to provide a structure to 
    // match students' underbracing
    // -------------------------------------------------------------------------
    public void classifyNodes(Vector operatorViewVector, Vector operandViewVector)
    {
        // cross through the left sub-tree and then add node
        if (left != null) {
            // The left subtree is visited before this node, so both vectors stay in left-to-right
            // screen order. StudentNodeView's insertElementInOrder relies on that order.
            left.classifyNodes(operatorViewVector, operandViewVector);
        }

    	// The role of this method is to make two vectors of nodes -- one of operators
    	// and the other of operands

    	// The left-to-right traversal keeps the vectors in order
    	if (this instanceof OperatorView) {
    		operatorViewVector.addElement(this);
    	}
    	else {
    		operandViewVector.addElement(this);
    	}

    	// cross through the right subtree if need be
        if (right != null) {
            right.classifyNodes(operatorViewVector, operandViewVector);
        }
    }

    // Checks whether the node's content lies within the given coordinates
    public boolean isCovered(int leftCoord, int rightCoord) {
     	// The log shows leftX and rightX, but the test below uses the typeset backup coordinates.
     	if (Configuration.debug) System.out.println("Comparing " + leftCoord + " - " + rightCoord + " with " + leftX + " - " + rightX + ", Content: " + node.getContent());
    	// Both bounds are inclusive, so a brace ending exactly at the text edge still covers it.
    	if (leftCoord <= backupLeftX && backupRightX <= rightCoord) {
    		return true;
    	}
    	else {
    		return false;
    	}
    }

    // Matches view coordinates with the corresponding node
    // The match will pass if each of the coordinates of the given view fall within a range
    // determined from this view
    public boolean correctUnderbraceMatchesStudent(NodeView studentNode) {
    	
		// The leftX and rightX of the student's node are the ends of the student's brace.
		int leftCoord = studentNode.leftX;
		int rightCoord = studentNode.rightX;
    	
    	if (Configuration.debug) System.out.println("Comparing " 
    			+ leftCoord + " against " + leftMin + "-" + leftMax
    			+ " and " + rightCoord + " against " + rightMin + "-" + rightMax);
    	
    	// Inclusive on all four bounds, using the ranges computed in typeset.
    	if ((leftMin <= leftCoord && leftCoord <= leftMax)
    			&& (rightMin <= rightCoord && rightCoord <= rightMax)) {
    		return true;
    	}
    	else {
    		return false;
    	}
    }
    
    // Does nothing for a plain node
    public void explain(Vector explanation) {
    	
    }

    public void print() {
    	System.out.println(node.getContent());
    }
    
    public String toString()
    {
        return "(" + leftMin + "/" + leftX + "-" + backupLeftX + "/" + leftMax + ") "
            + node.toString() + 
            " (" + rightMin + "/" + rightX + "-" + backupRightX + "/" +rightMax + ")";
    }
}
