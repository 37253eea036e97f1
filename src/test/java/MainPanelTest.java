/*
 * Tests drive a real MainPanel by queuing its keyPressed calls on the Swing event thread, then
 * read its private fields by reflection to check cursor position, mode and character stats. The
 * name prompt is handled as a real window: a helper finds the showing dialog, fills its text field
 * and clicks a button. Only the first test starts the full program through Main and paints it.
 */
import static java.awt.event.KeyEvent.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Drives MainPanel with real key events and answers the real name dialog. Cursor rows: town and
 * creation menus from 50 down by 16, STR row at 178, OK row at 258.
 */
class MainPanelTest {
	/**
	 * JUnit makes a new test instance for each test method, so every test starts from a fresh
	 * panel.
	 */
	private final MainPanel panel = new MainPanel();

	/**
	 * getDeclaredField only looks at the runtime class itself, so the field must be declared there
	 * and not inherited.
	 */
	private Object get(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
	private int dy() throws Exception {
		return (int) get(panel, "dy");
	}
	private boolean makeChara() throws Exception {
		return (boolean) get(panel, "makeChara");
	}
	private Chara chara() throws Exception {
		return (Chara) get(panel, "chara");
	}

	/**
	 * The event queue runs tasks in order, so the empty invokeAndWait returns only after every
	 * queued key has been handled.
	 */
	private void press(int... keys) throws Exception {
		for (int key : keys)
			SwingUtilities.invokeLater(() -> panel.keyPressed(new KeyEvent(panel, KEY_PRESSED, 0, 0, key, CHAR_UNDEFINED)));
		SwingUtilities.invokeAndWait(() -> {});
	}

	/** Space on 名前の入力, then OK with the name typed, or Cancel when name is null. */
	private void answer(String name) throws Exception {
		press(VK_SPACE);
		JDialog dialog = null;
		// Polls up to 500 times, 10 ms apart. If no dialog shows, dialog stays null and the next
		// line throws, failing the test.
		for (int tries = 0; dialog == null && tries < 500; tries++, Thread.sleep(10))
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing())
					dialog = (JDialog) w;
		Container pane = dialog.getContentPane();
		// The first button found is clicked to accept a name, and the second is clicked when name
		// is null.
		SwingUtilities.invokeAndWait(() -> {
			if (name != null)
				all(pane, JTextField.class, new ArrayList<>()).get(0).setText(name);
			all(pane, AbstractButton.class, new ArrayList<>()).get(name == null ? 1 : 0).doClick();
		});
		Thread.sleep(200);	// the game loop moves the cursor to the STR row
	}
	/**
	 * Walks the tree depth first, adding a parent before its children, and returns the list it was
	 * given.
	 */
	private static <T> List<T> all(Container c, Class<T> type, List<T> found) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			// Every Swing component is a Container, so this reaches every nested child.
			if (child instanceof Container)
				all((Container) child, type, found);
		}
		return found;
	}

	@Test
	void startOpensTownMenuWindow() throws Exception {
		Main.main(new String[0]);
		for (Frame f : Frame.getFrames()) {
			if (!f.isVisible())
				continue;
			Component c = ((JFrame) f).getContentPane().getComponent(0);
			assertTrue(c instanceof MainPanel);
			// After pack, the size equals the panel's preferred size.
			assertEquals(new Dimension(480, 480), c.getSize());
			BufferedImage img = new BufferedImage(480, 480, BufferedImage.TYPE_INT_RGB);
			c.paint(img.getGraphics());
			// The pixel at 40,40 must be white, which places the cursor beside the item at row 50.
			assertEquals(0xFFFFFF, img.getRGB(40, 40) & 0xFFFFFF, "cursor beside the first item");
			// Disposing the frame keeps it from lingering into other tests.
			f.dispose();
			return;
		}
		fail("no window");
	}

	@Test
	void townMenuCursorStopsAtFirstAndSixthItem() throws Exception {
		press(VK_DOWN);
		// One step is 16, so 50 becomes 66. Six more downs would reach 162, but the cursor stops
		// at 130, which is 50 + 5*16.
		assertEquals(66, dy());
		press(VK_DOWN, VK_DOWN, VK_DOWN, VK_DOWN, VK_DOWN, VK_DOWN);
		assertEquals(130, dy());
		press(VK_UP, VK_UP, VK_UP, VK_UP, VK_UP, VK_UP);
		assertEquals(50, dy());
	}

	@Test
	void spaceOnFirstItemOpensCreationScreen() throws Exception {
		press(VK_DOWN, VK_SPACE);
		assertFalse(makeChara());
		press(VK_UP, VK_SPACE);
		assertTrue(makeChara());
		press(VK_DOWN, VK_DOWN, VK_DOWN, VK_DOWN);
		// In the creation menu, the cursor stops at the fourth item: 50 + 3*16 = 98.
		assertEquals(98, dy());
	}

	@Test
	void backReturnsToTownMenu() throws Exception {
		// Space on the fourth creation item, at 98, goes back to the town menu.
		press(VK_SPACE, VK_DOWN, VK_DOWN, VK_DOWN, VK_SPACE);
		assertFalse(makeChara());
		assertEquals(50, dy());
	}

	@Test
	void nameIsAcceptedCutAndRollsBonus() throws Exception {
		press(VK_SPACE);
		answer("abcdefg");
		Chara chara = chara();
		assertTrue(chara.isChara());
		// Seven letters are cut to the first five.
		assertEquals("abcde", get(chara, "charaName"));
		assertArrayEquals(new int[] {7, 6, 6, 5, 4},
				new int[] {chara.getSTR(), chara.getVIT(), chara.getINT(), chara.getSPD(), chara.getLUK()});
		assertTrue(chara.getBonus() >= 6 && chara.getBonus() <= 27, "bonus " + chara.getBonus());
		assertEquals(178, dy());
		assertEquals(72, (int) get(panel, "dx"));
	}

	@Test
	void cancelBlankAndSpaceLedNamesAreRefused() throws Exception {
		press(VK_SPACE);
		// null means Cancel. An empty name, a name led by an ASCII space, and a name led by an
		// ideographic space are all refused, and the cursor stays on the name item.
		for (String name : new String[] {null, "", " abc", "\u3000abc"}) {
			answer(name);
			assertFalse(chara().isChara(), "name [" + name + "]");
			assertEquals(50, dy());
		}
	}

	@Test
	void arrowsSpreadBonusWithinBounds() throws Exception {
		press(VK_SPACE);
		answer("abc");
		Chara chara = chara();
		int bonus = chara.getBonus();
		IntSupplier[] stats = {chara::getSTR, chara::getVIT, chara::getINT, chara::getSPD, chara::getLUK};
		int[] defaults = {7, 6, 6, 5, 4};
		for (int row = 0; row < stats.length; row++) {
			press(VK_RIGHT);
			assertEquals(defaults[row] + 1, stats[row].getAsInt());
			assertEquals(bonus - 1, chara.getBonus());
			// The second LEFT has no effect, so a stat cannot drop below its default.
			press(VK_LEFT, VK_LEFT);
			assertEquals(defaults[row], stats[row].getAsInt());
			assertEquals(bonus, chara.getBonus());
			press(VK_DOWN);
		}
		// The last loop step leaves the cursor at 242. Two downs stop at 258, and seven ups stop
		// back at 178.
		press(VK_DOWN, VK_DOWN);
		assertEquals(258, dy());
		press(VK_UP, VK_UP, VK_UP, VK_UP, VK_UP, VK_UP, VK_UP);
		assertEquals(178, dy());

		// Eleven raises take STR from 7 to 18. RIGHT then changes neither STR nor the bonus.
		for (int i = 0; i < 11; i++)
			chara.plusSTR();
		press(VK_RIGHT);
		assertEquals(18, chara.getSTR());
		assertEquals(bonus, chara.getBonus());
		while (chara.getBonus() > 0)
			chara.minusBonus();
		// With the bonus drained to zero, RIGHT on VIT leaves it at 6.
		press(VK_DOWN, VK_RIGHT);
		assertEquals(6, chara.getVIT());
	}

	@Test
	void okRowClearsNameAndStats() throws Exception {
		press(VK_SPACE);
		answer("abc");
		// RIGHT spends one point, five downs reach OK at 258, and Space confirms.
		press(VK_RIGHT, VK_DOWN, VK_DOWN, VK_DOWN, VK_DOWN, VK_DOWN, VK_SPACE);
		Chara chara = chara();
		assertFalse(chara.isChara());
		assertEquals(7, chara.getSTR());
		assertTrue(makeChara());
		assertEquals(50, dy());
		assertEquals(50, (int) get(panel, "dx"));
	}
}
