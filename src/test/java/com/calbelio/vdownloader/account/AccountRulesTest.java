package com.calbelio.vdownloader.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calbelio.vdownloader.utils.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** What the login and register forms accept, and the session that counts as signed in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountRulesTest {

    @Test
    public void formsAcceptOnlyValidAccountsAndPasswords() {
        assertTrue(AccountUtils.validateAccount(null, "ab_1"));
        assertTrue(AccountUtils.validateAccount(null, "Abc-defghij_1234"));
        assertFalse(AccountUtils.validateAccount(null, "12345"));
        assertFalse(AccountUtils.validateAccount(null, "abc"));
        assertFalse(AccountUtils.validateAccount(null, "abcdefghijklmnopq"));
        assertFalse(AccountUtils.validateAccount(null, "ab cd"));
        assertFalse(AccountUtils.validateAccount(null, ""));

        assertFalse(AccountUtils.validatePassword(null, "12345"));
        assertTrue(AccountUtils.validatePassword(null, "1 3456"));
        assertFalse(AccountUtils.validatePassword(null, "123456789012345678901"));

        assertEquals("Account already exist.", AccountUtils.getRegisterErrorMessage("51006"));
        assertEquals("Account not exist or password incorrect.", AccountUtils.getLoginErrorMessage("50065"));
        assertEquals("40001", AccountUtils.getLoginErrorMessage("40001"));
    }

    @Test
    public void signedInNeedsBothIdAndTicket() {
        AppSettings.init(RuntimeEnvironment.getApplication());
        AccountUtils.clearLoginSession();
        assertFalse(AccountUtils.saveSessionTicket(""));
        AppSettings.setSetting("uc_id", "u1");
        assertFalse(AccountUtils.isLoggedIn());
        assertTrue(AccountUtils.saveSessionTicket("t1"));
        assertTrue(AccountUtils.isLoggedIn());
        AccountUtils.clearLoginSession();
        assertFalse(AccountUtils.isLoggedIn());
    }
}
