package app.device.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core.SdkContext;
import app.data.DialogRepository;

import com.zalrelin.star.inour.sky.app.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JoinedPrefsTest {

    @Test
    public void aTimeSavedUnderOneNameIsReadByTheDialogCheck() {
        SdkContext.getInstance().context = RuntimeEnvironment.getApplication();
        PrefsStore.instance = null;
        DialogRepository.instance = null;
        assertTrue(DialogRepository.getInstance().shouldRequestDialog());

        AppPreferences.getInstance().saveLong("key_request_dialog_message_time", System.currentTimeMillis());

        assertFalse(DialogRepository.getInstance().shouldRequestDialog());
    }
}
