/*
 * Node holding language strings in a raw List; IDate takes one as its description.
 */
package com.ti.datamodel.md.v1;

import java.util.List;

public interface IDescription extends IMarshallableObject {

    List getLanguageString();

    void emptyLanguageString();
}
