package com.ti.eps.itemRepository.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ti.eps.content.dataModel.ChoiceAnswer;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.DataModelFactory;
import com.ti.eps.content.dataModel.qti.QTICardDataModel;
import com.ti.eps.content.dataModel.qti.QTIComponentDataModel;
import com.ti.eps.content.dataModel.qti.QTIDocumentDataModel;
import com.ti.eps.content.dataModel.qti.QTIStackDataModel;
import com.ti.eps.content.dataModel.utilities.GUIDGenerator;
import com.ti.eps.itemRepository.ItemRepository;
import com.ti.eps.itemRepository.ItemRepositoryQueryResults;
import com.ti.eps.itemRepository.UpdateInfo;
import com.ti.eps.itemRepository.db.ItemRepositoryDb;
import com.ti.eps.util.profiles.DefaultProfileManager;
import com.ti.eps.util.profiles.ProfileManager;
import com.ti.eps.util.profiles.UserProperty;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The item repository as the authoring tool uses it: AddToItemRepositoryAction inserts the open
 * document, the search dialog finds items through its search model and results panel, deletes
 * them, and the tool backs the database up and restores it when it cannot be opened.
 */
public class ItemRepositoryTest {

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    private static File company;

    private ItemRepository ir;

    @BeforeClass
    public static void putTheRepositoryInATemporaryFolder() throws Exception {
        File appData = tmp.newFolder("appData");
        System.clearProperty("allUsers.appData");
        System.setProperty("user.appData", appData.getPath());
        company = new File(appData, "Texas Instruments");
        try {
            ProfileManager.getInstance();
        } catch (IllegalStateException none) {
            DefaultProfileManager.createInstance(tmp.newFolder("system").getPath(),
                    new File(tmp.getRoot(), "profiles").getPath());
        }
    }

    @Before
    public void open() throws Exception {
        ir = ItemRepositoryDb.getItemRepository();
    }

    @After
    public void dropTheDatabase() throws Exception {
        ItemRepositoryDb.getItemRepository().close();
        delete(new File(company, "itemRepository/itemRepository"));
        delete(new File(company, "itemRepositoryBackup"));
    }

    @Test
    public void itemsInsertedAreFoundByTypeTopicKeywordAndDateAndStoredOnce() throws Exception {
        QTIComponentDataModel mc = item("MultipleChoiceQuestion", "What is the slope of y = 2x?", "Algebra",
                "slope", "linear");
        QTIComponentDataModel sa = item("ShortAnswerQuestion", "Name the angle.", "Geometry", "angle");
        sa.setImage(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB));
        QTIDocumentDataModel doc = document(mc, sa);

        UpdateInfo info = ir.insertItems(doc);
        assertEquals(2, info.getItemsAdded());
        assertTrue(info.isDBModified());

        ItemRepositorySearchPanel form = form();
        form.listItemTypes.setSelectedValue("Multiple Choice", false);
        assertEquals(guids(mc), found(form));
        form = form();
        form.getModel().setKeywords(Arrays.asList("SLOPE")); // as the keywords field hands them on
        assertEquals(guids(mc), found(form));
        form = form();
        form.getModel().setTopics(Arrays.asList("geometry"));
        assertEquals(guids(sa), found(form));
        form = form();
        form.cmbDateRelation.setSelectedItem(ItemRepositorySearchPanel.DATEREL_IS);
        form.fldDate.setValue(new Date());
        assertEquals(guids(mc, sa), found(form));
        form.cmbDateRelation.setSelectedItem(ItemRepositorySearchPanel.DATEREL_BEFORE);
        assertEquals(guids(), found(form));
        form = form();
        form.cbOnlyImages.doClick();
        assertEquals(guids(sa), found(form));
        form = form();
        form.listItemTypes.setSelectedValue("Multiple Choice", false);
        form.getModel().setTopics(Arrays.asList("Geometry"));
        assertEquals(guids(mc, sa), found(form));
        form.rbMatchAll.doClick();
        assertEquals(guids(), found(form));

        // the next search offers the topics and keywords of the items added
        assertTrue(ProfileManager.getInstance().getProperty(UserProperty.TopicMRU).contains("Geometry"));
        assertTrue(ProfileManager.getInstance().getProperty(UserProperty.KeywordMRU).contains("slope"));

        info = ir.insertItems(doc);
        assertEquals(0, info.getItemsAdded());
        assertFalse(info.isDBModified());
        assertEquals(2, ir.getAllItems().size());

        // a changed item under a stored GUID is stored as a new item, and the document learns its new GUID
        String oldGuid = mc.getGUID();
        mc.setQuestionText("What is the slope of y = 3x?");
        info = ir.insertItems(doc);
        assertEquals(1, info.getItemsAdded());
        assertEquals(1, info.getDataModelsUpdated());
        assertNotEquals(oldGuid, mc.getGUID());
        assertEquals(3, ir.getAllItems().size());
    }

    @Test
    public void aFoundItemComesBackAsAnEqualDataModel() throws Exception {
        QTIComponentDataModel mc = item("MultipleChoiceQuestion", "Which is prime?", "Numbers", "prime", "odd");
        mc.setAuthor("Ann Lee");
        mc.setAnswers(new Vector(Arrays.asList(new ChoiceAnswer("4", false), new ChoiceAnswer("7", true))));
        ir.insertItems(document(mc));

        // one row for the item, whatever number of keywords it has
        ItemRepositorySearchPanel form = form();
        form.getModel().setTopics(Arrays.asList("Numbers"));
        ItemRepositorySearchResultsPanel results = new ItemRepositorySearchResultsPanel(ir);
        results.setQuery(form.getModel().asQuery());
        assertEquals(1, results.table.getRowCount());
        results.table.setRowSelectionInterval(0, 0);
        ComponentDataModel found = results.getSelectedItems()[0];
        assertNotSame(mc, found);
        assertEquals(mc, found);
    }

    @Test
    public void deletingTheLastItemOfADocumentRemovesTheDocument() throws Exception {
        QTIComponentDataModel mc = item("MultipleChoiceQuestion", "Which is prime?", "Numbers", "prime");
        QTIComponentDataModel sa = item("ShortAnswerQuestion", "Why?", "Numbers", "reason");
        QTIDocumentDataModel doc = document(mc, sa);
        ir.insertItems(doc);
        String docID = doc.getChild(0).getGUID();

        ir.deleteItem(mc.getGUID());
        assertTrue(documentStored(docID));
        ItemRepositorySearchPanel form = form();
        form.getModel().setTopics(Arrays.asList("Numbers"));
        assertEquals(guids(sa), found(form));

        ir.deleteItem(sa.getGUID());
        assertFalse(documentStored(docID));
        assertTrue(ir.getAllItems().isEmpty());
    }

    @Test
    public void aBackupRestoredBringsBackTheItems() throws Exception {
        QTIComponentDataModel mc = item("MultipleChoiceQuestion", "Which is prime?", "Numbers", "prime");
        ir.insertItems(document(mc));
        ir.backUpDatabase();
        ir.close();
        for (File f : new File(company, "itemRepository/itemRepository/seg0").listFiles())
            Files.write(f.toPath(), new byte[100]);
        try {
            ItemRepositoryDb.getItemRepository();
            fail("a damaged repository opens");
        } catch (ItemRepository.InvalidItemRepositoryException expected) {
        }

        ItemRepositoryDb.restoreFromBackup();
        ir = ItemRepositoryDb.getItemRepository();
        assertEquals(Arrays.asList(mc), ir.getAllItems());
    }

    private static QTIComponentDataModel item(String type, String text, String topic, String... keywords) {
        QTIComponentDataModel item = (QTIComponentDataModel) DataModelFactory.createComponentData(type);
        item.setTitle(text);
        item.setQuestionText(text);
        item.setTopic(new Vector(Arrays.asList(topic)));
        item.setKeywords(new Vector(Arrays.asList(keywords)));
        return item;
    }

    /** A document of one section (stack) with a page (card) for each item. */
    private static QTIDocumentDataModel document(QTIComponentDataModel... items) {
        QTIDocumentDataModel doc = new QTIDocumentDataModel();
        QTIStackDataModel stack = new QTIStackDataModel();
        stack.setTitle("Section 1");
        doc.addChild(stack);
        for (QTIComponentDataModel item : items) {
            QTICardDataModel card = new QTICardDataModel();
            stack.addChild(card);
            card.addChild(item);
        }
        GUIDGenerator.guidify(doc);
        return doc;
    }

    /** The search form of the dialog, offering the item types that the authoring tool names. */
    private static ItemRepositorySearchPanel form() {
        Map<String, String> typeNames = new HashMap<String, String>();
        typeNames.put("MultipleChoiceQuestion", "Multiple Choice");
        typeNames.put("ShortAnswerQuestion", "Short Answer");
        return new ItemRepositorySearchPanel(new ItemRepositorySearchModel(new String[0], new String[0],
                typeNames.keySet().toArray(new String[0]), typeNames));
    }

    /** The items that the dialog's search finds. */
    private Set<String> found(ItemRepositorySearchPanel form) throws Exception {
        Set<String> guids = new HashSet<String>();
        ItemRepositoryQueryResults results = ir.queryItems(form.getModel().asQuery());
        while (results.hasNext())
            guids.add((String) results.next().get(ItemRepository.Fields.itemID));
        results.close();
        return guids;
    }

    private static Set<String> guids(ComponentDataModel... items) {
        Set<String> guids = new HashSet<String>();
        for (ComponentDataModel item : items)
            guids.add(item.getGUID());
        return guids;
    }

    private static boolean documentStored(String docID) throws Exception {
        try (Connection conn = DriverManager.getConnection("jdbc:derby:itemRepository");
             PreparedStatement stmt = conn.prepareStatement("SELECT COUNT(*) FROM documents WHERE docID = ?")) {
            stmt.setString(1, docID);
            ResultSet rset = stmt.executeQuery();
            rset.next();
            return rset.getInt(1) > 0;
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null)
            for (File child : children)
                delete(child);
        file.delete();
    }
}
