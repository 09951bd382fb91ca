package com.ti.eps.util.profiles;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Shared hub that relays profile property changes between every registered notifier. Notifiers are
 * held through WeakReferences, so registering one does not keep it alive.
 */
public class SystemProfileManager implements ProfileChangeListener
{
  protected static SystemProfileManager m_instance = null;
  protected List m_profileManagers = new ArrayList();

  private SystemProfileManager()
  {
  }

  public static SystemProfileManager getInstance()
  {
    if (m_instance == null)
    {
        m_instance = new SystemProfileManager();
    }

    return m_instance;
  }

  /**
   * Besides storing pm, subscribes this manager to pm's changes so they can be relayed to the
   * others.
   */
  public void addProfileManager(ProfilePropertyChangeNotifier pm)
  {
      WeakReference sr = new WeakReference(pm);
      m_profileManagers.add(sr);
      pm.addProfileChangeListener(this);
  }

  /**
   * Walks backwards so removing index i does not shift entries still to be visited. Every entry
   * for pm is removed if it was added more than once.
   */
  public void removeProfileManager(ProfilePropertyChangeNotifier pm)
  {
      for (int i=m_profileManagers.size()-1;i >= 0;i--)
      {
          WeakReference sr = (WeakReference)m_profileManagers.get(i);

          if (sr.get() == pm)
          {
              m_profileManagers.remove(i);
              pm.removeProfileChangeListener(this);
          }
      }

  }


  public void profileNameChange(ProfileChangeEvent event)
  {
  }

  /**
   * The relayed event carries this manager as its source, so if a notifier hands it back here it
   * is ignored instead of being relayed again.
   */
  public void propertyChange(ProfileChangeEvent event)
  {
      //This class really just acts as a "pass through" and tries
      //to make sure no notification loops occur.

      if (event.getSource() != this)
      {
          //update the profile property in all open
          //ProfilePropertyChangeNotifiers (particularly
          //the ones we don't know about (don't have them)
          //in our list)...

          ProfileChangeEvent newEvent = new ProfileChangeEvent(this,event.getProfileName(),event.getPropertyName(),event.getProperty(),event.getPropertyValue(), event.getType());

          // Two separate passes: every live notifier is updated before any of them fires, and the
          // notifier that raised the event is skipped in both.
          int i;
          // Iterates backwards so cleared entries can be removed in place.
          for (i=m_profileManagers.size()-1;i >= 0;i--)
          {
              WeakReference sr = (WeakReference)m_profileManagers.get(i);

              if (sr.get() == null)
              {
                  //this ProfilePropertyChangeNotifier has been
                  //closed, so we can remove the weak reference
                  //from our list
                  m_profileManagers.remove(i);
              }
              else
              {
                  ProfilePropertyChangeNotifier ppcn = (ProfilePropertyChangeNotifier)sr.get();

                  if (event.getSource() != ppcn)
                  {
                      //this is a property of another profile; make sure
                      //all instances of this ProfilePropertyChangeNotifier
                      //know about it...
                      ppcn.updateProfileProperty(newEvent);
                  }
              }
          }

          for (i=m_profileManagers.size()-1;i >= 0;i--)
          {
              WeakReference sr = (WeakReference)m_profileManagers.get(i);

              if (sr.get() == null)
              {
                  //this ProfilePropertyChangeNotifier has been
                  //closed, so we can remove the weak reference
                  //from our list
                  m_profileManagers.remove(i);
              }
              else
              {
                  ProfilePropertyChangeNotifier ppcn = (ProfilePropertyChangeNotifier)sr.get();

                  if (event.getSource() != ppcn)
                  {
                      //fire property change on those
                      //ProfilePropertyChangeNotifiers that
                      //don't know about this change...

                      ppcn.fireProfilePropertyChangeEvent(newEvent);
                  }
              }
          } //end for (i=m_profileManagers.size()-1;i >= 0;i--)

      } //end if (event.getSource() != this)

  } //end public void propertyChange(ProfileChangeEvent event)

  /**
   * Each registered notifier must also be a VetoableChangeListener, or the cast throws
   * ClassCastException. The first listener to throw PropertyVetoException ends the loop, and the
   * remaining ones are not asked. Cleared entries are skipped here but not removed.
   */
  public void fireVetoableChange(Object caller, String propertyName, Object oldValue,
                                         Object newValue) throws PropertyVetoException
  {
      //give every registered manager the chance to veto the change
      Iterator iter = m_profileManagers.iterator();
      int i = 0;
      while (iter.hasNext())
      {
          WeakReference sr = (WeakReference)iter.next();

          VetoableChangeListener vcl = (VetoableChangeListener)sr.get();

          //skip managers that have already been collected
          if (vcl != null)
          {
              // Each listener gets its own event, with caller as the source.
              PropertyChangeEvent pce = new PropertyChangeEvent(caller, propertyName, oldValue, newValue);
              vcl.vetoableChange(pce);
          }

          i++;
      }
  }

}
