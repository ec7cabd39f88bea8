import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Random;
import java.util.Vector;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Test helper: a user at SplitMail's window. It answers each modal dialog with its first
 * button (so no run blocks), fills the dialog's text fields from {@link #fields}, and
 * records the dialog's text in {@link #shown}. It types and clicks as a user does.
 */
class Dialogs extends Thread {
	final Vector<String> shown = new Vector<>();
	final ConcurrentLinkedQueue<String[]> fields = new ConcurrentLinkedQueue<>();

	Dialogs() {
		// A daemon thread, so its endless loop does not keep the JVM running after the tests end.
		setDaemon(true);
		start();
	}

	/** A SplitMail as the program builds it, started with no SMail.cfg left by another test. */
	static SplitMail startSplitMail() {
		// Removes the settings an earlier test saved, so this program starts from its built-in
		// values.
		new File("SMail.cfg").delete();
		return new SplitMail();
	}

	/** An empty directory of that name, made anew. */
	static File freshDir(String name) {
		File dir = new File(name);
		deleteTree(dir);
		dir.mkdir();
		return dir;
	}

	/** Writes that many random bytes to the file, and returns them. */
	static byte[] randomFile(File file, int size) throws IOException {
		byte[] data = new byte[size];
		// Seeded by the size, so a given size always gives the same bytes.
		new Random(size).nextBytes(data);
		Files.write(file.toPath(), data);
		return data;
	}

	private static void deleteTree(File f) {
		File[] children = f.listFiles();
		// listFiles gives null for a plain file or a missing path; then only the delete below
		// runs.
		if (children != null) for (File c : children) deleteTree(c);
		f.delete();
	}

	/** Answers a dialog only once it was showing at the poll before, so the click comes after
	 *  JOptionPane's own shown-handler, which resets the pane's value. */
	public void run() {
		HashSet<Window> seen = new HashSet<>();
		while (true) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && !seen.add(w))
					onEdt(() -> answer((JDialog) w));
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	private void answer(JDialog d) {
		// The dialog may have closed between the poll and this run on the event thread.
		if (!d.isShowing()) return;
		JOptionPane pane = find(d, JOptionPane.class, null);
		if (pane == null) return;
		Object msg = pane.getMessage();
		StringBuilder text = new StringBuilder();
		if (msg instanceof Component) collectText((Component) msg, text);
		else text.append(msg);
		shown.add(text.toString());
		// A queued entry is taken only by a dialog with a text field, so message dialogs leave it
		// for the next input dialog.
		String[] values = find(pane, JTextField.class, null) == null ? null : fields.poll();
		if (values != null) fill(pane, values, 0);
		// The button is found by matching the pane's initial value against a button's text or
		// action command.
		find(pane, AbstractButton.class, String.valueOf(pane.getInitialValue())).doClick();
	}

	private static void collectText(Component c, StringBuilder text) {
		if (c instanceof JLabel) text.append(((JLabel) c).getText()).append('\n');
		if (c instanceof JTextComponent) text.append(((JTextComponent) c).getText()).append('\n');
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) collectText(child, text);
	}

	private static int fill(Component c, String[] values, int next) {
		// Values go to the text fields in component order; fields past the last value keep their
		// text, and values left over are unused.
		if (c instanceof JTextField && next < values.length) ((JTextField) c).setText(values[next++]);
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) next = fill(child, values, next);
		return next;
	}

	/** The first component of that type inside c, with that text or action command when one is named. */
	static <T extends Component> T find(Component c, Class<T> type, String name) {
		// A name is compared only by casting to AbstractButton, so name must be null for any type
		// that is not a button.
		if (type.isInstance(c) && (name == null || name.equals(((AbstractButton) c).getText())
				|| name.equals(((AbstractButton) c).getActionCommand())))
			return type.cast(c);
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) {
				T found = find(child, type, name);
				if (found != null) return found;
			}
		return null;
	}

	static void onEdt(Runnable r) {
		try {
			SwingUtilities.invokeAndWait(r);
		} catch (Exception e) {
			// Wraps the checked InterruptedException and InvocationTargetException.
			throw new RuntimeException(e);
		}
	}

	/** Clicks the button of SplitMail whose action command is given. */
	void click(SplitMail sm, String command) {
		click(find(sm, AbstractButton.class, command));
	}

	void click(AbstractButton b) {
		onEdt(b::doClick);
	}

	/** Types text into a field and presses Enter. */
	void type(JTextField f, String text) {
		onEdt(() -> {
			f.setText(text);
			// Calls the key listeners directly with Enter, since setText alone does not reach code
			// that waits for a key.
			for (KeyListener l : f.getKeyListeners())
				l.keyReleased(new KeyEvent(f, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, '\n'));
		});
	}

	/** Splits a file into the working directory, in pieces of that size and unit, after removing what an earlier run left there. */
	void split(SplitMail sm, File file, AbstractButton unit, String size) throws InterruptedException {
		// Removes every file whose name starts with the file's name, so pieces left by an earlier,
		// longer split are not listed with the new ones.
		for (String old : new File(SplitMail.WDir).list())
			if (old.startsWith(file.getName())) new File(SplitMail.WDir, old).delete();
		type(sm.FNameTxt, file.getPath());
		click(unit);
		type(sm.SplitSizeTxt, size);
		click(sm.WorkDir);
		click(sm, "SplitButton");
		await(() -> sm.SplitThread);
	}

	/** Picks the entry of a list that has that name. */
	static void pick(JList list, String name) {
		ListModel entries = list.getModel();
		for (int i = 0; i < entries.getSize(); i++)
			if (entries.getElementAt(i).equals(name)) {
				final int index = i;
				onEdt(() -> list.setSelectedIndex(index));
			}
	}

	/** Waits until the job's thread is done. */
	static void await(Supplier<Thread> job) throws InterruptedException {
		// 1200 polls of 50 ms wait for at most 60 seconds.
		for (int i = 0; i < 1200 && job.get() != null; i++) Thread.sleep(50);
		if (job.get() != null) fail("the job did not end");
	}

	/** The text of the last dialog shown. */
	String last() {
		// Empty when no dialog was shown, so a test fails on its comparison and not with an
		// exception.
		return shown.isEmpty() ? "" : shown.lastElement();
	}
}
