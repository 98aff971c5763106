package edu.eltarix.acharya.problet.knowledge;

import edu.eltarix.acharya.problet.Library;
import edu.eltarix.acharya.problet.state.Configuration;
import edu.eltarix.acharya.problet.state.SessionState;
import edu.eltarix.acharya.problet.template.Template;

import java.util.Vector;

/**
 * domainRoot holds the whole domain taxonomy and topicRoot the subtree being studied.
 */
public class KnowledgeModel
{
    public static final String KNOWLEDGE_PATH = "edu/eltarix/acharya/problet/knowledge";
    
    // Stores the root node containing the entire domain model
    protected KnowledgeUnit domainRoot;
    
    // Stores the root node containing the specific subtree that the student needs to study
    protected KnowledgeUnit topicRoot;
    
    // Name of the file containing the domain taxonomy
    private String domain;
    
    // Concepts to be learned from this knowledge model
    private String concepts;
    
    // Topic to be learned from this knowledge model
    private String topic;
    
    public KnowledgeModel(String inDomain, String inTopic, String inConcepts)
    {
        domain = inDomain;
        topic = inTopic;
        concepts = inConcepts;
        
        constructKnowledgeModel (domain, topic);
    }
    
    /**
     * Construct a student knowledge model from the session state.
     *
     */
    public KnowledgeModel()
    {
        // Leaves domainRoot and topicRoot null. A subclass using this constructor must set
        // topicRoot before calling the leaf or print methods.
        domain = null;
        topic = SessionState.topic;
        concepts = SessionState.concepts;
    }
    
    /**
     * Get all the leavenodes that are represented in the structure of the unit.
     *
     */
    public Vector getAllLeafNodes()
    {
        Vector leafVector = new Vector(2,1);
        
        topicRoot.getLeafNodes(leafVector);
        
        return leafVector;
    }
    
    /**
     * Get the leafnodes that are represented in the structure of the unit and
     * match the concepts in the problem template.
     *
     */
    public Vector getDesiredLeafNodes()
    {
        Vector desiredConcepts = null;
        // With no concepts the topic is the only desired concept, so every leaf under the node
        // matching it is selected.
        if ((null == concepts) || concepts.equals(""))
        {
            desiredConcepts = new Vector(1);
            desiredConcepts.addElement(topic);
        }
        else // concepts are defined
        {
            String desiredConceptString = concepts;
            // Surrounding braces are stripped first, so "{+,-}" becomes "+,-" before it reaches
            // Template.getDisjuncts.
            if (concepts.startsWith("{") && concepts.endsWith("}"))
                desiredConceptString = concepts.substring(1,concepts.length()-1);
            
            desiredConcepts = Template.getDisjuncts(desiredConceptString);
        }
        
        int size = desiredConcepts.size();
        Vector lowerCaseConcepts = new Vector(size);
        // getLeafNodes compares against lowercased, trimmed paths, so the concepts are normalised
        // the same way.
        for (int index = 0; index < size; index++)
            lowerCaseConcepts.addElement(((String)desiredConcepts.elementAt(index)).toLowerCase().trim());
        
        Vector leafVector = new Vector(2,1);
        
        topicRoot.getLeafNodes(leafVector,"",lowerCaseConcepts);
        
        return leafVector;
    }

    /**
     * Get all the concept-explanation pairs that are represented in the structure of the unit.
     *
     */
    public Vector getConceptExplanationPairs(boolean leafOnly)
    {
        Vector explanationList = new Vector (5, 2);
        
        topicRoot.getConceptExplanationPairs("", explanationList, leafOnly);
        
        return explanationList;
    }
    
    
    
    // Private methods for constructing the KnowledgeModel
    
    /**
     * Construct a tree that can be indexed based on the topic learning objective. This
     * includes the topic string in the students learning objective.
     *
     * @param topic The learning objective within the domain to learn, expressed as "Domain.Topic.AspectA.AspectB". If the domain model has to have a particular root,
     * the root must not be included. Notice that this may require lesser number of parts than the topicRoot or the domainRoot.
     *
     */
    private void constructKnowledgeModel (String domain, String topic)
    {
	String KUContent;
        
        // Get the vector representation of the topic
	Vector KUVector = new Vector (2, 1);
        int start;
        int end;
	// Splits on '.', so "Arithmetic.Add.Carry" gives ["Arithmetic", "Add", "Carry"]. Only the
	// first and last parts are searched for below; middle parts are ignored.
	for (start = 0; (-1 != (end = topic.indexOf ('.', start))); start = end+1)
        {
	    KUContent = topic.substring (start, end);
	    KUVector.addElement (KUContent);
        }
	KUVector.addElement (topic.substring (start));
	if (Configuration.debug)
            printVector (KUVector);

	// Read the contents of the entire domain model
	Vector inputVector = Library.readFromFile(KNOWLEDGE_PATH, domain, "//");
        if (Configuration.debug)
            printVector (inputVector);
        
        domainRoot = new KnowledgeUnit (null, inputVector);
        if (Configuration.debug)
        {
            System.out.println ("**************The Entire Domain Model is: ");
            domainRoot.printKnowledgeUnit("");
        }
        
	// Search the domain model for the first part of the topic
	topicRoot = findShallowest (domainRoot, (String)KUVector.elementAt(0));
        if (Configuration.debug)
        {
            System.out.println ("***********The Base Learning Objective Model is: ");
            topicRoot.printKnowledgeUnit("");
        }
        
        if (KUVector.size() > 1)
        {
            // The last part is searched for only within the subtree found for the first part.
            topicRoot = findShallowest (topicRoot, (String)KUVector.elementAt(KUVector.size()-1));
            if (Configuration.debug)
            {
                System.out.println ("**************The Specific Learning Objective Model is: ");
                topicRoot.printKnowledgeUnit("");
            }
        }
        
        // topicRoot stays inside domainRoot's tree. With no parent, though, its learning
        // objectives start at its own content instead of at the domain root.
        topicRoot.setParent(null); // Detach the topic subtree from its ancestors
    }
    
    /**
     * Get a knowledge unit based on the full learning objective.
     *
     */
    protected KnowledgeUnit findFullyQualifiedNode(KnowledgeUnit currentRoot, String learnObj)
    {
        String startNodeContent = null;
        String endNodeContent = null;

        int delimiterIndex = learnObj.indexOf(".");
        if (delimiterIndex == -1)
           startNodeContent = learnObj;
        else
        {
           startNodeContent = learnObj.substring(0, delimiterIndex);
           learnObj = learnObj.substring(delimiterIndex+1);

           delimiterIndex = learnObj.lastIndexOf(".");
           if (delimiterIndex == -1)
                 endNodeContent = learnObj;
           else
           endNodeContent = learnObj.substring(delimiterIndex+1);
        }

        KnowledgeUnit concept = findShallowest (currentRoot, startNodeContent);
        // A name without '.' is the node itself, such as an error name.
        if (concept == null || endNodeContent == null)
           return concept;
        return findShallowest (concept, endNodeContent);
    }
    
    /**
     * Get a subtree, rooted at desiredRoot using a breadth-first search.
     *
     */
    public KnowledgeUnit findShallowest(KnowledgeUnit currentRoot, String desiredRoot)
    {
	Vector nodeVector = new Vector(5,2);

        nodeVector.addElement(currentRoot);
	// nodeVector doubles as the search queue.
	return breadthFirstSearch (nodeVector, desiredRoot);
    }
    
    /**
     * Get a subtree using a breadth-first search.
     *
     */
    public KnowledgeUnit breadthFirstSearch(Vector nodeVector, String desiredRoot)
    {
	KnowledgeUnit node;
	int size;
        
        // The size is re-read on every pass because children are appended during the loop. This
        // makes nodeVector a FIFO queue, and the caller's vector grows. The first case-insensitive
        // match in level order is the shallowest one.
        for (int index = 0; index < nodeVector.size(); index++)
        {
            node = (KnowledgeUnit)nodeVector.elementAt(index);
            if (node.getContent().equalsIgnoreCase(desiredRoot))
            return node;
            Vector tempChildren = node.getChildren();
            size = tempChildren.size();
            for (int count = 0; count < size; count++)
            nodeVector.addElement(tempChildren.elementAt(count));
        }
	return null; // No node matches
    }
    
    /**
     * Print a knowledgeModel from the root.
     *
     */
    public void printKnowledgeModel()
    {
        topicRoot.printKnowledgeUnit("");
    }
    
    /**
     * Print the elements of a vector.
     *
     */
    public static void printVector (Vector v)
    {
	int size = v.size();

	for (int index = 0; index < size; index++)
	    System.out.println (v.elementAt (index));
    }
    
    /**
     * Print a KUVector.
     *
     */
    protected static void printKUVector(Vector diffVector)
    {
        KnowledgeUnit unit;
        int size = diffVector.size();
        for (int index = 0; index < size; index++)
        {
            unit = (KnowledgeUnit) diffVector.elementAt(index);
            System.out.println (unit.getContent() + ": " + unit.getCountString());
        }
    }
    
    public static void main(String[] args)
    {
        String domain = "KnowledgeModel.txt";
        String topic = "Arithmetic";
        String concepts = "{+,-}";
        
        KnowledgeModel km = new KnowledgeModel(domain, topic, concepts);
        String learnObj = "Counter.Condition.Relational";
        KnowledgeUnit node = km.findFullyQualifiedNode(km.getDomainRoot(), learnObj);
        System.out.println(node.getLearningObjective());
    }
    
    public KnowledgeUnit getDomainRoot() {
			return domainRoot;
		}
}
