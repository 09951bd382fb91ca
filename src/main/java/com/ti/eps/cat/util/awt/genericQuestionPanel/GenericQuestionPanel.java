package com.ti.eps.cat.util.awt.genericQuestionPanel;

import com.jgoodies.binding.value.ValueModel;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.ti.eps.awt.imageEditor.ImageEditor;
import com.ti.eps.awt.imageEditor.ImageEditorDocument;
import com.ti.eps.awt.imageIO.ImageReaderWriter;
import com.ti.eps.awt.layout.FlexBoxLayout;
import com.ti.eps.awt.layout.FlexBoxLayoutConstraint;
import com.ti.eps.awt.userFeedback.UserInformationDisplay;
import com.ti.eps.cat.app.components.GuiFactory;
import com.ti.eps.cat.util.awt.genericQuestionPanel.resources.ResourceManager;
import com.ti.eps.cat.util.binding.ImageEditorConverters;
import com.ti.eps.util.binding.BindableTextPane;
import com.ti.eps.util.binding.BindingHelper;
import com.ti.eps.util.profiles.ProfileManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.io.IOException;
import java.net.URL;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;

/**
 * Question editor panel with the text area stacked above an image editor inside a titled border.
 */
public class GenericQuestionPanel extends JPanel
{
                /********** Fields **********/

  protected JTextPane m_questText;

  /**
   * Static, so the title is looked up once, with the locale in effect when the class loads.
   */
  static String borderTitle = ResourceManager.getString( "GenericQuestionPanel.questionGroupLabel.text" );
  private ImageEditor m_questImageEditor;
  String m_imgFileName;
  Image m_img;

                /********** constructors **********/

  public GenericQuestionPanel( Border border )
  {
                //Make the panel transparent
    this.setBackground( null );
    // The outer border carries the title; the inner empty border on dumbPanel applies the caller's
    // insets inside it.
    this.setBorder( GuiFactory.createBorder( borderTitle ) );

    JPanel dumbPanel = new JPanel();
    dumbPanel.setBackground( null );
    dumbPanel.setBorder( BorderFactory.createEmptyBorder( border.getTop(), border.getLeft(), border.getBottom(), border.getRight() ) );

    this.setLayout( new BorderLayout() );
    this.add( dumbPanel, BorderLayout.CENTER );

    FlexBoxLayout layout = new FlexBoxLayout( dumbPanel, 1 );
    dumbPanel.setLayout( layout );

    JComponent text = createTextEditPanel();
    // The text panel is added before the image panel, so it comes first in the layout.
    dumbPanel.add( text, new FlexBoxLayoutConstraint( 150, 200 ) );

    JComponent image = createImageEditorPanel();
    dumbPanel.add( image, new FlexBoxLayoutConstraint( 100, 250 ) );

  }

  public GenericQuestionPanel()
  {
    // No extra inset inside the titled border.
    this( new Border( 0, 0, 0, 0 ) );
  }

                /********** protected methods **********/

                //Creates the text panel for the question
  protected JComponent createTextEditPanel()
  {
                //Create our text editor and scroll pane to display it in.
    m_questText = new BindableTextPane();

    JScrollPane questScrollPane = new JScrollPane( m_questText );
    // With no horizontal bar, the text pane is held to the viewport width and only scrolls
    // vertically.
    questScrollPane.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );
    questScrollPane.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );

    // Keeps Tab moving between fields instead of stopping on the scroll bars.
    questScrollPane.getHorizontalScrollBar().setFocusable( false );
    questScrollPane.getVerticalScrollBar().setFocusable( false );

                //Stack the label on top of the text, making the pair of them act as one unit.
    JPanel textPanel = new JPanel();
    textPanel.setBackground( null );
            // Make sure the panel is large enough to holds it contents but minimizes horizontal scrolling.
    textPanel.setMinimumSize( new Dimension( 80, 80 ) );
    // Width is fixed at 300; the height comes from the panel as it is here, before its layout and
    // children are set.
    textPanel.setPreferredSize( new Dimension( 300, textPanel.getPreferredSize().height ) );

    CellConstraints cc = new CellConstraints();
    // The label sits in column 1 row 1; the scroll pane spans both columns of row 2, which grows
    // to fill the height.
    FormLayout layout = new FormLayout( "left:pref, default:grow", "pref, fill:default:grow" );
    textPanel.setLayout( layout );
    JLabel textLabel = ResourceManager.createLabel( "GenericQuestionPanel.questionGroupTextLabel" );
    textPanel.add( textLabel, cc.xywh( 1, 1, 1, 1 ) );
    textPanel.add( questScrollPane, cc.xywh( 1, 2, 2, 1 ) );

    // Set the label's display mnemonic that'll be used when it's attached to a widget.
    textLabel.setLabelFor( m_questText );

    return textPanel;

  } //end createTextEditPanel()

                //Creates the image editor panel for the question
  protected JComponent createImageEditorPanel()
  {

                //Create our image editor and put it in a panel.
    final int options = 518644;

    m_questImageEditor = new ImageEditor(
        options,
        ProfileManager.getInstance(),
        UserInformationDisplay.getUserInformationDisplay() );

                //Put the image and label in a panel
    JPanel picPanel = new JPanel();
    // Called from the constructor after the background is cleared and before this panel has a
    // parent, so the picture panel gets a null background too.
    picPanel.setBackground( this.getBackground() );

    CellConstraints cc = new CellConstraints();
    FormLayout layout = new FormLayout( "left:pref, default:grow", "pref, fill:default:grow" );
    picPanel.setLayout( layout );
    JLabel picLabel = ResourceManager.createLabel( "GenericQuestionPanel.questionGroupImageLabel" );
    picPanel.add( picLabel, cc.xywh( 1, 1, 1, 1 ) );
    picPanel.add( m_questImageEditor, cc.xywh( 1, 2, 2, 1 ) );

                // Set the label's display mnemonic that'll be used when it's attached to a widget.
    picLabel.setLabelFor( m_questImageEditor );

    return picPanel;

  } //end createImageEditorPanel()

                /********** public methods **********/

  public String getQuestionText()
  {
    return m_questText.getText();

  } //end getQuestionText()

  public void setQuestionText( String qText )
  {
    m_questText.setText( qText );

  } //end setQuestionText()

  public String getQuestionImageFile()
  {
    return m_imgFileName;

  } //end getQuestionImageFile()

  public void setQuestionImageFile( String imgName )
  {
    m_imgFileName = imgName;
    m_img = null;

    // An empty name clears the editor and skips any file read.
    if ( m_imgFileName == "" )
    {
      m_questImageEditor.setImage( null, null );

    }
    else
    {
      // If reading fails, the user is shown an error, m_img stays null and the editor is given no
      // image, but the file name is still kept.
      try
      {
        m_img = ImageReaderWriter.read( m_imgFileName );
        // ImageIO answers null, not an exception, for a format it cannot read.
        if ( m_img == null )
        {
          throw new IOException( "unsupported image format" );
        }
      }
      catch ( Exception ioe )
      {
        JOptionPane.showMessageDialog( this, m_imgFileName + "\n" + ioe, borderTitle, JOptionPane.ERROR_MESSAGE );
      }   //end read

      m_questImageEditor.setImage( null, m_img );
    }  //end if

  } //end setQuestionImageFile()

  public Image getQuestionImage()
  {
    return m_questImageEditor.getImage();

  } //end getQuestionImage()

  public void setQuestionImage( Image img )
  {
    // Only acts once the image editor exists.
    if ( m_questImageEditor != null )
    {
      m_questImageEditor.setImage( null, img );
    }  //end if

  } //end setQuestionImage()

  public ImageEditor getQuestionImageEditor()
  {
    return m_questImageEditor;

  } //end getQuestionImageEditor()

  public boolean getImageOnTop()
  {
    // Top and bottom are stored as positions 2 and 8; any other position makes both getImageOnTop
    // and getImageOnBottm return false.
    return m_questImageEditor.getImagePosition() == 2;

  } //end getImageOnTop()

  public void setImageOnTop( boolean imTop )
  {
    // False does not just clear "on top"; it moves the image to the bottom.
    if ( imTop )
    {
      m_questImageEditor.setImagePosition( 2 );
    }
    else
    {
      m_questImageEditor.setImagePosition( 8 );
    }  //end if

  } //end setImageOnTop()

  public boolean getImageOnBottm()
  {
    return m_questImageEditor.getImagePosition() == 8;

  } //end getImageOnBottom()

  public void setImageonBottom( boolean imBot )
  {
    // False moves the image to the top.
    if ( imBot )
    {
      m_questImageEditor.setImagePosition( 8 );
    }
    else
    {
      m_questImageEditor.setImagePosition( 2 );
    }  //end if

  } //end setImageOnBottom()

  public int getImageFilterType()
  {
    return m_questImageEditor.getDocument().getImageFilterType();

  } //end getImageFilterType()

  public void setImageFilterType( int filterType )
  {
    m_questImageEditor.getDocument().setImageFilterType( filterType );

  } //end setImageFilterType()

  public Vector getImageLabels()
  {
    ImageEditorDocument doc = m_questImageEditor.getDocument();
    // The document stores hot spots; callers see them as image labels.
    return ImageEditorConverters.hotSpotsToImageLabels( doc.getHotSpots() );

  } //end getImageLabels()

  public void setImageLabels( Vector labels )
  {
    ImageEditorDocument doc = m_questImageEditor.getDocument();
    // Replaces the document's hot spots with ones converted from the given labels.
    doc.setHotSpots( ImageEditorConverters.imageLabelsToHotSpots( labels ) );

  } //end setImageLabels()

  public void setDeviceView( String deviceView )
  {
    m_questImageEditor.setDeviceView( deviceView );

  } //end setDeviceView()

  private ImageIcon createImageIcon( String filename, String description )
  {
    URL url = getClass().getResource( filename );

    if ( url == null )
    {
      return null;
    }

    return new ImageIcon( url, description );

  } //end createImageIcon()

  /**
   * Question text binds to the pane's "text" property; the other four models are bound on the
   * image editor's document, with null for its fifth argument.
   */
  public void bind( ValueModel questionText,
      ValueModel image,
      ValueModel imagePosition,
      ValueModel imageFilterType,
      ValueModel imageLabels )
  {
    BindingHelper.connect( questionText, m_questText, "text" );
    ImageEditorDocument doc = this.m_questImageEditor.getDocument();
    doc.bind( image, imagePosition, imageFilterType, imageLabels, null );
  }

}  //end GenericQuestionPanel
