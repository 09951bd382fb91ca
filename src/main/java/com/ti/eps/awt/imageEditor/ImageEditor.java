package com.ti.eps.awt.imageEditor;

import com.ti.eps.awt.imageEditor.resources.ResourceManager;
import com.ti.eps.awt.imageFilters.FilterUtilities;
import com.ti.eps.awt.imageFilters.ImageData;
import com.ti.eps.awt.imageIO.ImageReaderWriter;
import com.ti.eps.awt.userFeedback.UserInformationDisplayInterface;
import com.ti.eps.device.DeviceFactory;
import com.ti.eps.device.DeviceSettings;
import com.ti.eps.util.profiles.ProfileManager;
import com.ti.eps.util.profiles.UserProperty;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.filechooser.FileNameExtensionFilter;

import com.ti.eps.util.actions.ApplicationAbstractAction;

/**
 * The picture editor of the customizers. The author opens or pastes a picture, sees it as the
 * chosen device shows it, sets where it stands beside the text and how the device fits it and,
 * where the options allow, places hot spots with one-character labels (plain, correct or
 * incorrect) and draws paths through them.
 * <p>
 * The options are the sum of the tool bits below; each bit puts one tool on the editor's tool
 * bars. Bits this class does not name are not read. The CUT, COPY, PASTE and DELETE actions
 * (getAction) are there whatever the options: cut, copy and paste work on the picture, delete
 * removes the selected hot spot, or the picture when none is selected.
 * <p>
 * Mouse: a spot tool puts a new spot where it is clicked, or selects the spot under the pointer;
 * the path tool adds the spot under the pointer (or a new one) to the active path, creating a
 * path when there is none; the select tool selects and drags spots. A letter or digit typed
 * while a spot is selected becomes its label.
 */
public class ImageEditor extends JPanel
{
    /** Places hot spots that are correct answers. */
    public static final int CORRECT_HOT_SPOT_TOOL = 1 << 0;
    /** Places hot spots that are incorrect answers. */
    public static final int INCORRECT_HOT_SPOT_TOOL = 1 << 1;
    /** Places plain labelled hot spots (image labels, points to connect). */
    public static final int HOT_SPOT_TOOL = 1 << 2;
    /** Draws paths through hot spots, with a button for a new path. */
    public static final int PATH_TOOL = 1 << 3;
    /** Selects and moves hot spots. */
    public static final int SELECT_TOOL = 1 << 4;
    /** Opens a picture file. */
    public static final int OPEN_TOOL = 1 << 5;
    /** Shows or hides the label of the selected hot spot. */
    public static final int LABEL_TOOL = 1 << 6;
    /** Button for the CUT action. */
    public static final int CUT_TOOL = 1 << 7;
    /** Button for the COPY action. */
    public static final int COPY_TOOL = 1 << 8;
    /** Check box: the other orders of the active path count as correct. */
    public static final int PATH_ALTERNATIVES_TOOL = 1 << 9;
    /** Check box: several hot spots may be correct. */
    public static final int MULTI_CORRECT_TOOL = 1 << 10;
    /** Button for the PASTE action. */
    public static final int PASTE_TOOL = 1 << 11;
    /** Button for the DELETE action. */
    public static final int DELETE_TOOL = 1 << 13;
    /** Picture above or below the text. */
    public static final int IMAGE_POSITION_TOOL = 1 << 14;
    /** Fit or crop on the device. */
    public static final int FILTER_TYPE_TOOL = 1 << 15;
    /** Shows the picture as the device shows it. */
    public static final int DEVICE_VIEW_TOOL = 1 << 16;

    /** The tools of the two-argument constructor: a picture with labels. */
    public static final int DEFAULT_OPTIONS = HOT_SPOT_TOOL | SELECT_TOOL | OPEN_TOOL | LABEL_TOOL
            | CUT_TOOL | COPY_TOOL | PASTE_TOOL | DELETE_TOOL | IMAGE_POSITION_TOOL
            | FILTER_TYPE_TOOL | DEVICE_VIEW_TOOL;

    private static final int SPOT_RADIUS = 5;
    /** Room around the picture for the spots and labels at its edges. */
    static final int MARGIN = 14;

    private final int m_options;
    private final ProfileManager m_profileManager;
    private final UserInformationDisplayInterface m_uid;
    private final ImageEditorDocument m_document = new ImageEditorDocument();
    private final Map m_actions = new HashMap();
    private final Canvas m_canvas = new Canvas();

    /** The tool bit of the mouse tool in use. */
    private int m_tool = 0;
    private HotSpotAnnotation m_selected = null;
    private DeviceSettings m_device = null;
    private boolean m_deviceView = false;
    private boolean m_interactive = true;
    /** The device's picture, built when needed; null when it must be built again. */
    private ImageData m_deviceImage = null;

    private JToggleButton m_topButton, m_bottomButton, m_fitButton, m_cropButton;
    private JCheckBox m_multiCorrectBox, m_pathAltsBox;

    public ImageEditor(ProfileManager pm, UserInformationDisplayInterface uid)
    {
        this(DEFAULT_OPTIONS, pm, uid);
    }

    /**
     * @param options the sum of the tool bits that the editor offers
     * @param pm where the folder of the open dialog comes from; may be null
     * @param uid where the editor tells the author why something was refused
     */
    public ImageEditor(int options, ProfileManager pm, UserInformationDisplayInterface uid)
    {
        super(new BorderLayout());
        m_options = options;
        m_profileManager = pm;
        m_uid = uid;
        setFocusable(true);
        createActions();
        add(createToolBars(), BorderLayout.NORTH);
        JScrollPane sp = new JScrollPane(m_canvas);
        sp.setPreferredSize(new Dimension(260, 200));
        add(sp, BorderLayout.CENTER);

        m_document.addImageEditorDocumentListener(new ImageEditorDocumentListener()
        {
            public void documentChanged(ImageEditorDocumentChangeEvent e)
            {
                updateFromDocument();
            }
        });
        addKeyListener(new KeyAdapter()
        {
            public void keyTyped(KeyEvent e)
            {
                labelSelected(e.getKeyChar());
            }
        });
        bindKey("DELETE", "DELETE");
        bindKey("ctrl X", "CUT");
        bindKey("ctrl C", "COPY");
        bindKey("ctrl V", "PASTE");
        updateFromDocument();
    }

    public ImageEditorDocument getDocument()
    {
        return m_document;
    }

    /**
     * @param fileName where the picture came from (not used)
     * @param image the picture; null removes it
     */
    public void setImage(String fileName, Image image)
    {
        m_document.setImage(image);
    }

    public Image getImage()
    {
        return m_document.getImage();
    }

    /**
     * @return ImageEditorDocument.IMAGE_TOP or IMAGE_BOTTOM
     */
    public int getImagePosition()
    {
        return m_document.getImagePosition();
    }

    public void setImagePosition(int position)
    {
        m_document.setImagePosition(position);
    }

    /**
     * Chooses the device the picture is shown for.
     * @param learningTool a device type such as "TI-83 Plus"; an unknown one shows the picture as
     * it is
     */
    public void setDeviceView(String learningTool)
    {
        m_device = (learningTool == null) ? null : DeviceFactory.getDeviceSettings(learningTool);
        m_deviceImage = null;
        m_canvas.revalidate();
        m_canvas.repaint();
    }

    /**
     * @param interactive false while the customizer runs without the author (spell checking):
     * refusals then go to the status line instead of a message box
     */
    public void setInteractiveMode(boolean interactive)
    {
        m_interactive = interactive;
    }

    /**
     * @param name "CUT", "COPY", "PASTE" or "DELETE"
     */
    public Action getAction(String name)
    {
        return (Action)m_actions.get(name);
    }

    // ---------------------------------------------------------------- actions and tool bars

    /**
     * An action whose name, tooltip and icon come from the editor's bundles under
     * ImageEditor.<i>key</i>.
     */
    private abstract class EditorAction extends ApplicationAbstractAction
    {
        EditorAction(String key)
        {
            super(ResourceManager.getString("ImageEditor." + key + ".text"),
                  ResourceManager.getString("ImageEditor." + key + ".tooltip"),
                  ResourceManager.getImageIcon(key), null, null, null,
                  ResourceManager.getMnemonicInfo("ImageEditor." + key + ".mnemonic"));
        }
    }

    private void createActions()
    {
        m_actions.put("CUT", new EditorAction("cut")
        {
            public void actionPerformed(ActionEvent e)
            {
                if (copyImage())
                    m_document.setImage(null);
            }
        });
        m_actions.put("COPY", new EditorAction("copy")
        {
            public void actionPerformed(ActionEvent e)
            {
                copyImage();
            }
        });
        m_actions.put("PASTE", new EditorAction("paste")
        {
            public void actionPerformed(ActionEvent e)
            {
                pasteImage();
            }
        });
        m_actions.put("DELETE", new EditorAction("delete")
        {
            public void actionPerformed(ActionEvent e)
            {
                if (m_selected != null)
                    m_document.removeHotSpot(m_selected);
                else
                    m_document.setImage(null);
            }
        });
        m_actions.put("OPEN", new EditorAction("open")
        {
            public void actionPerformed(ActionEvent e)
            {
                openImage();
            }
        });
        m_actions.put("LABEL", new EditorAction("label")
        {
            public void actionPerformed(ActionEvent e)
            {
                if (m_selected != null)
                    m_document.toggleHotSpotLabel(m_selected);
            }
        });
        m_actions.put("NEW_PATH", new EditorAction("newPath")
        {
            public void actionPerformed(ActionEvent e)
            {
                try
                {
                    m_document.addPath(null);
                }
                catch (MaxPathsExceededException ex)
                {
                    warn("ImageEditor.error.maxPaths.text", ex.getMax());
                }
            }
        });
    }

    private void bindKey(String stroke, String action)
    {
        getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(stroke), action);
        getActionMap().put(action, getAction(action));
    }

    private boolean has(int tool)
    {
        return (m_options & tool) != 0;
    }

    private JComponent createToolBars()
    {
        JToolBar tools = newToolBar();
        ButtonGroup toolGroup = new ButtonGroup();
        addTool(tools, toolGroup, SELECT_TOOL, "select");
        addTool(tools, toolGroup, HOT_SPOT_TOOL, "hotSpot");
        addTool(tools, toolGroup, CORRECT_HOT_SPOT_TOOL, "correctHotSpot");
        addTool(tools, toolGroup, INCORRECT_HOT_SPOT_TOOL, "incorrectHotSpot");
        addTool(tools, toolGroup, PATH_TOOL, "path");
        addButton(tools, LABEL_TOOL, "LABEL");
        addButton(tools, PATH_TOOL, "NEW_PATH");
        if (has(PATH_ALTERNATIVES_TOOL))
        {
            m_pathAltsBox = newCheckBox("pathAlternatives");
            m_pathAltsBox.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    if (m_document.getActivePath() != null)
                        m_document.updatePathAlts(m_document.getActivePath(), m_pathAltsBox.isSelected());
                }
            });
            tools.add(m_pathAltsBox);
        }
        if (has(MULTI_CORRECT_TOOL))
        {
            m_multiCorrectBox = newCheckBox("multiCorrect");
            m_multiCorrectBox.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    try
                    {
                        m_document.setMultiCorrectResponse(m_multiCorrectBox.isSelected());
                    }
                    catch (MaxCorrectHotSpotsExceededException ex)
                    {
                        m_multiCorrectBox.setSelected(true);
                        warn("ImageEditor.error.multiCorrect.text", ex.getMax());
                    }
                }
            });
            tools.add(m_multiCorrectBox);
        }

        JToolBar picture = newToolBar();
        addButton(picture, OPEN_TOOL, "OPEN");
        addButton(picture, CUT_TOOL, "CUT");
        addButton(picture, COPY_TOOL, "COPY");
        addButton(picture, PASTE_TOOL, "PASTE");
        addButton(picture, DELETE_TOOL, "DELETE");

        JToolBar view = newToolBar();
        if (has(IMAGE_POSITION_TOOL))
        {
            ButtonGroup g = new ButtonGroup();
            m_topButton = newToggle(view, g, "imageontop", new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    m_document.setImagePosition(ImageEditorDocument.IMAGE_TOP);
                }
            });
            m_bottomButton = newToggle(view, g, "imageonbottom", new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    m_document.setImagePosition(ImageEditorDocument.IMAGE_BOTTOM);
                }
            });
        }
        if (has(FILTER_TYPE_TOOL))
        {
            view.addSeparator();
            ButtonGroup g = new ButtonGroup();
            m_fitButton = newToggle(view, g, "filterFit", new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    m_document.setImageFilterType(ImageEditorDocument.FILTER_FIT);
                }
            });
            m_cropButton = newToggle(view, g, "filterCrop", new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    m_document.setImageFilterType(ImageEditorDocument.FILTER_CROP);
                }
            });
        }
        if (has(DEVICE_VIEW_TOOL))
        {
            view.addSeparator();
            newToggle(view, null, "deviceView", new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    m_deviceView = ((JToggleButton)e.getSource()).isSelected();
                    m_canvas.revalidate();
                    m_canvas.repaint();
                }
            });
        }

        JPanel bars = new JPanel(new GridLayout(0, 1));
        if (tools.getComponentCount() > 0)
            bars.add(tools);
        if (picture.getComponentCount() > 0)
            bars.add(picture);
        if (view.getComponentCount() > 0)
            bars.add(view);
        return bars;
    }

    private static JToolBar newToolBar()
    {
        JToolBar tb = new JToolBar();
        tb.setFloatable(false);
        tb.setRollover(true);
        return tb;
    }

    private static void setUp(AbstractButton b, String key)
    {
        b.setText(ResourceManager.getString("ImageEditor." + key + ".text"));
        b.setToolTipText(ResourceManager.getString("ImageEditor." + key + ".tooltip"));
        b.setFocusable(false);
    }

    private JCheckBox newCheckBox(String key)
    {
        JCheckBox b = new JCheckBox();
        setUp(b, key);
        b.setOpaque(false);
        return b;
    }

    private JToggleButton newToggle(JToolBar tb, ButtonGroup g, String key, ActionListener onSelect)
    {
        JToggleButton b = new JToggleButton(ResourceManager.getImageIcon(key));
        setUp(b, key);
        b.addActionListener(onSelect);
        if (g != null)
            g.add(b);
        tb.add(b);
        return b;
    }

    /**
     * Adds a mouse tool; the first one added is the tool in use.
     */
    private void addTool(JToolBar tb, ButtonGroup g, final int tool, String key)
    {
        if (!has(tool))
            return;
        JToggleButton b = newToggle(tb, g, key, new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                m_tool = tool;
            }
        });
        if (m_tool == 0)
        {
            m_tool = tool;
            b.setSelected(true);
        }
    }

    private void addButton(JToolBar tb, int tool, String action)
    {
        if (has(tool))
        {
            AbstractButton b = tb.add(getAction(action));
            b.setHideActionText(false);
            b.setVerticalTextPosition(AbstractButton.CENTER);
            b.setHorizontalTextPosition(AbstractButton.TRAILING);
            b.setFocusable(false);
        }
    }

    /**
     * Brings the tool bars, the selection and the picture in line with the document.
     */
    private void updateFromDocument()
    {
        if (m_selected != null && !m_document.getHotSpots().contains(m_selected))
            m_selected = null;
        int pos = m_document.getImagePosition();
        if (m_topButton != null)
        {
            m_topButton.setSelected(pos == ImageEditorDocument.IMAGE_TOP);
            m_bottomButton.setSelected(pos == ImageEditorDocument.IMAGE_BOTTOM);
        }
        int filter = m_document.getImageFilterType();
        if (m_fitButton != null)
        {
            m_fitButton.setSelected(filter == ImageEditorDocument.FILTER_FIT);
            m_cropButton.setSelected(filter == ImageEditorDocument.FILTER_CROP);
        }
        if (m_multiCorrectBox != null)
            m_multiCorrectBox.setSelected(m_document.isMultiCorrectResponse());
        if (m_pathAltsBox != null)
        {
            Path active = m_document.getActivePath();
            m_pathAltsBox.setEnabled(active != null);
            m_pathAltsBox.setSelected(active != null && active.isGenAlts());
        }
        m_deviceImage = null;
        m_canvas.revalidate();
        m_canvas.repaint();
    }

    /**
     * Tells the author why something was refused: a message box in interactive mode, else the
     * status line.
     */
    private void warn(String key, int max)
    {
        String msg = ResourceManager.getString(key, new Object[] {Integer.valueOf(max)});
        if (m_uid == null)
            return;
        if (m_interactive)
            m_uid.displayWarning(msg);
        else
            m_uid.displayStatus(msg);
    }

    // ---------------------------------------------------------------- picture and clipboard

    private void openImage()
    {
        JFileChooser fc = new JFileChooser();
        if (m_profileManager != null)
        {
            String dir = m_profileManager.getProperty(UserProperty.ResourceDir);
            if (dir != null)
                fc.setCurrentDirectory(new File(dir));
        }
        fc.setFileFilter(new FileNameExtensionFilter(
                ResourceManager.getString("ImageEditor.openDialog.filter.text"),
                ImageIO.getReaderFileSuffixes()));
        if (fc.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
            return;
        try
        {
            m_document.setImage(ImageReaderWriter.read(fc.getSelectedFile().getPath()));
        }
        catch (Exception e)
        {
            warn("ImageEditor.error.open.text", 0);
        }
    }

    private boolean copyImage()
    {
        final Image image = m_document.getImage();
        if (image == null)
            return false;
        Transferable t = new Transferable()
        {
            public DataFlavor[] getTransferDataFlavors()
            {
                return new DataFlavor[] {DataFlavor.imageFlavor};
            }

            public boolean isDataFlavorSupported(DataFlavor flavor)
            {
                return DataFlavor.imageFlavor.equals(flavor);
            }

            public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException
            {
                if (!isDataFlavorSupported(flavor))
                    throw new UnsupportedFlavorException(flavor);
                return image;
            }
        };
        try
        {
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(t, null);
            return true;
        }
        catch (IllegalStateException e)
        {
            return false; // the clipboard is busy
        }
    }

    private void pasteImage()
    {
        try
        {
            Clipboard clip = Toolkit.getDefaultToolkit().getSystemClipboard();
            if (clip.isDataFlavorAvailable(DataFlavor.imageFlavor))
                m_document.setImage((Image)clip.getData(DataFlavor.imageFlavor));
        }
        catch (Exception e)
        {
            warn("ImageEditor.error.paste.text", 0);
        }
    }

    /**
     * The picture as it is drawn: through the device's filters in device view.
     */
    private ImageData getShownImage()
    {
        Image image = m_document.getImage();
        if (image == null)
            return null;
        if (!m_deviceView || m_device == null)
            return new ImageData(image, new AffineTransform());
        if (m_deviceImage == null)
            m_deviceImage = FilterUtilities.applyFilter(image,
                    m_device.getImageFilters(m_document.getImageFilterType()));
        return m_deviceImage;
    }

    // ---------------------------------------------------------------- hot spots

    private void labelSelected(char c)
    {
        if (m_selected == null || !Character.isLetterOrDigit(c))
            return;
        try
        {
            m_document.setHotSpotLabel(m_selected, String.valueOf(Character.toUpperCase(c)));
        }
        catch (DuplicatedLabelException e)
        {
            warn("ImageEditor.error.duplicatedLabel.text", 0);
        }
        catch (IllegalArgumentException e)
        {
            // not one of the label characters
        }
    }

    /**
     * Adds a new hot spot of the kind the tool places, with the next free label.
     * @return the spot, or null when the document refused it
     */
    private HotSpotAnnotation addHotSpot(int tool, Point p)
    {
        HotSpotAnnotation hsa;
        if (tool == CORRECT_HOT_SPOT_TOOL)
            hsa = new CorrectHotSpotAnnotation(p);
        else if (tool == INCORRECT_HOT_SPOT_TOOL)
            hsa = new IncorrectHotSpotAnnotation(p);
        else
            hsa = new HotSpotAnnotation(p);
        hsa.setLabel(String.valueOf(m_document.createDefaultLabel()));
        try
        {
            m_document.addHotSpot(hsa);
            return hsa;
        }
        catch (MaxHotSpotsExceededException e)
        {
            warn("ImageEditor.error.maxHotSpots.text", e.getMax());
        }
        catch (MaxCorrectHotSpotsExceededException e)
        {
            warn("ImageEditor.error.maxCorrectHotSpots.text", e.getMax());
        }
        return null;
    }

    /**
     * The hot spot drawn at a point of the canvas, or null.
     */
    private HotSpotAnnotation hotSpotAt(Point viewPoint, AffineTransform tx)
    {
        List spots = m_document.getHotSpots();
        for (int i = spots.size() - 1; i >= 0; i--)
        {
            HotSpotAnnotation hsa = (HotSpotAnnotation)spots.get(i);
            Point p = toView(hsa.getTargetPoint(), tx);
            if (p != null && p.distance(viewPoint) <= SPOT_RADIUS + 2)
                return hsa;
        }
        return null;
    }

    /**
     * From picture coordinates to the canvas: through the shown picture's filters, then past the
     * margin.
     */
    private static AffineTransform viewTransform(ImageData shown)
    {
        AffineTransform tx = AffineTransform.getTranslateInstance(MARGIN, MARGIN);
        tx.concatenate(shown.getTransform());
        return tx;
    }

    private static Point toView(Point p, AffineTransform tx)
    {
        if (p == null)
            return null;
        Point v = new Point();
        tx.transform(p, v);
        return v;
    }

    private static Point toImage(Point v, AffineTransform tx)
    {
        try
        {
            Point p = new Point();
            tx.inverseTransform(v, p);
            return p;
        }
        catch (NoninvertibleTransformException e)
        {
            return null;
        }
    }

    /**
     * Draws the picture with its paths and hot spots, and takes the mouse.
     */
    private class Canvas extends JComponent
    {
        private boolean m_dragging = false;

        Canvas()
        {
            MouseAdapter ma = new MouseAdapter()
            {
                public void mousePressed(MouseEvent e)
                {
                    ImageEditor.this.requestFocusInWindow();
                    pressed(e.getPoint());
                }

                public void mouseDragged(MouseEvent e)
                {
                    if (m_dragging && m_selected != null)
                    {
                        ImageData shown = getShownImage();
                        Point p = (shown == null) ? null : toImage(e.getPoint(), viewTransform(shown));
                        if (p != null)
                            m_document.moveHotSpot(m_selected, p);
                    }
                }

                public void mouseReleased(MouseEvent e)
                {
                    m_dragging = false;
                }
            };
            addMouseListener(ma);
            addMouseMotionListener(ma);
        }

        private void pressed(Point viewPoint)
        {
            ImageData shown = getShownImage();
            if (shown == null)
                return;
            AffineTransform tx = viewTransform(shown);
            HotSpotAnnotation hit = hotSpotAt(viewPoint, tx);
            Point p = toImage(viewPoint, tx);
            if (p == null)
                return;
            if (m_tool == PATH_TOOL)
            {
                if (m_document.getActivePath() == null)
                {
                    try
                    {
                        m_document.addPath(null);
                    }
                    catch (MaxPathsExceededException e)
                    {
                        warn("ImageEditor.error.maxPaths.text", e.getMax());
                        return;
                    }
                }
                if (hit == null)
                    hit = addHotSpot(HOT_SPOT_TOOL, p);
                if (hit != null)
                    m_document.addToPath(hit);
            }
            else if (hit == null && m_tool != SELECT_TOOL && m_tool != 0)
            {
                hit = addHotSpot(m_tool, p);
            }
            m_selected = hit;
            m_dragging = (hit != null && m_tool == SELECT_TOOL);
            repaint();
        }

        public Dimension getPreferredSize()
        {
            ImageData shown = getShownImage();
            if (shown == null)
                return new Dimension(200, 150);
            Image img = shown.getDestinationImage();
            return new Dimension(Math.max(1, img.getWidth(this)) + MARGIN * 2,
                                 Math.max(1, img.getHeight(this)) + MARGIN * 2);
        }

        protected void paintComponent(Graphics g0)
        {
            Graphics2D g = (Graphics2D)g0.create();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, getWidth(), getHeight());
            ImageData shown = getShownImage();
            if (shown == null)
            {
                g.setColor(Color.GRAY);
                g.drawString(ResourceManager.getString("ImageEditor.noImage.text"), 8, 20);
                g.dispose();
                return;
            }
            g.drawImage(shown.getDestinationImage(), MARGIN, MARGIN, this);
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            AffineTransform tx = viewTransform(shown);

            for (Iterator i = m_document.getPaths().iterator(); i.hasNext();)
            {
                Path path = (Path)i.next();
                boolean active = (path == m_document.getActivePath());
                g.setColor(active ? Color.BLUE : Color.DARK_GRAY);
                g.setStroke(new BasicStroke(active ? 2.5f : 1.5f));
                Point last = null;
                for (int k = 0; k < path.getNumHotSpots(); k++)
                {
                    Point p = toView(path.getHotSpot(k).getTargetPoint(), tx);
                    if (p != null && last != null)
                        g.drawLine(last.x, last.y, p.x, p.y);
                    if (p != null)
                        last = p;
                }
            }

            g.setStroke(new BasicStroke(1.5f));
            for (Iterator i = m_document.getHotSpots().iterator(); i.hasNext();)
            {
                HotSpotAnnotation hsa = (HotSpotAnnotation)i.next();
                Point p = toView(hsa.getTargetPoint(), tx);
                if (p != null)
                    paintHotSpot(g, hsa, p);
            }
            g.dispose();
        }

        private void paintHotSpot(Graphics2D g, HotSpotAnnotation hsa, Point p)
        {
            int r = SPOT_RADIUS;
            if (hsa instanceof IncorrectHotSpotAnnotation)
            {
                g.setColor(Color.RED);
                g.drawLine(p.x - r, p.y - r, p.x + r, p.y + r);
                g.drawLine(p.x - r, p.y + r, p.x + r, p.y - r);
            }
            else
            {
                g.setColor(hsa instanceof CorrectHotSpotAnnotation ? new Color(0, 160, 0) : Color.ORANGE);
                g.fillOval(p.x - r, p.y - r, 2 * r, 2 * r);
                g.setColor(Color.BLACK);
                g.drawOval(p.x - r, p.y - r, 2 * r, 2 * r);
            }
            if (hsa == m_selected)
            {
                g.setColor(Color.MAGENTA);
                g.drawRect(p.x - r - 3, p.y - r - 3, 2 * r + 6, 2 * r + 6);
            }
            if (hsa.isShowingLabel())
            {
                g.setColor(Color.BLACK);
                g.drawString(hsa.getLabel(), p.x + r + 2, p.y - r);
            }
        }
    }
}
