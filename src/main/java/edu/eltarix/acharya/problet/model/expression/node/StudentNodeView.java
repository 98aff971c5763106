package edu.eltarix.acharya.problet.model.expression.node;

import edu.eltarix.acharya.problet.model.datatype.Value;

import java.util.Vector;

// Used to store a student copy of a NodeModel along with the OperatorView that it points to
// and the operand views that it covers

public class StudentNodeView
	extends NodeView
{
    /**
     * Student nodes are not typeset, so their brace ranges collapse to this value. Matching
     * against one would accept only coordinates equal to DUMMY.
     */
    public static final int DUMMY = -100;
    private NodeView operator;
    private Vector operands;
    
    // Used for explanation
    private String subExpression;

    public StudentNodeView(NodeView inOperator, Vector inOperands, int inLeftX, int inRightX, int inOrder)
    {
    	// The node is a fresh student copy with a null value and empty links, not the operator's
    	// own node.
    	super(inOperator.getNode().getStudentCopy());
    	
    	node.setOrder(inOrder);
    	
    	leftMax = DUMMY;
    	leftMin = DUMMY;
    	rightMax = DUMMY;
    	rightMin = DUMMY;
    	
    	// Copied from the operator so painting and the left/right split in setUpOperands use the
    	// operator's typeset position.
    	backupLeftX = inOperator.backupLeftX;
    	backupRightX = inOperator.backupRightX;
    	// These are the ends of the student's brace. insertElementInOrder sorts by leftX, so this
    	// node sits where the brace starts.
    	leftX = inLeftX;
    	rightX = inRightX;
    	
    	operator = inOperator;
    	operands = inOperands;
    	
    	// Used for computing the width of the value
    	fontMetrics = inOperator.fontMetrics;
    	
    	// Must run last, after the backup coordinates and operands are set.
    	setUpOperands();
    }

    public String getExpression() {
    	return subExpression;
    }
    
    public String getValue()
    {
    	// A student copy may not have a value
    	Value value = node.getValue();
    	
    	if (value == null) {
    		return "";
    	}
    	else {
    		return value.getValue();
    	}
    }

    // Checks whether the value, centered between leftX and rightX, lies within the given coordinates
    public boolean isCovered(int leftCoord, int rightCoord) {
    	// Requires the node's value to be set. The value text is centred in the brace: with
    	// leftX=40, rightX=100 and width 20, it spans 60..80 (integer division).
    	int width = fontMetrics.stringWidth(node.getValue().getValue());
    	int start = (leftX + rightX - width)/2;
    	int finish = (leftX + rightX + width)/2;

    	if (leftCoord <= start && finish <= rightCoord) {
    		return true;
    	}
    	else {
    		return false;
    	}
    }

    // Returns the original NodeView this node was created from
    public NodeView getOriginalNodeView() {
    	return operator;
    }
    
    /**
     * Replaces the operator and the covered operands with this node. This node is inserted before
     * the operands are removed, and removeElement matches by identity because NodeView keeps
     * Object.equals.
     */
    public void updateAvailable(Vector operatorVector, Vector operandVector) {
    	
    	// Removing the operator from the list of available operators
    	operatorVector.removeElement(operator);
    	
    	// Adding the object at its correct position
        insertElementInOrder(operandVector, this);
    	
        // Removing the objects considered
    	int size = operands.size();
    	for (int index = 0; index < size; index++) {
    		operandVector.removeElement(operands.elementAt(index));
    	}
	   
    }
    
    /**
     * Inverse of updateAvailable. Each item is reinserted by leftX, so both vectors end up sorted
     * again.
     */
    public void restoreAvailable(Vector operatorVector, Vector operandVector) {
    	
    	// Adding the operator to the list of available operators in order
        insertElementInOrder(operatorVector, operator);
    	
    	// Removing the object from the chosen operand vector
    	operandVector.removeElement(this);
    	
    	// Adding back the objects
    	int size = operands.size();
        for (int index = 0; index < size; index++) {
            insertElementInOrder(operandVector, (NodeView)operands.elementAt(index));
        }
    }

    // Method to add elements in order
    private void insertElementInOrder(Vector vector, NodeView nodeView){
        int posn = nodeView.leftX;
        int index = 0;
        
        // Stops at the first element whose leftX is not less than posn, so on a tie the new
        // element goes before the existing one. The vector must already be sorted by leftX.
        for (int size = vector.size(); index < size && ((NodeView)vector.elementAt(index)).leftX < posn; index++);
        
        vector.insertElementAt(nodeView, index);
    }
    
    // Building the left and right subtrees
    private void setUpOperands() {
    	
    	int size = operands.size();
        String leftOperandString = "";
        String rightOperandString = "";

        for (int index = 0; index < size; index++) {
            NodeView operandView = (NodeView)operands.elementAt(index);
            // Adding the operand to its appropriate position with the string representation
            if (operandView.getLeftX() < backupLeftX) {
            	left = operandView;
            	
            	// Assigning a left child to this node
            	node.setLeftChild(operandView.node);
            	
                leftOperandString += " " + getPrintValue(operandView);
            }
            else if (backupRightX < operandView.getRightX()) {
            	right = operandView;
            	
            	// Assigning a right child to this node
            	node.setRightChild(operandView.node);

            	rightOperandString += " " + getPrintValue(operandView);
            }
            else {
                // Such an operand is left out of both the child links and subExpression.
                System.out.println("StudentNodeView: Error trying to add operandView to OperatorView ");
            }
        }
        // For example, operands 3 and 4 around "+" give " 3 + 4".
        subExpression = leftOperandString + " " + node.getContent() + rightOperandString;
        
        // If there are more than 2 operands, both left and right operands are made null
        if (size > 2) {
        	right = null;
        	left = null;
        	node.setLeftChild(null);
            node.setRightChild(null);
        }
    }

    // If this is a student node, getting its value and if it is 
    // an original node, getting its content
    private String getPrintValue(NodeView node) {
    	
    	if (node instanceof StudentNodeView) {
    		// This is "" when the student node has no value yet.
    		return node.getValue();
    	}
    	else {
    		return node.getContent();
    	}
    }

	public static void main(String[] args) {
		
	}
}
