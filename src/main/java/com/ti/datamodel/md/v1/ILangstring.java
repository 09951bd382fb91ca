/*
 * Leaf node with text content plus a separate xmlLang string property.
 */
package com.ti.datamodel.md.v1;

public interface ILangstring extends IMarshallableObject {

    String getXmlLang();

    void setXmlLang(String param);

    String getContent();

    void setContent(String param);
}
