package com.ellelio.customs.record;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.ellelio.net.NetClient;
import com.ellelio.stub.CustomsServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/** Runs each test against a fresh stand-in server from stubs/ on 127.0.0.1. */
public abstract class ServerTest {
	protected CustomsServer server;

	@Before
	public void startServer() throws Exception {
		server = new CustomsServer(0, CustomsServer.DATA);
		NetClient.URL = "http://127.0.0.1:" + server.port() + "/api/";
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** loopj hands its reply to the main looper: idles it until done holds. */
	protected static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static LoginActivity login(String name, String password) {
		LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
		type(activity, R.id.etusername, name);
		type(activity, R.id.etpassword, password);
		activity.findViewById(R.id.login).performClick();
		return activity;
	}

	/** Waits for the activity to start another and gives that one's intent. */
	protected static Intent started(Activity activity) throws InterruptedException {
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}
}
