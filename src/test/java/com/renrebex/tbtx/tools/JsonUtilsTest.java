/*
 * Checks that JsonUtils reads absent, null and unparsable values as empty text or null rather than
 * throwing.
 */
package com.renrebex.tbtx.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {

    @Test
    public void aMissingKeyReadsAsEmptyTextAndNull() throws Exception {
        JSONObject answer = new JSONObject("{\"status\":0,\"object\":null}");
        assertEquals("0", JsonUtils.stringObject(answer, "status"));
        assertEquals("", JsonUtils.stringObject(answer, "msg"));
        // A key that is present with JSON null reads as empty text, just as the absent "msg" does,
        // while jsonObject gives null for it.
        assertEquals("", JsonUtils.stringObject(answer, "object"));
        assertNull(JsonUtils.jsonObject(answer, "object"));
        assertNull(JsonUtils.jsonArray(answer, "items"));
    }

    @Test
    public void aBodyThatIsNotJsonReadsAsNoStatus() {
        JSONObject answer = JsonUtils.jsonObject("<html>502 Bad Gateway</html>");
        assertNull(answer);
        // A null object is read as empty text, so a caller can check the status without first
        // testing whether the body parsed.
        assertEquals("", JsonUtils.stringObject(answer, "status"));
    }
}
