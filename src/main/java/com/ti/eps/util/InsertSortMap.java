/*
 * A HashMap that also records its keys in an ArrayList in the order they were first added, so the
 * key set iterates in that order. The put, putAll, remove and clear overrides change the map and
 * the list together. The key set's iterator finds each next key by looking up the current key's
 * position in the list.
 */
package com.ti.eps.util;

import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * This is the insert sorted map object to store the information. It also provides a set of methods to access the map. 
 *
 */
public class InsertSortMap extends HashMap
{
  
  
  /**
   * Keys in first-insertion order, each key at most once. It must match the HashMap's keys, so any
   * mutator that bypasses these overrides breaks the iteration order.
   */
  List m_keys = new ArrayList();

  /**
   * Created on the first keySet() call and reused after that; it is a view over this map, not a
   * copy.
   */
  Set m_keySet = null;
  
  /* (non-Javadoc)
  * @see java.util.Map#keySet()
  */  public Set keySet() {  
      if (m_keySet == null) {  
        m_keySet = new AbstractSet() {  
          /* (non-Javadoc)
           * @see java.util.AbstractCollection#iterator()
           */
          public Iterator iterator() {
            return new KeySetIterator();
          }
  
          /* (non-Javadoc)
           * @see java.util.AbstractCollection#size()
           */
          public int size() {
            return InsertSortMap.this.size();  
          }  
          public boolean contains(Object o) { 
            return containsKey(o);  
          }  
          public boolean remove(Object o) {  
            // size() here delegates to the map, so this returns true only when the key was
            // actually present and removed.
            int oldSize = size();
        	InsertSortMap.this.remove(o);
            return size() != oldSize;  
          }  
          public void clear() {  
        	  InsertSortMap.this.clear();
          }  
        };  
      }  
      return m_keySet;  
    };
    
    private class KeySetIterator  implements Iterator
    {
       
      Object m_next;

      KeySetIterator()
      {
        // Starts at the first key, or null for an empty map, which makes hasNext() false at once.
        m_next = (InsertSortMap.this.m_keys.size() > 0) ? InsertSortMap.this.m_keys.get(0) : null;
      }
      /* (non-Javadoc)
       * @see java.util.Iterator#hasNext()
       */
      public boolean hasNext()
      {
        return m_next != null;
      }

      /* (non-Javadoc)
       * @see java.util.Iterator#next()
       */
      public Object next()
      {
        Object next = m_next;
        // The next key is found by searching the list each step. For keys [a,b,c] with current b,
        // indexOf gives 1, so nextIndex is 2 and c is next.
        int nextIndex = InsertSortMap.this.m_keys.indexOf(m_next) + 1;
        if (nextIndex <  InsertSortMap.this.m_keys.size() )
        {
          // next is defined
          m_next = (InsertSortMap.this.m_keys.size() > 0) ? InsertSortMap.this.m_keys.get(nextIndex) : null;
        }
        else
        {
          m_next = null;
        }
        // m_next is read before advancing, so a call after the last key finds it already null and
        // throws.
        if ( next == null )
        {
          // method should not be called, no next entry
          throw new NoSuchElementException();
        }
        return next;
      }

      /* (non-Javadoc)
       * @see java.util.Iterator#remove()
       */
      public void remove()
      {
        // Keys can only be removed through the map or key-set remove, which also update m_keys.
        throw new UnsupportedOperationException();
      }
      
    }

    /* (non-Javadoc)
     * @see java.util.HashMap#put(java.lang.Object, java.lang.Object)
     */
    public Object put(Object key, Object value)
    {
      Object previous = super.put(key, value);
      // A key that is put again keeps its first position. For example, put(a), put(b), put(a)
      // still iterates a, b.
      if (! m_keys.contains(key) )
      {
        m_keys.add(key);
      }
      return previous;
    }

    /* (non-Javadoc)
     * @see java.util.HashMap#putAll(java.util.Map)
     */
    public void putAll(Map map)
    {
      // Each entry goes through put, so new keys are appended in the source map's iteration order.
      Iterator i =map.keySet().iterator();
      while (i.hasNext())
      {
        Object key = i.next();
        put(key,map.get(key));
      }
    }

    /* (non-Javadoc)
     * @see java.util.HashMap#remove(java.lang.Object)
     */
    public Object remove(Object key)
    {
      Object previous = super.remove(key);
      // If the key is absent, the list is left unchanged.
      m_keys.remove(key);
      return previous;
    }    

    /* (non-Javadoc)
     * @see java.util.HashMap#clear()
     */
    public void clear()
    {
      super.clear();
      m_keys.clear();
    }
    
}
