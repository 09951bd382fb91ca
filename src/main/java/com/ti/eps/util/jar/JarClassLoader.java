package com.ti.eps.util.jar;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Iterator;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

/**
 * Loads classes from one jar file and lists the beans that its manifest marks.
 */
public class JarClassLoader extends URLClassLoader {

	private String m_jarFile;

	public JarClassLoader(String jarFile, ClassLoader parent) throws MalformedURLException {
		super(new URL[] { new File(jarFile).toURI().toURL() }, parent);
		m_jarFile = jarFile;
	}

	/**
	 * Lists the manifest sections in which the attribute named by marker is "True" (in any case),
	 * the way the JavaBeans "Java-Bean" attribute marks beans. A section named "a/b/C.class" is
	 * the bean class a.b.C; the other attributes of the section describe it.
	 */
	public ComponentInfo loadBeans(String marker) throws IOException {
		ComponentInfo info = new ComponentInfo();
		JarFile jar = new JarFile(m_jarFile);
		try {
			Manifest manifest = jar.getManifest();
			if (manifest == null) {
				return info;
			}
			Iterator iter = manifest.getEntries().entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				String name = (String) entry.getKey();
				Attributes attributes = (Attributes) entry.getValue();
				if ("true".equalsIgnoreCase(attributes.getValue(marker)) && name.endsWith(".class")) {
					String className = name.substring(0, name.length() - ".class".length()).replace('/', '.');
					info.add(className, new BeanDescription(this, className, attributes));
				}
			}
		} finally {
			jar.close();
		}
		return info;
	}
}
