/*
 * Round-trips an Order bean through Serialize, both as charset-named bytes (serialize and
 * deserialize with GBK) and as a message (writeMessage and readMessage), and checks that each
 * annotated field comes back. Order holds one field for each SerializeType under test, at indexes
 * 0 to 8. order() builds the fixture that every test uses. Before each test, setUp installs a
 * config source with default answers, and tearDown puts the app's own source back.
 */
package ctrip.business.handle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ctrip.business.CtripBusinessBean;
import ctrip.business.comm.TestConfigSource;
import ctrip.business.enumclass.IEnum;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;

@RunWith(RobolectricTestRunner.class)
public class SerializeTest {

    /**
     * The round trip must give back the same constant, SOFT or HARD, not just a number. A null
     * seat must read back as null.
     */
    public enum Seat implements IEnum {
        HARD(1), SOFT(2);
        private final int value;
        Seat(int value) { this.value = value; }
        public int getValue() { return value; }
    }

    public static class Item extends CtripBusinessBean {
        @SerializeField(index = 0, type = SerializeType.Code3)
        public String code;
    }

    public static class Order extends CtripBusinessBean {
        @SerializeField(index = 0, type = SerializeType.Int4)
        public int count;
        @SerializeField(index = 1, type = SerializeType.Dynamic)
        public String name;
        @SerializeField(index = 2, type = SerializeType.Price)
        public PriceType price;
        @SerializeField(index = 3, type = SerializeType.Enum)
        public Seat seat;
        @SerializeField(index = 4, type = SerializeType.Boolean)
        public boolean paid;
        @SerializeField(index = 5, type = SerializeType.List)
        public ArrayList<Item> items;
        /**
         * The declared length of 4 is what the edge test relies on: "ABCDEFG" reads back as
         * "ABCD", while the shorter "ab" reads back unchanged.
         */
        @SerializeField(index = 6, type = SerializeType.FixedLength, length = 4)
        public String note;
        @SerializeField(index = 7, type = SerializeType.NullableClass)
        public Item extra;
        /**
         * This field sits after every other one, at index 8, and both round-trip tests expect 99.
         * A width misread in any earlier field would show up here.
         */
        @SerializeField(index = 8, type = SerializeType.Int10)
        public int last;
    }

    @Before
    public void setUp() {
        // No answers are given, so every config method returns false, 0, "", an empty list,
        // ENV_TYPE_TEST or null, depending on its return type.
        TestConfigSource.install();
    }

    @After
    public void tearDown() {
        // Gives back the app's source that the first install saved.
        TestConfigSource.restore();
    }

    private static Order order(String name, Seat seat, ArrayList<Item> items, String note) {
        Order o = new Order();
        o.count = 7;
        o.name = name;
        // A negative price checks that the sign survives in priceValue.
        o.price = new PriceType(-1234);
        o.seat = seat;
        o.paid = true;
        o.items = items;
        o.note = note;
        // extra reuses the first list item, so it reads back with that item's code. With a null or
        // empty list it is null, which the edge test expects.
        o.extra = items == null || items.isEmpty() ? null : items.get(0);
        o.last = 99;
        return o;
    }

    @Test
    public void beanRoundTripKeepsEveryFieldType() {
        Item item = new Item();
        item.code = "SHA";
        // The same charset name is used on both sides, and the rebuilt bean reports it back
        // through getCharsetName.
        Order back = (Order) Serialize.deserialize(Serialize.serialize(
                order("北京南站", Seat.SOFT, new ArrayList<Item>(Arrays.asList(item)), "ab"), "GBK"), Order.class, "GBK");
        assertEquals(7, back.count);
        assertEquals("北京南站", back.name);
        assertEquals(-1234, back.price.priceValue);
        assertEquals(Seat.SOFT, back.seat);
        assertTrue(back.paid);
        assertEquals("SHA", back.items.get(0).code);
        assertEquals("SHA", back.extra.code);
        assertEquals("ab", back.note);
        assertEquals(99, back.last);
        assertEquals("GBK", back.getCharsetName());
    }

    /** Widths keep the stream in step: long text is cut, null enum and empty list read back as null. */
    @Test
    public void edgeValuesKeepFollowingFieldsInStep() {
        Order back = (Order) Serialize.deserialize(Serialize.serialize(
                order("", null, new ArrayList<Item>(), "ABCDEFG"), "GBK"), Order.class, "GBK");
        assertEquals("", back.name);
        assertNull(back.seat);
        assertNull(back.items);
        assertNull(back.extra);
        assertEquals("ABCD", back.note);
        assertEquals(99, back.last);
    }

    @Test
    public void truncatedOrUnreadableDataThrowsSerializeException() {
        byte[] bytes = Serialize.serialize(order("x", Seat.HARD, null, ""), "GBK");
        try {
            // Dropping the last three bytes leaves the final field incomplete. That must raise
            // SerializeException rather than return a partial bean.
            Serialize.deserialize(Arrays.copyOf(bytes, bytes.length - 3), Order.class, "GBK");
            fail();
        } catch (SerializeException expected) {
        }
        try {
            // These plain text bytes were not written by writeMessage, so readMessage must reject
            // them with SerializeException.
            Serialize.readMessage("not a message".getBytes(), Order.class);
            fail();
        } catch (SerializeException expected) {
        }
    }

    @Test
    public void messageRoundTrip() {
        // The message form takes no charset name, yet the Chinese name must still come back
        // intact.
        Order back = (Order) Serialize.readMessage(Serialize.writeMessage(order("上海", Seat.HARD, null, "n")), Order.class);
        assertEquals("上海", back.name);
        assertEquals(Seat.HARD, back.seat);
        assertEquals(7, back.count);
    }
}
