/*
 * Builds the editor panel for a standard-response question: a combo box of preset answer sets and,
 * below it, one radio button per answer of the chosen preset, where the selected button marks the
 * correct answer. Choosing a preset rebuilds the buttons through updateRadioPanel with nothing
 * selected. Clicking a button changes the correct answer, and a second press on the selected one
 * clears it by selecting a hidden button. Combo and button changes become UndoableEdits sent to
 * registered UndoableEditListeners, and each change also fires the answerList property built by
 * getAnswerList. The shared flags m_isDoingAction and m_isDoingUndoRedo stop nested handling and
 * keep undo and redo from recording new edits.
 */
package com.ti.eps.cat.components.multipleChoiceQuestions.standardResponse;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.ti.eps.awt.undoRedo.NotUndoable;
import com.ti.eps.awt.undoRedo.UndoableComponent;
import com.ti.eps.cat.app.components.GuiFactory;
import com.ti.eps.cat.components.multipleChoiceQuestions.standardResponse.resources.ResourceManager;
import com.ti.eps.content.dataModel.ChoiceAnswer;
import com.ti.eps.content.dataModel.ComponentDataModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;
import javax.swing.event.EventListenerList;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.UndoableEdit;

public class ResponsePanel extends JPanel implements UndoableComponent
{
    private JComboBox m_ansComboBox;
    private JPanel m_radioPanel;
    /**
     * Holds the same buttons as m_rBtnArray, in display order; the vector object is created once
     * and refilled in place, so a reference taken from getRadioButtons stays current.
     */
    private Vector m_ansRadButtons;
    private ButtonGroup m_ansRadGroup;
    /**
     * Hidden button kept first in every group; selecting it is how the panel shows no correct
     * answer, since a ButtonGroup keeps its selected button selected on setSelected(false).
     */
    private JRadioButton m_invisRadButton;
    private StandardResponseQuestionCustomizer m_customizer;
    private JRadioButton[] m_rBtnArray;
    private JPanel m_corPanel;
    private int m_radioWidth;
    protected transient EventListenerList m_listenerList = new EventListenerList();
    /**
     * True while an edit's undo or redo runs; fireUndoableEditUpdate drops events while it is set,
     * so the selection changes made by undo and redo are not recorded as new edits.
     */
    private boolean m_isDoingUndoRedo = false;
    /**
     * Re-entry guard shared by the combo listener and the answer button listeners: while one
     * handler runs, any action event it causes in either listener is ignored.
     */
    private boolean m_isDoingAction = false;
    /**
     * Combo index of the preset whose buttons are shown; ComboActionListener compares against it
     * to skip unchanged selections and keeps it as the undo target.
     */
    private int m_curComboIndex = 0;
    private ResponsePanel m_this = this;
    /**
     * Position in m_ansRadGroup of the selected answer, with the hidden button as 0 and answers
     * from 1; 0 means no answer.
     */
    private int m_curBtnIndex;

    public ResponsePanel(StandardResponseQuestionCustomizer c)
    {
        m_customizer = c;

        // A null background makes Swing use the parent's background, so the panel blends into its
        // container.
        setBackground(null);
        try
        {
            jbInit();
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    void jbInit() throws Exception
    {
        createResponseTypePanel();
    }

    private void createResponseTypePanel()
    {
        setBorder(GuiFactory.createBorder(ResourceManager.getString("StandardResponse.mainQuestionPanel.responseGroup.text")));
        CellConstraints cc = new CellConstraints();

        // Two columns and seven rows: type label, combo box, correct-answer label and
        // correct-answer panel, separated by 2dlu and 4dlu gaps; the combo box and the correct
        // panel span both columns.
        FormLayout layout = new FormLayout("left:pref, default:grow",
        "pref, 2dlu, default, 4dlu, default, 2dlu, default");

        setLayout(layout);

        JLabel textLabel = ResourceManager.createLabel("StandardResponse.mainQuestionPanel.mnemonic.ResponseTypeLabel");
        m_ansComboBox = createAnsComboBox();
        textLabel.setLabelFor( m_ansComboBox );

        JLabel correctLabel = ResourceManager.createLabel("StandardResponse.mainQuestionPanel.correctResponseLabel");
        // createCorrectPanel reads the combo's selected item and adds the combo to its own top
        // panel, so the combo box must be created first.
        JPanel correctPanel = createCorrectPanel();
        correctLabel.setLabelFor( correctPanel );

        add( textLabel, cc.xywh(1, 1, 1,1) );
        // A Swing component has only one parent, so this add moves the combo box out of the top
        // panel that createCorrectPanel placed it in, and it shows in row 3.
        add( m_ansComboBox, cc.xywh(1, 3, 2,1) );
        add( correctLabel, cc.xywh(1, 5, 1,1) );
        add( correctPanel, cc.xywh(1, 7, 2,1) );
    }

    protected JComboBox createAnsComboBox()
    {
        JComboBox ansComboBox = new NotUndoableSRQComboBox( StandardResponseQuestion.STANDARD_RESPONSE_COLLECTIONS );
        ansComboBox.setRenderer( new StandardResponseCollectionRenderer() );
        // Selecting before the listener is added keeps ComboActionListener from running during
        // construction, so no edit is recorded for the initial preset.
        ansComboBox.setSelectedIndex( 0 );

        ansComboBox.addActionListener( new ComboActionListener() );

        // Fixes the preferred width at 200 pixels while keeping the height the combo box asks for.
        ansComboBox.setPreferredSize(new Dimension(200,
            (int)ansComboBox.getPreferredSize().getHeight()));
        return ansComboBox;
    }

    protected
    JPanel createCorrectPanel()
    {
        m_ansRadButtons = new Vector();                     // list of JRadioButtons
        // Created selected and added to the group first, so it is group position 0 and the group
        // starts with no visible answer chosen.
        m_invisRadButton = new JRadioButton("Invis", true);
        m_invisRadButton.setVisible(false);
        m_ansRadGroup = new ButtonGroup();
        m_ansRadGroup.add(m_invisRadButton);
        m_radioPanel = new JPanel();
        m_radioPanel.setBackground(null);
        m_radioPanel.setLayout(new BoxLayout(m_radioPanel, BoxLayout.Y_AXIS));
        m_corPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        m_corPanel.setBackground(null);
        m_corPanel.setBorder(BorderFactory.createEmptyBorder());
        // m_corPanel stays the first child; updateRadioPanel re-adds it after each removeAll so
        // the buttons follow it.
        m_radioPanel.add(m_corPanel);
        // Builds the buttons for the combo's current preset, index 0 at construction, with none
        // selected.
        updateRadioPanel((StandardResponseCollection) m_ansComboBox.getSelectedItem());
        JPanel tmpPanel = new JPanel(new BorderLayout());
        tmpPanel.setBackground(null);
        // Placing the radio panel at WEST keeps the buttons at their preferred width on the left
        // instead of stretching them.
        tmpPanel.add(m_radioPanel, BorderLayout.WEST);
        JPanel ansTopPanel = new JPanel(new BorderLayout());
        ansTopPanel.setBackground(null);
        ansTopPanel.setBorder(BorderFactory.createEmptyBorder());
        ansTopPanel.add(m_ansComboBox, BorderLayout.NORTH);
        ansTopPanel.add(tmpPanel, BorderLayout.SOUTH);
        // This border replaces the empty one set above, giving a 7-pixel left inset.
        ansTopPanel.setBorder(new EmptyBorder(0,7,0,0));

        return ansTopPanel;
    }

    void setStdResponseIndex(int index)
    {
        // Selecting the index can run ComboActionListener, which rebuilds the buttons and records
        // an edit when the index changed; the direct rebuild below also clears any selected answer
        // when the index is unchanged and the listener returned early.
        m_ansComboBox.setSelectedIndex(index);
        updateRadioPanel((StandardResponseCollection)m_ansComboBox.getSelectedItem());
    }

    /**
     * Scans every preset for the largest button count, giving 0 for an empty array; with the six
     * presets built in StandardResponseQuestion it is 5.
     */
    private int getMaxButtonCount()
    {
        int maxCnt = 0;
        for (int i = 0; i < StandardResponseQuestion.STANDARD_RESPONSE_COLLECTIONS.length; i++)
        {
            StandardResponseCollection src = StandardResponseQuestion.STANDARD_RESPONSE_COLLECTIONS[i];
            if (src.size() > maxCnt)
            {
                maxCnt = src.size();
            }
        }
        return maxCnt;
    }

    public
    void updateRadioPanel( StandardResponseCollection responses )
    {
        updateRadioPanel( responses, -1 );
    }

    /**
     * Rebuilds the radio buttons for the given responses and selects
     * the one at corAns (-1 selects none).
     */
    private void updateRadioPanel( StandardResponseCollection ansCollection, int corAns )
    {
        System.out.println("updateRadioPanel");
        // Clearing and re-adding m_corPanel keeps it above the new buttons.
        m_radioPanel.removeAll();
        m_radioPanel.add(m_corPanel);
        /**
         * remove all elements from the vector that stores the radio buttons
         *
         */
        m_ansRadButtons.removeAllElements();
        /*
         * empty the radio group
         *
         */
        m_ansRadGroup = new ButtonGroup();
        // A fresh group drops the old buttons; the hidden button goes in first so group positions
        // match m_curBtnIndex, with answers at 1 to n.
        m_ansRadGroup.add(m_invisRadButton);
        // Group position of the answer selected below; -1 gives 0, the hidden button.
        m_curBtnIndex = corAns + 1;

        // One slot per response; an empty collection gives no buttons, and the loop below,
        // including its revalidate, does not run.
        m_rBtnArray = new JRadioButton[ansCollection.size()];

        // Shared by every new button. AbstractButton notifies action listeners last-added first,
        // so this one runs before the SRRadioButton listener added in its constructor.
        ActionListener answerListUpdater = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                firePropertyChange(PROP_ANSWERLIST, null, getAnswerList());
            }
        };

        /*
         * Set answer panel accordingly
         * i.e., based on the # of answers
         */
        for (int i = 0; i < ansCollection.size(); i++)
        {
             m_rBtnArray[i] = new SRRadioButton(ansCollection.get(i).getString());
            m_rBtnArray[i].setBackground(null);
            m_rBtnArray[i].addActionListener(answerListUpdater);
            m_ansRadButtons.add(m_rBtnArray[i]);
            m_ansRadGroup.add(m_rBtnArray[i]);
            m_radioPanel.add(m_rBtnArray[i]);
            // Example: corAns 1 with three responses selects the second button, which the group
            // makes the only selection, and m_curBtnIndex is 2.
            m_rBtnArray[i].setSelected( corAns == i );

            // Runs once per button, so the last pass lays out the complete set.
            m_radioPanel.revalidate();
            m_radioPanel.repaint();
        }
    }

    public JComboBox getComboBox()
    {
        return m_ansComboBox;
    }
    public Vector  getRadioButtons()
    {
        return m_ansRadButtons;
    }


    /**
     * Adds an <code>UndoableEditListener</code>.
     *
     * @param uel the <code>UndoableEditListener</code> to be added
     */
    public void addUndoableEditListener(UndoableEditListener uel)
    {
        m_listenerList.add(UndoableEditListener.class, uel);
    }

    /**
     * Removes an <code>UndoableEditListener</code>.
     *
     * @param uel the <code>UndoableEditListener</code> to be removed
     */
    public void removeUndoableEditListener(UndoableEditListener uel)
    {
        m_listenerList.remove(UndoableEditListener.class, uel);
    }

    /**
     * Notifies all registered <code>UndoableEditListener</code>s of the
     * given event, unless an undo or redo is in progress.
     * These listeners are called in last to first order.
     *
     * @param e the event
     */
    public
    void fireUndoableEditUpdate(UndoableEditEvent e)
    {
        if (!m_isDoingUndoRedo)
        {
          // getListenerList returns alternating class and listener entries, so the loop steps by
          // two from the last pair and calls only the UndoableEditListener ones.
          Object[] listeners = m_listenerList.getListenerList();
            // Process the listeners last to first, notifying
            // those that are interested in this event
            for (int i = listeners.length - 2; i >= 0; i -= 2)
            {
                if (listeners[i] == UndoableEditListener.class)
                {
                    ((UndoableEditListener)listeners[i+1]).undoableEditHappened(e);
                }
            }
        }
    }

    /**
     * Answer button that lets a second press on the selected answer clear it: mousePressed notes
     * that the button was already selected, and the action handler then selects the hidden button.
     * Each handled click records an edit of the group position before and after.
     */
    private class SRRadioButton extends JRadioButton implements NotUndoable
    {
        /**
         * Set by a press on an already selected button and cleared when the action handler acts on
         * it.
         */
        protected boolean m_deselectMe;

        public SRRadioButton(String label)
        {
            super(label);
            init();
        }

        public SRRadioButton()
        {
            init();
        }

        protected
        void init()
        {
            m_deselectMe = false;
            addActionListener
            ( new ActionListener()
               {
                   public void actionPerformed(ActionEvent e)
                   {
                       // Skips the click when another combo or button action is already being
                       // handled.
                       if (!m_isDoingAction)
                       {
                           m_isDoingAction = true;
                           doActionPerformed(e);
                           m_isDoingAction = false;
                       }
                   }

                   public void doActionPerformed(ActionEvent e)
                   {
                       JRadioButton btn = (JRadioButton) e.getSource();

                       // Copies the group in insertion order, hidden button first, so idx uses the
                       // same positions as m_curBtnIndex and setRadioButton.
                       int btnCnt = m_ansRadGroup.getButtonCount();

                       JRadioButton[] btns = new JRadioButton[btnCnt];

                       int i = 0;
                       Enumeration en = m_ansRadGroup.getElements();
                       while (en.hasMoreElements())
                       {
                           btns[i++] = (JRadioButton) en.nextElement();
                       }

                       int selected = 0;
                       int idx = 0;
                       for (i = 0; i < btnCnt; i++)
                       {
                           if (btns[i].isSelected())
                           {
                               selected = i;
                           }

                           if (btns[i] == btn)
                           {
                               idx = i;
                           }
                       }

                       // Clicking the answer that is already current targets 0, no answer. Example
                       // with True at position 1 selected: clicking True gives 0, clicking False
                       // gives 2.
                       final int myBtnIdx = (m_curBtnIndex == idx) ? 0 : idx;

                       UndoableEdit edit = new AbstractUndoableEdit()
                       {
                           // Field initializers run when the edit is built, before m_curBtnIndex
                           // is updated below, so prevIdx holds the position before the click.
                           int prevIdx = m_curBtnIndex;
                           int newIdx = myBtnIdx;

                           public void undo()
                           {
                               super.undo();
                               // setRadioButton fires the property and answer changes; the flag
                               // keeps any edit they trigger from being recorded.
                               m_isDoingUndoRedo = true;

                               setRadioButton(prevIdx);

                               m_isDoingUndoRedo = false;
                           }

                           public void redo()
                           {
                               super.redo();
                               m_isDoingUndoRedo = true;

                               setRadioButton(newIdx);

                               m_isDoingUndoRedo = false;
                           }
                       };

                       // A press on an already selected button leaves it selected in the group, so
                       // the hidden button is selected to clear the answer.
                       if (m_deselectMe)
                       {
                           m_invisRadButton.setSelected(true);

                           m_deselectMe = false;
                           m_curBtnIndex = 0;
                           // The list updater ran before this listener, with the answer still
                           // selected, so the cleared list is sent after it.
                           ResponsePanel.this.firePropertyChange(PROP_ANSWERLIST, null, getAnswerList());
                       } else
                       {
                           m_curBtnIndex = myBtnIdx;
                       }

                       // Tells the customizer whether a visible answer is now selected.
                       m_customizer.fireAnswerChanged(!m_invisRadButton.isSelected());

                       fireUndoableEditUpdate(new UndoableEditEvent(m_this, edit));
                   }
               }  // ActionListener
            );

            addMouseListener
            ( new MouseAdapter()
              {
                  public void mousePressed(MouseEvent e)
                  {
                      // mousePressed arrives before the action event, which fires on release, so
                      // the flag is set before the handler reads it.
                      if ( (( SRRadioButton ) e.getSource()).isSelected ())
                      {
                          m_deselectMe = true;
                      }
                  }
              } // MouseListener
            );
        }
    }

    /**
     * Selects the idx-th button in group order, where 0 is the hidden one. An out-of-range idx
     * changes no button. setSelected fires no ActionEvent, so the button listeners do not run, and
     * the current index, the answer list and the answer state are updated here.
     */
    private
    void setRadioButton(int idx)
    {
        // Walks the group in the same order doActionPerformed uses, hidden button at 0.
        int i = 0;
        Enumeration en = m_ansRadGroup.getElements();
        while (en.hasMoreElements())
        {
            JRadioButton btn = (JRadioButton)en.nextElement();
            if (idx == i)
            {
                btn.setSelected(true);
                break;
            }
            i++;
        }
        // Stored even when idx matched no button.
        m_curBtnIndex = idx;
        firePropertyChange(PROP_ANSWERLIST, null, getAnswerList());
        m_customizer.fireAnswerChanged(!m_invisRadButton.isSelected());
    }

    class ComboActionListener implements ActionListener
    {
        public void actionPerformed( ActionEvent e )
        {
            // Ignores combo events raised while a combo or button action is already being handled.
            if( !m_isDoingAction )
            {
                m_isDoingAction = true;
                doActionPerformed(e);
                m_isDoingAction = false;
            }
        }

        public void doActionPerformed( ActionEvent e )
        {
            JComboBox combo = ( JComboBox ) e.getSource();
            int index = combo.getSelectedIndex ();

            // An action event for the index already shown records nothing and keeps the buttons.
            if (m_curComboIndex == index)
            {
                return;
            }

            UndoableEdit edit = new AbstractUndoableEdit()
            {
                int nIndex = index;
                // Read when the edit is built, before m_curComboIndex is updated below, so undo
                // returns to the previous preset.
                int oIndex = m_curComboIndex;

                public void undo()
                {
                    super.undo();
                    m_isDoingUndoRedo = true;

                    // Selecting the index runs ComboActionListener again, which rebuilds the
                    // buttons with no answer selected and fires the answer list; m_isDoingUndoRedo
                    // keeps that pass from recording a new edit.
                    combo.setSelectedIndex(oIndex);

                    m_isDoingUndoRedo = false;
                }

                public void redo()
                {
                    super.redo();
                    m_isDoingUndoRedo = true;

                    combo.setSelectedIndex(nIndex);

                    m_isDoingUndoRedo = false;
                }
            };

            // Rebuilding before m_curComboIndex is updated and before the events fire means the
            // answer list sent last holds the new preset's answers, none correct.
            updateRadioPanel((StandardResponseCollection) combo.getSelectedItem() );
            m_curComboIndex = index;

            fireUndoableEditUpdate(new UndoableEditEvent(m_this, edit));
            firePropertyChange(PROP_ANSWERLIST, null, getAnswerList());

        }
    }

    class NotUndoableSRQComboBox extends JComboBox implements NotUndoable
    {
        public NotUndoableSRQComboBox(StandardResponseCollection[] s)
        {
            super(s);
        }
    }

    class StandardResponseCollectionRenderer extends DefaultListCellRenderer
    {
        public Component getListCellRendererComponent ( JList list,
                                                        Object value,
                                                        int index,
                                                        boolean isSelected,
                                                        boolean cellHasFocus )
        {
            // DefaultListCellRenderer returns itself, so the cast holds; the label text is then
            // replaced by the joined response strings.
            StandardResponseCollectionRenderer srcr =(StandardResponseCollectionRenderer)
                                                            super.getListCellRendererComponent
                   (list, value, index, isSelected, cellHasFocus);

            StandardResponseCollection src = (StandardResponseCollection) value;
            srcr.setText(createText(src));

            return srcr;
        }

        /**
         * Joins the response strings with " - ": responses A and B give "A - B", and a collection
         * with no responses gives no text.
         */
        public String createText( StandardResponseCollection  src )
        {
            StringBuffer sb = new StringBuffer();

            for( int i = 0; i < src.size(); i ++ )
            {
                if( i > 0 )
                    sb.append(" - ");
                sb.append(src.get(i).getString());
            }

            return sb.toString();
        }
    }

    /**
     * Name of the bound property fired with the current answer list after each preset or answer
     * change.
     */
    public static String PROP_ANSWERLIST = "answerList";

    /**
     * Matches the given answers against the presets by text, and only on a match shows that preset
     * and selects the correct answer. An empty list changes nothing; with no match the panel keeps
     * its current preset, so the list fired at the end comes from the buttons shown, not from
     * ansList.
     */
    public void setAnswerList(Vector<ChoiceAnswer> ansList)
    {
        StandardResponseCollection textAnswersSrc = new StandardResponseCollection();

        int listSize = ansList.size();

        if(	listSize != 0 )
        {
            int corAnswer = -1;

            for (int i = 0; i < listSize; i++)
            {
                ChoiceAnswer textAns = ansList.get(i);

                if( textAns.getCorrect() )
                {
                    // When several answers are marked correct, the last one wins.
                    corAnswer = i;
                }

                // These values carry a null mnemonic; whether they equal the presets' values
                // depends on StandardResponseValue.equals.
                textAnswersSrc.addResponse( new StandardResponseValue( textAns.getText(), null ) );
            }

            JComboBox ansComboBox = getComboBox();
            // setStdResponseIndex refills this same vector in place, so after the loop it holds
            // the new preset's buttons.
            Vector ansRadButtons = getRadioButtons();

            boolean matched = false;
            // The loop does not stop on a match; if several presets match, the last one is shown.
            for( int i = 0; i < ansComboBox.getItemCount(); i ++ )
            {
                StandardResponseCollection src = (StandardResponseCollection) ansComboBox.getItemAt(i);
                System.out.println(i + " " + src);
                if( src.equals(textAnswersSrc) )
                {
                    setStdResponseIndex( i );
                    matched = true;
                }
            }

            // Only the buttons of a matching preset are the given answers. The size check covers
            // presets with fewer buttons than answers. doClick records an edit but makes no mouse
            // press, so it never toggles the answer off.
            if( matched && corAnswer != -1 && corAnswer < ansRadButtons.size() )
            {
                ((javax.swing.JRadioButton) ansRadButtons.get(corAnswer)).doClick ();
            }
        }

        // Fired in every case, including an empty ansList.
        firePropertyChange( PROP_ANSWERLIST, null, getAnswerList() );
    }

    public Vector<ChoiceAnswer> getAnswerList()
    {
        Vector<ChoiceAnswer> textAnswers = new Vector<ChoiceAnswer>();

        Vector ansRadButtons = getRadioButtons();
        for ( int i = 0; i < ansRadButtons.size(); i++)
        {
            JRadioButton jrb = (JRadioButton)ansRadButtons.get(i);
            ChoiceAnswer ca = new ChoiceAnswer( jrb.getText(), jrb.isSelected() );
            // IDs are assigned by button position, so s_idList needs at least as many entries as
            // the largest preset has buttons.
            ca.setID( ComponentDataModel.s_idList[ i ] );
            textAnswers.add(ca);
        }

        return textAnswers;
    }
}
