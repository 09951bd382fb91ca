package com.ti.eps.awt.imageEditor;

import java.util.EventListener;

/**
 * Told of every change of an ImageEditorDocument.
 */
public interface ImageEditorDocumentListener extends EventListener
{
    void documentChanged(ImageEditorDocumentChangeEvent e);
}
