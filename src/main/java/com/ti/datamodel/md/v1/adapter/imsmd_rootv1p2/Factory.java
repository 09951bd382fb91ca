/*
 * Implements IFactory for the imsmd_rootv1p2p1 namespace. Each metadata element type gets two
 * creators: one with no arguments that returns a fresh adapter object, and one that takes an
 * InputStream and hands it to that adapter class's static unmarshal. Every creator returns an
 * interface type, so code written against IFactory never names these adapter classes. Factory has
 * no instance fields. Its only shared state is the lazily filled lomClass cache, which initialize
 * uses when it registers the root "lom" element of NAMESPACE with BinderFactory. The create
 * methods do not read that cache and do not depend on initialize having run.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

/**
*
* class Factory
*/
public class Factory implements com.ti.datamodel.md.v1.IFactory {
   /**
   * public static final String NAMESPACE
   */
   public static final String NAMESPACE = "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";

   /**
    * Each call builds a new, empty Vcard and caches nothing, so two calls never return the same
    * object and a change to one is not seen by the other.
    */
   public com.ti.datamodel.md.v1.IVcard createVcard() { 
         return new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Vcard();
   }



   /**
    * All parsing is delegated to Vcard's static unmarshal, and its result is returned as an
    * IVcard. An UnmarshalException from that call passes straight through, and this method itself
    * neither reads nor closes input.
    */
   public com.ti.datamodel.md.v1.IVcard createVcard(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException { 
         return com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Vcard.unmarshal(input);
   }

   /**
    * Because the declared type is the interface, callers can replace this factory with another
    * IFactory implementation without changing their code. Reaching members that exist only on the
    * adapter class requires a cast.
    */
   public com.ti.datamodel.md.v1.ITypicallearningtime createTypicallearningtime() { 
         return new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Typicallearningtime();
   }



   /**
    * No checks are made here. A null or unrelated stream is passed on to
    * Typicallearningtime.unmarshal unchanged, and whatever that method does with it decides the
    * outcome.
    */
   public com.ti.datamodel.md.v1.ITypicallearningtime createTypicallearningtime(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException { 
         return com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Typicallearningtime.unmarshal(input);
   }

   public com.ti.datamodel.md.v1.IClassification createClassification() { 
         return new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Classification();
   }



   public com.ti.datamodel.md.v1.IClassification createClassification(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException { 
         return com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Classification.unmarshal(input);
   }

   /**
    * Date and Datetime have separate interfaces, adapter classes and creators. Neither method
    * converts its result into the other type, so pick the creator whose interface the caller
    * needs.
    */
   public com.ti.datamodel.md.v1.IDate createDate() { 
         return new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Date();
   }



   /**
    * The stream form yields a separate Date instance on every call, even when two streams hold
    * identical content.
    */
   public com.ti.datamodel.md.v1.IDate createDate(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException { 
         return com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Date.unmarshal(input);
   }

   public com.ti.datamodel.md.v1.IStructure createStructure() { 
         return new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Structure();
   }



   public com.ti.datamodel.md.v1.IStructure createStructure(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException { 
         return com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Structure.unmarshal(input);
   }

   /**
    * Id and Identifier, created further down, are distinct interfaces backed by distinct adapter
    * classes, so an object from one creator cannot stand in for the other.
    */
   public com.ti.datamodel.md.v1.IId createId() { 
         return new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Id();
   }



   public com.ti.datamodel.md.v1.IId createId(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException { 
         return com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Id.unmarshal(input);
   }

   public com.ti.datamodel.md.v1.IEducational createEducational() { 
         return new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Educational();
   }



   public com.ti.datamodel.md.v1.IEducational createEducational(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException { 
         return com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Educational.unmarshal(input);
   }

   public com.ti.datamodel.md.v1.IKeyword createKeyword() { 
         return new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Keyword();
   }



   public com.ti.datamodel.md.v1.IKeyword createKeyword(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException { 
         return com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Keyword.unmarshal(input);
   }

   public com.ti.datamodel.md.v1.IInteractivitytype createInteractivitytype() { 
         return new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Interactivitytype();
   }



   public com.ti.datamodel.md.v1.IInteractivitytype createInteractivitytype(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException { 
         return com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Interactivitytype.unmarshal(input);
   }

   /**
    * The Size is returned exactly as its no-argument constructor leaves it; this method sets no
    * fields on it.
    */
   public com.ti.datamodel.md.v1.ISize createSize() { 
         return new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Size();
   }



   public com.ti.datamodel.md.v1.ISize createSize(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException { 
         return com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Size.unmarshal(input);
   }

   public com.ti.datamodel.md.v1.ICatalog createCatalog() { 
         return new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Catalog();
   }



   public com.ti.datamodel.md.v1.ICatalog createCatalog(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException { 
         return com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Catalog.unmarshal(input);
   }

   public com.ti.datamodel.md.v1.ILocation createLocation() { 
         return new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Location();
   }



   public com.ti.datamodel.md.v1.ILocation createLocation(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException { 
         return com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Location.unmarshal(input);
   }

   /**
    * Technical, like every type here, is created on its own. Attaching it to a parent object built
    * by another creator is left to the caller.
    */
   public com.ti.datamodel.md.v1.ITechnical createTechnical() { 
         return new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Technical();
   }



   public com.ti.datamodel.md.v1.ITechnical createTechnical(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException { 
         return com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Technical.unmarshal(input);
   }

   public com.ti.datamodel.md.v1.IRights createRights() { 
         return new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Rights();
   }



   public com.ti.datamodel.md.v1.IRights createRights(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException { 
         return com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Rights.unmarshal(input);
   }

   public com.ti.datamodel.md.v1.IContribute createContribute() { 
         return new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Contribute();
   }



   public com.ti.datamodel.md.v1.IContribute createContribute(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException { 
         return com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Contribute.unmarshal(input);
   }

   public com.ti.datamodel.md.v1.IResource createResource() { 
         return new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Resource();
   }



   public com.ti.datamodel.md.v1.IResource createResource(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException { 
         return com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Resource.unmarshal(input);
   }

   public com.ti.datamodel.md.v1.ILanguage createLanguage() { 
         return new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Language();
   }



   public com.ti.datamodel.md.v1.ILanguage createLanguage(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException { 
         return com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Language.unmarshal(input);
   }

   /**
    * Version, Minimumversion and Maximumversion each have their own creator pair, and none of them
    * sets a value on the object it returns.
    */
   public com.ti.datamodel.md.v1.IVersion createVersion() { 
         return new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Version();
   }



   public com.ti.datamodel.md.v1.IVersion createVersion(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException { 
         return com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Version.unmarshal(input);
   }

   public com.ti.datamodel.md.v1.IPurpose createPurpose() { 
         return new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Purpose();
   }



   public com.ti.datamodel.md.v1.IPurpose createPurpose(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException { 
         return com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Purpose.unmarshal(input);
   }

   public com.ti.datamodel.md.v1.ILearningresourcetype createLearningresourcetype() { 
         return new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Learningresourcetype();
   }



   public com.ti.datamodel.md.v1.ILearningresourcetype createLearningresourcetype(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException { 
         return com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Learningresourcetype.unmarshal(input);
   }

   public com.ti.datamodel.md.v1.IMetametadata createMetametadata() { 
         return new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Metametadata();
   }



   public com.ti.datamodel.md.v1.IMetametadata createMetametadata(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException { 
         return com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Metametadata.unmarshal(input);
   }

   public com.ti.datamodel.md.v1.IAggregationlevel createAggregationlevel() { 
         return new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Aggregationlevel();
   }



   public com.ti.datamodel.md.v1.IAggregationlevel createAggregationlevel(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException { 
         return com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Aggregationlevel.unmarshal(input);
   }

   public com.ti.datamodel.md.v1.ICoverage createCoverage() { 
         return new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Coverage();
   }



   public com.ti.datamodel.md.v1.ICoverage createCoverage(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException { 
         return com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Coverage.unmarshal(input);
   }

   public com.ti.datamodel.md.v1.IOtherplatformrequirements createOtherplatformrequirements() { 
         return new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Otherplatformrequirements();
   }



   public com.ti.datamodel.md.v1.IOtherplatformrequirements createOtherplatformrequirements(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException { 
         return com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Otherplatformrequirements.unmarshal(input);
   }

   /**
    * The object comes back without any value set, so whatever Datetime holds at this point is only
    * what its constructor sets.
    */
   public com.ti.datamodel.md.v1.IDatetime createDatetime() { 
         return new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Datetime();
   }



   public com.ti.datamodel.md.v1.IDatetime createDatetime(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException { 
         return com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Datetime.unmarshal(input);
   }

   public com.ti.datamodel.md.v1.IMaximumversion createMaximumversion() { 
         return new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Maximumversion();
   }



   public com.ti.datamodel.md.v1.IMaximumversion createMaximumversion(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException { 
         return com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Maximumversion.unmarshal(input);
   }

   /**
    * Relation and Resource are unrelated adapter types here. Each creator returns its own type,
    * and nothing links a created Relation to a Resource.
    */
   public com.ti.datamodel.md.v1.IRelation createRelation() { 
         return new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Relation();
   }



   public com.ti.datamodel.md.v1.IRelation createRelation(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException { 
         return com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Relation.unmarshal(input);
   }

   public com.ti.datamodel.md.v1.IMinimumversion createMinimumversion() { 
         return new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Minimumversion();
   }



   public com.ti.datamodel.md.v1.IMinimumversion createMinimumversion(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException { 
         return com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Minimumversion.unmarshal(input);
   }

   public com.ti.datamodel.md.v1.ISource createSource() { 
         return new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Source();
   }



   public com.ti.datamodel.md.v1.ISource createSource(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException { 
         return com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Source.unmarshal(input);
   }

   public com.ti.datamodel.md.v1.IDuration createDuration() { 
         return new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Duration();
   }



   public com.ti.datamodel.md.v1.IDuration createDuration(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException { 
         return com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Duration.unmarshal(input);
   }

   /**
    * The returned Format has null content until setContent is called or unmarshal fills it in, so
    * marshalling it straight away writes an empty format element.
    */
   public com.ti.datamodel.md.v1.IFormat createFormat() { 
         return new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Format();
   }



   /**
    * Format.unmarshal creates a new Format, wraps input in an Unmarshaller and reads the root
    * element. That element must have the local name "format"; for example, a stream whose root is
    * a title element fails with an UnmarshalException.
    */
   public com.ti.datamodel.md.v1.IFormat createFormat(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException { 
         return com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Format.unmarshal(input);
   }

   /**
    * Lom is the same class that initialize passes to BinderFactory.register for the "lom" tag, so
    * objects created here have that registered type.
    */
   public com.ti.datamodel.md.v1.ILom createLom() { 
         return new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Lom();
   }



   /**
    * This creator calls Lom.unmarshal directly and does not go through the BinderFactory
    * registration made in initialize, so it works whether or not initialize has been called.
    */
   public com.ti.datamodel.md.v1.ILom createLom(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException { 
         return com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Lom.unmarshal(input);
   }

   public com.ti.datamodel.md.v1.ISemanticdensity createSemanticdensity() { 
         return new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Semanticdensity();
   }



   public com.ti.datamodel.md.v1.ISemanticdensity createSemanticdensity(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException { 
         return com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Semanticdensity.unmarshal(input);
   }

   public com.ti.datamodel.md.v1.ICatalogentry createCatalogentry() { 
         return new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Catalogentry();
   }



   public com.ti.datamodel.md.v1.ICatalogentry createCatalogentry(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException { 
         return com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Catalogentry.unmarshal(input);
   }

   public com.ti.datamodel.md.v1.ITitle createTitle() { 
         return new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Title();
   }



   public com.ti.datamodel.md.v1.ITitle createTitle(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException { 
         return com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Title.unmarshal(input);
   }

   public com.ti.datamodel.md.v1.IKind createKind() { 
         return new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Kind();
   }



   public com.ti.datamodel.md.v1.IKind createKind(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException { 
         return com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Kind.unmarshal(input);
   }

   public com.ti.datamodel.md.v1.IPerson createPerson() { 
         return new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Person();
   }



   public com.ti.datamodel.md.v1.IPerson createPerson(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException { 
         return com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Person.unmarshal(input);
   }

   public com.ti.datamodel.md.v1.ITaxon createTaxon() { 
         return new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Taxon();
   }



   public com.ti.datamodel.md.v1.ITaxon createTaxon(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException { 
         return com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Taxon.unmarshal(input);
   }

   public com.ti.datamodel.md.v1.IAnnotation createAnnotation() { 
         return new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Annotation();
   }



   public com.ti.datamodel.md.v1.IAnnotation createAnnotation(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException { 
         return com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Annotation.unmarshal(input);
   }

   /**
    * Each creator returns a single object. Building groups of values, such as several Langstring
    * entries, is up to the caller.
    */
   public com.ti.datamodel.md.v1.ILangstring createLangstring() { 
         return new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Langstring();
   }



   public com.ti.datamodel.md.v1.ILangstring createLangstring(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException { 
         return com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Langstring.unmarshal(input);
   }

   public com.ti.datamodel.md.v1.ITaxonpath createTaxonpath() { 
         return new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Taxonpath();
   }



   public com.ti.datamodel.md.v1.ITaxonpath createTaxonpath(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException { 
         return com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Taxonpath.unmarshal(input);
   }

   public com.ti.datamodel.md.v1.IContext createContext() { 
         return new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Context();
   }



   public com.ti.datamodel.md.v1.IContext createContext(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException { 
         return com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Context.unmarshal(input);
   }

   public com.ti.datamodel.md.v1.IEntry createEntry() { 
         return new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Entry();
   }



   public com.ti.datamodel.md.v1.IEntry createEntry(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException { 
         return com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Entry.unmarshal(input);
   }

   public com.ti.datamodel.md.v1.ILifecycle createLifecycle() { 
         return new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Lifecycle();
   }



   public com.ti.datamodel.md.v1.ILifecycle createLifecycle(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException { 
         return com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Lifecycle.unmarshal(input);
   }

   public com.ti.datamodel.md.v1.IRole createRole() { 
         return new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Role();
   }



   public com.ti.datamodel.md.v1.IRole createRole(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException { 
         return com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Role.unmarshal(input);
   }

   public com.ti.datamodel.md.v1.IName createName() { 
         return new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Name();
   }



   public com.ti.datamodel.md.v1.IName createName(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException { 
         return com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Name.unmarshal(input);
   }

   public com.ti.datamodel.md.v1.IInstallationremarks createInstallationremarks() { 
         return new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Installationremarks();
   }



   public com.ti.datamodel.md.v1.IInstallationremarks createInstallationremarks(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException { 
         return com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Installationremarks.unmarshal(input);
   }

   public com.ti.datamodel.md.v1.IValue createValue() { 
         return new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Value();
   }



   public com.ti.datamodel.md.v1.IValue createValue(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException { 
         return com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Value.unmarshal(input);
   }

   /**
    * Centity is used under its own name; the factory only forwards to its constructor and its
    * static unmarshal.
    */
   public com.ti.datamodel.md.v1.ICentity createCentity() { 
         return new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Centity();
   }



   public com.ti.datamodel.md.v1.ICentity createCentity(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException { 
         return com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Centity.unmarshal(input);
   }

   public com.ti.datamodel.md.v1.IType createType() { 
         return new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Type();
   }



   public com.ti.datamodel.md.v1.IType createType(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException { 
         return com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Type.unmarshal(input);
   }

   public com.ti.datamodel.md.v1.IIntendedenduserrole createIntendedenduserrole() { 
         return new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Intendedenduserrole();
   }



   public com.ti.datamodel.md.v1.IIntendedenduserrole createIntendedenduserrole(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException { 
         return com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Intendedenduserrole.unmarshal(input);
   }

   public com.ti.datamodel.md.v1.IStatus createStatus() { 
         return new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Status();
   }



   public com.ti.datamodel.md.v1.IStatus createStatus(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException { 
         return com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Status.unmarshal(input);
   }

   public com.ti.datamodel.md.v1.ICost createCost() { 
         return new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Cost();
   }



   public com.ti.datamodel.md.v1.ICost createCost(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException { 
         return com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Cost.unmarshal(input);
   }

   /**
    * Each stream creator can be used on its own with a stream for that element type; one for
    * General does not need Lom to be read first.
    */
   public com.ti.datamodel.md.v1.IGeneral createGeneral() { 
         return new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.General();
   }



   public com.ti.datamodel.md.v1.IGeneral createGeneral(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException { 
         return com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.General.unmarshal(input);
   }

   public com.ti.datamodel.md.v1.IRequirement createRequirement() { 
         return new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Requirement();
   }



   public com.ti.datamodel.md.v1.IRequirement createRequirement(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException { 
         return com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Requirement.unmarshal(input);
   }

   public com.ti.datamodel.md.v1.IMetadatascheme createMetadatascheme() { 
         return new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Metadatascheme();
   }



   public com.ti.datamodel.md.v1.IMetadatascheme createMetadatascheme(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException { 
         return com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Metadatascheme.unmarshal(input);
   }

   public com.ti.datamodel.md.v1.ITypicalagerange createTypicalagerange() { 
         return new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Typicalagerange();
   }



   public com.ti.datamodel.md.v1.ITypicalagerange createTypicalagerange(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException { 
         return com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Typicalagerange.unmarshal(input);
   }

   public com.ti.datamodel.md.v1.IInteractivitylevel createInteractivitylevel() { 
         return new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Interactivitylevel();
   }



   public com.ti.datamodel.md.v1.IInteractivitylevel createInteractivitylevel(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException { 
         return com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Interactivitylevel.unmarshal(input);
   }

   public com.ti.datamodel.md.v1.IDescription createDescription() { 
         return new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Description();
   }



   public com.ti.datamodel.md.v1.IDescription createDescription(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException { 
         return com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Description.unmarshal(input);
   }

   /**
    * Identifier is the counterpart of the earlier createId pair and is built the same way, through
    * its own adapter class.
    */
   public com.ti.datamodel.md.v1.IIdentifier createIdentifier() { 
         return new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Identifier();
   }



   public com.ti.datamodel.md.v1.IIdentifier createIdentifier(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException { 
         return com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Identifier.unmarshal(input);
   }

   public com.ti.datamodel.md.v1.IDifficulty createDifficulty() { 
         return new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Difficulty();
   }



   public com.ti.datamodel.md.v1.IDifficulty createDifficulty(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException { 
         return com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Difficulty.unmarshal(input);
   }

   /**
    * This is the last creator pair. Factory is a concrete class implementing IFactory, so any
    * method later added to that interface has to be implemented here too, with the same shape as
    * the pairs above.
    */
   public com.ti.datamodel.md.v1.ICopyrightandotherrestrictions createCopyrightandotherrestrictions() { 
         return new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Copyrightandotherrestrictions();
   }



   public com.ti.datamodel.md.v1.ICopyrightandotherrestrictions createCopyrightandotherrestrictions(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException { 
         return com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Copyrightandotherrestrictions.unmarshal(input);
   }



   /**
    * Caches the Lom Class for initialize. It stays null until the first call looks the class up by
    * name; after that, later calls reuse the stored value.
    */
   static Class lomClass; 


   /**
    * Registers the Lom adapter with BinderFactory under NAMESPACE and the local name "lom".
    * Calling it again repeats the same register call with the cached Class.
    */
   public static void initialize() {
      // The conditional reads lomClass if it is set; otherwise it loads the class by its full name
      // and stores it. The string must match Lom's package and class name exactly, because a
      // rename still compiles but makes this lookup fail at run time.
      com.ti.xml.binder.BinderFactory.register(NAMESPACE, "lom", (lomClass == null ? (lomClass = classForName("com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Lom")) : lomClass));
   }

 /**
  * Turns a class name into a Class and converts the checked ClassNotFoundException into an
  * unchecked error, so callers such as initialize need no throws clause.
  */
 static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      // throw exception
      NoClassDefFoundError error = new NoClassDefFoundError(e.getMessage());
      // Only the exception's message is copied into the NoClassDefFoundError. Since that is an
      // Error, it is not caught by catch blocks that handle only Exception.
      throw error;
    }
  }

}// end class Factory
