/*
 * Checks, under Robolectric with a plain Application, how HotelFilterNodeUtils names price-range
 * chips and how removing a chip rewrites a HotelListFilterKeepModel: its query values, its shown
 * name, its selected nodes and its root groups. The helpers build nodes and groups and read back
 * one query value. Each removal test makes its calls in sequence on one keep model, so each
 * assertion depends on the state the earlier removals left.
 */
package com.zt.hotel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zt.hotel.model.HotelFilterGroup;
import com.zt.hotel.model.HotelFilterNode;
import com.zt.hotel.model.HotelListFilterKeepModel;
import com.zt.hotel.model.HotelQueryTypeModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The filter chips of the hotel list: what a price range shows, and what removing a chip leaves in the query. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HotelFilterNodeUtilsTest {

    /**
     * Every node gets parent id "0". The brand test uses extra to tell chains (1) from brands (2);
     * the other tests pass 0.
     */
    private static HotelFilterNode node(String type, String id, String name, int extra) {
        HotelFilterNode n = new HotelFilterNode();
        n.setType(type);
        n.setId(id);
        n.setName(name);
        n.setExtra(extra);
        n.setParentId("0");
        return n;
    }

    /**
     * A group registered with addRoot, so the tests can check that removing the last chip empties
     * getSelectedRootModels.
     */
    private static HotelFilterGroup root(int type) {
        HotelFilterGroup g = new HotelFilterGroup();
        g.setType(type);
        return g;
    }

    /**
     * Returns the value of the first query model with this item type, or null when there is none.
     * The tests read that null as the query having been dropped.
     */
    private static String value(HotelListFilterKeepModel keep, int itemType) {
        for (HotelQueryTypeModel m : keep.getQueryTypeModels()) {
            if (m.getItemType() == itemType) return m.getItemValue();
        }
        return null;
    }

    /** addPriceQueryType's chip: an open upper end reads 不限, a full range has no name. */
    @Test
    public void priceRangeChipName() {
        List<HotelFilterNode> nodes = new ArrayList<>();
        // Both 100-600 and 30-600 share the top of 600, yet they differ: the first gets the
        // open-ended name, the second an empty name and type "-1".
        HotelFilterNodeUtils.addPriceRangeNode(100, 600, nodes);
        HotelFilterNodeUtils.addPriceRangeNode(150, 300, nodes);
        HotelFilterNodeUtils.addPriceRangeNode(30, 600, nodes);
        assertEquals("¥ 100-不限", nodes.get(0).getName());
        assertEquals("¥ 150-300", nodes.get(1).getName());
        assertEquals("", nodes.get(2).getName());
        assertEquals("-1", nodes.get(2).getType());
    }

    /** Removing one feature chip re-sends the rest ("12|15"); removing the last drops the query and its group. */
    @Test
    public void removeFeatureChip() {
        HotelListFilterKeepModel keep = new HotelListFilterKeepModel();
        HotelFilterNode a = node("8", "12", "免费停车", 0), b = node("8", "15", "亲子", 0), c = node("8", "17", "近地铁", 0);
        // The feature selection is keyed by the group type "8", while the brand selection below
        // sits under "5|0".
        keep.addSelectedNodeMap("8", new ArrayList<>(Arrays.asList(a, b, c)));
        keep.addRoot(root(8));
        keep.setShowName("免费停车,亲子,近地铁");

        // Removing c (id 17) re-sends the ids left in selection order, 12 then 15, joined by "|",
        // and drops 近地铁 from the shown name.
        HotelFilterNodeUtils.removeSelectedNodeByGroup(keep, c, 8);
        assertEquals("12|15", value(keep, HotelUtils.toItemType(8)));
        assertEquals("免费停车,亲子", keep.getShowName());

        HotelFilterNodeUtils.removeSelectedNodeByGroup(keep, a, 8);
        HotelFilterNodeUtils.removeSelectedNodeByGroup(keep, b, 8);
        // With all three removed, there is no query for the item type, and the group is gone from
        // the roots.
        assertNull(value(keep, HotelUtils.toItemType(8)));
        assertTrue(keep.getSelectedRootModels().isEmpty());
    }

    /** Brand chips: chains (extra 1) go as type 3, brands (extra 2) as type 10; the last one clears the brand group. */
    @Test
    public void removeBrandChip() {
        HotelListFilterKeepModel keep = new HotelListFilterKeepModel();
        HotelFilterNode chain7 = node("5", "7", "如家", 1), chain9 = node("5", "9", "汉庭", 1), brand4 = node("5", "4", "全季", 2);
        keep.setBrandNodes(Arrays.asList(chain7, chain9, brand4));
        keep.addSelectedNodeMap("5|0", new ArrayList<>(Arrays.asList(chain7, chain9, brand4)));
        keep.addRoot(root(5));
        // Set to a nonzero value so the end of the test can show that the last brand removal
        // resets it to 0.
        keep.setBrandClickedId(3);

        // Removing chain 9 splits what is left by extra: chain "7" under item type 3 and brand "4"
        // under item type 10, with two nodes kept under "5|0".
        HotelFilterNodeUtils.removeBrandNode(keep, chain9);
        assertEquals("7", value(keep, 3));
        assertEquals("4", value(keep, 10));
        assertEquals(2, keep.getSelectedNodeMap().get("5|0").size());

        HotelFilterNodeUtils.removeBrandNode(keep, chain7);
        HotelFilterNodeUtils.removeBrandNode(keep, brand4);
        assertNull(value(keep, 3));
        assertNull(value(keep, 10));
        assertTrue(keep.getSelectedRootModels().isEmpty());
        assertEquals(0, keep.getBrandClickedId());
    }

    /** A new location search drops the location chips (types 1-4, 12-15) and keeps price, promotion and brand chips. */
    @Test
    public void removeStaticTypeNodesKeepsOtherChips() {
        List<HotelFilterNode> nodes = new ArrayList<>();
        // The list mixes types to remove (1-4, 12-15) with types to keep (-1, 5, -8), so the test
        // also checks that the kept ones stay in their order.
        for (String t : new String[]{"1", "-1", "2", "3", "4", "5", "12", "13", "14", "15", "-8"}) {
            nodes.add(node(t, t, "n" + t, 0));
        }
        HotelFilterNodeUtils.removeStaticTypeNodes(nodes);
        // The expected nodes are new objects, so List.equals compares them through
        // HotelFilterNode.equals and not by identity.
        assertEquals(Arrays.asList(node("-1", "-1", "n-1", 0), node("5", "5", "n5", 0), node("-8", "-8", "n-8", 0)), nodes);
    }
}
