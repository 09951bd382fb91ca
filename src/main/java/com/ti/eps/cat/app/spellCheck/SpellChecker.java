/*
 * Spell checks a list of Swing text components and custom spellable components against a
 * per-profile dictionary, one modal correction dialog at a time, and tells registered listeners
 * when it is done. The constructor opens the dictionary and applies the profile's ignore options.
 * checkComponents runs all plain text components in one pass; when that parser reports completion,
 * it walks the custom components by index, each with its own parser and error handler. The fields
 * jsp, handler, spellCheckDiag and ccToCheck hold the pass now running and are replaced at each
 * step. Dialog bounds are saved to a session profile property after each pass and read back before
 * the next. checkWords and misspelledWords check plain strings without a dialog.
 */
package com.ti.eps.cat.app.spellCheck;

import com.ti.eps.awt.userFeedback.UserInformationDisplay;
import com.ti.eps.util.profiles.ProfileManager;
import com.ti.eps.util.profiles.UserProperty;
import com.zalrelio.app.jspell.domain.JSpellDictionaryLocal;
import com.zalrelio.app.jspell.domain.JSpellErrorInfo;
import com.zalrelio.app.jspell.domain.JSpellException;
import com.zalrelio.app.jspell.domain.JSpellParser;
import com.zalrelio.app.jspell.domain.ParserListener;
import com.zalrelio.app.jspell.gui.ATJSpellCorrectionDialog;
import com.zalrelio.app.jspell.gui.CorrectionDialogEvent;
import com.zalrelio.app.jspell.gui.CorrectionDialogListener;
import com.zalrelio.app.jspell.gui.JSpellErrorHandler;
import com.zalrelio.core.gui.JSpellTextComponent;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileNotFoundException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.text.JTextComponent;

/**
 *  Spell checks text components and custom spellable components
 *  against the profile's dictionary.
 */
public class SpellChecker implements CorrectionDialogListener {

  // constants
  public static final String DEFAULT_DICTIONARY = "SNDSPELL.JDX";
  public static final String SPELL_DIR_NAME = "spelling";

  private String filesep = System.getProperties().getProperty("file.separator");
    
  // dictionary
  private JSpellDictionaryLocal jdLocal;

  /**
   * Parser, handler and dialog for the pass now running; each new pass overwrites them, and
   * fireSpellCheckerEvent cancels whichever handler is current.
   */
  private JSpellParser jsp;
  private JSpellErrorHandler handler;
  private ATJSpellCorrectionDialog spellCheckDiag = null;
  /**
   * Listeners notified by fireSpellCheckerEvent; access goes through the synchronized add, remove
   * and fire methods, which lock this object.
   */
  protected ArrayList eventListeners = new ArrayList();
  private ArrayList cList = new ArrayList();
  private String dict;
  private ProfileManager m_pmgr = ProfileManager.getInstance();
  /**
   * Dialog position and size, centered in the constructor and later replaced by the bounds saved
   * in the session property.
   */
  private Rectangle spellCheckDiagBounds;
  private Component m_frame = null;
  private Logger m_logger = Logger.getLogger(this.getClass().getName());
  /**
   * Index into ccList of the custom component being checked; set to 0 when custom checking starts
   * and advanced by each completion callback.
   */
  private int ccToCheck;
  private List ccList;
  /**
   * Nesting depth used only by listAllComponents for its printed prefix; static, so every instance
   * shares it.
   */
  static int cnt = 0;
  private ResourceBundle m_bundle = ResourceBundle.getBundle("resources.authoringTool", Locale.getDefault());

  public SpellChecker() throws FileNotFoundException {
    String profile = m_pmgr.getProfileName();

    // The path is appProfilesDir, then the profile name, then the dictionary file name, joined
    // with the platform separator.
    dict = System.getProperty("appProfilesDir") + filesep + 
             profile + filesep + 
             DEFAULT_DICTIONARY;
      
    //Validate file exists
    if(!(new File(dict)).exists()){
      // The missing file is shown to the user and logged before the exception is thrown, so the
      // caller gets the exception after the user has seen the message.
      Object[] msgParms = {profile,dict};
      String msg = MessageFormat.format(m_bundle.getString("App.errors.dictionaryNotFound"),msgParms);
      UserInformationDisplay.getUserInformationDisplay().displaySevere(msg); 
      m_logger.log(Level.SEVERE, msg);
      
      throw new FileNotFoundException("Dictionary file not found");
    }
    
    jdLocal = new JSpellDictionaryLocal();
 
    // set dictionary file name
    jdLocal.setDictionaryFileName(dict);

    // load the dictionary
    try {
      jdLocal.open();
    } catch (JSpellException e) {
      // An open failure is also turned into FileNotFoundException, so callers handle both failures
      // with one exception type.
      Object[] msgParms = {dict};
      String msg = MessageFormat.format(m_bundle.getString("App.errors.dictionaryCantLoad"),msgParms);
      UserInformationDisplay.getUserInformationDisplay().displaySevere(msg); 
      m_logger.log(Level.SEVERE, msg);
      throw new FileNotFoundException("Can not open dictionary file");
    }
    // Each ignore option is read from the user profile, with the second argument passed as its
    // default.
    boolean prop = m_pmgr.getBooleanProperty(UserProperty.SpellIgnoreFirstCaps,
                true);
    jdLocal.setIgnoreFirstCaps(prop);
    
     prop = m_pmgr.getBooleanProperty(UserProperty.SpellIgnoreIrregularCaps,
         false);

    jdLocal.setIgnoreIrregularCaps(prop);
            
     prop = m_pmgr.getBooleanProperty(UserProperty.SpellIgnoreUpper,
         true);

    jdLocal.setIgnoreUpper(prop);
    
     prop = m_pmgr.getBooleanProperty(UserProperty.SpellIgnoreDoubleWords,
         false);

    jdLocal.setIgnoreDoubleWords(prop);
       
     prop = m_pmgr.getBooleanProperty(UserProperty.SpellIgnoreWordsWithNumbers,
         false);
    
    jdLocal.setIgnoreWordsWithNumbers(prop);
       
       
    // Centers a 350 by 230 dialog: on a 1920 by 1080 screen the half sizes are 960 and 540, so x =
    // 960 - 175 = 785 and y = 540 - 115 = 425.
    int width  = 350;
    int height = 230;  
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

    screenSize.height = screenSize.height / 2;
    screenSize.width  = screenSize.width  / 2;
    int x = screenSize.width  - width / 2;
    int y = screenSize.height - height / 2;
    spellCheckDiagBounds = 
          new Rectangle(x, y, width, height);
  }

  /**
   * Fires an event marked OPERATION_FINISH when the correction dialog reports it finished; the
   * parse-complete paths leave the operation as OPERATION_UNKNOWN, so listeners can tell the two
   * apart.
   */
  public void dialogFinished(CorrectionDialogEvent e) {
    SpellCheckerEvent event = new SpellCheckerEvent(this);  
    event.setErrors(false);
    event.setOperation(SpellCheckerEvent.OPERATION_FINISH);   
    fireSpellCheckerEvent(event); 
  }

  /**
   * The parameter hides the cList field. JTextComponent is tested first, so an object of both
   * types goes with the text components, and objects of neither type are dropped. If no component
   * of either type is found, no check starts and no event is fired.
   */
  public void checkComponents(List cList, Component frame) {
    m_frame = frame;
    ccList = new ArrayList();
    ArrayList tcList = new ArrayList();
    if (cList.size() > 0) {
      Iterator iter = cList.iterator();
      while ( iter.hasNext() ) {
        Object obj = iter.next();
        if ( obj instanceof JTextComponent ) {
          tcList.add(obj);
        }
        else if ( obj instanceof JSpellTextComponent ) {
          ccList.add(obj);
        }
      }
    }
    jsp = new JSpellParser(jdLocal);
    // Runs when the text-component pass ends: it hands over to the custom components, or, when
    // there are none, saves the dialog bounds to the profile and notifies listeners.
    jsp.addParserListener(new ParserListener() {
      public void parseComplete() {
        if ( !ccList.isEmpty() ) {
          // text components are done, so check the first custom component
          ccToCheck = 0;
          checkCustomComponents();
        }
        else {
          // if no custom components then we done
          spellCheckDiagBounds = spellCheckDiag.getBounds();
          m_pmgr.setProperty(UserProperty.SessionSpellDiagSizeLoc, spellCheckDiagBounds);
          // The event source here is this SpellChecker.
          SpellCheckerEvent event = new SpellCheckerEvent(SpellChecker.this);
          event.setErrors(false);
          fireSpellCheckerEvent(event);
        }
      }
    });
    // The correction dialog is taken from the handler after init, and this checker registers on it
    // so that dialogFinished receives its finish event.
    handler = new JSpellErrorHandler();
    handler.setModal(true);
    handler.setFrame(m_frame);
    handler.setParser(jsp);
    handler.init();
    spellCheckDiag = handler.getCorrectionDialog();
    spellCheckDiag.addCorrectionDialogEventListener(this);
    if (tcList.size() > 0) {
      // first - add each JTextComponent
      Iterator iter = tcList.iterator();
      while ( iter.hasNext() ) {
        Object obj = iter.next();
        handler.addComponent((JTextComponent)obj);
      }
      // Bounds saved by an earlier pass override the centered default; null means none were saved.
      Rectangle rec = 
        m_pmgr.getRectangleProperty(UserProperty.SessionSpellDiagSizeLoc);
      if ( rec != null ){
        spellCheckDiagBounds = rec;
      }
      handler.setBounds(spellCheckDiagBounds);
      if (!handler.getBusy()) {
        handler.check();
      }
    }
    else if ( ccList.size() > 0) {
      // no text components, so check the first custom component
      ccToCheck = 0;
      checkCustomComponents();
    }
  }
  
  /**
   * Prints every descendant of a Swing component tree to standard output, depth first, prefixing
   * each with the depth counter and also printing button text; nodes that are not JComponents are
   * reported and not descended into.
   */
  public void listAllComponents(Component c){
    if (c instanceof JComponent){
      // cnt rises on entry and falls on exit, so it tracks depth: children of the root print [1],
      // their children [2].
      cnt++;
      Component[] components = ((JComponent)c).getComponents();
      for(int i=0; i < components.length;i++){
        System.out.println("[" + cnt + "] found: " + components[i].getClass().getName());
        if(components[i] instanceof JButton){
          JButton b = (JButton)components[i];
          String txt = b.getText();
          System.out.println("button = " + txt);
        }
        else if(components[i] instanceof JScrollPane){
        }
        listAllComponents(components[i]);
      }
      cnt--;
    }
    else{
      System.out.println("skipping non JComponent: "  + c.getClass().getName());
    }

  }

  /**
   * Checks ccList[ccToCheck] with a new parser and handler; the parser's completion callback saves
   * the dialog bounds, advances the index and calls back in, so components are checked one after
   * another. With two components the calls check index 0, then 1, then fire the completion event
   * at index 2.
   */
  private void checkCustomComponents() {
    if ( ccToCheck < ccList.size() ) {
      jsp = new JSpellParser(jdLocal);      
      jsp.addParserListener(new ParserListener() {
        public void parseComplete() {
          spellCheckDiagBounds = spellCheckDiag.getBounds();
          m_pmgr.setProperty(UserProperty.SessionSpellDiagSizeLoc, spellCheckDiagBounds);
          ccToCheck++;
          checkCustomComponents();
        }
      });
    
      JSpellTextComponent tc = 
          (JSpellTextComponent)ccList.get(ccToCheck);
      handler = new JSpellErrorHandler(jsp,tc);
      handler.setModal(true);
      handler.setFrame(m_frame);
      handler.init();
      spellCheckDiag = handler.getCorrectionDialog();
      spellCheckDiag.addCorrectionDialogEventListener(this);
      Rectangle rec = 
        m_pmgr.getRectangleProperty(UserProperty.SessionSpellDiagSizeLoc);
      if ( rec != null ){
        spellCheckDiagBounds = rec;
      }
      handler.setBounds(spellCheckDiagBounds);
      if (!handler.getBusy()) {
        handler.check();
      }
    }
    else {
      SpellCheckerEvent event = new SpellCheckerEvent(this);
      event.setErrors(false);
      fireSpellCheckerEvent(event);      
    }
  }


  /**
   * Returns the misspelled words in parser order, separated by single spaces; errors on teh and
   * wrod give "teh wrod", and no errors give an empty string. A null ignore array is allowed. No
   * dialog is used, but the jsp field is replaced.
   */
  public String checkWords(String words, String[] ignore) {
    jsp = new JSpellParser(jdLocal);
    if (ignore != null) {
      for (int i = 0; i < ignore.length; i++) {
        jsp.ignoreWord(ignore[i]);
      }
    }
    jsp.setTextString(words);
    int cnt = 0;
    StringBuffer sbuf = new StringBuffer();
    JSpellErrorInfo jerror;
    do {
      try {
        // A null error ends the loop; an exception also ends it, returning the words collected so
        // far.
        jerror = jsp.getError();
      }
      catch (Exception ex) {
        // stop checking on a parser error
        break;
      }
      if (jerror != null) {
        cnt++;
        // The counter only decides whether a space goes before the word, so the first word has
        // none.
        sbuf.append((cnt > 1 ? " " : "") + jerror.getWord());
      }
    }
    while (jerror != null);
    return sbuf.toString();
  }

  /**
   * Returns true as soon as the parser reports one error and false when it reports none; a parser
   * exception before the first error also gives false.
   */
  public boolean misspelledWords(String words, String[] ignore) {
    boolean ret = false;
    jsp = new JSpellParser(jdLocal);
    if (ignore != null) {
      for (int i = 0; i < ignore.length; i++) {
        jsp.ignoreWord(ignore[i]);
      }
    }
    jsp.setTextString(words);
    StringBuffer sbuf = new StringBuffer();
    JSpellErrorInfo jerror;
    do {
      try {
        jerror = jsp.getError();
      }
      catch (Exception ex) {
        // stop checking on a parser error
        break;
      }
      if (jerror != null) {
        ret = true;
        break;
      }
    }
    while (jerror != null);
    return ret;
  }
  /**
  * SpellChecker adds the specified listener to receive
  * spell checker events.
  *
  * @param listener the listener to add.
  */

  public synchronized void addSpellCheckerListener(SpellCheckerListener listener )
  {
      eventListeners.add( listener );
  }

  /**
  * SpellChecker removes the specified listener so that it no
  * longer receives spell checker events.
  *
  * @param listener the listener to remove.
  */

  public synchronized void removeSpellCheckerListener(SpellCheckerListener listener)
  {
      eventListeners.remove(listener);
  }

  /**
  * SpellChecker sends the event to the listeners.
  *
  * @param e the event to send.
  */

  private synchronized void fireSpellCheckerEvent(SpellCheckerEvent e)
  {
    // Cancels the current handler before notifying listeners, so this needs a handler already
    // created by checkComponents or checkCustomComponents.
    handler.cancel();
    Iterator iter = eventListeners.iterator();
    while(iter.hasNext())
    {
      SpellCheckerListener listener = (SpellCheckerListener)iter.next();
      listener.spellingComplete(e);
    }
  }
  
  
}
