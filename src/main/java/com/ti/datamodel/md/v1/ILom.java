/*
 * Root node holding six single sections, each set and read individually, and three raw lists for
 * relation, annotation and classification entries. It redeclares two marshal overloads, one for a
 * stream and one for an XMLWriter, plus a validating variant.
 */
package com.ti.datamodel.md.v1;

import com.ti.xml.binder.bind.StructureValidationException;
import com.ti.xml.binder.marshal.XMLWriter;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public interface ILom extends IMarshallableObject {

    IGeneral getGeneral();

    void setGeneral(IGeneral param);

    ILifecycle getLifecycle();

    void setLifecycle(ILifecycle param);

    IMetametadata getMetaMetadata();

    void setMetaMetadata(IMetametadata param);

    ITechnical getTechnical();

    void setTechnical(ITechnical param);

    IEducational getEducational();

    void setEducational(IEducational param);

    IRights getRights();

    void setRights(IRights param);

    List getRelation();

    void emptyRelation();

    List getAnnotation();

    void emptyAnnotation();

    List getClassification();

    void emptyClassification();

    public void marshal(OutputStream xmlDoc) throws IOException;

    public void marshal(XMLWriter w) throws IOException;

    /**
     * Adds StructureValidationException to IOException, so a failed structure check surfaces as
     * its own checked exception.
     */
    public void validateAndMarshal(OutputStream xmlDoc) throws IOException, StructureValidationException;
}
