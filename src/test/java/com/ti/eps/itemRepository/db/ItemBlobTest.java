package com.ti.eps.itemRepository.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.ti.eps.content.dataModel.ChoiceAnswer;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.DataModelFactory;
import com.ti.eps.content.dataModel.qti.QTICardDataModel;
import com.ti.eps.content.dataModel.qti.QTIComponentDataModel;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

/** The repository keeps each item as an .edc document in a Blob. */
public class ItemBlobTest {

    @Test
    public void anItemStoredAsABlobReadsBackEqual() throws Exception {
        QTICardDataModel card = new QTICardDataModel();
        QTIComponentDataModel item = (QTIComponentDataModel) DataModelFactory.createComponentData("MultipleChoiceQuestion");
        item.setGUID("item-1");
        item.setQuestionText("Largest?");
        item.setAnswers(new Vector(Arrays.asList(new ChoiceAnswer("7", true, "A"), new ChoiceAnswer("2", false, "B"))));
        card.addChild(item);

        ComponentDataModel back = ItemRepositoryDb.getItemFromBlob(ItemRepositoryDb.createBlobFromItem(item));
        assertEquals(item, back);
        assertNotSame(card, back.getParent());
        assertSame(card, item.getParent());
    }
}
