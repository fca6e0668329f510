/*
 * Parses a user from JSON, stores it as the current user, reads it back and checks the fields
 * derived from it, then logs out. The numeric points 5 come back as the string "5", mobileRole 2
 * gives user type 3, and the display name is babyName followed by 老师.
 */
package com.renrebex.tbtx.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserTest {

    @Test
    public void aStoredUserIsReadBackWithItsClassAndKindergarten() {
        User user = User.fromJSON("{\"id\":\"7\",\"mobileRole\":2,\"babyName\":\"李\",\"points\":5,"
                + "\"kclass\":{\"id\":\"1\",\"name\":\"大一班\"},\"kindergarten\":{\"id\":\"1\",\"name\":\"阳光幼儿园\"}}");
        // Nothing may be stored before this, so the test depends on a fresh state for each test
        // run.
        assertNull(User.getCurrentUser());
        User.setCurrentUser(user);
        User stored = User.getCurrentUser();
        assertEquals("7", stored.getId());
        assertEquals("5", stored.getPoints());
        // mobileRole 2 in the JSON maps to user type 3.
        assertEquals(3, stored.getUserType());
        assertEquals("李老师", stored.getNewName());
        assertEquals("大一班", stored.getKclass().getName());
        assertEquals("阳光幼儿园", stored.getCurrentKindergarten().getName());
        User.logoutCurrentUser();
        assertNull(User.getCurrentUser());
    }
}
