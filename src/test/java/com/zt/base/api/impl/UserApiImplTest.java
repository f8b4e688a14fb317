/*
 * Drives UserApiImpl's passenger calls as the app does. Each call gets a callback that stores its
 * answer in an AtomicReference, which the test polls until it is set. Signing in decides whose
 * passengers come back, and logOut after each test keeps one test's user out of the next.
 */
package com.zt.base.api.impl;

import com.zt.base.AppActivities;
import com.zt.base.StandInLogin;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.PassengerModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import ctrip.android.login.manager.LoginUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The signed-in user's common passengers, as the ship and bus passenger screens load and change them. */
@RunWith(RobolectricTestRunner.class)
public class UserApiImplTest {

    @After
    public void logOut() {
        LoginUtil.logOut();
    }

    /**
     * Waits until the callback has set the reference, then returns that answer.
     */
    private static <T> ApiReturnValue<T> await(AtomicReference<ApiReturnValue<T>> answer) throws Exception {
        AppActivities.await(() -> answer.get() != null);
        return answer.get();
    }

    private static ApiReturnValue<ArrayList<PassengerModel>> list() throws Exception {
        AtomicReference<ApiReturnValue<ArrayList<PassengerModel>>> answer = new AtomicReference<>();
        // Asks for the list with an empty first argument; the answer lands in the reference
        // through its setter.
        new UserApiImpl().getCommonPassenger("", answer::set);
        return await(answer);
    }

    /**
     * An empty id adds a passenger and the answer carries the new id; an existing id edits that
     * passenger.
     */
    private static ApiReturnValue<String> save(String id, String name, String code) throws Exception {
        PassengerModel p = new PassengerModel();
        p.setPassengerID(id);
        p.setPassengerType("成人票");
        p.setPassengerName(name);
        p.setPassportType("身份证");
        p.setPassportCode(code);
        AtomicReference<ApiReturnValue<String>> answer = new AtomicReference<>();
        new UserApiImpl().saveCommonPassenger(p, answer::set);
        return await(answer);
    }

    private static List<String> names(ApiReturnValue<ArrayList<PassengerModel>> value) {
        List<String> names = new ArrayList<>();
        for (PassengerModel p : value.getReturnValue()) names.add(p.getPassengerName());
        return names;
    }

    @Test
    public void signedInUserListsAddsEditsAndDeletesPassengers() throws Exception {
        StandInLogin.signIn("13800138000");
        ApiReturnValue<ArrayList<PassengerModel>> first = list();
        assertTrue(first.isOk());
        // The first account starts with exactly one saved passenger.
        assertEquals("[陈海]", names(first).toString());
        assertEquals("450502198805201234", first.getReturnValue().get(0).getPassportCode());

        ApiReturnValue<String> added = save("", "林小舟", "450502199001011111");
        assertTrue(added.isOk());
        String id = added.getReturnValue();
        assertFalse(id.isEmpty());
        // Saving under the returned id renames the passenger instead of adding a second one, as
        // the next list shows.
        assertTrue(save(id, "林舟", "450502199001011111").isOk());
        assertEquals("[陈海, 林舟]", names(list()).toString());

        AtomicReference<ApiReturnValue<String>> deleted = new AtomicReference<>();
        // Deletion takes the passenger id together with the card type.
        new UserApiImpl().deleteCommonPassenger(id, "身份证", deleted::set);
        assertTrue(await(deleted).isOk());
        assertEquals("[陈海]", names(list()).toString());
    }

    @Test
    public void passengersNeedASignedInUserAndACardOnlyOnce() throws Exception {
        // Before any sign-in, the list call fails with the expired-login message instead of
        // returning an empty list.
        ApiReturnValue<ArrayList<PassengerModel>> anonymous = list();
        assertFalse(anonymous.isOk());
        assertEquals("登录已失效，请重新登录", anonymous.getMessage());

        StandInLogin.signIn("13900002222");
        // A freshly signed-in account has no passengers.
        assertEquals(0, list().getReturnValue().size());
        assertTrue(save("", "王五", "110101199003077777").isOk());
        // The same card number is refused as a duplicate the second time, even though the id is
        // again empty.
        ApiReturnValue<String> twice = save("", "王五", "110101199003077777");
        assertFalse(twice.isOk());
        assertEquals("该证件已存在于常用乘客中", twice.getMessage());
    }
}
