package com.ti.eps.cat.app.applicationState.recentFiles;

import com.ti.eps.fileUtilities.Filename;
import com.ti.eps.util.profiles.ProfileFileListParserAdapter;
import com.ti.eps.util.profiles.ProfileParser;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * RecentFilesList gives access to the filenames of the most recently visited documents.
 * 
 * In addition to accessing the filenames, this provides services for updating these.
 */

public class RecentFilesList implements List
{
	/**
	 * Pairs the display name, which may be truncated, with the full path. The full path identifies
	 * the entry.
	 */
	public class RecentFile
	{
		String m_truncName;
		String m_longName;

		public RecentFile( String truncName, String longName )
		{
			m_truncName = truncName;
			m_longName = longName;
		}

		public String getTruncName() { return m_truncName; }

		public String getLongName() { return m_longName; }

		public File getFile() { return new File( m_longName ); }

		public boolean equals( RecentFile f )
		{
			// Compare based on full file name
			return f.getLongName().equals( getLongName() );
		}

		public boolean equals( Object o )
		{
			return o instanceof RecentFile && equals( (RecentFile)o );
		}

		public int hashCode()
		{
			return m_longName.hashCode();
		}

	}

	/**
	 * Listeners are weak keys, so a listener held nowhere else may drop out without being removed.
	 * The map value is only a marker.
	 */
	private Map m_listeners = new WeakHashMap();

	/**
	 * -1 means no limit on the number of files. For maxLengthOfName, any value of 0 or less
	 * disables truncation.
	 */
	private int m_maxNbrOfFiles = -1;
	private int maxLengthOfName = -1;

	private List m_recentFiles = new ArrayList();

	public RecentFilesList( int nbrOfFiles, int maxLength )
	{
		m_maxNbrOfFiles = nbrOfFiles;
		maxLengthOfName = maxLength;
	}

	/**
	 * Adds the fully qualified filenames held in the given string representation.
	 */
	public void fromStringRepresentation( String stringRepresentation )
	{
		// Convert a list of files into an array of File objects
		if ( stringRepresentation == null )
		{
			// A null string empties the list, and listeners are notified.
			setList( new ArrayList() );
			return;
		}
		else if ( stringRepresentation.equals( toStringRepresentation() ) )
			return;

		// Parsed names replace the current entries, because setList clears the list first.
		ProfileParser pp = new ProfileFileListParserAdapter();

		setList( pp.toList( stringRepresentation ) );
	}

	public String toStringRepresentation()
	{
		ProfileParser parser = new ProfileFileListParserAdapter();

		List filenameList = new ArrayList();

		Iterator i = m_recentFiles.iterator();

		while ( i.hasNext() )
		{
			RecentFile f = (RecentFile)i.next();

			filenameList.add( f.getLongName() );
		}

		// Entries are passed most recent first.
		return parser.toStringReverse( filenameList );
	}

	/**
	 * The list is cleared, then each name is pushed to the front in turn, so ["a","b","c"] ends as
	 * c,b,a. The count limit applies, and listeners hear one event for the whole batch.
	 */
	public void setList( List listofFilenameStrings )
	{
		m_recentFiles.clear();
		Iterator iter = listofFilenameStrings.iterator();
		while ( iter.hasNext() )
		{
			String file = (String)iter.next();
			String truncatedFile = file;

			if ( maxLengthOfName > 0 )
			{
				truncatedFile = Filename.truncatePathname( file, maxLengthOfName );
			}

			addItem( truncatedFile, file, false );
		}

		fireRecentFilesChanged( this, null );
	}

	/**
	 * This actually creates the objects representing the file.
	 * 
	 * 
	 * @param key
	 *            truncated filename
	 * @param file
	 *            full filename
	 */
	public void addItem( String key, String file )
	{
		addItem( key, file, true );
	}

	/**
	 * Any entry with the same full path is removed first, without notice. A path never appears
	 * twice, and re-adding it moves it to the front.
	 */
	public void addItem( String truncatedFile, String file, boolean sendNotifications )
	{
		// Check to see if in the list. Move it to the front if it is.
		// Listeners are not notified of the removal.
		removeItem( file, false );

		// The newest entry goes at index 0, and the oldest entries at the end are dropped past the
		// limit. With limit 3 and list c,b,a, adding d gives d,c,b.
		m_recentFiles.add( 0, new RecentFile( truncatedFile, file ) );

		// Remove the last item in the list if it is too big.
		while ( m_maxNbrOfFiles != -1 && m_recentFiles.size() > m_maxNbrOfFiles )
			m_recentFiles.remove( m_recentFiles.size() - 1 );

		// Notify listeners
		if ( sendNotifications )
			fireRecentFilesChanged( this, null );
	}

	/**
	 * If the file was already listed, listeners hear one event for the removal and another for the
	 * add. Returns the display key.
	 */
	public String addItem( String file )
	{
		// Get rid of it if it is already in there.
		removeItem( file );

		String key = file;

		if ( maxLengthOfName > 0 )
		{
			key = Filename.truncatePathname( file, maxLengthOfName );
		}

		addItem( key, file );

		return key;
	}

	/**
	 * Lookup uses the absolute path string, so it matches only entries stored under that exact
	 * spelling.
	 */
	public String addItem( File f )
	{
		return addItem( f.getAbsolutePath() );
	}

	public boolean removeItem( File f )
	{
		String name = f.getAbsolutePath();

		return removeItem( name );
	}

	public boolean removeItem( String name )
	{
		return removeItem( name, true );
	}

	/**
	 * Matches by exact string equality on the full path and removes only the first match. Notifies
	 * only when something was removed, and returns whether it was.
	 */
	public boolean removeItem( String name, boolean sendNotifications )
	{
		// Get rid of the item with the given name
		RecentFile found = null;

		Iterator i = m_recentFiles.iterator();

		while ( i.hasNext() )
		{
			RecentFile r = (RecentFile)i.next();

			// Two files are the same if they have the same name
			if ( r.getLongName().equals( name ) )
			{
				found = r;
				break;
			}
		}

		if ( found != null )
		{
			m_recentFiles.remove( found );

			if ( sendNotifications )
				fireRecentFilesChanged( this, null );
		}

		return found != null;
	}

	public void addRecentFilesListener( RecentFilesListener listener )
	{
		m_listeners.put( listener, RecentFilesListener.class );
	}

	public void removeRecentFilesListener( RecentFilesListener listener )
	{
		m_listeners.remove( listener );
	}

	protected void fireRecentFilesChanged( Object source, Object data )
	{
		// Listeners are copied into an array first, so they can be added or removed during
		// dispatch. WeakHashMap order is unspecified, so the reverse loop gives no defined order.
		Object listeners[] = m_listeners.keySet().toArray();

		RecentFilesChangeEvent event = new RecentFilesChangeEvent( source, data );

		for ( int i = listeners.length - 1; i >= 0; i-- )
		{
			( (RecentFilesListener)listeners[i] ).recentFilesChanged( event );
		}
	}

	//
	// Implement List
	//
	public int hashCode()
	{
		return m_recentFiles.hashCode();
	}

	public int size()
	{
		return m_recentFiles.size();
	}

	/**
	 * setList with an empty list leaves the list empty and fires the change event.
	 */
	public void clear()
	{
		m_recentFiles.clear();
		setList( new ArrayList() );
	}

	public boolean isEmpty()
	{
		return m_recentFiles.isEmpty();
	}

	public Object[] toArray()
	{
		return m_recentFiles.toArray();
	}

	/**
	 * Only a String, taken as a full path, or a File is accepted. Anything else is ignored and
	 * false is returned.
	 */
	public boolean add( Object object )
	{
		// Convert String or File into a RecentFile
		if ( object instanceof String )
		{
			addItem( (String)object );
			return true;
		}
		else if ( object instanceof File )
		{
			addItem( (File)object );
			return true;
		}

		return false;
	}

	/**
	 * Compares against the stored RecentFile entries, not against path strings or Files.
	 */
	public boolean contains( Object object )
	{
		return m_recentFiles.contains( object );
	}

	public boolean equals( Object object )
	{
		return m_recentFiles.equals( object );
	}

	/**
	 * Returns true only when a String or File named an entry that was removed.
	 */
	public boolean remove( Object object )
	{
		if ( object instanceof String )
		{
			return removeItem( (String)object );
		}
		else if ( object instanceof File )
		{
			return removeItem( (File)object );
		}
		else
			return false;
	}

	/**
	 * The unsupported bulk and index operations throw RuntimeException, not
	 * UnsupportedOperationException.
	 */
	public boolean addAll( Collection collection )
	{
		throw new RuntimeException( "Not implemented" );
	}

	public boolean containsAll( Collection collection )
	{
		throw new RuntimeException( "Not implemented" );
	}

	public boolean removeAll( Collection collection )
	{
		throw new RuntimeException( "Not implemented" );
	}

	public boolean retainAll( Collection collection )
	{
		throw new RuntimeException( "Not implemented" );
	}

	/**
	 * This is the inner list's iterator, so removing through it changes the list without firing an
	 * event.
	 */
	public Iterator iterator()
	{
		return m_recentFiles.iterator();
	}

	public Object[] toArray( Object[] objectArray )
	{
		return m_recentFiles.toArray( objectArray );
	}

	public Object get( int index )
	{
		return m_recentFiles.get( index );
	}

	public Object remove( int index )
	{
		throw new RuntimeException( "Not implemented" );
	}

	public void add( int index, Object object )
	{
		throw new RuntimeException( "Not implemented" );
	}

	public int indexOf( Object object )
	{
		return m_recentFiles.indexOf( object );
	}

	public int lastIndexOf( Object object )
	{
		return m_recentFiles.lastIndexOf( object );
	}

	public boolean addAll( int index, Collection collection )
	{
		throw new RuntimeException( "Not implemented" );
	}

	public List subList( int fromIndex, int toIndex )
	{
		throw new RuntimeException( "Not implemented" );
	}

	public ListIterator listIterator()
	{
		return m_recentFiles.listIterator();
	}

	public ListIterator listIterator( int index )
	{
		return m_recentFiles.listIterator( index );
	}

	public Object set( int index, Object object )
	{
		throw new RuntimeException( "Not implemented" );
	}
}
