/*
 * Builds a vertical Swing panel of bordered rows whose controls drive one EmulatorComponent. The
 * rows let the user hide or show it, pick face size and colour, enable all keys or disable some
 * from a chosen XML file, reset or load state, read the Ans value and the screen image, and watch
 * a key log. The constructor stacks the rows in the order its init methods run, so reordering
 * those calls reorders the rows. Every listener acts on the component held in m_emuComp. Key
 * presses reach the log from outside through appendToKeyHistory.
 */
package com.ti.eps.emu84.testAgency;

import com.ti.eps.emu.TIEmulatorKey;
import com.ti.util.StringConverter;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;

import org.xml.sax.SAXException;

public class TestAgencyControlPanel extends JPanel{
	/**
	 * The emulator that every listener acts on; set once in the constructor and read on each
	 * button event. It must be non-null before construction, since initScreenControls reads its
	 * screen right away.
	 */
	protected EmulatorComponent m_emuComp = null;
	/**
	 * These strings are both the button labels and the action commands that the shared listeners
	 * compare against, so changing a label's text changes which branch that button takes.
	 */
	protected static String HIDE_CMD = "Hide";
	protected static String SHOW_CMD = "Show";
	protected static String SMALL_CMD = "Small";
	protected static String MEDIUM_CMD = "Medium";
	protected static String LARGE_CMD = "Large";
	protected static String ENABLE_ALL_CMD = "Enable All Keys";
	protected static String LOAD_CONFIG_CMD = "Load Disable Configuration";
	protected static String GET_ANS_CMD = "Get ANS";	
	protected static String GET_SCREEN_CMD = "Get Screen";
	protected static String RESET_STATE_CMD = "Reset Emulator State";
	protected static String LOAD_STATE_CMD = "Load Emulator State";
	/**
	 * Accumulates the key history text; it stays null until initKeyHistory assigns it.
	 */
	protected JTextPane m_keyHistoryPanel = null;
	
	public TestAgencyControlPanel(EmulatorComponent emuComp) {
		m_emuComp = emuComp;
		// The Y_AXIS BoxLayout stacks each row added by the init methods from top to bottom, in
		// call order.
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		 
		initHideShowButtons();
		
		initSizeButtons();
		
		initColorButtons();
		
		initEnableDisableKeysControls();
		
		initStateControls();
		
		initAnsControls();
		
		// This calls getScreen during construction, so the emulator must already be able to return
		// a screen image at this point.
		initScreenControls();
		
		// Added last, so the key history sits at the bottom of the panel.
		initKeyHistory();
	}
	
	/**
	 * Moving the caret to the document length first makes replaceSelection insert at the end, not
	 * over a user selection or at a clicked position. For example, two keys whose toString gives X
	 * and then Y leave the pane reading "[X] [Y] ".
	 */
	public void appendToKeyHistory(TIEmulatorKey key) {
		m_keyHistoryPanel.setCaretPosition(m_keyHistoryPanel.getDocument().getLength());
		m_keyHistoryPanel.replaceSelection(new StringBuffer("[").append(key.toString()).append("] ").toString());
	}
	
	protected void initHideShowButtons() {
		// A new JPanel defaults to FlowLayout, which is why the cast to FlowLayout on the next
		// line succeeds; left alignment keeps the row's controls flush left.
		JPanel panel = new JPanel();
		((FlowLayout) panel.getLayout()).setAlignment(FlowLayout.LEFT);
		panel.setBorder(BorderFactory.createEtchedBorder());
		
		// The ButtonGroup makes the two radio buttons mutually exclusive; one listener serves both
		// and branches on the action command.
		ButtonGroup btnGroup = new ButtonGroup();
		JRadioButton hide = new JRadioButton(HIDE_CMD);
		panel.add(hide);
		btnGroup.add(hide);
		JRadioButton show = new JRadioButton(SHOW_CMD);
		panel.add(show);
		btnGroup.add(show);
		
		add(panel);
		
		ActionListener hideShowActionListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (e.getActionCommand().equals(HIDE_CMD)) {
					m_emuComp.setVisible(false);
				} else {
					m_emuComp.setVisible(true);
				}
			}
		};
		hide.addActionListener(hideShowActionListener);
		show.addActionListener(hideShowActionListener);
		
		// setSelected fires no action event, so this only marks Show as the initial choice and
		// does not call setVisible.
		show.setSelected(true);
	}
	
	protected void initSizeButtons() {
		JPanel panel = new JPanel();
		((FlowLayout) panel.getLayout()).setAlignment(FlowLayout.LEFT);
		panel.setBorder(BorderFactory.createEtchedBorder());
		
		ButtonGroup sizeBtnGroup = new ButtonGroup();
		JRadioButton small = new JRadioButton(SMALL_CMD);
		panel.add(small);
		sizeBtnGroup.add(small);
		JRadioButton medium = new JRadioButton(MEDIUM_CMD);
		panel.add(medium);
		sizeBtnGroup.add(medium);
		JRadioButton large = new JRadioButton(LARGE_CMD);
		panel.add(large);
		sizeBtnGroup.add(large);
		
		add(panel);
		
		// Maps each size label to a face name passed to setFaceSize; a command matching none of
		// the three leaves the size unchanged.
		ActionListener sizeActionListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (e.getActionCommand().equals(SMALL_CMD)) {
					m_emuComp.setFaceSize("TI84PlusEmulator_800");
				} else if (e.getActionCommand().equals(MEDIUM_CMD)) {
					m_emuComp.setFaceSize("TI84PlusEmulator_1024");
				} else if (e.getActionCommand().equals(LARGE_CMD)) {
					m_emuComp.setFaceSize("TI84PlusEmulator_1280");
				}
			}
		};
		small.addActionListener(sizeActionListener);
		medium.addActionListener(sizeActionListener);
		large.addActionListener(sizeActionListener);
		
		// Like Show above, this only marks Medium as selected and makes no setFaceSize call, so
		// the buttons reflect the component's size only if it starts at that face.
		medium.setSelected(true);
	}	
	
	protected void initColorButtons() {
		JPanel panel = new JPanel();
		((FlowLayout) panel.getLayout()).setAlignment(FlowLayout.LEFT);
		panel.setBorder(BorderFactory.createEtchedBorder());
		
		ButtonGroup colorBtnGroup = new ButtonGroup();
		JRadioButton silver = new JRadioButton("Silver");
		panel.add(silver);
		colorBtnGroup.add(silver);
		JRadioButton blue = new JRadioButton("Blue");
		panel.add(blue);
		colorBtnGroup.add(blue);
		JRadioButton orange = new JRadioButton("Orange");
		panel.add(orange);
		colorBtnGroup.add(orange);
		JRadioButton pink = new JRadioButton("Pink");
		panel.add(pink);
		colorBtnGroup.add(pink);
		
		add(panel);
		
		// The button label itself (Silver, Blue, Orange or Pink) is passed to setFaceColor, so the
		// label texts must be names that setFaceColor accepts.
		ActionListener colorActionListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				m_emuComp.setFaceColor(e.getActionCommand());
			}
		};
		silver.addActionListener(colorActionListener);
		blue.addActionListener(colorActionListener);
		orange.addActionListener(colorActionListener);
		pink.addActionListener(colorActionListener);
		
		silver.setSelected(true);
	}	
	
	protected void initEnableDisableKeysControls() {
		JPanel panel = new JPanel();
		((FlowLayout) panel.getLayout()).setAlignment(FlowLayout.LEFT);
		panel.setBorder(BorderFactory.createEtchedBorder());
		
		JButton enableAll = new JButton(ENABLE_ALL_CMD);
		JButton loadDisableKeysXML = new JButton(LOAD_CONFIG_CMD);
		
		panel.add(enableAll);
		panel.add(loadDisableKeysXML);
		
		add(panel);
		
		// Re-enables keys through enableAllKeys without reading any file.
		enableAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				m_emuComp.enableAllKeys();
			}
		});
		loadDisableKeysXML.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A new chooser is made on each click, so the dialog does not remember the last
				// directory; cancelling it does nothing.
				JFileChooser chooser = new JFileChooser();
				if (chooser.showOpenDialog(TestAgencyControlPanel.this)
					== JFileChooser.APPROVE_OPTION) {
					// A parse or read failure is shown in a dialog with the exception class and
					// message, instead of escaping the event handler.
					try {
						m_emuComp.disableKeys(
							chooser.getSelectedFile().getAbsolutePath());
					} catch (SAXException e1) {
						JOptionPane.showMessageDialog(TestAgencyControlPanel.this,
													  e1.getClass().toString() 
													  + "\n" 
													  + e1.getMessage());
					} catch (IOException e1) {
						JOptionPane.showMessageDialog(TestAgencyControlPanel.this,
								  e1.getClass().toString() 
								  + "\n" 
								  + e1.getMessage());
					}
				}
			}
		});
	}
	
	protected void initStateControls() {
		JPanel panel = new JPanel();
		((FlowLayout) panel.getLayout()).setAlignment(FlowLayout.LEFT);
		panel.setBorder(BorderFactory.createEtchedBorder());
		
		JButton resetState = new JButton(RESET_STATE_CMD);
		JButton loadState = new JButton(LOAD_STATE_CMD);
		
		panel.add(resetState);
		panel.add(loadState);
		
		add(panel);
		
		resetState.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				m_emuComp.ResetEmulator();
			}
		});
		loadState.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JFileChooser chooser = new JFileChooser();
				if (chooser.showOpenDialog(TestAgencyControlPanel.this)
					== JFileChooser.APPROVE_OPTION) {
					try {
						// Any exception from loadState is caught and reported in a dialog, so a
						// bad state file leaves the panel usable.
						m_emuComp.loadState(chooser.getSelectedFile());
					} catch (Exception e1) {
						JOptionPane.showMessageDialog(TestAgencyControlPanel.this,
													  e1.getClass().toString() 
													  + "\n" 
													  + e1.getMessage());
					}
				}
			}
		});
	}
	
	protected void initAnsControls() {
		JPanel panel = new JPanel();
		((FlowLayout) panel.getLayout()).setAlignment(FlowLayout.LEFT);
		panel.setBorder(BorderFactory.createEtchedBorder());
		
		JButton getAns = new JButton(GET_ANS_CMD);
		panel.add(getAns);
		
		// Declared final so the anonymous listener can write into it; 25 columns sets its
		// preferred width.
		final JTextField theAns = new JTextField();
		theAns.setColumns(25);
		panel.add(theAns);
		
		add(panel);
		
		getAns.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// getAns returns a plain Object, which StringConverter.toString formats before it
				// is shown.
				Object ans = m_emuComp.getAns();
				theAns.setText(StringConverter.toString(ans));
			}
		});
		
	}
	
	protected void initScreenControls() {
		JPanel panel = new JPanel();
		((FlowLayout) panel.getLayout()).setAlignment(FlowLayout.LEFT);
		panel.setBorder(BorderFactory.createEtchedBorder());
		
		JButton getScreen = new JButton(GET_SCREEN_CMD);
		panel.add(getScreen);
		
		final JLabel theScreen = new JLabel();
		panel.add(theScreen);
		// The label is filled with the screen at construction time and replaced only when Get
		// Screen is pressed, so it does not follow the emulator live.
		theScreen.setIcon(new ImageIcon(m_emuComp.getScreen()));
		
		add(panel);
		
		getScreen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				theScreen.setIcon(new ImageIcon(m_emuComp.getScreen()));
			}
		});
		
	}	
	
	protected void initKeyHistory() {
		// Add the Key History Panel
		JPanel panel = new JPanel();
		// BorderLayout replaces the default FlowLayout so the text pane in CENTER takes the space
		// below the NORTH title.
		panel.setLayout(new BorderLayout());
		panel.setBorder(BorderFactory.createEtchedBorder());
		JLabel label = new JLabel("Key History", SwingConstants.CENTER);
		panel.add(label, BorderLayout.NORTH);
		// Assigning the field here is what appendToKeyHistory relies on.
		m_keyHistoryPanel = new JTextPane();
		panel.add(m_keyHistoryPanel, BorderLayout.CENTER);
		add(panel);
	}
}
