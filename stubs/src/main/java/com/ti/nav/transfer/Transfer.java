package com.ti.nav.transfer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the classroom-network host SDK's transfer library, which sends files to the
 * class. There is no class network here: each transaction is recorded in its own folder under
 * the folder that the system property nav.transfer.dir names (default: the temporary folder's
 * nav-transfer), as transaction.xml beside a copy of every LocalFileName that it names.
 */
public class Transfer {
  /**
   * Returns 0 when the transaction was recorded, -1 when it cannot be read or a file cannot be
   * copied.
   */
  public long startTransaction(String transactionXml) {
    try {
      File root = new File(System.getProperty("nav.transfer.dir",
          new File(System.getProperty("java.io.tmpdir"), "nav-transfer").getPath()));
      root.mkdirs();
      File dir = Files.createTempDirectory(root.toPath(), "transaction").toFile();
      byte[] xml = transactionXml.getBytes(StandardCharsets.UTF_8);
      NodeList files = DocumentBuilderFactory.newInstance().newDocumentBuilder()
          .parse(new ByteArrayInputStream(xml)).getElementsByTagName("File");
      Files.write(new File(dir, "transaction.xml").toPath(), xml);
      for (int i = 0; i < files.getLength(); i++) {
        File local = new File(((Element) files.item(i)).getAttribute("LocalFileName"));
        Files.copy(local.toPath(), new File(dir, local.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
      }
      return 0;
    } catch (Exception ex) {
      ex.printStackTrace();
      return -1;
    }
  }
}
