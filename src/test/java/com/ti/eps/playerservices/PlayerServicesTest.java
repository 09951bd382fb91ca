package com.ti.eps.playerservices;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ti.eps.content.dataModel.Answer;
import com.ti.eps.content.dataModel.CardDataModel;
import com.ti.eps.content.dataModel.ChoiceAnswer;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.ConnectPointsAnswer;
import com.ti.eps.content.dataModel.DataModelFactory;
import com.ti.eps.content.dataModel.FIBNumberAnswer;
import com.ti.eps.content.dataModel.FIBTextAnswer;
import com.ti.eps.content.dataModel.OrderAnswer;
import com.ti.eps.content.dataModel.XYAnswer;
import com.ti.eps.content.dataModel.qti.QTICardDataModel;
import com.ti.eps.content.dataModel.qti.QTIDocumentDataModel;
import com.ti.eps.content.dataModel.qti.QTIStackDataModel;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

public class PlayerServicesTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	private static Vector v(Object... items) {
		return new Vector(Arrays.asList(items));
	}

	private static ComponentDataModel item(CardDataModel card, String type, String text, Vector answers) {
		ComponentDataModel c = DataModelFactory.createComponentData(type);
		c.setQuestionText(text);
		c.setAnswers(answers);
		card.addChild(c);
		return c;
	}

	/** A self-check document, written as the authoring tool writes it, with one item of each type. */
	private File document() throws Exception {
		QTIDocumentDataModel doc = new QTIDocumentDataModel();
		QTIStackDataModel stack = new QTIStackDataModel();
		stack.setTitle("Unit 1");
		stack.setAppVarName("UNIT1");
		doc.addChild(stack);
		QTICardDataModel card = new QTICardDataModel();
		card.setText("Answer these.");
		stack.addChild(card);
		item(card, "Explanation", "Read on", v());
		item(card, "MultipleChoiceQuestion", "2+2?", v(new ChoiceAnswer("3", false, "A"), new ChoiceAnswer("4", true, "B")));
		item(card, "StandardResponseQuestion", "True?", v(new ChoiceAnswer("True", true, "A"), new ChoiceAnswer("False", false, "B")));
		item(card, "ShortAnswerQuestion", "Why?", v(new Answer("Because")));
		item(card, "OrderedTextQuestion", "Order", v(new OrderAnswer("two", 2), new OrderAnswer("one", 1)));
		item(card, "FillInBlankQuestion", "A  is  .", v(new FIBTextAnswer(2, 5, 8, v("CAT")),
				new FIBNumberAnswer(6, 4, 6, false, 3, 0, 0, 0)));
		BufferedImage picture = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
		XYAnswer spot = new XYAnswer();
		spot.setID("A");
		spot.setCorrect(true);
		spot.setCoordinate(new Point(10, 10));
		item(card, "MCOnImageQuestion", "Where?", v(spot)).setImage(picture);
		ConnectPointsAnswer connect = new ConnectPointsAnswer();
		HashMap points = new HashMap();
		for (int i = 0; i < 2; i++) {
			ConnectPointsAnswer.TargetPoint p = connect.new TargetPoint();
			p.setID("ID" + i);
			p.setText("P" + i);
			p.setX(5 + i * 20);
			p.setY(5 + i * 10);
			points.put("ID" + i, p);
		}
		connect.setAllPoints(points);
		ConnectPointsAnswer.Path path = connect.new Path();
		path.setUserPath(v("ID0", "ID1"));
		connect.setPaths(v(path));
		item(card, "ConnectPointsQuestion", "Connect", v(connect)).setImage(picture);

		File edc = dir.newFile("Unit 1.edc");
		try (FileOutputStream out = new FileOutputStream(edc)) {
			doc.marshall(out, true);
		}
		return edc;
	}

	private static boolean contains(byte[] data, String text) {
		return new String(data, java.nio.charset.StandardCharsets.ISO_8859_1).contains(text);
	}

	@Test
	public void aDocumentWithEveryItemTypeIsSavedAsAnAppvarOfTheReportedSize() throws Exception {
		File edc = document();
		File appvar = new File(dir.getRoot(), "Unit1.8xv");
		IPlay play = new PSModule().getDeviceObject("TI-83P");
		intObject size = new intObject();

		long rc = play.QTI2appvarandSave(edc.getAbsolutePath(), new StringBuffer(appvar.getAbsolutePath()), size, false, false);

		assertEquals(0, rc);
		assertEquals("PS000", play.getLastErrorInfo().geterrorNumber());
		LinkModules reader = new LinkModules("TI-83P", "", "");
		assertEquals(0, reader.loadAppvarfile(new byte[100], appvar.getPath()));
		assertEquals("UNIT1", reader.getmVarName());
		byte[] data = reader.getVarData();
		assertArrayEquals(((Z80Device) play).mFile.mstackDataArray, data);
		assertEquals(data.length + 14, size.value);
		assertEquals(Z80AppvarFile.APPVARID_Z80CONTENTPLAYER, (data[0] & 0xff) | (data[1] & 0xff) << 8 | (data[2] & 0xff) << 16 | (data[3] & 0xff) << 24);
		for (String text : new String[] { "Unit 1", "Read on", "2+2?", "True?", "Why?", "Order", "A ", "Where?", "Connect" })
			assertTrue(text, contains(data, text));
	}

	/** A file path without extension in a folder whose name has a dot: the folder stays, and the path comes back with the extension. */
	@Test
	public void anAppvarPathInAFolderWithADotIsWrittenThereAndReturned() throws Exception {
		File folder = dir.newFolder("unit.1");
		StringBuffer dest = new StringBuffer(new File(folder, "quiz").getPath());

		assertEquals(0, new PSModule().getDeviceObject("TI-83P").QTI2appvarandSave(document().getAbsolutePath(), dest, null, false, false));

		assertEquals(new File(folder, "quiz.8xv").getPath(), dest.toString());
		assertTrue(new File(dest.toString()).isFile());
	}

	@Test
	public void sendingWithNoDeviceConnectedReportsIt() throws Exception {
		try {
			new PSModule().getDeviceObject();
			fail("a device was found");
		} catch (TIDeviceNotDetectedException expected) {
		}
		IPlay play = new PSModule().getDeviceObject("TI-84P");
		assertEquals(ReturnCodes.TI_IO_NO_CONNECTION, play.QTI2appvarandSend(document().getAbsolutePath(), null, false));
	}

	@Test
	public void aResultFileFromTheCalculatorBecomesXml() throws Exception {
		ByteArrayOutputStream use = new ByteArrayOutputStream();
		int id = Z80Device.USEFILE_APPVARID_Z80;
		use.write(new byte[] { (byte) id, (byte) (id >> 8), (byte) (id >> 16), (byte) (id >> 24), 0, 0 });
		use.write(new byte[] { 0x29, 1, 0x2A, 2, (byte) 0xAB, 0x01, 0x08, 0, 0x1F, 4, 'U', 'N', 'I', 'T', 0x0B });
		use.write(new byte[] { 0x2C, 1, 0, 2, 0, 0x23, 1, 2 });
		byte[] number = new byte[9];
		LinkModules link = new LinkModules("TI-83P", "", "");
		link.FloatToBCD(-1.5, number);
		link.ReTokenizeText("CAT");
		use.write(new byte[] { 0x2C, 1, 0, 6, 0, 0x24, 1, 0x26, (byte) link.getTokenData().length, 0 });
		use.write(link.getTokenData());
		use.write(new byte[] { 0x24, 2, 0x27 });
		use.write(number);
		use.write(0x07);
		String path = new File(dir.getRoot(), "RESULTS").getPath();
		assertEquals(0, link.makeAppvarfile(use.toByteArray(), path, "RESULTS", ""));

		IPlay play = new PSModule().getDeviceObject("TI-83P");
		StringBuffer dest = new StringBuffer(dir.getRoot().getPath() + File.separator);
		StringBuffer timeStamp = new StringBuffer();
		assertEquals(0, play.usefiletoXML(path + ".8xv", dest, timeStamp));

		assertTrue(timeStamp.toString(), timeStamp.toString().matches("\\d{4}-\\d{1,2}"));
		assertEquals(new File(dir.getRoot(), "RESULTS.usf").getPath(), dest.toString());
		Document xml = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(dest.toString()));
		XPath x = XPathFactory.newInstance().newXPath();
		assertEquals("UNIT", x.evaluate("/Usefile/Header/Filename", xml));
		assertEquals("AB01", x.evaluate("/Usefile/Header/serialNumber", xml));
		assertEquals("2", x.evaluate("/Usefile/Section[@Ident='1']/Item[@Ident='2']/studentrespOnse/LogicalId/@Ident", xml));
		assertEquals("CAT", x.evaluate("//Item[@Ident='6']/studentrespOnse[@respId='1']/Text", xml));
		assertEquals("-1.5", x.evaluate("//Item[@Ident='6']/studentrespOnse[@respId='2' and @Type='Numeric']/Text", xml));
	}

	/** A number blank matches by its range, else by its tolerance around the number, else exactly. */
	@Test
	public void aNumberBlankMatchesByRangeElseToleranceElseExactly() throws Exception {
		LinkModules link = new LinkModules("TI-83P", "", "");
		ComponentDataModel data = DataModelFactory.createComponentData("FillInBlankQuestion");
		data.setQuestionText("a b c");
		data.setAnswers(v(new FIBNumberAnswer(1, 3, 3, true, 2, 1.5, 2.5, 9),
				new FIBNumberAnswer(3, 3, 3, false, 5, 0, 0, 0.5),
				new FIBNumberAnswer(5, 3, 3, false, 7, 0, 0, 0)));
		FIBComponent fib = new FIBComponent(data, new Hashtable(), link, new ErrorInfoObj());
		fib.setStackType(0);
		ByteArrayOutputStreamEx out = new ByteArrayOutputStreamEx(link);

		fib.convert2Z80format(out);

		ByteArrayOutputStream expected = new ByteArrayOutputStream();
		double[][] blanks = { { 2, 1.5, 2.5, 2 }, { 2, 4.5, 5.5, 5 }, { 1, 7 } };
		for (int i = 0; i < blanks.length; i++) {
			expected.write(new byte[] { 0x1a, (byte) (i + 1), (byte) blanks[i][0] });
			for (int k = 1; k < blanks[i].length; k++) {
				byte[] bcd = new byte[9];
				link.FloatToBCD(blanks[i][k], bcd);
				expected.write(bcd);
			}
		}
		expected.write(0x1c);
		byte[] all = out.toByteArray();
		assertArrayEquals(expected.toByteArray(), Arrays.copyOfRange(all, all.length - expected.size(), all.length));
	}

	@Test
	public void aMessageForATI84PlusOrATI89TitaniumReachesItsDevice() throws Exception {
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			SocketBridge bridge = new SocketBridge();
			assertTrue(bridge.ConnectDirect("server", "server", "", 0, server.getLocalPort(), 1000, 0x10));
			Socket client = server.accept();
			BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), "ISO-8859-1"));
			Writer out = new OutputStreamWriter(client.getOutputStream(), "ISO-8859-1");
			assertTrue(in.readLine().startsWith("LOGIN"));
			for (String device : new String[] { "TI-84P", "TI-89T" }) {
				out.write("TEXT\t1\tplayer\t" + device + ",USB,,SetRuntimeParam\t1,false,0\t0\n");
				out.flush();
				// 0 is the device's answer; a missing device answers TI_DATA_DEVICETYPE_INVALID
				assertEquals(device, "0", in.readLine().split("\t")[4]);
			}
			client.close();
		}
	}
}
