package edu.eltarix.acharya.services;

import edu.eltarix.acharya.SessionManager;
import edu.eltarix.acharya.communication.database.AttributeValue;
import edu.eltarix.acharya.problet.knowledge.KnowledgeModel;

import java.util.Vector;

/**
 * Serves the explanation of a learning objective of one topic, as given by the "@" lines of the
 * knowledge model. Objectives are looked up by their full path (e.g. Basics.Output), else by the
 * end of the path; an objective not in the model is its own explanation.
 */
public class LearnObjExplnServer
{
    /**
     * AttributeValue pairs of learning objective path and explanation
     */
    private Vector explanationList;

    public LearnObjExplnServer( String topic )
    {
        explanationList = new KnowledgeModel( SessionManager.KNOWLEDGE_MODEL, topic.trim(), null ).getConceptExplanationPairs( false );
    }

    public String getExplanation( String learnObj )
    {
        int size = explanationList.size();

        for( int i=0; i<size; i++ )
        {
            AttributeValue pair = (AttributeValue) explanationList.elementAt( i );

            if( pair.getAttribute().equalsIgnoreCase( learnObj.trim() ) )
                return( pair.getValue().trim() );
        }

        for( int i=0; i<size; i++ )
        {
            AttributeValue pair = (AttributeValue) explanationList.elementAt( i );

            if( pair.getAttribute().toLowerCase().endsWith( "." + learnObj.trim().toLowerCase() ) )
                return( pair.getValue().trim() );
        }

        return( learnObj );
    }
}
