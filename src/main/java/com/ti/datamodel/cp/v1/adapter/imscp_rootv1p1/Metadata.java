package com.ti.datamodel.cp.v1.adapter.imscp_rootv1p1;

import com.ti.datamodel.cp.v1.IMetadata;
import com.ti.datamodel.cp.v1.ISchema;
import com.ti.datamodel.cp.v1.ISchemaversion;
import com.ti.xml.binder.BinderFactory;
import com.ti.xml.binder.bind.LocalValidationException;
import com.ti.xml.binder.bind.MarshallableObject;
import com.ti.xml.binder.bind.MarshallableRootElement;
import com.ti.xml.binder.bind.Marshaller;
import com.ti.xml.binder.bind.StructureValidationException;
import com.ti.xml.binder.bind.UnmarshalException;
import com.ti.xml.binder.bind.Unmarshaller;
import com.ti.xml.binder.bind.Validator;
import com.ti.xml.binder.marshal.XMLWriter;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Binds the metadata element of the content-package namespace: an optional schema, an optional
 * schemaversion, then any number of arbitrary elements kept in order in _AnyContent.
 */
public class Metadata extends MarshallableObject implements IMetadata, Cloneable, Serializable
{

	private ISchema	_Schema;
	private ISchemaversion	_SchemaVersion;
	private List<MarshallableObject>	_AnyContent;

	private static final String NAMESPACE = "http://www.imsproject.org/xsd/imscp_rootv1p1p2";

	/** XMLTag for this MarshallableObject */
	public final static String TAG = "metadata";

	private static final Logger LOG = Logger.getLogger(Metadata.class.getName());

        public ISchema getSchema() { return _Schema; }

        public void setSchema(ISchema schema) { _Schema = schema; }
        
	public ISchemaversion getSchemaVersion() { return _SchemaVersion; }

        public void setSchemaVersion(ISchemaversion schemaversion) { _SchemaVersion = schemaversion; }
        
	/**
	 * Returns the live list; changes made through it are written by marshal.
	 */
	public List getAnyContent() { return _AnyContent; }
        /**
         * Replaces the list instead of clearing it, so lists obtained earlier from getAnyContent
         * no longer reflect this object.
         */
        public void emptyAnyContent() { _AnyContent = new ArrayList<MarshallableObject>(); }

	public Metadata() {
		super();
		// Starts non-null so marshal can iterate without a check.
		_AnyContent = new ArrayList<MarshallableObject>();
	}

	/**
	 * Performs no local validation.
	 */
	public void validateThis() throws LocalValidationException {
	}

	/**
	 * Performs no structural validation.
	 */
	public void validate(Validator validator) throws StructureValidationException {
	}

	/**
	 * Writes out the Java object-to-XML structure mappings into the provided
	 * <code>Marshaller</code> object.
	 */
	public void marshal(Marshaller marshaller) throws IOException {

		XMLWriter writer = marshaller.writer();
		String namespacePrefix = marshaller.getNamespacePrefix(NAMESPACE);

		// // / Write out the start of the element
                
		writer.start(namespacePrefix, TAG);

		// // / Write out the content

		LOG.finest("Marshalling Sequence (schema?, schemaversion?, **Any)");
                // Children are written in schema order, typed ones first and then _AnyContent, so
                // unmarshal reads them back into the same fields. Null fields are omitted.
                if (_Schema != null) {
			marshaller.marshal((MarshallableObject) _Schema);
                }

		if (_SchemaVersion != null) {
			marshaller.marshal((MarshallableObject) _SchemaVersion);
                }

                
		LOG.finest("Marshalling Sequence **Any");

		for (MarshallableObject obj : _AnyContent) {
			marshaller.marshal(obj);
                }
                

		writer.end(namespacePrefix, TAG);
	}

	/**
	 * Reconstructs this java object from the root element of the given
	 * <code>Unmarshaller</code>.
	 *
	 * @exception UnmarshalException
	 *            if the root element is not a metadata element.
	 */
	public void unmarshal(Unmarshaller unmarshaller) throws UnmarshalException {

		Element rootElement = unmarshaller.getRootElement();

		// Only the local name is checked; the root's namespace is not compared with NAMESPACE.
		if (!TAG.equals(rootElement.getLocalName())) {
			throw new UnmarshalException(
					"Expected " + TAG + " element and got '" + rootElement.getLocalName() + "' instead");
		}

		// // / Descend to the children

		NodeList children = null;
		Node curElement = null;
		int startIndex = 0;

		// An element with no children leaves all fields as they were.
		if (rootElement.hasChildNodes()) {
			children = rootElement.getChildNodes();
		} else {
			return;
		}
		int childCount = children.getLength();

		// Begin a Sequence

		LOG.finest("Unmarshalling Sequence (schema?, schemaversion?, **Any)");

		// Runs at most once. It only lets the three phases share startIndex, so each phase resumes
		// where the previous one stopped. Order matters: for children [schemaversion, schema], the
		// schema loop stops at schemaversion without consuming it, schemaversion is read, and the
		// trailing schema element goes to _AnyContent through BinderFactory instead of into the
		// schema field.
		for (int child = 0; (startIndex < childCount) && (child < 1); child++) {

			{
				// Begin a ZeroOrOne
				// Schema
				int schemaCount = 0;

				if (LOG.isLoggable(Level.FINEST)) {
					LOG.finest("Entering element loop for schema at nodeIndex " + startIndex);
				}

				// Skip comments and blank text, stop at the first other node
				while ((startIndex < childCount) && (schemaCount < 1)
						&& ((curElement = children.item(startIndex)) != null)) {

					LOG.finest("Working on nodeIndex:" + startIndex + " type:" + curElement.getNodeName() + " in schema?");

					if (curElement.getNodeType() == Node.COMMENT_NODE) {
						LOG.finest("Found a comment node, skipping it");
						startIndex++;
					} else if (curElement.getNodeType() == Node.TEXT_NODE) {
						// This is an unexpected text node in this loop
						String value = curElement.getNodeValue();

						// Whitespace-only text between elements is skipped. Any other text ends
						// this phase without advancing, and the later phases stop on the same
						// node, so every child after it is dropped without an error. For [schema,
						// "x", y], only schema is read.
						if (!"".equals(curElement.getNodeValue().trim())) {
							LOG.finest("Found an unexpected text node in " + "the schema loop. Breaking out");
							break;
						} else {
							startIndex++;
						}
					} else if (curElement.getNodeType() != Node.CDATA_SECTION_NODE){


						// Matching uses the local name only, so a schema element from any
						// namespace is accepted here.
						if ("schema".equals(curElement.getLocalName())) {
							if (LOG.isLoggable(Level.FINEST)) {
								LOG.finest("Found a schema node at nodeIndex " + startIndex);
                                }

							Schema schema = new Schema();
							// The cast holds because only element nodes reach this branch with a
							// local name of "schema".
							schema.unmarshal(new Unmarshaller((Element) curElement));
							setSchema(schema);
							schemaCount++;
							startIndex++;
						} else {
							if (LOG.isLoggable(Level.FINEST)) {
								LOG.finest("Found a '" + curElement.getLocalName()
                                                               + "' node inside the schema loop, breaking out");
                                }
							break;
						}
					} else {
						// This is an unexpected cdata section in this loop
						if (!"".equals(curElement.getNodeValue().trim())) {
							LOG.finest("Found an unexpected CData node in " + "the schema loop. Breaking out");
							break;
						} else {
							startIndex++;
						}
					}
				}
				if (LOG.isLoggable(Level.FINEST)) {
					LOG.finest("Leaving element loop for schema at nodeIndex " + startIndex);
                }

			}

			{
				// Begin a ZeroOrOne
				// Schemaversion
				int schemaVersionCount = 0;

				if (LOG.isLoggable(Level.FINEST)) {
					LOG.finest("Entering element loop for schemaversion at nodeIndex " + startIndex);
				}

				// Skip comments and blank text, stop at the first other node
				while ((startIndex < childCount) && (schemaVersionCount < 1)
						&& ((curElement = children.item(startIndex)) != null)) {

					LOG.finest("Working on nodeIndex:" + startIndex + " type:" + curElement.getNodeName() + " in schemaversion?");

					if (curElement.getNodeType() == Node.COMMENT_NODE) {
						LOG.finest("Found a comment node, skipping it");
						startIndex++;
					} else if (curElement.getNodeType() == Node.TEXT_NODE) {
						// This is an unexpected text node in this loop
						String value = curElement.getNodeValue();

						if (!"".equals(curElement.getNodeValue().trim())) {
							LOG.finest("Found an unexpected text node in " + "the schemaversion loop. Breaking out");
							break;
						} else {
							startIndex++;
						}
					} else if (curElement.getNodeType() != Node.CDATA_SECTION_NODE){


						if ("schemaversion".equals(curElement.getLocalName())) {
							if (LOG.isLoggable(Level.FINEST)) {
								LOG.finest("Found a schemaversion node at nodeIndex " + startIndex);
                                       }

							Schemaversion schemaversion = new Schemaversion();
							schemaversion.unmarshal(new Unmarshaller((Element) curElement));
							setSchemaVersion(schemaversion);
							schemaVersionCount++;
							startIndex++;
						} else {
							if (LOG.isLoggable(Level.FINEST)) {
								LOG.finest("Found a '" + curElement.getLocalName()
                                                               + "' node inside the schemaversion loop, breaking out");
                                          }
							break;
						}
					} else {
						// This is an unexpected cdata section in this loop
						if (!"".equals(curElement.getNodeValue().trim())) {
							LOG.finest("Found an unexpected CData node in " + "the schemaversion loop. Breaking out");
							break;
						} else {
							startIndex++;
						}
					}
				}
				if (LOG.isLoggable(Level.FINEST)) {
					LOG.finest("Leaving element loop for schemaversion at nodeIndex " + startIndex);
                          }

			}

			// Begin Special case for Any
			LOG.finest("Unmarshalling Sequence **Any");
			LOG.finest("Unmarshalling Sequence **Any");
			{
				int anyCount = 0;
				Node _node = null;

				// Collect every remaining element, stop at non-blank text or other node types
				while ((startIndex < childCount) && ((_node = children.item(startIndex)) != null)) {

					LOG.finest("Working on nodeIndex:" + startIndex + " type:" + _node.getNodeName() + " in **Any");

					if (_node.getNodeType() == Node.COMMENT_NODE) {
						startIndex++;
					} else if (_node.getNodeType() == Node.TEXT_NODE) {
						// This is an unexpected text node in this loop
						String value = _node.getNodeValue();

						if (!"".equals(_node.getNodeValue().trim())) {
							break ;
						} else {
							startIndex++;
						}
					} else if (_node.getNodeType() != Node.CDATA_SECTION_NODE){


						// Processing instructions and other non-element nodes end the collection,
						// just as non-blank text does.
						if (_node.getNodeType() == Node.ELEMENT_NODE) {

							String _id = _node.getNamespaceURI();
							String _tag = _node.getLocalName();

							MarshallableRootElement _any = BinderFactory.create(_id,_tag);
							_any.unmarshal(new Unmarshaller((Element) _node));

							// Appends rather than replaces. Unmarshalling twice into one object
							// accumulates any-content entries, while schema and schemaversion are
							// only overwritten when present.
							_AnyContent.add(_any);
							anyCount++;

							startIndex++;
						} else {
							break ;
						}
					} else {
						// This is an unexpected cdata section in this loop
						if (!"".equals(_node.getNodeValue().trim())) {
							break ;
						} else {
							startIndex++;
						}
					}
				}
			}
		}
	}

	/**
	 * Unmarshals an instance of this class from its XML representation, with the
	 * given input stream.
	 */
	public static Metadata unmarshal(InputStream input) throws UnmarshalException {

		// Builds a fresh instance, so nothing from an earlier parse is merged.
		Metadata obj = new Metadata();
		Unmarshaller unmarshaller = new Unmarshaller(input);
		obj.unmarshal(unmarshaller);
		return obj;
	}

	/**
	 * Returns a hash code value for the object
	 */
	public int hashCode() {
		return super.hashCode();
	}

	/**
	 * Returns the namespace ID to which this element belongs.
	 */
	public String namespace() {
		return NAMESPACE;
	}

}
