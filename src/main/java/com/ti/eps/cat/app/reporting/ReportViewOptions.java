/*
 * Shows a modal dialog where the user picks what a report on an AuthoringDocument should contain,
 * then opens a ViewReport with those choices packed into one int. The constructor builds two tabs
 * and shows the dialog at once. On the Custom tab, OK turns the ticked checkboxes into a sum of
 * ReportOptionConstants values. On the Predefined tab, each button sends a fixed sum of constants
 * instead. Every button routes through actionPerformed, and each report opens with this dialog as
 * its parent.
 */
package com.ti.eps.cat.app.reporting;

import com.ti.eps.cat.app.authoringDocument.AuthoringDocument;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.TitledBorder;

public class ReportViewOptions extends JDialog implements ActionListener
{
	/**
	 * Titles for the bordered checkbox groups and the Predefined panel, read only by the panel
	 * builders.
	 */
	static String ASSMT_BORDER_TXT = "Document Report Options";
	static String SECTION_BORDER_TXT = "Section Report Options";
	static String ITEM_BORDER_TXT = "Item Report Options";
	static String PREDEFINED_BORDER_TXT = "Predefined Summary";

	/**
	 * The checkboxes start unticked, so pressing OK before ticking any of them sends an options
	 * value of 0. Each box adds exactly one constant in showOptionsReport.
	 */
	JCheckBox m_chkAssmtTitle = new JCheckBox( "Title" );
	JCheckBox m_chkAssmtPrerequisites = new JCheckBox( "Prerequisites, curriculum objectives, rubric, note" );
	JCheckBox m_chkAssmtDevice = new JCheckBox( "Device Options" );
	JCheckBox m_chkAssmtNumber = new JCheckBox( "Number of items, file size, file location, created, modified" );
	JCheckBox m_chkAssmtAuthor = new JCheckBox( "Author name" );

	JCheckBox m_chkSectionTitle = new JCheckBox( "Title" );
	JCheckBox m_chkSectionPrerequisites = new JCheckBox( "Curriculum objectives, rubric, note" );
	JCheckBox m_chkSectionQuestion = new JCheckBox( "Question text, question image" );
	JCheckBox m_chkSectionNumber = new JCheckBox( "Number of items, created, modified" );
	JCheckBox m_chkSectionAuthor = new JCheckBox( "Author name" );

	JCheckBox m_chkItemTitle = new JCheckBox( "Title" );
	JCheckBox m_chkItemPrerequisites = new JCheckBox( "Curriculum objectives, rubric, note" );
	JCheckBox m_chkItemQuestion = new JCheckBox( "Question text, question image, response options" );
	JCheckBox m_chkItemAnswerKey = new JCheckBox( "Correct responses (answer key)" );
	JCheckBox m_chkItemFeedback = new JCheckBox( "Feedback, hint, feedback status, hint status" );
	JCheckBox m_chkItemKeywords = new JCheckBox( "Keywords" );
	JCheckBox m_chkItemCreated = new JCheckBox( "Created, modified" );
	JCheckBox m_chkItemAuthor = new JCheckBox( "Author name" );

	// dialog buttons
	JButton m_btnOK = new JButton( "OK" );
	JButton m_btnCancel = new JButton( "Cancel" );

	/**
	 * The preset buttons live on the Predefined tab, and each one maps to its own show method in
	 * actionPerformed.
	 */
	JButton m_btnTestWithoutAns = new JButton( "Test without Answers" );
	JButton m_btnTestWithAns = new JButton( "Test with Answers" );
	JButton m_btnAnswerKey = new JButton( "Answer Key" );
	JButton m_btnTeacherNotes = new JButton( "Teacher Note" );
	JButton m_btnAssmtData = new JButton( "Document Data" );
	JButton m_btnAll = new JButton( "All" );

	/**
	 * The document being reported on, passed unchanged to every ViewReport this dialog opens.
	 */
	AuthoringDocument m_document;

	/**
	 * The dialog builds and shows itself here, so nothing is needed after construction. With modal
	 * true, the final setVisible call blocks the caller until the dialog is disposed.
	 */
	public ReportViewOptions( JFrame parent, String title, boolean modal, AuthoringDocument document )
	{
		super( parent, title, modal );
		m_document = document;
		Component contents = buildLayout();
		getContentPane().add( contents );

		// center the dialog on the parent
		if ( parent != null )
		{
			// The dialog is centred on the screen that holds the parent, not on the parent window.
			// For a 1920x1080 screen at (0,0) and a 400x600 dialog, the location is (960-200,
			// 540-300) = (760, 240). The size comes from getPreferredSize because pack has not run
			// yet.
			Rectangle screenRect = parent.getGraphicsConfiguration().getBounds();
			Dimension size = getPreferredSize();
			setLocation( screenRect.x + screenRect.width / 2 - size.width / 2, screenRect.y + screenRect.height / 2 - size.height / 2 );
		}

		// A JDialog only hides on close by default. This listener makes the title-bar close button
		// dispose the dialog, just as Cancel does.
		addWindowListener( new WindowAdapter()
		{
			@Override
			public void windowClosing( WindowEvent e )
			{
				cancelActionPerformed();
			}
		} );
		// pack must follow adding the content so the dialog takes its preferred size.
		// setResizable(false) then fixes the size, and setVisible(true) must come last.
		pack();
		setResizable( false );
		setVisible( true );
	}

	private Component buildLayout()
	{
		// The Custom tab holds the checkbox groups above the OK/Cancel row, and the Predefined tab
		// holds only the preset buttons.
		JTabbedPane mainPanel = new JTabbedPane();

		JPanel customPanel = new JPanel( new BorderLayout() );
		JPanel optionsPanel = new JPanel( new BorderLayout() );
		// The three groups stack top to bottom as document, section and item in the NORTH, CENTER
		// and SOUTH slots. Putting optionsPanel in NORTH of customPanel keeps it at its preferred
		// height.
		optionsPanel.add( buildAssessmentPanel(), BorderLayout.NORTH );
		optionsPanel.add( buildSectionPanel(), BorderLayout.CENTER );
		optionsPanel.add( buildItemPanel(), BorderLayout.SOUTH );
		customPanel.add( optionsPanel, BorderLayout.NORTH );
		customPanel.add( buildButtonPanel(), BorderLayout.SOUTH );
		mainPanel.addTab( "Custom", customPanel );

		JPanel predefinedPanel = new JPanel( new BorderLayout() );
		predefinedPanel.add( buildPredefinedPanel(), BorderLayout.NORTH );
		mainPanel.addTab( "Predefined", predefinedPanel );

		return mainPanel;
	}

	private JPanel buildAssessmentPanel()
	{
		JPanel panel = new JPanel();
		// The vertical BoxLayout lists the checkboxes one per row in the order they are added. The
		// section and item panels use the same pattern.
		BoxLayout layout = new BoxLayout( panel, BoxLayout.Y_AXIS );
		panel.setLayout( layout );
		TitledBorder border = BorderFactory.createTitledBorder( ASSMT_BORDER_TXT );
		panel.setBorder( border );

		panel.add( m_chkAssmtTitle );
		panel.add( m_chkAssmtPrerequisites );
		panel.add( m_chkAssmtDevice );
		panel.add( m_chkAssmtNumber );
		panel.add( m_chkAssmtAuthor );

		return panel;
	}

	private JPanel buildSectionPanel()
	{
		JPanel panel = new JPanel();
		BoxLayout layout = new BoxLayout( panel, BoxLayout.Y_AXIS );
		panel.setLayout( layout );

		TitledBorder border = BorderFactory.createTitledBorder( SECTION_BORDER_TXT );
		panel.setBorder( border );

		panel.add( m_chkSectionTitle );
		panel.add( m_chkSectionPrerequisites );
		panel.add( m_chkSectionQuestion );
		panel.add( m_chkSectionNumber );
		panel.add( m_chkSectionAuthor );

		return panel;
	}

	private JPanel buildItemPanel()
	{
		JPanel panel = new JPanel();
		BoxLayout layout = new BoxLayout( panel, BoxLayout.Y_AXIS );
		panel.setLayout( layout );

		TitledBorder border = BorderFactory.createTitledBorder( ITEM_BORDER_TXT );
		panel.setBorder( border );

		panel.add( m_chkItemTitle );
		panel.add( m_chkItemPrerequisites );
		panel.add( m_chkItemQuestion );
		panel.add( m_chkItemAnswerKey );
		panel.add( m_chkItemFeedback );
		panel.add( m_chkItemKeywords );
		panel.add( m_chkItemCreated );
		panel.add( m_chkItemAuthor );

		return panel;
	}

	private JPanel buildButtonPanel()
	{
		// The buttons are right-aligned with 10-pixel gaps horizontally and vertically.
		JPanel panel = new JPanel( new FlowLayout( FlowLayout.RIGHT, 10, 10 ) );

		// Listeners are registered while the panel is built, so this method must run only once. A
		// second call would add duplicate listeners, and each click would then open two reports.
		m_btnOK.addActionListener( this );
		m_btnCancel.addActionListener( this );

		panel.add( m_btnOK );
		panel.add( m_btnCancel );

		return panel;
	}

	private JPanel buildPredefinedPanel()
	{
		// The grid is three rows by two columns with 5-pixel gaps, which fits the six preset
		// buttons in the order added: row one holds the two test buttons, row two holds Answer Key
		// and Teacher Note, and row three holds Document Data and All.
		JPanel panel = new JPanel( new GridLayout( 3, 2, 5, 5 ) );

		TitledBorder border = BorderFactory.createTitledBorder( PREDEFINED_BORDER_TXT );
		panel.setBorder( border );

		m_btnTestWithoutAns.addActionListener( this );
		m_btnTestWithAns.addActionListener( this );
		m_btnAnswerKey.addActionListener( this );
		m_btnTeacherNotes.addActionListener( this );
		m_btnAssmtData.addActionListener( this );
		m_btnAll.addActionListener( this );

		panel.add( m_btnTestWithoutAns );
		panel.add( m_btnTestWithAns );
		panel.add( m_btnAnswerKey );
		panel.add( m_btnTeacherNotes );
		panel.add( m_btnAssmtData );
		panel.add( m_btnAll );

		return panel;
	}

	public void actionPerformed( ActionEvent e )
	{
		// The source is matched by reference against the button fields. Events from any other
		// source fall through the chain and do nothing.
		Object source = e.getSource();
		if ( source == m_btnOK )
		{
			showOptionsReport();
		}
		else if ( source == m_btnCancel )
		{
			cancelActionPerformed();
		}
		else if ( source == m_btnTestWithoutAns )
		{
			showReportWithoutAnswers();
		}
		else if ( source == m_btnTestWithAns )
		{
			showReportWithAnswers();
		}
		else if ( source == m_btnAnswerKey )
		{
			showReportAnswerKey();
		}
		else if ( source == m_btnTeacherNotes )
		{
			showReportTeacherNotes();
		}
		else if ( source == m_btnAssmtData )
		{
			showReportAssessmentData();
		}
		else if ( source == m_btnAll )
		{
			showReportAll();
		}
	}

	/**
	 * Cancel and window close both end here. OK and the preset buttons leave this dialog open
	 * while the report shows.
	 */
	private void cancelActionPerformed()
	{
		dispose();
	}

	private void showReportWithoutAnswers()
	{
		// option test without answers
		// show assessment title, section title and question, item title and question
		int options = ReportOptionConstants.TEST_WITHOUT_ANSWERS + ReportOptionConstants.ASSESSMENT_TITLE + ReportOptionConstants.SECTION_TITLE + ReportOptionConstants.SECTION_QUESTION + ReportOptionConstants.ITEM_TITLE + ReportOptionConstants.ITEM_QUESTION;
		// The sum adds a TEST_WITHOUT_ANSWERS marker to the title and question constants for the
		// document, section and item levels. It does not include the answer key, feedback or
		// prerequisites.
		new ViewReport( this, "Report", true, m_document, options );
	}

	private void showReportWithAnswers()
	{
		// option test with answers
		// show assessment title, section title and question, item title and question, item answer key
		// show response highlighting
		int options = ReportOptionConstants.TEST_WITH_ANSWERS + ReportOptionConstants.ASSESSMENT_TITLE + ReportOptionConstants.SECTION_TITLE + ReportOptionConstants.SECTION_QUESTION + ReportOptionConstants.ITEM_TITLE + ReportOptionConstants.ITEM_QUESTION
				+ ReportOptionConstants.ITEM_ANSWER_KEY + ReportOptionConstants.ITEM_RESPONSE_HIGHLIGHT;
		// This is the same set as the test without answers, with TEST_WITH_ANSWERS as the marker
		// plus the answer key and response highlighting.
		new ViewReport( this, "Report", true, m_document, options );
	}

	private void showReportAnswerKey()
	{
		// assessment title
		// section title
		// item title, item feedback, item answer key, response highlighting
		int options = ReportOptionConstants.ASSESSMENT_TITLE + ReportOptionConstants.SECTION_TITLE + ReportOptionConstants.ITEM_TITLE + ReportOptionConstants.ITEM_FEEDBACK + ReportOptionConstants.ITEM_ANSWER_KEY + ReportOptionConstants.ITEM_RESPONSE_HIGHLIGHT;

		// This preset has no marker constant. It adds item feedback, the answer key and
		// highlighting, but leaves out section and item question text.
		new ViewReport( this, "Report", true, m_document, options );
	}

	private void showReportTeacherNotes()
	{
		// assessment title and prerequisites
		// section title, prerequisites and question
		// item title, prerequisites and question
		// item answer key, response highlighting, item feedback, keywords
		int options = ReportOptionConstants.TEACHER_NOTES + ReportOptionConstants.ASSESSMENT_TITLE + ReportOptionConstants.ASSESSMENT_PREREQUISITES + ReportOptionConstants.SECTION_TITLE
				+ ReportOptionConstants.SECTION_PREREQUISITES + ReportOptionConstants.SECTION_QUESTION + ReportOptionConstants.ITEM_TITLE + ReportOptionConstants.ITEM_PREREQUISITES + ReportOptionConstants.ITEM_QUESTION + ReportOptionConstants.ITEM_ANSWER_KEY + ReportOptionConstants.ITEM_RESPONSE_HIGHLIGHT
				+ ReportOptionConstants.ITEM_FEEDBACK + ReportOptionConstants.ITEM_KEYWORDS;

		// The TEACHER_NOTES sum adds prerequisites at every level and item keywords to the
		// test-with-answers content, and also includes feedback.
		new ViewReport( this, "Report", true, m_document, options );
	}

	private void showReportAssessmentData()
	{
		// assessment title, prerequisites, device options, number of items, author
		// section author, question, title, prerequisites, number of items
		// item title, prerequisites, keywords, created, author
		int options = ReportOptionConstants.ASSESSMENT_DATA + ReportOptionConstants.ASSESSMENT_TITLE + ReportOptionConstants.ASSESSMENT_PREREQUISITES + ReportOptionConstants.ASSESSMENT_DEVICE + ReportOptionConstants.ASSESSMENT_NUM_ITEMS + ReportOptionConstants.ASSESSMENT_AUTHOR
				+ ReportOptionConstants.SECTION_AUTHOR + ReportOptionConstants.SECTION_QUESTION + ReportOptionConstants.SECTION_TITLE + ReportOptionConstants.SECTION_PREREQUISITES + ReportOptionConstants.SECTION_NUM_ITEMS + ReportOptionConstants.ITEM_TITLE + ReportOptionConstants.ITEM_PREREQUISITES
				+ ReportOptionConstants.ITEM_KEYWORDS + ReportOptionConstants.ITEM_CREATED + ReportOptionConstants.ITEM_AUTHOR;

		// The ASSESSMENT_DATA sum carries metadata: device options, item counts, authors, item
		// keywords and created dates. It leaves out the item question, answer key and feedback.
		new ViewReport( this, "Report", true, m_document, options );
	}

	private void showReportAll()
	{
		// REPORT_ALL is sent alone, with no other constants added to it.
		int options = ReportOptionConstants.REPORT_ALL;
		new ViewReport( this, "Report", true, m_document, options );
	}

	private void showOptionsReport()
	{
		// set the options variable using selected checkboxes and build a document
		int options = 0;
		// Each ticked box adds its constant exactly once, so the final sum depends only on which
		// boxes are ticked, not on the order of these checks. No marker constant like those in the
		// presets is added.
		if ( m_chkAssmtTitle.isSelected() )
		{
			options = options + ReportOptionConstants.ASSESSMENT_TITLE;
		}
		if ( m_chkAssmtPrerequisites.isSelected() )
		{
			options = options + ReportOptionConstants.ASSESSMENT_PREREQUISITES;
		}
		if ( m_chkAssmtDevice.isSelected() )
		{
			options = options + ReportOptionConstants.ASSESSMENT_DEVICE;
		}
		if ( m_chkAssmtNumber.isSelected() )
		{
			options = options + ReportOptionConstants.ASSESSMENT_NUM_ITEMS;
		}
		if ( m_chkAssmtAuthor.isSelected() )
		{
			options = options + ReportOptionConstants.ASSESSMENT_AUTHOR;
		}

		if ( m_chkSectionTitle.isSelected() )
		{
			options = options + ReportOptionConstants.SECTION_TITLE;
		}
		if ( m_chkSectionPrerequisites.isSelected() )
		{
			options = options + ReportOptionConstants.SECTION_PREREQUISITES;
		}
		if ( m_chkSectionQuestion.isSelected() )
		{
			options = options + ReportOptionConstants.SECTION_QUESTION;
		}
		if ( m_chkSectionNumber.isSelected() )
		{
			options = options + ReportOptionConstants.SECTION_NUM_ITEMS;
		}
		if ( m_chkSectionAuthor.isSelected() )
		{
			options = options + ReportOptionConstants.SECTION_AUTHOR;
		}

		if ( m_chkItemTitle.isSelected() )
		{
			options = options + ReportOptionConstants.ITEM_TITLE;
		}
		if ( m_chkItemPrerequisites.isSelected() )
		{
			options = options + ReportOptionConstants.ITEM_PREREQUISITES;
		}
		if ( m_chkItemQuestion.isSelected() )
		{
			options = options + ReportOptionConstants.ITEM_QUESTION;
		}

		if ( m_chkItemFeedback.isSelected() )
		{
			options = options + ReportOptionConstants.ITEM_FEEDBACK;
		}
		if ( m_chkItemKeywords.isSelected() )
		{
			options = options + ReportOptionConstants.ITEM_KEYWORDS;
		}
		if ( m_chkItemAnswerKey.isSelected() )
		{
			options = options + ReportOptionConstants.ITEM_ANSWER_KEY;
		}
		if ( m_chkItemCreated.isSelected() )
		{
			options = options + ReportOptionConstants.ITEM_CREATED;
		}
		if ( m_chkItemAuthor.isSelected() )
		{
			options = options + ReportOptionConstants.ITEM_AUTHOR;
		}

		// The same report call as the presets, but with options built from the user's own choices.
		new ViewReport( this, "Report", true, m_document, options );
	}
}
