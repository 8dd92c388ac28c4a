package com.garteno.ypxy;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.garteno.ypxy.activity.AppStartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (mvn -q test -Dtest=StartApp), not a test: starts the back-end stand-in,
 * launches the launcher activity twice under Robolectric (first launch, then a later one), and for each
 * prints the screen reached after the splash and saves its picture under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// The server starts before any screen, so the splash's requests find it.
		System.out.println("server stand-in: " + Screens.server().url());
		launch("first-launch");
		// The second launch runs in the same process, so it sees whatever the first one left
		// stored.
		launch("next-launch");
	}

	private static void launch(String name) throws Exception {
		AppStartActivity splash = Robolectric.buildActivity(AppStartActivity.class).setup().get();
		// Advancing the main-looper clock two seconds lets the splash's timed hand-off fire;
		// follow then builds the screen it started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		final Activity shown = Screens.follow(splash);
		if (shown instanceof MainActivity) {
			// 首页的轮播图在服务器答复后换成三张（第三张是服务器的图），圆点也随之变成三个
			Screens.waitFor(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					// The wait ends only at exactly three dots; otherwise waitFor fails after ten
					// seconds.
					return ((ViewGroup) shown.findViewById(R.id.dian_layout)).getChildCount() == 3;
				}
			});
		}
		// A phone draws frame after frame, and that is what moves a pager to the page it was set to;
		// here a few drawn frames with the clock let it settle before the picture is taken.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Three frames 100 ms apart. The bitmaps are discarded, since only the drawing matters.
		for (int frame = 0; frame < 3; frame++) {
			shot(shown.getWindow().getDecorView());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		File png = new File("target", name + ".png");
		save(shown.getWindow().getDecorView(), png);
		System.out.println(name + ": " + shown.getClass().getSimpleName()
				+ (shown instanceof MainActivity ? " (home tab, with the server's banner)" : "") + " -> " + png);
	}

	private static Bitmap shot(View root) {
		// The root must already be laid out; createBitmap throws for zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		return bitmap;
	}

	private static void save(View root, File file) throws Exception {
		Bitmap bitmap = shot(root);
		// target/ is created if missing, and the same name overwrites the last run's picture.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}
}
