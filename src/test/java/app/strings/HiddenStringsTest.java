package app.strings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class HiddenStringsTest {

    @Test
    public void eachTableGivesTheIdsOwnTextWhereItHasNoEntry() {
        long id = -6501475682312L;
        assertEquals("-6501475682312", StringTable2.decodeString(id));
        assertEquals("-6501475682312", StringLookup.lookup(id));
        assertEquals("-6501475682312", StringLookup.get(id));
        assertEquals("-6501475682312", LabelResolver.resolveLabel(id));
        assertEquals("-6501475682312", LongFormatter.toText(id));
        assertEquals(StringTable2.decodeString(id), StringTable2.decodeString(id));
        assertNotEquals(StringTable2.decodeString(id), StringTable2.decodeString(id + 1));
        // ids whose start position is positive and whose high half is zero read the table too
        assertEquals("0", StringLookup.lookup(0L));
        assertEquals(String.valueOf(Long.MAX_VALUE), LabelResolver.resolveLabel(Long.MAX_VALUE));
    }
}
