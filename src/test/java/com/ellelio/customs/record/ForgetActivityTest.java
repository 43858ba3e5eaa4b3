/*
 * Robolectric tests of the password-reset screen against the local server that ServerTest starts
 * fresh for each test. They cover requesting a check word, the resend countdown, setting a new
 * password and then logging in with it, server refusals, input checks, and moving to and from the
 * login screen. forget() opens a new activity and fills its four fields. Clicks that reach the
 * network are followed by waitFor, while input checks assert the toast straight after the click
 * because no request is made.
 */
package com.ellelio.customs.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class ForgetActivityTest extends ServerTest {

	/**
	 * The arguments fill, in order, the email, check word, new password and repeated password
	 * fields.
	 */
	private static ForgetActivity forget(String mail, String word, String password, String again) {
		ForgetActivity activity = Robolectric.setupActivity(ForgetActivity.class);
		type(activity, R.id.eyouxiang, mail);
		type(activity, R.id.yanzhengma, word);
		type(activity, R.id.newmima, password);
		type(activity, R.id.newmima2, again);
		return activity;
	}

	@Test
	public void mailedCheckWordSetsTheNewPassword() throws Exception {
		ForgetActivity activity = forget("zhangsan@example.com", "", "", "");
		// The server prints the check word it "mails" to System.out. Standard output is therefore
		// captured in a buffer while the request runs, then restored in finally, so a failed wait
		// does not leave the console redirected.
		PrintStream console = System.out;
		ByteArrayOutputStream mail = new ByteArrayOutputStream();
		// The buffer is written as UTF-8 with autoflush, so the later toString("UTF-8") reads the
		// full line back.
		System.setOut(new PrintStream(mail, true, "UTF-8"));
		try {
			activity.findViewById(R.id.huoquyzm).performClick();
			waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			System.setOut(console);
		}
		TextView countdown = activity.findViewById(R.id.huoquyzmxs);
		assertEquals(View.VISIBLE, countdown.getVisibility());
		// After one simulated second the countdown must read "等待5x秒". The pattern accepts any of
		// 50 to 59, so the exact starting value is not pinned.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(countdown.getText().toString().matches("等待5\\d秒"));
		// Sixty more simulated seconds let the countdown run out, and the get-code button must
		// show again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.huoquyzm).getVisibility());

		// The check word is the run of digits after "check word " in the captured output, a
		// six-digit zero-padded number.
		Matcher word = Pattern.compile("check word (\\d+)").matcher(mail.toString("UTF-8"));
		assertTrue(word.find());
		// A fresh activity is filled with the captured word and two matching passwords, then
		// confirmed.
		activity = forget("zhangsan@example.com", word.group(1), "newpass", "newpass");
		activity.findViewById(R.id.queren).performClick();
		assertEquals(LoginActivity.class.getName(), started(activity).getComponent().getClassName());
		assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());

		// Logging in with the new password must reach SearchActivity, which proves the server kept
		// the change.
		assertEquals(SearchActivity.class.getName(),
				started(login("zhangsan", "newpass")).getComponent().getClassName());
	}

	@Test
	public void serverRefusalsShowTheirDesc() throws Exception {
		// Each test gets a new server, so no check word has been sent for this address and any
		// word, here "000000", is refused.
		forget("zhangsan@example.com", "000000", "newpass", "newpass").findViewById(R.id.queren).performClick();
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// The test expects this address to have no account, so the server's refusal text must
		// appear as the toast.
		forget("nobody@example.com", "", "", "").findViewById(R.id.huoquyzm).performClick();
		waitFor(() -> "该邮箱没有对应的帐号".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void badInputShowsItsToast() {
		// These toasts are asserted without waiting, so each check must happen on the click,
		// before any request is sent.
		forget("", "", "", "").findViewById(R.id.huoquyzm).performClick();
		assertEquals("邮箱帐号不能为空", ShadowToast.getTextOfLatestToast());
		forget("zhangsan@example", "", "", "").findViewById(R.id.huoquyzm).performClick();
		assertEquals("请输入正确的邮箱号码", ShadowToast.getTextOfLatestToast());
		forget("zhangsan@example.com", "", "a", "a").findViewById(R.id.queren).performClick();
		assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
		// The check word is filled in this time, so the only remaining failure is the mismatched
		// passwords "a" and "b".
		forget("zhangsan@example.com", "123456", "a", "b").findViewById(R.id.queren).performClick();
		assertEquals("您两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void forgetLinkAndBackMoveBetweenTheScreens() {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		login.findViewById(R.id.wangji).performClick();
		assertEquals(ForgetActivity.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		// Back on the reset screen must both start LoginActivity and finish the reset activity.
		ForgetActivity forget = Robolectric.setupActivity(ForgetActivity.class);
		forget.findViewById(R.id.back).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(forget).getNextStartedActivity().getComponent().getClassName());
		assertTrue(forget.isFinishing());
	}
}
