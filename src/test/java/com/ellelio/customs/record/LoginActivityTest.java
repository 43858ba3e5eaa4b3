/*
 * Robolectric tests of the login screen against the local server from ServerTest. A right password
 * must store the user and open the search screen, and a wrong one must open an error dialog whose
 * button leads to password reset. Empty fields must give toasts, and the account hint must hide
 * itself after five seconds.
 */
package com.ellelio.customs.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends ServerTest {

	@Test
	public void rightPasswordSavesTheUserAndOpensSearch() throws Exception {
		LoginActivity activity = login("zhangsan", "123456");

		assertEquals(SearchActivity.class.getName(), started(activity).getComponent().getClassName());
		// Mode 0 is MODE_PRIVATE; "info" is the preferences file the login screen writes.
		SharedPreferences info = activity.getSharedPreferences("info", 0);
		assertEquals("zhangsan", info.getString("userName", null));
		// The password must not be stored. fUserID comes from the fields in the server's login
		// reply.
		assertNull(info.getString("userPwd", null));
		assertEquals("U001", info.getString("fUserID", null));
		// A new login screen must prefill the saved name and leave the password field empty.
		LoginActivity next = Robolectric.setupActivity(LoginActivity.class);
		assertEquals("zhangsan", ((EditText) next.findViewById(R.id.etusername)).getText().toString());
		assertEquals("", ((EditText) next.findViewById(R.id.etpassword)).getText().toString());
	}

	@Test
	public void wrongPasswordOpensTheErrorDialogThatLeadsToPasswordReset() throws Exception {
		LoginActivity activity = login("zhangsan", "wrong");

		// The check waits until the most recent dialog is the one holding md_tv2, the error
		// dialog, rather than whichever dialog was shown before it.
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.md_tv2) != null);
		// A login failure is reported only through the dialog, so no toast may appear.
		assertNull(ShadowToast.getTextOfLatestToast());
		Dialog dialog = ShadowDialog.getLatestDialog();
		// md_tv2 is the dialog's button that leads to password reset; clicking it must also close
		// the dialog.
		dialog.findViewById(R.id.md_tv2).performClick();
		assertEquals(ForgetActivity.class.getName(), started(activity).getComponent().getClassName());
		assertEquals(false, dialog.isShowing());
	}

	@Test
	public void emptyFieldsShowTheirToast() {
		login("", "123456");
		assertEquals("帐号不能为空", ShadowToast.getTextOfLatestToast());
		// A lone space must count as an empty password, so the screen is expected to trim the
		// input before checking it.
		login("zhangsan", " ");
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void accountHintFadesAwayAfterFiveSeconds() {
		LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
		View hint = activity.findViewById(R.id.tishi);
		assertEquals(View.GONE, hint.getVisibility());

		// Clicking huoqu shows the hint, and five simulated seconds must hide it again.
		activity.findViewById(R.id.huoqu).performClick();
		assertEquals(View.VISIBLE, hint.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(View.GONE, hint.getVisibility());
	}
}
