package com.ti.eps.cat.util.binding;

import com.jgoodies.binding.value.AbstractConverter;
import com.jgoodies.binding.value.ValueModel;
import com.ti.eps.awt.imageEditor.CorrectHotSpotAnnotation;
import com.ti.eps.awt.imageEditor.HotSpotAnnotation;
import com.ti.eps.awt.imageEditor.IncorrectHotSpotAnnotation;
import com.ti.eps.content.dataModel.ImageLabel;
import com.ti.eps.content.dataModel.Labels;
import com.ti.eps.content.dataModel.XYAnswer;
import com.ti.eps.util.binding.AbstractCollectionConverter;
import com.ti.eps.util.binding.EnumConverter;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * Converters between data model values and the values used by the ImageEditor component.
 */
public class ImageEditorConverters implements Labels {

	
	/** 
	 * converts image filter type values of the data model to those of the image editor
	 * (0 to 1, 1 to 2)
	 */
	public static class FilterTypeConverter extends EnumConverter {
		
		/**
		 * Values are paired by position: model 0 goes to editor 1 and model 1 to editor 2. Both
		 * arrays must keep the same length and order.
		 */
		private static final Integer[] dataModelImageFilterTypes = 
			{0, 1};
		private static final Integer[] imageEditorFilterTypes =
			{1, 2};
		
		
		public FilterTypeConverter(ValueModel subject) {
			super(subject, dataModelImageFilterTypes, imageEditorFilterTypes);
		}
		
	}
	
	/** converts number of correct answers (0, 1) to the image editor's flags (false, true) */
	public static class NumCorrectAnswerConverter extends EnumConverter{
		
		/**
		 * Model 0 maps to false and model 1 to true, paired by position.
		 */
		private static final Integer[] dataModelImageFilterTypes = 
			{0, 1};
		private static final Boolean[] imageEditorFilterTypes =
			{false, true};
		public NumCorrectAnswerConverter(ValueModel subject) {
			super(subject, dataModelImageFilterTypes, imageEditorFilterTypes);
		}
	}
	/** converts from image position type to enum for image library */
	public static class ImagePosConverter extends EnumConverter{
		/**
		 * Model position 0 maps to editor value 8, and 1 maps to 2.
		 */
		private static final Integer[] dataModelImagePositions = 
			{0, 1};
		private static final Integer[] imageEditorPositions = 
			{8, 2};
		public ImagePosConverter(ValueModel subject) {
			super(subject, dataModelImagePositions, imageEditorPositions);
		}		
	}
	
		/**
	 * Converts a <code>Vector</code> of <code>ImageLabel</code> objects to a collection
	 * of <code>HotSpotAnnotation</code> objects used by the image editor, and back.
	 * 
	 * NOTE: can't use <code>AbstractCollectionConverter</code> because the 
	 * <code>Image</code> class uses a vector.
	 */
	public static class ImageLabelConverter extends AbstractConverter {

	/**
	 * Creates converter, and get its value from a <code>Vector</code> of <code>ImageLabel</code> objects (<code>subject</code>).
	 * @param subject
	 */
	public ImageLabelConverter(ValueModel subject) {
			super(subject);
		}
		
	/**
	 * Converts the collection of <code>HotSpotAnnotation</code> objects to a <code>Vector</code>
	 * of <code>ImageLabel</code> objects and sets it as the <code>subject</code>'s value.
	 */
	public void setValue(Object newValue) {
		// newValue must be a Collection of HotSpotAnnotation. The subject receives a new Vector,
		// not the editor's collection.
		subject.setValue(hotSpotsToImageLabels((Collection)newValue));
		
	}
		
	/**
	 * Converts each <code>ImageLabel</code> in the <code>subject</code>'s <code>Vector</code>
	 * to a <code>HotSpotAnnotation</code>.
	 * <p>
	 * @return set of <code>HotSpotAnnotation</code> objects
	 */
	  public Object convertFromSubject(Object subjectValue) {
		// The subject value must be a Vector of ImageLabel. A null value fails when it is
		// iterated.
		return imageLabelsToHotSpots((Vector)subjectValue);
	}
   }
   
	/**
	 * Creates a <code>Vector</code> of new <code>ImageLabel</code> objects
	 * based on <code>hotSpots</code>. 
	 * <p>
	 * @return vector of ImageLabel objects
	 */
	public static Vector hotSpotsToImageLabels(Collection hotSpots) {
		// Only the label text and target point are copied, so whether a hot spot was correct is
		// not kept. The order follows the collection's iteration order, which for a HashSet is
		// unspecified.
		Vector labelVect = new Vector();
		Iterator pointI = hotSpots.iterator();
		while (pointI.hasNext()) {
			HotSpotAnnotation hsa =(HotSpotAnnotation) pointI.next();
			ImageLabel imgLab = new ImageLabel();
			imgLab.setText(hsa.getLabel());
			imgLab.setCoordinate(hsa.getTargetPoint());
			labelVect.add(imgLab);
		}
		return labelVect;
	}
	
	/**
	 * Creates a set of new <code>HotSpotAnnotation</code> objects
	 * based on <code>labels</code>. 
	 * <p>
	 * @return set of HotSpotAnnotation objects
	 */
	public static Collection imageLabelsToHotSpots(Vector labels) {
		// The result is a HashSet, so annotations that are equal under HotSpotAnnotation.equals
		// are kept once and the vector order is lost.
		Set hotSpots = new HashSet();
		Iterator pointI = labels.iterator();
		while (pointI.hasNext()) {
			ImageLabel imgLab = (ImageLabel)pointI.next();
			// Each result is a plain HotSpotAnnotation, never the correct or incorrect subclass.
			HotSpotAnnotation hsa = new HotSpotAnnotation(imgLab.getCoordinate());
			hsa.setLabel(imgLab.getText());
			try{
				hotSpots.add(hsa);
			}catch(Exception e){}
		}
		return hotSpots;
	}

    /**
     * Converts <code>XYAnswer</code> to a <code>HotSpotAnnotation</code> and back. It is used with
     * the imageEditor & a set of <code>HotSpotAnnotation</code> provided
     * by the application.
     * <p>
     * NOTE: only values required by the imageEditor are set. This includes label & point. 
     */
    public static class XYAnswerToHotSpotConverter extends AbstractCollectionConverter<XYAnswer, HotSpotAnnotation> {

        /**
         * Creates converter, and get its value from a list of specific points (<code>subject</code>).
         * Collection's elements are cast to <code>XYAnswer</code>
         * @param subject
         */
        public XYAnswerToHotSpotConverter(ValueModel subject) {
            super(subject);
        }

        /**
         * Gets a <code>HotSpotAnnotation</code> based on a specified <code>XYAnswer</code>.
         * <p>
         * this will create a <code>CorrectHotSpotAnnotation</code> if the underlying
         * correct field is true, and a <code>IncorrectHotSpotAnnotation</code> if false
         * <p>
         * Both the label (<code>val.getText()</code>) & coordinate (<code>val.getCoordinate()</code>) 
         * fields are set.
         * @param idx: index of <code>Answer</code> that is being returned
         * @param val 
         * @return HotSpotAnnotation based on <code>val</code> data
         */
        public HotSpotAnnotation convertFromSingleSubject(int idx, XYAnswer val) {
        		HotSpotAnnotation o;
        		// The subclass chosen here carries the correct flag. convertToSingleSubject reads
        		// it back with instanceof, so the two methods must stay in step.
        		if(val.getCorrect())
        			o = (HotSpotAnnotation)new CorrectHotSpotAnnotation(val.getCoordinate());
        		else
        			o = (HotSpotAnnotation)new IncorrectHotSpotAnnotation(val.getCoordinate());
        		// get the label and set it 
        		o.setLabel(val.getText());
        		return o;
        }

        /**
         * Creates a new <code>XYAnswer</code> from a <code>HotSpotAnnotation</code>.
         * <p> 
         * The ID is the label at position <code>idx</code>; text, coordinate and correct
         * field are taken from <code>val</code>.
         * @param val HotSpotAnnotation to convert
         * @return XYAnswer with appropriate fields set.
         */
        public XYAnswer convertToSingleSubject(int idx, HotSpotAnnotation val) {
            	// The ID comes from the position in the list, not from the annotation. idx must be
            	// below LABELS.length.
            	String idstr = ((Labels.LABELS[idx++])+"");
            	XYAnswer aPoint = new XYAnswer(); 
            	aPoint.setID(idstr);
            	aPoint.setText(val.getLabel());
            	
            	aPoint.setCoordinate(val.getTargetPoint());
            	// Only CorrectHotSpotAnnotation instances, including subclasses, come back as
            	// correct. A plain HotSpotAnnotation, such as those built by
            	// imageLabelsToHotSpots, becomes incorrect.
            	aPoint.setCorrect((val instanceof CorrectHotSpotAnnotation));
                return aPoint;
        }
}

}
