package com.ti.eps.itemRepository.gui;

import com.jgoodies.binding.beans.Model;
import com.ti.eps.itemRepository.ItemRepository;
import com.ti.eps.query.Query;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bean holding the search form's choices and selections. Only setMatchAll fires a property change;
 * the other setters assign without notifying listeners.
 */
public class ItemRepositorySearchModel extends Model {
    List<String> topicChoices;
    List<String> itemTypeChoices;
    List<String> keywordChoices;

    Map<String, String> itemTypeToTypeNameMap;

    /**
     * These start empty, so a fresh model adds no clause for them in asQuery.
     */
    List<String> topics = new ArrayList<String>();
    List<String> keywords = new ArrayList<String>();
    List<String> itemTypes = new ArrayList<String>();

    /**
     * The defaults are no date filter, LT applied only once a date is set, and clauses joined with
     * OR.
     */
    Date dateCreated = null;
    Query.Relation dateRelation = Query.Relation.LT;
    boolean matchAll = false;
    boolean itemsWithImages = false;


    /** Property "topics" */
    public static final String PROP_TOPICS = "topics";

    /** Property "keywords" */
    public static final String PROP_KEYWORDS = "keywords";

    /** Property "itemTypes" */
    public static final String PROP_ITEMTYPES = "itemTypes";

    /** Property "dateCreated" */
    public static final String PROP_DATECREATED = "dateCreated";

    public static final String PROP_ITEMSWITHIMAGES = "itemsWithImages";
    
    /**Property dateRelation*/
    public static final String PROP_DATERELATION = "dateRelation";

    /**Property matchAll*/
    public static final String PROP_MATCHALL = "matchAll";

    /** Property "keywordChoices" */
    public static final String PROP_KEYWORDCHOICES = "keywordChoices";

    /** Property "topicChoices" */
    public static final String PROP_TOPICCHOICES = "topicChoices";

    /** Property "itemTypeChoices" */
    public static final String PROP_ITEMTYPECHOICES = "itemTypeChoices";

    /** Property "itemTypeToTypeNameMap" */
    public static final String PROP_ITEMTYPETOTYPENAMEMAP = "itemTypeToTypeNameMap";

    public ItemRepositorySearchModel() {
        this(new String[0], new String[0]);
    }

    public ItemRepositorySearchModel(String[] topicChoices, String[] keywordChoices) {
        this(topicChoices, keywordChoices, new String[0], new HashMap<String, String>());
    }

    /**
     * Arrays.asList gives fixed-size lists backed by the caller's arrays. Adding to or removing
     * from the choice lists throws, and later writes to those arrays show through.
     */
    public ItemRepositorySearchModel(String[] topicChoices, String[] keywordChoices, String[] itemTypeChoices, Map<String, String> itemTypeToTypeNameMap) {
        setTopicChoices(Arrays.asList(topicChoices));
        setKeywordChoices(Arrays.asList(keywordChoices));
        setItemTypeChoices(Arrays.asList(itemTypeChoices));
        setItemTypeToTypeNameMap(itemTypeToTypeNameMap);
    }

    /**
     * @return Returns the topics.
     */
    public List<String> getTopics() {
        return topics;
    }

    /**
     * @param topics The topics to set.
     */
    public void setTopics(List<String> topics) {
        // The caller's list is kept by reference, so later edits to it change the next query. A
        // null list makes asQuery throw.
        this.topics = topics;
    }

    /**
     * @return Returns the keywords.
     */
    public List<String> getKeywords() {
        return keywords;
    }

    /**
     * @param keywords The keywords to set.
     */
    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    /**
     * @return Returns the itemTypes.
     */
    public List<String> getItemTypes() {
        return itemTypes;
    }

    /**
     * @param itemTypes The itemTypes to set.
     */
    public void setItemTypes(Collection<String> itemTypes) {
        // Unlike topics and keywords, this copies, so later changes to the argument are not seen.
        // A null argument throws.
        this.itemTypes = new ArrayList<String>(itemTypes);
    }

    /**
     * @return Returns the dateCreated.
     */
    public Date getDateCreated() {
        return dateCreated;
    }

    /**
     * @param dateCreated The dateCreated to set.
     */
    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    /**
     * @return Boolean value for itemsWithImages is returned.
     */
    
    public boolean getItemsWithImages() {
        return itemsWithImages;
    }
    
    /**
     * @param itemsWithImages boolean value of itemsWithImages to set.
     */
    public void setItemsWithImages(boolean itemsWithImages) {
        this.itemsWithImages = itemsWithImages;
    }
    
    /**
     * @return Returns the dateRelation.
     */
    public Query.Relation getDateRelation() {
        return dateRelation;
    }

    /**
     * @param dateRelation The dateRelation to set. One of EQ, NE, LT, GT,... 
     */
    public void setDateRelation(Query.Relation dateRelation) {
        this.dateRelation = dateRelation;
    }

    /**
     * @return Returns the matchAll.
     */
    public boolean getMatchAll() {
        return matchAll;
    }

    /**
     * @param matchAll The matchAll to set.
     */
    public void setMatchAll(boolean matchAll) {
        boolean oldVal = this.matchAll;
        this.matchAll = matchAll;
        firePropertyChange(PROP_MATCHALL, oldVal, this.matchAll);
    }

    /**
     * @return Returns the keywordChoices.
     */
    public List<String> getKeywordChoices() {
        return keywordChoices;
    }

    /**
     * @param keywordChoices The keywordChoices to set.
     */
    public void setKeywordChoices(List<String> keywordChoices) {
        this.keywordChoices = keywordChoices;
    }

    /**
     * @return Returns the topicChoices.
     */
    public List<String> getTopicChoices() {
        return topicChoices;
    }
    /**
     * @param topicChoices The topicChoices to set.
     */
    public void setTopicChoices(List<String> topicChoices) {
        this.topicChoices = topicChoices;
    }

    /**
     * @return Returns the itemTypeChoices.
     */
    public List<String> getItemTypeChoices() {
        return itemTypeChoices;
    }
    /**
     * @param itemTypeChoices The itemTypeChoices to set.
     */
    public void setItemTypeChoices(List<String> itemTypeChoices) {
        this.itemTypeChoices = itemTypeChoices;
    }

    /**
     * @return the itemTypeToTypeNameMap
     */
    public Map<String, String> getItemTypeToTypeNameMap() {
        return itemTypeToTypeNameMap;
    }

    /**
     * @param itemTypeToTypeNameMap the itemTypeToTypeNameMap to set
     */
    public void setItemTypeToTypeNameMap(Map<String, String> itemTypeToTypeNameMap) {
        this.itemTypeToTypeNameMap = itemTypeToTypeNameMap;
    }

    /**
     * Builds one EQ clause per value, joined by boolType. An empty list gives a query with no
     * clauses.
     */
    static Query createQuery(Object predicate, Query.BoolType boolType, List vals) {
        Query query = new Query(boolType);
        for (Object val : vals) {
            query.add(predicate, Query.Relation.EQ, val);
        }
        return query;
    }

    
    /**
     * @return a query built from the selected search criteria
     */
    public Query asQuery() {
        // Each category becomes one OR sub-query, and matchAll decides how the categories combine.
        // With itemTypes [a,b], keywords [k] and matchAll false, this gives (itemType=a OR
        // itemType=b) OR keyword=k.
        Query query = new Query(matchAll ? Query.BoolType.AND : Query.BoolType.OR);
        // A list holding exactly one empty string counts as no selection. An empty string among
        // other values is still added as a clause, and a null first element throws.
        if ((itemTypes.size() > 0) && !((itemTypes.size() == 1) && (itemTypes.get(0).equals("")))) {
            query.add(createQuery(ItemRepository.Fields.itemType, Query.BoolType.OR, itemTypes));
        }
        if ((keywords.size() > 0) && !((keywords.size() == 1) && (keywords.get(0).equals("")))) {
            query.add(createQuery(ItemRepository.Fields.keyword, Query.BoolType.OR, keywords));
        }
        if ((topics.size() > 0) && !((topics.size() == 1) && (topics.get(0).equals("")))) {
            query.add(createQuery(ItemRepository.Fields.topic, Query.BoolType.OR, topics));
        }
        if (dateCreated != null) {
            query.add(ItemRepository.Fields.dateSaved, dateRelation, dateCreated);
        }
        
        // The image filter is added only when it is set. False means no filter, not items without
        // images, so the value added below is always true.
        if(itemsWithImages)
    		{
        	query.add(ItemRepository.Fields.hasImage,Query.Relation.EQ,itemsWithImages);         
    		}
        return query;
    }
}
