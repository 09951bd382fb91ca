/*
 * Leaf node declaring only accessors for one string content value.
 */
package com.ti.datamodel.md.v1;

public interface ILanguage extends IMarshallableObject {

    String getContent();

    void setContent(String param);
}
