/*
 * Defines the contract for a store of items taken from documents. It can insert a document's
 * items, delete or fetch one item by id, run a Query that returns rows one at a time, list all
 * items, back up and close. Fields lists the item columns by name. Query code checks field
 * operands against these names, and the database result cursor finds columns by them.
 */
package com.ti.eps.itemRepository;

import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.DocumentDataModel;
import com.ti.eps.query.Query;

import java.sql.SQLException;
import java.util.List;

public interface ItemRepository {

    // this enumeration must be in sync with the columns in the ITEM table of the database
	public static enum Fields {
        /**
         * Names are matched ignoring case in two places: query field operands must equal one of
         * them, and result columns are looked up by the upper-cased name. Renaming a constant
         * without renaming its column breaks both.
         */
        itemID
        , docID
        , docTitle
        , docFileName
        , itemType
        , edc
        , title
        , text
        , authorName
        , source        
        
        , version
        , topic
        , gradeLevel
        , cirriculumObjectives
        , rubric
        
        , note

        , dateSaved

        , keyword
        , hasImage
    };

	/**
     * Inserts the items in the document into the item repository.
     * @throws ItemRepositoryException
     */
    public UpdateInfo insertItems(DocumentDataModel doc) throws ItemRepositoryException;

    public int deleteItem(String itemID) throws ItemRepositoryException;

    public ComponentDataModel getItemByGuid(String itemID) throws ItemRepositoryException;

    /**
     * The returned results hold an open cursor, and the caller releases it by calling close on
     * them.
     */
    public ItemRepositoryQueryResults queryItems(Query query) throws ItemRepositoryException;

    public List<ComponentDataModel> getAllItems() throws ItemRepositoryException;

	public void close() throws ItemRepositoryException;

	/**
     * Backs up the contents of the item repository.
     * @throws SQLException If an error occurs backing up the database.
     */    
	public void backUpDatabase() throws SQLException;

	/**
	 * Root of every repository error, so one catch of this type covers all the subtypes below. It
	 * is built from a message or wraps another exception as its cause.
	 */
	public static class ItemRepositoryException extends Exception {
		public ItemRepositoryException(String message) {
			super(message);
		}
		public ItemRepositoryException(Exception exp) {
			super(exp);
		}
	}

	public static class FailedToOpenItemRepositoryException extends ItemRepository.ItemRepositoryException {
		public FailedToOpenItemRepositoryException(String message) {
			super(message);
		}
		public FailedToOpenItemRepositoryException(Exception exp) {
			super(exp);
		}
	}

	/**
	 * Extends the failed-to-open error, so code that handles a failed open also catches this one.
	 */
	public static class InvalidItemRepositoryException extends FailedToOpenItemRepositoryException {
		public InvalidItemRepositoryException(String message) {
			super(message);
		}
		public InvalidItemRepositoryException(Exception exp) {
			super(exp);
		}
	}

	public static class DuplicateGUIDException extends ItemRepository.ItemRepositoryException {
		public DuplicateGUIDException(String message) {
			super(message);
		}
		public DuplicateGUIDException(Exception exp) {
			super(exp);
		}
	}

}
