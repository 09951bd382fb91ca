package com.ti.eps.util.binding;

import com.jgoodies.binding.beans.PropertyConnector;
import com.jgoodies.binding.value.ValueModel;

public class BindingHelper {
	public static final String PROP_VALUE = "value";

	public static PropertyConnector connect(Object bean1,
			String property1Name, Object bean2, String property2Name) {
		PropertyConnector conn = new PropertyConnector(bean1, property1Name,
				bean2, property2Name);
		// Copies property1 into property2 once, so both start in sync before any change event.
		conn.updateProperty2();
		return conn;
	}

	/**
	 * Binds the ValueModel's "value" property to property2Name on bean2.
	 */
	public static PropertyConnector connect(ValueModel bean1, Object bean2,
			String property2Name) {
		return BindingHelper.connect(bean1, BindingHelper.PROP_VALUE, bean2,
				property2Name);
	}

}
