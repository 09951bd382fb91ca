package com.ti.eps.awt.imageEditor;

import java.util.EventObject;

/**
 * Sent to the ImageEditorDocumentListeners of a document (the source) after it changed.
 */
public class ImageEditorDocumentChangeEvent extends EventObject
{
    public ImageEditorDocumentChangeEvent(ImageEditorDocument source)
    {
        super(source);
    }
}
