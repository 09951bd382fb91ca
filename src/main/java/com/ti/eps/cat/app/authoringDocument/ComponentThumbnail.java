/*
 * Draws a ComponentDataModel into a fixed 192x128 RGB image and returns it as an icon.
 * createThumbnailIcon paints a white background and gray border, then the question, then an image
 * badge if the item has an image, then the answers. drawQuestion returns the y offset where the
 * answers start, and the badge decides their x indent. The panel form places that icon in a
 * JLabel. A static map from item type to icon is built when the class loads, from the
 * ComponentFactory proxies that allow creation.
 */
package com.ti.eps.cat.app.authoringDocument;

import com.ti.eps.content.dataModel.Answer;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.FIBAnswer;
import com.ti.eps.content.dataModel.FIBDropDownAnswer;
import com.ti.eps.content.dataModel.adapters.ComponentDataModelAdapter;
import com.ti.eps.content.dataModel.utilities.ComponentPreview;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.image.BufferedImage;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import resources.ResourceManager;

public class ComponentThumbnail extends JPanel implements ComponentPreview {

  private static int THUMBNAIL_WIDTH = 192;
  private static int THUMBNAIL_HEIGHT = 128;
  private static int THUMBNAIL_MARGIN = 2;
  private static int NO_IMAGE_ANSWER_TEXT_X_OFFSET = 20;
  private static int ANSWER_TEXT_Y_OFFSET_FOR_EMPTY_QUESTION = 40;
  private static int MAX_QUESTION_TEXT_SIZE = 100;  
  private static int MAX_ANSWER_DISPLAY_COUNT = 3;
  private static int MAX_QUESTION_LINE_COUNT = 4;
  
  private static int BADGE_ICON_X_LOCATION = THUMBNAIL_MARGIN;
  /**
   * The badge y is fixed, whatever height the question text takes.
   */
  private static int BADGE_ICON_Y_LOCATION = 66;
  
  /**
   * Built once when the class loads, so ComponentFactory must already hold its proxies by then.
   */
  protected static Map<String, Icon> itemTypeToIconMap = createItemTypeToIconMap();

  public ComponentThumbnail() {
  }

  public ComponentThumbnail(ComponentDataModel item) {
        setComponent(item); 
}

  public void setComponent(ComponentDataModel item) {
    // Replaces any earlier thumbnail, so repeated calls show only the latest item.
    removeAll();
    add(new JLabel(createThumbnailIcon(item, false)));
  }

  private static String[] splitParagraphs(String inStr) {
      String[] strArr = { "" };
      try {
          // A null input makes split throw. The single empty-string array is then returned, and
          // the callers skip empty segments.
          strArr  = inStr.split("\n");
      } catch (Exception e) {
          
      }
      return strArr;
  }
  
  public static Icon createThumbnailIcon(ComponentDataModel item, boolean isSelected) {
    // The RGB image has no alpha channel, so the white fill below sets every pixel before drawing.
    BufferedImage img = new BufferedImage(THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = img.createGraphics();
    
    // background
    g.setColor(Color.WHITE);
    g.fillRect(0, 0, img.getWidth(), img.getHeight());
    
    // border
    g.setColor(Color.GRAY);
    // Subtracting one keeps the right and bottom edges of the border inside the image.
    g.drawRect(0, 0, img.getWidth() - 1, img.getHeight() - 1);
    
    // question
    g.setFont(new Font("TI Uni", Font.PLAIN, 12));
    g.setColor(Color.BLACK); 
    float xoff = THUMBNAIL_MARGIN;
    float yoff = THUMBNAIL_MARGIN;
    yoff = drawQuestion(item, g, xoff, yoff, isSelected);    
    
    // image
    if (item.getImage() != null) {
      Icon badgeIcon = ResourceManager.getImageIcon("imageBadgeLCC");
      badgeIcon.paintIcon(null, g,BADGE_ICON_X_LOCATION ,BADGE_ICON_Y_LOCATION);
      // Answers are indented past the badge plus three margins. For example, a 16-pixel-wide badge
      // gives an xoff of 16 + 6 = 22.
      xoff = badgeIcon.getIconWidth() + 3*THUMBNAIL_MARGIN;
    } else {
      xoff = NO_IMAGE_ANSWER_TEXT_X_OFFSET;
    }
    
    // answer
    drawAnswer(item, g, xoff, yoff, isSelected);
    g.dispose();

    return new ImageIcon(img);
  }
  
  public static String getItemQuestionText(ComponentDataModel m_model, boolean isSelected) {
    StringBuffer itemText = new StringBuffer();
    
    if (m_model != null) {
        // A null model yields an empty string, which drawQuestion treats as no question.
        itemText.append(m_model.getExtendedQuestionText(isSelected));
    }
    
    return itemText.toString();
  }
  
  protected static float drawQuestion(ComponentDataModel item, Graphics2D g, float xoff, float startYoff, boolean isSelected) {
    float yoff = startYoff;
    String qStr =getItemQuestionText(item, isSelected);
    // An empty question skips drawing, and answers start at a fixed y of 40 whatever startYoff
    // was.
    if (qStr != null && qStr.length() > 0) {
        String[] qStrArr = splitParagraphs(qStr);
        
        // The counter is shared by all paragraphs, so the four-line cap applies to the whole
        // question. The post-increment allows lines counted 0 through 3, and the fifth check (4 <
        // 4) stops.
        int lineCnt = 0;
        for (int i = 0; i < qStrArr.length; i++) {
            String qStrSeg = qStrArr[i];
        
            if (qStrSeg.length() > 0) {
                AttributedString qText = new AttributedString(qStrSeg);
                qText.addAttribute(TextAttribute.FONT, new Font("TI Uni", Font.PLAIN, 12));
                LineBreakMeasurer lm = new LineBreakMeasurer(qText.getIterator(), g.getFontRenderContext());
                AttributedCharacterIterator aci = qText.getIterator();
                while (lm.getPosition() < aci.getEndIndex() && lineCnt++ < MAX_QUESTION_LINE_COUNT) {
                  // The wrap width is fixed at 192 - 4 = 188, whatever xoff is.
                  TextLayout layout = lm.nextLayout(THUMBNAIL_WIDTH-4);
                  // Adds the ascent before drawing to reach the baseline, then the descent and
                  // leading to reach the top of the next line.
                  yoff += layout.getAscent();
                  layout.draw(g, xoff, yoff);
                  yoff += layout.getDescent() + layout.getLeading();
                }
            }
         }
        return yoff + THUMBNAIL_MARGIN;
    }
    return  ANSWER_TEXT_Y_OFFSET_FOR_EMPTY_QUESTION;
  }
  
  protected static void drawAnswer(ComponentDataModel item, Graphics2D g, float xoff, float yoff, boolean isSelected) {
    
    boolean hitFib = false;
    
    Vector answers = item.getAnswers();
    // Sorting a copy leaves the order of the model's own vector unchanged.
    Vector ansCopy = (Vector )answers.clone();
    Collections.sort(ansCopy, ComponentDataModelAdapter.answerComparator);
    ComponentDataModelAdapter.reassignXYAnswers(ansCopy);
    for (Iterator it=ansCopy.iterator(); it.hasNext();) {
      Object obj = it.next();
      
      if (obj instanceof Answer) {
        yoff = drawAnswer((Answer)obj, g, xoff, yoff);
      } else if (obj instanceof FIBAnswer) {
        FIBAnswer fibAnswer = (FIBAnswer)obj;

        // Only the first drop-down fill-in answer is expanded into its choices. Other fill-in
        // answers draw nothing.
        if (fibAnswer instanceof FIBDropDownAnswer && !hitFib) {
            hitFib = true;
            FIBDropDownAnswer fibDropDownAnswer = (FIBDropDownAnswer)fibAnswer;
            for (Object obj1 : fibDropDownAnswer.getChoices()) {
              if (obj1 instanceof Answer) {
                yoff = drawAnswer((Answer)obj1, g, xoff, yoff);
              }
            }
        }
      }
    }
  }
  
  protected static float drawAnswer(Answer ans, Graphics2D g, float xoff, float yoff) {
    String aStr = "";
    String ansid = ans.getID();
    // Prefixes the ID, so ID "B" with text "7" draws "B. 7". An entry with neither an ID nor text
    // is skipped and the y offset is unchanged.
    if (ansid != null && !ansid.equals("")) {
        aStr +=  ansid + ". ";
    }
    String answer = ans.getText();
    if (answer == null) answer = "";
    if ((ansid == null || ansid.length() == 0) && answer.equals("") )
        return yoff;  // ignore empty/unused answers
    
    aStr += answer;
    
    String[] aStrArr = splitParagraphs(aStr);
    
    for (int i = 0; i < aStrArr.length; i++) {
        String aStrSeg = aStrArr[i];
        
        if (aStrSeg.length() > 0 && aStr.length() > 0) {
            AttributedString aText = new AttributedString(aStrSeg);
            aText.addAttribute(TextAttribute.FONT, new Font("TI Uni", Font.PLAIN, 12));
            LineBreakMeasurer lm = new LineBreakMeasurer(aText.getIterator(), g.getFontRenderContext());
            AttributedCharacterIterator aci = aText.getIterator();
            // Answer lines have no count limit. Text that runs below y 128 falls outside the
            // image.
            while(lm.getPosition() < aci.getEndIndex()) {
              // The wrap width shrinks with the indent. Without an image it is 192 - 20 = 172.
              TextLayout layout = lm.nextLayout(THUMBNAIL_WIDTH - xoff);
              yoff += layout.getAscent();
              layout.draw(g, xoff, yoff);
              yoff += layout.getDescent() + layout.getLeading();
            }
        }
    }
    return yoff;
  }
  
  protected static Map<String, Icon> createItemTypeToIconMap() {
    Map<String, Icon> map = new HashMap();
    
    for (int i=0; i<ComponentFactory.getSize(); i++) {
      ComponentProxy cp = ComponentFactory.getComponentProxy(i);

    // Only proxies that allow creation are mapped. A later proxy with the same item type
    // overwrites the icon of an earlier one.
    if(!cp.getAllowCreate().equals(Boolean.FALSE)){
        String itemType = ((ComponentDataModel )cp.getDataModel()).getItemType();
        map.put(itemType, cp.getIcon());
    }
    }
    
    return map;
  }
  
}
