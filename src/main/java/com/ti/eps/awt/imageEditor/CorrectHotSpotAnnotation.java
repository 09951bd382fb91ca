package com.ti.eps.awt.imageEditor;

import java.awt.Point;

/**
 * A hot spot that is a correct answer. The class itself is the flag: the
 * annotations and the converters test for it with instanceof.
 */
public class CorrectHotSpotAnnotation extends HotSpotAnnotation
{
    public CorrectHotSpotAnnotation(Point p)
    {
        super(p);
    }
}
