package edu.eltarix.acharya.problet.model.expression.node;

import edu.eltarix.acharya.problet.model.DomainModel;
import edu.eltarix.acharya.problet.model.datatype.ErrorValue;
import edu.eltarix.acharya.problet.model.datatype.Value;
import edu.eltarix.acharya.problet.model.expression.node.operator.Operator;

import java.util.Vector;

// The model for a node of an expression
public class NodeModel
	extends DomainModel
	implements Cloneable
{
    protected String content;

    protected Value value = new ErrorValue(ErrorValue.UNASSIGNED);

    // The child nodes of this node
    protected NodeModel left;
    protected NodeModel right = null;

    // The position and order (for explanation) of this node
    protected int position;
    protected int order;

    public NodeModel()
    {
    	left = null;
    }

    /**
     * The copy starts with the same value, order and child links as this node; getStudentCopy
     * overwrites those fields afterwards.
     */
    public Object clone()
    {
        // Making a copy of the node
    	NodeModel temp = (NodeModel) super.clone();
    	return temp;
    }

    // Return the string form of the content of this node and its subtrees
    // This is done by calling this method recursively
    public String getRecursiveContent() 
    {
        // In-order walk that pads every node's content with one space on each side, so "a", "+",
        // "b" gives " a  +  b ".
        String returnString = new String("");
        String space = " ";
        
        if (left != null) {
            returnString += left.getRecursiveContent();
        }
        
        returnString += space + content + space;
            
        if (right != null) {
            returnString += right.getRecursiveContent();
        }
        
        return returnString;
    }

    // Return the non-recursive form of the content
    // Operator children contribute their value, other children their content
    public String getNonRecursiveContent() 
    {
        String returnString = "";
        
        String space = " ";
        
        if (left != null) {
            if (left instanceof Operator) {
                // An operator child contributes its computed value, e.g. a left "*" node valued 6
                // under "+" with right operand "2" gives "6 + 2". This needs that child's value to
                // be non-null.
                returnString += left.value.getValue();
            }
            else {
                returnString += left.content;
            }
        }
        
        returnString += space + content + space;
        
        if (right != null) {
            if (right instanceof Operator) {
                returnString += right.value.getValue();
            }
            else {
                returnString += right.content;
            }
        }
        
        return returnString;
    }

    // -------------------------------------------------------------------------
    // Simple get/set methods
    // -------------------------------------------------------------------------
    public String getContent()
    {
        return content;
    }

    public Value getValue()
    {
        return value;
    }

    public int getPosition()
    {
        return position;
    }

    public NodeModel getLeftChild()
    {
        return left;
    }

    public NodeModel getRightChild()
    {
        return right;
    }

    public int getOrder()
    {
    	return order;
    }

    // -------------------------------------------------------------------------
    // Useful methods for getting information about the node
    // -------------------------------------------------------------------------
    public boolean valueEquals(NodeModel other)
    {
        return value.equals(other.value);
    }

    public boolean contentEquals(NodeModel other)
    {
        return content.equals(other.content);
    }

    // -------------------------------------------------------------------------
    // Managing position and ordering
    // -------------------------------------------------------------------------
    public void setPosition(int inPosition)
    {
    	position = inPosition;
    }

    /**
     * Builds a binary search tree keyed on position. A node whose position equals one already in
     * the path is not added anywhere.
     */
    public void insertInOrder(NodeModel obj)
    {
    	// Add the node at the point at which it belongs, based on position
        if (obj.getPosition() < position) {
            if (left != null) {
                left.insertInOrder(obj);
            }
            else {
                left = obj;
            }
        }
        else if (obj.getPosition() > position) {
            if (right != null) {
                right.insertInOrder(obj);
            }
            else {
                right = obj;
            }
        }
    }

    // -------------------------------------------------------------------------
    // Manipulating values and child nodes
    // -------------------------------------------------------------------------
    public void setValue(Value inValue)
    {
    	value = inValue;
    }

    public void setValue(String result)
    {
        value = Value.getCorrectValue(result);
    }

    // Used in creating students' expressions for explanation
    public NodeModel getStudentCopy() {
    	NodeModel temp = (NodeModel) clone();
    	
    	// Initializing data to a student copy - value and the left and right children are
    	// made null and order -1
    	temp.value = null;
    	temp.order = -1;
    	// This copy must not share the original's subtrees, because StudentNodeView links it to
    	// the student's operand nodes.
    	temp.left = null; // The child links are set separately
    	temp.right = null;
    	
    	return temp;
    }
    
    // Once a copy of the node is made, these methods set its child links
    public void setLeftChild(NodeModel child) {
    	left = child;
    }
    
    public void setRightChild(NodeModel child) {
    	right = child;
    }
    
    // The order to be used for explanation
    public void setOrder(int inOrder) {
    	order = inOrder;
    	// Explanation orders must be positive. A non-positive order is still stored and is only
    	// logged here.
    	if (inOrder <= 0) {
    		System.out.println("Error in the order set for NodeModel " + content);
    	}
    }

    public Value evaluate()
    {
    	return value;
    }

    // This is the explanation for this Node's AST
    public void explain(Vector explanation, Vector errors) {
        // Do Nothing
    }

    public String toString()
    {
        return "Content: " + content + 
            " Value: " + value.getValue() + 
            " Posn: " + position +
            " Order: " + order;
    }
}
