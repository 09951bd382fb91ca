package com.ti.eps.util.clipboard;

import java.awt.datatransfer.Transferable;

public class ClipboardData {

	Transferable m_data;

	public ClipboardData(Transferable data) {
		setContents(data);
	}

	public void setContents(Transferable data) {
		m_data = data;
	}

	public Transferable getContents() {
		return m_data;
	}

	/**
	 * This overloads rather than overrides equals(Object), so collections still compare by
	 * identity. Only the flavor lists are compared, in order, not the data. A null cd throws
	 * NullPointerException.
	 */
	public boolean equals(ClipboardData cd) {
		boolean isEqual = true;

		if (m_data == null) {
			if (cd.m_data == null)
				isEqual = true;
			else
				isEqual = false;
		} else {
			if (cd.m_data == null)
				isEqual = false;
			else if (m_data.getTransferDataFlavors().length != cd.m_data
					.getTransferDataFlavors().length) {
				isEqual = false;
			} else {
				int i = 0;
				for (; (isEqual && i < m_data.getTransferDataFlavors().length); i++) {
					isEqual &= m_data.getTransferDataFlavors()[i]
							.equals(cd.m_data.getTransferDataFlavors()[i]);
				}

			}
		}
		return isEqual;
	}
}
