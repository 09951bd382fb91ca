package com.ti.eps.awt.imageEditor;

import java.awt.Point;

/**
 * A hot spot that is an incorrect answer. The class itself is the flag: the
 * annotations and the converters test for it with instanceof.
 */
public class IncorrectHotSpotAnnotation extends HotSpotAnnotation
{
    public IncorrectHotSpotAnnotation(Point p)
    {
        super(p);
    }
}
