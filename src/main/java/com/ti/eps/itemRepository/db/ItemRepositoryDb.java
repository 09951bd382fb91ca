package com.ti.eps.itemRepository.db;

import com.ti.eps.content.dataModel.CardDataModel;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.ContainerDataModel;
import com.ti.eps.content.dataModel.DataModel;
import com.ti.eps.content.dataModel.DataModelFactory;
import com.ti.eps.content.dataModel.DocumentDataModel;
import com.ti.eps.content.dataModel.EDCCompatabilityException;
import com.ti.eps.content.dataModel.FIBAnswer;
import com.ti.eps.content.dataModel.FIBDropDownAnswer;
import com.ti.eps.content.dataModel.FIBNumberAnswer;
import com.ti.eps.content.dataModel.FIBTextAnswer;
import com.ti.eps.content.dataModel.ImageLabel;
import com.ti.eps.content.dataModel.StackDataModel;
import com.ti.eps.content.dataModel.qti.QTICardDataModel;
import com.ti.eps.content.dataModel.qti.QTIComponentDataModel;
import com.ti.eps.content.dataModel.qti.QTIDocumentDataModel;
import com.ti.eps.content.dataModel.qti.QTIParsingException;
import com.ti.eps.content.dataModel.qti.QTIStackDataModel;
import com.ti.eps.content.dataModel.utilities.GUIDGenerator;
import com.ti.eps.itemRepository.ItemRepository;
import com.ti.eps.itemRepository.ItemRepositoryQueryResults;
import com.ti.eps.itemRepository.UpdateInfo;
import com.ti.eps.query.Query;
import com.ti.eps.util.SysUtils;
import com.ti.eps.util.profiles.ProfileManager;
import com.ti.eps.util.profiles.UserProperty;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import org.kobjects.jdbc.util.FileBlob;

/**
 * Internal database implementation of ItemRepository interface
 * 
 */
public class ItemRepositoryDb extends DbUtils implements ItemRepository {
	
	//********************************************************************
	//	constants
	//********************************************************************
	
	/**  The Company name */
	private static final String COMPANY_NAME = "Texas Instruments";
	
	/** The name of the database */
	private static final String DB_NAME = "itemRepository";
	
	/** The name for the database backup */
	private static final String DB_BACKUP = "Backup";
	
	/** Database driver class name  */
	private static final String	DB_DRIVER	= 	"org.apache.derby.jdbc.EmbeddedDriver";
	
	/** Database protocol string  */
	private static final String DB_PROTOCOL	= 	"jdbc:derby:itemRepository";
	
	/** Database restore protocol string  */
	private static final String DB_RESTORE = "jdbc:derby:itemRepository;restoreFrom="; 
		
	
	/** Name of items (and documents, itemKeywords, and itemTopics) table */
	static private final String TABLE_ITEMS 		= "items";
	static private final String TABLE_DOCUMENTS 	= "documents";
	static private final String TABLE_ITEMKEYWORDS 	= "itemKeywords";
	static private final String TABLE_ITEMTOPICS 	= "itemTopics";
	
	/** prefix for all property keys that affect DB functionality */
	static private final String PROP_SQL = "itemRepository.sql.";
	
	/** These constants allow us to control the SQL used to interface to
	 * the database. The names of SQL statements/queries should begin with the
	 * following prefixes:
	 * 
	 * Example: itemRepository.sql.query.allById.items
	 *          itemRepository.sql.insert.items
	 */
	static private final String PROP_CREATETABLE	=	PROP_SQL + "create.";
	static private final String PROP_INSERT 		=	PROP_SQL + "insert.";
	static private final String PROP_DELETE 		=	PROP_SQL + "delete.";
	static private final String PROP_QUERY 			=   PROP_SQL + "query.";
	static private final String PROP_QUERYALLBYID 	=   PROP_QUERY + "allById.";
	static private final String PROP_QUERYALL 		=   PROP_QUERY + "all.";

	/**
	 * Holds one SQL type per column value passed in addItem, in the same order, 15 in all. The
	 * DATE slot receives a Timestamp and the final INTEGER slot receives the boolean "has image".
	 */
	final static int itemsTableFieldTypes[] = {
		Types.VARCHAR,
		Types.VARCHAR,
		Types.VARCHAR,
		Types.BLOB,
		Types.VARCHAR,
		Types.VARCHAR,
		Types.VARCHAR,
		Types.VARCHAR,
		Types.VARCHAR,
		Types.VARCHAR,
		Types.VARCHAR,
		Types.VARCHAR,
		Types.VARCHAR,
		Types.DATE,
		Types.INTEGER
	};
	
	/**
	 * Holds the GUID, the title and a column that insertItem always fills with null.
	 */
	final static int documentsTableFieldTypes[] = {
		Types.VARCHAR,
		Types.VARCHAR,
		Types.VARCHAR
	};
	
	final static int itemKeywordsTableFieldTypes[] = {
		Types.VARCHAR,
		Types.VARCHAR
	};

	final static int itemTopicsTableFieldTypes[] = {
		Types.VARCHAR,
		Types.VARCHAR
	};

	//********************************************************************
	//	static methods
	//********************************************************************

	private static File defaultDbLocation = null;
	private static File defautlDbBackupLocation = null;
	
	/**
	 * Set the directory for the database. The backup directory is
	 * derived from it by appending the backup suffix.
	 * @param dbLoc File specifying database directory
	 */
	public static void setDefaultLocation( File dbLoc ) {
		defaultDbLocation = dbLoc;
		// The backup directory sits beside the database directory with the suffix appended:
		// ".../itemRepository" becomes ".../itemRepositoryBackup".
		defautlDbBackupLocation = new File(defaultDbLocation.getAbsolutePath() + DB_BACKUP);
	}
	
	//********************************************************************
	//	member data
	//********************************************************************

	/** The singleton Item Repository */
	private static ItemRepositoryDb singletonItemRepository = null;
	
	/** Most recently used topics and keywords */
	private Set<String> topicSet    = new TreeSet<String>();
	private Set<String> keywordSet  = new TreeSet<String>();

	private boolean dbModified = false;
	
	//********************************************************************
	/**
	 * @return ItemRepository The Item Repository being used.
	 */
	public synchronized static ItemRepository getItemRepository() throws ItemRepositoryException {
		// If no location was set, the database location falls back to the application data
		// directory on first use.
		if (defaultDbLocation == null) {
			setDefaultLocation( SysUtils.getAppDataDir(COMPANY_NAME,DB_NAME) );
		}
		if (singletonItemRepository == null) {
			singletonItemRepository = new ItemRepositoryDb();
		}
		return singletonItemRepository;
	}
	
	/**
	 * Required, finish up. Close the connections and buffers, any physical 
	 * links or memory used to handle or to access the datastore.
	 */
	public synchronized void close()
	throws ItemRepositoryException {
		try {
			singletonItemRepository.m_conn.close();
		} catch ( Exception exp) {
			throw new ItemRepositoryException(exp);
		}  finally {
			// The singleton is cleared even when closing the connection fails, so the next
			// getItemRepository call opens a fresh connection. Derby signals a successful shutdown
			// by throwing SQLException, so these exceptions are printed rather than rethrown. The
			// database is shut down first, then the whole embedded engine.
			singletonItemRepository = null;
			try {
			    DriverManager.getConnection("jdbc:derby:itemRepository;shutdown=true");
			  }
			  catch (SQLException exp)  { System.out.println(exp.getMessage()); }
			try { // shut down the whole Derby system as well
				DriverManager.getConnection("jdbc:derby:;shutdown=true");
			}catch (SQLException exp)  { System.out.println(exp.getMessage()); }
		}
			
	}
	
	//********************************************************************
	//	private/protected methods
	//********************************************************************

	/**
	 * Private constructor.
	 */
	private ItemRepositoryDb()
	throws ItemRepositoryException {
		try {
			openDatabase();
		}
		catch (ItemRepositoryException exp) {
			throw exp;
		}
		catch (Exception exp) {
			throw new FailedToOpenItemRepositoryException(exp);
		}
	}

	//********************************************************************
	/**
	 * Opens the item repository database, creating it if it doesn't exist.
	 */
	private synchronized void openDatabase() 
	throws Exception {
		// derby.system.home is set before the embedded driver is loaded because Derby reads it
		// when the engine boots. The database name in DB_PROTOCOL is resolved under that
		// directory.
		System.out.println("opening db");
	
		// load the resource bundle that contains our SQL statements
		m_res = ResourceBundle.getBundle( ItemRepositoryDb.class.getName() );
		
		// set the system property that tells where the database resides
		System.setProperty("derby.system.home", defaultDbLocation.getAbsolutePath());

		// attempt to open connection to the database
		Class.forName(DB_DRIVER).newInstance();
		Properties props = new Properties();
		System.out.println("derby.system.home= " + System.getProperty("derby.system.home"));
		System.out.println("protocol= " + DB_PROTOCOL);
		
		try {
			m_conn = DriverManager.getConnection(DB_PROTOCOL, props);
		}
		catch (SQLException exp) {			
			// Derby reports a database that doesn't exist with SQLState XJ004. Only that case
			// creates a new database; any other open failure is rethrown with its SQLState.
			if (exp.getSQLState().equals("XJ004") )
				createNewDatabase(props);
			else 
				throw new InvalidItemRepositoryException(exp.getSQLState());
		}
		
		// turn off auto commit
		m_conn.setAutoCommit(false);
	}

	/**
	 * Creates the database tables.
	 * @param conn Connection to the database to build the tables in.
	 * @exception SQLException thrown if an error occrs during 
	 *            database building.
	 */
	private void createDatabase(Connection conn)
	throws SQLException {
		// first, create the tables
		Statement stmt = conn.createStatement();
		String sqlCreateTables[] = {
			getSql(PROP_CREATETABLE + TABLE_DOCUMENTS),	
			getSql(PROP_CREATETABLE + TABLE_ITEMS),
			getSql(PROP_CREATETABLE + TABLE_ITEMKEYWORDS),
			getSql(PROP_CREATETABLE + TABLE_ITEMTOPICS)
		}; 
		for (int idx = 0; idx < sqlCreateTables.length; ++idx) {
			System.out.println(sqlCreateTables[idx]);
			stmt.executeUpdate( sqlCreateTables[idx] );
		}
		stmt.close();
		// Commits on m_conn rather than conn; the only caller passes m_conn.
		m_conn.commit();
	}

	/**
	 * Inserts a row into the given table, or updates the existing row
	 * matching the keys.
	 * 
	 * @param tableName Table against which the operation is performed
	 * @param keys GUIDs. This method substitutes the keys in the statement.
	 * The order of the IDs (keys) must be same as the keys in the query.
	 * @param fieldType SQL types of the values.
	 * @param vals Values to be inserted/updated.
	 * @param allowUpdate True allows an existing row to be updated,
	 * else a DuplicateGUIDException is thrown.
	 * @return the number of rows added and updated.
	 * @exception SQLException Error in sql.
	 * @exception DuplicateGUIDException thrown when the row is already
	 * present and updates are not allowed.
	 */
	private UpdateInfo modifyTable(String tableName, Object key, 
							 int fieldType[], Object vals[],
							 boolean allowUpdate)
	throws SQLException, DuplicateGUIDException {
		return modifyTable( tableName, new Object[] {key}, fieldType, vals, allowUpdate );
	}
	private UpdateInfo modifyTable(String tableName, Object[] keys, 
							int fieldType[], Object vals[],
							boolean allowUpdate)
	throws SQLException, DuplicateGUIDException {
		int rowsAdded = 0;
	    int rowsUpdated = 0;
		// The existing row is updated through the result set itself, which needs an updatable
		// cursor.
		int concurrency = ResultSet.CONCUR_UPDATABLE;
		// The query comes from the bundle key itemRepository.sql.query.allById.<table>. Keys bind
		// to its parameters in array order, starting at 1.
		PreparedStatement query=getStmt(PROP_QUERYALLBYID  + tableName, concurrency);
		
		// Prep the statement with guids as keys.
	    for ( int idx = 0; idx < keys.length; idx++ )
	    	query.setObject(idx+1, keys[idx]);
		ResultSet rset = query.executeQuery();
		
		// A row counts as present if the by-ID query returns at least one. With allowUpdate false
		// that is an error; otherwise the row is updated in place. With no row, the insert
		// statement runs.
		boolean alreadyPresent = rset.next();
		try {
			if (alreadyPresent) {
				if ( ! allowUpdate ) { 
					throw new DuplicateGUIDException("GUID already present");
				}
				else {
					rowsUpdated = update( rset, fieldType, vals );
				}
			}
			else {
				PreparedStatement insert=getStmt(PROP_INSERT + tableName);
				rowsAdded = update( insert, fieldType, vals );
				insert.close();
			}
	    } catch ( DuplicateGUIDException t) {
	    	throw t;
	    } finally {
			rset.close();
			query.close();
		}
		return new UpdateInfo(rowsAdded, rowsUpdated);

	}
	private void throwForBadGuid( DataModel data ) throws Exception {
		// The GUID must be non-null and non-empty.
		if ( data.getGUID() == null || data.getGUID().length() <= 0 )
			throw new ItemRepositoryException("GUID can't be null or empty");
	}
	private void throwForBadItem( ComponentDataModel item ) throws Exception {
		throwForBadGuid( item );
		if ( item.getItemType() == null || item.getItemType().length() <= 0 )
			throw new ItemRepositoryException("itemType can't be null or empty");
	}
	/**
	 * Inserts one document into the database.
	 * @param item Document to insert.
	 * @return UpdateInfo info.
	 */
	private UpdateInfo insertItem(StackDataModel item) throws Exception {
		// Documents are upserted, so inserting one that is already stored updates its title.
		UpdateInfo updateInfo = null;
		System.out.println("inserting doc " + item.getGUID());
		throwForBadGuid( item );

		// insert into the documents table
		updateInfo = modifyTable(	TABLE_DOCUMENTS, 
									item.getGUID(), 
									documentsTableFieldTypes,
					new Object[] { 
										item.getGUID(),
										item.getTitle(),								
										null
									}, 
									true );
		m_conn.commit();
		return updateInfo;
	}

	//********************************************************************
	/**
	 * Inserts one item into the database.
	 * @param item Item to insert.
	 * @return UpdateInfo info.
	 */
	private UpdateInfo insertItem(QTIComponentDataModel item) throws Exception {
		// If an item with equal content is already stored under its GUID, it is skipped and
		// reported as 0 added, 0 updated. If the stored item has the same GUID but different
		// content, addItem throws DuplicateGUIDException and the item is then stored under a new
		// GUID.
		if ( isItemPresent(item) ) {
			System.out.println("item was present " + item.getGUID());
			return new UpdateInfo(0,0);
		}

		UpdateInfo updateInfo = null;
		System.out.println("inserting item " + item.getGUID());
		// The item must sit in a card whose parent is a stack. Any other parent fails with
		// ClassCastException before the item is validated.
		CardDataModel parentCard = item.getParent();
		StackDataModel parentDoc=parentCard.getParent();
		throwForBadItem( item );
		
		try {
			// insert into the items table
			updateInfo = addItem( item, parentDoc );
			
		} 
		catch (DuplicateGUIDException e) {
			// The new GUID is written back into the caller's item, so the topic and keyword rows
			// below, and the caller, see the new value. The renamed item counts as one data model
			// updated.
			String oldGuid = item.getGUID();
			item.setGUID( GUIDGenerator.generateGUID(item));
			System.out.println("GUID already present. Old GUID = " +
					oldGuid + ", New GUID = " + item.getGUID());
			updateInfo = addItem( item, parentDoc );
			updateInfo.setDataModelsUpdated(updateInfo.getDataModelsUpdated() + 1);
		}

		// insert into topics table
		Iterator itTopics = item.getTopic().iterator();
		// The key array is reused: slot 0 holds the item GUID and slot 1 is replaced for each
		// topic. Rows are upserts, so a topic already stored for this item isn't an error.
		Object topicKeys[] = { item.getGUID(), null };
		while (itTopics.hasNext()) {
			Object topic = itTopics.next();
			// Empty topics are skipped.
			if (topic.toString().length() < 1)
				continue;
			topicKeys[1] = topic;	
			modifyTable(	TABLE_ITEMTOPICS, 
							topicKeys, 
							itemTopicsTableFieldTypes,
		      new Object[] { 
									item.getGUID(),
									topic
							    },
								true );
		}
		
		// insert into keywords table
		Iterator itKeywords = item.getKeywords().iterator();
		Object keywordKeys[] = { item.getGUID(), null };
		while (itKeywords.hasNext()) {
			Object keyword = itKeywords.next();
			if (keyword.toString().length() < 1)
				continue;
			keywordKeys[1] = keyword;	
			modifyTable(	TABLE_ITEMKEYWORDS, 
							keywordKeys, 
							itemKeywordsTableFieldTypes,
			new Object[] { 
									item.getGUID(),
									keyword
		    					},
								true );
		}
		
		m_conn.commit();
		// Profile lists are updated only after the item's rows have been committed.
		updateProfileData(item);
		return updateInfo;
	}

	/**
	 * Inserts the item into the items table.
	 * @param item Item to insert.
	 * @param parentDoc Document the item belongs to.
	 * @return UpdateInfo info.
	 * @throws DuplicateGUIDException if an item with the same GUID is present.
	 */
	private UpdateInfo addItem( QTIComponentDataModel item, StackDataModel parentDoc )
		throws SQLException, DuplicateGUIDException, Exception {
		// insert item into table
		UpdateInfo updateInfo = modifyTable(	TABLE_ITEMS, 
												item.getGUID(), 
												itemsTableFieldTypes,
							  new Object[] { 
									item.getGUID(),
									parentDoc.getGUID(),
									item.getItemType(),
									createBlobFromItem( item ),
									item.getTitle(),
									item.getQuestionText(),
									item.getAuthor(),
									item.getSource(),
									item.getVersion(),
									item.getGradeLevel(),
									item.getCurriculumObj(),
									item.getRubric(),
									item.getNote(),
									new Timestamp( new Date().getTime() ),
									item.getImage() != null
											},
												false );
		return updateInfo;
	}

	/**
	 * Checks whether an equal item is already stored under the item's GUID.
	 * @param item Item to look for.
	 * @return true if an equal item is stored.
	 */
	private boolean isItemPresent(QTIComponentDataModel item) {

		// Any failure while loading or comparing counts as "not present", so insertion goes ahead
		// and the duplicate-GUID path decides.
		try {
			ComponentDataModel dbItem = getItemByGuid( item.getGUID() );
			if (dbItem == null)
				return false;
			return isComponentEqual( item, dbItem );
		}
		catch (ItemRepositoryException e) {
			return false;
		}
		catch (Throwable t) {
			t.printStackTrace();
		}
		return false;
	}
	//*****
	// Compares an item with its stored copy, ignoring the ID and fields that aren't stored
	//*****
	private boolean isComponentEqual( QTIComponentDataModel item, ComponentDataModel dbItem ) throws Exception {
		// The stored copy takes the item's ID, so a differing ID never makes the two compare
		// unequal. Only dbItem, freshly loaded, is changed here.
		dbItem.setID( item.getID() );
		QTIComponentDataModel copyItem = handleExceptionChecks(dbItem, item);
		if (copyItem == null) {
			return item.equals(dbItem); 
		}
		
		return copyItem.equals(dbItem);
	}

	/**
	 * Returns a normalised clone of item, or null when no normalisation applies. The clone is made
	 * at most once and item itself is never changed, but dbItem is normalised in place.
	 */
	private QTIComponentDataModel handleExceptionChecks( ComponentDataModel dbItem, QTIComponentDataModel item ) throws Exception {
		if (item == null)
			return null;

		QTIComponentDataModel copyItem = null;
		
		Vector vect = item.getQuestionImageLabels();
		if ( vect.size() > 0 ) {
			if (copyItem == null)
				copyItem = (QTIComponentDataModel) item.clone();
			vect = copyItem.getQuestionImageLabels();
			Iterator it = vect.iterator();
			while ( it.hasNext() ) {
				// Empty or null label text becomes a single space in the clone, so such labels
				// compare equal to labels holding one space.
				ImageLabel il = (ImageLabel) it.next();
				if ( il.getText() == null || il.getText().equals("") )
					il.setText(" ");
			}
		}
		if ( item.getItemType().equals("FillInBlankQuestion") ) {
			if (copyItem == null)
				copyItem = (QTIComponentDataModel) item.clone();
			updateFIBItemIDs( copyItem );
			if (dbItem instanceof QTIComponentDataModel)
				updateFIBItemIDs( (QTIComponentDataModel)dbItem );
			clearInvalidFIBFields( copyItem );
			clearInvalidFIBFields( dbItem );
		}
		return copyItem;
	}
	/**
	 * Answer IDs are renumbered from 1 in list order. Three answers get "1", "2" and "3" on both
	 * sides, so the original IDs don't affect equality.
	 */
	private void updateFIBItemIDs( QTIComponentDataModel copyItem ) {
		// Set item IDs to match
		int fibID = 1;
		Iterator it = copyItem.getAnswers().iterator();
		while ( it.hasNext() ) {
			FIBAnswer elem = (FIBAnswer)it.next();
			elem.setID("" + fibID);
			fibID++;
		}
	}
	/**
	 * Zeroes the fields that each answer kind doesn't use and trims text answers, so leftovers in
	 * unused fields don't make equal items differ. Drop-down answers lose field length and max
	 * chars. Number answers lose max chars and either the tolerance (range answers) or the range
	 * bounds and inclusivity (exact answers).
	 */
	private void clearInvalidFIBFields( ComponentDataModel item ) {
		// Clear fields that don't apply for this FIB type.

		if ( ! item.getItemType().equals("FillInBlankQuestion") )
			return;
		Iterator it = item.getAnswers().iterator();
		while ( it.hasNext() ) {
			FIBAnswer elem = (FIBAnswer)it.next();
			if ( elem instanceof FIBDropDownAnswer ) {
				FIBDropDownAnswer ddfib = (FIBDropDownAnswer)elem;
				ddfib.setFieldLength(0);
				ddfib.setMaxChars(0);
			}
			else
				if ( elem instanceof FIBNumberAnswer ) {
					FIBNumberAnswer ddfib = (FIBNumberAnswer)elem;
					ddfib.setMaxChars(0);
					if ( ddfib.getIsRange() )
						ddfib.setTolerance(0.0);
					else {
						ddfib.setRangeMin(0.0);
						ddfib.setRangeMax(0.0);
						ddfib.setMinInclusive(false);
						ddfib.setMaxInclusive(false);
					}
				} else if (elem instanceof FIBTextAnswer) { // trim the whitespace
					FIBTextAnswer fta = (FIBTextAnswer) elem;
					Vector textAnswers = fta.getTextAnswers();
					if (textAnswers != null) {
						for (int i = 0; i < textAnswers.size(); i++) {
							String answer = (String)textAnswers.get(i);
							if (answer != null) {
								answer = answer.trim();
								textAnswers.set(i, answer);
							}
						}
					}
				}
		}
	}
	private void updateProfileData(QTIComponentDataModel item) {
		// Update the profile topics
		ProfileManager m_pmgr = ProfileManager.getInstance();

		// Both sets are rebuilt on every call. Because they are TreeSets, the stored MRU lists
		// come out sorted and without duplicates, not in order of use: a stored "b, a" plus topic
		// "c" is written as "a, b, c".
		topicSet.clear();
		keywordSet.clear();

		// Topics
		if (item.getTopic() != null) {
			// Combine with the existing profile topics and add them to the
			// repository
			String topicList = m_pmgr.getProperty(UserProperty.TopicMRU);
			if (topicList != null) {
				topicSet.addAll(splitWords(topicList));
			}
			topicSet.addAll(item.getTopic());
			m_pmgr.setProperty(UserProperty.TopicMRU, joinWords(topicSet));
		}

		// Keywords
		if (item.getKeywords() != null) {
			// Combine with the existing profile keywords and add them to the
			// repository
			String keywordList = m_pmgr.getProperty(UserProperty.KeywordMRU);
			if (keywordList != null) {
				keywordSet.addAll(splitWords(keywordList));
			}
			keywordSet.addAll(item.getKeywords());
			m_pmgr.setProperty(UserProperty.KeywordMRU, joinWords(keywordSet));
		}
	}

	private Vector<String> splitWords(String words) {
		// Splits on commas with any surrounding whitespace: "a ,b,  c" gives [a, b, c].
		String wordsArray[] = words.split("\\s*,\\s*");
		return new Vector<String>(Arrays.asList(wordsArray));
	}

	private String joinWords(Collection<String> words) {
		StringBuffer buff = new StringBuffer();
		for (String word : words) {
			if (buff.length() > 0)
				buff.append(", ");
			// Words are trimmed on output and joined with ", ", a separator that splitWords
			// accepts.
			buff.append(word.trim());
		}
		return buff.toString();
	}

    //****************************************************************
    // Implementation of ItemRepository Interface
    //****************************************************************
    public boolean isDBBeenModified(){
    	return dbModified;
    }
 
	/**
	 * Inserts a document along with its items, assigning new GUIDs to
	 * duplicates.
	 * @param ddm Document Data Model containing items to be inserted.
	 */   
	public synchronized UpdateInfo insertItems( DocumentDataModel ddm )
	throws ItemRepositoryException {
		UpdateInfo updateInfo = null;
		try {
			// Each document and item is committed separately, so an exception partway through
			// leaves the earlier ones stored. dbModified is set only here, and only when the
			// totals report a change.
			updateInfo = insertItems((ContainerDataModel)ddm);
			if ( updateInfo.isDBModified() )
				dbModified = true;
		} catch ( Exception exp) {
			throw new ItemRepositoryException(exp);
		}
		return updateInfo;
	}
	protected UpdateInfo insertItems ( ContainerDataModel container ) throws Exception {
		UpdateInfo allUpdateInfo = new UpdateInfo();
		List<String> guids = new ArrayList<String>();
		Iterator itChildren = container.getChildIterator();
		while (itChildren.hasNext()) {
			UpdateInfo updateInfo = null;
			Object child = itChildren.next();
			if ( ! ( child instanceof DataModel ) )
				throw new RuntimeException("Only add data models");
			DataModel dm = (DataModel)child;
			String guid = dm.getGUID();
			// Duplicate GUIDs are detected only among the siblings of this container. A repeat
			// gets a freshly generated GUID before it is inserted.
			if ( guids.contains(guid) ) {
				System.out.println("Found duplicate guid - fixing... " + guid);
				dm.setGUID( GUIDGenerator.generateGUID(dm) );
				System.out.println("Newly assigned GUID: " + dm.getGUID());
				guid = dm.getGUID();
			}

			guids.add(guid);
			// These checks are not exclusive. A child matching several types is handled by each,
			// and updateInfo keeps the last result.
			if ( child instanceof StackDataModel )	
				updateInfo = insertItem((StackDataModel)child);
			if ( child instanceof ContainerDataModel )	
				updateInfo = insertItems((ContainerDataModel)child);
			if ( child instanceof QTIComponentDataModel )	
				updateInfo = insertItem((QTIComponentDataModel)child);
			
			allUpdateInfo.setItemsAdded(
					allUpdateInfo.getItemsAdded() + updateInfo.getItemsAdded());
			allUpdateInfo.setItemsUpdated(
					allUpdateInfo.getItemsUpdated() + updateInfo.getItemsUpdated());
			allUpdateInfo.setDataModelsUpdated(
					allUpdateInfo.getDataModelsUpdated() + 
											updateInfo.getDataModelsUpdated());
	 
		}
		return allUpdateInfo;
		
	}
	
	//********************************************************************
	/**
	 * Deletes an item by GUID, along with its parent document if no other
	 * items use it.
	 * @param guid The GUID of the item to delete.
	 * @return always 1.
	 */
	public int deleteItem(String guid)
	throws ItemRepositoryException {
		try {
			// select parent document
			String docGUID = null;
			// The parent document GUID is read before the item row is removed, since afterwards
			// the item no longer links to it. The item's topic and keyword rows are deleted first,
			// then the item row.
			PreparedStatement stmt = getStmt(PROP_DELETE + "selectParent");
			stmt.setObject(1,guid);
			ResultSet rset = stmt.executeQuery();
			if (rset.next())
				docGUID = rset.getString(1);
			rset.close();
			stmt.close();
			// delete from ItemTopics
			stmt = getStmt(PROP_DELETE + "itemTopics");
			stmt.setObject(1, guid);
			stmt.execute();
			stmt.close();
			// delete from ItemKeywords
			stmt = getStmt(PROP_DELETE + "itemKeywords");
			stmt.setObject(1, guid);
			stmt.execute();
			stmt.close();
			// delete from items
			stmt = getStmt(PROP_DELETE + "items");
			stmt.setObject(1,guid);
			stmt.execute();
			stmt.close();
			// if other items do not use existing parent, delete from documents
			if (docGUID != null) {
				// Starts at 1 so the document is kept when the count query returns no row.
				int itemCount = 1;
				stmt = getStmt(PROP_DELETE + "countItemsByParent");
				stmt.setObject(1,docGUID);
				rset = stmt.executeQuery();
				if (rset.next())
					itemCount = rset.getInt(1);
				rset.close();
				stmt.close();
				if (itemCount == 0) {
					stmt = getStmt(PROP_DELETE + "documents");
					stmt.setObject(1,docGUID);
					stmt.execute();
					stmt.close();
					System.out.println("DOCID =" + docGUID);
				}
			}
			
			m_conn.commit();
			// Returns 1 whether or not a row matched the GUID.
			return 1;
		} catch ( Exception exp) {
			throw new ItemRepositoryException(exp);
		}
	}   
	
	/**
	 * Retrieves all items from the database.  
	 * @return List of items.
	 */
	public synchronized List<ComponentDataModel> getAllItems()
	throws ItemRepositoryException {
		ArrayList<ComponentDataModel> list = new ArrayList<ComponentDataModel>();
		try {
			PreparedStatement stmt = getStmt(PROP_QUERY  + "getAllItemsEdc" );
			ResultSet rset = stmt.executeQuery();
			while (rset.next())
				list.add(getItemFromBlob(rset.getBlob(1)));
			rset.close();
			stmt.close();
			// With auto commit off, the read opens a transaction; committing ends it.
			m_conn.commit();
		} catch ( Exception exp) {
			throw new ItemRepositoryException(exp);
		}
		return list;
	}

	public ItemRepositoryQueryResults queryItems( Query query ) throws ItemRepositoryException {

		ItemRepositoryDbQueryResults qresults = null;
		try {
			// The statement isn't closed here. It is handed to the results object, which reads
			// from it.
			String sqlQuerySelect = getSql(PROP_QUERY + "all.itemsAndDocuments");
			PreparedStatement stmt = QueryUtils.queryToStatement(m_conn, sqlQuerySelect, query);
			qresults = new ItemRepositoryDbQueryResults(this, stmt);
		} catch (Exception exp) {
			throw new ItemRepositoryException(exp);
		}
		return qresults;	
	}
	
	public synchronized ComponentDataModel getItemByGuid(String guid)
	throws ItemRepositoryException {
		ComponentDataModel item = null;
		try {
			// Load the item given the guid
			PreparedStatement stmt = getStmt(PROP_QUERY  + "getItemsEdcById" );
			stmt.setObject(1, guid);
			ResultSet rset = stmt.executeQuery();
			if (rset.next())
				item = getItemFromBlob(rset.getBlob(1));
			rset.close();
			stmt.close();
			m_conn.commit();
		} catch ( Exception exp) {
			throw new ItemRepositoryException(exp);
		}
		return item;
	}
	private void deQuote( Vector<String> v ) {
		for ( int i=0; i < v.size(); i++ ) {
			String s = v.get(i);
			String newS = removeQuotes(s);
			if ( ! s.equals(newS) ) {
				v.set(i, newS);
			}
		}
	}
	/**
	 * Strips at most one leading and one trailing double quote: "\"abc\"" gives abc, and a lone
	 * quote gives an empty string.
	 */
	private String removeQuotes( String s ) {
		if ( s.startsWith("\"") )
			s = s.substring( 1 );
		if ( s.endsWith("\"") )
			s = s.substring( 0, s.length()-1 );
		return s;
	}

	//********************************************************************
	/**
	 * Gets the first document from a blob.
	 * @param blob Blob containing the document data.
	 * @return document
	 */
	protected static DocumentDataModel getDocFromBlob(Blob blob) 
	throws SQLException, IOException, 
			EDCCompatabilityException, QTIParsingException {
		DocumentDataModel doc = DataModelFactory.unmarshallDocumentData( blob.getBinaryStream() );
		return doc;
	}
	
	protected static ComponentDataModel getItemFromBlob(Blob blob) 
	throws SQLException, IOException, 
			EDCCompatabilityException, QTIParsingException {
		DocumentDataModel doc = getDocFromBlob(blob);
		// Reads the layout written by createDocForItem: the item is the first child of the first
		// card of the first stack.
		StackDataModel stack = (StackDataModel) doc.getChild(0);
		CardDataModel card = (CardDataModel) stack.getChild(0);
		ComponentDataModel item = (ComponentDataModel) card.getChild(0);
		return item;
	}
	
	/**
	 * Gets a blob from an item
	 * @param item Item to store.
	 * @return blob
	 */
	protected static Blob createBlobFromItem(QTIComponentDataModel item)
	throws Exception {
		return createBlobFromDoc( createDocForItem(item) );
	}
	
	protected static Blob createBlobFromDoc(QTIDocumentDataModel doc)
	throws Exception {
		doc.setToolname("ItemRepository");
		doc.setToolversion("1.0");
		// Each blob is backed by its own temporary file, removed when the JVM exits.
		File tempFile = File.createTempFile("itemRepository",".edc");
		tempFile.deleteOnExit();
		OutputStream os = new FileOutputStream(tempFile);
		doc.marshall(os, false);
		os.flush();
		os.close();
		
		FileBlob blob = new FileBlob(tempFile);
		return blob;
	}
	
	/**
	 * Wraps a clone in a new document, stack and card so the stored blob is a whole document. The
	 * caller's item keeps its own parent.
	 */
	protected static QTIDocumentDataModel createDocForItem( QTIComponentDataModel item ) throws Exception {
		QTIDocumentDataModel dummyDoc = new QTIDocumentDataModel();
		QTIStackDataModel dummyStack = new QTIStackDataModel();
		QTICardDataModel dummyCard = new QTICardDataModel();
		QTIComponentDataModel copyItem = (QTIComponentDataModel) item.clone();
		dummyDoc.addChild( dummyStack );
		dummyStack.addChild( dummyCard );
		dummyCard.addChild(copyItem);
		return dummyDoc;
	}
	
	//********************************************************************
	/**
	 * Creates a new database and its tables.
	 */
	private void createNewDatabase(Properties props) throws SQLException {		
		// attempt the create
		m_conn = DriverManager.getConnection(DB_PROTOCOL + ";create=true", props);
		// Auto commit is off on every connection, so each write path commits for itself.
		m_conn.setAutoCommit(false);

		try {
			createDatabase(m_conn);
		}
		catch (SQLException exp) {
			throw exp;
		}
	}
	
	
	/**
	 * Create a new repository from a backup defined by the location file 
	 * member of this class.
	 * @throws SQLException
	 */
	public static void restoreFromBackup() throws SQLException, ItemRepositoryException
	{			
		// Derby's backup procedure writes the database into a subdirectory named after it, so the
		// restore source is the backup directory plus DB_NAME.
		String dbURL =  DB_RESTORE + defautlDbBackupLocation.toString() + File.separator + DB_NAME;
	     // Restore database files from the backup and open the
	    // restored database.
	    DriverManager.getConnection(dbURL).close();
	    getItemRepository();
	}
	
	/**
	 * Creates a backup in a directory defined by a member of this class.
	 * @throws SQLException
	 */
	public void backUpDatabase() throws SQLException
	{			
		System.out.println("Begin Repository Backup " + Calendar.getInstance().getTime().toString());
		// Only inserts set the modified flag, so a run with deletes alone makes no backup. Once
		// raised, the flag stays set.
		if (isDBBeenModified())
		{
			System.out.println("Backing up to " + defautlDbBackupLocation.toString());
			String sqlstmt = "CALL SYSCS_UTIL.SYSCS_BACKUP_DATABASE(?)";
			CallableStatement cs =  m_conn.prepareCall(sqlstmt);
			cs.setString(1,defautlDbBackupLocation.getAbsolutePath());
			cs.execute();
			cs.close();
		}
		System.out.println("End Repository Backup " + Calendar.getInstance().getTime().toString());
	}	
	

}
