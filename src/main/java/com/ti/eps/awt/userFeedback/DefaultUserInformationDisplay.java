package com.ti.eps.awt.userFeedback;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;

public class DefaultUserInformationDisplay
  implements UserInformationDisplayInterface
{
  protected List m_statusActions = new ArrayList();
  protected List m_notificationActions = new ArrayList();
  protected List m_alertActions = new ArrayList();
  
  private String m_defaultTitle = "";
  
  private static UserInformationDisplayInterface m_statUserInfoDisplay =
      null;

  public static UserInformationDisplayInterface getUserInformationDisplay()
  {
    if ( m_statUserInfoDisplay == null )
    {
      m_statUserInfoDisplay = new DefaultUserInformationDisplay();
    }

    return( m_statUserInfoDisplay );
  }
  
  protected DefaultUserInformationDisplay()
  {
  }

  public void setDefaultTitle( String title )
  {
    m_defaultTitle = title; 
  }

  public String getDefaultTitle()
  {
    return( m_defaultTitle );
  }
  
  public void displaySevere( String message )
  {
    displaySevere( new ErrorInformation( null, -1, message, null ) );
  }

  public void displaySevere( String message, String title )
  {
    displaySevere( new ErrorInformation( null, -1, message, title ) );
  }

  public void displaySevere( ErrorInformation info )
  {
    fireStatus( info );
    fireNotification( info );
    fireAlert( info ); 
  }

  public void displayWarning( String message )
  {
    displayWarning( new ErrorInformation( null, -1, message, null ) );
  }
  
  public void displayWarning( String message, String title )
  {
    displayWarning( new ErrorInformation( null, -1, message, title ) );
  }

  private void displayWarning( ErrorInformation info )
  {
    fireStatus( info );
    fireNotification( info );
  }

  public void displayStatus( String message )
  {
    displayStatus( new ErrorInformation( null, -1, message, null ) );
  }

  private void displayStatus( ErrorInformation info )
  {
    fireStatus( info );
  }

  public void addStatusAction( Action a )
  {
    m_statusActions.add( a );
  }

  public void removeStatusAction( Action a )
  {
    m_statusActions.remove( a );
  }

  public void addNotificationAction( Action a )
  {
    m_notificationActions.add( a );
  }

  public void removeNotificationAction( Action a )
  {
    m_notificationActions.remove( a );
  }

  public void addAlertAction( Action a )
  {
    m_alertActions.add( a );
  }

  public void removeAlertAction( Action a )
  {
    m_alertActions.remove( a );
  }

  /**
   * Display the status state by firing the list of actions.
   * 
   * @param info The information to display.
   */
  private void fireStatus( ErrorInformation info )
  {
    fireActions( m_statusActions, info );
  }

  /**
   * Display the notification state by firing the list of actions.
   * 
   * @param info The information to display.
   */
  private void fireNotification( ErrorInformation info )
  {
    fireActions( m_notificationActions, info );
  }

  /**
   * Display the alert state by firing the list of actions.
   * 
   * @param info The information to display.
   */
  private void fireAlert( ErrorInformation info )
  {
    fireActions( m_alertActions, info );
  }

  /**
   * Fire the given list of actions.
   * 
   * @param actions The list of actions.
   * @param info The information to display.
   */
  private void fireActions( List actions, ErrorInformation info )
  {
    if( info.getTitle() == null )
    {
      info.setTitle( getDefaultTitle() );
    }

    // Iterate over a copy so that actions may modify the list without
    // causing a ConcurrentModificationException.
    List temp = new ArrayList( actions );
    Iterator i = temp.iterator();
    while ( i.hasNext() )
    {
      Action a = (Action)i.next();
      ActionEvent ae =
          new ActionEvent( info, 1, "UserInformationDisplay" );
      a.actionPerformed( ae );
    }
  }

}
