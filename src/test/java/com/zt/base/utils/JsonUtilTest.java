package com.zt.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.zt.base.model.KeyValueModel;
import com.zt.base.model.train6.Train;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilTest {

    /** Plain models go through fastjson both ways; rule beans keep the JSON they were given. */
    @Test
    public void modelsConvertBothWays() throws Exception {
        KeyValueModel kv = JsonUtil.toObject("{\"key\":\"k\",\"value\":\"v\"}", KeyValueModel.class);
        assertEquals("k", kv.getKey());
        assertEquals("v", kv.getValue());
        assertEquals("v", JsonUtil.toJsonObject(new KeyValueModel("k", "v")).getString("value"));

        JSONObject json = new JSONObject("{\"code\":\"G1\",\"from_name\":\"北京南\"}");
        Train train = JsonUtil.toObject(json, Train.class);
        assertEquals("G1", train.getCode());
        assertEquals("北京南", train.getFrom_name());
        assertSame(train.getData(), JsonUtil.toJsonObject(train));
        assertEquals("G1", JsonUtil.toJsonArray(Arrays.asList(train)).getJSONObject(0).getString("code"));
    }

    /** A rule bean passed as a Serializable (intent extra) keeps its JSON data. */
    @Test
    public void ruleBeanSurvivesSerialization() throws Exception {
        Train train = JsonUtil.toObject("{\"code\":\"G1\"}", Train.class);
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        new java.io.ObjectOutputStream(bytes).writeObject(train);
        Train back = (Train) new java.io.ObjectInputStream(new java.io.ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("G1", back.getCode());
    }

    /** Bad text gives null or an empty list; array elements that are not objects are skipped. */
    @Test
    public void badInputIsDropped() {
        assertNull(JsonUtil.toObject("not json", KeyValueModel.class));
        assertEquals(0, JsonUtil.toList("not json", KeyValueModel.class).size());
        List<KeyValueModel> list = JsonUtil.toList("[{\"key\":\"a\"},3,{\"key\":\"b\"}]", KeyValueModel.class);
        assertEquals(2, list.size());
        assertEquals("b", list.get(1).getKey());
        assertEquals(Arrays.asList("1", "x"), JsonUtil.toList(new org.json.JSONArray(Arrays.asList(1, "x"))));
    }

    /** Parameters are packed skipping nulls; models and lists nest as JSON. */
    @Test
    public void parametersArePacked() throws Exception {
        JSONObject json = JsonUtil.packToJsonObject("a", 1, "b", null, "kv", new KeyValueModel("k", "v"),
                "list", Arrays.asList(new KeyValueModel("x", "y")));
        assertEquals(1, json.getInt("a"));
        assertEquals(false, json.has("b"));
        assertEquals("v", json.getJSONObject("kv").getString("value"));
        assertEquals("x", json.getJSONArray("list").getJSONObject(0).getString("key"));
    }

    /** An interface has no superclass chain up to Object, so nothing resolves for it. */
    @Test
    public void unregisteredInterfaceIsRefused() {
        try {
            JsonUtil.toObject("{}", Runnable.class);
            fail();
        } catch (IllegalStateException expected) {
        }
    }
}
