package com.ti.eps.recentFiles;

import com.ti.eps.cat.app.applicationState.recentFiles.RecentFilesChangeEvent;
import com.ti.eps.cat.app.applicationState.recentFiles.RecentFilesListener;
import com.ti.eps.fileUtilities.Filename;
import com.ti.eps.util.profiles.ProfileFileListParserAdapter;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Recent files, newest first, each listed once by full path, capped in count, with a truncated
 * display name.
 */
public class RecentFilesList implements java.util.List {

	public class RecentFile {
		String m_truncName;
		String m_longName;
		public RecentFile(String truncName, String longName) {
			m_truncName = truncName;
			m_longName = longName;
		}
		public String getTruncName() {return m_truncName;}
		public String getLongName() {return m_longName;}
		public File getFile() {return new File(m_longName);}
		/**
		 * Entries with the same long name are equal through this overload; hashCode uses the same
		 * field.
		 */
		public boolean equals(RecentFile f) {
			return f.getLongName().equals(this.getLongName());
			}
		public int hashCode() {
			return m_longName.hashCode();
		}
	}

	/**
	 * Used as a set; the value is only a marker, and listeners are held weakly.
	 */
	private Map m_listeners = new WeakHashMap(); //Map<RecentFilesListener, listener class>
	/**
	 * -1 means no limit on the count.
	 */
	private int m_maxNbrOfFiles = -1;
	/**
	 * Values of 0 or less mean names are stored untruncated.
	 */
	private int m_maxLengthOfName = -1;
	
	private List m_recentFiles = new java.util.ArrayList(); //List of RecentFile
	
	public RecentFilesList(int nbrOfFiles, int maxLength) {
		m_maxNbrOfFiles = nbrOfFiles;
		m_maxLengthOfName = maxLength;
		
	}
	
	/**
	 * Translate from Property File String rep of multiple file names list to
	 * internal RecentFilesList.  If the String rep is the same as the current
	 * String rep in memory then no changes will be made to the RecentFilesList
	 */
	public void fromStringRepresentation(String stringRepresentation) {
		if (stringRepresentation == null) {
			setList(new java.util.ArrayList());
			return;
		}
		// An unchanged string leaves the list alone and fires no notification.
		if (stringRepresentation.equals(toStringRepresentation())) return;
		ProfileFileListParserAdapter parser = new ProfileFileListParserAdapter();
		setList(parser.toList(stringRepresentation));
	}
	
	/**
	 * Translate from RecentFilesList to String rep for storage in the 
	 * PropertyStorage 
	 */
	public String toStringRepresentation() {
		ProfileFileListParserAdapter parser = new ProfileFileListParserAdapter();
		List filenameList = new java.util.ArrayList();
		Iterator i = m_recentFiles.iterator();
		while(i.hasNext()) {
			RecentFile f = (RecentFile)i.next();
			filenameList.add(f.getLongName());
		}
		return parser.toStringReverse(filenameList);
	}
	
	/** 
	 * Setup list from List of Filename Strings
	 */
	public void setList(List listofFilenameStrings) {
		m_recentFiles.clear();
		Iterator iter = listofFilenameStrings.iterator();
		while (iter.hasNext()) {
			String file = (String)iter.next();
			String truncatedFile = file;
			if (m_maxLengthOfName > 0) truncatedFile = Filename.truncatePathname(file, m_maxLengthOfName);
			// Per-item notifications are suppressed; one fires after the loop, even for an empty
			// input.
			addItem(truncatedFile, file, false); // false == don't fire notifications. Don't need to for this
		}
		fireRecentFilesChanged(this, null);
	
	}
	//	 Key is the truncated file name
	public void addItem(String key, String file) {
		addItem(key, file, true);
	}
	public void addItem(String truncatedFile, String file, boolean sendNotifications) {
		// Removing any existing entry first keeps each path once and moves it to the front.
		removeItem(file, false); // no notifications
			
		m_recentFiles.add(0, new RecentFile(truncatedFile, file));

		// drop entries if the list is getting too big
		while (m_maxNbrOfFiles != -1 && m_recentFiles.size() > m_maxNbrOfFiles) {
			// remove the oldest entry
			m_recentFiles.remove(m_recentFiles.size() - 1);
		}
	
		if (sendNotifications) fireRecentFilesChanged(this, null);
	}
	
	/*
	** Returns truncated filename that is used as the key
	*/
	public String addItem(String file) {
		// Can fire twice: once when an existing entry is removed, once when the new one is added.
		removeItem(file); // will fire notification if found
		String key = file;		
		if (m_maxLengthOfName > 0) key = Filename.truncatePathname(file, m_maxLengthOfName);
			
		addItem(key, file);	// will fire notification
		return key;
	}

	public String addItem(File f) {
		return addItem(f.getAbsolutePath());
	}
	
	public boolean removeItem(File f) {
		String name = f.getAbsolutePath();
		return removeItem(name);
	}

	public boolean removeItem(String name) {
		return removeItem(name, true);
	}
	
	public boolean removeItem(String name, boolean sendNotifications) {
		RecentFile found = null;
		Iterator i = m_recentFiles.iterator();
		while (i.hasNext()) {
			RecentFile r = (RecentFile) i.next();
			// Matching is exact string equality on the full path; only the first match is removed.
			if (r.getLongName().equals(name)) {
				found = r;
				break;
			} 
		}
		
		if (found != null) {
			m_recentFiles.remove(found);
			if (sendNotifications) fireRecentFilesChanged(this, null);			
		}

		if (found != null) return true;
		else return false;
	}
	
	/**
	 * Add the specified recent-files listener.
	 * It may be added more than once.  (Set semantics are preserved.)
	 */
	public void addRecentFilesListener(RecentFilesListener listener) {
		// Adding the same listener again keeps a single entry.
		m_listeners.put(listener, RecentFilesListener.class);
	}
	/**
	 * Remove the specified recent-files listener.
	 */
	public void removeRecentFilesListener(RecentFilesListener listener) {
		m_listeners.remove(listener);
	}
	/**
	 * Notifies all listeners that have been registered for file changes.
	 */
	protected void fireRecentFilesChanged(Object source, Object data) {
		// Guarantee a removal will not happen in the middle.  Also, objects being added
		// after this point are "too late," so we can preserve the objects that were just
		// iterated over.
		Object[] listeners = m_listeners.keySet().toArray();
		// Listeners run from the end of the snapshot array to the start.
		RecentFilesChangeEvent event = new RecentFilesChangeEvent(source, data);

		int i = listeners.length;
		while (--i >= 0) {
			((RecentFilesListener) listeners[i]).recentFilesChanged(event); 
		}
	}

	//	******************** java.util.List implementation ***********************

	public int hashCode() {return m_recentFiles.hashCode();}
    public int size() {return m_recentFiles.size();}
	/**
	 * setList with an empty list adds nothing but fires one change notification.
	 */
	public void clear() {m_recentFiles.clear(); setList(new java.util.ArrayList());}

	
	public boolean isEmpty() {return m_recentFiles.isEmpty();}
	public Object[] toArray() {return m_recentFiles.toArray();}
	public boolean add(Object object) {
		// Anything other than a String or File is rejected with false.
		if (object instanceof String) {addItem((String)object);return true;}
		else if (object instanceof File) {addItem((File)object);return true;}
		else return false;
	}
	public boolean contains(Object object) {return m_recentFiles.contains(object);}
	
	public boolean equals(Object object) {return m_recentFiles.equals(object);}
	public boolean remove(Object object) {
		if (object instanceof String) {return removeItem((String)object);}
		else if (object instanceof File) {return removeItem((File)object);}
		else return false;
	}
	public boolean addAll(Collection collection) {throw new RuntimeException("Not implemented");}
	public boolean containsAll(Collection collection) {throw new RuntimeException("Not implemented");}
	public boolean removeAll(Collection collection) {throw new RuntimeException("Not implemented"); }
	public boolean retainAll(Collection collection) {throw new RuntimeException("Not implemented"); }
	public Iterator iterator() {return m_recentFiles.iterator();}
	public Object[] toArray(Object[] objectArray) {return m_recentFiles.toArray(objectArray);}
	public Object get(int index) {return m_recentFiles.get(index);}
	public Object remove(int index) {throw new RuntimeException("Not implemented");}
	public void add(int index, Object object) {throw new RuntimeException("Not implemented");}
	public int indexOf(Object object) {return m_recentFiles.indexOf(object);}
	public int lastIndexOf(Object object) {return m_recentFiles.lastIndexOf(object);}
	public boolean addAll(int index, Collection collection) {throw new RuntimeException("Not implemented");}
	public List subList(int fromIndex, int toIndex) {throw new RuntimeException("Not implemented");}
	public java.util.ListIterator listIterator() {return m_recentFiles.listIterator();}
	public java.util.ListIterator listIterator(int index) {return m_recentFiles.listIterator(index);}
	public Object set(int index, Object object) {throw new RuntimeException("Not implemented");}
	
}
