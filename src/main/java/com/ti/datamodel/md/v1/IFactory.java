/*
 * Declares creation methods for the model's node interfaces, two per type: one with no arguments
 * and one taking an InputStream parameter named xmlDoc. Only the stream overloads declare the
 * checked UnmarshalException, so code calling them must catch or rethrow it, while the no-argument
 * forms declare none. Every return type is an interface, so code that creates nodes only through
 * this factory never names a concrete class and is unaffected when the implementing factory
 * changes. Results are then combined through setters, for example an ILangstring set into an
 * ISource, which is set into an IKind.
 */
package com.ti.datamodel.md.v1;

import com.ti.xml.binder.bind.UnmarshalException;

import java.io.InputStream;

public interface IFactory {
    /**
     * IVcard is a leaf holding one string; IPerson and ICentity each take one through
     * setVirtualBusinessCard, so a vCard node has to exist before either owner can be given one.
     */
    public IVcard createVcard();

    public IVcard createVcard(InputStream xmlDoc) throws UnmarshalException;

    /**
     * Like IDate and IDuration, the result has two parts: an IDatetime from createDatetime and an
     * IDescription from createDescription, each passed to its own setter.
     */
    public ITypicallearningtime createTypicallearningtime();

    public ITypicallearningtime createTypicallearningtime(InputStream xmlDoc) throws UnmarshalException;

    public IClassification createClassification();

    public IClassification createClassification(InputStream xmlDoc) throws UnmarshalException;

    public IDate createDate();

    public IDate createDate(InputStream xmlDoc) throws UnmarshalException;

    public IStructure createStructure();

    public IStructure createStructure(InputStream xmlDoc) throws UnmarshalException;

    public IId createId();

    public IId createId(InputStream xmlDoc) throws UnmarshalException;

    public IEducational createEducational();

    public IEducational createEducational(InputStream xmlDoc) throws UnmarshalException;

    public IKeyword createKeyword();

    public IKeyword createKeyword(InputStream xmlDoc) throws UnmarshalException;

    public IInteractivitytype createInteractivitytype();

    public IInteractivitytype createInteractivitytype(InputStream xmlDoc) throws UnmarshalException;

    public ISize createSize();

    public ISize createSize(InputStream xmlDoc) throws UnmarshalException;

    public ICatalog createCatalog();

    public ICatalog createCatalog(InputStream xmlDoc) throws UnmarshalException;

    /**
     * ILocation carries two separate string properties, type and content, each set on its own.
     */
    public ILocation createLocation();

    public ILocation createLocation(InputStream xmlDoc) throws UnmarshalException;

    public ITechnical createTechnical();

    public ITechnical createTechnical(InputStream xmlDoc) throws UnmarshalException;

    public IRights createRights();

    public IRights createRights(InputStream xmlDoc) throws UnmarshalException;

    public IContribute createContribute();

    public IContribute createContribute(InputStream xmlDoc) throws UnmarshalException;

    public IResource createResource();

    public IResource createResource(InputStream xmlDoc) throws UnmarshalException;

    public ILanguage createLanguage();

    public ILanguage createLanguage(InputStream xmlDoc) throws UnmarshalException;

    public IVersion createVersion();

    public IVersion createVersion(InputStream xmlDoc) throws UnmarshalException;

    public IPurpose createPurpose();

    public IPurpose createPurpose(InputStream xmlDoc) throws UnmarshalException;

    public ILearningresourcetype createLearningresourcetype();

    public ILearningresourcetype createLearningresourcetype(InputStream xmlDoc) throws UnmarshalException;

    public IMetametadata createMetametadata();

    public IMetametadata createMetametadata(InputStream xmlDoc) throws UnmarshalException;

    public IAggregationlevel createAggregationlevel();

    public IAggregationlevel createAggregationlevel(InputStream xmlDoc) throws UnmarshalException;

    public ICoverage createCoverage();

    public ICoverage createCoverage(InputStream xmlDoc) throws UnmarshalException;

    public IOtherplatformrequirements createOtherplatformrequirements();

    public IOtherplatformrequirements createOtherplatformrequirements(InputStream xmlDoc) throws UnmarshalException;

    /**
     * IDatetime is a single-string leaf that IDate, IDuration and ITypicallearningtime all accept
     * through setDateAndTime.
     */
    public IDatetime createDatetime();

    public IDatetime createDatetime(InputStream xmlDoc) throws UnmarshalException;

    public IMaximumversion createMaximumversion();

    public IMaximumversion createMaximumversion(InputStream xmlDoc) throws UnmarshalException;

    public IRelation createRelation();

    public IRelation createRelation(InputStream xmlDoc) throws UnmarshalException;

    public IMinimumversion createMinimumversion();

    public IMinimumversion createMinimumversion(InputStream xmlDoc) throws UnmarshalException;

    /**
     * ISource and IValue, from createValue, each wrap a single ILangstring; the many
     * source-and-value nodes such as IKind, IRole or ICost take one of each.
     */
    public ISource createSource();

    public ISource createSource(InputStream xmlDoc) throws UnmarshalException;

    public IDuration createDuration();

    public IDuration createDuration(InputStream xmlDoc) throws UnmarshalException;

    public IFormat createFormat();

    public IFormat createFormat(InputStream xmlDoc) throws UnmarshalException;

    /**
     * ILom holds the six section nodes and three lists and redeclares marshal and
     * validateAndMarshal; no other interface takes an ILom, so it sits at the top of the tree
     * built from the other creators.
     */
    public ILom createLom();

    public ILom createLom(InputStream xmlDoc) throws UnmarshalException;

    public ISemanticdensity createSemanticdensity();

    public ISemanticdensity createSemanticdensity(InputStream xmlDoc) throws UnmarshalException;

    public ICatalogentry createCatalogentry();

    public ICatalogentry createCatalogentry(InputStream xmlDoc) throws UnmarshalException;

    public ITitle createTitle();

    public ITitle createTitle(InputStream xmlDoc) throws UnmarshalException;

    public IKind createKind();

    public IKind createKind(InputStream xmlDoc) throws UnmarshalException;

    public IPerson createPerson();

    public IPerson createPerson(InputStream xmlDoc) throws UnmarshalException;

    /**
     * ITaxon holds another ITaxon through setTaxon, so a path three levels deep takes three calls
     * here, each result set into the one before, and the first set into an ITaxonpath.
     */
    public ITaxon createTaxon();

    public ITaxon createTaxon(InputStream xmlDoc) throws UnmarshalException;

    public IAnnotation createAnnotation();

    public IAnnotation createAnnotation(InputStream xmlDoc) throws UnmarshalException;

    /**
     * ILangstring carries both content and an xmlLang string; ISource and IValue each hold one,
     * while list nodes such as ITitle expose theirs through getLanguageString.
     */
    public ILangstring createLangstring();

    public ILangstring createLangstring(InputStream xmlDoc) throws UnmarshalException;

    public ITaxonpath createTaxonpath();

    public ITaxonpath createTaxonpath(InputStream xmlDoc) throws UnmarshalException;

    public IContext createContext();

    public IContext createContext(InputStream xmlDoc) throws UnmarshalException;

    public IEntry createEntry();

    public IEntry createEntry(InputStream xmlDoc) throws UnmarshalException;

    public ILifecycle createLifecycle();

    public ILifecycle createLifecycle(InputStream xmlDoc) throws UnmarshalException;

    public IRole createRole();

    public IRole createRole(InputStream xmlDoc) throws UnmarshalException;

    /**
     * IName has source and value parts, not a string content of its own.
     */
    public IName createName();

    public IName createName(InputStream xmlDoc) throws UnmarshalException;

    public IInstallationremarks createInstallationremarks();

    public IInstallationremarks createInstallationremarks(InputStream xmlDoc) throws UnmarshalException;

    public IValue createValue();

    public IValue createValue(InputStream xmlDoc) throws UnmarshalException;

    public ICentity createCentity();

    public ICentity createCentity(InputStream xmlDoc) throws UnmarshalException;

    public IType createType();

    public IType createType(InputStream xmlDoc) throws UnmarshalException;

    public IIntendedenduserrole createIntendedenduserrole();

    public IIntendedenduserrole createIntendedenduserrole(InputStream xmlDoc) throws UnmarshalException;

    public IStatus createStatus();

    public IStatus createStatus(InputStream xmlDoc) throws UnmarshalException;

    public ICost createCost();

    public ICost createCost(InputStream xmlDoc) throws UnmarshalException;

    /**
     * IGeneral is one of the six single sections ILom sets directly, next to lifecycle,
     * meta-metadata, technical, educational and rights.
     */
    public IGeneral createGeneral();

    public IGeneral createGeneral(InputStream xmlDoc) throws UnmarshalException;

    public IRequirement createRequirement();

    public IRequirement createRequirement(InputStream xmlDoc) throws UnmarshalException;

    public IMetadatascheme createMetadatascheme();

    public IMetadatascheme createMetadatascheme(InputStream xmlDoc) throws UnmarshalException;

    public ITypicalagerange createTypicalagerange();

    public ITypicalagerange createTypicalagerange(InputStream xmlDoc) throws UnmarshalException;

    public IInteractivitylevel createInteractivitylevel();

    public IInteractivitylevel createInteractivitylevel(InputStream xmlDoc) throws UnmarshalException;

    /**
     * IDescription keeps its language strings in a raw List, so added elements are not
     * type-checked; it is also the second part of IDate, IDuration and ITypicallearningtime.
     */
    public IDescription createDescription();

    public IDescription createDescription(InputStream xmlDoc) throws UnmarshalException;

    public IIdentifier createIdentifier();

    public IIdentifier createIdentifier(InputStream xmlDoc) throws UnmarshalException;

    public IDifficulty createDifficulty();

    public IDifficulty createDifficulty(InputStream xmlDoc) throws UnmarshalException;

    public ICopyrightandotherrestrictions createCopyrightandotherrestrictions();

    public ICopyrightandotherrestrictions createCopyrightandotherrestrictions(InputStream xmlDoc) throws UnmarshalException;

}
