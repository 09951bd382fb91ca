package com.ti.eps.util.jar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The beans that JarClassLoader.loadBeans found in one jar, by class name.
 */
public class ComponentInfo {

	private List m_names = new ArrayList();

	private Map m_descriptions = new HashMap();

	void add(String name, BeanDescription description) {
		m_names.add(name);
		m_descriptions.put(name, description);
	}

	public int getCount() {
		return m_names.size();
	}

	public String getName(int index) {
		return (String) m_names.get(index);
	}

	public BeanDescription getBeanDescription(String name) {
		return (BeanDescription) m_descriptions.get(name);
	}
}
